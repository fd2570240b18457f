package unnamed;

import kotlin.text.StringsKt;

/** Stand-in: Kotlin's String.startsWith(prefix, startIndex, ignoreCase); hands on to kotlin.text.StringsKt. */
public final class TextMatch {
    private TextMatch() {
    }

    public static boolean startsWith(String text, String prefix, int startIndex, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, startIndex, ignoreCase);
    }
}
