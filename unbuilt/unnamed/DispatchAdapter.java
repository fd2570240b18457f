/*
 * One object serves four callback interfaces. target and delegate are untyped slots, and their
 * real types depend on which method runs and, for deliver and attachCompleter, on kind. onResult
 * chooses YUV or default output and reapplies the spec only when the format changes. deliver hands
 * target to the delegate listener. attachCompleter either stores the completer or provides a
 * preview surface. process passes the packet list on to TaskRunner. Building one with slots that
 * do not match the method later called fails with ClassCastException.
 */
package unnamed;

import android.view.Surface;

import com.google.mediapipe.framework.PacketListCallback;
import com.google.mediapipe.tasks.core.OutputHandler;
import com.google.mediapipe.tasks.core.TaskRunner;
import com.google.mediapipe.tasks.core.logging.TasksStatsLogger;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class DispatchAdapter implements ResultCallback, ResultListener, FutureResolver, PacketListCallback {
    public final Object delegate;
    public final Object target;
    /**
     * Checked only by deliver and attachCompleter; onResult and process ignore it.
     */
    public final byte kind;

    public DispatchAdapter(Object target, Object delegate, byte kind) {
        this.kind = kind;
        this.target = target;
        this.delegate = delegate;
    }

    @Override
    public void onResult(CaptureResultInfo captureResult) {
        CaptureConfigHolder holder = (CaptureConfigHolder) target;
        SurfaceRequestState request = (SurfaceRequestState) delegate;
        // YUV is chosen only when the request policy allows it and the capture result reports YUV
        // capability.
        boolean outputYuv = request.outputPolicy.allowsYuv() && captureResult.yuvCapable;
        OutputFormat format = outputYuv ? OutputFormat.YUV : OutputFormat.DEFAULT;
        OutputConfigurator configurator = holder.config;
        CheckUtil.require(configurator.captureConfig, true);
        CheckUtil.requireNonNull(configurator.outputConfig);
        // applySpec runs only when the format actually changes, and it uses the stored current
        // spec.
        if (configurator.outputFormat != format) {
            configurator.outputFormat = format;
            configurator.applySpec(configurator.currentSpec);
        }
    }

    @Override
    public void deliver(ResultPayload payload) {
        byte kind = this.kind;
        Object delegate = this.delegate;
        Object target = this.target;
        // Kind 2 treats target as a PrimaryResult and any other kind treats it as a
        // FallbackResult; the payload argument is never used.
        switch (kind) {
            case 2:
                PrimaryResult primaryResult = (PrimaryResult) target;
                ResultListener listener = (ResultListener) delegate;
                listener.deliver(primaryResult);
                break;
            default:
                FallbackResult fallbackResult = (FallbackResult) target;
                ResultListener fallbackListener = (ResultListener) delegate;
                fallbackListener.deliver(fallbackResult);
                break;
        }
    }

    @Override
    public Object attachCompleter(FutureCompleter completer) {
        byte kind = this.kind;
        Object delegate = this.delegate;
        Object target = this.target;
        switch (kind) {
            // Kind 4 puts the completer in the shared AtomicReference so the reference's other
            // holders can complete it later, and returns a label built from the request's hash
            // code.
            case 4:
                SurfaceRequestState request = (SurfaceRequestState) target;
                ((AtomicReference) delegate).set(completer);
                return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")";
            default:
                PreviewSurfaceHolder holder = (PreviewSurfaceHolder) target;
                Surface surface = (Surface) delegate;
                CameraLog.debug("TextureViewImpl", "Surface set on Preview.");
                // Completion is left to SurfaceResultCallback, which receives the completer, so
                // the future settles when the surface result arrives.
                holder.request.provideSurface(surface, CameraExecutors.executor(), new SurfaceResultCallback(completer, (byte) 2));
                return "provideSurface[request=" + holder.request + " surface=" + surface + "]";
        }
    }

    @Override
    public void process(List packets) {
        OutputHandler outputHandler = (OutputHandler) target;
        TaskRunner.b(outputHandler, (TasksStatsLogger) delegate, packets);
    }
}
