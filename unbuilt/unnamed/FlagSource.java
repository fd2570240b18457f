/*
 * Reports enabled from the state held by its source, which must be a DefaultStateSource or the
 * cast fails.
 */
package unnamed;

public final class FlagSource implements ToggleSource {
   public static final FlagCode CODE = new FlagCode((byte)6);
   public final StateSource source;

   public FlagSource(StateSource source) {
      this.source = source;
   }

   @Override
   public boolean isEnabled() {
      return ((DefaultStateSource)this.source).state.enabled;
   }
}
