// Stand-in: Compose's rememberUpdatedState: a remembered state that holds the newest value passed in.
package unnamed;

public final class Updaters {
    private Updaters() {
    }

    public static MutableState rememberUpdated(Object value, UiComposer composer) {
        Object slot = composer.rememberedValue();
        if (slot == ComposeSlots.empty) {
            slot = new MutableState(value);
            composer.updateRememberedValue(slot);
        }
        MutableState state = (MutableState) slot;
        state.setValue(value);
        return state;
    }
}
