// Stand-in: Compose's PasswordVisualTransformation: the field shows dots instead of the characters.
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;

public final class MaskedTransformation {
    public TransformationMethod method() {
        return PasswordTransformationMethod.getInstance();
    }
}
