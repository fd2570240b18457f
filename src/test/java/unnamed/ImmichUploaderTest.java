package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.mediapipe.tasks.vision.core.FaceImages;

import io.github.galtetor.rwr.detection.WatcherService;
import io.github.galtetor.rwr.server.standin.RwrServer;

import java.io.File;
import java.io.FileOutputStream;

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
import org.robolectric.shadows.ShadowMediaCodec;

/** Job 6: alerts saved for Immich (save target IMMICH or BOTH) go up through the paired server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImmichUploaderTest {
    private static final int FRAME_BYTES = 320 * 240 * 3 / 2;
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private final RwrServer server = new RwrServer("Home server");
    private ServiceController<WatcherService> controller;
    private WatcherService service;
    private ImmichClient paired;

    @Before
    public void setUp() throws Exception {
        server.start(0);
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
        PairingRequest link = PairingRequest.parse(server.createPairingLink());
        JSONObject json = ServerApi.pair(link, "Phone");
        paired = new ImmichClient(link.url, json.getString("token"), json.optString("server_name"),
                json.optString("device_name"), json.optBoolean("can_configure"));
        ServerConfigStore.save(app, paired);
        immich(true);
    }

    private void immich(boolean enabled) throws Exception {
        new ServerApi(paired).saveSettings(new JSONObject().put("immich_enabled", enabled)
                .put("immich_url", "https://immich.example").put("immich_api_key", "key"));
    }

    private static Bitmap frame(boolean face) {
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF204060);
        if (face) {
            FaceImages.draw(bitmap, 160, 120, 100, 0, 0, 0, 0, true);
        }
        return bitmap;
    }

    private void start() {
        controller = Robolectric.buildService(WatcherService.class).create().startCommand(0, 1);
        service = controller.get();
        ShadowLooper.idleMainLooper();
    }

    /** An onlooker in frames from t to t + 600 ms (one alert at t + 600), given to the analyzer as the camera does. */
    private void onlooker(long t) throws Exception {
        CameraTask task = new CameraTask(service, null, (byte) 1);
        for (long at = t; at <= t + 600; at += 200) {
            CameraFrame frame = new CameraFrame(frame(true), at, new FrameAnalysis(5, true));
            service.backgroundExecutor.submit(() -> task.analyze(frame)).get();
        }
        service.alertExecutor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
    }

    private String alertText(int id) {
        Notification alert = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
        return String.valueOf(alert.extras.get(Notification.EXTRA_TEXT));
    }

    @Test
    public void photoAlertFromTheCameraGoesToImmichThroughThePairedServer() throws Exception {
        pair();
        File camera = new File(app.getFilesDir(), "camera");
        camera.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(camera, "onlooker.png"))) {
            frame(true).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        start();
        long end = System.currentTimeMillis() + 20000;
        while (server.uploads().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        RwrServer.Upload upload = server.uploads().get(0);
        assertEquals("Phone", upload.device);
        assertEquals("photo", upload.kind);
        assertEquals("image/jpeg", upload.contentType);
        assertEquals(1, upload.count);
        assertEquals("head", upload.mode);
        Bitmap photo = BitmapFactory.decodeByteArray(upload.data, 0, upload.data.length);
        assertEquals(320, photo.getWidth());
        assertEquals(1, FaceImages.find(photo).size());
        assertEquals("Bearer " + paired.token, server.requests().get(server.requests().size() - 1).authorization);
        // Immich only: nothing is kept on the phone.
        service.backgroundExecutor.submit(() -> { }).get();
        service.alertExecutor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        assertFalse(alertText(1000).contains("photo saved"));
        assertEquals(0, new File(app.getCacheDir(), "uploads").list().length);
    }

    @Test
    public void clipUploadShowsTheServersAnswerInTheClipReadyAlert() throws Exception {
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(FRAME_BYTES, FRAME_BYTES, (in, out) -> out.put(in)));
        pair();
        new AppPrefs(app).preferences.edit().putString(AppPrefs.MEDIA_KEY, "VIDEO").putInt("post_sec", 0).apply();
        start();
        onlooker(0);
        assertTrue(alertText(1000), alertText(1000).endsWith(" · recording clip · clip ready: Uploaded to Immich"));
        RwrServer.Upload clip = server.uploads().get(0);
        assertEquals("video", clip.kind);
        assertEquals("video/mp4", clip.contentType);
        assertEquals(600L, clip.timestamp);
        assertEquals(4 * FRAME_BYTES, clip.data.length);
        // Refused (Immich switched off on the server): the alert carries the server's message.
        immich(false);
        onlooker(20000);
        assertTrue(alertText(1001), alertText(1001).endsWith("clip ready: Immich upload failed: Immich is not set up on the server"));
        assertEquals(1, server.uploads().size());
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void withoutAPairedServerTheUploadIsSkippedWithAMessage() throws Exception {
        start();
        onlooker(0);
        assertTrue(alertText(1000).endsWith(" · Immich needs a paired server"));
        // Video: with nowhere to put it, no clip is recorded.
        new AppPrefs(app).preferences.edit().putString(AppPrefs.MEDIA_KEY, "VIDEO").apply();
        onlooker(20000);
        assertFalse(alertText(1001).contains("recording clip"));
        assertTrue(alertText(1001).endsWith(" · Immich needs a paired server"));
        assertEquals(null, service.pendingAlert);
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        assertTrue(server.requests().isEmpty());
    }
}
