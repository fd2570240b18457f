package unnamed;

/**
 * State of the detection stream to the paired server. The order is read by ordinal on the main
 * and debug screens.
 */
public enum ServerState {
    OFF,
    CONNECTING,
    CONNECTED,
    FALLBACK,
    REJECTED
}
