// Stand-in: Compose's rememberScrollState and Modifier.verticalScroll.
package unnamed;

public final class Scrolling {
    private Scrolling() {
    }

    public static ScrollPosition rememberScroll(UiComposer composer) {
        Object value = composer.rememberedValue();
        if (value == ComposeSlots.empty) {
            value = new ScrollPosition();
            composer.updateRememberedValue(value);
        }
        return (ScrollPosition) value;
    }

    /** modifier followed by vertical scrolling: the node's view goes into a ScrollView. */
    public static ModifierChain verticalScroll(ModifierChain modifier, ScrollPosition position) {
        return new ModifierChain.Scroll(modifier, position);
    }
}
