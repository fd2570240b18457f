// Stand-in: Compose Material's OutlinedTextField, shown as an android.widget.EditText.
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.jvm.functions.Function1;

public final class TextFields {
    private TextFields() {
    }

    /**
     * The field shows value; each edit is reported to onValueChange with the new text. The label's
     * text is the field's hint. A set bit of defaults means that argument's default: bit 2 modifier
     * (none), 3 enabled (true), 6 label (none), 14 visual transformation (none), 15 keyboard (text),
     * 17 singleLine (false). The other arguments are left at their defaults by every call and are
     * not read.
     */
    public static void outlined(String value, Function1 onValueChange, ModifierChain modifier, boolean enabled,
            Object textStyle, ComposableBlock label, MaskedTransformation visualTransformation,
            KeyboardSettings keyboardOptions, Object keyboardActions, boolean singleLine, int maxLines, int minLines,
            Object interactionSource, Object colors, UiComposer composer, int changed, int changed1, int defaults) {
        FieldView view = (FieldView) composer.emitView(c -> new FieldView((Context) c), (defaults & 4) != 0 ? null : modifier);
        String hint = "";
        if ((defaults & 0x40) == 0 && label != null) {
            hint = Buttons.labelText(label, null, composer);
        }
        view.onValueChange = onValueChange;
        // Setting the input type or line mode can re-set the text: only the user's edits are reported.
        // The line mode goes before the transformation, which it would otherwise replace.
        view.updating = true;
        KeyboardSettings keyboard = (defaults & 0x8000) != 0 ? null : keyboardOptions;
        int inputType = keyboard != null ? keyboard.inputType() : android.text.InputType.TYPE_CLASS_TEXT;
        if (view.getInputType() != inputType) {
            view.setInputType(inputType);
        }
        boolean oneLine = (defaults & 0x20000) == 0 && singleLine;
        if (view.oneLine != oneLine) {
            view.oneLine = oneLine;
            view.setSingleLine(oneLine);
        }
        MaskedTransformation mask = (defaults & 0x4000) != 0 ? null : visualTransformation;
        if (mask != null && view.getTransformationMethod() != mask.method()) {
            view.setTransformationMethod(mask.method());
        }
        if (!hint.contentEquals(view.getHint() == null ? "" : view.getHint())) {
            view.setHint(hint);
        }
        if (!value.contentEquals(view.getText())) {
            view.setText(value);
            view.setSelection(value.length());
        }
        view.updating = false;
        view.setEnabled((defaults & 8) != 0 || enabled);
    }

    /** An EditText that reports edits to the latest composition's callback. */
    static final class FieldView extends EditText {
        Function1 onValueChange;
        boolean updating;
        boolean oneLine;

        FieldView(Context context) {
            super(context);
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!updating && onValueChange != null) {
                        onValueChange.invoke(s.toString());
                    }
                }
            });
        }
    }
}
