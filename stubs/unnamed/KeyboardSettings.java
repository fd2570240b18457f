// Stand-in: Compose's KeyboardOptions, reduced to the keyboard type a text field asks for.
package unnamed;

import android.text.InputType;

public final class KeyboardSettings {
    /** 3 a number, 5 a web address, 7 a password (as the fields for days, links and keys use them). */
    public final int keyboardType;

    /** The mask's other bits cover options the fields leave at their defaults. */
    public KeyboardSettings(int keyboardType, int mask) {
        this.keyboardType = keyboardType;
    }

    /** The Android input type for this keyboard type. */
    public int inputType() {
        switch (keyboardType) {
            case 3:
                return InputType.TYPE_CLASS_NUMBER;
            case 5:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
            case 7:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }
}
