/*
 * Runs one of four jobs, chosen by the kind byte, and casts the four untyped arguments to match
 * that kind. Kind 0 forwards to StateHost.start. Kind 1 wraps a CameraAdapter in a
 * CameraFactoryWrapper. Kind 2 builds a CameraPipeline from the builder's pair, the settings'
 * executor and the thread settings. Every other kind updates the pending clip alert once a clip
 * request finishes. Kinds 1 and 2 time their work inside a trace section and log the elapsed
 * milliseconds at debug level under the tag "CXCP". The arguments must have the types that kind
 * expects, or a cast throws ClassCastException.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.github.galtetor.rwr.R;
import io.github.galtetor.rwr.detection.WatcherService;

import java.util.Arrays;
import java.util.concurrent.Executor;

public final class CameraSetupTask implements Function0 {
    /**
     * Values 0, 1 and 2 each have their own case. Any other value takes the clip-alert branch.
     */
    public final byte kind;
    /**
     * The meaning of arg0 to arg3 depends on kind, for example the Context for kind 1 but the
     * CameraPipeBuilder for kind 2.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public CameraSetupTask(Object arg0, Object arg1, Object arg2, Object arg3, byte kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final Object invoke() {
        // Kind 0 and the default branch return Unit. Kinds 1 and 2 return the object they build.
        Unit unitResult = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ((StateHost) arg0).start((Function0) arg1, (Subscriber) arg2, (DirectionMode) arg3);
                return unitResult;
            case 1:
                Context context = (Context) arg0;
                CameraSettings cameraSettings = (CameraSettings) arg1;
                CameraComponents cameraComponents = (CameraComponents) arg2;
                Pair pair = (Pair) arg3;
                // The section covers creating the adapter and the debug log, and is closed just
                // before the wrapper is returned.
                Trace.beginSection("CameraFactoryAdapter#appComponent");
                long startNanos = SystemClock.elapsedRealtimeNanos();
                // Reading the Lazy creates the pipeline if it does not exist yet, so that cost
                // falls inside this trace section and its timing.
                CameraPipeline cameraPipeline = (CameraPipeline) ((Lazy) cameraComponents.cameraPipe).getValue();
                CameraScope cameraScope = (CameraScope) cameraComponents.cameraScope;
                Watchdog watchdog = (Watchdog) cameraComponents.watchdog;
                CameraFactoryWrapper cameraFactoryWrapper = new CameraFactoryWrapper(new CameraAdapter(context, cameraSettings, cameraPipeline, pair, cameraScope, watchdog));
                if (PipeLog.isLoggable(Log.DEBUG, "CXCP")) {
                    // Elapsed nanoseconds are divided by 1e6 to give milliseconds. For example,
                    // 2345678 ns becomes 2.345678, printed as "2.346 ms". A null locale means no
                    // localization is applied.
                    Log.d("CXCP", "Created CameraFactoryAdapter in ".concat(String.format(null, "%.3f ms", Arrays.copyOf(new Object[]{Double.valueOf(((double) (SystemClock.elapsedRealtimeNanos() - startNanos)) / 1000000.0d)}, 1))));
                }
                Trace.endSection();
                return cameraFactoryWrapper;
            case 2:
                CameraPipeBuilder cameraPipeBuilder = (CameraPipeBuilder) arg0;
                Context pipeContext = (Context) arg1;
                CameraSettings pipeSettings = (CameraSettings) arg2;
                ThreadSettings threadSettings = (ThreadSettings) arg3;
                // The finally block closes the trace section even when building the pipeline
                // throws.
                try {
                    Trace.beginSection("Create CameraPipe");
                    long pipeStartNanos = SystemClock.elapsedRealtimeNanos();
                    Context applicationContext = ContextHelper.getApplicationContext(pipeContext);
                    // Calling getClass on a null context throws NullPointerException, so this acts
                    // as a null check.
                    applicationContext.getClass();
                    Executor executor = pipeSettings.executor;
                    // The settings' executor becomes the coroutine dispatcher behind Dispatch.
                    CoroutineDispatcher dispatcher = ExecutorsKt.from(executor);
                    Dispatch dispatch = new Dispatch(dispatcher, 119);
                    Pair builderPair = cameraPipeBuilder.pair;
                    // The builder's pair must hold a ConfigSource first and a Pair second.
                    CameraPipeline pipeline = PipeFactory.create(new PipeGraph(applicationContext, dispatch, new CameraConfigs((ConfigSource) builderPair.getFirst(), (Pair) builderPair.getSecond(), threadSettings)));
                    if (PipeLog.isLoggable(Log.DEBUG, "CXCP")) {
                        Log.d("CXCP", "Created CameraPipe in ".concat(String.format(null, "%.3f ms", Arrays.copyOf(new Object[]{Double.valueOf(((double) (SystemClock.elapsedRealtimeNanos() - pipeStartNanos)) / 1000000.0d)}, 1))));
                    }
                    return pipeline;
                } finally {
                    Trace.endSection();
                }
            default:
                WatcherService watcherService = (WatcherService) arg0;
                ClipRequest clipRequest = (ClipRequest) arg1;
                // These ObjectRef holders are read when invoke runs, so they give the saved URI
                // and message stored by that time.
                ObjectRef savedUri = (ObjectRef) arg2;
                ObjectRef message = (ObjectRef) arg3;
                AlertPresenter alertPresenter = watcherService.presenter;
                // A missing presenter aborts through Intrinsics.throwUninitializedPropertyAccessException. The throw null stops
                // execution if that call returns.
                if (alertPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                long timestamp = clipRequest.timestamp;
                Uri uri = (Uri) savedUri.element;
                String outcome = (String) message.element;
                Context presenterContext = (Context) alertPresenter.context;
                AlertRecord pendingAlert = (AlertRecord) alertPresenter.lastAlert;
                // The alert is taken only when its timestamp equals the clip request's timestamp.
                if (pendingAlert != null) {
                    // Only the pending alert whose timestamp matches the finished clip is used. With no
                    // alert or another timestamp, nothing is shown or changed.
                    if (pendingAlert.timestamp != timestamp) {
                        pendingAlert = null;
                    }
                    if (pendingAlert != null) {
                        // Clearing lastAlert before showing the alert means a later completion for
                        // the same clip finds nothing and does nothing.
                        alertPresenter.lastAlert = null;
                        String alertText = pendingAlert.text;
                        String readyLabel = presenterContext.getString(R.string.clip_ready);
                        // With a URI, clip_saved replaces any message. With no URI and no message,
                        // clip_not_saved is used. With no URI but a message, that message is kept.
                        if (uri != null) {
                            outcome = presenterContext.getString(R.string.clip_saved);
                        } else if (outcome == null) {
                            outcome = presenterContext.getString(R.string.clip_not_saved);
                        }
                        String text = ClipAlertText.format(alertText, readyLabel, outcome);
                        // The notification carries the alert's id and thumbnail, the URI (which
                        // may be null) and the MIME type "video/mp4".
                        alertPresenter.showNotification(pendingAlert.notificationId, pendingAlert.thumbnail, uri, "video/mp4", text);
                        View view = (View) alertPresenter.overlayView;
                        // The overlay is updated only while a view is attached.
                        if (view != null) {
                            ((TextView) view.findViewById(R.id.alert_body)).setText(text);
                            Button button = view.findViewById(R.id.alert_open);
                            // The open button is shown and given an OpenUriListener only when a
                            // URI exists. Otherwise it is GONE and takes no space.
                            if (uri != null) {
                                button.setVisibility(View.VISIBLE);
                                button.setEnabled(true);
                                button.setText(button.getContext().getString(R.string.clip_open));
                                button.setOnClickListener(new OpenUriListener(alertPresenter, uri, (byte) 0));
                            } else {
                                button.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                return unitResult;
        }
    }
}
