// Stand-in: androidx.core NotificationCompat.Builder; builds a platform Notification through Notification.Builder.
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;

/**
 * Callers set the fields, and icon, flags and defaults on the template notification; build()
 * makes the platform notification on the channel from them.
 */
public final class NotificationBuilder {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5120;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public final ArrayList<NotificationAction> actions = new ArrayList<>();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public IconCompat largeIcon;
    public PictureStyle style;
    public boolean showWhen = true;
    public String category;
    public boolean silent;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Cuts an over-long text to the length a notification keeps. */
    public static CharSequence limitCharSequenceLength(CharSequence text) {
        if (text == null || text.length() <= MAX_CHARSEQUENCE_LENGTH) {
            return text;
        }
        return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
    }

    public void setStyle(PictureStyle style) {
        this.style = style;
    }

    public Notification build() {
        // build() does not shorten the title or text, unlike NotificationCompat.Builder, whose
        // setters cut them to 5120 characters.
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setShowWhen(showWhen)
                .setCategory(category)
                .setDefaults(notification.defaults);
        if (Build.VERSION.SDK_INT >= 31) {
            builder.setSilent(silent);
        }
        if (notification.icon != 0) {
            builder.setSmallIcon(notification.icon);
        }
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon.toIcon());
        }
        for (NotificationAction action : actions) {
            builder.addAction(action.toAction());
        }
        if (style != null) {
            builder.setStyle(style.toStyle());
        }
        Notification built = builder.build();
        built.flags |= notification.flags;
        return built;
    }
}
