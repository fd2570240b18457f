package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Chip labels of the Server section's "Detection runs" row (Function1 of the process_on_server
 * option); kind 0: FALSE on the phone, TRUE on the server.
 */
public final class FlagCode implements Function1 {
    public final byte kind;

    public FlagCode(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object option) {
        switch (kind) {
            case 0:
                return ((Boolean) option) ? "On the server" : "On the phone";
            default:
                throw new IllegalStateException("no labels of kind " + kind);
        }
    }
}
