// Stand-in: what an animation watcher in FaceOverlayTask (kinds 2, 3; never built by the app) watches.
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class Monitor {
    public final MutableState valueState;
    public final MutableState flagState;
    public final Function0 callbackRecord;
    public final Source source;
    public final Object key;

    public Monitor(MutableState valueState, MutableState flagState, Function0 callbackRecord, Source source, Object key) {
        this.valueState = valueState;
        this.flagState = flagState;
        this.callbackRecord = callbackRecord;
        this.source = source;
        this.key = key;
    }

    /** Where the watched target value is looked up by key. */
    public static final class Source {
        public final Map<Object, Object> provider;

        public Source(Map<Object, Object> provider) {
            this.provider = provider;
        }
    }
}
