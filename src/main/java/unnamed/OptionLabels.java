package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Chip labels of the main screen's option rows (Function1 of the option); the kind picks the row:
 * 26 camera frame rate (an Integer), 27 camera resolution (TRUE is low), 28 detection mode, 29
 * capture media.
 */
public final class OptionLabels implements Function1 {
    public final byte kind;

    public OptionLabels(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object option) {
        switch (kind) {
            case 26:
                return ((Integer) option).intValue() + " fps";
            case 27:
                return ((Boolean) option) ? "Low" : "High";
            case 28:
                return option == DetectionMode.HEAD ? "Head" : "Eyes";
            case 29:
                return option == CaptureMedia.PHOTO ? "Photo" : "Video";
            default:
                throw new IllegalStateException("no labels of kind " + kind);
        }
    }
}
