// Stand-in: androidx.activity.result.contract RequestMultiplePermissions (kind 0) and RequestPermission (kind 1).
package unnamed;

import java.util.LinkedHashMap;

public final class ResultContract {
    public final byte kind;

    public ResultContract(byte kind) {
        this.kind = kind;
    }

    /** Kind 0 takes a String[] of permissions, kind 1 one permission String. */
    public String[] permissionsFor(Object input) {
        if (kind == 0) {
            return (String[]) input;
        }
        return new String[]{(String) input};
    }

    /**
     * Kind 0 gives a Map of each asked permission to whether it was granted, kind 1 a Boolean. An
     * interrupted request (no results) gives an empty map or false.
     */
    public Object parseResult(String[] permissions, int[] grantResults) {
        if (kind == 0) {
            LinkedHashMap<String, Boolean> granted = new LinkedHashMap<>();
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                granted.put(permissions[i], grantResults[i] == 0);
            }
            return granted;
        }
        return grantResults.length > 0 && grantResults[0] == 0;
    }
}
