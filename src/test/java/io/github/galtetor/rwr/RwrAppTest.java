/*
 * Checks that starting the application under Robolectric has already created the two notification
 * channels. The "watch" channel must carry the watch name string at low importance. The "alert"
 * channel must carry the alert name string at high importance.
 */
package io.github.galtetor.rwr;

import static org.junit.Assert.assertEquals;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RwrAppTest {
    @Test
    public void startCreatesWatchAndAlertChannels() {
        // Nothing is set up before these reads, so the channels must exist from application start.
        RwrApp app = (RwrApp) RuntimeEnvironment.getApplication();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        NotificationChannel watch = nm.getNotificationChannel("watch");
        NotificationChannel alert = nm.getNotificationChannel("alert");
        // Names are compared with the app's own strings, so the check holds in any locale.
        assertEquals(app.getString(R.string.channel_watch), watch.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_LOW, watch.getImportance());
        assertEquals(app.getString(R.string.channel_alert), alert.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, alert.getImportance());
    }
}
