/*
 * Shared transition defaults and helpers. Static tween specs are all built by Tweener.tween with
 * the same 0 and 400 arguments. TransitionEndEffect runs in a composer and calls onDone when a
 * visibility state settles on its target. expandVertically and shrinkVertically build size-change
 * enter and exit specs anchored by the vertical alignment. The $default fade builders substitute a
 * default tween when bit 1 of their mask is set.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public abstract class MotionDefaults {
    public static final ValueConverter offsetConverter;
    public static final AnimSpec fadeSpec;
    public static final AnimSpec scaleSpec;
    public static final AnimSpec offsetSpec;
    public static final AnimSpec sizeSpec;

    static {
        offsetConverter = new ValueConverter(MotionLambdas.toVector, MotionLambdas.fromVector);
        // fadeSpec and scaleSpec use identical arguments but are separate instances.
        fadeSpec = Tweener.tween(0.0f, 400.0f, null, 5);
        scaleSpec = Tweener.tween(0.0f, 400.0f, null, 5);
        // 4294967297L packs the pair (1, 1)
        offsetSpec = Tweener.tween(0.0f, 400.0f, new OffsetValue(4294967297L), 1);
        sizeSpec = Tweener.tween(0.0f, 400.0f, new SizeValue(4294967297L), 1);
    }

    public static final void TransitionEndEffect(VisibilityState state, Function0 onDone, UiComposer composer, int changed) {
        composer.startRestartGroup(-1186853286);
        int dirty;
        // For each parameter whose caller bits are zero, the composer is asked and the answer
        // recorded: 4 or 2 for state, 32 or 16 for onDone, meaning changed or unchanged.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(state) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onDone) ? 32 : 16;
        }
        // The body runs unless the check allows skipping. If neither argument changed, dirty is
        // 2|16 = 18 and (18 & 0x13) == 18, so the second argument is false. If state changed,
        // dirty is 4|16 = 20, its masked value is 16, and the argument is true.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            MutableValue target = state.target;
            boolean hasPending = state.pending.getValue() != null;
            // Fires on every executed pass in which the current value already equals the target
            // and nothing is pending.
            if (EqualityUtils.areEqual(state.current(), target.getValue()) && !hasPending) {
                onDone.invoke();
            }
            // Two remembered slots are read in the same order on every pass; each is created once,
            // when the composer returns the EMPTY sentinel.
            Object remembered = composer.rememberedValue();
            EmptySentinel empty = Composers.EMPTY;
            if (remembered == empty) {
                remembered = new boolean[]{hasPending};
                composer.updateRememberedValue(remembered);
            }
            boolean[] lastPending = (boolean[]) remembered;
            Object rememberedTarget = composer.rememberedValue();
            if (rememberedTarget == empty) {
                rememberedTarget = new Object[1];
                composer.updateRememberedValue(rememberedTarget);
            }
            Object[] lastTarget = (Object[]) rememberedTarget;
            // When the target differs from the last one seen, onDone fires only if nothing is
            // pending now and nothing was pending on the previous pass.
            if (!EqualityUtils.areEqual(lastTarget[0], target.getValue())) {
                if (!hasPending && !lastPending[0]) {
                    onDone.invoke();
                }
                lastTarget[0] = target.getValue();
            }
            // Saved for the next pass so the target-change check can compare with it.
            lastPending[0] = hasPending;
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Stores a restart block with the same arguments so the composer can re-run this
            // function when it is invalidated.
            scope.block = new VisibilityEffectRestart(state, onDone, changed);
        }
    }

    public static EnterSpec expandVertically(AnimSpec animationSpec, VerticalAlign align) {
        // TOP maps to TOP_CENTER, BOTTOM to BOTTOM_CENTER, and any other alignment to CENTER.
        BoxAlign boxAlign = align.equals(Alignments.TOP) ? Alignments.TOP_CENTER : align.equals(Alignments.BOTTOM) ? Alignments.BOTTOM_CENTER : Alignments.CENTER;
        MotionLambdas sizeLambda = new MotionLambdas(1, (byte) 9);
        // Only the size-change slot of TransitionData is filled; fade and the third slot stay
        // null.
        return new EnterSpec(new TransitionData(null, new SizeChange(boxAlign, sizeLambda, animationSpec, true), null, 123));
    }

    public static EnterSpec createFadeIn$default(AnimSpec animationSpec, int mask) {
        // Bit 1 of mask set means no spec was passed, so the default tween is used.
        if ((mask & 1) != 0) {
            animationSpec = Tweener.tween(0.0f, 400.0f, null, 5);
        }
        return new EnterSpec(new TransitionData(new FadeSpec(0.0f, animationSpec), null, null, 126));
    }

    public static ExitSpec createFadeOut$default(AnimSpec animationSpec, int mask) {
        // Same default rule as createFadeIn$default: mask bit 1 replaces the spec with the default
        // tween.
        if ((mask & 1) != 0) {
            animationSpec = Tweener.tween(0.0f, 400.0f, null, 5);
        }
        return new ExitSpec(new TransitionData(new FadeSpec(0.0f, animationSpec), null, null, 126));
    }

    public static ExitSpec shrinkVertically(AnimSpec animationSpec, VerticalAlign align) {
        // Uses the same alignment mapping as expandVertically, but wraps the result in an ExitSpec
        // with a different size lambda.
        BoxAlign boxAlign = align.equals(Alignments.TOP) ? Alignments.TOP_CENTER : align.equals(Alignments.BOTTOM) ? Alignments.BOTTOM_CENTER : Alignments.CENTER;
        MotionLambdas sizeLambda = new MotionLambdas(1, (byte) 10);
        return new ExitSpec(new TransitionData(null, new SizeChange(boxAlign, sizeLambda, animationSpec, true), null, 123));
    }
}
