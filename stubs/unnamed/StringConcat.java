package unnamed;

/** Stand-in: the string concatenation Kotlin compiles a three-part string template to. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third).toString();
    }
}
