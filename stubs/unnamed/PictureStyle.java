// Stand-in: androidx.core NotificationCompat.BigPictureStyle, the expanded picture of a notification.
package unnamed;

import android.app.Notification;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

public final class PictureStyle {
    public final byte kind;
    public final boolean showWhenCollapsed;
    public IconCompat picture;
    /** The large icon while expanded; null hides it there. */
    public IconCompat largeIconOverride;

    public PictureStyle(byte kind, boolean showWhenCollapsed) {
        this.kind = kind;
        this.showWhenCollapsed = showWhenCollapsed;
    }

    public Notification.BigPictureStyle toStyle() {
        Notification.BigPictureStyle style = new Notification.BigPictureStyle();
        if (picture != null) {
            style.bigPicture(picture.toIcon());
        }
        // Called even when no override was set, unlike NotificationCompat's style, which then
        // leaves the large icon alone.
        style.bigLargeIcon(largeIconOverride == null ? (Icon) null : largeIconOverride.toIcon());
        if (Build.VERSION.SDK_INT >= 31) {
            style.showBigPictureWhenCollapsed(showWhenCollapsed);
        }
        return style;
    }
}
