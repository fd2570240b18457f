/*
 * Checks that, with server processing switched on, the watcher service streams camera frames to a
 * paired server and acts on what comes back, and how it behaves when that server is unreachable or
 * refuses the phone. Each test pairs with a fresh local server in setUp, starts the service
 * through start(), and drives time by idling the main looper. The service's static states
 * (serverState, liveViewerCount) and the DebugMonitor values are read across tests, so tearDown
 * resets the monitor before the next test runs.
 */
package unnamed;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestKit.notificationText;

import android.app.Notification;
import android.app.NotificationManager;
import android.net.Uri;
import android.provider.MediaStore;

import io.github.galtetor.rwr.detection.WatcherService;
import io.github.galtetor.rwr.server.standin.RwrServer;
import io.github.galtetor.rwr.server.standin.StreamSession;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Detection on the paired server over the event stream, and what the phone does when it fails. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventStreamClientTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    /**
     * One server per test instance; setUp starts it and tearDown shuts it down.
     */
    private final RwrServer server = new RwrServer("Home server");
    /**
     * Stays null in tests that never call start(), which tearDown relies on.
     */
    private ServiceController<WatcherService> controller;
    private WatcherService service;

    @Before
    public void setUp() throws Exception {
        server.start(0);
        TestKit.pair(server, "Phone");
        // process_on_server routes detection to the server; ignore_owner is cleared so the face in
        // the test frames can raise an alert.
        new AppPrefs(app).preferences.edit().putBoolean("process_on_server", true).putBoolean("ignore_owner", false).apply();
    }

    @After
    public void tearDown() throws Exception {
        // Only destroy a service that start() actually built.
        if (controller != null) {
            controller.destroy();
        }
        // Runs whatever the service's destruction posted before the shared state is reset.
        ShadowLooper.idleMainLooper();
        // These monitor values are static, so without this reset a later test would see this
        // test's viewer count and last frame.
        DebugMonitor.viewerCount.setValue(0);
        DebugMonitor.latestFrame.setValue(null);
        // Shut down last, after the service has stopped talking to it.
        server.shutdown();
    }

    private void start() {
        controller = TestKit.startWatching();
        service = controller.get();
    }

    @Test
    public void framesGoToTheServerAndItsResultsAlertsAndViewerCountComeBack() throws Exception {
        TestKit.showCamera("onlooker.png", TestKit.frame(true));
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.getContentUri("external_primary") + "/1"), photo);
        DebugMonitor.viewerCount.setValue(1);
        start();
        // A step of 100 moves the looper's clock 100 ms on each poll, so timed work keeps running
        // while the test waits for the alert (id 1000) and a frame on the debug monitor.
        TestKit.await(() -> shadowOf(notifications).getNotification(1000) != null && DebugMonitor.latestFrame.getValue() != null, 100);
        assertEquals(ServerState.CONNECTED, WatcherService.serverState.getValue());
        assertEquals("Detecting on the server", notificationText(1));
        StreamSession stream = server.streams().get(0);
        // The first message the server received on the stream is JSON holding the detection
        // settings.
        JSONObject settings = new JSONObject(stream.received().get(0)).getJSONObject("settings");
        assertEquals("head", settings.getString("mode"));
        assertTrue(settings.getBoolean("debug"));
        assertTrue(stream.frames().size() > 1);
        // The debug screen sees the server's verdicts; the server's alert is saved on the phone.
        DetectionResult result = (DetectionResult) DebugMonitor.latestFrame.getValue();
        assertEquals(DetectionSource.SERVER, result.source);
        assertEquals(FaceVerdict.ONLOOKER, ((ClassifiedFace) result.faces.get(0)).verdict);
        assertTrue(notificationText(1000).contains("photo saved"));
        assertTrue(photo.size() > 0);
        // Someone opens the live view on the server.
        server.setViewerCount(2);
        TestKit.await(() -> ((Integer) WatcherService.liveViewerCount.getValue()) == 2);
        assertEquals("Live view open", String.valueOf(shadowOf(notifications).getNotification(1).extras.get(Notification.EXTRA_TITLE)));
        assertEquals("Someone is watching the live view", notificationText(1));
    }

    @Test
    public void unreachableServerFallsBackToThePhoneOnlyWithFallbackLocal() throws Exception {
        // With the server already down, the first connection attempt fails; fallback_local is not
        // set here, so its default is what leads to FALLBACK.
        server.shutdown();
        start();
        TestKit.await(() -> WatcherService.serverState.getValue() == ServerState.FALLBACK);
        assertEquals("Server unavailable: detecting on this phone", notificationText(1));
        // Frames at 0, 200, 400 and 600 ms, each with a face, handed straight to the analyzer.
        TestKit.frames(service, true, 0, 600);
        assertNotNull(notificationText(1000));
        // The notification changes as soon as the preference is applied, before any retry runs.
        new AppPrefs(app).preferences.edit().putBoolean("fallback_local", false).apply();
        assertEquals("Waiting for the server", notificationText(1));
        // The next attempt (2 s on) fails too, and now the phone waits instead of falling back.
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        TestKit.await(() -> WatcherService.serverState.getValue() == ServerState.CONNECTING);
        assertEquals("Waiting for the server", notificationText(1));
        // A second alert would use id 1001; none appears, because the phone no longer detects
        // while it waits.
        TestKit.frames(service, true, 20000, 20600);
        assertNull(notificationText(1001));
    }

    @Test
    public void refusedDeviceIsRejectedAndNotRetried() throws Exception {
        start();
        TestKit.await(() -> WatcherService.serverState.getValue() == ServerState.CONNECTED);
        server.revoke("Phone");
        TestKit.await(() -> WatcherService.serverState.getValue() == ServerState.REJECTED);
        assertEquals("Server unavailable: detecting on this phone", notificationText(1));
        // Two minutes of looper time, far more than any retry delay in the backoff test.
        ShadowLooper.idleMainLooper(120000, MILLISECONDS);
        // A retry would have stored its socket at once.
        assertNull(service.serverClient.socket);
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("/api/v1/stream")).count());
        assertEquals(ServerState.REJECTED, WatcherService.serverState.getValue());
    }

    @Test
    public void reconnectDelaysGrowAfterEachFailure() throws Exception {
        start();
        TestKit.await(() -> WatcherService.serverState.getValue() == ServerState.CONNECTED);
        EventStreamClient stream = service.serverClient;
        // The stream is lost and the server stays away.
        server.shutdown();
        int failures = 0;
        for (long delay : new long[] {2000, 4000, 8000, 16000}) {
            // A copy that never changes, so the lambdas below may capture it.
            int failed = ++failures;
            TestKit.await(() -> stream.reconnectAttempts == failed);
            // No new attempt before the delay (it would leave a socket, or one more failure).
            ShadowLooper.idleMainLooper(delay - 1, MILLISECONDS);
            assertNull(stream.socket);
            assertEquals(failed, stream.reconnectAttempts);
            ShadowLooper.idleMainLooper(1, MILLISECONDS);
            // The attempt has started once the socket is stored, or it has already failed and
            // raised the count.
            TestKit.await(() -> stream.socket != null || stream.reconnectAttempts > failed);
        }
    }
}
