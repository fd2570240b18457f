package unnamed;

import kotlin.jvm.functions.Function2;

/** Stand-in: Kotlin's function type (P1, P2) -> R under the name the code uses; it is kotlin.jvm.functions.Function2. */
public interface Func2 extends Function2<Object, Object, Object> {
}
