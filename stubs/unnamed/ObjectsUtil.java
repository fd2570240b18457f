package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Stand-in: Kotlin stdlib helpers under the name the code calls; hands on to kotlin-stdlib. */
public final class ObjectsUtil {
    private ObjectsUtil() {
    }

    public static <T> List<T> listOf(T[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
