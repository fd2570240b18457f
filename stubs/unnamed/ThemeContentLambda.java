// Stand-in: Compose Material's theme content lambda; text without a style takes the typography's body style by itself.
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ThemeContentLambda implements Function2 {
    public final TypeScale typography;
    public final ComposableBlock content;
    public final byte kind;

    public ThemeContentLambda(TypeScale typography, ComposableBlock content, byte kind) {
        this.typography = typography;
        this.content = content;
        this.kind = kind;
    }

    /** The code builds kind 1 only: compose the theme's content. */
    @Override
    public Object invoke(Object composer, Object changed) {
        content.invoke(composer, Integer.valueOf(0));
        return kotlin.Unit.INSTANCE;
    }
}
