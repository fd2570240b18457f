// Stand-in: Compose's LocalIndication, the composition local of the press indication.
package unnamed;

public final class IndicationLocals {
    public static final LocalKey LOCAL = new LocalKey(() -> new RippleIndication(0.0F), (byte) 1);

    private IndicationLocals() {
    }
}
