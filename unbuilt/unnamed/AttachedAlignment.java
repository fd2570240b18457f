/*
 * Has no fields, so equals, hashCode and toString all work from constants. The text reports
 * alwaysMinimize false and the shared default alignment for both the minimized and expanded
 * states.
 */
package unnamed;

public final class AttachedAlignment {
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AttachedAlignment)) {
         return false;
      } else {
         AlignmentType alignment = AlignmentConstants.defaultAlignment;
         if (!alignment.equals(alignment)) {
            return false;
         } else {
            return alignment.equals(alignment);
         }
      }
   }

   @Override
   public int hashCode() {
      // Every input is a constant, so all instances share one hash, which matches equals treating
      // instances alike.
      int hash = FloatBits.hashMix(-1.0F, Boolean.hashCode(false) * 31, 31);
      return Float.hashCode(-1.0F) + hash;
   }

   @Override
   public String toString() {
      AlignmentType alignment = AlignmentConstants.defaultAlignment;
      StringBuilder builder = new StringBuilder("Attached(alwaysMinimize=false, minimizedAlignment=");
      builder.append(alignment);
      builder.append(", expandedAlignment=");
      builder.append(alignment);
      builder.append(')');
      return builder.toString();
   }
}
