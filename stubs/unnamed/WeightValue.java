// Stand-in: Compose's FontWeight, a font weight from 1 to 1000 (400 normal, 700 bold).
package unnamed;

public final class WeightValue {
    public static final WeightValue NORMAL = new WeightValue(400);

    public final int weight;

    public WeightValue(int weight) {
        this.weight = weight;
    }
}
