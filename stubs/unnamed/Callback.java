// Stand-in: the callback FaceOverlayTask kind 0 (a library lambda the app never builds) hands a stage.
package unnamed;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class Callback {
    public final Anchor anchor;
    public final Point start;
    public final ObjectRef holder;
    public final byte kind;

    public Callback(Anchor anchor, Point start, ObjectRef holder, byte kind) {
        this.anchor = anchor;
        this.start = start;
        this.holder = holder;
        this.kind = kind;
    }
}
