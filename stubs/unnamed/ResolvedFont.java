// Stand-in: Compose's TypefaceResult, a resolved font; result is the Android Typeface.
package unnamed;

public final class ResolvedFont {
    public final Object result;

    public ResolvedFont(Object result) {
        this.result = result;
    }
}
