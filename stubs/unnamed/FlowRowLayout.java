// Stand-in: the layout of Compose's FlowRow: children left to right, wrapping onto a new line when a line is full.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class FlowRowLayout extends ViewGroup {
    /** Gaps in pixels between items on a line and between lines. */
    int horizontalGap;
    int verticalGap;
    /** Most items on one line; 0 or less for no limit. */
    int maxItemsInLine;
    /** Where the last measure put each child (by index), inside the padding. */
    private int[] childX = new int[0];
    private int[] childY = new int[0];

    public FlowRowLayout(Context context) {
        super(context);
    }

    void setGaps(int horizontal, int vertical, int maxItems) {
        if (horizontal != horizontalGap || vertical != verticalGap || maxItems != maxItemsInLine) {
            horizontalGap = horizontal;
            verticalGap = vertical;
            maxItemsInLine = maxItems;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int lineItems = 0;
        int widest = 0;
        int height = 0;
        if (childX.length < getChildCount()) {
            childX = new int[getChildCount()];
            childY = new int[getChildCount()];
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            boolean full = maxItemsInLine > 0 && lineItems >= maxItemsInLine;
            if (lineItems > 0 && (full || lineWidth + horizontalGap + w > available)) {
                widest = Math.max(widest, lineWidth);
                height += lineHeight + verticalGap;
                lineWidth = 0;
                lineHeight = 0;
                lineItems = 0;
            }
            lineWidth += lineItems > 0 ? horizontalGap : 0;
            childX[i] = lineWidth;
            childY[i] = height;
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
            lineItems++;
        }
        widest = Math.max(widest, lineWidth);
        height += lineHeight;
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is placed at the top of its line, whereas Compose's FlowRow can also
            // center or bottom-align items through itemVerticalAlignment.
            int childLeft = getPaddingLeft() + childX[i];
            int childTop = getPaddingTop() + childY[i];
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }
}
