// Stand-in: Compose Material's CardElevation, the card's elevation in dp.
package unnamed;

public final class StatusSource {
    public final float elevationDp;

    public StatusSource(float elevationDp) {
        this.elevationDp = elevationDp;
    }
}
