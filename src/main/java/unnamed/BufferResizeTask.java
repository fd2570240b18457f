package unnamed;

import io.github.galtetor.rwr.detection.WatcherService;

/** Kind 3: on the background executor, the pre-roll is set to keep capacity seconds of frames. */
public final class BufferResizeTask implements Runnable {
    public final WatcherService service;
    public final int capacity;
    public final byte kind;

    public BufferResizeTask(WatcherService service, int capacity, byte kind) {
        this.service = service;
        this.capacity = capacity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        FrameBuffer buffer = service.preBuffer;
        buffer.capacitySeconds = capacity;
        buffer.trim();
    }
}
