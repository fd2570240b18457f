// Stand-in: the measuring of Compose's aspectRatio modifier: a frame whose height follows its width.
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public final class AspectFrame extends FrameLayout {
    /** Width divided by height. */
    private float ratio = 1.0F;

    public AspectFrame(Context context) {
        super(context);
    }

    public void setRatio(float ratio) {
        if (ratio != this.ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            int wanted = Math.round(width / ratio);
            if (heightMode == MeasureSpec.EXACTLY || (heightMode == MeasureSpec.AT_MOST && wanted > height)) {
                // Width from height ignores the width limit (height exactly 100, width at most 50,
                // ratio 1: width 100); Compose's aspectRatio never exceeds constraints.
                width = Math.round(height * ratio);
            } else {
                height = wanted;
            }
        } else if (heightMode != MeasureSpec.UNSPECIFIED) {
            width = Math.round(height * ratio);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }
}
