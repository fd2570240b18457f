package unnamed;

import java.util.List;

/** Stand-in: the failure of OkHttp's protocol-list checks (OkHttpClient.Builder.protocols). */
public final class ProtocolChecks {
    private ProtocolChecks() {
    }

    /** Fails a protocol-list check: the message is followed by the list. */
    public static void rejectProtocols(List protocols, String message) {
        throw new IllegalArgumentException(message + protocols);
    }
}
