// Stand-in: the value FaceOverlayTask kind 0 (a library lambda the app never builds) returns.
package unnamed;

public final class Result {
    public final byte kind;

    public Result(byte kind) {
        this.kind = kind;
    }
}
