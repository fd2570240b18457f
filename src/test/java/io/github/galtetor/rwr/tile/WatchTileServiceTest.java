/*
 * Exercises the quick settings tile under Robolectric. CollapsingTileService shadows TileService
 * and keeps the PendingIntent that the tile launches. The first test follows a tap through
 * StartWatchActivity to a started WatcherService, then taps again to stop it, checking the tile's
 * state and subtitle at each step. The second test taps on a locked phone without the camera
 * permission and expects the main screen. The static launched field is shared between tests and is
 * reset before each one.
 */
package io.github.galtetor.rwr.tile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import io.github.galtetor.rwr.detection.WatcherService;
import io.github.galtetor.rwr.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTileService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WatchTileServiceTest.CollapsingTileService.class)
public class WatchTileServiceTest {
    /** The system's side of startActivityAndCollapse(PendingIntent), which the host has not: keeps the intent. */
    @Implements(TileService.class)
    public static class CollapsingTileService extends ShadowTileService {
        /**
         * Static because Robolectric creates the shadow instance itself; tests read what was
         * launched through the class.
         */
        static PendingIntent launched;

        @Implementation
        protected void startActivityAndCollapse(PendingIntent intent) {
            launched = intent;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Held so stopWatching can destroy the service the first test starts; it stays null in the
     * other test.
     */
    private ServiceController<WatcherService> watcher;

    @Before
    public void nothingLaunched() {
        CollapsingTileService.launched = null;
    }

    @After
    public void stopWatching() {
        if (watcher != null) {
            watcher.destroy();
        }
    }

    @Test
    public void tapStartsWatchingThroughStartWatchActivityAndTapAgainStops() {
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        WatchTileService tile = Robolectric.buildService(WatchTileService.class).create().get();
        tile.onStartListening();
        // With no watcher running, a tile that has started listening shows inactive with subtitle
        // Off.
        assertTile(tile, Tile.STATE_INACTIVE, "Off");
        tile.onClick();
        // The tile does not start the service itself: it launches StartWatchActivity through a
        // PendingIntent, and the intent saved inside it is what gets checked.
        Intent launch = shadowOf(CollapsingTileService.launched).getSavedIntent();
        assertEquals(StartWatchActivity.class.getName(), launch.getComponent().getClassName());
        // NEW_TASK is required because the launch comes from a service context, not from an
        // activity.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity start = Robolectric.buildActivity(StartWatchActivity.class, launch).create().get();
        assertTrue(start.isFinishing());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(WatcherService.class.getName(), service.getComponent().getClassName());
        // The tile shows Watching only after the service is actually created and started from the
        // intent that StartWatchActivity sent.
        watcher = Robolectric.buildService(WatcherService.class, service).create().startCommand(0, 1);
        tile.onStartListening();
        assertTile(tile, Tile.STATE_ACTIVE, "Watching");
        // Cleared so the assertNull below proves the second tap launched nothing and stopped the
        // service directly.
        CollapsingTileService.launched = null;
        tile.onClick();
        assertEquals(WatcherService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(CollapsingTileService.launched);
        assertTile(tile, Tile.STATE_INACTIVE, "Off");
    }

    @Test
    public void withoutTheCameraOnALockedPhoneTheTileOpensTheMainScreenAfterUnlock() {
        WatchTileService tile = Robolectric.buildService(WatchTileService.class).create().get();
        CollapsingTileService shadow = Shadow.extract(tile);
        shadow.setLocked(true);
        tile.onClick();
        // The tap leaves the phone unlocked before launching anything.
        assertFalse(tile.isLocked());
        Intent launch = shadowOf(CollapsingTileService.launched).getSavedIntent();
        // Because the camera permission was never granted here, the tap opens MainActivity instead
        // of StartWatchActivity, and no service starts.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }

    private static void assertTile(TileService tile, int state, String subtitle) {
        assertEquals(state, tile.getQsTile().getState());
        // The subtitle is a CharSequence, so it is converted to a String before the comparison.
        assertEquals(subtitle, tile.getQsTile().getSubtitle().toString());
    }
}
