package unnamed;

import io.github.galtetor.rwr.detection.WatcherService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Kinds 0 (rejected) and 3 (stream lost): refresh the watching notification on the main thread. */
public final class ServiceLambda implements Function0 {
    public final WatcherService service;
    public final byte kind;

    public ServiceLambda(WatcherService service, byte kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        WatcherService.refreshNotification(service);
        return Unit.INSTANCE;
    }
}
