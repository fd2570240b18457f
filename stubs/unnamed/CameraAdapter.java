// Stand-in: CameraX camera2-pipe's camera factory adapter (CameraSetupTask kind 1): holds what it was made from.
package unnamed;

import android.content.Context;

import kotlin.Pair;

public final class CameraAdapter {
    public final Context context;
    public final CameraSettings settings;
    public final CameraPipeline pipeline;
    public final Pair selector;
    public final CameraScope scope;
    public final Watchdog watchdog;

    public CameraAdapter(Context context, CameraSettings settings, CameraPipeline pipeline, Pair selector,
            CameraScope scope, Watchdog watchdog) {
        this.context = context;
        this.settings = settings;
        this.pipeline = pipeline;
        this.selector = selector;
        this.scope = scope;
        this.watchdog = watchdog;
    }
}
