// Stand-in: Compose Material's CardElevation, the card's elevation in dp.
package unnamed;

public final class CardElevation {
    public final float elevationDp;

    public CardElevation(float elevationDp) {
        this.elevationDp = elevationDp;
    }
}
