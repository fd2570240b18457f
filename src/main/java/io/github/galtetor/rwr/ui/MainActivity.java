/*
 * Builds the app's main settings screen through a UI composer and refreshes it on every resume.
 * onCreate creates the prefs and hands a content block to the host. Content lays out a scrolling
 * column with a title, an intro text, a status card, a run of titled sections and a closing tip.
 * onResume bumps resumeCount, which Content reads, and reloads the stored ServerConfig into
 * serverConfigState, which ServerSection reads, so both reach the screen. Each composable method
 * packs change flags into an int, skips its body when nothing it tests has changed, and registers
 * a restart block carrying the caller's original flags when the composer returns a scope.
 */
package io.github.galtetor.rwr.ui;

import android.app.StatusBarManager;
import android.content.ComponentName;
import android.graphics.drawable.Icon;
import android.os.Bundle;

import io.github.galtetor.rwr.R;
import io.github.galtetor.rwr.detection.WatcherService;
import io.github.galtetor.rwr.tile.WatchTileService;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import unnamed.LabelRestartLambda;
import unnamed.TypeScale;
import unnamed.ComposableBlock;
import unnamed.ServerConfig;
import unnamed.AlignmentLambda;
import unnamed.PermissionResultCallback;
import unnamed.StatusContentLambda;
import unnamed.ModifierChain;
import unnamed.SpacedArrangement;
import unnamed.TypographyLocal;
import unnamed.CoroutineBuilders;
import unnamed.LifecycleScopes;
import unnamed.FontWeights;
import unnamed.SnapshotStates;
import unnamed.SizeModifiers;
import unnamed.UnpairCoroutine;
import unnamed.TextComposables;
import unnamed.ServerConfigStore;
import unnamed.BoundContentLambda;
import unnamed.UiElements;
import unnamed.ColorPalette;
import unnamed.ClickHandlerLambda;
import unnamed.LocalKey;
import unnamed.PaletteLocal;
import unnamed.RowLayout;
import unnamed.RowMeasurePolicy;
import unnamed.MainLabels;
import unnamed.Modifiers;
import unnamed.Updaters;
import unnamed.Scrolling;
import unnamed.ResultContract;
import unnamed.ChoiceChips;
import unnamed.ColumnLayout;
import unnamed.StateHolder;
import unnamed.IntState;
import unnamed.RowArrangements;
import unnamed.ColumnMeasurePolicy;
import unnamed.ComposableLambdas;
import unnamed.Buttons;
import unnamed.UiComposer;
import unnamed.SettingsContentLambda;
import unnamed.Toggles;
import unnamed.LayoutNodes;
import unnamed.SectionRestartLambda;
import unnamed.VerticalAlignment;
import unnamed.MutableState;
import unnamed.ComposeSlots;
import unnamed.HostActivity;
import unnamed.AlignmentConstants;
import unnamed.UiNodes;
import unnamed.FillModifier;
import unnamed.TextStyle;
import unnamed.ContentHost;
import unnamed.ResultLauncher;
import unnamed.AppPrefs;
import unnamed.RestartScope;
import unnamed.PairingScreenContent;
import unnamed.ItemsListRestartLambda;
import unnamed.Paddings;
import unnamed.EdgeToEdge;
import unnamed.LocalValues;
import unnamed.WeightModifier;
import unnamed.RowRestartLambda;
import unnamed.EmptyModifier;

// Main screen: watcher status, settings sections and server pairing.
public final class MainActivity extends HostActivity {

    /**
     * Counter bumped in each onResume. Content reads it only to subscribe, so its value is never
     * shown.
     */
    public final IntState resumeCount = new IntState(0);
    
    /**
     * Registered in the constructor, so it exists before onCreate runs; its result callback
     * receives this activity.
     */
    public final ResultLauncher launcher;
    /**
     * Holds the last ServerConfig loaded in onResume. It is null before the first resume or when
     * the load gives null. ServerSection reads it during composition.
     */
    public final MutableState serverConfigState = SnapshotStates.stateOf(null);
    public AppPrefs prefs;

    public boolean started;

    public MainActivity() {
        ResultContract contract = new ResultContract((byte) 0);
        launcher = registerForResult(new PermissionResultCallback(this, (byte) 6), contract);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created before setContent, so the prefs exist before any composed content runs.
        prefs = new AppPrefs(this);
        EdgeToEdge.enable(this);
        SettingsContentLambda content = new SettingsContentLambda(this, (byte) 3);
        ContentHost.setContent(this, new ComposableBlock(-1361631205, true, content));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Bumped before the config reload, so the screen refreshes on every resume whatever the
        // load returns.
        resumeCount.setInt(resumeCount.getInt() + 1);
        // Reloaded on every resume, so a config stored while this activity was in the background
        // shows up on return.
        ServerConfig config = ServerConfigStore.load(this);
        serverConfigState.setValue(config);
        // With no stored config nothing is launched. Otherwise a coroutine in the scope
        // LifecycleScopes gives for this activity receives the loaded config and this activity.
        if (serverConfigState.getValue() == null)
            return;
        CoroutineBuilders.launch(LifecycleScopes.scopeOf(this), null, null, new UnpairCoroutine(config, this, null), 3);
    }

    /**
     * The status card's "Add quick settings tile" button (shown on API 33+): asks the system to add
     * the watch tile to the quick settings panel.
     */
    public final void requestTile() {
        StatusBarManager statusBar = getSystemService(StatusBarManager.class);
        // The component names WatchTileService in this package, labelled with the app name and
        // shown with the status icon. The result callback does nothing with the outcome.
        statusBar.requestAddTileService(new ComponentName(this, WatchTileService.class), getString(R.string.app_name),
                Icon.createWithResource(this, R.drawable.ic_stat_rwr), getMainExecutor(), result -> {
                });
    }
    


    /**
     * Root composable. Bit 1 of changed forces a run. Bits 2..3 record whether this activity instance
     * changed: 4 means changed, 2 means the same.
     */
    public final void Content(UiComposer composer, int changed) {
        composer.beginRestartGroup(-1059720621);
        int dirty = changed | (composer.changedInstance(this) ? 4 : 2);
        // This can skip only when the force bit is clear and this is unchanged. For example, changed = 0
        // with the same instance gives dirty = 2, and 2 & 3 == 2 allows the skip.
        if (composer.shouldRun(dirty & 1, (dirty & 3) != 2)) {
            // Collected as state, so a change in WatcherService.runningFlow recomposes this screen
            // and the status card gets the current value.
            StateHolder running = SnapshotStates.collectState(WatcherService.runningFlow, composer);
            // Read so the screen recomposes after each resume.
            resumeCount.getInt();
            // Built inside-out: fill the whole area, keep to the safe insets, scroll vertically
            // with a remembered scroll state, then pad 16 on every side.
            ModifierChain modifier = Paddings.all(Scrolling.verticalScroll(Modifiers.safeInsets(SizeModifiers.fillAll), Scrolling.rememberScroll(composer)), 16.0F);
            ColumnMeasurePolicy columnPolicy = ColumnLayout.columnPolicy(new SpacedArrangement(16.0F, new AlignmentLambda((byte) 2)), composer, 6);
            // This node setup, through the updates below, repeats in every layout method of this
            // class: take the key hash, the local values and the materialized modifier, then open
            // a node.
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalValues locals = composer.localValues();
            ModifierChain materialized = UiElements.materialize(composer, modifier);
            composer.beginNode();
            // A new node is created only on the first composition at this spot. Later passes reuse
            // the existing node and only push fresh values into it.
            if (composer.inserting) {
                composer.createNode(LayoutNodes.factory);
            } else {
                composer.reuseNode();
            }
            // The measure policy, locals, key hash and modifier are pushed on every pass, with the
            // refresh call between the key hash and the modifier.
            Updaters.update(UiNodes.setMeasurePolicy, composer, columnPolicy);
            Updaters.update(UiNodes.setLocals, composer, locals);
            Updaters.update(UiNodes.setKeyHash, composer, hashCode);
            Updaters.refreshNode(composer);
            Updaters.update(UiNodes.setModifier, composer, materialized);
            LocalKey typography = TypographyLocal.typographyKey;
            TextStyle heroStyle = ((TypeScale) composer.consume(typography)).heroStyle;
            TextComposables.text("RWR", null, 0L, 0L, FontWeights.strong, null, 0L, 0L, 0, false, 0, 0, heroStyle, composer, 1572870, 131006);
            TextComposables.text("Uses the front camera to spot people looking at your screen from behind, then alerts you with a snapshot or clip. They are saved to Pictures/RWR. Nothing leaves the phone unless you pair your own RWR server.", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(typography)).bodyStyle, composer, 0, 131070);
            // The status card's content block is remembered under a fixed key and captures the
            // collected running state and this activity.
            UiElements.card(SizeModifiers.fillWidth, null, null, null, ComposableLambdas.remember(-1174940821, new StatusContentLambda(running, this, (byte) 0), composer), composer, 196614);
            ComposableBlock permissions = ComposableLambdas.remember(-1223223900, new SettingsContentLambda(this, (byte) 6), composer);
            // 0x36 sets both bits of Section's title pair (6) and content pair (0x30), so Section
            // runs neither comparison, and with the force bit clear its test 0x36 & 0x13 = 18
            // allows a skip. This activity's bits move up into 0x380: dirty 4 gives 256 | 0x36 =
            // 310, and dirty 2 gives 128 | 0x36 = 182. Section never tests 0x380.
            int sectionFlags = dirty << 6 & 0x380 | 0x36;
            Section("Permissions", permissions, composer, sectionFlags);
            Section("Detection", ComposableLambdas.remember(-1684266995, new SettingsContentLambda(this, (byte) 7), composer), composer, sectionFlags);
            Section("Snapshots", ComposableLambdas.remember(668521836, new SettingsContentLambda(this, (byte) 8), composer), composer, sectionFlags);
            // Only mask 0xe of dirty passes on, so the force bit is dropped. ServerSection then
            // adds its own comparison of this activity.
            ServerSection(composer, dirty & 0xe);
            Section("Battery", ComposableLambdas.remember(-1273656629, new SettingsContentLambda(this, (byte) 9), composer), composer, sectionFlags);
            Section("Troubleshooting", ComposableLambdas.remember(1079132202, new SettingsContentLambda(this, (byte) 0), composer), composer, sectionFlags);
            TextStyle noteStyle = ((TypeScale) composer.consume(typography)).noteStyle;
            TextComposables.text("Tip: Android shows a green camera dot while RWR is watching. The camera is released automatically while the screen is off.", null, ((ColorPalette) composer.consume(PaletteLocal.paletteKey)).mutedColor, 0L, null, null, 0L, 0L, 0, false, 0, 0, noteStyle, composer, 0, 131066);
            // Closes the column node opened by beginNode.
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        // The restart block re-invokes with the caller's original changed, not the computed dirty, so
        // change bits are worked out again on the restart. A scope is attached only when the
        // composer returns one.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SettingsContentLambda(this, changed, (byte) 2);
        }
    }

    /**
     * Wraps content in a full-width card with this title. Bits 1..2 hold the title state (4 changed, 2
     * same) and bits 4..5 hold the content state (32 changed, 16 same). A caller can preset either
     * pair to skip that comparison.
     */
    public final void Section(String title, ComposableBlock content, UiComposer composer, int changed) {
        composer.beginRestartGroup(-32564928);
        int dirty = changed;
        // For example, changed = 0 with a title different from the last pass gives dirty = 4.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(title) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= (composer.changedInstance(content) ? 32 : 16);
        }
        // Skips only when the force bit is clear, the title is the same (2) and the content is the
        // same (16), that is dirty & 0x13 == 0x12 == 18.
        if (composer.shouldRun(dirty & 1, (dirty & 0x13) != 18)) {
            // The card's inner block is remembered under a fixed key and captures both title and
            // content.
            UiElements.card(SizeModifiers.fillWidth, null, null, null, ComposableLambdas.remember(1434236594, new StatusContentLambda(title, content, (byte) 3), composer), composer, 196614);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart passes the original changed, so any pairs the caller preset stay preset
            // on a restart.
            scope.block = new SectionRestartLambda(this, title, content, changed, (byte) 5);
        }
    }

    /**
     * Server settings card. It reads serverConfigState directly and collects three WatcherService
     * flows (server state, running state and live viewer count). It passes them, with this
     * activity, to the pairing content inside a Section titled Server.
     */
    public final void ServerSection(UiComposer composer, int changed) {
        composer.beginRestartGroup(1639074029);
        int dirty = changed | (composer.changedInstance(this) ? 4 : 2);
        if (composer.shouldRun(dirty & 1, (dirty & 3) != 2)) {
            // Read during composition, so a new config stored by onResume recomposes this section.
            ServerConfig config = (ServerConfig) serverConfigState.getValue();
            StateHolder serverState = SnapshotStates.collectState(WatcherService.serverState, composer);
            StateHolder running = SnapshotStates.collectState(WatcherService.runningFlow, composer);
            StateHolder liveViewers = SnapshotStates.collectState(WatcherService.liveViewerCountFlow, composer);
            // Uses the same flag packing as Content: 0x36 presets the title and content pairs, and
            // this method's activity bits go to 0x380.
            Section("Server", ComposableLambdas.remember(691438726, new PairingScreenContent(config, this, running, serverState, liveViewers, (byte) 0), composer), composer, dirty << 6 & 0x380 | 0x36);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SettingsContentLambda(this, changed, (byte) 4);
        }
    }

    /**
     * The title is never compared here; its bits come only from changed. Unless the caller sets bit 2
     * for it, the row always recomposes. For example, changed = 2 with ok and item unchanged gives 2 |
     * 16 | 128 = 146, which allows a skip.
     */
    public final void StatusRow(String title, boolean ok, Function0 item, UiComposer composer, int changed) {
        composer.beginRestartGroup(262525021);
        // ok maps to 32/16 and item to 256/128. The title pair (6) comes only from changed.
        int dirty = changed | (composer.changedBoolean(ok) ? 32 : 16) | (composer.changedInstance(item) ? 256 : 128);
        if (composer.shouldRun(dirty & 1, (dirty & 0x93) != 146)) {
            FillModifier fillWidth = SizeModifiers.fillWidth;
            VerticalAlignment alignment = AlignmentConstants.centerVertically;
            RowMeasurePolicy rowPolicy = RowLayout.rowPolicy(RowArrangements.start, alignment, composer, 48);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalValues locals = composer.localValues();
            ModifierChain materialized = UiElements.materialize(composer, fillWidth);
            composer.beginNode();
            if (composer.inserting) {
                composer.createNode(LayoutNodes.factory);
            } else {
                composer.reuseNode();
            }
            Updaters.update(UiNodes.setMeasurePolicy, composer, rowPolicy);
            Updaters.update(UiNodes.setLocals, composer, locals);
            Updaters.update(UiNodes.setKeyHash, composer, hashCode);
            Updaters.refreshNode(composer);
            Updaters.update(UiNodes.setModifier, composer, materialized);
            String label = (ok ? "\u2713 " : "\u2717 ").concat(title);
            WeightModifier weight = new WeightModifier(1.0F, true);
            TextComposables.text(label, weight, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262140);
            // The grant button appears only for a failed check. Each branch opens its own keyed
            // replace group, including the empty one.
            if (!ok) {
                composer.startReplaceGroup(-1154349055);
                UiElements.spacer(composer, SizeModifiers.width(EmptyModifier.INSTANCE, 8.0F));
                // item becomes the button's click handler. dirty >> 6 & 0xe moves item's 256/128
                // bits down to 4/2, so a changed item gives 256 >> 6 = 4.
                Buttons.textButton(item, null, false, null, null, null, null, MainLabels.grantButtonLabel, composer, dirty >> 6 & 0xe | 0x30000000, 510);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1154226047);
                composer.endGroup(false);
            }
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new RowRestartLambda(this, title, ok, item, changed, (byte) 0);
        }
    }

    /**
     * Change bits for checked are 32/16 and for the callback 256/128. As in StatusRow, the label's
     * bits come only from changed.
     */
    public final void SwitchRow(String label, boolean checked, Function1 onCheckedChange, UiComposer composer, int changed) {
        composer.beginRestartGroup(-609421897);
        int dirty = changed | (composer.changedBoolean(checked) ? 32 : 16) | (composer.changedInstance(onCheckedChange) ? 256 : 128);
        if (composer.shouldRun(dirty & 1, (dirty & 0x93) != 146)) {
            FillModifier fillWidth = SizeModifiers.fillWidth;
            VerticalAlignment alignment = AlignmentConstants.centerVertically;
            RowMeasurePolicy rowPolicy = RowLayout.rowPolicy(RowArrangements.start, alignment, composer, 48);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalValues locals = composer.localValues();
            ModifierChain materialized = UiElements.materialize(composer, fillWidth);
            composer.beginNode();
            if (composer.inserting) {
                composer.createNode(LayoutNodes.factory);
            } else {
                composer.reuseNode();
            }
            Updaters.update(UiNodes.setMeasurePolicy, composer, rowPolicy);
            Updaters.update(UiNodes.setLocals, composer, locals);
            Updaters.update(UiNodes.setKeyHash, composer, hashCode);
            Updaters.refreshNode(composer);
            Updaters.update(UiNodes.setModifier, composer, materialized);
            WeightModifier weight = new WeightModifier(1.0F, true);
            TextComposables.text(label, weight, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 262140);
            // dirty >> 3 & 0x7e moves checked's 32/16 to 4/2 and the callback's 256/128 to 32/16.
            // For example, checked changed with the same callback gives 32 | 128 = 160, and 160 >>
            // 3 = 20 = 4 | 16.
            Toggles.toggle(checked, onCheckedChange, null, false, null, composer, dirty >> 3 & 0x7e);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new RowRestartLambda(this, label, checked, onCheckedChange, changed, (byte) 1);
        }
    }

    /**
     * Muted note text. It skips only when text is unchanged (bit 2) and no run is forced.
     */
    public final void Label(String text, UiComposer composer, int changed) {
        composer.beginRestartGroup(-924049187);
        int dirty = changed;
        // For example, changed = 0 with the same text as the last pass gives dirty = 2, which
        // allows a skip.
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changed(text) ? 4 : 2);
        }
        if (composer.shouldRun(dirty & 1, (dirty & 3) != 2)) {
            TextStyle noteStyle = ((TypeScale) composer.consume(TypographyLocal.typographyKey)).noteStyle;
            // The text's change bits (dirty & 0xe) pass straight into text's first slot.
            TextComposables.text(text, null, ((ColorPalette) composer.consume(PaletteLocal.paletteKey)).mutedColor, 0L, null, null, 0L, 0L, 0, false, 0, 0, noteStyle, composer, dirty & 0xe, 131066);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new LabelRestartLambda(this, text, changed);
        }
    }

    /**
     * One chip per list element in a row spaced 8 apart. The chip equal to selection is shown as
     * selected. labelFor is never compared, so its bits (mask 0x380) come only from changed. An empty
     * list gives an empty row.
     */
    public final void ItemsList(List list, Object selection, Function1 labelFor, Function1 onSelect, UiComposer composer, int changed) {
        composer.beginRestartGroup(-1395865788);
        // Bit pairs: list 4/2 (compared only when the caller left mask 6 clear), selection 32/16
        // and onSelect 2048/1024. labelFor's 0x380 pair comes only from changed.
        int dirty = ((changed & 6) == 0 ? changed | (composer.changed(list) ? 4 : 2) : changed) | (composer.changed(selection) ? 32 : 16) | (composer.changedInstance(onSelect) ? 2048 : 1024);
        // 0x493 tests the force bit, list, selection, labelFor and onSelect, and 1170 = 2 + 16 +
        // 128 + 1024 means all are the same. For example, changed = 128 with every other input
        // unchanged gives exactly 1170 and skips.
        if (composer.shouldRun(dirty & 1, (dirty & 0x493) != 1170)) {
            RowMeasurePolicy rowPolicy = RowLayout.rowPolicy(new SpacedArrangement(8.0F, new AlignmentLambda((byte) 2)), AlignmentConstants.top, composer, 6);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalValues locals = composer.localValues();
            ModifierChain materialized = UiElements.materialize(composer, EmptyModifier.INSTANCE);
            composer.beginNode();
            if (composer.inserting) {
                composer.createNode(LayoutNodes.factory);
            } else {
                composer.reuseNode();
            }
            Updaters.update(UiNodes.setMeasurePolicy, composer, rowPolicy);
            Updaters.update(UiNodes.setLocals, composer, locals);
            Updaters.update(UiNodes.setKeyHash, composer, hashCode);
            Updaters.refreshNode(composer);
            Updaters.update(UiNodes.setModifier, composer, materialized);
            composer.startReplaceGroup(-1553247149);
            for (Object item : list) {
                // Kotlin's null-safe equality. Every item equal to selection is marked, so
                // duplicates are all selected, and a null selection marks only null items.
                boolean selected = Intrinsics.areEqual(item, selection);
                // True when onSelect changed (2048 within mask 0x1c00) or this item differs from
                // the last pass. The non-short-circuit | calls changedInstance(item) for every
                // item.
                boolean inputsChanged = (dirty & 0x1c00) == 2048 | composer.changedInstance(item);
                Object onClick = composer.rememberedValue();
                // The handler is rebuilt on a change or when the slot is still empty; otherwise
                // the remembered one is reused. It captures onSelect and this item.
                if (inputsChanged || onClick == ComposeSlots.empty) {
                    onClick = new ClickHandlerLambda(onSelect, item, (byte) 24);
                    composer.updateRememberedValue(onClick);
                }
                // Each chip's label block is remembered under a fixed key and captures labelFor
                // and the item.
                ChoiceChips.chip(selected, (Function0) onClick, ComposableLambdas.remember(116032312, new BoundContentLambda(labelFor, item, (byte) 6), composer), null, false, null, null, null, null, composer, 384, 4088);
            }
            composer.endGroup(false);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ItemsListRestartLambda(this, list, selection, labelFor, onSelect, changed);
        }
    }
}
