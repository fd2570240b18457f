package unnamed;

import kotlin.jvm.functions.Function0;

/** Stand-in: Kotlin's function type () -> R under the name the code uses; it is kotlin.jvm.functions.Function0. */
public interface ItemRecord extends Function0<Object> {
}
