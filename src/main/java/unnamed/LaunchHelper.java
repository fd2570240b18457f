package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.service.quicksettings.TileService;

import io.github.galtetor.rwr.tile.WatchTileService;

/**
 * Kind 4: opens an activity from the quick-settings tile and collapses the panel. API 34 and later
 * take a PendingIntent (request code WatchTileService.REQUEST_CODE); older versions the intent.
 */
public final class LaunchHelper {
    public final TileService tile;
    public final Class target;
    public final byte kind;

    public LaunchHelper(TileService tile, Class target, byte kind) {
        this.tile = tile;
        this.target = target;
        this.kind = kind;
    }

    public final void start() {
        Intent intent = new Intent(tile, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            tile.startActivityAndCollapse(PendingIntent.getActivity(tile, WatchTileService.REQUEST_CODE, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            tile.startActivityAndCollapse(intent);
        }
    }
}
