package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import io.github.galtetor.rwr.ui.DebugActivity;

/**
 * Restart lambdas (composer, flags); kind picks the body. Kind 3 calls DebugActivity.framePreview
 * (the frame with its overlay) again with its arguments and first flags.
 */
public final class RestartLambda implements Function2 {
    public final DebugActivity activity;
    public final DetectionResult result;
    public final ModifierChain modifier;
    public final int changed;
    public final byte kind;

    public RestartLambda(DebugActivity activity, DetectionResult result, ModifierChain modifier, int changed, byte kind) {
        this.activity = activity;
        this.result = result;
        this.modifier = modifier;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (kind) {
            case 3:
                activity.framePreview(result, modifier, (UiComposer) composerArg, ChangedFlags.update(changed | 1));
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("no restart lambda of kind " + kind);
        }
    }
}
