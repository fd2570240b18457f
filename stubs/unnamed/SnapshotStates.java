// Stand-in: Compose's mutableStateOf and rememberUpdatedState.
package unnamed;

public final class SnapshotStates {
    private SnapshotStates() {
    }

    public static MutableState stateOf(Object value) {
        return new MutableState(value);
    }

    /** A remembered state that holds the newest value passed in. */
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
