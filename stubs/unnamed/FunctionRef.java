// Stand-in: Kotlin's FunctionReferenceImpl, the base of a bound callable reference, under the name the code uses; hands on to kotlin.jvm.internal.FunctionReferenceImpl.
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Holds the reference as kotlin's FunctionReferenceImpl and hands equality, hash and text to it.
 * It is not a subclass of it because that class's raw Function supertype cannot be joined with the
 * generic function interfaces (Function0 of Object) that the references here implement in Java.
 */
public abstract class FunctionRef {
    /** The bound receiver the referenced method is called on. */
    public final Object receiver;
    public final FunctionReferenceImpl reference;

    public FunctionRef(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = receiver;
        this.reference = new FunctionReferenceImpl(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FunctionRef && reference.equals(((FunctionRef) other).reference);
    }

    @Override
    public int hashCode() {
        return reference.hashCode();
    }

    @Override
    public String toString() {
        return reference.toString();
    }
}
