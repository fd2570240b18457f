// Stand-in: androidx.activity.result ActivityResultLauncher for permission requests.
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ResultLauncher {
    public final HostActivity activity;
    public final int requestCode;
    public final ResultContract contract;
    public final Function1<Object, ?> callback;

    public ResultLauncher(HostActivity activity, int requestCode, ResultContract contract, Function1<Object, ?> callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    /** Asks the system for the permissions; the answer comes back through deliver. */
    public void launch(Object input) {
        activity.requestPermissions(contract.permissionsFor(input), requestCode);
    }

    public void deliver(String[] permissions, int[] grantResults) {
        callback.invoke(contract.parseResult(permissions, grantResults));
    }
}
