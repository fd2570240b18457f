/*
 * Holds the inputs a text size depends on, plus a dirty flag in snapshot state that starts true so
 * its readers update when the flag is set. updateState replaces the stored inputs and raises the
 * flag only when something differs.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TextSizeCache {
   public LayoutDirection key;
   public Density filter;
   public SortSpec sort;
   public TextStyle range;
   public Object selection;
   public final MutableState dirty;
   public long lastUpdateTime;

   public TextSizeCache(LayoutDirection key, Density filter, SortSpec sort, TextStyle range, Object selection) {
      this.key = key;
      this.filter = filter;
      this.sort = sort;
      this.range = range;
      this.selection = selection;
      this.dirty = SnapshotStates.mutableStateOf(Boolean.TRUE);
      this.lastUpdateTime = 0L;
   }

   // Bits of mask mark arguments to be taken from the current state instead.
   public static void updateState(TextSizeCache state, LayoutDirection key, Density filter, TextStyle range, int mask) {
      // Example: mask 3 keeps the stored key and filter but uses the passed range. Mask 8 uses the
      // passed key and filter with the stored range.
      if ((mask & 1) != 0) {
         key = state.key;
      }

      if ((mask & 2) != 0) {
         filter = state.filter;
      }

      // sort and selection have no parameter here and are taken from the current state.
      SortSpec sort = state.sort;
      if ((mask & 8) != 0) {
         range = state.range;
      }

      Object selection = state.selection;
      MutableState dirty = state.dirty;
      // key is compared by reference; the other fields go through Intrinsics.areEqual.
      if (key == state.key
         && Intrinsics.areEqual(filter, state.filter)
         && Intrinsics.areEqual(sort, state.sort)
         && Intrinsics.areEqual(range, state.range)) {
         if (!Intrinsics.areEqual(selection, state.selection)) {
            state.selection = selection;
            dirty.setValue(Boolean.TRUE);
         }

         return;
      }

      // Any difference in key, filter or range rewrites all four inputs. The flag is only ever set
      // to TRUE here, never cleared.
      state.key = key;
      state.filter = filter;
      state.sort = sort;
      state.range = range;
      dirty.setValue(Boolean.TRUE);
   }
}
