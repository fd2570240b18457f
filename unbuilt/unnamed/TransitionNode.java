/*
 * Draws the content, then animates a color through the transition, starting from the last recorded
 * color if there is one. An active state whose override is on replaces that color. An active state
 * records the final color. A line is drawn unless the color is fully transparent.
 */
package unnamed;

public final class TransitionNode extends ViewState implements DrawNode {
    public EnterSpec enterSpec;

    public ExitSpec exitSpec;

    public ColorAnimationState animationState;

    public ColorTransition transition;

    @Override
    public final void draw(DrawCanvas canvas) {
        canvas.drawContent();
        // The start value is null when the animation state has no recorded color yet.
        AnimatedValue animated = this.transition.animate(new TransitionSpecLambda(this, (byte) 0), this.animationState.hasValue() ? new ColorValue(this.animationState.lastColor) : null, null, new TransitionSpecLambda(this, (byte) 1));
        ColorAnimationState state = this.animationState;
        long color = ((ColorValue) animated.getValue()).value;
        ColorController controller = state.controller;
        // The override applies only while the state is active and overrideActive reads true.
        if (state.isActive() && ((Boolean) ((ObservableValue) this.animationState.controller.overrideActive).getValue()).booleanValue()) {
            color = ((ColorValue) ((ObservableValue) controller.overrideColor).getValue()).value;
        }
        if (state.isActive()) {
            // Stored after the override, so lastColor holds the color actually drawn.
            state.lastColor = color;
        }
        // A color with zero alpha would draw nothing, so drawing is skipped.
        if (ColorValue.alpha(color) == 0.0f) {
            return;
        }
        DrawOps.drawLine(canvas, color, 0L, 0L, null, 126);
    }
}
