// Stand-in: Compose Material's Card, Compose's AndroidView and Spacer, and materializeModifier.
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function1;

public final class UiElements {
    private UiElements() {
    }

    /**
     * A card: a vertical container tinted with the card colour (the palette's unless colors gives
     * one) and rounded by the shape (the theme's medium shape unless one is given). The content
     * lays itself out inside, padding included. Elevation is not drawn.
     */
    public static void card(ModifierChain modifier, SurfaceShape shape, CardColors colors, CardElevation elevation,
            ComposableBlock content, UiComposer composer, int changed) {
        ColorPalette palette = (ColorPalette) composer.consume(PaletteLocal.paletteKey);
        float radius = shape != null ? shape.radiusDp : ((ShapeScheme) composer.consume(ShapeLocals.LOCAL)).mediumDp;
        long color = colors != null ? colors.container : palette.cardColor;
        LinearLayout card = (LinearLayout) composer.beginViewNode(c -> newCard((Context) c), modifier);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(radius * card.getResources().getDisplayMetrics().density);
        background.setColor(Colors.toArgb(color));
        card.setBackground(background);
        content.invoke(StackScope.INSTANCE, composer, Integer.valueOf(6));
        composer.endViewNode();
    }

    /**
     * The view that factory (called with the Context) makes, made once and kept; update, when
     * given, is called with the view on every composition.
     */
    public static void embeddedView(Function1 factory, ModifierChain modifier, Function1 update,
            UiComposer composer, int changed) {
        View view = composer.emitView(context -> (View) factory.invoke(context), modifier);
        if (update != null) {
            update.invoke(view);
        }
    }

    /** Compose's Spacer: an empty view that takes only the room its modifier gives it. */
    public static void spacer(UiComposer composer, ModifierChain modifier) {
        composer.emitView(c -> new android.widget.Space((Context) c), modifier);
    }

    private static LinearLayout newCard(Context context) {
        LinearLayout card = new CardLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        return card;
    }

    /**
     * Like the card's surface, which hands its minimum width on: a card of fixed or filled width
     * makes its content as wide as itself.
     */
    private static final class CardLayout extends LinearLayout {
        CardLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            if (MeasureSpec.getMode(widthSpec) == MeasureSpec.EXACTLY) {
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    /**
     * Compose's materializeModifier: resolves the composed parts of a modifier with the composer.
     * The stand-in's modifier elements carry no composed parts (scroll state is remembered where it
     * is made), so the chain is the one to apply.
     */
    public static ModifierChain materialize(UiComposer composer, ModifierChain modifier) {
        return modifier == null ? EmptyModifier.INSTANCE : modifier;
    }
}
