// Stand-in: CameraX camera2-pipe's CameraPipe factory (CameraSetupTask kind 2): a pipeline over the given configuration.
package unnamed;

public final class PipeFactory {
    private PipeFactory() {
    }

    public static CameraPipeline create(PipeGraph graph) {
        return new CameraPipeline(graph);
    }
}
