// Stand-in: the pipeline FaceOverlayTask kind 0 (a library lambda the app never builds) begins a stage on.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class Pipeline {
    public Stage stage;
    public final AtomicReference<Connection> handle = new AtomicReference<>();
}
