package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

/** Stand-in: Kotlin's read-only collection marker; is kotlin.jvm.internal.markers.KMappedMarker. */
public interface MappedMarker extends KMappedMarker {
}
