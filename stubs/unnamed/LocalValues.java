// Stand-in: Compose's PersistentCompositionLocalMap, the composition local values in force at a point.
package unnamed;

import java.util.HashMap;

/** An immutable map from LocalKey to value; providing values gives a new map. */
public final class LocalValues {
    public static final LocalValues EMPTY = new LocalValues(new HashMap<>());

    private final HashMap<LocalKey, Object> values;

    private LocalValues(HashMap<LocalKey, Object> values) {
        this.values = values;
    }

    /** This map with the given bindings added (a binding replaces an earlier value of its key). */
    public LocalValues plus(LocalBinding[] bindings) {
        HashMap<LocalKey, Object> copy = new HashMap<>(values);
        for (LocalBinding binding : bindings) {
            copy.put(binding.key, binding.value);
        }
        return new LocalValues(copy);
    }

    public boolean contains(LocalKey key) {
        return values.containsKey(key);
    }

    /** The provided value of key, or its default when none was provided. */
    public Object get(LocalKey key) {
        if (values.containsKey(key)) {
            return values.get(key);
        }
        return key.defaultValue();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LocalValues && ((LocalValues) other).values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
