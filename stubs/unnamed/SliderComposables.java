// Stand-in: Compose Material's Slider, shown as an android.widget.SeekBar.
package unnamed;

import android.content.Context;
import android.widget.SeekBar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SliderComposables {
    private SliderComposables() {
    }

    /**
     * value runs over valueRange; steps is the number of stops between the two ends (0: continuous,
     * shown as 1000 positions). A set bit of defaults means that argument's default: bit 2 modifier
     * (none), 3 enabled (true), 4 valueRange (0 to 1), 5 steps (0), 6 onValueChangeFinished (none).
     * The colours and interaction source are null in every call and are not read.
     */
    public static void slider(float value, Function1 onValueChange, ModifierChain modifier, boolean enabled,
            FloatRange valueRange, int steps, Function0 onValueChangeFinished, Object colors,
            Object interactionSource, UiComposer composer, int changed, int defaults) {
        // The track takes the whole width it is given.
        ModifierChain own = (defaults & 4) != 0 || modifier == null ? EmptyModifier.INSTANCE : modifier;
        SliderView view = (SliderView) composer.emitView(c -> new SliderView((Context) c), new FillModifier(own, true, false));
        FloatRange range = (defaults & 0x10) != 0 ? new FloatRange(0.0F, 1.0F) : valueRange;
        int stops = (defaults & 0x20) != 0 ? 0 : steps;
        view.range = range;
        view.onValueChange = onValueChange;
        view.onValueChangeFinished = (defaults & 0x40) != 0 ? null : onValueChangeFinished;
        int max = stops > 0 ? stops + 1 : 1000;
        float span = range.max - range.min;
        float fraction = span > 0.0F ? (Math.max(range.min, Math.min(range.max, value)) - range.min) / span : 0.0F;
        view.updating = true;
        view.setMax(max);
        view.setProgress(Math.round(fraction * max));
        view.updating = false;
        view.setEnabled((defaults & 8) != 0 || enabled);
    }

    /** A SeekBar that reports moves and the end of a drag to the latest composition's callbacks. */
    static final class SliderView extends SeekBar {
        FloatRange range;
        Function1 onValueChange;
        Function0 onValueChangeFinished;
        boolean updating;

        SliderView(Context context) {
            super(context);
            setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (updating || onValueChange == null) {
                        return;
                    }
                    float fraction = getMax() > 0 ? (float) progress / getMax() : 0.0F;
                    onValueChange.invoke(Float.valueOf(range.min + fraction * (range.max - range.min)));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (onValueChangeFinished != null) {
                        onValueChangeFinished.invoke();
                    }
                }
            });
        }
    }
}
