/*
 * Shows a live debug screen of what detection sees. It combines a status summary from the
 * watcher's running and server-link flows with the latest DetectionResult, plus the current
 * settings, the frame with overlays and an alert badge, a legend row and one card per face.
 * debugScreen composes all of it and calls framePreview, legendRow and faceItem, passing each a
 * changed-bit mask rebuilt for that callee; colorFor maps each FaceVerdict to a colour. Each
 * composable method opens a restart group, skips its body when the mask reports no changed input,
 * and registers a block that re-runs it with the same arguments. onStart and onStop keep
 * DebugMonitor.viewerCount in step with the started screens.
 */
package io.github.galtetor.rwr.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;

import io.github.galtetor.rwr.detection.WatcherService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.collections.CollectionsKt;

import unnamed.Colors;
import unnamed.AlignmentConstants;
import unnamed.AppPrefs;
import unnamed.FontWeights;
import unnamed.TypeScale;
import unnamed.ImageBitmap;
import unnamed.BoxLayouts;
import unnamed.ClickAction;
import unnamed.DebugLabels;
import unnamed.ColorPalette;
import unnamed.FontFamilies;
import unnamed.ColumnMeasurePolicy;
import unnamed.ColumnLayout;
import unnamed.ComposableBlock;
import unnamed.ComposableLambdas;
import unnamed.SnapshotStates;
import unnamed.ContentHost;
import unnamed.FlowRows;
import unnamed.UiNodes;
import unnamed.UiComposer;
import unnamed.LocalValues;
import unnamed.ContentLambda;
import unnamed.DebugMonitor;
import unnamed.DetectionEffect;
import unnamed.DetectionMode;
import unnamed.DetectionResult;
import unnamed.DetectionSource;
import unnamed.EdgeToEdge;
import unnamed.SlotMarker;
import unnamed.EmptyModifier;
import unnamed.ComposeSlots;
import unnamed.ClassifiedFace;
import unnamed.FaceItemContent;
import unnamed.FaceItemRestart;
import unnamed.FloatStateValue;
import unnamed.FormatUtils;
import unnamed.HostActivity;
import unnamed.Effects;
import unnamed.Paddings;
import unnamed.Scrolling;
import unnamed.LayoutBox;
import unnamed.CanvasComposables;
import unnamed.ServerState;
import unnamed.LocalKey;
import unnamed.PaletteLocal;
import unnamed.Updaters;
import unnamed.MeasurePolicy;
import unnamed.ModifierChain;
import unnamed.SizeModifiers;
import unnamed.Modifiers;
import unnamed.MutableLongState;
import unnamed.LayoutNodes;
import unnamed.NodeFactory;
import unnamed.ActionDispatcher;
import unnamed.KotlinThrows;
import unnamed.StateHolder;
import unnamed.FaceOverlayTask;
import unnamed.TextStyle;
import unnamed.RestartScope;
import unnamed.DebugScreenLambda;
import unnamed.RestartLambda;
import unnamed.ShapeDefaults;
import unnamed.SourceSwitch;
import unnamed.SpacedArrangement;
import unnamed.AlignmentLambda;
import unnamed.StateHolder;
import unnamed.SuspendBlock;
import unnamed.Buttons;
import unnamed.StringHelper;
import unnamed.TextComposables;
import unnamed.WeightValue;
import unnamed.TypographyLocal;
import unnamed.FaceVerdict;
import unnamed.UiElements;

/**
 * Every composable here takes a $changed mask with one 3-bit field per parameter, starting at bit
 * 1 (masks 6, 48 and 384 for the first three). The methods below store 4 for changed and 2 for
 * unchanged. Bit 3 or bit 6 from the caller switches that parameter to instance comparison, and
 * bit 0 is handed to shouldRun on its own.
 */
public final class DebugActivity extends HostActivity {
    // Colour for each verdict, chosen by its ordinal.
    public static long colorFor(FaceVerdict verdict) {
        // Depends on the declaration order of FaceVerdict; ordinals 3 and 5 share one colour, and any
        // other ordinal is logged and yields 0.
        switch (verdict.ordinal()) {
            case 0:
                return Colors.color(4282557941L);
            case 1:
                return Colors.color(4294198070L);
            case 2:
                return Colors.color(4294947584L);
            case 3:
                return Colors.color(4288585374L);
            case 4:
                return Colors.color(4292886779L);
            case 5:
                return Colors.color(4288585374L);
        }
        KotlinThrows.logUnreachable();
        return 0L;
    }

    /**
     * Composes one face card, numbered from 1. The card's content is a remembered FaceItemContent
     * that holds the number, the face and this activity.
     */
    public final void faceItem(int number, ClassifiedFace face, UiComposer composer, final int $changed) {
        composer.beginRestartGroup(-198736099);
        int changed;
        // A field is filled in from the composer only when the caller left it at zero; otherwise
        // the caller's bits are kept as they are.
        if (($changed & 6) == 0) {
            changed = (composer.changed(number) ? 4 : 2) | $changed;
        } else {
            changed = $changed;
        }
        if (($changed & 48) == 0) {
            // When the caller sets bit 64, face is compared by instance; debugScreen always passes
            // 64 here.
            changed |= (($changed & 64) == 0 ? composer.changed(face) : composer.changedInstance(face)) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            changed |= composer.changedInstance(this) ? 256 : 128;
        }
        // With all three parameters unchanged, the mask is 2|16|128 = 146, and 146 & 147 equals
        // 146, so the body may be skipped. A 4 in any field, or bit 0 set, makes the test true.
        if (composer.shouldRun(changed & 1, (changed & 147) != 146)) {
            UiElements.card(SizeModifiers.fillWidth, null, null, null, ComposableLambdas.remember(-138758513, new FaceItemContent(number, face, this), composer), composer, 196614);
        } else {
            composer.skipToGroupEnd();
        }
        // A non-null scope receives a block that recomposes this card with the same number, face
        // and original $changed.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new FaceItemRestart(this, number, face, $changed);
        }
    }

    /**
     * Draws the result's frame inside the modifier's area through a remembered draw task. result
     * is field 0, modifier is field 1 and this activity is field 2.
     */
    public final void framePreview(DetectionResult result, ModifierChain modifier, UiComposer composer, final int $changed) {
        // The frame is read before the group opens and serves as the key for the remembered
        // ImageBitmap below.
        Bitmap frame = result.frame;
        composer.beginRestartGroup(399327010);
        int changed;
        if (($changed & 6) == 0) {
            // Bit 8 from the caller makes result compare by instance; the call in debugScreen
            // always sets it.
            changed = ((($changed & 8) == 0 ? composer.changed(result) : composer.changedInstance(result)) ? 4 : 2) | $changed;
        } else {
            changed = $changed;
        }
        if (($changed & 48) == 0) {
            changed |= composer.changed(modifier) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            changed |= composer.changedInstance(this) ? 256 : 128;
        }
        if (composer.shouldRun(changed & 1, (changed & 147) != 146)) {
            boolean frameChanged = composer.changed(frame);
            // Remembered values are read back in the order they were stored. The image, the two
            // paints and the draw task must therefore keep this order.
            Object imageSlot = composer.rememberedValue();
            SlotMarker empty = ComposeSlots.empty;
            // The ImageBitmap is rebuilt only for a different frame or on the first pass.
            if (frameChanged || imageSlot == empty) {
                imageSlot = new ImageBitmap(frame);
                composer.updateRememberedValue(imageSlot);
            }
            ImageBitmap image = (ImageBitmap) imageSlot;
            Object textPaintSlot = composer.rememberedValue();
            // The monospace bold text paint is created once and then reused, as is the label
            // background.
            if (textPaintSlot == empty) {
                Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                textPaintSlot = textPaint;
                textPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
                composer.updateRememberedValue(textPaintSlot);
            }
            Paint textPaint = (Paint) textPaintSlot;
            Object backgroundSlot = composer.rememberedValue();
            if (backgroundSlot == empty) {
                Paint labelBackground = new Paint();
                backgroundSlot = labelBackground;
                // An alpha of 170 out of 255 gives a black that is about two-thirds opaque behind
                // the labels.
                labelBackground.setColor(Color.argb(170, 0, 0, 0));
                composer.updateRememberedValue(backgroundSlot);
            }
            Paint labelBackground = (Paint) backgroundSlot;
            // result counts as changed when its field holds 4, or when the caller asked for
            // instance comparison and the composer reports a new instance.
            boolean resultChanged = (changed & 14) == 4 || (changed & 8) != 0 && composer.changedInstance(result);
            // The non-short-circuit | runs all five comparisons on every pass. The composer
            // therefore sees the same sequence of calls whichever input changed.
            boolean invalid = composer.changedInstance(image) | resultChanged | composer.changedInstance(textPaint) | composer.changedInstance(this) | composer.changedInstance(labelBackground);
            Object drawSlot = composer.rememberedValue();
            // The draw task is rebuilt when any input changed or the slot is empty; otherwise the
            // stored task is drawn again.
            if (invalid || drawSlot == empty) {
                FaceOverlayTask task = new FaceOverlayTask(result, image, textPaint, this, labelBackground);
                composer.updateRememberedValue(task);
                drawSlot = task;
            }
            // Shifting right by 3 and masking with 14 moves the modifier's field from bits 4-6
            // down to bits 1-3. For example, 32 becomes 4, which is the first field of canvas.
            CanvasComposables.canvas(changed >> 3 & 14, (Function1) drawSlot, composer, modifier);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block replays this call with the same result, modifier and original
            // $changed.
            scope.block = new RestartLambda(this, result, modifier, $changed, (byte) 3);
        }
    }

    /**
     * Lays out a flow row with two spaced arrangements, of 10 and 4. Its items come from a
     * remembered ContentLambda holding this activity.
     */
    public final void legendRow(UiComposer composer, final int $changed) {
        composer.beginRestartGroup(-1934331262);
        // This is the only parameter, so the skip test below only needs bits 0-1.
        int changed = (composer.changedInstance(this) ? 4 : 2) | $changed;
        // The test is true when this is reported changed or bit 0 is set. For example, 4 & 3 = 0
        // runs the row, while 2 & 3 = 2 lets it skip.
        if (composer.shouldRun(changed & 1, (changed & 3) != 2)) {
            FlowRows.flowRow(null, new SpacedArrangement(10.0F, new AlignmentLambda((byte) 2)), new SpacedArrangement(4.0F, new AlignmentLambda((byte) 2)), null, 0, 0, ComposableLambdas.remember(-970268675, new ContentLambda(this), composer), composer, 1573296);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new DebugScreenLambda(this, $changed, (byte) 4);
        }
    }

    /**
     * Composes the whole screen. When not watching, it shows a title, a hint and a start button.
     * When watching, it shows the status summary, the settings line, the frame preview or a
     * waiting message, the legend row, the face cards and a footer.
     */
    public final void debugScreen(UiComposer composer, final int $changed) {
        composer.beginRestartGroup(-1318968159);
        int changed = $changed | (composer.changedInstance(this) ? 4 : 2);
        if (composer.shouldRun(changed & 1, (changed & 3) != 2)) {
            // These holders supply the running flag, the server link state, the latest
            // DetectionResult and the last alert time; every read below goes through getValue.
            StateHolder running = SnapshotStates.collectState(WatcherService.runningFlow, composer);
            StateHolder link = SnapshotStates.collectState(WatcherService.serverStateFlow, composer);
            StateHolder latest = SnapshotStates.collectState(DebugMonitor.latestFrame, composer);
            StateHolder lastAlertMs = SnapshotStates.collectState(DebugMonitor.lastAlertMs, composer);
            Object settingsSlot = composer.rememberedValue();
            SlotMarker empty = ComposeSlots.empty;
            // The settings wrapper is created on the first pass and kept. Its preferences are read
            // afresh on each pass further down.
            if (settingsSlot == empty) {
                settingsSlot = new AppPrefs(this);
                composer.updateRememberedValue(settingsSlot);
            }
            AppPrefs settings = (AppPrefs) settingsSlot;
            Object nowSlot = composer.rememberedValue();
            // The clock starts at the wall-clock time of the first pass. Both the stale check and
            // the alert-badge check subtract from it.
            if (nowSlot == empty) {
                long currentTimeMillis = System.currentTimeMillis();
                MutableLongState clock = new MutableLongState(currentTimeMillis);
                composer.updateRememberedValue(clock);
                nowSlot = clock;
            }
            MutableLongState now = (MutableLongState) nowSlot;
            Object tickerSlot = composer.rememberedValue();
            if (tickerSlot == empty) {
                tickerSlot = new SuspendBlock(now, null, (byte) 5);
                composer.updateRememberedValue(tickerSlot);
            }
            // The effect is keyed on the constant Unit, so its key never changes between passes.
            Effects.launchedEffect((SuspendBlock) tickerSlot, composer, Unit.INSTANCE);
            Object fpsSlot = composer.rememberedValue();
            if (fpsSlot == empty) {
                // The frame rate and the last-frame time both start at 0 and are handed to
                // DetectionEffect, whose fps value feeds the summary.
                fpsSlot = new FloatStateValue(0.0F);
                composer.updateRememberedValue(fpsSlot);
            }
            FloatStateValue fps = (FloatStateValue) fpsSlot;
            Object lastFrameSlot = composer.rememberedValue();
            if (lastFrameSlot == empty) {
                lastFrameSlot = new MutableLongState(0L);
                composer.updateRememberedValue(lastFrameSlot);
            }
            MutableLongState lastFrameMs = (MutableLongState) lastFrameSlot;
            DetectionResult current = (DetectionResult) latest.getValue();
            // The effect key is the latest result's timestamp, or null when there is no result, so
            // each new frame gives a new key.
            Long frameKey = current != null ? Long.valueOf(current.timestampMs) : null;
            boolean latestChanged = composer.changed(latest);
            Object effectSlot = composer.rememberedValue();
            // DetectionEffect is rebuilt only when the latest holder itself changes or on the
            // first pass.
            if (latestChanged || effectSlot == empty) {
                effectSlot = new DetectionEffect(latest, lastFrameMs, fps, null);
                composer.updateRememberedValue(effectSlot);
            }
            Effects.launchedEffect((DetectionEffect) effectSlot, composer, frameKey);
            // A full-size, vertically scrolling column is passed through safeInsets and then
            // padded by 16 on every side.
            ModifierChain columnModifier = Paddings.all(Modifiers.safeInsets(Scrolling.verticalScroll(SizeModifiers.fillAll, Scrolling.rememberScroll(composer))), 16.0F);
            // Children of the column are spaced 12 apart.
            ColumnMeasurePolicy columnPolicy = ColumnLayout.columnPolicy(new SpacedArrangement(12.0F, new AlignmentLambda((byte) 2)), composer, 6);
            int hash = Long.hashCode(composer.compoundKeyHash);
            LocalValues locals = composer.localValues();
            ModifierChain materialized = UiElements.materialize(composer, columnModifier);
            composer.beginNode();
            NodeFactory factory = LayoutNodes.factory;
            // A fresh node is created while inserting; otherwise the existing node is reused and
            // only updated.
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.reuseNode();
            }
            // The updaters then set the measure policy, local values and key hash, refresh the
            // node and apply the modifier. The box further down repeats the same steps in the same
            // order.
            ActionDispatcher setPolicy = UiNodes.setMeasurePolicy;
            Updaters.update(setPolicy, composer, columnPolicy);
            ActionDispatcher setLocals = UiNodes.setLocals;
            Updaters.update(setLocals, composer, locals);
            Integer hashValue = hash;
            ActionDispatcher setHash = UiNodes.setKeyHash;
            Updaters.update(setHash, composer, hashValue);
            Updaters.refreshNode(composer);
            ActionDispatcher setModifier = UiNodes.setModifier;
            Updaters.update(setModifier, composer, materialized);
            // This group is closed either on the not-running branch or at the very end of the
            // running branch.
            composer.startReplaceGroup(-1917393395);
            LocalKey typography = TypographyLocal.typographyKey;
            TextStyle headline = ((TypeScale) composer.consume(typography)).headingStyle;
            WeightValue bold = FontWeights.strong;
            TextComposables.text("Debug view", null, 0L, 0L, bold, null, 0L, 0L, 0, false, 0, 0, headline, composer, 1572870, 131006);
            // This branch closes both its own group and the one opened before the title; the other branch
            // does the same after the footer, so every start has a matching end.
            if (!(Boolean) running.getValue()) {
                composer.startReplaceGroup(-1917337937);
                TextComposables.text("Not watching. Start watching to see what detection sees.", null, 0L, 0L, null, null, 0L, 0L, 0,
                        false, 0, 0, null, composer, 6, 262142);
                // The click action is rebuilt only when this activity instance changes.
                boolean thisChanged = composer.changedInstance(this);
                Object clickSlot = composer.rememberedValue();
                if (thisChanged || clickSlot == empty) {
                    clickSlot = new ClickAction(this, (byte) 17);
                    composer.updateRememberedValue(clickSlot);
                }
                Buttons.filledButton((Function0) clickSlot, null, false, null, null, null, null, null, DebugLabels.startButtonLabel, composer, 805306368, 510);
                // The first endGroup closes the group opened just above; the second closes the one
                // opened before the title.
                composer.endGroup(false);
                composer.endGroup(false);
            } else {
                // An empty group with its own key marks the running branch.
                composer.startReplaceGroup(-1917114985);
                composer.endGroup(false);
                DetectionResult result = (DetectionResult) latest.getValue();
                // Stale when there is no result or the last one is older than three seconds.
                int stale = result != null && now.getLongValue() - result.timestampMs <= 3000L ? 0 : 1;
                ServerState linkState = (ServerState) link.getValue();
                float fpsValue = fps.getFloatValue();
                // The summary begins with the source name. Then come the mode, the link state, the
                // frame size, the timing, the frame rate, the face count and any staleness note,
                // joined by separators or new lines.
                StringBuilder status = new StringBuilder("detection on ");
                DetectionSource source;
                if (result != null) {
                    source = result.source;
                } else {
                    source = null;
                }
                int sourceCase;
                if (source == null) {
                    sourceCase = -1;
                } else {
                    // Mapped case 1 names the server and case 2 the phone; without a result the
                    // name is a dash. Any other case is logged and the method returns.
                    sourceCase = SourceSwitch.$SwitchMap$unnamed$DetectionSource[source.ordinal()];
                }
                String sourceName;
                if (sourceCase != -1) {
                    if (sourceCase != 1) {
                        if (sourceCase != 2) {
                            KotlinThrows.logUnreachable();
                            return;
                        }
                        sourceName = "phone";
                    } else {
                        sourceName = "server";
                    }
                } else {
                    sourceName = "\u2014";
                }
                status.append(sourceName);
                DetectionMode eye = DetectionMode.EYE;
                if (result != null) {
                    // Any mode other than EYE is printed as head.
                    status.append(" \u00b7 " + (result.mode == eye ? "eye" : "head") + " mode");
                }
                // The link line is added only when the state is not OFF, and it uses the
                // lower-cased enum name.
                if (linkState != ServerState.OFF) {
                    String linkName = linkState.name().toLowerCase(Locale.ROOT);
                    status.append("\nserver link: ".concat(linkName));
                }
                if (result != null) {
                    ArrayList faces = result.faces;
                    Bitmap frame = result.frame;
                    int width = frame.getWidth();
                    int height = frame.getHeight();
                    long durationMs = result.durationMs;
                    // Width, height and duration are concatenated into the format string, and only
                    // the frame rate goes through %.1f. For example, a 640×480 frame in 35 ms at
                    // 29.97 fps gives "640×480 · 35 ms · 30.0 fps · " before the face count.
                    status.append(String.format(StringHelper.builderOf("\n", width, "\u00d7", height, " \u00b7 ").append(durationMs)
                            .append(" ms \u00b7 %.1f fps \u00b7 ").toString(),
                            Arrays.copyOf(new Object[]{Float.valueOf(fpsValue)}, 1)));
                    // Exactly one face drops the "s"; counts of 0 or 2 both give "faces".
                    status.append(faces.size() + " face" + (faces.size() == 1 ? "" : "s"));
                }
                // For example, with now at 10000 and a timestamp of 6500 the result is 3500 ms
                // old, so stale is 1. The note is added only when a result exists.
                if (stale != 0 && result != null) {
                    status.append(" \u00b7 no new frames");
                }
                String summary = status.toString();
                TextStyle bodyMedium = ((TypeScale) composer.consume(typography)).bodyStyle;
                TextComposables.text(summary, null, 0L, 0L, null, FontFamilies.MONOSPACE, 0L, 0L, 0, false, 0, 0, bodyMedium, composer, 0, 130942);
                DetectionMode mode = settings.mode();
                SharedPreferences prefs = settings.preferences;
                // Unset keys fall back to 25° head, 12° gaze and ignore-owner on; when that option
                // is off the line says "OFF" and uses the warning colour.
                String settingsLine = "Settings: " + (mode == eye ? "eye" : "head") + " mode \u00b7 head \u2264 "
                        + FormatUtils.formatNumber(prefs.getFloat("max_head_angle", 25.0F)) + "\u00b0 \u00b7 gaze \u2264 "
                        + FormatUtils.formatNumber(prefs.getFloat("max_gaze_angle", 12.0F)) + "\u00b0 \u00b7 ignore my face "
                        + (prefs.getBoolean("ignore_owner", true) ? "on" : "OFF");
                TextStyle bodySmall = ((TypeScale) composer.consume(typography)).noteStyle;
                long settingsColor;
                LocalKey colors;
                // Each branch opens its own keyed group around the palette read, and the single
                // endGroup below closes whichever was opened.
                if (prefs.getBoolean("ignore_owner", true)) {
                    composer.startReplaceGroup(2016388859);
                    colors = PaletteLocal.paletteKey;
                    settingsColor = ((ColorPalette) composer.consume(colors)).mutedColor;
                } else {
                    composer.startReplaceGroup(2016390384);
                    colors = PaletteLocal.paletteKey;
                    settingsColor = ((ColorPalette) composer.consume(colors)).errorColor;
                }
                composer.endGroup(false);
                TextComposables.text(settingsLine, null, settingsColor, 0L, null, null, 0L, 0L, 0, false, 0, 0, bodySmall, composer, 0, 131066);
                if (result != null) {
                    Bitmap preview = result.frame;
                    composer.startReplaceGroup(-1916339768);
                    MeasurePolicy boxPolicy = BoxLayouts.boxMeasurePolicy(AlignmentConstants.topStart, false);
                    int boxHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValues boxLocals = composer.localValues();
                    ModifierChain boxModifier = UiElements.materialize(composer, EmptyModifier.INSTANCE);
                    composer.beginNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.reuseNode();
                    }
                    Updaters.update(setPolicy, composer, boxPolicy);
                    Updaters.update(setLocals, composer, boxLocals);
                    Updaters.update(setHash, composer, boxHash);
                    Updaters.refreshNode(composer);
                    Updaters.update(setModifier, composer, boxModifier);
                    // The box fills the width at the frame's aspect ratio, for example 640/480 ≈
                    // 1.33. Shifting by 6 and masking with 896 moves this activity's field into
                    // bits 7-9, and the added 8 makes result compare by instance.
                    framePreview(result, Modifiers.withAspectRatio(SizeModifiers.fillWidth, (float) preview.getWidth() / preview.getHeight()), composer, changed << 6 & 896 | 8);
                    // Badge shown for two seconds after the last alert.
                    if (now.getLongValue() - ((Number) lastAlertMs.getValue()).longValue() < 2000L) {
                        composer.startReplaceGroup(302075544);
                        long alertTextColor = Colors.WHITE;
                        // The badge sits at the box's top end with an 8 margin, on a rounded
                        // background with radius 6, and is padded by 12 and 4 inside.
                        TextComposables.text("ALERT",
                                Modifiers.paddingSymmetric(Modifiers.background(Paddings.all(LayoutBox.align(AlignmentConstants.topEnd), 8.0F), Colors.color(4292030255L), ShapeDefaults.roundedCorner(6.0F)), 12.0F, 4.0F), alertTextColor,
                                0L, bold, null, 0L, 0L, 0, false, 0, 0, null, composer, 1573254, 262072);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(302426991);
                        composer.endGroup(false);
                    }
                    // Closes the box node first, then the group opened for the result.
                    composer.endGroup(true);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceGroup(-1915731734);
                    // Tied to the declaration order of ServerState: ordinal 1 shows the server wait,
                    // 4 the rejection, and every other ordinal the camera-off hint.
                    int linkOrdinal = ((ServerState) link.getValue()).ordinal();
                    TextComposables.text(linkOrdinal != 1
                            ? linkOrdinal != 4 ? "Waiting for frames\u2026 (the camera is off while the screen is off)"
                            : "The server rejected this phone. Pair it again." : "Waiting for the server\u2026", null,
                            ((ColorPalette) composer.consume(colors)).mutedColor, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262138);
                    composer.endGroup(false);
                }
                // Only this activity's field (bits 1-3) is passed on, as the legend row's single
                // parameter.
                legendRow(composer, changed & 14);
                ArrayList faceList;
                if (result != null) {
                    faceList = result.faces;
                } else {
                    faceList = null;
                }
                if (faceList == null) {
                    // The null and non-null lists use keys one apart, and both paths are closed
                    // once below.
                    composer.startReplaceGroup(-1915577975);
                } else {
                    composer.startReplaceGroup(-1915577974);
                    int size = faceList.size();
                    int position = 0;
                    int index = 0;
                    // position walks the list, while index counts the cards so that the numbers
                    // run 1, 2, 3 and so on.
                    while (position < size) {
                        Object face = faceList.get(position);
                        position++;
                        int number = index + 1;
                        // index turns negative only after int overflow, and that case throws
                        // rather than composing a wrong number.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        // This activity's field is moved to bits 7-9, as for framePreview, and the
                        // added 64 makes face compare by instance.
                        faceItem(number, (ClassifiedFace) face, composer, changed << 6 & 896 | 64);
                        index = number;
                    }
                }
                composer.endGroup(false);
                TextStyle footerStyle = ((TypeScale) composer.consume(TypographyLocal.typographyKey)).noteStyle;
                TextComposables.text("The alert also needs the same person in about the same place for at least half a second, and respects the minimum time between alerts. While this screen is open the pop-up is held back; the notification still appears.",
                        null, ((ColorPalette) composer.consume(PaletteLocal.paletteKey)).mutedColor, 0L, null, null, 0L, 0L, 0, false, 0, 0, footerStyle, composer, 0, 131066);
                // Closes the group opened before the title.
                composer.endGroup(false);
            }
            // Closes the column node begun before the title.
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new DebugScreenLambda(this, $changed, (byte) 3);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge drawing is enabled before the content is set.
        EdgeToEdge.enable(this);
        // With FLAG_KEEP_SCREEN_ON the screen stays on while this
        // screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DebugScreenLambda content = new DebugScreenLambda(this, (byte) 1);
        // The screen's content is a composable block wrapping a DebugScreenLambda that holds this
        // activity.
        ContentHost.setContent(this, new ComposableBlock(602736745, true, content));
    }

    // Counts open debug screens.
    @Override
    public final void onStart() {
        super.onStart();
        MutableStateFlow viewers = DebugMonitor.viewerCount;
        Object oldValue;
        // The compareAndSet is retried until the increment lands on the value that was read, so a
        // concurrent change is never overwritten.
        while (!viewers.compareAndSet(oldValue = viewers.getValue(), ((Number) oldValue).intValue() + 1)) {}
    }

    // Decrements the open-screen count (not below zero) and clears the shown result once none are open.
    @Override
    public final void onStop() {
        MutableStateFlow viewers = DebugMonitor.viewerCount;
        Object oldValue;
        int newCount;
        // The decrement uses the same retry loop, clamped so that a stop with the count already at
        // 0 leaves it at 0.
        do {
            oldValue = viewers.getValue();
            newCount = ((Number) oldValue).intValue() - 1;
            if (newCount < 0) {
                newCount = 0;
            }
        } while (!viewers.compareAndSet(oldValue, newCount));
        // Whether the frame is cleared depends on DebugMonitor.isEnabled() after the decrement,
        // not on the count computed here.
        if (!DebugMonitor.isEnabled()) {
            DebugMonitor.latestFrame.setValue(null);
        }
        super.onStop();
    }
}
