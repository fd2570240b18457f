package unnamed;

/** Stand-in: Kotlin's Ref.ObjectRef, the box a lambda writes a captured local through. */
public final class MutableHolder {
    public Object value;
}
