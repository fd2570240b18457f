package unnamed;

import android.graphics.Bitmap;

/**
 * A video alert whose notification waits for its clip: the alert time (the clip request's
 * timestamp), the notification id, the alert image and the notification text.
 */
public final class AlertRecord {
    public final long timestamp;
    public final int notificationId;
    public final Bitmap thumbnail;
    public final String text;

    public AlertRecord(long timestamp, int notificationId, Bitmap thumbnail, String text) {
        this.timestamp = timestamp;
        this.notificationId = notificationId;
        this.thumbnail = thumbnail;
        this.text = text;
    }
}
