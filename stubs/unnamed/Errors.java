package unnamed;

/** Stand-in: Kotlin's error()/require() failures (IllegalStateException, IllegalArgumentException). */
public final class Errors {
    private Errors() {
    }

    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failArgumentQuoted(String prefix, String text, char quote) {
        throw new IllegalArgumentException(prefix + text + quote);
    }
}
