package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Draws the shape clipped to a rounded outline whose radius comes from the size, tinted with color.
 */
public final class CenteredEffect implements Function1 {
    public final long color;
    public final boolean clip;
    public final Function0 shape;

    public CenteredEffect(long color, Function0 shape, boolean clip) {
        this.color = color;
        this.shape = shape;
        this.clip = clip;
    }

    @Override
    public final Object invoke(Object object) {
        DrawCacheScope scope = (DrawCacheScope) object;
        // Half of the float held in the high 32 bits of the packed size.
        float width = Float.intBitsToFloat((int) (scope.sizeHolder.packedSize() >> 32));
        // With both packed dimensions equal, this radius yields a fully rounded outline.
        OutlineShape outline = LocalProviders.roundedOutline(scope, width / 2.0F);
        ColorTint tint = new ColorTint(this.color, 5);
        return scope.drawWith(new DrawBlock(this.shape, this.clip, outline, tint));
    }
}
