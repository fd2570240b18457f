package unnamed;

/** Stand-in: the StringBuilder tail of a Kotlin string template: builder + first + second. */
public final class BuilderStrings {
    private BuilderStrings() {
    }

    public static String appendAll(String first, String second, StringBuilder builder) {
        return builder.append(first).append(second).toString();
    }
}
