/*
 * Checks that alerts with the save target set to IMMICH are uploaded through the paired server
 * instead of being saved on the phone. Most tests pair first, which stores a ServerConfig and
 * turns on the immich_* settings on the server through ServerApi; the last test leaves the phone
 * unpaired. Frames come either from the camera folder or from TestKit.frames, and the results are
 * read from the server's recorded uploads and requests, the alert notifications and the content
 * resolver's inserts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestKit.notificationText;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.mediapipe.tasks.vision.core.FaceImages;

import io.github.galtetor.rwr.detection.WatcherService;
import io.github.galtetor.rwr.server.standin.RwrServer;

import java.io.File;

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
import org.robolectric.shadows.ShadowMediaCodec;

/** Alerts saved for Immich (save target IMMICH or BOTH) go up through the paired server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImmichUploaderTest {
    /**
     * Bytes in one 320x240 YUV 4:2:0 frame: 320 × 240 × 3 / 2 = 115200.
     */
    private static final int FRAME_BYTES = 320 * 240 * 3 / 2;
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private final RwrServer server = new RwrServer("Home server");
    private ServiceController<WatcherService> controller;
    private WatcherService service;
    /**
     * Set by pair(); it stays null in the test that never pairs.
     */
    private ServerConfig paired;

    @Before
    public void setUp() throws Exception {
        server.start(0);
        // IMMICH as the only save target holds for every test; ignore_owner is cleared so the test
        // face raises alerts.
        new AppPrefs(app).preferences.edit().putBoolean("ignore_owner", false).putString(AppPrefs.SAVE_TARGET_KEY, "IMMICH").apply();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.destroy();
        }
        ShadowLooper.idleMainLooper();
        server.shutdown();
    }

    /** Pairs as the pairing screen does and stores the config; Immich is set up on the server. */
    private void pair() throws Exception {
        paired = TestKit.pair(server, "Phone");
        immich(true);
    }

    private void immich(boolean enabled) throws Exception {
        // Needs paired to be set by pair() first, since the settings request is made with the
        // stored token.
        new ServerApi(paired).saveSettings(new JSONObject().put("immich_enabled", enabled)
                .put("immich_url", "https://immich.example").put("immich_api_key", "key"));
    }

    private void start() {
        controller = TestKit.startWatching();
        service = controller.get();
    }

    @Test
    public void photoAlertFromTheCameraGoesToImmichThroughThePairedServer() throws Exception {
        pair();
        TestKit.showCamera("onlooker.png", TestKit.frame(true));
        start();
        // Waits until the server has received at least one upload.
        TestKit.await(() -> !server.uploads().isEmpty());
        RwrServer.Upload upload = server.uploads().get(0);
        assertEquals("Phone", upload.device);
        assertEquals("photo", upload.kind);
        assertEquals("image/jpeg", upload.contentType);
        assertEquals(1, upload.count);
        assertEquals("head", upload.mode);
        Bitmap photo = BitmapFactory.decodeByteArray(upload.data, 0, upload.data.length);
        assertEquals(320, photo.getWidth());
        assertEquals(1, FaceImages.find(photo).size());
        // The latest request the server saw carries the token returned by pairing.
        assertEquals("Bearer " + paired.token, server.requests().get(server.requests().size() - 1).authorization);
        // Immich only: nothing is kept on the phone.
        service.backgroundExecutor.submit(() -> { }).get();
        service.alertExecutor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        assertFalse(notificationText(1000).contains("photo saved"));
        // The uploads folder in the cache is left empty once the upload has finished.
        assertEquals(0, new File(app.getCacheDir(), "uploads").list().length);
    }

    @Test
    public void clipUploadShowsTheServersAnswerInTheClipReadyAlert() throws Exception {
        // This encoder copies each input buffer to the output unchanged, so a clip's size is its
        // frame count times FRAME_BYTES.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(FRAME_BYTES, FRAME_BYTES, (in, out) -> out.put(in)));
        pair();
        // post_sec 0 ends the clip right after the last alerting frame.
        new AppPrefs(app).preferences.edit().putString(AppPrefs.MEDIA_KEY, "VIDEO").putInt("post_sec", 0).apply();
        start();
        TestKit.frames(service, true, 0, 600);
        assertTrue(notificationText(1000), notificationText(1000).endsWith(" · recording clip · clip ready: Uploaded to Immich"));
        RwrServer.Upload clip = server.uploads().get(0);
        assertEquals("video", clip.kind);
        assertEquals("video/mp4", clip.contentType);
        // The clip takes its timestamp from the last frame, at 600 ms.
        assertEquals(600L, clip.timestamp);
        // Four frames (0, 200, 400, 600 ms) give 4 × 115200 = 460800 bytes.
        assertEquals(4 * FRAME_BYTES, clip.data.length);
        // Refused (Immich switched off on the server): the alert carries the server's message.
        immich(false);
        TestKit.frames(service, true, 20000, 20600);
        assertTrue(notificationText(1001), notificationText(1001).endsWith("clip ready: Immich upload failed: Immich is not set up on the server"));
        // The refused clip is not stored on the server, and nothing falls back to the phone's
        // media store.
        assertEquals(1, server.uploads().size());
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void withoutAPairedServerTheUploadIsSkippedWithAMessage() throws Exception {
        // No pairing here, so there is no server to upload to.
        start();
        TestKit.frames(service, true, 0, 600);
        assertTrue(notificationText(1000).endsWith(" · Immich needs a paired server"));
        // Video: with nowhere to put it, no clip is recorded.
        new AppPrefs(app).preferences.edit().putString(AppPrefs.MEDIA_KEY, "VIDEO").apply();
        TestKit.frames(service, true, 20000, 20600);
        assertFalse(notificationText(1001).contains("recording clip"));
        assertTrue(notificationText(1001).endsWith(" · Immich needs a paired server"));
        // No clip is waiting for its upload.
        assertEquals(null, service.pendingAlert);
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        // The server gets no requests at all, not even a failed upload.
        assertTrue(server.requests().isEmpty());
    }
}
