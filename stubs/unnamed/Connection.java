// Stand-in: the running stage FaceOverlayTask kind 0 (a library lambda the app never builds) keeps.
package unnamed;

public final class Connection {
    public final Pipeline pipeline;
    public final Stage stage;

    public Connection(Pipeline pipeline, Stage stage) {
        this.pipeline = pipeline;
        this.stage = stage;
    }
}
