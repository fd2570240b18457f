package unnamed;

import okhttp3.Protocol;

/** Stand-in: OkHttp's protocol enum under the code's name; each constant carries okhttp3.Protocol. */
public enum HttpProtocol {
    HTTP_1_0(Protocol.HTTP_1_0),
    HTTP_1_1(Protocol.HTTP_1_1),
    SPDY_3(Protocol.SPDY_3),
    HTTP_2(Protocol.HTTP_2),
    H2_PRIOR_KNOWLEDGE(Protocol.H2_PRIOR_KNOWLEDGE),
    QUIC(Protocol.QUIC);

    public final Protocol protocol;

    HttpProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public static HttpProtocol of(Protocol protocol) {
        return valueOf(protocol.name());
    }
}
