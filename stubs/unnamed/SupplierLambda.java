// Stand-in: the default-value factory of the composition local that ThemeComposables builds.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SupplierLambda implements Function0 {
    public final byte kind;

    public SupplierLambda(byte kind) {
        this.kind = kind;
    }

    /** The code builds kind 29 only: the default of ThemeComposables.extrasKey. */
    @Override
    public Object invoke() {
        return new ThemeExtras();
    }
}
