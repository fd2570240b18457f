// Stand-in: Compose's FontWeight constants that the screens use.
package unnamed;

public final class FontWeights {
    public static final WeightValue strong = new WeightValue(700);

    private FontWeights() {
    }
}
