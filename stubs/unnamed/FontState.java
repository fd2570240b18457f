// Stand-in: the font side of Compose's text paragraph state: the resolver and the last resolved fonts.
package unnamed;

public final class FontState {
    public final Object resolver;
    public FontResult lastResult;

    public FontState(FontResolver resolver) {
        this.resolver = resolver;
    }
}
