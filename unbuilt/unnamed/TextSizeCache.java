package unnamed;

/**
 * dirty starts true so the first read sees a change. lastUpdateTime starts at 0.
 */
public final class TextSizeCache {
   public LayoutDirection layoutDirection;
   public FilterSpec density;
   public SortSpec sort;
   public RangeSpec style;
   public Object selection;
   public final MutableState dirty;
   public long lastUpdateTime;

   public TextSizeCache(LayoutDirection layoutDirection, FilterSpec density, SortSpec sort, RangeSpec style, Object selection) {
      this.layoutDirection = layoutDirection;
      this.density = density;
      this.sort = sort;
      this.style = style;
      this.selection = selection;
      this.dirty = MathUtils.mutableStateOf(Boolean.TRUE);
      this.lastUpdateTime = 0L;
   }

   // Bits of mask mark arguments to be taken from the current state instead.
   public static void updateState(TextSizeCache state, LayoutDirection layoutDirection, FilterSpec density, RangeSpec style, int mask) {
      if ((mask & 1) != 0) {
         layoutDirection = state.layoutDirection;
      }

      if ((mask & 2) != 0) {
         density = state.density;
      }

      // sort and selection are always read back from state, so no argument can replace them.
      SortSpec sort = state.sort;
      if ((mask & 8) != 0) {
         style = state.style;
      }

      Object selection = state.selection;
      MutableState dirty = state.dirty;
      // layoutDirection is compared by reference; the other fields go through Iterables.equal.
      if (layoutDirection == state.layoutDirection
         && Iterables.equal(density, state.density)
         && Iterables.equal(sort, state.sort)
         && Iterables.equal(style, state.style)) {
         if (!Iterables.equal(selection, state.selection)) {
            state.selection = selection;
            dirty.setValue(Boolean.TRUE);
         }

         return;
      }

      // Any change to layoutDirection, density, sort or style stores all four and marks the state dirty.
      // Selection is left unchanged.
      state.layoutDirection = layoutDirection;
      state.density = density;
      state.sort = sort;
      state.style = style;
      dirty.setValue(Boolean.TRUE);
   }
}
