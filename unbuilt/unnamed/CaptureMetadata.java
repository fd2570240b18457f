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
    public final Function1 owner;
    public final CaptureSource result;

    public CaptureMetadata(int width, int height, Map map, Function1 valueProvider, Function1 valueProvider2, CaptureSource captureSource) {
        this.width = width;
        this.height = height;
        this.metadata = map;
        this.listener = valueProvider;
        this.owner = valueProvider2;
        this.result = captureSource;
    }

    @Override
    public final void notifyCompleted() {
        CaptureOutcome captureOutcome = this.result.result;
        this.owner.get(captureOutcome);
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
