/*
 * Consumer that writes each incoming value into one shared ExternalFile builder. The kind byte,
 * fixed at construction, selects the target: 0 sets the file name from a String, 1 passes an
 * Integer to TaskOptions.b, and any other kind passes a ByteBuffer to TaskOptions.a.
 */
package unnamed;

import com.google.mediapipe.tasks.core.TaskOptions;
import com.google.mediapipe.tasks.core.proto.ExternalFileProto;

import java.nio.ByteBuffer;
import java.util.function.Consumer;

public final class ExternalFileConsumer implements Consumer {
    public final byte kind;
    public final ExternalFileProto.ExternalFile.Builder builder;

    public ExternalFileConsumer(ExternalFileProto.ExternalFile.Builder builder, byte kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object value) {
        // A value of the wrong type for the kind fails its cast with ClassCastException.
        switch (this.kind) {
            case 0:
                this.builder.setFileName((String) value);
                return;
            case 1:
                TaskOptions.b(this.builder, (Integer) value);
                return;
            default:
                TaskOptions.a(this.builder, (ByteBuffer) value);
                return;
        }
    }
}
