/*
 * Each of the four defaults wraps the measurable in an IntrinsicRequest naming Min or Max and
 * Width or Height, builds a measure context from the scope and its layout direction, measures once
 * through measureLayout, and reads back the matching dimension.
 */
package unnamed;

/**
 * Derives intrinsic sizes by measuring with intrinsic requests.
 */
public interface IntrinsicSizeMeasurer extends LayoutMeasure {
    default int maxIntrinsicHeight(MeasureScope scope, IntrinsicMeasurable measurable, int constraint) {
        IntrinsicRequest request = new IntrinsicRequest(measurable, IntrinsicMode.Max, IntrinsicSize.Height, (byte) 2);
        MeasureContext ctx = new MeasureContextImpl(scope, scope.getLayoutDirection());
        // Height queries put the given constraint in the second argument of ConstraintsFactory.of,
        // a slot the width queries leave at 0, and return the measured height.
        MeasuredResult result = this.measureLayout(ctx, request, ConstraintsFactory.of(0, constraint, 0, 0, 13));
        return result.getHeight();
    }

    default int minIntrinsicHeight(MeasureScope scope, IntrinsicMeasurable measurable, int constraint) {
        IntrinsicRequest request = new IntrinsicRequest(measurable, IntrinsicMode.Min, IntrinsicSize.Height, (byte) 2);
        MeasureContext ctx = new MeasureContextImpl(scope, scope.getLayoutDirection());
        MeasuredResult result = this.measureLayout(ctx, request, ConstraintsFactory.of(0, constraint, 0, 0, 13));
        return result.getHeight();
    }

    default int maxIntrinsicWidth(MeasureScope scope, IntrinsicMeasurable measurable, int constraint) {
        IntrinsicRequest request = new IntrinsicRequest(measurable, IntrinsicMode.Max, IntrinsicSize.Width, (byte) 2);
        MeasureContext ctx = new MeasureContextImpl(scope, scope.getLayoutDirection());
        // Width queries put the constraint in the fourth argument instead, pass a different
        // trailing number than the height queries, and read the measured width.
        MeasuredResult result = this.measureLayout(ctx, request, ConstraintsFactory.of(0, 0, 0, constraint, 7));
        return result.getWidth();
    }

    default int minIntrinsicWidth(MeasureScope scope, IntrinsicMeasurable measurable, int constraint) {
        IntrinsicRequest request = new IntrinsicRequest(measurable, IntrinsicMode.Min, IntrinsicSize.Width, (byte) 2);
        MeasureContext ctx = new MeasureContextImpl(scope, scope.getLayoutDirection());
        MeasuredResult result = this.measureLayout(ctx, request, ConstraintsFactory.of(0, 0, 0, constraint, 7));
        return result.getWidth();
    }

    /**
     * The only abstract method; it receives the IntrinsicRequest as its measurable, so none of the
     * four defaults hands the original measurable to it directly.
     */
    MeasuredResult measureLayout(MeasureContext context, IntrinsicMeasurable measurable, long constraints);
}
