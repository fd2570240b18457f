package unnamed;

import java.util.ArrayList;

/**
 * A video alert collecting frames: the alert time, the time until which frames are added, the
 * frames so far, the onlooker count, whether the clip goes to the gallery and to Immich, and the
 * detection mode ("eye" or "head").
 */
public final class ClipRequest {
    public final long timestamp;
    public final long until;
    public final ArrayList frames;
    public final int count;
    public final boolean saveToGallery;
    public final boolean upload;
    public final String mode;

    public ClipRequest(long timestamp, long until, ArrayList frames, int count, boolean saveToGallery, boolean upload, String mode) {
        this.timestamp = timestamp;
        this.until = until;
        this.frames = frames;
        this.count = count;
        this.saveToGallery = saveToGallery;
        this.upload = upload;
        this.mode = mode;
    }
}
