package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings (the default preferences file). Numbers and switches are read from
 * preferences by key where they are used; the three choices below are stored as enum names.
 */
public final class AppPrefs {
    public static final String MODE_KEY = "detection_mode";
    public static final String MEDIA_KEY = "capture_media";
    public static final String SAVE_TARGET_KEY = "save_target";

    public final SharedPreferences preferences;

    public AppPrefs(Context context) {
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The detection mode, HEAD unless set. */
    public DetectionMode mode() {
        return DetectionMode.EYE.name().equals(preferences.getString(MODE_KEY, null)) ? DetectionMode.EYE : DetectionMode.HEAD;
    }

    /** What alerts capture, PHOTO unless set. */
    public CaptureMedia media() {
        return CaptureMedia.VIDEO.name().equals(preferences.getString(MEDIA_KEY, null)) ? CaptureMedia.VIDEO : CaptureMedia.PHOTO;
    }

    /** Where alerts go, GALLERY unless set. */
    public SaveTarget saveTarget() {
        String stored = preferences.getString(SAVE_TARGET_KEY, null);
        for (SaveTarget target : SaveTarget.values()) {
            if (target.name().equals(stored)) {
                return target;
            }
        }
        return SaveTarget.GALLERY;
    }

    public void setMode(DetectionMode mode) {
        preferences.edit().putString(MODE_KEY, mode.name()).apply();
    }

    public void setMedia(CaptureMedia media) {
        preferences.edit().putString(MEDIA_KEY, media.name()).apply();
    }

    public void setSaveTarget(SaveTarget target) {
        preferences.edit().putString(SAVE_TARGET_KEY, target.name()).apply();
    }
}
