// Stand-in: CameraX camera2-pipe's CameraPipe, as PipeFactory makes it from its graph (CameraSetupTask kinds 1 and 2).
package unnamed;

public final class CameraPipeline {
    public final PipeGraph graph;

    public CameraPipeline(PipeGraph graph) {
        this.graph = graph;
    }
}
