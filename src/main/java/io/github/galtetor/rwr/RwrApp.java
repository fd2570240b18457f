/*
 * Registers two notification channels when the app process starts: "watch" at low importance and
 * "alert" at high importance, each titled from a string resource.
 */
package io.github.galtetor.rwr;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import kotlin.collections.CollectionsKt;

public final class RwrApp extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        NotificationManager nm = getSystemService(NotificationManager.class);
        // Re-creating a channel with an existing id does not duplicate it, so this is safe to run
        // on every start.
        nm.createNotificationChannels(CollectionsKt.listOf(new NotificationChannel[]{new NotificationChannel("watch", getString(R.string.channel_watch), NotificationManager.IMPORTANCE_LOW), new NotificationChannel("alert", getString(R.string.channel_alert), NotificationManager.IMPORTANCE_HIGH)}));
    }
}
