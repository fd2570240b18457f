package io.github.galtetor.rwr.ui;

import android.os.Bundle;

import org.json.JSONObject;

import unnamed.ActivityLambda;
import unnamed.Aligner;
import unnamed.BaseActivity;
import unnamed.Buttons;
import unnamed.Callback;
import unnamed.ColorLocals;
import unnamed.ColumnLayouts;
import unnamed.ColumnPolicy;
import unnamed.ComposableBlock;
import unnamed.ComposableLambdas;
import unnamed.ComposeHelpers;
import unnamed.ConnectionStore;
import unnamed.ContentHost;
import unnamed.ContentLambda;
import unnamed.Coroutines;
import unnamed.EdgeToEdge;
import unnamed.EmptyMarker;
import unnamed.EmptyModifier;
import unnamed.FillModifier;
import unnamed.FillModifiers;
import unnamed.FontWeights;
import unnamed.HorizontalArrangements;
import unnamed.InsetModifiers;
import unnamed.KeyboardSettings;
import unnamed.LayoutNodes;
import unnamed.LocalValues;
import unnamed.MaskedTransformation;
import unnamed.ModifierMaterializer;
import unnamed.ObservableState;
import unnamed.PaddingModifiers;
import unnamed.Palette;
import unnamed.RestartScope;
import unnamed.RowLayouts;
import unnamed.RowPolicy;
import unnamed.ServerAction;
import unnamed.ServerConnection;
import unnamed.SettingsFieldSetter;
import unnamed.SettingsLabels;
import unnamed.SlotMarkers;
import unnamed.SpacedArrangement;
import unnamed.SuspendBlock;
import unnamed.SwitchRowRestarter;
import unnamed.Switches;
import unnamed.TextComposables;
import unnamed.TextFields;
import unnamed.TextStyles;
import unnamed.TypographyLocals;
import unnamed.UiComposer;
import unnamed.UiConstants;
import unnamed.UiModifier;
import unnamed.UiSupport;
import unnamed.ValueCallback;
import unnamed.VerticalAlignment;
import unnamed.WeightModifier;

/** Screen for viewing and editing the server's settings. */
public final class ServerSettingsActivity extends BaseActivity {
    /**
     * Null until the first successful load. The form below renders only once this is set.
     */
    public final ObservableState settings = ComposeHelpers.mutableState(null);          // server settings payload
    public final ObservableState errorMessage = ComposeHelpers.mutableState(null);      // server error message, if any
    public final ObservableState loading = ComposeHelpers.mutableState(Boolean.FALSE);  // request in progress
    public final ObservableState immichEnabled = ComposeHelpers.mutableState(Boolean.FALSE); // immich enabled
    public final ObservableState immichUrl = ComposeHelpers.mutableState("");           // immich url
    /**
     * Holds only what the user types. An existing key is never loaded into this field.
     */
    public final ObservableState immichApiKey = ComposeHelpers.mutableState("");        // new api key being entered
    /**
     * Reports whether the server already holds a key, since the key itself is never returned.
     */
    public final ObservableState immichApiKeySet = ComposeHelpers.mutableState(Boolean.FALSE); // api key already set on the server
    public final ObservableState immichAlbum = ComposeHelpers.mutableState("");         // immich album
    public final ObservableState immichAllowHttp = ComposeHelpers.mutableState(false);  // allow plain HTTP to Immich
    public final ObservableState keepEvents = ComposeHelpers.mutableState(true);        // keep event clips / snapshots
    public final ObservableState retentionDays = ComposeHelpers.mutableState("7");      // retention days
    public final ObservableState minFacePx = ComposeHelpers.mutableState("16");         // detector: min face px

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ServerConnection client = ConnectionStore.get(this);
        // Without a stored connection there is nothing to show or fetch. The screen closes before
        // any content or request is set up.
        if (client == null) { finish(); return; }
        EdgeToEdge.enable(this);
        // Content is set before the request, so the loading text is visible while the first fetch
        // runs.
        ContentHost.setContent(this, new ComposableBlock(-2116339263, true, new ContentLambda(this, client, (byte) 1)));
        // The fetch runs on every creation, so a recreated activity reloads the settings from the
        // server.
        runRequest(new ServerAction(client, this, (byte) 2));
    }

    public final void content(ServerConnection client, UiComposer composer, int i) {
        composer.startRestartGroup(738207691);
        // Bit 1 forces a run; 2/4 mean the client is unchanged/changed and 16/32 the same for this
        // activity. The body is skipped only when both are unchanged and nothing forces it, i.e.
        // (dirty & 19) == 18.
        int dirty = (composer.changed(client) ? 4 : 2) | i | (composer.changedInstance(this) ? 32 : 16);
        boolean isNode = true;
        if (!composer.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            composer.skipToGroupEnd();
        } else {
            // Padding comes after the scroll, so the 16 margin scrolls with the content. The
            // insets stay outside the scroll.
            UiModifier columnModifier = PaddingModifiers.padding(UiSupport.verticalScroll(InsetModifiers.withInsets(FillModifiers.fullSize), UiSupport.rememberScroll(composer)), 16f);
            ColumnPolicy columnPolicy = ColumnLayouts.policy(new SpacedArrangement(10f, new Aligner((byte) 2)), composer, 6);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues locals = composer.currentLocals();
            UiModifier materialized = ModifierMaterializer.materialize(composer, columnModifier);
            composer.startReusableNode();
            // On the first composition a new layout node is created; later passes reuse the
            // existing one.
            if (composer.inserting) {
                composer.createNode(LayoutNodes.factory);
            } else {
                composer.useNode();
            }
            ComposeHelpers.setNodeProperty(UiConstants.setMeasurePolicy, composer, columnPolicy);
            ComposeHelpers.setNodeProperty(UiConstants.setLocals, composer, locals);
            ComposeHelpers.setNodeProperty(UiConstants.setKeyHash, composer, Integer.valueOf(keyHash));
            // The modifier is applied after node setup finishes, matching the order used for the
            // row and switch nodes.
            ComposeHelpers.finishNodeSetup(composer);
            ComposeHelpers.setNodeProperty(UiConstants.setModifier, composer, materialized);
            boolean clientChanged = false;
            composer.startReplaceGroup(-1654366608);
            TextComposables.text("Server settings", null, 0L, 0L, FontWeights.bold, null, 0L, 0L, 0, false, 0, 0, ((TextStyles) composer.consume(TypographyLocals.localTextStyles)).headline, composer, 1572870, 131006);
            TextComposables.text(client.address, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, ((TextStyles) composer.consume(TypographyLocals.localTextStyles)).caption, composer, 0, 131070);
            String errorText = (String) errorMessage.getValue();
            if (errorText != null) {
                composer.startReplaceGroup(-1654258202);
                TextComposables.text(errorText, null, ((Palette) composer.consume(ColorLocals.localPalette)).accent, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262138);
                composer.end(false);
            } else {
                // An empty group with a different key keeps the slot layout the same whether or
                // not an error is shown.
                composer.startReplaceGroup(-1654258203);
                composer.end(false);
            }
            JSONObject settingsJson = (JSONObject) settings.getValue();
            // A null payload means nothing has loaded yet or the last load failed. The loading
            // flag picks which message to show.
            if (settingsJson == null) {
                composer.startReplaceGroup(-1654164923);
                TextComposables.text(((Boolean) loading.getValue()).booleanValue() ? "Loading…" : "Could not load the settings.", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                composer.end(false);
                // The second end closes the group opened before the title. The loaded branch
                // closes that group further down instead, so each path ends it exactly once.
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1654045759);
                composer.end(false);
                TextComposables.text("Immich", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, ((TextStyles) composer.consume(TypographyLocals.localTextStyles)).title, composer, 6, 131070);
                boolean immichEnabledValue = ((Boolean) immichEnabled.getValue()).booleanValue();
                boolean enabledDirty = composer.changedInstance(this);
                // Remembered values are read in call order. Adding, removing or reordering any
                // remember block shifts every later slot. Each setter is rebuilt only when this
                // activity changes or the slot is still empty.
                Object onEnabledChange = composer.rememberedValue();
                EmptyMarker empty = SlotMarkers.empty;
                if (enabledDirty || onEnabledChange == empty) {
                    onEnabledChange = new SettingsFieldSetter(this, (byte) 5);
                    composer.updateRememberedValue(onEnabledChange);
                }
                // The 6 marks the label literal as static. Shifting by 6 moves this activity's
                // changed bits 16/32 to 1024/2048, inside the 7168 slot. The client bit 4 becomes
                // 256, which the mask drops.
                switchRow("Upload to Immich", immichEnabledValue, (ValueCallback) onEnabledChange, composer, (dirty << 6) & 7168 | 6);
                String urlValue = (String) immichUrl.getValue();
                boolean urlDirty = composer.changedInstance(this);
                Object onUrlChange = composer.rememberedValue();
                if (urlDirty || onUrlChange == empty) {
                    onUrlChange = new SettingsFieldSetter(this, (byte) 6);
                    composer.updateRememberedValue(onUrlChange);
                }
                FillModifier fullWidth = FillModifiers.fullWidth;
                TextFields.outlined(urlValue, (ValueCallback) onUrlChange, fullWidth, false, null, SettingsLabels.urlLabel, null, null, null, true, 0, 0, null, null, composer, 1573248, 12582912, 8257464);
                String apiKeyValue = (String) immichApiKey.getValue();
                // Masks the typed key on screen.
                MaskedTransformation apiKeyMask = new MaskedTransformation();
                KeyboardSettings apiKeyKeyboard = new KeyboardSettings(7, 123);
                boolean apiKeyDirty = composer.changedInstance(this);
                Object onApiKeyChange = composer.rememberedValue();
                if (apiKeyDirty || onApiKeyChange == empty) {
                    onApiKeyChange = new SettingsFieldSetter(this, (byte) 7);
                    composer.updateRememberedValue(onApiKeyChange);
                }
                TextFields.outlined(apiKeyValue, (ValueCallback) onApiKeyChange, fullWidth, false, null, ComposableLambdas.remember(202100946, new ActivityLambda(this, (byte) 19), composer), apiKeyMask, apiKeyKeyboard, null, true, 0, 0, null, null, composer, 1573248, 12779520, 8208312);
                // The key is shown only while typing, and applySettings clears the field after
                // each load.
                TextComposables.text("Key permissions: asset.upload, plus album.read, album.create, albumAsset.create for the album. The key is stored on your server only and is never shown again.", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, ((TextStyles) composer.consume(TypographyLocals.localTextStyles)).caption, composer, 0, 131070);
                String albumValue = (String) immichAlbum.getValue();
                boolean albumDirty = composer.changedInstance(this);
                Object onAlbumChange = composer.rememberedValue();
                if (albumDirty || onAlbumChange == empty) {
                    onAlbumChange = new SettingsFieldSetter(this, (byte) 0);
                    composer.updateRememberedValue(onAlbumChange);
                }
                TextFields.outlined(albumValue, (ValueCallback) onAlbumChange, fullWidth, false, null, SettingsLabels.albumLabel, null, null, null, true, 0, 0, null, null, composer, 1573248, 12582912, 8257464);
                boolean allowHttpValue = ((Boolean) immichAllowHttp.getValue()).booleanValue();
                boolean allowHttpDirty = composer.changedInstance(this);
                Object onAllowHttpChange = composer.rememberedValue();
                if (allowHttpDirty || onAllowHttpChange == empty) {
                    onAllowHttpChange = new SettingsFieldSetter(this, (byte) 1);
                    composer.updateRememberedValue(onAllowHttpChange);
                }
                switchRow("Allow plain HTTP (insecure, LAN only)", allowHttpValue, (ValueCallback) onAllowHttpChange, composer, (dirty << 6) & 7168 | 6);
                TextComposables.text("Event history", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, ((TextStyles) composer.consume(TypographyLocals.localTextStyles)).title, composer, 6, 131070);
                boolean keepEventsValue = ((Boolean) keepEvents.getValue()).booleanValue();
                boolean keepEventsDirty = composer.changedInstance(this);
                Object onKeepEventsChange = composer.rememberedValue();
                if (keepEventsDirty || onKeepEventsChange == empty) {
                    onKeepEventsChange = new SettingsFieldSetter(this, (byte) 2);
                    composer.updateRememberedValue(onKeepEventsChange);
                }
                switchRow("Keep snapshots and clips on the server", keepEventsValue, (ValueCallback) onKeepEventsChange, composer, (dirty << 6) & 7168 | 6);
                String retentionValue = (String) retentionDays.getValue();
                KeyboardSettings retentionKeyboard = new KeyboardSettings(3, 123);
                boolean retentionDirty = composer.changedInstance(this);
                Object onRetentionChange = composer.rememberedValue();
                if (retentionDirty || onRetentionChange == empty) {
                    onRetentionChange = new SettingsFieldSetter(this, (byte) 3);
                    composer.updateRememberedValue(onRetentionChange);
                }
                TextFields.outlined(retentionValue, (ValueCallback) onRetentionChange, fullWidth, false, null, SettingsLabels.retentionLabel, null, retentionKeyboard, null, true, 0, 0, null, null, composer, 1573248, 12779520, 8224696);
                TextComposables.text("Detector", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, ((TextStyles) composer.consume(TypographyLocals.localTextStyles)).title, composer, 6, 131070);
                String minFaceValue = (String) minFacePx.getValue();
                KeyboardSettings minFaceKeyboard = new KeyboardSettings(3, 123);
                boolean minFaceDirty = composer.changedInstance(this);
                Object onMinFaceChange = composer.rememberedValue();
                if (minFaceDirty || onMinFaceChange == empty) {
                    onMinFaceChange = new SettingsFieldSetter(this, (byte) 4);
                    composer.updateRememberedValue(onMinFaceChange);
                }
                TextFields.outlined(minFaceValue, (ValueCallback) onMinFaceChange, fullWidth, false, null, SettingsLabels.minFaceLabel, null, minFaceKeyboard, null, true, 0, 0, null, null, composer, 1573248, 12779520, 8224696);
                RowPolicy rowPolicy = RowLayouts.policy(new SpacedArrangement(8f, new Aligner((byte) 2)), UiConstants.topAlignment, composer, 6);
                int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalValues rowLocals = composer.currentLocals();
                UiModifier rowModifier = ModifierMaterializer.materialize(composer, EmptyModifier.instance);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(LayoutNodes.factory);
                } else {
                    composer.useNode();
                }
                ComposeHelpers.setNodeProperty(UiConstants.setMeasurePolicy, composer, rowPolicy);
                ComposeHelpers.setNodeProperty(UiConstants.setLocals, composer, rowLocals);
                ComposeHelpers.setNodeProperty(UiConstants.setKeyHash, composer, rowKeyHash);
                ComposeHelpers.finishNodeSetup(composer);
                ComposeHelpers.setNodeProperty(UiConstants.setModifier, composer, rowModifier);
                // Both buttons are disabled while a request runs, so they cannot start an
                // overlapping request.
                boolean primaryEnabled = !((Boolean) loading.getValue()).booleanValue();
                boolean primaryDirty = composer.changedInstance(this);
                // (dirty & 14) == 4 means the client changed. The click action captures the
                // client, so it must then be rebuilt.
                boolean primaryKeysChanged = ((dirty & 14) == 4) | primaryDirty;
                Object onPrimaryClick = composer.rememberedValue();
                if (primaryKeysChanged || onPrimaryClick == empty) {
                    onPrimaryClick = new ServerAction(this, client, (byte) 0);
                    composer.updateRememberedValue(onPrimaryClick);
                }
                Buttons.filled((Callback) onPrimaryClick, null, primaryEnabled, null, null, null, null, null, SettingsLabels.primaryButtonLabel, composer, 805306368, 506);
                boolean secondaryEnabled = !((Boolean) loading.getValue()).booleanValue();
                // Same client check as the primary button. The secondary action also captures the
                // client.
                if ((dirty & 14) == 4) {
                    clientChanged = true;
                }
                boolean secondaryDirty = composer.changedInstance(this) | clientChanged;
                Object onSecondaryClick = composer.rememberedValue();
                if (secondaryDirty || onSecondaryClick == empty) {
                    onSecondaryClick = new ServerAction(this, client, (byte) 3);
                    composer.updateRememberedValue(onSecondaryClick);
                }
                Buttons.outlined((Callback) onSecondaryClick, null, secondaryEnabled, null, null, null, null, SettingsLabels.secondaryButtonLabel, composer, 805306368, 506);
                composer.end(isNode);
                composer.end(false);
            }
            composer.end(isNode);
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Restarts re-run with the original flags so the caller's changed state is kept.
            scope.updateBlock = new ContentLambda(this, client, i);
        }
    }

    public final void switchRow(String label, boolean checked, ValueCallback onCheckedChange, UiComposer composer, int i) {
        int dirty;
        composer.startRestartGroup(469639517);
        // A caller that already set bits in a parameter's slot has supplied its changed state, so
        // the comparison is skipped. The content screen always passes 6 for the label.
        if ((i & 6) == 0) {
            int labelChanged = composer.changed(label) ? 4 : 2;
            dirty = labelChanged | i;
        } else {
            dirty = i;
        }
        if ((i & 48) == 0) {
            dirty |= composer.changedBoolean(checked) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            dirty |= composer.changedInstance(onCheckedChange) ? 256 : 128;
        }
        // 146 is 128|16|2, meaning label, checked and callback all unchanged with no forced run.
        // Only then is the body skipped.
        if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            FillModifier fullWidth = FillModifiers.fullWidth;
            VerticalAlignment alignment = UiConstants.centerAlignment;
            RowPolicy rowPolicy = RowLayouts.policy(HorizontalArrangements.start, alignment, composer, 48);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues locals = composer.currentLocals();
            UiModifier materialized = ModifierMaterializer.materialize(composer, fullWidth);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(LayoutNodes.factory);
            } else {
                composer.useNode();
            }
            ComposeHelpers.setNodeProperty(UiConstants.setMeasurePolicy, composer, rowPolicy);
            ComposeHelpers.setNodeProperty(UiConstants.setLocals, composer, locals);
            ComposeHelpers.setNodeProperty(UiConstants.setKeyHash, composer, Integer.valueOf(keyHash));
            ComposeHelpers.finishNodeSetup(composer);
            ComposeHelpers.setNodeProperty(UiConstants.setModifier, composer, materialized);
            TextComposables.text(label, new WeightModifier(1.0f, true), 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, dirty & 14, 262140);
            // Shifting by 3 remaps the flags for the switch's own parameters: checked bits 16/32
            // become 2/4 and callback bits 128/256 become 16/32.
            Switches.toggle(checked, onCheckedChange, null, false, null, composer, (dirty >> 3) & 126);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restarter carries every argument so a later recomposition can call this row
            // again on its own.
            scope.updateBlock = new SwitchRowRestarter(this, label, checked, onCheckedChange, i);
        }
    }

    /** Marks a request as running and launches it on the lifecycle scope. */
    public final void runRequest(Callback request) {
        // The flag is raised before launching, so the buttons are disabled before the request can
        // start.
        loading.setValue(Boolean.TRUE);
        Coroutines.launch(UiSupport.lifecycleScope(this), null, null, new SuspendBlock(this, request, null, (byte) 28), 3);
    }

    public final void applySettings(JSONObject jsonObject) {
        // Set first, so the form switches from the placeholder to the fields in the same update
        // that fills them.
        this.settings.setValue(jsonObject);
        // Missing booleans read as false and missing strings as "". This leaves Immich off and its
        // fields empty when the server omits them.
        boolean optBoolean = jsonObject.optBoolean("immich_enabled");
        this.immichEnabled.setValue(Boolean.valueOf(optBoolean));
        String optString = jsonObject.optString("immich_url");
        this.immichUrl.setValue(optString);
        boolean optBoolean2 = jsonObject.optBoolean("immich_api_key_set");
        this.immichApiKeySet.setValue(Boolean.valueOf(optBoolean2));
        // The server only reports whether a key is stored, so the entry field is always cleared. A
        // non-empty value here therefore means a newly typed key.
        this.immichApiKey.setValue("");
        String optString2 = jsonObject.optString("immich_album");
        this.immichAlbum.setValue(optString2);
        boolean optBoolean3 = jsonObject.optBoolean("immich_allow_http");
        this.immichAllowHttp.setValue(Boolean.valueOf(optBoolean3));
        // Defaults of true, 7 and 16 match the initial state values, so a missing key leaves the
        // form unchanged. A non-numeric retention_days or min_face_px also falls back to its
        // default.
        boolean optBoolean4 = jsonObject.optBoolean("keep_events", true);
        this.keepEvents.setValue(Boolean.valueOf(optBoolean4));
        // Kept as text because the fields edit strings. For example, retention_days 30 becomes
        // "30".
        String valueOf = String.valueOf(jsonObject.optInt("retention_days", 7));
        this.retentionDays.setValue(valueOf);
        String valueOf2 = String.valueOf(jsonObject.optInt("min_face_px", 16));
        this.minFacePx.setValue(valueOf2);
    }
}
