package io.github.galtetor.rwr.tile;

import android.app.Activity;
import android.os.Bundle;

import unnamed.TileLauncher;

/**
 * Opened from the quick-settings tile when the camera permission is already granted.
 * Starts watching and closes immediately without an animation.
 */
public final class StartWatchActivity extends Activity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Starts watching from this activity, then finishes it right away.
        TileLauncher.startWatching(this);
        finish();
        // Zero for both animations suppresses the close transition, so the tile tap shows no
        // window flash.
        overridePendingTransition(0, 0);
    }
}
