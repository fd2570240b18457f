/*
 * Robolectric tests of WatcherService. They cover foreground start and stop, pausing while the
 * screen is off, and staying on phone detection without a paired server. They also cover the local
 * path from camera frames to face verdicts, an alert notification, a saved JPEG and an overlay
 * pop-up. Most rule tests skip the camera and call processFrame directly on synthetic frames drawn
 * by FaceImages with chosen timestamps. Verdicts are then read from DebugMonitor.latestFrame.
 * Service state and the viewer count are static, which is why every controller is tracked and torn
 * down after each test.
 */
package io.github.galtetor.rwr.detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestKit.notificationText;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.mediapipe.tasks.vision.core.FaceImages;

import io.github.galtetor.rwr.R;
import io.github.galtetor.rwr.ui.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import unnamed.AppPrefs;
import unnamed.ClassifiedFace;
import unnamed.DebugMonitor;
import unnamed.DetectionMode;
import unnamed.DetectionResult;
import unnamed.ServerState;
import unnamed.TestKit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatcherServiceTest {
    /**
     * The media collection the service is expected to insert photos into; the first row under it
     * is expected to be item 1.
     */
    private static final Uri IMAGES = MediaStore.Images.Media.getContentUri("external_primary");

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    /**
     * Tests change detection settings by editing these preferences directly, between frames or
     * before the service starts.
     */
    private final AppPrefs prefs = new AppPrefs(app);
    private final List<ServiceController<WatcherService>> started = new ArrayList<>();

    /**
     * Destroying each service and resetting the viewer count that verdicts raises to 1 keeps one
     * test's static state from reaching the next; idling the looper runs whatever the teardown
     * posted.
     */
    @After
    public void stopEverything() {
        for (ServiceController<WatcherService> controller : started) {
            controller.destroy();
        }
        DebugMonitor.viewerCount.setValue(0);
        ShadowLooper.idleMainLooper();
    }

    // ---- start and stop watching ----

    @Test
    public void startFromMainScreenShowsForegroundNotificationAndItsStopActionEndsWatching() throws Exception {
        // Granted before the activity is built, since the test expects the click to start the
        // service.
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestKit.find(main, "Start watching").performClick();
        // The service is built from the exact intent the click sent, so it sees the same action
        // and extras.
        Intent start = shadowOf(app).getNextStartedService();
        ServiceController<WatcherService> controller = track(Robolectric.buildService(WatcherService.class, start));
        // Start id 1 here; the Stop action is later replayed as start id 2.
        WatcherService service = controller.create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        // Notification id 1 is the watch notification that notificationText(1) reads in the other
        // tests.
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("watch", shown.getChannelId());
        assertEquals("Watching for onlookers", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Detecting on this phone", text(shown));
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The main screen reacts to the running state asynchronously, hence the wait for its
        // button to change.
        TestKit.await(() -> TestKit.find(main, "Stop watching") != null);
        Notification.Action stop = shown.actions[0];
        assertEquals("Stop", stop.title.toString());
        // Replaying the Stop action's saved intent as a start command is the path the
        // notification's button takes to the service.
        controller.withIntent(shadowOf(stop.actionIntent).getSavedIntent()).startCommand(0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        // Already destroyed by hand, so the list is cleared to keep @After from destroying it
        // twice.
        started.clear();
        assertFalse((Boolean) WatcherService.runningState.getValue());
        TestKit.await(() -> TestKit.find(main, "Start watching") != null);
    }

    @Test
    public void screenOffPausesTheCameraAndScreenOnResumesIt() throws Exception {
        // A frame with no faces: only the camera's frame count matters in this test.
        TestKit.showCamera("a.png", frame());
        prefs.preferences.edit().putInt("camera_fps", 20).apply();
        WatcherService service = startService();
        // nextFrameId rising past 3 shows the camera is delivering frames before the screen goes
        // off.
        TestKit.await(() -> service.nextFrameId > 3);
        PowerManager power = app.getSystemService(PowerManager.class);
        // The power manager is set non-interactive as well as the broadcast sent, so both report
        // the screen off.
        shadowOf(power).setIsInteractive(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertEquals("Paused while the screen is off", notificationText(1));
        // A frame already on its way when the camera stopped may still land: wait until none does.
        int paused = -1;
        // Samples the frame id around a 150 ms wait, draining queued frame work each time, until
        // two samples agree; paused starts at -1 so at least one round runs, and 50 rounds cap the
        // wait near 7.5 s.
        for (int i = 0; i < 50 && paused != service.nextFrameId; i++) {
            drain(service);
            paused = service.nextFrameId;
            Thread.sleep(150);
            drain(service);
        }
        // A further 400 ms with no new frame confirms the camera really stopped.
        Thread.sleep(400);
        drain(service);
        int pausedAt = paused;
        assertEquals(pausedAt, service.nextFrameId);
        shadowOf(power).setIsInteractive(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertEquals("Detecting on this phone", notificationText(1));
        // More than two frames past the paused count shows capture resumed.
        TestKit.await(() -> service.nextFrameId > pausedAt + 2);
    }

    @Test
    public void startWithScreenOffIsPausedAndARefusedForegroundStartStopsTheService() {
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        startService();
        // Starting with the screen already off goes straight to the paused text while the service
        // still counts as running.
        assertEquals("Paused while the screen is off", notificationText(1));
        assertTrue((Boolean) WatcherService.runningState.getValue());
        started.get(0).destroy();
        started.clear();
        ServiceController<WatcherService> controller = track(Robolectric.buildService(WatcherService.class)).create();
        // Makes startForeground throw, as when the system refuses a foreground start from the
        // background; the service must then stop itself and clear the running state.
        shadowOf(controller.get()).setThrowInStartForeground(new IllegalStateException("background start"));
        controller.startCommand(0, 1);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertFalse((Boolean) WatcherService.runningState.getValue());
    }

    @Test
    public void serverModeWithoutAPairedServerDetectsOnThePhone() {
        startService();
        // Server processing is switched on after the start with no server paired, yet the
        // notification stays on phone detection and the server state stays OFF.
        prefs.preferences.edit().putBoolean("process_on_server", true).apply();
        assertEquals("Detecting on this phone", notificationText(1));
        assertEquals(ServerState.OFF, WatcherService.serverState.getValue());
    }

    // ---- local detection and photo alert ----

    @Test
    public void persistingOnlookerInCameraFramesSavesAPhotoWithOverlayNotifiesAndPopsUp() throws Exception {
        // Without this permission no pop-up is added; the failed-write test relies on the
        // opposite.
        ShadowSettings.setCanDrawOverlays(true);
        // The owner (large, left) and an onlooker (right); the camera mirrors them.
        TestKit.showCamera("a.png", frame(face(180, 260, 220), face(480, 200, 120)));
        prefs.preferences.edit().putInt("camera_fps", 15).apply();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Captures what the service writes to item 1, so the saved JPEG can be decoded below.
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.withAppendedPath(IMAGES, "1"), jpeg);
        startService();
        // The alert notification uses id 1000, separate from the watch notification's id 1.
        TestKit.await(() -> shadowOf(notifications).getNotification(1000) != null);
        Notification alert = shadowOf(notifications).getNotification(1000);
        assertEquals("alert", alert.getChannelId());
        assertEquals("RWR", alert.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The " · photo saved" suffix appears only when the write succeeded; the failed-write test
        // checks its absence.
        assertTrue(text(alert), text(alert).endsWith(" · photo saved"));
        ShadowContentResolver.InsertStatement row = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals(IMAGES, row.getUri());
        assertEquals("Pictures/RWR", row.getContentValues().getAsString("relative_path"));
        assertEquals("image/jpeg", row.getContentValues().getAsString("mime_type"));
        // The display name is "RWR_", 8 digits, "_", 6 digits, "_", 3 digits and ".jpg".
        assertTrue(row.getContentValues().getAsString("_display_name").matches("RWR_\\d{8}_\\d{6}_\\d{3}\\.jpg"));
        // The row's is_pending must be set back to 0 once the JPEG is written, so the photo
        // becomes visible.
        assertEquals(Integer.valueOf(0),
                shadowOf(app.getContentResolver()).getUpdateStatements().get(0).getContentValues().getAsInteger("is_pending"));
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        // The saved photo keeps the 640 px width of the camera frame.
        assertEquals(640, saved.getWidth());
        // The onlooker, mirrored to x 100..220, is boxed in red; the owner, mirrored to 350..570, is not.
        assertTrue(isRed(saved.getPixel(101, 200)));
        assertFalse(isRed(saved.getPixel(351, 260)));
        // Exactly one overlay view must be added, and its body text equals the notification text.
        assertEquals(1, popUps().size());
        View popUp = popUps().get(0);
        assertEquals(text(alert), ((TextView) popUp.findViewById(R.id.alert_body)).getText().toString());
        // The notification and the pop-up's Open button show the saved photo.
        Uri photo = Uri.withAppendedPath(IMAGES, "1");
        assertEquals(photo, shadowOf(alert.contentIntent).getSavedIntent().getData());
        popUp.findViewById(R.id.alert_open).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(photo, view.getData());
        assertEquals("image/jpeg", view.getType());
        // Opening the photo also removes the pop-up.
        assertTrue(popUps().isEmpty());
    }

    // ---- the rules detection rests on, one frame at a time as CameraTask hands them on ----

    @Test
    public void verdictsInHeadModeFollowMaxHeadAngleAndIgnoreOwner() {
        // Created without a start command: frames come only through processFrame below.
        WatcherService service = createService();
        // Left to right: a 200 px face, a 120 px face, a 40 px face below it and a 110 px face
        // turned 40°; default settings give owner, onlooker, too small and not looking.
        Bitmap scene = frame(face(130, 240, 200), face(330, 200, 120), face(520, 200, 110, 40, 0, 0, 0, true),
                face(330, 400, 40));
        assertEquals("OWNER ONLOOKER TOO_SMALL NOT_LOOKING", verdicts(service, scene, 1000));
        // A 45° limit lets the 40° turn count as looking, so the default head limit lies below
        // 40°.
        prefs.preferences.edit().putFloat("max_head_angle", 45.0F).apply();
        assertEquals("OWNER ONLOOKER TOO_SMALL ONLOOKER", verdicts(service, scene, 1100));
        prefs.preferences.edit().putBoolean("ignore_owner", false).apply();
        // With ignore_owner off, the largest face gets no owner exemption and counts as an
        // onlooker.
        assertEquals("ONLOOKER ONLOOKER TOO_SMALL ONLOOKER", verdicts(service, scene, 1200));
    }

    @Test
    public void verdictsInEyeModeFollowTheGazeMaxGazeAngleAndOpenEyes() {
        WatcherService service = createService();
        prefs.preferences.edit().putBoolean("ignore_owner", false).apply();
        // Head 8° with gaze -5° looks at the screen; gaze 20°, closed eyes or a head turned 65° do not.
        Bitmap scene = frame(face(100, 240, 120, 8, 0, -5, 0, true), face(260, 240, 120, 0, 0, 20, 0, true),
                face(420, 240, 120, 0, 0, 0, 0, false), face(560, 240, 110, 65, 0, 0, 0, true));
        // In head mode gaze and open eyes are not checked, so only the 65° head turn fails.
        assertEquals("ONLOOKER ONLOOKER ONLOOKER NOT_LOOKING", verdicts(service, scene, 1000));
        prefs.setMode(DetectionMode.EYE);
        // Eye mode rejects the 20° gaze and the closed eyes, and labels the 65° head TURNED_AWAY
        // instead of NOT_LOOKING.
        assertEquals("ONLOOKER NOT_LOOKING NOT_LOOKING TURNED_AWAY", verdicts(service, scene, 1100));
        // Raising the gaze limit to 25° admits the 20° gaze; the closed eyes still fail.
        prefs.preferences.edit().putFloat("max_gaze_angle", 25.0F).apply();
        assertEquals("ONLOOKER ONLOOKER NOT_LOOKING TURNED_AWAY", verdicts(service, scene, 1200));
    }

    @Test
    public void ownerIsFollowedByOverlapUntilLostForTwoSecondsAndTurnedFacesAreNotTakenAsOwner() {
        WatcherService service = createService();
        assertEquals("OWNER ONLOOKER", verdicts(service, frame(face(150, 240, 180), face(450, 240, 120)), 1000));
        // The other face grows larger, but the owner is the face overlapping the last owner.
        assertEquals("OWNER ONLOOKER", verdicts(service, frame(face(160, 240, 180), face(450, 240, 240)), 1200));
        // An empty frame keeps the owner remembered, since under 2 s have passed since 1200.
        assertEquals("", verdicts(service, frame(), 1400));
        // Over 2 s later the owner is chosen afresh: the largest face.
        assertEquals("ONLOOKER OWNER", verdicts(service, frame(face(160, 240, 180), face(450, 240, 240)), 3500));
        // A face turned over 35° is not taken as owner while a frontal one exists.
        assertEquals("OWNER NOT_LOOKING", verdicts(service, frame(face(150, 240, 120), face(450, 240, 240, 50, 0, 0, 0, true)), 6000));
    }

    @Test
    public void anAlertNeedsTheSameOnlookerInMostFramesOfHalfASecond() {
        WatcherService service = createService();
        // With ignore_owner on, a lone face would be taken as the owner and never alert.
        prefs.preferences.edit().putBoolean("ignore_owner", false).apply();
        Bitmap onlooker = frame(face(320, 240, 120));
        Bitmap elsewhere = frame(face(100, 120, 120));
        Bitmap nobody = frame();
        // Under half a second of evidence is not enough.
        feed(service, 1000, onlooker, onlooker, onlooker);
        alerts(0);
        // Misses lower the share of matching frames below 0.6, and a face that moved is another one.
        feed(service, 5000, onlooker, nobody, nobody, elsewhere, onlooker);
        alerts(0);
        // Four frames at 9000–9600 span 600 ms, all matching.
        feed(service, 9000, times(4, onlooker));
        alerts(1);
    }

    @Test
    public void noSecondAlertWithinCooldown() {
        WatcherService service = createService();
        // A 3 s cooldown, checked against the first alert raised by the frames up to 1600.
        prefs.preferences.edit().putBoolean("ignore_owner", false).putInt("cooldown_sec", 3).apply();
        Bitmap onlooker = frame(face(320, 240, 120));
        feed(service, 1000, times(4, onlooker));
        alerts(1);
        // Thirteen frames run from 1800 to 4200, at most 2600 ms after the first alert, so none
        // alerts.
        feed(service, 1800, times(13, onlooker));
        alerts(1);
        // A frame at 4600 is 3000 ms after 1600, so the cooldown has passed and a second alert is
        // raised.
        feed(service, 4600, onlooker);
        alerts(2);
    }

    @Test
    public void aFailedPhotoWriteDropsTheRowAndThePopUpNeedsTheOverlayPermission() {
        WatcherService service = createService();
        // Every write and the close fail, so the photo cannot be saved.
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.withAppendedPath(IMAGES, "1"), new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("storage full");
            }

            @Override
            public void close() throws IOException {
                throw new IOException("storage full");
            }
        });
        prefs.preferences.edit().putBoolean("ignore_owner", false).apply();
        feed(service, 1000, times(4, frame(face(320, 240, 120))));
        // The alert still fires even though the photo write failed.
        alerts(1);
        Notification alert = shadowOf(notifications).getNotification(1000);
        assertFalse(text(alert), text(alert).contains("photo saved"));
        // Without a saved photo the notification has no photo to open.
        assertNull(alert.contentIntent);
        assertEquals(IMAGES, shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        // The inserted row must be deleted again, so no empty entry is left in the gallery.
        List<Uri> deleted = shadowOf(app.getContentResolver()).getDeletedUris();
        assertEquals(1, deleted.size());
        assertEquals(Uri.withAppendedPath(IMAGES, "1"), deleted.get(0));
        // The overlay permission was never granted in this test, so no pop-up appears.
        assertTrue(popUps().isEmpty());
    }

    // ---- helpers ----

    private ServiceController<WatcherService> track(ServiceController<WatcherService> controller) {
        // Every controller goes through here so @After can destroy it.
        started.add(controller);
        return controller;
    }

    private WatcherService startService() {
        // TestKit.startWatching goes through a real start command, unlike createService.
        return track(TestKit.startWatching()).get();
    }

    private WatcherService createService() {
        // Only onCreate runs: no foreground start and no camera, which leaves frame handling to
        // direct processFrame calls.
        return track(Robolectric.buildService(WatcherService.class)).create().get();
    }

    /** Frames 200 ms apart from the given time, then the main looper's work (the alert). */
    private static void feed(WatcherService service, long from, Bitmap... frames) {
        for (int i = 0; i < frames.length; i++) {
            // Frame ids count from 1; the verdicts helper passes null instead.
            service.processFrame(frames[i], from + 200L * i, i + 1);
        }
        // Alerts are posted to the main looper, so it is run before counting.
        ShadowLooper.idleMainLooper();
    }

    private static Bitmap[] times(int count, Bitmap frame) {
        Bitmap[] frames = new Bitmap[count];
        // Every slot holds the same bitmap object.
        java.util.Arrays.fill(frames, frame);
        return frames;
    }

    private List<View> popUps() {
        // Pop-ups are views added through the window manager, which Robolectric's shadow records.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    private void alerts(int count) {
        // Counts only notifications on the "alert" channel, ignoring the watch notification.
        ShadowLooper.idleMainLooper();
        int alerts = 0;
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if ("alert".equals(notification.getChannelId())) {
                alerts++;
            }
        }
        assertEquals(count, alerts);
    }

    /** The verdicts of one frame, faces from left to right, as the debug screen gets them. */
    private static String verdicts(WatcherService service, Bitmap frame, long timestamp) {
        // A viewer count of 1 makes the service publish each frame's result to
        // DebugMonitor.latestFrame, which is read just below.
        DebugMonitor.viewerCount.setValue(1);
        service.processFrame(frame, timestamp, null);
        List<ClassifiedFace> faces = new ArrayList<>(((DetectionResult) DebugMonitor.latestFrame.getValue()).faces);
        // Sorts by box left edge, then top edge when lefts tie, so the verdict string reads left
        // to right as the faces were drawn.
        faces.sort((a, b) -> a.box.left != b.box.left ? a.box.left - b.box.left : a.box.top - b.box.top);
        StringBuilder out = new StringBuilder();
        for (ClassifiedFace face : faces) {
            out.append(out.length() > 0 ? " " : "").append(face.verdict);
        }
        return out.toString();
    }

    /** A face: centre, width, head yaw and pitch, gaze yaw and pitch, eyes open. */
    private static Object[] face(float x, float y, float width, float yaw, float pitch, float gazeYaw, float gazePitch,
            boolean open) {
        // Element order matches the parameter order of FaceImages.draw in frame().
        return new Object[] {x, y, width, yaw, pitch, gazeYaw, gazePitch, open};
    }

    private static Object[] face(float x, float y, float width) {
        return face(x, y, width, 0, 0, 0, 0, true);
    }

    private static Bitmap frame(Object[]... faces) {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        // A flat opaque green background; faces are drawn over it.
        bitmap.eraseColor(0xFF30A030);
        for (Object[] f : faces) {
            FaceImages.draw(bitmap, (Float) f[0], (Float) f[1], (Float) f[2], (Float) f[3], (Float) f[4], (Float) f[5],
                    (Float) f[6], (Boolean) f[7]);
        }
        return bitmap;
    }

    private static boolean isRed(int color) {
        // True only for a strong red: red over 200, green and blue under 90, e.g. 0xFFFF0000
        // passes and the background 0xFF30A030 (red 48) fails.
        return (color >> 16 & 0xFF) > 200 && (color >> 8 & 0xFF) < 90 && (color & 0xFF) < 90;
    }

    private static void drain(WatcherService service) throws Exception {
        // Blocks until an empty task submitted to the background executor has run, letting frame
        // work queued ahead of it finish first when that executor runs tasks in order.
        service.backgroundExecutor.submit(() -> { }).get();
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }
}
