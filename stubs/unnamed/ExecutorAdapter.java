// Stand-in: a coroutine dispatcher over an executor (kotlinx ExecutorsKt.from); hands on to kotlinx-coroutines.
package unnamed;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public final class ExecutorAdapter {
    public final CoroutineDispatcher dispatcher;

    public ExecutorAdapter(Executor executor) {
        this.dispatcher = ExecutorsKt.from(executor);
    }
}
