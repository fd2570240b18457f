package unnamed;

import android.graphics.Bitmap;

/**
 * A video alert whose notification waits for its clip: the alert time (the clip request's
 * timestamp), the notification id, the alert image and the notification text.
 */
public final class AlertRecord {
    public final long id;
    public final int notificationId;
    public final Bitmap thumbnail;
    public final String title;

    public AlertRecord(long id, int notificationId, Bitmap thumbnail, String title) {
        this.id = id;
        this.notificationId = notificationId;
        this.thumbnail = thumbnail;
        this.title = title;
    }
}
