/*
 * Handles tasks that a ThreadPoolExecutor refuses by logging a warning; the rejected task is
 * neither run nor rethrown here.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class RejectedExecutionLogger implements RejectedExecutionHandler {
    @Override // java.util.concurrent.RejectedExecutionHandler
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        CameraLog.warn("CameraExecutor", "A rejected execution occurred in CameraExecutor!");
    }
}
