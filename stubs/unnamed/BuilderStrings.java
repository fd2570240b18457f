package unnamed;

/** Stand-in: the StringBuilder tail of a Kotlin string template: builder + separator + text. */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static String appendAll(String separator, String text, StringBuilder builder) {
        return builder.append(separator).append(text).toString();
    }
}
