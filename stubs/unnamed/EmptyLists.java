package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Stand-in: Kotlin's empty list; hands on to kotlin.collections.CollectionsKt.emptyList(). */
public final class EmptyLists {
    public static final List EMPTY = CollectionsKt.emptyList();

    private EmptyLists() {
    }
}
