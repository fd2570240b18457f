package unnamed;

import java.util.List;

import okhttp3.EventListener;
import okhttp3.internal.Util;

/** Stand-in: OkHttp's event-listener factory (the no-op one) and its protocol-list check; hands on to okhttp3. */
public final class ListenerFactory {
    public final EventListener.Factory factory = Util.asFactory(EventListener.NONE);

    /** Fails a protocol-list check: the message is followed by the list. */
    public static void rejectProtocols(List protocols, String message) {
        throw new IllegalArgumentException(message + protocols);
    }
}
