package unnamed;

import kotlin.Result.Failure;

/**
 * Stand-in: Kotlin's Result.exceptionOrNull() (compiled as an -impl member that Java cannot call)
 * for results held as a Result.Failure or a plain value.
 */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static Throwable exceptionOf(Object result) {
        return result instanceof Failure ? ((Failure) result).exception : null;
    }
}
