package unnamed;

import kotlin.jvm.functions.Function1;

/** Stand-in: Kotlin's function type (P1) -> R under the name the code uses; it is kotlin.jvm.functions.Function1. */
public interface ValueProvider extends Function1<Object, Object> {
}
