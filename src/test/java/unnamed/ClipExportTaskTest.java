package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.mediapipe.tasks.vision.core.FaceImages;

import io.github.galtetor.rwr.detection.WatcherService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;

/** Job 5: a video alert records the pre-roll and the post-roll into an MP4 and updates its alert. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipExportTaskTest {
    /** One 320x240 frame as the encoder takes it (4:2:0); the test encoder passes it through. */
    private static final int FRAME_BYTES = 320 * 240 * 3 / 2;
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private final ByteArrayOutputStream gallery = new ByteArrayOutputStream();
    private ServiceController<WatcherService> controller;
    private WatcherService service;

    @Before
    public void setUp() {
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(FRAME_BYTES, FRAME_BYTES, (in, out) -> out.put(in)));
        // The first row inserted gets id 1: its bytes land here.
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Video.Media.getContentUri("external_primary") + "/1"), gallery);
        new AppPrefs(app).preferences.edit().putString(AppPrefs.MEDIA_KEY, "VIDEO").putBoolean("ignore_owner", false)
                .putInt("pre_sec", 1).putInt("post_sec", 1).apply();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        ShadowLooper.idleMainLooper();
    }

    /** A 320x240 frame, with one frontal face 100 px wide or with none. */
    static Bitmap frame(boolean face) {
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

    /** Frames at from, from + 200, ... up to to (ms), handed to the service's analyzer as the camera does. */
    private void frames(boolean face, long from, long to) throws Exception {
        CameraTask task = new CameraTask(service, null, (byte) 1);
        for (long t = from; t <= to; t += 200) {
            CameraFrame frame = new CameraFrame(frame(face), t, new FrameAnalysis(5, true));
            service.backgroundExecutor.submit(() -> task.analyze(frame)).get();
        }
        service.alertExecutor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
    }

    private String alertText() {
        Notification alert = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1000);
        return alert == null ? null : String.valueOf(alert.extras.get(Notification.EXTRA_TEXT));
    }

    private List<ShadowContentResolver.InsertStatement> videoRows() {
        return shadowOf(app.getContentResolver()).getInsertStatements().stream()
                .filter(s -> s.getUri().equals(MediaStore.Video.Media.getContentUri("external_primary"))).toList();
    }

    @Test
    public void onlookerFromTheCameraGivesAClipInPicturesAndTheAlertSaysClipReady() throws Exception {
        File camera = new File(app.getFilesDir(), "camera");
        camera.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(camera, "onlooker.png"))) {
            frame(true).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new AppPrefs(app).preferences.edit().putInt("camera_fps", 10).apply();
        start();
        long end = System.currentTimeMillis() + 20000;
        while ((alertText() == null || !alertText().contains("clip ready")) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(alertText(), alertText().endsWith(" · recording clip · clip ready: Clip saved to Pictures/RWR"));
        ContentValues row = videoRows().get(0).getContentValues();
        assertEquals("video/mp4", row.getAsString("mime_type"));
        assertEquals("Pictures/RWR", row.getAsString("relative_path"));
        assertTrue(row.getAsString("_display_name").matches("RWR_\\d{8}_\\d{6}_\\d{3}\\.mp4"));
        Uri clip = Uri.parse(MediaStore.Video.Media.getContentUri("external_primary") + "/1");
        assertEquals(0, (int) shadowOf(app.getContentResolver()).getUpdateStatements().get(0).getContentValues().getAsInteger("is_pending"));
        // Frames before the alert (at least two, for the persistence rule) and after it.
        assertTrue(gallery.size() + " bytes", gallery.size() >= 3 * FRAME_BYTES && gallery.size() % FRAME_BYTES == 0);
        Notification alert = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1000);
        assertEquals(clip, shadowOf(alert.contentIntent).getSavedIntent().getData());
        assertEquals("video/mp4", shadowOf(alert.contentIntent).getSavedIntent().getType());
        assertEquals(0, new File(app.getCacheDir(), "clips").list().length);
    }

    @Test
    public void preRollFollowsPreSecChangedWhileWatching() throws Exception {
        start();
        // The pre-roll buffer was sized for pre_sec 1 (4 s); a longer pre_sec must resize it.
        new AppPrefs(app).preferences.edit().putInt("pre_sec", 6).putInt("post_sec", 0).apply();
        frames(false, 0, 6800);
        frames(true, 7000, 7600);
        // The alert at 7600 takes the frames from 1600 on; with post_sec 0 the clip is made at once.
        assertEquals(31 * FRAME_BYTES, gallery.size());
        assertTrue(alertText().contains("clip ready: Clip saved to Pictures/RWR"));
    }

    @Test
    public void postSecEndsTheClip() throws Exception {
        start();
        frames(false, 0, 1800);
        frames(true, 2000, 3400);
        // Alert at 2600 (pre-roll from 1600), post-roll until 3600: not over yet.
        assertTrue(videoRows().isEmpty());
        assertFalse(alertText().contains("clip ready"));
        assertTrue(alertText().contains("recording clip"));
        // The first frame past the end closes the clip without joining it: 1600 to 3400.
        frames(true, 3700, 3700);
        assertEquals(10 * FRAME_BYTES, gallery.size());
        assertTrue(alertText().contains("clip ready"));
        assertNull(service.pendingAlert);
    }
}
