// Stand-in: Compose's FontSynthesis (which of weight and style may be synthesized; 65535 all).
package unnamed;

public final class FontSynthesisValue {
    public final int value;

    public FontSynthesisValue(int value) {
        this.value = value;
    }
}
