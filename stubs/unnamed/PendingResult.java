// Stand-in: Guava ListenableFuture as CameraX returns it; hands on to java.util.concurrent.CompletableFuture.
package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class PendingResult<T> {
    private final CompletableFuture<T> future = new CompletableFuture<>();

    public static <T> PendingResult<T> of(T value) {
        PendingResult<T> result = new PendingResult<>();
        result.future.complete(value);
        return result;
    }

    /** Runs the listener on the executor once the result is there (at once if it already is). */
    public void addListener(Runnable listener, Executor executor) {
        future.whenComplete((value, error) -> executor.execute(listener));
    }

    public T get() throws ExecutionException, InterruptedException {
        return future.get();
    }
}
