package unnamed;

import kotlin.Unit;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.github.galtetor.rwr.detection.WatcherService;

import java.util.Arrays;
import java.util.concurrent.Executor;

/**
 * One task type whose kind byte picks the branch and decides how the four untyped arguments are
 * cast. Kind 0 forwards to StateHost.start, 1 builds the camera factory wrapper, 2 builds the
 * camera pipeline, and any other value updates the pending clip alert.
 */
public final class CameraSetupTask implements ItemRecord {
    public final byte kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public CameraSetupTask(Object obj, Object obj2, Object obj3, Object obj4, byte b) {
        this.kind = b;
        this.arg0 = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
        this.arg3 = obj4;
    }

    @Override
    public final Object invoke() {
        Unit unitResult = Unit.INSTANCE;
        Object obj = this.arg3;
        Object obj2 = this.arg2;
        Object obj3 = this.arg1;
        Object obj4 = this.arg0;
        // The casts depend on kind, so arguments passed in the wrong order fail with
        // ClassCastException rather than being ignored.
        switch (this.kind) {
            case 0:
                ((StateHost) obj4).start((ItemRecord) obj3, (Subscriber) obj2, (DirectionMode) obj);
                return unitResult;
            case 1:
                Context context = (Context) obj4;
                CameraSettings cameraSettings = (CameraSettings) obj3;
                CameraComponents cameraComponents = (CameraComponents) obj2;
                CachedFrame tuple2 = (CachedFrame) obj;
                Trace.beginSection("CameraFactoryAdapter#appComponent");
                long jElapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                // The pipeline is resolved lazily here, so a first call also pays for its creation
                // inside this trace section.
                CameraPipeline cameraPipeline = (CameraPipeline) ((LazyValue) cameraComponents.cameraPipe).getValue();
                CameraScope cameraScope = (CameraScope) cameraComponents.cameraScope;
                Watchdog watchdog = (Watchdog) cameraComponents.watchdog;
                CameraFactoryWrapper cameraFactoryWrapper = new CameraFactoryWrapper(new CameraAdapter(context, cameraSettings, cameraPipeline, tuple2, cameraScope, watchdog));
                if (PipeLog.isLoggable(3, "CXCP")) {
                    // Elapsed nanoseconds divided by 1e6 give milliseconds, e.g. 2,345,678 ns logs
                    // "2.346 ms". A null locale means no localisation is applied.
                    Log.d("CXCP", "Created CameraFactoryAdapter in ".concat(String.format(null, "%.3f ms", Arrays.copyOf(new Object[]{Double.valueOf(((double) (SystemClock.elapsedRealtimeNanos() - jElapsedRealtimeNanos)) / 1000000.0d)}, 1))));
                }
                Trace.endSection();
                return cameraFactoryWrapper;
            case 2:
                CameraPipeBuilder cameraPipeBuilder = (CameraPipeBuilder) obj4;
                Context context2 = (Context) obj3;
                CameraSettings cameraSettings2 = (CameraSettings) obj2;
                ThreadSettings threadSettings = (ThreadSettings) obj;
                // The finally block closes the trace section even when pipeline creation throws.
                try {
                    Trace.beginSection("Create CameraPipe");
                    long jElapsedRealtimeNanos2 = SystemClock.elapsedRealtimeNanos();
                    Context applicationContext = ContextHelper.getApplicationContext(context2);
                    // getClass() acts as a null check and throws NullPointerException if there is
                    // no application context.
                    applicationContext.getClass();
                    Executor executor = cameraSettings2.executor;
                    ExecutorAdapter executorAdapter = new ExecutorAdapter(executor);
                    Dispatch dispatch = new Dispatch(executorAdapter, 119);
                    CachedFrame tuple22 = cameraPipeBuilder.pair;
                    CameraPipeline pipeline = PipeFactory.create(new PipeGraph(applicationContext, dispatch, new CameraConfigs((ConfigSource) tuple22.first, (CachedFrame) tuple22.second, threadSettings)));
                    if (PipeLog.isLoggable(3, "CXCP")) {
                        Log.d("CXCP", "Created CameraPipe in ".concat(String.format(null, "%.3f ms", Arrays.copyOf(new Object[]{Double.valueOf(((double) (SystemClock.elapsedRealtimeNanos() - jElapsedRealtimeNanos2)) / 1000000.0d)}, 1))));
                    }
                    return pipeline;
                } finally {
                    Trace.endSection();
                }
            default:
                WatcherService watcherService = (WatcherService) obj4;
                ClipRequest clipRequest = (ClipRequest) obj3;
                MutableHolder mutableHolder = (MutableHolder) obj2;
                MutableHolder mutableHolder2 = (MutableHolder) obj;
                AlertPresenter alertPresenter = watcherService.presenter;
                // A missing presenter aborts through ObjectsUtil.throwUninitialized. The throw null stops
                // execution if that call returns.
                if (alertPresenter == null) {
                    ObjectsUtil.throwUninitialized("presenter");
                    throw null;
                }
                long j = clipRequest.timestamp;
                Uri uri = (Uri) mutableHolder.value;
                String str = (String) mutableHolder2.value;
                Context watcherService2 = (WatcherService) alertPresenter.context;
                AlertRecord pendingAlert = (AlertRecord) alertPresenter.lastAlert;
                if (pendingAlert != null) {
                    // Only the pending alert whose id matches the finished clip is used. With no
                    // alert or another id, nothing is shown or changed.
                    if (pendingAlert.id != j) {
                        pendingAlert = null;
                    }
                    if (pendingAlert != null) {
                        // The alert is cleared before it is shown, so the same clip cannot update
                        // it twice.
                        alertPresenter.lastAlert = null;
                        String str2 = (String) pendingAlert.title;
                        String string = watcherService2.getString(2131492898);
                        string.getClass();
                        // A saved uri takes priority over any supplied message. With no uri and no
                        // message, a fallback string is used.
                        if (uri != null) {
                            str = watcherService2.getString(2131492893);
                        } else if (str == null) {
                            str = watcherService2.getString(2131492892);
                            str.getClass();
                        }
                        str.getClass();
                        String strFormat = MappingJ.format(str2, string, str);
                        alertPresenter.showNotification(pendingAlert.notificationId, (Bitmap) pendingAlert.thumbnail, uri, "video/mp4", strFormat);
                        View view = (View) alertPresenter.overlayView;
                        if (view != null) {
                            ((TextView) view.findViewById(2131165248)).setText(strFormat);
                            Button button = (Button) view.findViewById(2131165246);
                            // The action button is shown and wired to open the clip only when a
                            // uri exists. Otherwise it is hidden with GONE.
                            if (uri != null) {
                                button.setVisibility(0);
                                button.setEnabled(true);
                                button.setText(button.getContext().getString(2131492896));
                                button.setOnClickListener(new OpenUriListener(alertPresenter, uri, (byte) 0));
                            } else {
                                button.setVisibility(8);
                            }
                        }
                    }
                }
                return unitResult;
        }
    }
}
