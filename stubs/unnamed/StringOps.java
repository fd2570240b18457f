package unnamed;

import kotlin.text.StringsKt;

/** Stand-in: Kotlin's String.take(n); hands on to kotlin.text.StringsKt. */
public final class StringOps {
    private StringOps() {
    }

    public static String take(int count, String text) {
        return StringsKt.take(text, count);
    }
}
