/*
 * Lays out one face card as a single column node holding three texts, all drawn from the face
 * passed in: a title coloured by DebugActivity.colorFor, a fixed sentence from reason, and a
 * monospace block of box and angle figures built with degrees. Typography and the muted colour are
 * read from composer locals each time the card composes.
 */
package unnamed;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import io.github.galtetor.rwr.ui.DebugActivity;

/**
 * The content of one face card on the debug screen (a card's column scope, composer, flags): the
 * face's number and verdict in the verdict's colour, why the face counts or not, where its box is,
 * the head angles and, when the landmark pass ran, the gaze angles and whether the eyes are open.
 */
public final class FaceItemContent implements Function3 {
    public final int number;
    public final ClassifiedFace face;
    public final DebugActivity activity;

    public FaceItemContent(int number, ClassifiedFace face, DebugActivity activity) {
        this.number = number;
        this.face = face;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        StackScope scope = (StackScope) scopeArg;
        UiComposer composer = (UiComposer) composerArg;
        int changed = (Integer) changedArg;
        scope.getClass();
        // When the composer reports nothing to run, the whole card is skipped; otherwise the
        // column node is opened, filled and closed by endGroup(true) below, so those calls must
        // stay paired.
        if (composer.shouldRun(changed & 1, (changed & 0x11) != 16)) {
            ModifierChain modifier = Paddings.all(EmptyModifier.INSTANCE, 12.0F);
            ColumnMeasurePolicy policy = ColumnLayout.columnPolicy(new SpacedArrangement(4.0F, new AlignmentLambda((byte) 2)), composer, 6);
            int hash = Long.hashCode(composer.compoundKeyHash);
            LocalValues locals = composer.localValues();
            ModifierChain styled = UiElements.materialize(composer, modifier);
            composer.beginNode();
            // A node is created only on first composition; on recomposition the existing one is
            // reused, and the updaters below refresh its measure policy, locals, key hash and
            // modifier.
            if (composer.inserting) {
                composer.createNode(LayoutNodes.factory);
            } else {
                composer.reuseNode();
            }
            Updaters.update(UiNodes.setMeasurePolicy, composer, policy);
            Updaters.update(UiNodes.setLocals, composer, locals);
            Updaters.update(UiNodes.setKeyHash, composer, Integer.valueOf(hash));
            Updaters.refreshNode(composer);
            Updaters.update(UiNodes.setModifier, composer, styled);

            FaceVerdict verdict = face.verdict;
            BoundingBox box = face.box;
            FaceAlignmentResult alignment = face.alignment;
            TypeScale typography = (TypeScale) composer.consume(TypographyLocal.typographyKey);
            long muted = ((ColorPalette) composer.consume(PaletteLocal.paletteKey)).mutedColor;

            // The title reads the number, a middle dot, then the verdict's label, drawn in the
            // verdict's colour at strong weight.
            TextComposables.text(number + " \u00b7 " + verdict.label, null, DebugActivity.colorFor(verdict), 0L, FontWeights.strong, null,
                    0L, 0L, 0, false, 0, 0, typography.titleText, composer, 0, 130874);
            TextComposables.text(reason(verdict), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, typography.bodyStyle, composer, 0, 131070);
            // Height is worked out here as bottom minus top, e.g. top 20 and bottom 140 give 120.
            String details = "box " + box.left + "," + box.top + " \u00b7 " + box.width() + "\u00d7" + (box.bottom - box.top) + " px"
                    + "\nhead yaw " + degrees(box.yaw) + " \u00b7 pitch " + degrees(box.pitch);
            // Gaze lines appear only when the landmark pass produced an alignment; the bracketed
            // figures add gaze to head angles, e.g. head yaw 10 and gaze yaw -3.5 show "(with head
            // 6.5° · …".
            if (alignment != null) {
                details += "\ngaze yaw " + degrees(alignment.gazeYaw) + " \u00b7 pitch " + degrees(alignment.gazePitch)
                        + " (with head " + degrees(alignment.headYaw + alignment.gazeYaw) + " \u00b7 "
                        + degrees(alignment.headPitch + alignment.gazePitch) + ")"
                        + "\neyes " + (alignment.eyesVisible ? "open" : "closed or hidden");
            }
            TextComposables.text(details, null, muted, 0L, null, FontFamilies.MONOSPACE, 0L, 0L, 0, false, 0, 0, typography.noteStyle,
                    composer, 0, 130938);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /** Why a face with this verdict counts as an onlooker or not. */
    private static String reason(FaceVerdict verdict) {
        // Verdicts without a sentence of their own fall back to the verdict's label.
        switch (verdict) {
            case OWNER:
                return "Your own face: ignored.";
            case ONLOOKER:
                return "Looking at the screen: counts as an onlooker.";
            case NOT_LOOKING:
                return "Not looking at the screen.";
            case TOO_SMALL:
                return "Too small to judge (under 7% of the frame width).";
            case TURNED_AWAY:
                return "Head turned away.";
            case NO_FACE:
                return "No face landmarks found in the box.";
            default:
                return verdict.label;
        }
    }

    /** An angle in degrees with one decimal, e.g. "-3.5°". */
    private static String degrees(float value) {
        // Locale.ROOT keeps the decimal separator a dot whatever the device's locale.
        return String.format(Locale.ROOT, "%.1f\u00b0", value);
    }
}
