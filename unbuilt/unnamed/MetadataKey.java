/*
 * Named key paired with a ValueCodec; toString shows only the name as Metadata.Key(name), and a
 * static HashMap registry is declared alongside.
 */
package unnamed;

import java.util.HashMap;

public final class MetadataKey {
    public static final HashMap registry = new HashMap<>();
    public final String name;
    public final ValueCodec valueType;

    public MetadataKey(ValueCodec valueType, String name) {
        this.name = name;
        this.valueType = valueType;
    }

    @Override
    public final String toString() {
        return "Metadata.Key(" + this.name + ")";
    }
}
