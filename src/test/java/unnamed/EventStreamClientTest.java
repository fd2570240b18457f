package unnamed;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.mediapipe.tasks.vision.core.FaceImages;

import io.github.galtetor.rwr.detection.WatcherService;
import io.github.galtetor.rwr.server.standin.RwrServer;
import io.github.galtetor.rwr.server.standin.StreamSession;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Job 8: detection on the paired server over the event stream, and what the phone does when it fails. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventStreamClientTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private final RwrServer server = new RwrServer("Home server");
    private ServiceController<WatcherService> controller;
    private WatcherService service;

    @Before
    public void setUp() throws Exception {
        server.start(0);
        PairingRequest link = PairingRequest.parse(server.createPairingLink());
        JSONObject json = ServerApi.pair(link, "Phone");
        ServerConfigStore.save(app, new ImmichClient(link.url, json.getString("token"), json.optString("server_name"),
                json.optString("device_name"), json.optBoolean("can_configure")));
        new AppPrefs(app).preferences.edit().putBoolean("process_on_server", true).putBoolean("ignore_owner", false).apply();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.destroy();
        }
        ShadowLooper.idleMainLooper();
        DebugMonitor.viewerCount.updateState(null, 0);
        DebugMonitor.frames.updateState(null, null);
        server.shutdown();
    }

    private static Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF204060);
        FaceImages.draw(bitmap, 160, 120, 100, 0, 0, 0, 0, true);
        return bitmap;
    }

    private void start() {
        controller = Robolectric.buildService(WatcherService.class).create().startCommand(0, 1);
        service = controller.get();
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper (advancing the clock by step ms each time) until the condition holds; 20 s at most. */
    private static void await(BooleanSupplier condition, long step) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(step, MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** An onlooker in frames from t to t + 600 ms, given to the analyzer as the camera does. */
    private void onlooker(long t) throws Exception {
        CameraTask task = new CameraTask(service, null, (byte) 1);
        for (long at = t; at <= t + 600; at += 200) {
            CameraFrame frame = new CameraFrame(frame(), at, new FrameAnalysis(5, true));
            service.backgroundExecutor.submit(() -> task.analyze(frame)).get();
        }
        service.alertExecutor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id, String extra) {
        Notification notification = shadowOf(notifications).getNotification(id);
        return notification == null ? null : String.valueOf(notification.extras.get(extra));
    }

    @Test
    public void framesGoToTheServerAndItsResultsAlertsAndViewerCountComeBack() throws Exception {
        File camera = new File(app.getFilesDir(), "camera");
        camera.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(camera, "onlooker.png"))) {
            frame().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.getContentUri("external_primary") + "/1"), photo);
        DebugMonitor.viewerCount.updateState(null, 1);
        start();
        await(() -> shadowOf(notifications).getNotification(1000) != null && DebugMonitor.frames.getValue() != null, 100);
        assertEquals(ServerState.CONNECTED, WatcherService.serverState.getValue());
        assertEquals("Detecting on the server", text(1, Notification.EXTRA_TEXT));
        StreamSession stream = server.streams().get(0);
        JSONObject settings = new JSONObject(stream.received().get(0)).getJSONObject("settings");
        assertEquals("head", settings.getString("mode"));
        assertTrue(settings.getBoolean("debug"));
        assertTrue(stream.frames().size() > 1);
        // The debug screen sees the server's verdicts; the server's alert is saved on the phone.
        DetectionResult result = (DetectionResult) DebugMonitor.frames.getValue();
        assertEquals(DetectionSource.SERVER, result.source);
        assertEquals(FaceVerdict.ONLOOKER, ((ClassifiedFace) result.faces.get(0)).verdict);
        assertTrue(text(1000, Notification.EXTRA_TEXT).contains("photo saved"));
        assertTrue(photo.size() > 0);
        // Someone opens the live view on the server.
        server.setViewerCount(2);
        await(() -> ((Integer) WatcherService.onlookerCount.getValue()) == 2, 0);
        assertEquals("Live view open", text(1, Notification.EXTRA_TITLE));
        assertEquals("Someone is watching the live view", text(1, Notification.EXTRA_TEXT));
    }

    @Test
    public void unreachableServerFallsBackToThePhoneOnlyWithFallbackLocal() throws Exception {
        server.shutdown();
        start();
        await(() -> WatcherService.serverState.getValue() == ServerState.FALLBACK, 0);
        assertEquals("Server unavailable: detecting on this phone", text(1, Notification.EXTRA_TEXT));
        onlooker(0);
        assertNotNull(text(1000, Notification.EXTRA_TEXT));
        new AppPrefs(app).preferences.edit().putBoolean("fallback_local", false).apply();
        assertEquals("Waiting for the server", text(1, Notification.EXTRA_TEXT));
        // The next attempt (2 s on) fails too, and now the phone waits instead of falling back.
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        await(() -> WatcherService.serverState.getValue() == ServerState.CONNECTING, 0);
        onlooker(20000);
        assertNull(text(1001, Notification.EXTRA_TEXT));
    }

    @Test
    public void refusedDeviceIsRejectedAndNotRetried() throws Exception {
        start();
        await(() -> WatcherService.serverState.getValue() == ServerState.CONNECTED, 0);
        server.revoke("Phone");
        await(() -> WatcherService.serverState.getValue() == ServerState.REJECTED, 0);
        assertEquals("Server unavailable: detecting on this phone", text(1, Notification.EXTRA_TEXT));
        ShadowLooper.idleMainLooper(120000, MILLISECONDS);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("/api/v1/stream")).count());
        assertEquals(ServerState.REJECTED, WatcherService.serverState.getValue());
    }

    @Test
    public void reconnectDelaysGrowAfterEachFailure() throws Exception {
        start();
        await(() -> WatcherService.serverState.getValue() == ServerState.CONNECTED, 0);
        EventStreamClient stream = service.serverClient;
        // The stream is lost and the server stays away.
        server.shutdown();
        int failures = 0;
        for (long delay : new long[] {2000, 4000, 8000, 16000}) {
            int failed = ++failures;
            await(() -> stream.reconnectAttempts == failed, 0);
            // No new attempt before the delay (it would leave a socket, or one more failure).
            ShadowLooper.idleMainLooper(delay - 1, MILLISECONDS);
            assertNull(stream.socket);
            assertEquals(failed, stream.reconnectAttempts);
            ShadowLooper.idleMainLooper(1, MILLISECONDS);
            await(() -> stream.socket != null || stream.reconnectAttempts > failed, 0);
        }
    }
}
