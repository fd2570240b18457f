package io.github.galtetor.rwr.tile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import io.github.galtetor.rwr.detection.WatcherService;
import io.github.galtetor.rwr.ui.MainActivity;

import unnamed.UnlockRunnable;
import unnamed.LaunchHelper;

/**
 * Quick-settings tile that starts or stops the WatcherService. When the camera
 * permission is granted, watching is started through StartWatchActivity;
 * otherwise the main activity is opened. On a locked device the launch runs
 * after unlocking. Stopping needs no activity.
 */
public final class WatchTileService extends TileService {
    public static final int REQUEST_CODE = 0;

    /**
     * Mirrors the watching flag onto the tile's state and subtitle.
     */
    public final void setTileActive(boolean active) {
        Tile tile = getQsTile();
        // No tile is bound at the moment, so there is nothing to update.
        if (tile == null) {
            return;
        }
        tile.setState(active ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
        tile.setSubtitle(active ? "Watching" : "Off");
        tile.updateTile();
    }

    @Override
    public final void onClick() {
        super.onClick();
        // A true value counts as watching: the tap stops the service and updates the tile
        // directly, without launching an activity.
        if (((Boolean) WatcherService.runningFlow.getValue()).booleanValue()) {
            stopService(new Intent(this, WatcherService.class));
            setTileActive(false);
            return;
        }
        Class target;
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            target = StartWatchActivity.class;
        } else {
            target = MainActivity.class;
        }
        LaunchHelper launcher = new LaunchHelper(this, target, (byte) 4);
        // On a locked device the launch waits until the user unlocks.
        if (isLocked()) {
            unlockAndRun(new UnlockRunnable(launcher, (byte) 1));
            return;
        }
        launcher.start();
    }

    @Override
    public final void onStartListening() {
        super.onStartListening();
        // Refreshes the tile whenever it becomes visible, because the service can start or stop
        // while the panel is closed.
        setTileActive(((Boolean) WatcherService.runningFlow.getValue()).booleanValue());
    }
}
