package unnamed;

import io.github.galtetor.rwr.ui.ServerSettingsActivity;

import kotlin.jvm.functions.Function1;

/**
 * The server settings form's change handlers (Function1 of the new value); the kind names the
 * field the value goes to: 0 album, 1 allow plain HTTP, 2 keep events, 3 retention days, 4 minimum
 * face width, 5 Immich on, 6 Immich URL, 7 the new API key.
 */
public final class SettingsFieldSetter implements Function1 {
    public final ServerSettingsActivity activity;
    public final byte kind;

    public SettingsFieldSetter(ServerSettingsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                activity.immichAlbum.setValue(value);
                break;
            case 1:
                activity.immichAllowHttp.setValue(value);
                break;
            case 2:
                activity.keepEvents.setValue(value);
                break;
            case 3:
                activity.retentionDays.setValue(value);
                break;
            case 4:
                activity.minFacePx.setValue(value);
                break;
            case 5:
                activity.immichEnabled.setValue(value);
                break;
            case 6:
                activity.immichUrl.setValue(value);
                break;
            case 7:
                activity.immichApiKey.setValue(value);
                break;
            default:
                throw new IllegalStateException("no settings field of kind " + kind);
        }
        return kotlin.Unit.INSTANCE;
    }
}
