/*
 * Provides a composable body, called with a composer and a changed-flags int, whose output depends
 * on kind. Kind 0 draws the server-pairing section. When there is no config it shows an
 * explanation and a pair button. When paired it shows the server and device names, a choice of
 * where detection runs, the connection status, a fallback switch, an optional configure button and
 * an unpair button with a confirmation dialog. Kind 1 draws a card from the given modifier, shape,
 * colors, elevation and content. Every other kind builds a centered box layout node and then emits
 * two child blocks. Remembered values are compared with the empty-slot sentinel, so each one is
 * created once and rebuilt whenever the activity changes.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import io.github.galtetor.rwr.ui.MainActivity;

import java.util.List;

public final class PairingScreenContent implements Function2 {
    /**
     * The six-argument constructor always sets 1. The other constructor takes any value, and any
     * value besides 0 and 1 reaches the default branch.
     */
    public final byte kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    /**
     * The flags argument is not stored.
     */
    public PairingScreenContent(ModifierChain modifier, SurfaceShape shape, CardColors colors, CardElevation elevation, ComposableBlock content, int flags) {
        this.kind = 1;
        this.arg0 = modifier;
        this.arg1 = shape;
        this.arg2 = colors;
        this.arg3 = elevation;
        this.arg4 = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // A slot that still holds this marker has never been filled, which tells a remember block
        // to build its value.
        SlotMarker sentinel = ComposeSlots.empty;
        Unit unitResult = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                ServerConfig config = (ServerConfig) arg0;
                MainActivity activity = (MainActivity) arg1;
                StateHolder running = (StateHolder) arg2;
                StateHolder serverState = (StateHolder) arg3;
                StateHolder serverLiveViewers = (StateHolder) arg4;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) flagsArg;
                // The second argument is false only when the low two bits are exactly 10. For
                // example, flags 6 gives 6 & 3 = 2. When shouldRun returns false, the whole
                // section is skipped with skipToGroupEnd.
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    if (config == null) {
                        // Each branch opens a replace group with its own key and closes it. Even
                        // the empty branches at 197 and 198 do this, so both paths leave the group
                        // structure balanced.
                        composer.startReplaceGroup(-12023312);
                        TextComposables.text("Run detection on your own RWR server (Docker) instead of the phone: max-quality detection without the CPU cost, plus saving to Immich.",
                                null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                        boolean pairActivityChanged = composer.changed(activity);
                        Object pairAction = composer.rememberedValue();
                        // The pair callback is rebuilt when the activity instance changes or the
                        // slot is still empty.
                        if (pairActivityChanged || pairAction == sentinel) {
                            pairAction = new ConnectAction(activity, (byte) 4);
                            composer.updateRememberedValue(pairAction);
                        }
                        Buttons.button((Function0) pairAction, EmptyModifier.INSTANCE, false, null, null, null, null, MainLabels.pairButtonLabel, composer, 805306416, 508);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(-11612004);
                        composer.endGroup(false);
                        // For example, serverName "rwr" and displayName "kitchen" produce Paired
                        // with rwr as “kitchen”.
                        TextComposables.text("Paired with " + config.serverName + " as \u201c" + config.displayName + "\u201d", null, 0L, 0L, null, null, 0L,
                                0L, 0, false, 0, 0, ((TypeScale) composer.consume(TypographyLocal.typographyKey)).bodyStyle, composer, 0, 131070);
                        Object rememberedProcessOnServer = composer.rememberedValue();
                        if (rememberedProcessOnServer == sentinel) {
                            AppPrefs prefs = activity.prefs;
                            if (prefs == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                throw null;
                            }
                            // The process_on_server preference, default false, is read only while
                            // the slot is empty. After that the remembered state holds the value
                            // and the preference is not read again.
                            rememberedProcessOnServer = SnapshotStates.stateOf(prefs.preferences.getBoolean("process_on_server", false));
                            composer.updateRememberedValue(rememberedProcessOnServer);
                        }
                        MutableState processOnServerState = (MutableState) rememberedProcessOnServer;
                        TextComposables.text("Detection runs", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6,
                                262142);
                        // The choices are false then true. falseOption is reused later as the
                        // starting value of the dialog state.
                        Boolean[] options = new Boolean[2];
                        Boolean falseOption = options[0] = Boolean.FALSE;
                        options[1] = Boolean.TRUE;
                        List detectionOptions = CollectionsKt.listOf(options);
                        Boolean processOnServer = (Boolean) processOnServerState.getValue();
                        processOnServer.booleanValue();
                        Object rememberedLabels = composer.rememberedValue();
                        if (rememberedLabels == sentinel) {
                            // The label function has no key, so it is built once and kept for as
                            // long as the slot lives.
                            rememberedLabels = new FlagCode((byte) 0);
                            composer.updateRememberedValue(rememberedLabels);
                        }
                        Function1 detectionLabels = (Function1) rememberedLabels;
                        boolean detectionActivityChanged = composer.changed(activity);
                        Object onDetectionSelected = composer.rememberedValue();
                        if (detectionActivityChanged || onDetectionSelected == sentinel) {
                            onDetectionSelected = new DetectAction(activity, processOnServerState, (byte) 6);
                            composer.updateRememberedValue(onDetectionSelected);
                        }
                        // ItemsList receives the two choices, the current selection, the label
                        // function and the callback that writes the selection into
                        // processOnServerState.
                        activity.ItemsList(detectionOptions, processOnServer, detectionLabels, (Function1) onDetectionSelected, composer, 390);
                        // The connection status is shown only while server processing is on and
                        // running is true.
                        if ((Boolean) processOnServerState.getValue() && (Boolean) running.getValue()) {
                            composer.startReplaceGroup(-11146477);
                            // Ordinals 0 to 4 map to paused, connecting, connected, unreachable
                            // and removed. Any other ordinal calls logUnreachable and returns
                            // null.
                            int ordinal = ((ServerState) serverState.getValue()).ordinal();
                            String status;
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        if (ordinal != 3) {
                                            if (ordinal != 4) {
                                                KotlinThrows.logUnreachable();
                                                return null;
                                            }
                                            status = "\u2717 The server removed this phone. Unpair and pair again.";
                                        } else {
                                            status = "\u25cb Server unreachable, detecting on the phone";
                                        }
                                    } else {
                                        status = "\u25cf Connected, frames go to the server";
                                    }
                                } else {
                                    status = "\u25cb Connecting\u2026";
                                }
                            } else {
                                status = "\u25cb Paused";
                            }
                            ServerState currentState = (ServerState) serverState.getValue();
                            ServerState connected = ServerState.CONNECTED;
                            long statusColor;
                            // Only the connected state uses the fixed color. Every other state
                            // uses the palette's muted color.
                            if (currentState == connected) {
                                composer.startReplaceGroup(-1247265961);
                                composer.endGroup(false);
                                statusColor = Colors.color(4281236786L);
                            } else {
                                composer.startReplaceGroup(-1247263754);
                                statusColor = ((ColorPalette) composer.consume(PaletteLocal.paletteKey)).mutedColor;
                                composer.endGroup(false);
                            }
                            TextComposables.text(status, null, statusColor, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262138);
                            // The live-view warning needs both at least one viewer and a connected
                            // state. For example, 2 viewers while connecting shows nothing.
                            if (((Number) serverLiveViewers.getValue()).intValue() > 0 && serverState.getValue() == connected) {
                                composer.startReplaceGroup(-10347359);
                                TextComposables.text("\u25cf Live view open in the server's web UI: someone is watching this camera",
                                        null, ((ColorPalette) composer.consume(PaletteLocal.paletteKey)).errorColor, 0L, FontWeights.strong, null, 0L, 0L, 0, false, 0, 0, null,
                                        composer, 1572870, 262074);
                                composer.endGroup(false);
                            } else {
                                composer.startReplaceGroup(-10136900);
                                composer.endGroup(false);
                            }
                            // This closes the status group opened at 236.
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(-10123012);
                            composer.endGroup(false);
                        }
                        if ((Boolean) processOnServerState.getValue()) {
                            composer.startReplaceGroup(-10082557);
                            Object rememberedFallback = composer.rememberedValue();
                            if (rememberedFallback == sentinel) {
                                AppPrefs prefs = activity.prefs;
                                if (prefs == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                    throw null;
                                }
                                // fallback_local defaults to true, unlike process_on_server. It is
                                // read only when the slot is empty.
                                rememberedFallback = SnapshotStates.stateOf(prefs.preferences.getBoolean("fallback_local", true));
                                composer.updateRememberedValue(rememberedFallback);
                            }
                            MutableState fallbackState = (MutableState) rememberedFallback;
                            boolean fallbackEnabled = (Boolean) fallbackState.getValue();
                            boolean fallbackActivityChanged = composer.changed(activity);
                            Object onFallbackChanged = composer.rememberedValue();
                            if (fallbackActivityChanged || onFallbackChanged == sentinel) {
                                onFallbackChanged = new DetectAction(activity, fallbackState, (byte) 7);
                                composer.updateRememberedValue(onFallbackChanged);
                            }
                            // The switch shows the remembered fallback value and reports changes
                            // through DetectAction kind 7, which holds fallbackState.
                            activity.SwitchRow("Detect on the phone while the server is unreachable", fallbackEnabled,
                                    (Function1) onFallbackChanged, composer, 6);
                            activity.Label("Frames are sent at the camera frame rate (Battery section) over an encrypted connection locked to your server's certificate.",
                                    composer, 0);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(-9658756);
                            composer.endGroup(false);
                        }
                        // The configure button appears only when the config allows it.
                        if (config.canConfigure) {
                            composer.startReplaceGroup(-9618549);
                            boolean settingsActivityChanged = composer.changed(activity);
                            Object onOpenSettings = composer.rememberedValue();
                            if (settingsActivityChanged || onOpenSettings == sentinel) {
                                onOpenSettings = new ConnectAction(activity, (byte) 5);
                                composer.updateRememberedValue(onOpenSettings);
                            }
                            Buttons.button((Function0) onOpenSettings, EmptyModifier.INSTANCE, false, null, null, null, null, MainLabels.linkedButtonLabel, composer, 805306416, 508);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(-9386948);
                            composer.endGroup(false);
                        }
                        Object rememberedDialogVisible = composer.rememberedValue();
                        if (rememberedDialogVisible == sentinel) {
                            // The unpair dialog starts hidden.
                            rememberedDialogVisible = SnapshotStates.stateOf(falseOption);
                            composer.updateRememberedValue(rememberedDialogVisible);
                        }
                        MutableState dialogVisible = (MutableState) rememberedDialogVisible;
                        Object onUnpairClick = composer.rememberedValue();
                        if (onUnpairClick == sentinel) {
                            onUnpairClick = new ToggleAction(dialogVisible, (byte) 3);
                            composer.updateRememberedValue(onUnpairClick);
                        }
                        // The unpair button's callback is ToggleAction kind 3 over dialogVisible.
                        // It has no key, so it is built once.
                        Buttons.button((Function0) onUnpairClick, EmptyModifier.INSTANCE, false, null, null, null, null, MainLabels.dialogButtonLabel, composer, 805306422, 508);
                        // The dialog is drawn only while dialogVisible is true. Its dismiss
                        // callback is ToggleAction kind 4 over the same state.
                        if ((Boolean) dialogVisible.getValue()) {
                            composer.startReplaceGroup(-9172242);
                            Object onDismissDialog = composer.rememberedValue();
                            if (onDismissDialog == sentinel) {
                                onDismissDialog = new ToggleAction(dialogVisible, (byte) 4);
                                composer.updateRememberedValue(onDismissDialog);
                            }
                            // The confirm and dismiss contents are remembered under fixed keys,
                            // and both hold dialogVisible.
                            Dialogs.alert((Function0) onDismissDialog, ComposableLambdas.remember(1460315609, new ContentLambda(activity, dialogVisible, (byte) 7), composer), null,
                                    ComposableLambdas.remember(-462934821, new StateLambda(dialogVisible, (byte) 1), composer), MainLabels.dialogTitle, MainLabels.dialogText, null, 0L, 0L, 0L, 0L,
                                    null, composer, 1772598);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(-8666756);
                            composer.endGroup(false);
                        }
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unitResult;
            }
            case 1: {
                ModifierChain modifier = (ModifierChain) arg0;
                SurfaceShape shape = (SurfaceShape) arg1;
                CardColors colors = (CardColors) arg2;
                CardElevation elevation = (CardElevation) arg3;
                ComposableBlock content = (ComposableBlock) arg4;
                UiComposer composer = (UiComposer) composerArg;
                // Everything is forwarded to card with a fixed changed mask. Both the incoming
                // composer flags and the kind-0 logic are bypassed.
                UiElements.card(modifier, shape, colors, elevation, content, composer, ChangedFlags.update(196615));
                return unitResult;
            }
            default: {
                ModifierChain modifier = (ModifierChain) arg0;
                MutableState state = (MutableState) arg1;
                ComposableBlock content = (ComposableBlock) arg2;
                ComposableBlock row = (ComposableBlock) arg3;
                Function0 rowArgument = (Function0) arg4;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) flagsArg;
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    Object rememberedAction = composer.rememberedValue();
                    if (rememberedAction == sentinel) {
                        // The callback holds state and is attached through Modifiers.onPlaced, so
                        // placement of the box reaches that state.
                        rememberedAction = new RememberAction(state, (byte) 4);
                        composer.updateRememberedValue(rememberedAction);
                    }
                    ModifierChain callbackModifier = Modifiers.onPlaced(modifier, (Function1) rememberedAction);
                    // The box centers its children. The second argument is true.
                    MeasurePolicy measureRule = BoxLayouts.boxMeasurePolicy(AlignmentConstants.center, true);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValues locals = composer.localValues();
                    ModifierChain materialized = UiElements.materialize(composer, callbackModifier);
                    // On first insertion a new layout node is created from the factory. On
                    // recomposition the existing node is reused.
                    composer.beginNode();
                    if (composer.inserting) {
                        composer.createNode(LayoutNodes.factory);
                    } else {
                        composer.reuseNode();
                    }
                    // The measure policy, locals and key hash are written before refreshNode, and
                    // the modifier after it. The node is then fully set up before any children are
                    // emitted.
                    Updaters.update(UiNodes.setMeasurePolicy, composer, measureRule);
                    Updaters.update(UiNodes.setLocals, composer, locals);
                    Updaters.update(UiNodes.setKeyHash, composer, keyHash);
                    Updaters.refreshNode(composer);
                    Updaters.update(UiNodes.setModifier, composer, materialized);
                    // The content is emitted first and then the row, which is given rowArgument.
                    // endGroup(true) closes the node group opened by beginNode.
                    content.call(composer, 0);
                    row.invoke(rowArgument, composer, 6);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitResult;
            }
        }
    }

    /**
     * The caller picks kind directly. It must match the types of arg0 to arg4.
     */
    public PairingScreenContent(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, byte kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }
}
