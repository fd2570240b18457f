// Stand-in: Compose's ProvidableCompositionLocal, the key of a composition local.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LocalKey {
    /** Makes the value read where no caller provided one. */
    public final Function0 defaultFactory;
    /** 1 for a local whose provided value rarely changes (static); kept as given. */
    public final byte kind;
    private Object defaultValue;
    private boolean defaultMade;

    public LocalKey(Function0 defaultFactory, byte kind) {
        this.defaultFactory = defaultFactory;
        this.kind = kind;
    }

    public LocalBinding provide(Object value) {
        return new LocalBinding(this, value);
    }

    /** The default value, made once on first use. */
    public synchronized Object defaultValue() {
        if (!defaultMade) {
            defaultValue = defaultFactory.invoke();
            defaultMade = true;
        }
        return defaultValue;
    }
}
