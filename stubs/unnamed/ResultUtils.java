package unnamed;

/** Stand-in: Kotlin's Result.exceptionOrNull() for results held as FailureResult or a plain value. */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static Throwable exceptionOf(Object result) {
        return result instanceof FailureResult ? ((FailureResult) result).exception : null;
    }
}
