/*
 * Immutable request description holding streams, headers, attributes, extensions and an optional
 * template; its constructor lets a bitmask swap chosen arguments for empty values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.EmptyList;

public final class StreamRequest {
    public final List streams;
    public final Map headers;
    public final Map attributes;
    public final List extensions;
    public final Template template;

    @Override
    public final String toString() {
        Template root = template;
        // A null template is left out of the string altogether.
        String rootStr = root == null ? "" : ", template=" + Template.describe(root.value);
        return "Request(streams=" + streams + rootStr + ")@" + Integer.toHexString(hashCode());
    }

    public StreamRequest(List streams, LinkedHashMap headers, LinkedHashMap attributes, ArrayList extensions,
            Template template, int defaults) {
        List extensionList = extensions;
        Map attributeMap = attributes;
        Map headerMap = headers;
        Map emptyMap = EmptyMaps.EMPTY;
        // defaults のビットが立っている引数は既定値に置き換える
        if ((defaults & 2) != 0) {
            headerMap = emptyMap;
        }
        if ((defaults & 4) != 0) {
            attributeMap = emptyMap;
        }
        if ((defaults & 8) != 0) {
            extensionList = EmptyList.INSTANCE;
        }
        Template chosenTemplate = (defaults & 0x10) != 0 ? null : template;
        this.streams = streams;
        this.headers = headerMap;
        this.attributes = attributeMap;
        this.extensions = extensionList;
        this.template = chosenTemplate;
    }
}
