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
        return stored(MODE_KEY, DetectionMode.values(), DetectionMode.HEAD);
    }

    /** What alerts capture, PHOTO unless set. */
    public CaptureMedia media() {
        return stored(MEDIA_KEY, CaptureMedia.values(), CaptureMedia.PHOTO);
    }

    /** Where alerts go, GALLERY unless set. */
    public SaveTarget saveTarget() {
        return stored(SAVE_TARGET_KEY, SaveTarget.values(), SaveTarget.GALLERY);
    }

    /** The value whose name is stored under key, or fallback when none is (or an unknown name). */
    private <E extends Enum<E>> E stored(String key, E[] values, E fallback) {
        String name = preferences.getString(key, null);
        for (E value : values) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return fallback;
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
