// Stand-in: Compose's Color.White.
package unnamed;

public final class AlertColors {
    public static final long WHITE = 0xFFFFFFFFL;

    private AlertColors() {
    }
}
