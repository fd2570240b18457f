package unnamed;

import kotlin.text.StringsKt;

/** Stand-in: Kotlin stdlib string helpers under the names the code calls; hands on to kotlin.text. */
public final class StringUtils {
    private StringUtils() {
    }

    /** Index of other in text from startIndex (mask bit 2: from 0), case-sensitive; -1 when absent. */
    public static int indexOf(CharSequence text, String other, int startIndex, int mask) {
        return StringsKt.indexOf(text, other, (mask & 2) != 0 ? 0 : startIndex, false);
    }

    public static CharSequence replaceRange(CharSequence text, int startIndex, int endIndex, CharSequence replacement) {
        return StringsKt.replaceRange(text, startIndex, endIndex, replacement);
    }
}
