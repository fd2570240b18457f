package unnamed;

/** Holder of a button label. */
public final class ObjectsUtil {
    private ObjectsUtil() {
    }

    /** Label of the button that opens the debug screen. */
    public static final ComposableBlock buttonContent = new ComposableBlock(-1923839413, false, new ButtonLabel("Open debug view"));
}
