package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable contents bound to two values (Function2 of composer and flags); the kind picks the
 * body. Kind 6 is a chip's label: labelFor (arg0) applied to the item (arg1). Kind 9 is the text of
 * the pairing dialog: the server the request (arg0) names, its address, and the field with the
 * phone's name (arg1, a state the field edits).
 */
public final class BoundContentLambda implements Function2 {
    public final Object arg0;
    public final Object arg1;
    public final byte kind;

    public BoundContentLambda(Object arg0, Object arg1, byte kind) {
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        UiComposer composer = (UiComposer) composerArg;
        int flags = ((Integer) flagsArg).intValue();
        switch (kind) {
            case 6: {
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    String label = (String) ((Function1) arg0).invoke(arg1);
                    TextComposables.text(label, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    PairingRequest qr = (PairingRequest) arg0;
                    StateHolder phoneName = (StateHolder) arg1;
                    TextComposables.text("Server: " + qr.serverName, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                    TextComposables.text(qr.url, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(TypographyLocal.typographyKey)).noteStyle, composer, 0, 131070);
                    // The change handler writes the remembered name state; it is rebuilt only
                    // when that state is another one.
                    boolean nameChanged = composer.changed(phoneName);
                    Object onNameChange = composer.rememberedValue();
                    if (nameChanged || onNameChange == ComposeSlots.empty) {
                        onNameChange = new TextChangeLambda(phoneName, (byte) 3);
                        composer.updateRememberedValue(onNameChange);
                    }
                    ComposableBlock label = ComposableLambdas.remember(-1530473315, new ActionDispatcher((byte) 17), composer);
                    TextFields.outlined((String) phoneName.getValue(), (Function1) onNameChange, SizeModifiers.fillWidth, false, null, label, null, null, null, true, 0, 0, null, null, composer, 1573248, 12582912, 8257464);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("no bound content of kind " + kind);
        }
    }
}
