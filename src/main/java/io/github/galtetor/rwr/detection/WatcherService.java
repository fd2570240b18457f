/*
 * Runs a foreground camera service that looks for other people watching the screen and saves
 * evidence when one keeps watching. processFrame takes each frame through face detection, owner
 * tracking and per-face classification. It then runs a persistence check over about three seconds
 * of history, with a cooldown, before saveSnapshot writes an annotated photo or opens a
 * ClipRequest. Static StateFlows publish whether the service runs, its server connection state and
 * its live viewer count. Frames can also go to a paired server through an EventStreamClient, which
 * startServerSession and stopServerSession create and tear down. Two single-thread executors keep
 * buffer and service work apart from clip export and uploads.
 */
package io.github.galtetor.rwr.detection;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.quicksettings.TileService;
import android.util.Log;

import io.github.galtetor.rwr.R;
import io.github.galtetor.rwr.tile.WatchTileService;
import io.github.galtetor.rwr.ui.MainActivity;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.io.CloseableKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.Result.Failure;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.collections.ArrayDeque;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import unnamed.AlertPresenter;
import unnamed.BoundingBox;
import unnamed.BoxOverlap;
import unnamed.BufferResizeTask;
import unnamed.CallbackRunnable;
import unnamed.CameraSession;
import unnamed.CameraTask;
import unnamed.CaptureMedia;
import unnamed.ClassifiedFace;
import unnamed.ClipExportTask;
import unnamed.ClipPresenterTask;
import unnamed.ClipRequest;
import unnamed.ContextHelper;
import unnamed.CoroutineBuilders;
import unnamed.DetectionResult;
import unnamed.DebugMonitor;
import unnamed.DetectionMode;
import unnamed.EventStreamClient;
import unnamed.FaceAlignmentResult;
import unnamed.FacePoseEstimator;
import unnamed.FaceVerdict;
import unnamed.StringConcat;
import unnamed.FrameBuffer;
import unnamed.FrameSample;
import unnamed.DetectionSource;
import unnamed.ServerConfig;
import unnamed.ImmichUploadTask;
import unnamed.LifecycleDispatcher;
import unnamed.LifecycleEvent;
import unnamed.LifecycleOwner;
import unnamed.LifecycleScopes;
import unnamed.LocalFaceDetector;
import unnamed.NotificationAction;
import unnamed.NotificationBuilder;
import unnamed.KotlinThrows;
import unnamed.OverlayHelper;
import unnamed.PendingResult;
import unnamed.PrefsChangeListener;
import unnamed.PresenterTask;
import unnamed.Ray;
import unnamed.ResultUtils;
import unnamed.SaveTarget;
import unnamed.ScreenStateReceiver;
import unnamed.ServerConfigStore;
import unnamed.StreamListener;
import unnamed.ServerState;
import unnamed.LifecycleRegistry;
import unnamed.ServiceTask;
import unnamed.SortComparator;
import unnamed.StringHelper;
import unnamed.SuspendBlock;
import unnamed.TimedValue;
import unnamed.AppPrefs;
import unnamed.WebSocketImpl;

/**
 * Reports its own lifecycle events through lifecycleRegistry, so lifecycle-scoped work launched in
 * onCreate is tied to the create and destroy calls below.
 */
public final class WatcherService extends Service implements LifecycleOwner {
    /**
     * Set TRUE only after startForeground succeeds in onStartCommand, and FALSE first thing in
     * onDestroy. RELOAD_SERVER, startServerSession and updateNotification all do nothing while it
     * is FALSE.
     */
    public static final MutableStateFlow runningState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public static final StateFlow runningFlow = FlowKt.asStateFlow(WatcherService.runningState);
    /**
     * stopServerSession resets it to 0. buildNotification reads it to choose the live-view title
     * and text.
     */
    public static final MutableStateFlow liveViewerCount = StateFlowKt.MutableStateFlow(0);
    public static final StateFlow liveViewerCountFlow = FlowKt.asStateFlow(WatcherService.liveViewerCount);
    /**
     * startServerSession sets CONNECTING and stopServerSession sets OFF. buildNotification
     * compares it against CONNECTED, FALLBACK and REJECTED.
     */
    public static final MutableStateFlow serverState = StateFlowKt.MutableStateFlow(ServerState.OFF);
    public static final StateFlow serverStateFlow = FlowKt.asStateFlow(WatcherService.serverState);
    public OverlayHelper overlayHelper;
    public long lastOwnerSeenMs;
    public AppPrefs prefs;
    public AlertPresenter presenter;
    public LocalFaceDetector faceDetector;
    /**
     * Created on demand by the first face that passes the size and yaw checks in processFrame.
     * Stays null when construction fails.
     */
    public FacePoseEstimator eyeTracker;
    /**
     * Once set, processFrame stops trying to build the estimator, and every later face is judged
     * by the detector's head pose alone.
     */
    public boolean eyeTrackerFailed;
    /**
     * pauseCamera and onDestroy unbind all of its use cases only when it is non-null.
     */
    public CameraSession cameraProvider;
    public long lastSnapshotMs;
    /**
     * The clip request still collecting frames after an alert. While it is non-null, processFrame
     * returns before alert evaluation, so only one clip is open at a time.
     */
    public ClipRequest pendingAlert;
    /**
     * Loaded in onCreate and reloaded on RELOAD_SERVER. Null means no paired server, which turns
     * off server processing and uploads.
     */
    public volatile ServerConfig serverRef;
    /**
     * Non-null only between startServerSession and stopServerSession. The null check in
     * startServerSession keeps a second connection from opening.
     */
    public volatile EventStreamClient serverClient;
    public final LifecycleDispatcher lifecycleRegistry = new LifecycleDispatcher(this);
    /**
     * value is an ArrayDeque of (timestamp, onlooker boxes) pairs, trimmed to the last 3000 ms.
     * timestampMs is the time of the last alert.
     */
    public final TimedValue alertWindow;
    /**
     * value is the box last chosen as the owner and timestampMs is when it was chosen. A value
     * older than 2000 ms is ignored.
     */
    public final TimedValue ownerTracker;
    /**
     * Single-thread executors run their tasks one at a time, in the order they were submitted.
     * This one takes buffer resizes and ServiceTasks; alertExecutor takes clip exports and
     * uploads.
     */
    public final ExecutorService backgroundExecutor;
    public final ExecutorService alertExecutor;
    /**
     * Holds recent FrameSamples so a video clip can include footage from before the alert.
     * resizeFrameBuffer sets its capacity.
     */
    public final FrameBuffer preBuffer;
    public int nextFrameId;
    /**
     * Maps frame id to that frame's onlooker boxes. It keeps insertion order so cacheFaces can
     * evict the oldest entry, and holds at most 300 entries.
     */
    public final LinkedHashMap faceCache;
    public final ScreenStateReceiver screenReceiver;
    public final PrefsChangeListener prefsListener;
    public final StreamListener serverListener;

    public WatcherService() {
        TimedValue window = new TimedValue();
        window.value = new ArrayDeque();
        // Long.MIN_VALUE means no alert yet, so the cooldown check in processFrame lets the very
        // first alert through.
        window.timestampMs = Long.MIN_VALUE;
        alertWindow = window;
        ownerTracker = new TimedValue();
        backgroundExecutor = Executors.newSingleThreadExecutor();
        alertExecutor = Executors.newSingleThreadExecutor();
        preBuffer = new FrameBuffer();
        nextFrameId = 1;
        faceCache = new LinkedHashMap<>();
        screenReceiver = new ScreenStateReceiver(this);
        prefsListener = new PrefsChangeListener(this);
        serverListener = new StreamListener(this, (byte) 17);
    }

    /**
     * Draws on a mutable ARGB_8888 copy, so the caller's bitmap is left unchanged. Each face gets
     * a red box, and each of its rays gets a glow line, a glow dot at the start, a solid line and
     * a pale centre dot.
     */
    public static Bitmap drawOverlay(Bitmap bitmap, List faces) {
        Bitmap overlay = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Stroke width scales with the image width but has a floor of 4. A 1280 px frame gives 8;
        // a 480 px frame gives 3, which is raised to 4.
        float stroke = Math.max(4.0F, overlay.getWidth() / 160.0F);
        Paint boxPaint = new Paint();
        // Boxes are drawn without antialiasing.
        boxPaint.setColor(Color.RED);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(stroke);
        // Antialiased paints. A wide translucent stroke under a thinner solid one gives each
        // gaze ray a glow.
        Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glowPaint.setColor(Color.argb(110, 255, 0, 0));
        glowPaint.setStrokeWidth(3.0F * stroke);
        Paint.Cap cap = Paint.Cap.ROUND;
        glowPaint.setStrokeCap(cap);
        Paint rayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rayPaint.setColor(Color.rgb(255, 70, 70));
        rayPaint.setStrokeWidth(0.8F * stroke);
        rayPaint.setStrokeCap(cap);
        Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.rgb(255, 225, 225));
        Canvas canvas = new Canvas(overlay);
        for (BoundingBox face : (List<BoundingBox>) faces) {
            canvas.drawRect(face.left, face.top, face.right, face.bottom, boxPaint);
            for (Ray ray : (List<Ray>) face.rays) {
                float startX = ray.startX;
                float startY = ray.startY;
                // The glow is drawn first so the solid line and the dot are painted over it.
                canvas.drawLine(startX, startY, ray.endX, ray.endY, glowPaint);
                canvas.drawCircle(startX, startY, 2.0F * stroke, glowPaint);
                canvas.drawLine(ray.startX, ray.startY, ray.endX, ray.endY, rayPaint);
                canvas.drawCircle(startX, startY, 0.7F * stroke, dotPaint);
            }
        }
        return overlay;
    }

    /**
     * Returns null when "box" is missing or does not hold exactly four entries. A missing "rays"
     * array gives an empty list. Any ray that is not a four-number array is dropped without error,
     * and yaw and pitch default to 0. For example, rays [[1,2,3,4],[5,6]] yield one Ray. A
     * non-numeric value in box or in a kept ray makes getInt or getDouble throw JSONException.
     */
    public static BoundingBox parseDetection(JSONObject object) throws JSONException {
        JSONArray box = object.optJSONArray("box");
        if (box == null || box.length() != 4) {
            return null;
        }
        JSONArray rays = object.optJSONArray("rays");
        List parsed;
        if (rays != null) {
            IntRange range = RangesKt.until(0, rays.length());
            ArrayList result = new ArrayList<>();
            Iterator iterator = range.iterator();
            while (true) {
                IntProgressionIterator indices = (IntProgressionIterator) iterator;
                if (!indices.hasNext()) {
                    break;
                }
                // optJSONArray returns null for an entry that is not an array, so such an entry is
                // skipped like a wrong-length one.
                JSONArray values = rays.optJSONArray(indices.nextInt());
                Ray ray;
                if (values != null) {
                    if (values.length() != 4) {
                        values = null;
                    }
                    if (values != null) {
                        ray = new Ray((float) values.getDouble(0), (float) values.getDouble(1),
                                (float) values.getDouble(2), (float) values.getDouble(3));
                    } else {
                        ray = null;
                    }
                } else {
                    ray = null;
                }
                if (ray != null) {
                    result.add(ray);
                }
            }
            parsed = result;
        } else {
            parsed = null;
        }
        List faceRays = parsed == null ? EmptyList.INSTANCE : parsed;
        return new BoundingBox(box.getInt(0), box.getInt(1), box.getInt(2), box.getInt(3),
                (float) object.optDouble("yaw", 0.0), (float) object.optDouble("pitch", 0.0), faceRays);
    }

    public static void refreshNotification(WatcherService service) {
        // The notification shows the paused text whenever the screen is not interactive.
        service.updateNotification(!service.isScreenInteractive());
    }

    @Override
    public final LifecycleRegistry getLifecycle() {
        return lifecycleRegistry.registry;
    }

    /**
     * The text depends on the pause flag, the server setting and the server state. Title and text
     * switch to the live-view strings only while the server is connected and reports at least one
     * viewer of its live view. Both PendingIntents use FLAG_IMMUTABLE.
     */
    public final Notification buildNotification(boolean paused) {
        ServerState connected = ServerState.CONNECTED;
        Intent intent = new Intent(this, MainActivity.class);
        boolean liveViewOpen = false;
        // Request codes 0 and 1 keep the content and stop PendingIntents apart.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // Sends the STOP action back to onStartCommand, which calls stopSelf.
        PendingIntent stopIntent = PendingIntent.getService(this, 1,
                new Intent(this, WatcherService.class).setAction("io.github.galtetor.rwr.STOP"), PendingIntent.FLAG_IMMUTABLE);
        ServerState state = (ServerState) serverState.getValue();
        int textRes;
        if (paused) {
            textRes = R.string.watch_paused;
        } else if (prefs.preferences.getBoolean("process_on_server", false) && serverRef != null) {
            if (state == connected) {
                textRes = R.string.watch_on_server;
            } else if (state == ServerState.FALLBACK || state == ServerState.REJECTED) {
                // After FALLBACK or REJECTED, the text depends on fallback_local (default true):
                // local fallback text, or still waiting for the server.
                if (prefs.preferences.getBoolean("fallback_local", true)) {
                    textRes = R.string.watch_fallback_local;
                } else {
                    textRes = R.string.watch_waiting_server;
                }
            } else {
                textRes = R.string.watch_waiting_server;
            }
        } else {
            textRes = R.string.watch_on_phone;
        }
        // An active live view replaces both the title and the text, whatever textRes was chosen
        // above.
        if (!paused && state == connected && ((Number) liveViewerCount.getValue()).intValue() > 0) {
            liveViewOpen = true;
        }
        NotificationBuilder builder = new NotificationBuilder(this, "watch");
        builder.notification.icon = R.drawable.ic_stat_rwr;
        builder.contentTitle = NotificationBuilder.limitCharSequenceLength(getString(liveViewOpen ? R.string.watch_viewer_title : R.string.watch_title));
        builder.contentText = NotificationBuilder.limitCharSequenceLength(getString(liveViewOpen ? R.string.watch_viewer_text : textRes));
        // Ongoing: the notification cannot be swiped away.
        builder.notification.flags |= Notification.FLAG_ONGOING_EVENT;
        builder.contentIntent = contentIntent;
        String stopLabel = getString(R.string.action_stop);
        builder.actions.add(new NotificationAction(stopLabel, stopIntent));
        // Silent, so refreshing the text through updateNotification does not alert the user again.
        builder.silent = true;
        return builder.build();
    }

    /**
     * Clears pendingAlert only if it is this same request, so a newer request is never dropped.
     * Frames are sorted with the comparator, and any later frame with an already-seen key is
     * removed. The export then runs on alertExecutor.
     */
    public final void dispatchAlert(ClipRequest request) {
        if (pendingAlert == request) {
            pendingAlert = null;
        }
        Iterable sorted = CollectionsKt.sortedWith(request.frames, new SortComparator((byte) 13));
        HashSet seen = new HashSet<>();
        ArrayList frames = new ArrayList<>();
        for (Object frame : sorted) {
            if (seen.add(((FrameSample) frame).key)) {
                frames.add(frame);
            }
        }
        // The export task gets a copy of the face cache, so processFrame can keep changing
        // faceCache on its own thread while the export reads the copy.
        HashMap faces = new HashMap<>(faceCache);
        // serverRef is read once, so the export uses the same config even if RELOAD_SERVER
        // replaces the field meanwhile.
        ServerConfig config = this.serverRef;
        alertExecutor.execute(new ClipExportTask(this, request, frames, config, faces, (byte) 1));
    }

    public final boolean isScreenInteractive() {
        // Elsewhere in this class, true is taken to mean the screen is on: it decides between
        // running the camera and pausing it.
        return getSystemService(PowerManager.class).isInteractive();
    }

    public final void dispatchCreateLifecycle() {
        // ON_CREATE is dispatched before super.onCreate, and dispatchDestroyLifecycle sends
        // ON_STOP then ON_DESTROY before super.onDestroy.
        lifecycleRegistry.dispatch(LifecycleEvent.ON_CREATE);
        super.onCreate();
    }

    public final void dispatchDestroyLifecycle() {
        lifecycleRegistry.dispatch(LifecycleEvent.ON_STOP);
        lifecycleRegistry.dispatch(LifecycleEvent.ON_DESTROY);
        super.onDestroy();
    }

    public final void postToMainExecutor(Function0 callback) {
        // Runs the callback on the main thread. saveSnapshot uses it to pass its results to the
        // presenter tasks.
        getMainExecutor().execute(new CallbackRunnable(callback, (byte) 6));
    }

    /**
     * Frees the camera and drops any server session. It then queues a ServiceTask behind earlier
     * background work and shows the paused notification. onStartCommand calls it after setting
     * runningState, so updateNotification is not skipped.
     */
    public final void pauseCamera() {
        CameraSession session = this.cameraProvider;
        if (session != null) {
            session.provider.unbindAll();
        }
        stopServerSession();
        ServiceTask task = new ServiceTask(this, (byte) 2);
        backgroundExecutor.execute(task);
        updateNotification(true);
        Log.i("WatcherService", "camera paused (screen off)");
    }

    /**
     * Steps, in order: detect faces, pick the owner, classify every face, keep the onlookers,
     * publish debug data, and cache the onlooker boxes. Last comes the persistence check that may
     * call saveSnapshot. If there is no detector or detection throws, faces is null and the method
     * returns at once.
     */
    public final void processFrame(Bitmap bitmap, long timestamp, Integer frameId) {
        long startedAt = SystemClock.elapsedRealtime();
        Object result;
        try {
            LocalFaceDetector detector = this.faceDetector;
            if (detector != null) {
                result = detector.detect(bitmap);
            } else {
                result = null;
            }
        } catch (Throwable e) {
            // Exceptions are wrapped in a Failure so that ResultUtils.exceptionOf can log them,
            // and the result is then treated as no faces.
            result = new Failure(e);
        }
        Throwable error = ResultUtils.exceptionOf(result);
        if (error != null) {
            Log.w("WatcherService", "face detection failed", error);
        }
        List faces = (List) (result instanceof Failure ? null : result);
        if (faces == null) {
            return;
        }
        BoundingBox owner;
        // ignore_owner defaults to true. When no faces are found, the owner stays null and the
        // tracker keeps its previous value and time.
        if (prefs.preferences.getBoolean("ignore_owner", true)) {
            TimedValue tracker = this.ownerTracker;
            if (!faces.isEmpty()) {
                BoundingBox previous = (BoundingBox) tracker.value;
                // A tracked owner older than 2000 ms is dropped, and the owner is chosen again
                // from scratch.
                if (previous == null || timestamp - tracker.timestampMs > 2000L) {
                    previous = null;
                }
                if (previous != null) {
                    // keep following the face that overlaps most with the last known owner
                    Iterator iterator = faces.iterator();
                    if (!iterator.hasNext()) {
                        KotlinThrows.throwNoSuchElement();
                        return;
                    }
                    Object best = iterator.next();
                    if (iterator.hasNext()) {
                        // Picks the face that overlaps the last owner most, keeping the earlier
                        // face on ties. It is accepted only if the overlap is at least 0.3. With
                        // overlaps 0.1 and 0.45, the second face becomes the owner. With a best of
                        // 0.25, the method falls back to the largest face.
                        float bestOverlap = BoxOverlap.overlap((BoundingBox) best, previous);
                        do {
                            Object candidate = iterator.next();
                            float overlap = BoxOverlap.overlap((BoundingBox) candidate, previous);
                            if (Float.compare(bestOverlap, overlap) < 0) {
                                bestOverlap = overlap;
                                best = candidate;
                            }
                        } while (iterator.hasNext());
                    }
                    owner = (BoundingBox) (!(BoxOverlap.overlap((BoundingBox) best, previous) >= 0.3F) ? null : best);
                } else {
                    owner = null;
                }
                if (owner == null) {
                    // otherwise take the largest face, preferring ones turned towards the camera
                    ArrayList frontal = new ArrayList<>();
                    Iterator iterator = faces.iterator();
                    while (iterator.hasNext()) {
                        Object face = iterator.next();
                        // Faces with |yaw| up to 35 degrees count as facing the camera. If none
                        // qualifies, all faces compete on area alone.
                        if (Math.abs(((BoundingBox) face).yaw) <= 35.0F) {
                            frontal.add(face);
                        }
                    }
                    Iterator candidates = (frontal.isEmpty() ? faces : frontal).iterator();
                    if (!candidates.hasNext()) {
                        KotlinThrows.throwNoSuchElement();
                        return;
                    }
                    Object largest = candidates.next();
                    if (candidates.hasNext()) {
                        // Largest area wins, and ties keep the earlier face. With a 900-area face
                        // at yaw 50 and a 400-area face at yaw 10, the 400 face wins because it is
                        // the only frontal one.
                        int largestArea = ((BoundingBox) largest).area();
                        do {
                            Object candidate = candidates.next();
                            int area = ((BoundingBox) candidate).area();
                            if (largestArea < area) {
                                largest = candidate;
                                largestArea = area;
                            }
                        } while (candidates.hasNext());
                    }
                    owner = (BoundingBox) largest;
                }
                // Updated on every frame that has faces, so the owner box follows the owner as
                // they move.
                tracker.value = owner;
                tracker.timestampMs = timestamp;
            } else {
                owner = null;
            }
        } else {
            owner = null;
        }
        int capacity = CollectionsKt.collectionSizeOrDefault(faces, 10);
        ArrayList classified = new ArrayList<>(capacity);
        Iterator iterator = faces.iterator();
        FaceVerdict onlooker;
        while (true) {
            boolean hasNext = iterator.hasNext();
            // onlooker is reset to ONLOOKER on each pass, so assigning notLooking below affects
            // only the current face. After the loop it still holds ONLOOKER, which the filter
            // further down relies on.
            onlooker = FaceVerdict.ONLOOKER;
            if (!hasNext) {
                break;
            }
            BoundingBox face = (BoundingBox) iterator.next();
            ClassifiedFace verdict;
            // Identity comparison works because owner is one of the objects in faces.
            if (face == owner) {
                verdict = new ClassifiedFace(face, FaceVerdict.OWNER, null);
            } else {
                int width = bitmap.getWidth();
                // A face narrower than 7% of the frame width is ignored. In a 1280 px frame that
                // means under 89.6 px.
                if (face.width() < width * 0.07F) {
                    verdict = new ClassifiedFace(face, FaceVerdict.TOO_SMALL, null);
                } else {
                    boolean eyeMode = prefs.mode() == DetectionMode.EYE;
                    float maxHeadAngle = prefs.preferences.getFloat("max_head_angle", 25.0F);
                    // Eye mode allows up to 60 degrees of yaw. Head mode allows max(45, 20 +
                    // maxHeadAngle): 45 at the default 25, 60 at 40. A face beyond the limit is
                    // TURNED_AWAY in eye mode and NOT_LOOKING in head mode.
                    float maxYaw = eyeMode ? 60.0F : Math.max(45.0F, 20.0F + maxHeadAngle);
                    float yaw = Math.abs(face.yaw);
                    FaceVerdict notLooking = FaceVerdict.NOT_LOOKING;
                    if (yaw > maxYaw) {
                        if (eyeMode) {
                            notLooking = FaceVerdict.TURNED_AWAY;
                        }
                        verdict = new ClassifiedFace(face, notLooking, null);
                    } else {
                        FacePoseEstimator estimator = this.eyeTracker;
                        if (estimator == null) {
                            if (this.eyeTrackerFailed) {
                                estimator = null;
                            } else {
                                Object created;
                                try {
                                    created = new FacePoseEstimator(this);
                                } catch (Throwable e) {
                                    created = new Failure(e);
                                }
                                Throwable createError = ResultUtils.exceptionOf(created);
                                if (createError != null) {
                                    this.eyeTrackerFailed = true;
                                    Log.e("WatcherService", "eye tracker unavailable, using head pose", createError);
                                }
                                if (created instanceof Failure) {
                                    created = null;
                                }
                                estimator = (FacePoseEstimator) created;
                                if (estimator != null) {
                                    this.eyeTracker = estimator;
                                }
                            }
                        }
                        FaceAlignmentResult alignment;
                        if (estimator != null) {
                            Object estimated;
                            try {
                                estimated = estimator.estimate(bitmap, face);
                            } catch (Throwable e) {
                                estimated = new Failure(e);
                            }
                            if (estimated instanceof Failure) {
                                estimated = null;
                            }
                            alignment = (FaceAlignmentResult) estimated;
                        } else {
                            alignment = null;
                        }
                        // The estimator exists but could not handle this face, so it is marked
                        // NO_FACE instead of falling back to the detector's pose.
                        if (estimator != null && alignment == null) {
                            verdict = new ClassifiedFace(face, FaceVerdict.NO_FACE, null);
                        } else {
                            BoundingBox posed;
                            if (alignment != null) {
                                // posed takes the estimator's head yaw and pitch. Without an
                                // estimator, the detector's own angles are used.
                                posed = BoundingBox.copy(face, alignment.headYaw, alignment.headPitch, null, 79);
                            } else {
                                posed = face;
                            }
                            float pitch = posed.pitch;
                            float headYaw = posed.yaw;
                            BoundingBox drawn;
                            // Gaze rays are drawn only for faces at least 40 px wide. Each ray is
                            // 0.8 times the face width, starts at one eye centre, and points along
                            // the summed head and gaze angles. For a 100 px face with a summed yaw
                            // of 30 degrees, dx is 0.5 × 80 = 40. dy is negated because the y axis
                            // of the image points down.
                            if (alignment != null && face.width() >= 40) {
                                float length = face.width() * 0.8F;
                                float dx = (float) Math.sin(Math.toRadians(alignment.headYaw + alignment.gazeYaw)) * length;
                                float dy = -(float) Math.sin(Math.toRadians(alignment.headPitch + alignment.gazePitch)) * length;
                                Iterable eyes = alignment.eyeCenters;
                                ArrayList gazeRays = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(eyes, 10));
                                for (Pair eye : (Iterable<Pair>) eyes) {
                                    float x = ((Number) eye.getFirst()).floatValue();
                                    float y = ((Number) eye.getSecond()).floatValue();
                                    gazeRays.add(new Ray(x, y, x + dx, y + dy));
                                }
                                // drawn carries the rays for the overlay. The checks below read
                                // headYaw and pitch, which were taken from posed before this copy.
                                drawn = BoundingBox.copy(posed, 0.0F, 0.0F, gazeRays, 63);
                            } else {
                                drawn = posed;
                            }
                            if (!eyeMode) {
                                // Head mode: the face is looking only if both |yaw| and |pitch|
                                // are within maxHeadAngle. At the default 25, yaw 20 with pitch 30
                                // counts as not looking.
                                if (!(Math.abs(headYaw) <= maxHeadAngle && Math.abs(pitch) <= maxHeadAngle)) {
                                    onlooker = notLooking;
                                }
                                verdict = new ClassifiedFace(drawn, onlooker, alignment);
                            } else {
                                float maxGazeAngle = prefs.preferences.getFloat("max_gaze_angle", 12.0F);
                                boolean looking;
                                // Eye mode with a usable alignment requires visible eyes and both
                                // summed head-plus-gaze angles within max_gaze_angle (default 12).
                                // Otherwise it falls back to the head-angle test.
                                if (alignment != null && posed.width() >= 40) {
                                    looking = alignment.eyesVisible
                                            && Math.abs(alignment.headYaw + alignment.gazeYaw) <= maxGazeAngle
                                            && Math.abs(alignment.headPitch + alignment.gazePitch) <= maxGazeAngle;
                                } else {
                                    looking = Math.abs(headYaw) <= maxHeadAngle && Math.abs(pitch) <= maxHeadAngle;
                                }
                                if (!looking) {
                                    onlooker = notLooking;
                                }
                                verdict = new ClassifiedFace(drawn, onlooker, alignment);
                            }
                        }
                    }
                }
            }
            classified.add(verdict);
        }
        // Keeps the ONLOOKER faces, then takes their drawn boxes (with any gaze rays) for caching,
        // history and the overlay.
        ArrayList onlookers = new ArrayList<>();
        int size = classified.size();
        int index = 0;
        while (index < size) {
            Object item = classified.get(index);
            index++;
            if (((ClassifiedFace) item).verdict == onlooker) {
                onlookers.add(item);
            }
        }
        ArrayList onlookerBoxes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(onlookers, 10));
        int onlookerTotal = onlookers.size();
        int boxIndex = 0;
        while (boxIndex < onlookerTotal) {
            Object item = onlookers.get(boxIndex);
            boxIndex++;
            onlookerBoxes.add(((ClassifiedFace) item).box);
        }
        if (DebugMonitor.isEnabled()) {
            DetectionMode mode = prefs.mode();
            long elapsed = SystemClock.elapsedRealtime() - startedAt;
            // Elapsed time covers detection and classification, measured from startedAt.
            DetectionResult frame = new DetectionResult(bitmap, classified, DetectionSource.PHONE, mode, elapsed, timestamp);
            if (DebugMonitor.isEnabled()) {
                DebugMonitor.latestFrame.setValue(frame);
            }
        }
        // Cached only when a frame id is given and there are onlookers. dispatchAlert later passes
        // this cache to the clip export.
        if (frameId != null && !onlookerBoxes.isEmpty()) {
            cacheFaces(onlookerBoxes, frameId);
        }
        // While a clip is still collecting frames, the history is left untouched too, so no new
        // alert can build up until it is dispatched.
        if (pendingAlert != null) {
            return;
        }
        // cooldown_sec is in seconds: the default 15 becomes 15000 ms.
        long cooldown = prefs.preferences.getInt("cooldown_sec", 15) * 1000L;
        TimedValue window = this.alertWindow;
        ArrayDeque history = (ArrayDeque) window.value;
        // Frames with no onlookers are still added, so they count in the denominator of the
        // persistence ratio below. Entries older than 3000 ms are then trimmed from the front.
        history.addLast(new Pair(timestamp, onlookerBoxes));
        while (!history.isEmpty() && ((Number) ((Pair) history.first()).getFirst()).longValue() < timestamp - 3000L) {
            history.removeFirst();
        }
        if (!onlookerBoxes.isEmpty() && !onlookerBoxes.isEmpty()) {
            int count = onlookerBoxes.size();
            int position = 0;
            while (position < count) {
                Object item = onlookerBoxes.get(position);
                position++;
                BoundingBox current = (BoundingBox) item;
                List recent;
                // recent is newest first, so it starts with the entry just added, which always
                // matches its own box (distance 0).
                if (history.size() <= 1) {
                    recent = CollectionsKt.toList(history);
                } else {
                    recent = CollectionsKt.toMutableList(history);
                    Collections.reverse(recent);
                }
                // alert only when the same onlooker persists across most recent frames
                int frames = 0;
                int matches = 0;
                frameLoop:
                for (Pair entry : (List<Pair>) recent) {
                    long seenAt = ((Number) entry.getFirst()).longValue();
                    List seen = (List) entry.getSecond();
                    frames++;
                    if (seen == null || !seen.isEmpty()) {
                        Iterator boxes = seen.iterator();
                        float dx;
                        float dy;
                        float radius;
                        do {
                            if (!boxes.hasNext()) {
                                continue frameLoop;
                            }
                            BoundingBox other = (BoundingBox) boxes.next();
                            // A past box matches when its centre lies within radius of the current
                            // centre, where radius is the largest side of either box. For example,
                            // a current 100×100 box at (200,200) and an 80×80 box at (260,240)
                            // give 60² + 40² = 5200 ≤ 10000, so they match.
                            dx = (current.left + current.right) / 2.0F - (other.left + other.right) / 2.0F;
                            int top = current.top;
                            int bottom = current.bottom;
                            int otherTop = other.top;
                            int otherBottom = other.bottom;
                            dy = (top + bottom) / 2.0F - (otherTop + otherBottom) / 2.0F;
                            radius = Math.max(Math.max(current.width(), bottom - top), Math.max(other.width(), otherBottom - otherTop));
                        } while (!(dy * dy + dx * dx <= radius * radius));
                        matches++;
                        // Alerts once the entry being checked is at least 500 ms old and, counting
                        // from the newest entry to this one, there are at least 2 matches making
                        // up at least 60% of entries. For example, matching entries at 0, -200,
                        // -400 and -600 ms give 4 of 4 at the last one.
                        if (timestamp - seenAt >= 500L && matches >= 2 && (float) matches / frames >= 0.6F) {
                            long lastAlert = window.timestampMs;
                            // Inside the cooldown the method returns without recording anything,
                            // and the history is kept. An alert 10 s after the last one is skipped
                            // at the default 15 s.
                            if (lastAlert != Long.MIN_VALUE && timestamp - lastAlert < cooldown) {
                                return;
                            }
                            // Records the alert time and clears the history, so the next alert
                            // needs a fresh run of matching frames.
                            window.timestampMs = timestamp;
                            history.clear();
                            int shown = onlookerBoxes.size();
                            int total = faces.size();
                            DetectionMode mode = prefs.mode();
                            Log.i("WatcherService",
                                    StringHelper.builderOf("onlooker alert: ", shown, " of ", total, " faces (").append(mode)
                                    .append(")").toString());
                            saveSnapshot(bitmap, onlookerBoxes, timestamp, false);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * upload requires a target other than GALLERY, skipUpload false, and a paired server. message
     * tells the presenter why an upload will not happen. Photo mode saves and presents right away.
     * Video mode opens a ClipRequest over the pre- and post-alert windows.
     */
    public final void saveSnapshot(Bitmap bitmap, List faces, long timestamp, boolean skipUpload) {
        SaveTarget immich = SaveTarget.IMMICH;
        boolean debug = DebugMonitor.isEnabled();
        Uri uri = null;
        if (debug) {
            DebugMonitor.lastAlertMs.setValue(timestamp);
        }
        Bitmap overlay = drawOverlay(bitmap, faces);
        SaveTarget target = prefs.saveTarget();
        ServerConfig config = this.serverRef;
        SaveTarget gallery = SaveTarget.GALLERY;
        boolean upload = false;
        if (target != gallery && !skipUpload && config != null) {
            upload = true;
        }
        String message;
        if (target != gallery) {
            if (skipUpload) {
                message = getString(R.string.upload_skipped);
            } else if (config == null) {
                message = "Immich needs a paired server";
            } else {
                message = null;
            }
        } else {
            message = null;
        }
        String mode;
        if (prefs.mode() == DetectionMode.EYE) {
            mode = "eye";
        } else {
            mode = "head";
        }
        // A photo is written to the gallery for every target except IMMICH.
        if (prefs.media() == CaptureMedia.PHOTO) {
            if (target != immich) {
                // The display name holds the alert time down to milliseconds. Locale.US keeps the
                // digits in ASCII whatever the device locale.
                String fileName = StringConcat.concat("RWR_", new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date(timestamp)),
                        ".jpg");
                ContentValues values = new ContentValues();
                values.put("_display_name", fileName);
                values.put("mime_type", "image/jpeg");
                values.put("relative_path", Environment.DIRECTORY_PICTURES + "/RWR");
                values.put("datetaken", Long.valueOf(timestamp));
                // is_pending 1 keeps the MediaStore entry hidden while the JPEG is written; it is
                // set back to 0 once the stream is closed.
                values.put("is_pending", Integer.valueOf(1));
                ContentResolver contentResolver = getContentResolver();
                Uri inserted = contentResolver.insert(MediaStore.Images.Media.getContentUri("external_primary"), values);
                if (inserted != null) {
                    try {
                        OutputStream stream = contentResolver.openOutputStream(inserted);
                        if (stream == null) {
                            throw new IllegalStateException("no output stream");
                        }
                        try {
                            overlay.compress(Bitmap.CompressFormat.JPEG, 92, stream);
                        } catch (Throwable e) {
                            // closeFinally closes the stream and keeps the compression error as
                            // the primary one. The outer catch then deletes the half-written
                            // entry, so uri stays null.
                            CloseableKt.closeFinally(stream, e);
                            throw e;
                        }
                        stream.close();
                        ContentValues done = new ContentValues();
                        done.put("is_pending", Integer.valueOf(0));
                        contentResolver.update(inserted, done, null, null);
                        uri = inserted;
                    } catch (Exception e) {
                        Log.e("SnapshotStore", "saving snapshot failed", e);
                        contentResolver.delete(inserted, null, null);
                    }
                }
            }
            if (upload) {
                // The upload sends the annotated overlay, not the raw frame.
                this.alertExecutor.execute(new ImmichUploadTask(this, config, overlay, timestamp, faces, mode));
            }
            postToMainExecutor(new PresenterTask(this, overlay, uri, faces, timestamp, message));
            return;
        }
        boolean record;
        // A clip is recorded when the gallery gets a copy, or when an upload can run. An IMMICH
        // target with no paired server records nothing.
        if (target != immich || upload) {
            record = true;
        } else {
            record = false;
        }
        if (record) {
            FrameBuffer buffer = this.preBuffer;
            // Takes the buffered frames from pre_sec seconds before the alert (default 10), and
            // the clip runs until post_sec seconds after it.
            long from = timestamp - prefs.preferences.getInt("pre_sec", 10) * 1000L;
            AbstractList buffered = buffer.frames;
            ArrayList recent = new ArrayList<>();
            for (Object frame : buffered) {
                if (((FrameSample) frame).timestamp >= from) {
                    recent.add(frame);
                }
            }
            ArrayList clipFrames = new ArrayList<>(recent);
            long until = prefs.preferences.getInt("post_sec", 10) * 1000L + timestamp;
            int count = faces.size();
            boolean saveLocal;
            if (target != immich) {
                saveLocal = true;
            } else {
                saveLocal = false;
            }
            // Setting pendingAlert blocks further alerts in processFrame. With post_sec 0 there is
            // nothing to wait for, so the clip is dispatched at once.
            ClipRequest request = pendingAlert = new ClipRequest(timestamp, until, clipFrames, count, saveLocal, upload, mode);
            if (prefs.preferences.getInt("post_sec", 10) == 0) {
                dispatchAlert(request);
            }
        }
        postToMainExecutor(new ClipPresenterTask(this, overlay, faces, timestamp, record, message));
    }

    /**
     * Evicts the oldest keys until at most 300 remain. Putting an existing frame id again replaces
     * its boxes but keeps its original eviction position.
     */
    public final void cacheFaces(List faces, int frameId) {
        LinkedHashMap cache = this.faceCache;
        cache.put(frameId, faces);
        while (cache.size() > 300) {
            cache.remove(CollectionsKt.first(cache.keySet()));
        }
    }

    public final void initCameraAsync() {
        PendingResult future = CameraSession.getInstance(this);
        // The listener runs on the main thread when the camera provider future completes.
        future.addListener(new CameraTask(this, future, (byte) 1), getMainExecutor());
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the call only marks the lifecycle as started.
        lifecycleRegistry.dispatch(LifecycleEvent.ON_START);
        return null;
    }

    @Override
    public final void onCreate() {
        // Lifecycle creation comes first, and prefs must be created before resizeFrameBuffer and
        // the listener registration read them.
        dispatchCreateLifecycle();
        this.prefs = new AppPrefs(this);
        presenter = new AlertPresenter(this);
        Object detector;
        try {
            detector = new LocalFaceDetector(this);
        } catch (Throwable e) {
            detector = new Failure(e);
        }
        Throwable error = ResultUtils.exceptionOf(detector);
        if (error != null) {
            Log.e("WatcherService", "face detector unavailable", error);
        }
        // If the detector could not be built it stays null, and processFrame then returns without
        // doing anything for every frame.
        faceDetector = (LocalFaceDetector) (detector instanceof Failure ? null : detector);
        serverRef = ServerConfigStore.load(this);
        resizeFrameBuffer();
        prefs.preferences.registerOnSharedPreferenceChangeListener(prefsListener);
        CoroutineBuilders.launch(LifecycleScopes.scopeOf(this), null, null, new SuspendBlock(this, null, (byte) 19), 3);
        ScreenStateReceiver receiver = this.screenReceiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        // API 33 and later register with RECEIVER_NOT_EXPORTED. Older versions guard the
        // receiver with the app's DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, tried under the
        // package name and then under the op package name, and throw if neither is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, null, null, RECEIVER_NOT_EXPORTED);
        } else {
            String permission = getApplicationContext().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            if (ContextHelper.checkPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permission = getOpPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
                if (ContextHelper.checkPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    throw new RuntimeException(StringConcat.concat("Permission ", permission,
                            " is required by your application to receive broadcasts, please add it to your manifest"));
                }
            }
            registerReceiver(receiver, filter, permission, null);
        }
    }

    @Override
    public final void onDestroy() {
        // Cleared first, so updateNotification and startServerSession do nothing during teardown.
        runningState.setValue(Boolean.FALSE);
        prefs.preferences.unregisterOnSharedPreferenceChangeListener(prefsListener);
        unregisterReceiver(screenReceiver);
        CameraSession session = this.cameraProvider;
        if (session != null) {
            session.provider.unbindAll();
        }
        stopServerSession();
        presenter.release();
        // The final ServiceTask is queued before shutdown. shutdown still runs tasks already
        // queued, but rejects new ones.
        ServiceTask task = new ServiceTask(this, (byte) 1);
        backgroundExecutor.execute(task);
        backgroundExecutor.shutdown();
        alertExecutor.shutdown();
        // Asks the tile to refresh so it shows that the watcher has stopped.
        TileService.requestListeningState(this, new ComponentName(this, WatchTileService.class));
        // Lifecycle ON_STOP and ON_DESTROY are sent last, after all resources are released.
        dispatchDestroyLifecycle();
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        // ON_START is also dispatched from this older entry point.
        lifecycleRegistry.dispatch(LifecycleEvent.ON_START);
        super.onStart(intent, startId);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Every path returns START_NOT_STICKY, so the system does not restart the service
        // after killing it.
        super.onStartCommand(intent, flags, startId);
        String action;
        if (intent != null) {
            action = intent.getAction();
        } else {
            action = null;
        }
        if (action != null) {
            switch (action) {
                case "io.github.galtetor.rwr.STOP":
                    stopSelf();
                    return START_NOT_STICKY;
                case "io.github.galtetor.rwr.RELOAD_SERVER":
                    // A reload is ignored unless the service is running. The session restarts only
                    // when the screen is on; otherwise it stays stopped until the camera resumes.
                    if ((Boolean) runningState.getValue()) {
                        serverRef = ServerConfigStore.load(this);
                        stopServerSession();
                        if (isScreenInteractive()) {
                            startServerSession();
                        }
                        refreshNotification(this);
                    }
                    return START_NOT_STICKY;
                case "io.github.galtetor.rwr.DEBUG_INJECT":
                    return START_NOT_STICKY;
                default:
                    break;
            }
        }
        MutableStateFlow running = runningState;
        // A start request while the service is already running changes nothing.
        if (!(Boolean) running.getValue()) {
            try {
                Notification notification = buildNotification(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // The service runs in the foreground with the camera type under notification
                    // id 1, the same id updateNotification uses to replace it.
                    startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA);
                } else {
                    startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA);
                }
            } catch (Exception e) {
                // The log notes whether the failure was ForegroundServiceStartNotAllowedException,
                // which API 31 and later throw when a foreground start comes from the background.
                Log.e("WatcherService",
                        "cannot start foreground (background=" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        && e instanceof ForegroundServiceStartNotAllowedException) + ")", e);
                stopSelf();
                return START_NOT_STICKY;
            }
            // runningState is set before the camera starts or pauses, so pauseCamera's
            // notification update is not skipped.
            running.setValue(Boolean.TRUE);
            TileService.requestListeningState(this, new ComponentName(this, WatchTileService.class));
            if (isScreenInteractive()) {
                initCameraAsync();
                return START_NOT_STICKY;
            }
            pauseCamera();
            return START_NOT_STICKY;
        }
        return START_NOT_STICKY;
    }

    /**
     * Opens a stream only while running, with process_on_server on, a paired server, and no
     * existing client. The current settings are attached before connecting, and connect runs only
     * when the new client reports stopped.
     */
    public final void startServerSession() {
        ServerConfig config = this.serverRef;
        if ((Boolean) runningState.getValue()) {
            if (prefs.preferences.getBoolean("process_on_server", false) && config != null && serverClient == null) {
                serverState.setValue(ServerState.CONNECTING);
                EventStreamClient stream = new EventStreamClient(config, serverListener);
                stream.pendingSettings = buildSettingsJson();
                if (stream.stopped) {
                    stream.stopped = false;
                    stream.reconnectAttempts = 0;
                    stream.connect();
                }
                serverClient = stream;
            }
        }
    }

    /**
     * Drops the client's queued handler work and closes the socket with code 1000 (normal
     * closure). The viewer count and server state are reset even when there was no client.
     */
    public final void stopServerSession() {
        EventStreamClient stream = this.serverClient;
        if (stream != null) {
            stream.stopped = true;
            stream.mainHandler.removeCallbacksAndMessages(null);
            WebSocketImpl socket = stream.socket;
            if (socket != null) {
                socket.close(1000, "stopped");
            }
            stream.socket = null;
            stream.socketOpen = false;
        }
        this.serverClient = null;
        liveViewerCount.setValue(0);
        serverState.setValue(ServerState.OFF);
    }

    /**
     * Uses the same preference keys and defaults as processFrame and saveSnapshot. save_immich is
     * true for every target except GALLERY.
     */
    public final JSONObject buildSettingsJson() {
        try {
            return new JSONObject()
                    .put("mode", prefs.mode() == DetectionMode.EYE ? "eye" : "head")
                    .put("ignore_owner", prefs.preferences.getBoolean("ignore_owner", true))
                    .put("max_head_angle", prefs.preferences.getFloat("max_head_angle", 25.0F))
                    .put("max_gaze_angle", prefs.preferences.getFloat("max_gaze_angle", 12.0F))
                    .put("cooldown_sec", prefs.preferences.getInt("cooldown_sec", 15))
                    .put("media", prefs.media() == CaptureMedia.VIDEO ? "video" : "photo")
                    .put("pre_sec", prefs.preferences.getInt("pre_sec", 10))
                    .put("post_sec", prefs.preferences.getInt("post_sec", 10))
                    .put("save_immich", prefs.saveTarget() != SaveTarget.GALLERY)
                    .put("debug", DebugMonitor.isEnabled());
        } catch (Throwable thrown) {
            // JSONObject.put declares JSONException, and sneakyThrow rethrows it unchanged without
            // a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public final void resizeFrameBuffer() {
        int seconds;
        if (prefs.media() == CaptureMedia.VIDEO) {
            // Video mode sizes the buffer to pre_sec plus one, which is 11 at the default. Photo
            // mode passes 0, and the floor of 4 then applies.
            seconds = prefs.preferences.getInt("pre_sec", 10) + 1;
        } else {
            seconds = 0;
        }
        int capacity = Math.max(4, seconds);
        BufferResizeTask task = new BufferResizeTask(this, capacity, (byte) 3);
        // The resize runs on backgroundExecutor, queued behind any earlier buffer work.
        backgroundExecutor.execute(task);
    }

    public final void updateNotification(boolean paused) {
        // Skipped when the service is not running, so no notification is posted after stop or
        // before startForeground.
        if (!(Boolean) runningState.getValue()) {
            return;
        }
        try {
            getSystemService(NotificationManager.class).notify(1, buildNotification(paused));
        } catch (Throwable e) {
            // notification updates are best effort
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception is thrown as is. The
        // declared return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
