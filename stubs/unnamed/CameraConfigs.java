// Stand-in: CameraX camera2-pipe's camera configuration set (CameraSetupTask kind 2): source, selector pair and threads.
package unnamed;

import kotlin.Pair;

public final class CameraConfigs {
    public final ConfigSource source;
    public final Pair selector;
    public final ThreadSettings threads;

    public CameraConfigs(ConfigSource source, Pair selector, ThreadSettings threads) {
        this.source = source;
        this.selector = selector;
        this.threads = threads;
    }
}
