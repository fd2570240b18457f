// Stand-in: CameraX camera2-pipe's pipe configuration (CameraSetupTask kind 2): context, threads and camera configs.
package unnamed;

import android.content.Context;

public final class PipeGraph {
    public final Context context;
    public final Dispatch threads;
    public final CameraConfigs configs;

    public PipeGraph(Context context, Dispatch threads, CameraConfigs configs) {
        this.context = context;
        this.threads = threads;
        this.configs = configs;
    }
}
