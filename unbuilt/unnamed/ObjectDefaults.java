/*
 * Builds the shared DEFAULT_SPEC once, at class load, from fixed byte arguments.
 */
package unnamed;

public abstract class ObjectDefaults {
   public static final DefaultEntry DEFAULT_SPEC;

   static {
      ByteHelper helper = new ByteHelper((byte)16);
      DEFAULT_SPEC = new DefaultEntry(helper, (byte)0);
   }
}
