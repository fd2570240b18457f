/*
 * Runs one of six bodies chosen by kind, and each body gives its own meaning to the two captured
 * objects and the three call arguments. Kinds 0 and 3 emit a padded column layout node and fill
 * it. Kind 2 refills and renders a remembered item collector. Kind 4 and the default body build
 * and return a ModifierChain from remembered state. Kind 1 hands an undelivered element to a
 * handler, and kind 5 sets a typeface span on text. The composing bodies keep values in composer
 * slots, read in a fixed order and replaced only when still empty or when their inputs changed.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.Spanned;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import io.github.galtetor.rwr.ui.MainActivity;

/** Shared three-argument lambda; {@code kind} selects which body runs. */
public final class StatusContentLambda implements Function3 {
    /**
     * Body selector: 0 to 5 pick the matching case, and any other value runs the pointer-input
     * body under default.
     */
    public final byte kind;
    /**
     * Captured values whose types depend on kind, such as the watch state and activity for kind 0
     * or the title and body for kind 3.
     */
    public final Object first;
    public final Object second;

    /**
     * Takes the captured objects first and the selector last.
     */
    public StatusContentLambda(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        // Locals shared by the bodies: the factory for new layout nodes, the empty base modifier,
        // the marker that means a remembered slot is not yet filled, and Unit as the result of the
        // bodies that only compose.
        NodeFactory nodeFactory = LayoutNodes.factory;
        EmptyModifier base = EmptyModifier.INSTANCE;
        SlotMarker empty = ComposeSlots.empty;
        Unit unit = Unit.INSTANCE;
        // Font style used by kind 5 when the span style carries none.
        int fallbackIndex = 0;
        switch (kind) {
            case 0:
                {
                    // Watch status row with the toggle button and, on API 33+, the tile button.
                    StateHolder watching = (StateHolder) first;
                    MainActivity activity = (MainActivity) second;
                    StackScope scope = (StackScope) arg0;
                    UiComposer composer = (UiComposer) arg1;
                    int changed = (Integer) arg2;
                    // Fails with NullPointerException if the scope argument is null.
                    scope.getClass();
                    // Bit 0 and the 0x11 mask of changed decide whether to compose; when the
                    // masked value is exactly 16 (bit 4 set, bit 0 clear) the second argument is
                    // false, and if shouldRun then returns false, skipToGroupEnd keeps the
                    // previous content.
                    if (composer.shouldRun(changed & 1, (changed & 0x11) != 16)) {
                        ModifierChain modifier = Paddings.all(base, 16.0F);
                        AlignmentLambda alignment = new AlignmentLambda((byte) 2);
                        // Column with padding 16 on all sides and spacing 12 between children,
                        // aligned by the kind-2 AlignmentLambda.
                        ColumnMeasurePolicy policy = ColumnLayout.columnPolicy(new SpacedArrangement(12.0F, alignment), composer, 6);
                        int hash = Long.hashCode(composer.compoundKeyHash);
                        LocalValues locals = composer.localValues();
                        ModifierChain styled = UiElements.materialize(composer, modifier);
                        // Inserts a new node on first composition and reuses the existing one on
                        // later runs; the updaters then set policy, locals and key hash, refresh
                        // the node, and set the modifier last.
                        composer.beginNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.reuseNode();
                        }
                        Updaters.update(UiNodes.setMeasurePolicy, composer, policy);
                        Updaters.update(UiNodes.setLocals, composer, locals);
                        Updaters.update(UiNodes.setKeyHash, composer, hash);
                        Updaters.refreshNode(composer);
                        Updaters.update(UiNodes.setModifier, composer, styled);
                        // Label and color follow the current watching value, read again on each
                        // run.
                        String label = ((Boolean) watching.getValue()).booleanValue() ? "\u25cf Watching" : "\u25cb Not watching";
                        TextStyle style = ((TypeScale) composer.consume(TypographyLocal.typographyKey)).bodyStyle;
                        long color;
                        if ((Boolean) watching.getValue()) {
                            // Each color branch opens a replace group with its own key, so
                            // switching between watching and not watching swaps the group instead
                            // of reusing the other branch's slots.
                            composer.startReplaceGroup(964802534);
                            composer.endGroup(false);
                            color = Colors.color(4281236786L);
                        } else {
                            composer.startReplaceGroup(964804101);
                            color = ((ColorPalette) composer.consume(PaletteLocal.paletteKey)).mutedColor;
                            composer.endGroup(false);
                        }
                        TextComposables.text(label, null, color, 0L, null, null, 0L, 0L, 0, false, 0, 0, style, composer, 0, 131066);
                        // Uses |= so both change checks always run and record their values; the
                        // toggle action is rebuilt only when the watch state or the activity
                        // instance changed.
                        boolean invalid = composer.changed(watching);
                        invalid |= composer.changedInstance(activity);
                        Object toggleSlot = composer.rememberedValue();
                        if (invalid || toggleSlot == empty) {
                            toggleSlot = new ActionLambda(activity, watching, (byte) 23);
                            composer.updateRememberedValue(toggleSlot);
                        }
                        Function0 onToggle = (Function0) toggleSlot;
                        FillModifier fillWidth = SizeModifiers.fillWidth;
                        ButtonPalette colors;
                        // While watching, the container is the palette's activeContainer unless
                        // that equals 16, which falls back to defaults.container. Content and both
                        // disabled colors take Colors.UNSPECIFIED unless it equals 16, in which
                        // case they take the defaults. For example, an activeContainer of 16 gives
                        // defaults.container.
                        if ((Boolean) watching.getValue()) {
                            composer.startReplaceGroup(964813779);
                            LocalKey paletteLocal = PaletteLocal.paletteKey;
                            long active = ((ColorPalette) composer.consume(paletteLocal)).activeContainer;
                            long unspecified = Colors.UNSPECIFIED;
                            ButtonPalette defaults = ButtonStyles.colorsFor((ColorPalette) composer.consume(paletteLocal));
                            long container = active == 16L ? defaults.container : active;
                            long content = unspecified != 16L ? unspecified : defaults.content;
                            long disabledContainer = unspecified != 16L ? unspecified : defaults.disabledContainer;
                            long disabledContent = unspecified == 16L ? defaults.disabledContent : unspecified;
                            colors = new ButtonPalette(container, content, disabledContainer, disabledContent);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(964817155);
                            colors = ButtonStyles.colorsFor((ColorPalette) composer.consume(PaletteLocal.paletteKey));
                            composer.endGroup(false);
                        }
                        // Full-width filled toggle button; its label comes from a remembered
                        // kind-4 ContentLambda over the watch state.
                        Buttons.filledButton(onToggle, fillWidth, false, null, colors, null, null, null,
                                ComposableLambdas.remember(-1777409979, new ContentLambda(watching, (byte) 4), composer),
                                composer, 805306416, 492);
                        // The tile button is composed only on API 33 and above, with the
                        // requestTile method reference rebuilt only when the activity instance
                        // changes; older versions open an empty replace group under a different
                        // key.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            composer.startReplaceGroup(-155265448);
                            boolean activityChanged = composer.changedInstance(activity);
                            Object tileSlot = composer.rememberedValue();
                            if (activityChanged || tileSlot == empty) {
                                MethodRefLambda requestTile = new MethodRefLambda(0, activity, MainActivity.class, "requestTile", "requestTile()V", 0,
                                        (byte) 4);
                                composer.updateRememberedValue(requestTile);
                                tileSlot = requestTile;
                            }
                            Buttons.outlinedButton((Function0) tileSlot, fillWidth, false, null, null, null, null,
                                    MainLabels.TILE_BUTTON_CONTENT, composer, 805306416, 508);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(-155060755);
                            composer.endGroup(false);
                        }
                        // Closes the column node opened by beginNode.
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    Function1 handler = (Function1) first;
                    Throwable error = (Throwable) arg0;
                    // Passes the captured element and the handler to callUndeliveredElement, with
                    // the third argument as the coroutine context.
                    OnUndeliveredElementKt.callUndeliveredElement(handler, second, (CoroutineContext) arg2);
                    return unit;
                }
            case 2:
                {
                    Function1 builder = (Function1) first;
                    ContentHolder holder = (ContentHolder) second;
                    StackScope scope = (StackScope) arg0;
                    UiComposer composer = (UiComposer) arg1;
                    int changed = (Integer) arg2;
                    if (composer.shouldRun(changed & 1, (changed & 0x11) != 16)) {
                        Object collectorSlot = composer.rememberedValue();
                        // The collector is created once and kept for all later runs.
                        if (collectorSlot == empty) {
                            collectorSlot = new ContentCollector();
                            composer.updateRememberedValue(collectorSlot);
                        }
                        ContentCollector collector = (ContentCollector) collectorSlot;
                        // Clearing before builder runs keeps items from earlier runs from piling
                        // up, so only the items added in this run are rendered.
                        collector.items.clear();
                        builder.invoke(collector);
                        collector.render(holder, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    // Titled section: heading text followed by the section body.
                    String title = (String) first;
                    ComposableBlock body = (ComposableBlock) second;
                    StackScope scope = (StackScope) arg0;
                    UiComposer composer = (UiComposer) arg1;
                    int changed = (Integer) arg2;
                    // Same null check and skip rule as kind 0.
                    scope.getClass();
                    if (composer.shouldRun(changed & 1, (changed & 0x11) != 16)) {
                        ModifierChain modifier = Paddings.all(base, 16.0F);
                        AlignmentLambda alignment = new AlignmentLambda((byte) 2);
                        // Same padded column as kind 0, but with spacing 8 between children.
                        ColumnMeasurePolicy policy = ColumnLayout.columnPolicy(new SpacedArrangement(8.0F, alignment), composer, 6);
                        int hash = Long.hashCode(composer.compoundKeyHash);
                        LocalValues locals = composer.localValues();
                        ModifierChain styled = UiElements.materialize(composer, modifier);
                        composer.beginNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.reuseNode();
                        }
                        Updaters.update(UiNodes.setMeasurePolicy, composer, policy);
                        Updaters.update(UiNodes.setLocals, composer, locals);
                        Updaters.update(UiNodes.setKeyHash, composer, hash);
                        Updaters.refreshNode(composer);
                        Updaters.update(UiNodes.setModifier, composer, styled);
                        TextStyle style = ((TypeScale) composer.consume(TypographyLocal.typographyKey)).titleText;
                        // Title in the typography's title style with the strong weight; the body
                        // composes right after it in the same column.
                        TextComposables.text(title, null, 0L, 0L, FontWeights.strong, null, 0L, 0L, 0, false, 0, 0, style, composer, 1572864, 131006);
                        body.call(composer, 0);
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 4:
                {
                    Function0 source = (Function0) first;
                    Function1 modifierFactory = (Function1) second;
                    ModifierChain modifier = (ModifierChain) arg0;
                    UiComposer composer = (UiComposer) arg1;
                    int changed = (Integer) arg2;
                    // Kind 4 runs inside a replace group and returns a modifier instead of Unit.
                    composer.startReplaceGroup(759876635);
                    Object stateSlot = composer.rememberedValue();
                    // The derived state over source is made once; later runs read the same object.
                    if (stateSlot == empty) {
                        stateSlot = DerivedStates.derivedStateOf(source);
                        composer.updateRememberedValue(stateSlot);
                    }
                    StateHolder state = (StateHolder) stateSlot;
                    Object animatorSlot = composer.rememberedValue();
                    // The animator is created once, starting at the derived state's value at that
                    // moment, with the selection converter and a threshold value; later state
                    // changes are not applied here.
                    if (animatorSlot == empty) {
                        PackedOffset value = (PackedOffset) state.getValue();
                        long packed = value.packed;
                        ValueConverter converter = SelectionAnimations.CONVERTER;
                        long threshold = SelectionAnimations.VISIBILITY_THRESHOLD;
                        PackedOffset thresholdValue = new PackedOffset(threshold);
                        animatorSlot = new Animator(value, converter, thresholdValue, 8);
                        composer.updateRememberedValue(animatorSlot);
                    }
                    Animator animator = (Animator) animatorSlot;
                    boolean animatorChanged = composer.changedInstance(animator);
                    Object effectSlot = composer.rememberedValue();
                    // The effect lambda captures the state and the animator and is rebuilt only if
                    // the animator instance changes.
                    if (animatorChanged || effectSlot == empty) {
                        effectSlot = new EffectLambda(state, animator, null, (byte) 19);
                        composer.updateRememberedValue(effectSlot);
                    }
                    // Keyed on Unit, so the effect key stays the same between runs.
                    Effects.launchedEffect((Function2) effectSlot, composer, unit);
                    AnimState animState = animator.state;
                    boolean stateChanged = composer.changed(animState);
                    Object offsetSlot = composer.rememberedValue();
                    // The offset lambda wraps the animator's state and is rebuilt when that state
                    // object changes; modifierFactory turns it into the returned modifier.
                    if (stateChanged || offsetSlot == empty) {
                        offsetSlot = new OffsetLambda(animState, (byte) 0);
                        composer.updateRememberedValue(offsetSlot);
                    }
                    ModifierChain result = (ModifierChain) modifierFactory.invoke((Function0) offsetSlot);
                    composer.endGroup(false);
                    return result;
                }
            case 5:
                {
                    // Applies the resolved typeface of a span style to the given character range.
                    Spannable spannable = (Spannable) first;
                    TextLayoutHelper layoutHelper = (TextLayoutHelper) second;
                    TextSpanStyle spanStyle = (TextSpanStyle) arg0;
                    int start = (Integer) arg1;
                    int end = (Integer) arg2;
                    FontFamilyRef family = spanStyle.fontFamily;
                    WeightValue weight = spanStyle.fontWeight;
                    // Missing span attributes take defaults: NORMAL weight, style 0 from
                    // fallbackIndex, and synthesis 65535.
                    WeightValue resolvedWeight = weight == null ? WeightValue.NORMAL : weight;
                    FontStyleValue fontStyle = spanStyle.fontStyle;
                    int styleValue = fontStyle != null ? fontStyle.value : fallbackIndex;
                    FontSynthesisValue synthesis = spanStyle.fontSynthesis;
                    int synthesisValue = synthesis != null ? synthesis.value : 65535;
                    FontState fontState = layoutHelper.fontState;
                    // Resolves through the helper's font-state resolver with family, weight, style
                    // and synthesis.
                    ResolvedFont resolved = ((FontResolver) fontState.resolver).resolve(family, resolvedWeight, styleValue, synthesisValue);
                    Typeface typeface;
                    if (!(resolved instanceof ResolvedFont)) {
                        Object value = (fontState.lastResult = new FontResult(resolved, fontState.lastResult)).value;
                        value.getClass();
                        typeface = (Typeface) value;
                    } else {
                        // getClass makes a null result fail with NullPointerException before the
                        // cast.
                        Object result = resolved.result;
                        result.getClass();
                        typeface = (Typeface) result;
                    }
                    // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either end of the
                    // range does not take this typeface.
                    spannable.setSpan(new FontSpan(typeface, (byte) 1), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return unit;
                }
            default:
                {
                    GestureConfig config = (GestureConfig) first;
                    InteractionKey key = (InteractionKey) second;
                    ModifierChain modifier = (ModifierChain) arg0;
                    UiComposer composer = (UiComposer) arg1;
                    int changed = (Integer) arg2;
                    // Builds a pointer-input modifier whose state is kept across runs inside this
                    // replace group.
                    composer.startReplaceGroup(-102778667);
                    Object scopeSlot = composer.rememberedValue();
                    if (scopeSlot == empty) {
                        // Coroutine scope remembered once and handed to the pointer handler.
                        scopeSlot = Effects.rememberScope(composer);
                        composer.updateRememberedValue(scopeSlot);
                    }
                    CoroutineScope scope = (CoroutineScope) scopeSlot;
                    Object valueSlot = composer.rememberedValue();
                    if (valueSlot == empty) {
                        // Mutable state starting at null, created once and shared by the dispose
                        // lambda and the handler.
                        valueSlot = SnapshotStates.stateOf(null);
                        composer.updateRememberedValue(valueSlot);
                    }
                    MutableState current = (MutableState) valueSlot;
                    // Refreshed with the newest config on each run, so the handler reads config
                    // through this state.
                    MutableState latestConfig = SnapshotStates.rememberUpdated(config, composer);
                    boolean keyChanged = composer.changed(key);
                    Object disposeSlot = composer.rememberedValue();
                    // The dispose lambda over the state and key is rebuilt when key changes;
                    // disposableEffect is keyed on key as well.
                    if (keyChanged || disposeSlot == empty) {
                        disposeSlot = new DisposeLambda(current, key);
                        composer.updateRememberedValue(disposeSlot);
                    }
                    Effects.disposableEffect(key, (Function1) disposeSlot, composer);
                    // Bitwise | makes all three change checks run and record their values on every
                    // pass; a short-circuit || would skip the later checks after a true one.
                    boolean invalid = composer.changedInstance(scope) | composer.changed(key) | composer.changed(latestConfig);
                    Object handlerSlot = composer.rememberedValue();
                    if (invalid || handlerSlot == empty) {
                        handlerSlot = new PointerHandler(scope, current, key, latestConfig);
                        composer.updateRememberedValue(handlerSlot);
                    }
                    // Handler installed on the empty base modifier, with key as the pointer-input
                    // key.
                    ModifierChain result = PointerInputs.pointerInput(base, key, (PointerInputEventHandler) handlerSlot);
                    composer.endGroup(false);
                    return result;
                }
        }
    }
}
