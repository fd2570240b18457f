package unnamed;

import kotlin.jvm.functions.Function3;

/** Stand-in: Kotlin's function type (P1, P2, P3) -> R under the name the code uses; it is kotlin.jvm.functions.Function3. */
public interface Func3 extends Function3<Object, Object, Object, Object> {
}
