/*
 * An immutable, serializable key whose identity is its value, value type, name, label, kind and
 * size. The constructor packs the lowest bit of size into flagged. equals and hashCode use all
 * seven fields, and KeyRenderer produces the text form.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractKey implements HasKind, Serializable {
    public final Object value;
    public final Class<?> valueType;
    public final String name;
    public final String label;
    public final boolean flagged;
    public final byte kind;
    public final int size;

    /**
     * kind is narrowed to a byte, so only its low 8 bits are kept.
     */
    public AbstractKey(int kind, Object value, Class<?> valueType, String name, String label, int size) {
        this.value = value;
        this.valueType = valueType;
        this.name = name;
        this.label = label;
        flagged = (size & 1) == 1;
        this.kind = (byte) kind;
        // The lowest bit of size is kept in flagged and the rest here, so sizes 6 and 7 both
        // store 3 but differ in flagged.
        this.size = size >> 1;
    }

    @Override
    public final int getKind() {
        return kind;
    }

    @Override
    public final boolean equals(Object other) {
        // value may be null and goes through Intrinsics.areEqual, while valueType, name and label
        // are dereferenced directly. The primitive fields are compared first.
        if(this == other) return true;
        if(!(other instanceof AbstractKey)) return false;
        final AbstractKey that = (AbstractKey) other;
        return flagged == that.flagged &&
                kind == that.kind &&
                size == that.size &&
                Intrinsics.areEqual(value, that.value) &&
                valueType.equals(that.valueType) &&
                name.equals(that.name) &&
                label.equals(that.label);
    }

    @Override
    public final int hashCode() {
        // Uses the same fields as equals, so equal keys hash alike; 1231 and 1237 are what
        // Boolean.hashCode gives for true and false.
        int result = (value != null ? value.hashCode() : 0);
        result = 31 * result + valueType.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + label.hashCode();
        result = 31 * result + (flagged ? 1231 : 1237);
        result = 31 * result + kind;
        result = 31 * result + size;
        return result;
    }

    @Override
    public final String toString() {
        return KeyRenderer.render(this);
    }
}
