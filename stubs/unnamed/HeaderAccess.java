package unnamed;

/** Stand-in: OkHttp's header name and value accessors for the code's HeaderList. */
public final class HeaderAccess {
    private HeaderAccess() {
    }

    public static String name(HeaderList headers, int index) {
        return headers.namesAndValues[index * 2];
    }

    public static String value(HeaderList headers, int index) {
        return headers.namesAndValues[index * 2 + 1];
    }
}
