/*
 * Groups the given certificates by subject principal, keeping each principal's certificates in a
 * set in first-seen order. Two maps compare and hash by that grouping. Certificates that are equal
 * to each other collapse into one set entry.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateMap {
   public final LinkedHashMap certificatesByPrincipal;

   public CertificateMap(X509Certificate... certificates) {
      LinkedHashMap map = new LinkedHashMap();
      int count = certificates.length;

      for (int index = 0; index < count; index++) {
         X500Principal principal = certificates[index].getSubjectX500Principal();
         Object set = map.get(principal);
         if (set == null) {
            set = new LinkedHashSet();
            map.put(principal, set);
         }

         ((Set)set).add(certificates[index]);
      }

      this.certificatesByPrincipal = map;
   }

   @Override
   public boolean equals(Object other) {
      // Map equality compares entries, not insertion order, so the same certificates given in a
      // different order still compare equal.
      return other == this
         || other instanceof CertificateMap && ((CertificateMap)other).certificatesByPrincipal.equals(this.certificatesByPrincipal);
   }

   @Override
   public int hashCode() {
      return this.certificatesByPrincipal.hashCode();
   }
}
