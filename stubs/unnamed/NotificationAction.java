// Stand-in: androidx.core NotificationCompat.Action, a labelled button that sends a PendingIntent.
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Icon;

public final class NotificationAction {
    public final CharSequence title;
    public final PendingIntent intent;

    public NotificationAction(CharSequence title, PendingIntent intent) {
        this.title = title;
        this.intent = intent;
    }

    public Notification.Action toAction() {
        // Null icon always, unlike NotificationCompat.Action, which carries one.
        return new Notification.Action.Builder((Icon) null, title, intent).build();
    }
}
