// Stand-in: Compose's AnimationState: the current value of an animation. The stand-in does not animate: once it follows a target, it shows the target's value.
package unnamed;

public final class AnimState implements StateHolder {
    private final MutableState value;
    private volatile StateHolder target;

    AnimState(Object initial) {
        this.value = new MutableState(initial);
    }

    /** From now on the value is the target's. */
    void follow(StateHolder target) {
        this.target = target;
        value.setValue(target.getValue());
    }

    @Override
    public Object getValue() {
        StateHolder followed = target;
        return followed != null ? followed.getValue() : value.getValue();
    }
}
