package unnamed;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;

import io.github.galtetor.rwr.ui.PairActivity;

/**
 * The pairing dialog's Pair button and the work it starts; the kind picks the body. Kind 5 is the
 * button (Function2 of composer and flags), kind 6 its click (Function0): the call starts with the
 * code and the phone's name (arg, the name state). Kind 7 runs on the activity's executor (arg is
 * the name): the server pairs the phone, its answer becomes the stored server config, and kind 8
 * then closes the screen on the main thread; a refusal or a failed call goes to kind 9 (arg is the
 * message): the dialog closes and the message shows with Retry.
 */
public final class DialogContentLambda implements Function2, Function0, Runnable {
    public final PairActivity activity;
    public final PairingRequest qr;
    public final Object arg;
    public final byte kind;

    public DialogContentLambda(PairActivity activity, PairingRequest qr, Object arg, byte kind) {
        this.activity = activity;
        this.qr = qr;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        UiComposer composer = (UiComposer) composerArg;
        int flags = ((Integer) flagsArg).intValue();
        if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
            boolean changed = composer.changedInstance(activity) | composer.changed(qr) | composer.changed(arg);
            Object onClick = composer.rememberedValue();
            if (changed || onClick == ComposeSlots.empty) {
                onClick = new DialogContentLambda(activity, qr, arg, (byte) 6);
                composer.updateRememberedValue(onClick);
            }
            Buttons.textButton((Function0) onClick, null, !activity.isPairing(), null, null, null, null, ComposableLambdas.remember(-1311937962, new ButtonLabel("Pair"), composer), composer, 805306368, 506);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke() {
        // One call at a time: the button is disabled while it runs.
        if (!activity.isPairing()) {
            activity.pairingInProgress.setValue(Boolean.TRUE);
            activity.errorMessage.setValue(null);
            String phoneName = ((String) ((StateHolder) arg).getValue()).trim();
            activity.executor.execute(new DialogContentLambda(activity, qr, phoneName, (byte) 7));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7:
                try {
                    JSONObject json = ServerApi.pair(qr, (String) arg);
                    ServerConfigStore.save(activity, new ServerConfig(qr.url, json.getString("token"), json.optString("server_name"), json.optString("device_name"), json.optBoolean("can_configure")));
                    activity.runOnUiThread(new DialogContentLambda(activity, qr, null, (byte) 8));
                } catch (IOException | JSONException e) {
                    String message = e.getMessage() != null ? e.getMessage() : e.toString();
                    activity.runOnUiThread(new DialogContentLambda(activity, qr, message, (byte) 9));
                }
                break;
            case 8:
                activity.pairingInProgress.setValue(Boolean.FALSE);
                activity.finish();
                break;
            case 9:
                // The code may be spent: scanning stops until Retry.
                activity.pairingInProgress.setValue(Boolean.FALSE);
                activity.pairingState.setValue(null);
                activity.isInputEnabled.setValue(Boolean.FALSE);
                activity.errorMessage.setValue(arg);
                break;
            default:
                throw new IllegalStateException("no pairing step of kind " + kind);
        }
    }
}
