/*
 * Robolectric tests for video alerts from WatcherService. The test encoder copies each input frame
 * to its output unchanged, so the bytes that land in the gallery stream measure the clip length in
 * frames: gallery.size() / FRAME_BYTES. setUp selects video media with a pre-roll and post-roll of
 * one second each, and ignore_owner is false. Each test starts the service through TestKit, feeds
 * it frames either from a camera image or through TestKit.frames with timestamps in milliseconds,
 * and then checks the inserted video rows, the text of notification 1000 and the bytes written.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestKit.notificationText;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import io.github.galtetor.rwr.detection.WatcherService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;

/** A video alert records the pre-roll and the post-roll into an MP4 and updates its alert. */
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
        // Both buffer sizes are one frame, and the lambda copies the input buffer into the output.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(FRAME_BYTES, FRAME_BYTES, (in, out) -> out.put(in)));
        // The first row inserted gets id 1: its bytes land here.
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Video.Media.getContentUri("external_primary") + "/1"), gallery);
        // A pre-roll and post-roll of one second keep the timed tests short;
        // preRollFollowsPreSecChangedWhileWatching changes these values after the service has
        // started.
        new AppPrefs(app).preferences.edit().putString(AppPrefs.MEDIA_KEY, "VIDEO").putBoolean("ignore_owner", false)
                .putInt("pre_sec", 1).putInt("post_sec", 1).apply();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        // Idling after destroy lets the work the service posted finish before the next test.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Keeps only the inserts into the external video collection, ignoring any other rows.
     */
    private List<ShadowContentResolver.InsertStatement> videoRows() {
        return shadowOf(app.getContentResolver()).getInsertStatements().stream()
                .filter(s -> s.getUri().equals(MediaStore.Video.Media.getContentUri("external_primary"))).toList();
    }

    private void start() {
        controller = TestKit.startWatching();
        service = controller.get();
    }

    @Test
    public void onlookerFromTheCameraGivesAClipInPicturesAndTheAlertSaysClipReady() throws Exception {
        TestKit.showCamera("onlooker.png", TestKit.frame(true));
        new AppPrefs(app).preferences.edit().putInt("camera_fps", 10).apply();
        start();
        // Waits until the alert text reports the clip, because the export finishes after the
        // post-roll.
        TestKit.await(() -> notificationText(1000) != null && notificationText(1000).contains("clip ready"));
        assertTrue(notificationText(1000), notificationText(1000).endsWith(" · recording clip · clip ready: Clip saved to Pictures/RWR"));
        ContentValues row = videoRows().get(0).getContentValues();
        assertEquals("video/mp4", row.getAsString("mime_type"));
        assertEquals("Pictures/RWR", row.getAsString("relative_path"));
        // The display name is RWR_ followed by eight digits, six digits and three digits, then
        // .mp4.
        assertTrue(row.getAsString("_display_name").matches("RWR_\\d{8}_\\d{6}_\\d{3}\\.mp4"));
        Uri clip = Uri.parse(MediaStore.Video.Media.getContentUri("external_primary") + "/1");
        // The first update sets is_pending to 0, which makes the finished row visible in the
        // gallery.
        assertEquals(0, (int) shadowOf(app.getContentResolver()).getUpdateStatements().get(0).getContentValues().getAsInteger("is_pending"));
        // Frames before the alert (at least two, for the persistence rule) and after it.
        assertTrue(gallery.size() + " bytes", gallery.size() >= 3 * FRAME_BYTES && gallery.size() % FRAME_BYTES == 0);
        Notification alert = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1000);
        // Tapping the alert opens the clip's URI with the video/mp4 type.
        assertEquals(clip, shadowOf(alert.contentIntent).getSavedIntent().getData());
        assertEquals("video/mp4", shadowOf(alert.contentIntent).getSavedIntent().getType());
        // The temporary clips directory is empty once the export is done.
        assertEquals(0, new File(app.getCacheDir(), "clips").list().length);
    }

    @Test
    public void preRollFollowsPreSecChangedWhileWatching() throws Exception {
        start();
        // The pre-roll buffer was sized for pre_sec 1 (4 s); a longer pre_sec must resize it.
        new AppPrefs(app).preferences.edit().putInt("pre_sec", 6).putInt("post_sec", 0).apply();
        // Frames are 200 ms apart, as the counts below show.
        TestKit.frames(service, false, 0, 6800);
        TestKit.frames(service, true, 7000, 7600);
        // The alert at 7600 takes the frames from 1600 on; with post_sec 0 the clip is made at once.
        assertEquals(31 * FRAME_BYTES, gallery.size());
        assertTrue(notificationText(1000).contains("clip ready: Clip saved to Pictures/RWR"));
    }

    @Test
    public void postSecEndsTheClip() throws Exception {
        start();
        TestKit.frames(service, false, 0, 1800);
        TestKit.frames(service, true, 2000, 3400);
        // Alert at 2600 (pre-roll from 1600), post-roll until 3600: not over yet.
        assertTrue(videoRows().isEmpty());
        assertFalse(notificationText(1000).contains("clip ready"));
        assertTrue(notificationText(1000).contains("recording clip"));
        // The first frame past the end closes the clip without joining it: 1600 to 3400.
        TestKit.frames(service, true, 3700, 3700);
        assertEquals(10 * FRAME_BYTES, gallery.size());
        assertTrue(notificationText(1000).contains("clip ready"));
        // Once the clip is saved, no alert is left pending.
        assertNull(service.pendingAlert);
    }
}
