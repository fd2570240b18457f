package unnamed;

import com.google.mediapipe.tasks.core.TaskOptions;
import com.google.mediapipe.tasks.core.proto.ExternalFileProto;

import java.nio.ByteBuffer;
import java.util.function.Consumer;

/**
 * kind picks the expected argument: 0 is a String file name, 1 is an Integer, and any other value
 * is a ByteBuffer. Any other argument type throws ClassCastException.
 */
public final class ExternalFileConsumer implements Consumer {
    public final byte kind;
    public final ExternalFileProto.ExternalFile.Builder lock;

    public ExternalFileConsumer(ExternalFileProto.ExternalFile.Builder builder, byte b) {
        this.kind = b;
        this.lock = builder;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                this.lock.setFileName((String) obj);
                return;
            case 1:
                TaskOptions.b(this.lock, (Integer) obj);
                return;
            default:
                TaskOptions.a(this.lock, (ByteBuffer) obj);
                return;
        }
    }
}
