// Stand-in: Compose Material's CardColors, the card's container colour.
package unnamed;

public final class CardColors {
    public final long container;

    public CardColors(long container) {
        this.container = container;
    }
}
