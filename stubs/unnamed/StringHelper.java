package unnamed;

/** Stand-in: the StringBuilder Kotlin compiles a string template to, started with its first five parts. */
public final class StringHelper {
    private StringHelper() {
    }

    public static StringBuilder builderOf(String first, int second, String third, int fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }
}
