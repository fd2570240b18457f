/*
 * Bundles a capture's dimensions, metadata map and two callbacks behind CaptureInfo. Each getter
 * returns its field as stored, and notifyCompleted passes the source's outcome to the completion
 * callback.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Holds a capture's size, metadata and callbacks. The map is kept as passed in, so later changes
 * to it show through.
 */
public final class CaptureMetadata implements CaptureInfo {
    public final int width;
    public final int height;
    public final Map metadata;
    public final Function1 listener;
    public final Function1 onCompleted;
    public final CaptureSource result;

    public CaptureMetadata(int width, int height, Map metadata, Function1 listener, Function1 onCompleted, CaptureSource result) {
        this.width = width;
        this.height = height;
        this.metadata = metadata;
        this.listener = listener;
        this.onCompleted = onCompleted;
        this.result = result;
    }

    @Override
    public final void notifyCompleted() {
        // The outcome is read from the source when this method runs, not at construction. Calling
        // it before the source holds a result passes on whatever the source holds at that moment.
        CaptureOutcome captureOutcome = this.result.result;
        this.onCompleted.get(captureOutcome);
    }

    @Override
    public final Map getMetadata() {
        return this.metadata;
    }

    @Override
    public final Function1 getExtras() {
        return this.listener;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }
}
