/*
 * Shows and edits a server's settings in an activity whose UI is drawn by composer-driven
 * functions over snapshot state fields. onCreate loads the stored server config, closes the screen
 * if there is none, installs content, and starts a first ServerAction through runRequest. content
 * reads the state fields on every recomposition: while settings is null it shows a loading or
 * failure line, and once applySettings has stored a JSON object it shows the form. Each form
 * control writes back through a remembered SettingsFieldSetter, and the two buttons run
 * ServerActions built with the same client. runRequest sets loading first, and that flag disables
 * both buttons.
 */
package io.github.galtetor.rwr.ui;

import android.os.Bundle;

import org.json.JSONObject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.ActivityLambda;
import unnamed.AlignmentLambda;
import unnamed.HostActivity;
import unnamed.Buttons;
import unnamed.ColorPalette;
import unnamed.ColumnLayout;
import unnamed.ColumnMeasurePolicy;
import unnamed.ComposableBlock;
import unnamed.ComposableLambdas;
import unnamed.Updaters;
import unnamed.SnapshotStates;
import unnamed.ServerConfigStore;
import unnamed.ContentHost;
import unnamed.ContentLambda;
import unnamed.CoroutineBuilders;
import unnamed.LifecycleScopes;
import unnamed.EdgeToEdge;
import unnamed.SlotMarker;
import unnamed.EmptyModifier;
import unnamed.FillModifier;
import unnamed.SizeModifiers;
import unnamed.FontWeights;
import unnamed.RowArrangements;
import unnamed.Modifiers;
import unnamed.KeyboardSettings;
import unnamed.LayoutNodes;
import unnamed.LocalValues;
import unnamed.MaskedTransformation;
import unnamed.UiElements;
import unnamed.MutableState;
import unnamed.Paddings;
import unnamed.PaletteLocal;
import unnamed.RestartScope;
import unnamed.RowLayout;
import unnamed.RowMeasurePolicy;
import unnamed.ServerAction;
import unnamed.ServerConfig;
import unnamed.SettingsFieldSetter;
import unnamed.SettingsLabels;
import unnamed.ComposeSlots;
import unnamed.SpacedArrangement;
import unnamed.SuspendBlock;
import unnamed.SwitchRowRestarter;
import unnamed.Toggles;
import unnamed.TextComposables;
import unnamed.TextFields;
import unnamed.TypeScale;
import unnamed.TypographyLocal;
import unnamed.UiComposer;
import unnamed.AlignmentConstants;
import unnamed.UiNodes;
import unnamed.ModifierChain;
import unnamed.Scrolling;
import unnamed.VerticalAlignment;
import unnamed.WeightModifier;

/** Screen for viewing and editing the server's settings. */
public final class ServerSettingsActivity extends HostActivity {
    /**
     * Stays null until applySettings stores a payload, and content uses that null to choose
     * between the placeholder text and the full form.
     */
    public final MutableState settings = SnapshotStates.stateOf(null);          // server settings payload
    public final MutableState errorMessage = SnapshotStates.stateOf(null);      // server error message, if any
    /**
     * Set to true by runRequest before each launch; content reads it for the placeholder wording
     * and for enabling the two buttons.
     */
    public final MutableState loading = SnapshotStates.stateOf(Boolean.FALSE);  // request in progress
    public final MutableState immichEnabled = SnapshotStates.stateOf(Boolean.FALSE); // immich enabled
    public final MutableState immichUrl = SnapshotStates.stateOf("");           // immich url
    /**
     * applySettings always resets this to an empty string, so the field starts blank after each
     * load, even when the server reports a stored key.
     */
    public final MutableState immichApiKey = SnapshotStates.stateOf("");        // new api key being entered
    public final MutableState immichApiKeySet = SnapshotStates.stateOf(Boolean.FALSE); // api key already set on the server
    public final MutableState immichAlbum = SnapshotStates.stateOf("");         // immich album
    public final MutableState immichAllowHttp = SnapshotStates.stateOf(false);  // allow plain HTTP to Immich
    public final MutableState keepEvents = SnapshotStates.stateOf(true);        // keep event clips / snapshots
    /**
     * Kept as text because the outlined field edits a String; applySettings writes the server's
     * integer back with String.valueOf, and its fallback of 7 matches this initial value.
     */
    public final MutableState retentionDays = SnapshotStates.stateOf("7");      // retention days
    /**
     * Also held as text for its field; the fallback of 16 in applySettings matches this initial
     * value.
     */
    public final MutableState minFacePx = SnapshotStates.stateOf("16");         // detector: min face px

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without a stored config there is nothing to talk to, so the activity finishes before any
        // content or request is set up.
        ServerConfig client = ServerConfigStore.load(this);
        if (client == null) { finish(); return; }
        EdgeToEdge.enable(this);
        // The content lambda captures the loaded client, so every recomposition of content renders
        // against this one config.
        ContentHost.setContent(this, new ComposableBlock(-2116339263, true, new ContentLambda(this, client, (byte) 1)));
        // Runs after setContent, so loading is already true by the first frame and the placeholder
        // reads "Loading…" rather than the failure text.
        runRequest(new ServerAction(client, this, (byte) 2));
    }

    public final void content(ServerConfig client, UiComposer composer, int changed) {
        composer.beginRestartGroup(738207691);
        // Packs change bits: 4 or 2 for client, and 32 or 16 for this activity, merged with the
        // caller's flags. For example, if neither changed and changed is 0, dirty is 2|16 = 18.
        int dirty = (composer.changed(client) ? 4 : 2) | changed | (composer.changedInstance(this) ? 32 : 16);
        boolean isNode = true;
        // The mask 19 keeps the client bit 2, the activity bit 16 and the forced bit 1. Only the
        // value 18 (both unchanged, not forced) lets the composer skip, so a changed client gives
        // 4|16 = 20, and 20 & 19 = 16 forces a run.
        if (!composer.shouldRun(dirty & 1, (dirty & 19) != 18)) {
            composer.skipToGroupEnd();
        } else {
            // Modifiers are applied inside-out: fill the whole area, respect safe insets, scroll
            // vertically with a remembered scroll state, then pad by 16.
            ModifierChain columnModifier = Paddings.all(Scrolling.verticalScroll(Modifiers.safeInsets(SizeModifiers.fillAll), Scrolling.rememberScroll(composer)), 16f);
            // Column children are spaced 10 apart.
            ColumnMeasurePolicy columnPolicy = ColumnLayout.columnPolicy(new SpacedArrangement(10f, new AlignmentLambda((byte) 2)), composer, 6);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues locals = composer.localValues();
            ModifierChain materialized = UiElements.materialize(composer, columnModifier);
            composer.beginNode();
            // A node is created only when the composer is inserting new content; otherwise the
            // existing node is reused, and the updaters below refresh its policy, locals, key hash
            // and modifier.
            if (composer.inserting) {
                composer.createNode(LayoutNodes.factory);
            } else {
                composer.reuseNode();
            }
            Updaters.update(UiNodes.setMeasurePolicy, composer, columnPolicy);
            Updaters.update(UiNodes.setLocals, composer, locals);
            Updaters.update(UiNodes.setKeyHash, composer, Integer.valueOf(keyHash));
            Updaters.refreshNode(composer);
            Updaters.update(UiNodes.setModifier, composer, materialized);
            boolean clientChanged = false;
            // Closed by the second endGroup in the placeholder branch or by the endGroup after the
            // button row, so both branches leave the group nesting balanced.
            composer.startReplaceGroup(-1654366608);
            TextComposables.text("Server settings", null, 0L, 0L, FontWeights.strong, null, 0L, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(TypographyLocal.typographyKey)).headingStyle, composer, 1572870, 131006);
            TextComposables.text(client.baseUrl, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(TypographyLocal.typographyKey)).noteStyle, composer, 0, 131070);
            String errorText = (String) errorMessage.getValue();
            // The error line sits in its own replace group keyed apart from the empty branch, so
            // the error appearing or clearing swaps only that group.
            if (errorText != null) {
                composer.startReplaceGroup(-1654258202);
                TextComposables.text(errorText, null, ((ColorPalette) composer.consume(PaletteLocal.paletteKey)).errorColor, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262138);
                composer.endGroup(false);
            } else {
                // An empty group with a different key keeps the slot structure parallel to the
                // branch that shows an error.
                composer.startReplaceGroup(-1654258203);
                composer.endGroup(false);
            }
            JSONObject settingsJson = (JSONObject) settings.getValue();
            // A null payload means applySettings has not run yet. This can mean a request is still
            // pending or the last one did not deliver settings, and the loading flag tells the two
            // apart.
            if (settingsJson == null) {
                composer.startReplaceGroup(-1654164923);
                TextComposables.text(((Boolean) loading.getValue()).booleanValue() ? "Loading…" : "Could not load the settings.", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                composer.endGroup(false);
                // Closes the replace group opened before the title. The column node itself is
                // closed by the endGroup after this if/else.
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1654045759);
                composer.endGroup(false);
                TextComposables.text("Immich", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(TypographyLocal.typographyKey)).titleText, composer, 6, 131070);
                boolean immichEnabledValue = ((Boolean) immichEnabled.getValue()).booleanValue();
                // Each control's callback is cached in the composer's slot table and rebuilt only
                // when this activity instance changes or the slot is still empty, so
                // recompositions hand the controls the same callback object.
                boolean enabledDirty = composer.changedInstance(this);
                Object onEnabledChange = composer.rememberedValue();
                SlotMarker empty = ComposeSlots.empty;
                if (enabledDirty || onEnabledChange == empty) {
                    onEnabledChange = new SettingsFieldSetter(this, (byte) 5);
                    composer.updateRememberedValue(onEnabledChange);
                }
                // Shifting dirty left by 6 moves this activity's 16/32 bits into 1024/2048, inside
                // the receiver mask 7168 of switchRow. The 6 tells switchRow that the literal
                // label needs no comparison.
                switchRow("Upload to Immich", immichEnabledValue, (Function1) onEnabledChange, composer, (dirty << 6) & 7168 | 6);
                String urlValue = (String) immichUrl.getValue();
                boolean urlDirty = composer.changedInstance(this);
                Object onUrlChange = composer.rememberedValue();
                if (urlDirty || onUrlChange == empty) {
                    onUrlChange = new SettingsFieldSetter(this, (byte) 6);
                    composer.updateRememberedValue(onUrlChange);
                }
                FillModifier fullWidth = SizeModifiers.fillWidth;
                TextFields.outlined(urlValue, (Function1) onUrlChange, fullWidth, false, null, SettingsLabels.urlLabel, null, null, null, true, 0, 0, null, null, composer, 1573248, 12582912, 8257464);
                String apiKeyValue = (String) immichApiKey.getValue();
                // The API key field gets a masking transformation and its own keyboard settings,
                // and its label comes from a remembered composable lambda rather than a fixed
                // label.
                MaskedTransformation apiKeyMask = new MaskedTransformation();
                KeyboardSettings apiKeyKeyboard = new KeyboardSettings(7, 123);
                boolean apiKeyDirty = composer.changedInstance(this);
                Object onApiKeyChange = composer.rememberedValue();
                if (apiKeyDirty || onApiKeyChange == empty) {
                    onApiKeyChange = new SettingsFieldSetter(this, (byte) 7);
                    composer.updateRememberedValue(onApiKeyChange);
                }
                TextFields.outlined(apiKeyValue, (Function1) onApiKeyChange, fullWidth, false, null, ComposableLambdas.remember(202100946, new ActivityLambda(this, (byte) 19), composer), apiKeyMask, apiKeyKeyboard, null, true, 0, 0, null, null, composer, 1573248, 12779520, 8208312);
                TextComposables.text("Key permissions: asset.upload, plus album.read, album.create, albumAsset.create for the album. The key is stored on your server only and is never shown again.", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(TypographyLocal.typographyKey)).noteStyle, composer, 0, 131070);
                String albumValue = (String) immichAlbum.getValue();
                boolean albumDirty = composer.changedInstance(this);
                Object onAlbumChange = composer.rememberedValue();
                if (albumDirty || onAlbumChange == empty) {
                    onAlbumChange = new SettingsFieldSetter(this, (byte) 0);
                    composer.updateRememberedValue(onAlbumChange);
                }
                TextFields.outlined(albumValue, (Function1) onAlbumChange, fullWidth, false, null, SettingsLabels.albumLabel, null, null, null, true, 0, 0, null, null, composer, 1573248, 12582912, 8257464);
                boolean allowHttpValue = ((Boolean) immichAllowHttp.getValue()).booleanValue();
                boolean allowHttpDirty = composer.changedInstance(this);
                Object onAllowHttpChange = composer.rememberedValue();
                if (allowHttpDirty || onAllowHttpChange == empty) {
                    onAllowHttpChange = new SettingsFieldSetter(this, (byte) 1);
                    composer.updateRememberedValue(onAllowHttpChange);
                }
                switchRow("Allow plain HTTP (insecure, LAN only)", allowHttpValue, (Function1) onAllowHttpChange, composer, (dirty << 6) & 7168 | 6);
                TextComposables.text("Event history", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(TypographyLocal.typographyKey)).titleText, composer, 6, 131070);
                boolean keepEventsValue = ((Boolean) keepEvents.getValue()).booleanValue();
                boolean keepEventsDirty = composer.changedInstance(this);
                Object onKeepEventsChange = composer.rememberedValue();
                if (keepEventsDirty || onKeepEventsChange == empty) {
                    onKeepEventsChange = new SettingsFieldSetter(this, (byte) 2);
                    composer.updateRememberedValue(onKeepEventsChange);
                }
                switchRow("Keep snapshots and clips on the server", keepEventsValue, (Function1) onKeepEventsChange, composer, (dirty << 6) & 7168 | 6);
                String retentionValue = (String) retentionDays.getValue();
                // The retention and minimum-face fields share the same keyboard settings. Their
                // text is stored as typed, with no parsing here.
                KeyboardSettings retentionKeyboard = new KeyboardSettings(3, 123);
                boolean retentionDirty = composer.changedInstance(this);
                Object onRetentionChange = composer.rememberedValue();
                if (retentionDirty || onRetentionChange == empty) {
                    onRetentionChange = new SettingsFieldSetter(this, (byte) 3);
                    composer.updateRememberedValue(onRetentionChange);
                }
                TextFields.outlined(retentionValue, (Function1) onRetentionChange, fullWidth, false, null, SettingsLabels.retentionLabel, null, retentionKeyboard, null, true, 0, 0, null, null, composer, 1573248, 12779520, 8224696);
                TextComposables.text("Detector", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(TypographyLocal.typographyKey)).titleText, composer, 6, 131070);
                String minFaceValue = (String) minFacePx.getValue();
                KeyboardSettings minFaceKeyboard = new KeyboardSettings(3, 123);
                boolean minFaceDirty = composer.changedInstance(this);
                Object onMinFaceChange = composer.rememberedValue();
                if (minFaceDirty || onMinFaceChange == empty) {
                    onMinFaceChange = new SettingsFieldSetter(this, (byte) 4);
                    composer.updateRememberedValue(onMinFaceChange);
                }
                TextFields.outlined(minFaceValue, (Function1) onMinFaceChange, fullWidth, false, null, SettingsLabels.minFaceLabel, null, minFaceKeyboard, null, true, 0, 0, null, null, composer, 1573248, 12779520, 8224696);
                // The action buttons sit in a row spaced 8 apart and aligned to the top.
                RowMeasurePolicy rowPolicy = RowLayout.rowPolicy(new SpacedArrangement(8f, new AlignmentLambda((byte) 2)), AlignmentConstants.top, composer, 6);
                int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalValues rowLocals = composer.localValues();
                ModifierChain rowModifier = UiElements.materialize(composer, EmptyModifier.INSTANCE);
                composer.beginNode();
                if (composer.inserting) {
                    composer.createNode(LayoutNodes.factory);
                } else {
                    composer.reuseNode();
                }
                Updaters.update(UiNodes.setMeasurePolicy, composer, rowPolicy);
                Updaters.update(UiNodes.setLocals, composer, rowLocals);
                Updaters.update(UiNodes.setKeyHash, composer, rowKeyHash);
                Updaters.refreshNode(composer);
                Updaters.update(UiNodes.setModifier, composer, rowModifier);
                // Both buttons are disabled while a request runs, so a second request cannot be
                // launched from this screen until loading is cleared.
                boolean primaryEnabled = !((Boolean) loading.getValue()).booleanValue();
                boolean primaryDirty = composer.changedInstance(this);
                // Per the packing above, (dirty & 14) == 4 means the client changed. The action
                // captures the client, so it must be rebuilt when either the client or the
                // activity changes.
                boolean primaryKeysChanged = ((dirty & 14) == 4) | primaryDirty;
                Object onPrimaryClick = composer.rememberedValue();
                if (primaryKeysChanged || onPrimaryClick == empty) {
                    onPrimaryClick = new ServerAction(this, client, (byte) 0);
                    composer.updateRememberedValue(onPrimaryClick);
                }
                Buttons.filledButton((Function0) onPrimaryClick, null, primaryEnabled, null, null, null, null, null, SettingsLabels.primaryButtonLabel, composer, 805306368, 506);
                boolean secondaryEnabled = !((Boolean) loading.getValue()).booleanValue();
                // Same client-changed test as for the first button, kept in clientChanged so the
                // second remembered action is rebuilt under identical conditions.
                if ((dirty & 14) == 4) {
                    clientChanged = true;
                }
                boolean secondaryDirty = composer.changedInstance(this) | clientChanged;
                Object onSecondaryClick = composer.rememberedValue();
                if (secondaryDirty || onSecondaryClick == empty) {
                    onSecondaryClick = new ServerAction(this, client, (byte) 3);
                    composer.updateRememberedValue(onSecondaryClick);
                }
                Buttons.outlinedButton((Function0) onSecondaryClick, null, secondaryEnabled, null, null, null, null, SettingsLabels.secondaryButtonLabel, composer, 805306368, 506);
                // Closes the button row node opened above.
                composer.endGroup(isNode);
                // Closes the replace group opened before the title, mirroring the placeholder
                // branch.
                composer.endGroup(false);
            }
            // Closes the column node in both branches.
            composer.endGroup(isNode);
        }
        // A scope is returned only when this group read state that can change. Storing a
        // ContentLambda with the same client and the original flags lets the composer rerun
        // content on its own.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ContentLambda(this, client, changed);
        }
    }

    public final void switchRow(String label, boolean checked, Function1 onCheckedChange, UiComposer composer, int changed) {
        int dirty;
        composer.beginRestartGroup(469639517);
        // A caller that sets either label bit (content passes 6) skips the comparison, and those
        // bits stay in dirty as given.
        if ((changed & 6) == 0) {
            int labelChanged = composer.changed(label) ? 4 : 2;
            dirty = labelChanged | changed;
        } else {
            dirty = changed;
        }
        // Checked is compared only when the caller sent no bits for it, giving 32 if it changed
        // and 16 if not.
        if ((changed & 48) == 0) {
            dirty |= composer.changedBoolean(checked) ? 32 : 16;
        }
        // The callback is compared by instance, giving 256 or 128. This is why content caches its
        // setters, since a new object each time would defeat skipping here.
        if ((changed & 384) == 0) {
            dirty |= composer.changedInstance(onCheckedChange) ? 256 : 128;
        }
        // 147 keeps the bits 128, 16, 2 and 1, and only 146 (all three unchanged, not forced)
        // skips. For example, flipping checked turns 16 into 32, so dirty & 147 becomes 130 and
        // the row recomposes.
        if (composer.shouldRun(dirty & 1, (dirty & 147) != 146)) {
            FillModifier fullWidth = SizeModifiers.fillWidth;
            VerticalAlignment alignment = AlignmentConstants.centerVertically;
            RowMeasurePolicy rowPolicy = RowLayout.rowPolicy(RowArrangements.start, alignment, composer, 48);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues locals = composer.localValues();
            ModifierChain materialized = UiElements.materialize(composer, fullWidth);
            composer.beginNode();
            if (composer.inserting) {
                composer.createNode(LayoutNodes.factory);
            } else {
                composer.reuseNode();
            }
            Updaters.update(UiNodes.setMeasurePolicy, composer, rowPolicy);
            Updaters.update(UiNodes.setLocals, composer, locals);
            Updaters.update(UiNodes.setKeyHash, composer, Integer.valueOf(keyHash));
            Updaters.refreshNode(composer);
            Updaters.update(UiNodes.setModifier, composer, materialized);
            // The weight of 1 lets the label take the leftover width, pushing the toggle to the
            // end of the full-width row. dirty & 14 passes the label's bits on as the text's first
            // parameter.
            TextComposables.text(label, new WeightModifier(1.0f, true), 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, dirty & 14, 262140);
            // Shifting right by 3 moves checked's bits (16..112) to 2..14 and the callback's bits
            // (128..896) to 16..112, the toggle's first two parameter slots.
            Toggles.toggle(checked, onCheckedChange, null, false, null, composer, (dirty >> 3) & 126);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Captures the original arguments so the composer can rerun this row alone when state
            // it read changes.
            scope.block = new SwitchRowRestarter(this, label, checked, onCheckedChange, changed);
        }
    }

    /** Marks a request as running and launches it on the lifecycle scope. */
    public final void runRequest(Function0 request) {
        // Set on the calling thread before launching, so the next recomposition already disables
        // the buttons. The launched block is what finishes the request.
        loading.setValue(Boolean.TRUE);
        // The coroutine is tied to the activity's lifecycle scope, so its lifetime follows this
        // activity's lifecycle.
        CoroutineBuilders.launch(LifecycleScopes.scopeOf(this), null, null, new SuspendBlock(this, request, null, (byte) 28), 3);
    }

    public final void applySettings(JSONObject jsonObject) {
        // Stored first, so the form replaces the placeholder on the next recomposition. jsonObject
        // must not be null, since every line below calls it.
        this.settings.setValue(jsonObject);
        // optBoolean yields false for a missing key and optString yields an empty string, so an
        // absent Immich section leaves upload off with blank fields.
        this.immichEnabled.setValue(Boolean.valueOf(jsonObject.optBoolean("immich_enabled")));
        this.immichUrl.setValue(jsonObject.optString("immich_url"));
        this.immichApiKeySet.setValue(Boolean.valueOf(jsonObject.optBoolean("immich_api_key_set")));
        // Cleared on every load so that editing starts from an empty key.
        this.immichApiKey.setValue("");
        this.immichAlbum.setValue(jsonObject.optString("immich_album"));
        this.immichAllowHttp.setValue(Boolean.valueOf(jsonObject.optBoolean("immich_allow_http")));
        // Missing keep_events defaults to true, unlike the other switches.
        this.keepEvents.setValue(Boolean.valueOf(jsonObject.optBoolean("keep_events", true)));
        // optInt falls back to 7 when the key is missing or the value is not a number, so
        // {"retention_days":30} gives "30" and {} gives "7".
        this.retentionDays.setValue(String.valueOf(jsonObject.optInt("retention_days", 7)));
        // Same conversion for the detector size, with 16 as the fallback.
        this.minFacePx.setValue(String.valueOf(jsonObject.optInt("min_face_px", 16)));
    }
}
