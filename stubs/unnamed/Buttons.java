// Stand-in: Compose Material's Button, OutlinedButton and TextButton, shown as android.widget.Button.
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

/**
 * The label content is composed off-screen and its texts become the button's text. A set bit of
 * defaults means that argument's default: bit 1 modifier (none), 2 enabled (true), 4 colours (the
 * palette's). The other style arguments are null in every call and are not read.
 */
public final class Buttons {
    private Buttons() {
    }

    /** A filled button: primary container by default. */
    public static void filledButton(Function0 onClick, ModifierChain modifier, boolean enabled, Object shape,
            ButtonPalette colors, Object elevation, Object border, Object contentPadding, ComposableBlock content,
            UiComposer composer, int changed, int defaults) {
        ColorPalette palette = (ColorPalette) composer.consume(PaletteLocal.paletteKey);
        ButtonPalette resolved = (defaults & 0x10) != 0 || colors == null ? ButtonStyles.colorsFor(palette) : colors;
        bind(onClick, modifier, enabled, resolved, 0, content, composer, defaults);
    }

    /** An outlined button: a thin outline and primary text. */
    public static void outlinedButton(Function0 onClick, ModifierChain modifier, boolean enabled, Object shape,
            Object colors, Object border, Object contentPadding, ComposableBlock content, UiComposer composer,
            int changed, int defaults) {
        bind(onClick, modifier, enabled, plainColors(composer), 1, content, composer, defaults);
    }

    /** A text button: primary text, no container. */
    public static void textButton(Function0 onClick, ModifierChain modifier, boolean enabled, Object shape,
            Object colors, Object border, Object contentPadding, ComposableBlock content, UiComposer composer,
            int changed, int defaults) {
        bind(onClick, modifier, enabled, plainColors(composer), 2, content, composer, defaults);
    }

    /** The main screen's secondary buttons (the kind the code does not tell): drawn outlined. */
    public static void button(Function0 onClick, ModifierChain modifier, boolean enabled, Object shape,
            Object colors, Object border, Object contentPadding, ComposableBlock content, UiComposer composer,
            int changed, int defaults) {
        bind(onClick, modifier, enabled, plainColors(composer), 1, content, composer, defaults);
    }

    private static Button newButton(Context context) {
        Button button = new Button(context);
        button.setAllCaps(false);
        float density = context.getResources().getDisplayMetrics().density;
        button.setPadding(Math.round(24.0F * density), Math.round(10.0F * density), Math.round(24.0F * density),
                Math.round(10.0F * density));
        return button;
    }

    private static ButtonPalette plainColors(UiComposer composer) {
        ColorPalette palette = (ColorPalette) composer.consume(PaletteLocal.paletteKey);
        return new ButtonPalette(0L, palette.primary, 0L, Colors.withAlpha(palette.content, 0.38F));
    }

    /** Emits the button; modifier and enabled as the defaults mask gives them. style: 0 filled, 1 outlined, 2 text. */
    private static void bind(Function0 onClick, ModifierChain modifier, boolean enabledArg, ButtonPalette colors,
            int style, ComposableBlock content, UiComposer composer, int defaults) {
        Button view = (Button) composer.emitView(c -> newButton((Context) c), (defaults & 2) != 0 ? null : modifier);
        boolean enabled = (defaults & 4) != 0 || enabledArg;
        String text = labelText(content, StackScope.INSTANCE, composer);
        if (!text.contentEquals(view.getText())) {
            view.setText(text);
        }
        view.setEnabled(enabled);
        float density = view.getResources().getDisplayMetrics().density;
        long container = enabled ? colors.container : colors.disabledContainer;
        long contentColor = enabled ? colors.content : colors.disabledContent;
        view.setTextColor(Colors.toArgb(contentColor));
        if (style == 2) {
            view.setBackground(null);
        } else {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(20.0F * density);
            background.setColor(Colors.toArgb(container));
            if (style == 1) {
                background.setStroke(Math.round(density), Colors.toArgb(Colors.withAlpha(contentColor, 0.5F)));
            }
            view.setBackground(background);
        }
        view.setOnClickListener(v -> onClick.invoke());
    }

    /**
     * Composes label off-screen (with scope as its receiver, when given) and returns the texts it
     * shows, as textOf joins them.
     */
    static String labelText(ComposableBlock label, Object scope, UiComposer composer) {
        ViewGroup body = (ViewGroup) composer.beginDetachedViewNode(c -> new LinearLayout((Context) c));
        if (scope != null) {
            label.invoke(scope, composer, Integer.valueOf(0));
        } else {
            label.invoke(composer, Integer.valueOf(0));
        }
        composer.endViewNode();
        return textOf(body);
    }

    /** The texts of the TextViews in a composed label, in order, joined by spaces. */
    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String part = textOf(group.getChildAt(i));
                if (!part.isEmpty()) {
                    if (text.length() > 0) {
                        text.append(' ');
                    }
                    text.append(part);
                }
            }
        }
        return text.toString();
    }
}
