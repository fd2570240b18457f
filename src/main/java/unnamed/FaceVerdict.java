package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * What detection decided about one face. The order is read by ordinal: DebugActivity.colorOf
 * gives 0 blue, 1 red, 2 amber, 3 and 5 grey, 4 magenta, and the debug overlay dashes TOO_SMALL
 * and NO_FACE. key is the role name in the server's messages, label the text on the debug view.
 */
public enum FaceVerdict {
    OWNER("owner", "owner"),
    ONLOOKER("onlooker", "onlooker"),
    NOT_LOOKING("not_looking", "not looking"),
    TOO_SMALL("too_small", "too small"),
    TURNED_AWAY("turned_away", "turned away"),
    NO_FACE("no_face", "no face");

    public static final List ALL = CollectionsKt.listOf(values());

    public final String key;
    public final String label;

    FaceVerdict(String key, String label) {
        this.key = key;
        this.label = label;
    }
}
