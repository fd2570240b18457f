/*
 * Singleton holding one static Boolean; setCanFocus writes it and canFocus reads it, throwing an
 * illegal-state error if nothing has been written yet.
 */
package unnamed;

public final class CanFocusHolder implements FocusFlag {
    public static final CanFocusHolder INSTANCE = new CanFocusHolder();
    /**
     * Static, so every instance shares this value.
     */
    public static Boolean canFocusValue;

    @Override
    public final boolean canFocus() {
        Boolean value = canFocusValue;
        if (value == null) {
            throw Errors.illegalState("canFocus is read before it is written");
        }
        return value.booleanValue();
    }

    @Override
    public final void setCanFocus(boolean canFocus) {
        canFocusValue = Boolean.valueOf(canFocus);
    }
}
