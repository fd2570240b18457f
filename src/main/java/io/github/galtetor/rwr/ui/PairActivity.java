/*
 * Runs the pairing screen. On create it stops a running WatcherService, requests camera permission
 * when it is missing, and sets a composed content block. PairContent reads the activity's snapshot
 * states to choose what to show: a camera preview only while camera access is granted, no request
 * is pending and input is enabled; a link field with a confirm button; an error line; a retry
 * button; and, once pairingState holds a PairingRequest, the PairingDetails dialog. decodeQr turns
 * one camera frame into QR text with ZXing. A single-thread executor lives as long as the activity
 * and is shut down in onDestroy.
 */
package io.github.galtetor.rwr.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import io.github.galtetor.rwr.detection.WatcherService;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import unnamed.TypeScale;
import unnamed.ComposableBlock;
import unnamed.CameraFrame;
import unnamed.SlotMarker;
import unnamed.AlignmentLambda;
import unnamed.PermissionResultCallback;
import unnamed.ModifierChain;
import unnamed.SpacedArrangement;
import unnamed.TypographyLocal;
import unnamed.PreviewFactoryLambda;
import unnamed.FontWeights;
import unnamed.SnapshotStates;
import unnamed.SizeModifiers;
import unnamed.TextComposables;
import unnamed.PairActionLambda;
import unnamed.BoundContentLambda;
import unnamed.UiElements;
import unnamed.PairingLabels;
import unnamed.PairScreenLambda;
import unnamed.ColorPalette;
import unnamed.ClickHandlerLambda;
import unnamed.Dialogs;
import unnamed.PairingRequest;
import unnamed.PaletteLocal;
import unnamed.ImagePlane;
import unnamed.Updaters;
import unnamed.Scrolling;
import unnamed.ResultContract;
import unnamed.TextChangeLambda;
import unnamed.ColumnLayout;
import unnamed.KeyboardSettings;
import unnamed.StateHolder;
import unnamed.ColumnMeasurePolicy;
import unnamed.ComposableLambdas;
import unnamed.Buttons;
import unnamed.UiComposer;
import unnamed.LayoutNodes;
import unnamed.MutableState;
import unnamed.ComposeSlots;
import unnamed.Modifiers;
import unnamed.HostActivity;
import unnamed.UiNodes;
import unnamed.FillModifier;
import unnamed.TextStyle;
import unnamed.ContentHost;
import unnamed.ResultLauncher;
import unnamed.RestartScope;
import unnamed.TextFields;
import unnamed.DialogContentLambda;
import unnamed.Paddings;
import unnamed.EdgeToEdge;
import unnamed.LocalValues;
import unnamed.PairingDetailsRestartLambda;

// Pairing screen: scans the server's QR code or takes a code typed in by hand.
public final class PairActivity extends HostActivity {

    /**
     * Set from checkSelfPermission in onCreate. False hides both the preview and the retry button.
     */
    public final MutableState cameraGranted = SnapshotStates.stateOf(false);
    /**
     * Registered in the constructor with its own callback, and launched from onCreate for the
     * camera permission.
     */
    public final ResultLauncher permissionLauncher;
    /**
     * Error text shown under the buttons in the error color; null shows nothing.
     */
    public final MutableState errorMessage = SnapshotStates.stateOf(null);
    /**
     * A single worker thread, so submitted tasks run one at a time in submission order.
     */
    public final ExecutorService executor;

    /**
     * Read through isPairing; true disables the confirm button.
     */
    public final MutableState pairingInProgress = SnapshotStates.stateOf(false);
    /**
     * The pending pairing request. Null hides the dialog; non-null hides the preview and shows
     * PairingDetails.
     */
    public final MutableState pairingState =
            SnapshotStates.stateOf(null);
    /**
     * False hides the preview and, when camera access is granted, shows the retry button.
     */
    public final MutableState isInputEnabled = SnapshotStates.stateOf(true);

    public PairActivity() {
        executor = Executors.newSingleThreadExecutor();
        permissionLauncher = registerForResult(new PermissionResultCallback(this, (byte) 9), new ResultContract((byte) 1));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Boolean watching = (Boolean) WatcherService.runningFlow.getValue();
        if (watching) {
            // The service is stopped before the permission check and the content setup, and a
            // short toast reports it.
            stopService(new Intent(this, WatcherService.class));
            Toast.makeText(this, "Watching paused while pairing", Toast.LENGTH_SHORT).show();
        }
        // The permission is requested only when it is
        // missing.
        boolean granted = checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
        cameraGranted.setValue(granted);
        if (!(Boolean) this.cameraGranted.getValue()) {
            permissionLauncher.launch("android.permission.CAMERA");
        }
        EdgeToEdge.enable(this);
        PairScreenLambda content = new PairScreenLambda(this, (byte) 2);
        ContentHost.setContent(this, new ComposableBlock(-840059239, true, content));
    }

    @Override
    public final void onDestroy() {
        // shutdown lets tasks already submitted finish but refuses new ones, and it does not wait
        // for them.
        executor.shutdown();
        super.onDestroy();
    }

    public final boolean isPairing() {
        // Unboxes the state value; the confirm button's enabled test calls this.
        return (Boolean) pairingInProgress.getValue();
    }

    // Reads a QR code from the frame's first plane; null when none is found.
    public static String decodeQr(QRCodeReader reader, Map hints, CameraFrame frame) {
        // Only the first plane is read, and PlanarYUVLuminanceSource treats its bytes as
        // luminance.
        ImagePlane plane = frame.image.planes()[0];
        ByteBuffer buffer = plane.buffer();
        // get copies the remaining bytes and moves the buffer to its end, so a second read of the
        // same plane copies nothing.
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        int width = frame.width;
        // rowStride is the data width and frame.width the crop width, so padding at the row ends
        // is cut away. For example, with rowStride 1280 and width 1200, 1200 bytes of each
        // 1280-byte row are read. The crop starts at 0,0, spans the full frame height and is not
        // mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(bytes, plane.rowStride(), frame.height, 0, 0, width, frame.height, false);
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * Root composable of the pairing screen. It skips only when no run is forced and this activity
     * instance is unchanged (dirty & 3 == 2).
     */
    public final void PairContent(UiComposer composer, int changed) {
        composer.beginRestartGroup(-538148655);
        int dirty = changed | (composer.changedInstance(this) ? 4 : 2);
        if (composer.shouldRun(dirty & 1, (dirty & 3) != 2)) {
            ModifierChain modifier = Paddings.all(Scrolling.verticalScroll(Modifiers.safeInsets(SizeModifiers.fillAll), Scrolling.rememberScroll(composer)), 16.0F);
            // Uses the same modifier chain as the main screen, but children are spaced 12 apart.
            ColumnMeasurePolicy columnPolicy = ColumnLayout.columnPolicy(new SpacedArrangement(12.0F, new AlignmentLambda((byte) 2)), composer, 6);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalValues locals = composer.localValues();
            ModifierChain materialized = UiElements.materialize(composer, modifier);
            composer.beginNode();
            if (composer.inserting) {
                composer.createNode(LayoutNodes.factory);
            } else {
                composer.reuseNode();
            }
            Updaters.update(UiNodes.setMeasurePolicy, composer, columnPolicy);
            Updaters.update(UiNodes.setLocals, composer, locals);
            Updaters.update(UiNodes.setKeyHash, composer, hashCode);
            Updaters.refreshNode(composer);
            Updaters.update(UiNodes.setModifier, composer, materialized);
            TextStyle headingStyle = ((TypeScale) composer.consume(TypographyLocal.typographyKey)).headingStyle;
            TextComposables.text("Pair with your RWR server", null, 0L, 0L, FontWeights.strong, null, 0L, 0L, 0, false, 0, 0, headingStyle, composer, 1572870, 131006);
            TextComposables.text("In the server's web UI open Devices → Create pairing code, then point the camera at the QR code.", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 262142);
            // For example, a request landing in pairingState removes the preview on the next pass.
            if ((Boolean) cameraGranted.getValue() && pairingState.getValue() == null && (Boolean) isInputEnabled.getValue()) {
                composer.startReplaceGroup(-1978352569);
                boolean previewActivityChanged = composer.changedInstance(this);
                Object previewFactory = composer.rememberedValue();
                // The view factory is remembered and rebuilt only when this activity instance
                // changes.
                if (previewActivityChanged || previewFactory == ComposeSlots.empty) {
                    previewFactory = new PreviewFactoryLambda(this, (byte) 2);
                    composer.updateRememberedValue(previewFactory);
                }
                UiElements.embeddedView((Function1) previewFactory, Modifiers.withAspectRatio(SizeModifiers.fillWidth, 0.75F), null, composer, 48);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1978137305);
                composer.endGroup(false);
            }
            Object urlSlot = composer.rememberedValue();
            SlotMarker empty = ComposeSlots.empty;
            // The typed link lives in remembered state that starts as an empty string and survives
            // recomposition.
            if (urlSlot == empty) {
                urlSlot = SnapshotStates.stateOf("");
                composer.updateRememberedValue(urlSlot);
            }
            StateHolder url = (StateHolder) urlSlot;
            String urlValue = (String) url.getValue();
            FillModifier fillWidth = SizeModifiers.fillWidth;
            KeyboardSettings keyboard = new KeyboardSettings(5, 121);
            Object urlChangeSlot = composer.rememberedValue();
            // Remembered with no key, so the same change handler, bound to the url state, is
            // reused on every pass.
            if (urlChangeSlot == empty) {
                urlChangeSlot = new TextChangeLambda(url, (byte) 3);
                composer.updateRememberedValue(urlChangeSlot);
            }
            Function1 onValueChange = (Function1) urlChangeSlot;
            ComposableBlock label = PairingLabels.fieldLabel;
            TextFields.outlined(urlValue, onValueChange, fillWidth, false, null, label, null, keyboard, null, true, 0, 0, null, null, composer, 1573296, 12582912, 8224696);
            boolean linkActivityChanged = composer.changedInstance(this);
            Object linkClickSlot = composer.rememberedValue();
            // Rebuilt when this activity instance changes; it captures the activity and the url
            // state.
            if (linkActivityChanged || linkClickSlot == empty) {
                linkClickSlot = new ClickHandlerLambda(this, url, (byte) 27);
                composer.updateRememberedValue(linkClickSlot);
            }
            Function0 onUseLink = (Function0) linkClickSlot;
            String currentUrl = (String) url.getValue();
            // For example, an empty field disables the button, and so does any text while
            // pairingInProgress is true.
            boolean enabled = currentUrl.length() > 0 && !isPairing();
            Buttons.filledButton(onUseLink, null, enabled, null, null, null, null, null, PairingLabels.confirmContent, composer, 805306368, 506);
            String error = (String) errorMessage.getValue();
            // Each branch opens a group with its own key, so the optional error text has its own
            // place.
            if (error == null) {
                composer.startReplaceGroup(-1977387571);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1977387570);
                TextComposables.text(error, null, ((ColorPalette) composer.consume(PaletteLocal.paletteKey)).errorColor, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262138);
                composer.endGroup(false);
            }
            // The retry button appears only when input is disabled and camera access is granted.
            if ((Boolean) isInputEnabled.getValue() || !(Boolean) cameraGranted.getValue()) {
                composer.startReplaceGroup(-1977175065);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1977284619);
                boolean retryActivityChanged = composer.changedInstance(this);
                Object retrySlot = composer.rememberedValue();
                if (retryActivityChanged || retrySlot == empty) {
                    retrySlot = new PairActionLambda(this, (byte) 2);
                    composer.updateRememberedValue(retrySlot);
                }
                Function0 onRetry = (Function0) retrySlot;
                Buttons.textButton(onRetry, null, false, null, null, null, null, PairingLabels.retryContent, composer, 805306368, 510);
                composer.endGroup(false);
            }
            // Closes the column. The dialog below is composed after it, outside the column node.
            composer.endGroup(true);
            PairingRequest qr = (PairingRequest) pairingState.getValue();
            if (qr == null) {
                composer.startReplaceGroup(1128058743);
            } else {
                composer.startReplaceGroup(1128058744);
                // dirty << 3 & 112 moves this activity's 4/2 bits to 32/16, PairingDetails' own
                // activity pair, and moves the force bit 1 to 8. qr's pair stays clear, so
                // PairingDetails compares qr itself.
                PairingDetails(qr, composer, dirty << 3 & 112);
            }
            composer.endGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new PairScreenLambda(this, changed);
        }
    }

    // Confirmation dialog for a pairing request.
    public final void PairingDetails(PairingRequest qr, UiComposer composer, int changed) {
        composer.beginRestartGroup(1459555595);
        int dirty = changed;
        if ((changed & 6) == 0) {
            // Bit 8 of changed chooses which comparison applies to qr: changedInstance when set, changed
            // otherwise.
            dirty = changed | (((changed & 8) == 0 ? composer.changed(qr) : composer.changedInstance(qr)) ? 4 : 2);
        }
        // Compared only when the caller left the pair clear. PairContent always presets it,
        // because its dirty always holds 2 or 4.
        if ((changed & 0x30) == 0) {
            dirty |= (composer.changedInstance(this) ? 32 : 16);
        }
        // Skips only when qr (2) and this activity (16) are unchanged and no run is forced, that
        // is dirty & 0x13 == 18.
        if (composer.shouldRun(dirty & 1, (dirty & 0x13) != 18)) {
            Object nameSlot = composer.rememberedValue();
            SlotMarker empty = ComposeSlots.empty;
            if (nameSlot == empty) {
                // The editable phone name defaults to Build.MODEL passed through
                // StringsKt.take(…, 60). It is remembered without a key, so user edits survive
                // recomposition and a new qr does not reset it.
                String model = StringsKt.take(Build.MODEL, 60);
                nameSlot = SnapshotStates.stateOf(model);
                composer.updateRememberedValue(nameSlot);
            }
            StateHolder phoneName = (StateHolder) nameSlot;
            boolean activityChanged = composer.changedInstance(this);
            Object dismissSlot = composer.rememberedValue();
            // The dismiss handler is remembered and rebuilt only when this activity instance
            // changes.
            if (activityChanged || dismissSlot == empty) {
                dismissSlot = new PairActionLambda(this, (byte) 0);
                composer.updateRememberedValue(dismissSlot);
            }
            Function0 onDismiss = (Function0) dismissSlot;
            // Three content blocks are remembered under fixed keys: one captures this activity, qr
            // and the phone name state; one captures only this activity; and one captures qr and
            // the phone name. The header is a fixed label.
            Dialogs.alert(onDismiss, ComposableLambdas.remember(-1770909357, new DialogContentLambda(this, qr, phoneName, (byte) 5), composer), null, ComposableLambdas.remember(-909075755, new PairScreenLambda(this, (byte) 1), composer), PairingLabels.dialogHeader, ComposableLambdas.remember(383674648, new BoundContentLambda(qr, phoneName, (byte) 9), composer), null, 0L, 0L, 0L, 0L, null, composer, 1772592);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Restarts with the caller's original changed, so the qr comparison mode chosen by bit
            // 8 is kept.
            scope.block = new PairingDetailsRestartLambda((byte) 3, changed, this, qr);
        }
    }
}
