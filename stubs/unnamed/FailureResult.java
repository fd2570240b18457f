package unnamed;

/** Stand-in: the failed case of Kotlin's Result (runCatching); any other value is a success value. */
public final class FailureResult {
    public final Throwable exception;

    public FailureResult(Throwable exception) {
        this.exception = exception;
    }
}
