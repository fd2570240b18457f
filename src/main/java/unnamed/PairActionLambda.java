package unnamed;

import io.github.galtetor.rwr.ui.PairActivity;

import kotlin.jvm.functions.Function0;

/**
 * The pairing screen's actions (Function0). Kind 2 is Retry: the error goes and the camera scans
 * again. Kind 0 dismisses the confirmation dialog (back, a touch outside, Cancel) unless the
 * pairing call is already running; scanning then resumes.
 */
public final class PairActionLambda implements Function0 {
    public final PairActivity activity;
    public final byte kind;

    public PairActionLambda(PairActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                if (!activity.isPairing()) {
                    activity.pairingState.setValue(null);
                }
                break;
            case 2:
                activity.errorMessage.setValue(null);
                activity.isInputEnabled.setValue(Boolean.TRUE);
                break;
            default:
                throw new IllegalStateException("no pairing action of kind " + kind);
        }
        return kotlin.Unit.INSTANCE;
    }
}
