package unnamed;

import kotlin.text.StringsKt;

/** Stand-in: Kotlin's CharSequence.indexOf(char) and contains(char) with their default masks; hands on to kotlin.text.StringsKt. */
public final class StringSearch {
    private StringSearch() {
    }

    /** Bit 2 of defaultsMask means "from the start"; ignoreCase is always its default, false. */
    public static int indexOf(CharSequence text, char ch, int startIndex, int defaultsMask) {
        return StringsKt.indexOf(text, ch, (defaultsMask & 2) != 0 ? 0 : startIndex, false);
    }

    public static boolean contains(CharSequence text, char ch) {
        return StringsKt.contains(text, ch, false);
    }
}
