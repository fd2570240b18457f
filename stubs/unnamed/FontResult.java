// Stand-in: the link Compose's text layout keeps to each resolved font so it stays alive with the layout.
package unnamed;

public final class FontResult {
    /** What the resolved font holds: its Typeface. */
    public final Object value;
    public final FontResult previous;

    public FontResult(ResolvedFont resolved, FontResult previous) {
        this.value = resolved.result;
        this.previous = previous;
    }
}
