/*
 * Keeps the pairing request and flags of an earlier PairingDetails call so that the composer can
 * run that call again, as a function of composer and flags.
 */
package unnamed;

import io.github.galtetor.rwr.ui.PairActivity;

import kotlin.jvm.functions.Function2;

/** Kind 3: the restart of PairActivity.PairingDetails, called again with its request and flags. */
public final class PairingDetailsRestartLambda implements Function2 {
    public final byte kind;
    public final int flags;
    public final PairActivity activity;
    public final PairingRequest qr;

    public PairingDetailsRestartLambda(byte kind, int flags, PairActivity activity, PairingRequest qr) {
        this.kind = kind;
        this.flags = flags;
        this.activity = activity;
        this.qr = qr;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // flagsArg is ignored: the stored flags, with the force bit (1) set, go through
        // ChangedFlags.update before PairingDetails receives them.
        activity.PairingDetails(qr, (UiComposer) composerArg, ChangedFlags.update(flags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
