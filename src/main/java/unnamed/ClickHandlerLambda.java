package unnamed;

import io.github.galtetor.rwr.ui.PairActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Click handlers (Function0), the kind picks the body. Kind 24 selects a chip's item: onSelect
 * (arg0) is called with the item (arg1). Kind 27 is the pairing screen's "Use link" button: the
 * pasted text (arg1, the url state) is read as a pairing link; a link becomes the request that the
 * confirmation dialog shows, anything else an error message under the field.
 */
public final class ClickHandlerLambda implements Function0 {
    public final Object arg0;
    public final Object arg1;
    public final byte kind;

    public ClickHandlerLambda(Object arg0, Object arg1, byte kind) {
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 24:
                ((Function1) arg0).invoke(arg1);
                return kotlin.Unit.INSTANCE;
            case 27: {
                PairActivity activity = (PairActivity) arg0;
                String link = (String) ((StateHolder) arg1).getValue();
                try {
                    PairingRequest request = PairingRequest.parse(link);
                    activity.errorMessage.setValue(null);
                    activity.pairingState.setValue(request);
                } catch (IllegalArgumentException e) {
                    activity.errorMessage.setValue(e.getMessage());
                }
                return kotlin.Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("no click handler of kind " + kind);
        }
    }
}
