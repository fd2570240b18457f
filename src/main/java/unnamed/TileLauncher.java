package unnamed;

import android.content.Context;
import android.content.Intent;

import io.github.galtetor.rwr.detection.WatcherService;

/** Starts watching: the watcher runs as a foreground service. */
public final class TileLauncher {
    private TileLauncher() {
    }

    public static void startWatching(Context context) {
        context.startForegroundService(new Intent(context, WatcherService.class));
    }
}
