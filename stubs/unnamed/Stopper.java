// Stand-in: the stop test FaceOverlayTask kind 3 (a library lambda the app never builds) calls with a value.
package unnamed;

import kotlin.jvm.functions.Function1;

public interface Stopper extends Function1 {
}
