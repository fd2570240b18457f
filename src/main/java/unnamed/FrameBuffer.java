package unnamed;

import kotlin.collections.ArrayDeque;

/** The pre-roll: recent frames in capture order. */
public final class FrameBuffer {
    public final ArrayDeque frames = new ArrayDeque();

    /** The buffered frame with this id, or null when it is no longer buffered. */
    public FrameSample find(int key) {
        for (Object frame : frames) {
            if (((FrameSample) frame).key == key) {
                return (FrameSample) frame;
            }
        }
        return null;
    }

    /** Seconds of frames kept before the newest one (BufferResizeTask sets it). */
    public int capacitySeconds = 4;

    /** Appends a frame (frames come in capture order) and drops the ones that fall out. */
    public void add(FrameSample frame) {
        frames.addLast(frame);
        trim();
    }

    /** Drops the frames captured more than capacitySeconds before the newest one. */
    public void trim() {
        if (frames.isEmpty()) {
            return;
        }
        long oldest = ((FrameSample) frames.get(frames.size() - 1)).timestamp - capacitySeconds * 1000L;
        while (((FrameSample) frames.first()).timestamp < oldest) {
            frames.removeFirst();
        }
    }
}
