/*
 * Tests the debug screen, which renders the latest DetectionResult from DebugMonitor: the frame
 * with boxes and gaze rays, a summary line, a verdict legend and one card per face. Frames reach
 * it in two ways. watch() draws two synthetic faces into a camera frame and starts WatcherService.
 * The other tests set DebugMonitor.latestFrame by hand and then idle the main looper.
 * DebugMonitor's and WatcherService's static values are shared with the screen, so close()
 * destroys every opened screen and resets them. Native graphics mode lets the tests read real
 * pixels back from drawn bitmaps.
 */
package io.github.galtetor.rwr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestKit.await;
import static unnamed.TestKit.find;
import static unnamed.TestKit.texts;
import static unnamed.TestKit.views;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.mediapipe.tasks.vision.core.FaceImages;

import io.github.galtetor.rwr.detection.WatcherService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BoundingBox;
import unnamed.ClassifiedFace;
import unnamed.DebugMonitor;
import unnamed.DetectionMode;
import unnamed.DetectionResult;
import unnamed.DetectionSource;
import unnamed.FaceAlignmentResult;
import unnamed.FaceVerdict;
import unnamed.Ray;
import unnamed.ServerState;
import unnamed.TestKit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DebugActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every opened screen is kept so close() can pause, stop and destroy it; the viewer-count test
     * removes screens from this list as it closes them itself.
     */
    private final List<ActivityController<DebugActivity>> screens = new ArrayList<>();
    private ServiceController<WatcherService> service;

    @After
    public void close() {
        for (ActivityController<DebugActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        // These static observable values outlive a test, so they are reset to keep a later test
        // from seeing a running watcher, a server state or an old alert time.
        WatcherService.runningState.setValue(Boolean.FALSE);
        WatcherService.serverState.setValue(ServerState.OFF);
        DebugMonitor.lastAlertMs.setValue(0L);
    }

    private View open() {
        // setup() takes the activity through create, start and resume, so the screen already
        // counts as a viewer when this returns.
        ActivityController<DebugActivity> screen = Robolectric.buildActivity(DebugActivity.class).setup();
        screens.add(screen);
        return screen.get().getWindow().getDecorView();
    }

    /** The phone watches a camera that sees its owner up close and an onlooker further back. */
    private void watch() throws Exception {
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF204060);
        // Two faces of different sizes at different places; the first test expects one owner and
        // one onlooker among them.
        FaceImages.draw(frame, 220, 260, 220, 0, 0, 0, 0, true);
        FaceImages.draw(frame, 500, 200, 120, 5, 0, 0, 0, true);
        TestKit.showCamera("frame.png", frame);
        service = TestKit.startWatching();
    }

    private static int color(TextView text) {
        return text.getCurrentTextColor();
    }

    /**
     * Returns the first TextView whose text starts with the prefix; on failure it lists every text
     * on screen so a missing label is easy to find.
     */
    private static TextView text(View root, String start) {
        for (TextView t : views(root, TextView.class)) {
            if (t.getText().toString().startsWith(start)) {
                return t;
            }
        }
        throw new AssertionError("no text " + start + " in\n" + texts(root));
    }

    @Test
    public void showsTheLiveFrameWithBoxesVerdictsLegendAndFaceCards() throws Exception {
        View root = open();
        watch();
        // ALERT on screen means a frame with an onlooker has been processed, so latestFrame now
        // holds the result being shown.
        await(() -> texts(root).contains("ALERT"));
        DetectionResult shown = (DetectionResult) DebugMonitor.latestFrame.getValue();
        String summary = text(root, "detection on ").getText().toString();
        // Source, mode, frame size and face count are fixed, while the milliseconds and fps vary
        // per run, so those two parts are matched by pattern.
        assertTrue(summary, summary.matches("detection on phone \u00b7 head mode\n640\u00d7480 \u00b7 \\d+ ms \u00b7 [\\d.]+ fps \u00b7 2 faces"));
        assertTrue(texts(root).contains("Settings: head mode \u00b7 head \u2264 25\u00b0 \u00b7 gaze \u2264 12\u00b0 \u00b7 ignore my face on"));
        for (String verdict : new String[] {"owner", "onlooker", "not looking", "too small", "turned away", "no face"}) {
            text(root, "\u25a0 " + verdict);
        }
        ClassifiedFace onlooker = null;
        for (Object face : shown.faces) {
            ClassifiedFace classified = (ClassifiedFace) face;
            if (classified.verdict == FaceVerdict.ONLOOKER) {
                onlooker = classified;
            }
        }
        // Cards are numbered from one in the order of shown.faces, so with two faces the other
        // card is 3 minus this number; for example, an onlooker at index 1 is card 2 and the owner
        // is card 1.
        int number = shown.faces.indexOf(onlooker) + 1;
        assertEquals(0xFFF44336, color(text(root, number + " \u00b7 onlooker")));
        text(root, (3 - number) + " \u00b7 owner");
        // After the reason line, the card gives the box's left and top corner.
        assertTrue(texts(root).contains("Looking at the screen: counts as an onlooker.\nbox " + onlooker.box.left + "," + onlooker.box.top));

        View canvas = null;
        for (View v : views(root, View.class)) {
            // Keeps the last view whose class is named DrawView; that is the view holding the
            // frame and its overlays.
            canvas = v.getClass().getSimpleName().equals("DrawView") ? v : canvas;
        }
        Bitmap drawn = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        // Laid out at the frame's own size, so drawn coordinates map one to one onto frame pixels.
        canvas.layout(0, 0, 640, 480);
        canvas.draw(new Canvas(drawn));
        BoundingBox box = onlooker.box;
        // The onlooker's box outline is drawn in onlooker red: this checks its left edge at half
        // height.
        assertEquals(0xFFF44336, drawn.getPixel(box.left, (box.top + box.bottom) / 2));
        // Six pixels inside the box corner, the drawn pixel equals the frame's pixel, so the box
        // is outlined, not filled.
        assertEquals(shown.frame.getPixel(box.left + 6, box.bottom - 6), drawn.getPixel(box.left + 6, box.bottom - 6));
        Ray ray = (Ray) box.rays.get(0);
        // Midpoint of the first gaze ray, rounded to a pixel.
        int x = Math.round((ray.startX + ray.endX) / 2);
        int y = Math.round((ray.startY + ray.endY) / 2);
        boolean onRay = false;
        // Scans the 3×3 block around the midpoint, where i%3 and i/3 give offsets from -1 to 1;
        // for example, i=5 checks (x+1, y). A thin line that misses the exact midpoint still
        // counts.
        for (int i = 0; i < 9; i++) {
            onRay |= drawn.getPixel(x - 1 + i % 3, y - 1 + i / 3) == 0xFFF44336;
        }
        assertTrue(onRay);
    }

    @Test
    public void debugDataIsMadeOnlyWhileAScreenIsOpen() throws Exception {
        watch();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // An alert-channel notification shows that detection ran and raised an alert while no
        // debug screen was open.
        await(() -> {
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                if (n.getChannelId().equals("alert")) {
                    return true;
                }
            }
            return false;
        });
        // With no viewers, DebugMonitor is disabled and keeps neither a frame nor an alert time,
        // even though an alert was raised.
        assertFalse(DebugMonitor.isEnabled());
        assertNull(DebugMonitor.latestFrame.getValue());
        assertEquals(0L, DebugMonitor.lastAlertMs.getValue());

        open();
        open();
        // Each open screen adds one viewer.
        assertEquals(2, DebugMonitor.viewerCount.getValue());
        await(() -> DebugMonitor.latestFrame.getValue() != null);
        screens.remove(0).pause().stop().destroy();
        assertEquals(1, DebugMonitor.viewerCount.getValue());
        // The frame is kept while one viewer remains; it is cleared only when the count drops to
        // zero.
        assertNotNull(DebugMonitor.latestFrame.getValue());
        screens.remove(0).pause().stop().destroy();
        assertEquals(0, DebugMonitor.viewerCount.getValue());
        assertNull(DebugMonitor.latestFrame.getValue());
    }

    @Test
    public void faceCardsShowEachVerdictInItsColourWithItsReason() {
        WatcherService.runningState.setValue(Boolean.TRUE);
        View root = open();
        List<ClassifiedFace> faces = new ArrayList<>();
        // One face per FaceVerdict; each box is 80×100 px and starts 100 px further right than the
        // last (ordinal × 100).
        for (FaceVerdict verdict : FaceVerdict.values()) {
            int x = verdict.ordinal() * 100;
            // Only the onlooker carries a gaze result, so only its card should show gaze lines.
            FaceAlignmentResult gaze = verdict == FaceVerdict.ONLOOKER ? new FaceAlignmentResult(4f, -2f, 3.5f, 1f, false, new ArrayList<>()) : null;
            faces.add(new ClassifiedFace(new BoundingBox(x, 10, x + 80, 110, 4f, -2f), verdict, gaze));
        }
        DebugMonitor.latestFrame.setValue(new DetectionResult(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888), faces,
                DetectionSource.SERVER, DetectionMode.EYE, 20L, System.currentTimeMillis()));
        // The screen applies latestFrame on the main looper, so the cards exist only after idling
        // it.
        ShadowLooper.idleMainLooper();
        // reasons and colors are indexed by verdict ordinal, so their order must follow the
        // declaration order of FaceVerdict.
        String[] reasons = {"Your own face: ignored.", "Looking at the screen: counts as an onlooker.", "Not looking at the screen.",
                "Too small to judge (under 7% of the frame width).", "Head turned away.", "No face landmarks found in the box."};
        int[] colors = {0xFF42A5F5, 0xFFF44336, 0xFFFFB300, 0xFF9E9E9E, 0xFFE040FB, 0xFF9E9E9E};
        for (FaceVerdict verdict : FaceVerdict.values()) {
            int i = verdict.ordinal();
            String title = (i + 1) + " \u00b7 " + verdict.label;
            assertEquals(title, colors[i], color(text(root, title)));
            assertEquals(colors[i], color(text(root, "\u25a0 " + verdict.label)));
            // The reason line must have a non-zero alpha, that is, it must not be fully
            // transparent.
            assertNotEquals(reasons[i], 0, Color.alpha(color(text(root, reasons[i]))));
            // The box line is left,top then width×height; for example, ordinal 2 gives "box 200,10
            // · 80×100 px". The head angles come from the box's yaw 4 and pitch -2.
            assertTrue(texts(root).contains(title + "\n" + reasons[i] + "\nbox " + i * 100 + ",10 \u00b7 80\u00d7100 px\nhead yaw 4.0\u00b0 \u00b7 pitch -2.0\u00b0\n"));
        }
        // The values in brackets are head plus gaze: yaw 4.0 + 3.5 = 7.5 and pitch -2.0 + 1.0 =
        // -1.0.
        assertTrue(texts(root).contains("head yaw 4.0\u00b0 \u00b7 pitch -2.0\u00b0\ngaze yaw 3.5\u00b0 \u00b7 pitch 1.0\u00b0 (with head 7.5\u00b0 \u00b7 -1.0\u00b0)\neyes closed or hidden\n"));
        // Splitting gives one more piece than there are matches, so this proves exactly one card
        // shows gaze.
        assertEquals(1, texts(root).split("gaze yaw").length - 1);
        assertTrue(texts(root).contains("detection on server \u00b7 eye mode"));
    }

    @Test
    public void withoutFramesTheScreenSaysWhy() {
        View root = open();
        assertTrue(texts(root).contains("Not watching. Start watching to see what detection sees."));
        // Clicking the screen's own start button sends a start to WatcherService.
        find(root, "Start watching").performClick();
        assertEquals(WatcherService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        WatcherService.runningState.setValue(Boolean.TRUE);
        ShadowLooper.idleMainLooper();
        // While running with no frame yet, the source is shown as an em dash.
        assertTrue(texts(root).contains("detection on \u2014\n"));
        assertTrue(texts(root).contains("Waiting for frames\u2026 (the camera is off while the screen is off)"));
        WatcherService.serverState.setValue(ServerState.CONNECTING);
        ShadowLooper.idleMainLooper();
        // Once the server link is not off, a second summary line names its state.
        assertTrue(texts(root).contains("detection on \u2014\nserver link: connecting\n"));
        assertTrue(texts(root).contains("Waiting for the server\u2026"));
        WatcherService.serverState.setValue(ServerState.REJECTED);
        ShadowLooper.idleMainLooper();
        assertTrue(texts(root).contains("The server rejected this phone. Pair it again."));
    }

    @Test
    public void oldFramesAreMarkedStaleAndTheAlertBadgeFades() throws Exception {
        WatcherService.runningState.setValue(Boolean.TRUE);
        View root = open();
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        long now = System.currentTimeMillis();
        // The frame is 2.5 s old and the alert 1.5 s old; at this point the frame is not yet
        // marked stale and ALERT still shows.
        DebugMonitor.latestFrame.setValue(new DetectionResult(frame, new ArrayList<>(), DetectionSource.PHONE, DetectionMode.HEAD, 9L, now - 2500));
        DebugMonitor.lastAlertMs.setValue(now - 1500);
        ShadowLooper.idleMainLooper();
        assertTrue(texts(root).contains(" \u00b7 0 faces\n"));
        assertTrue(texts(root).contains("ALERT"));
        // The ages are measured against System.currentTimeMillis, so a real sleep is needed;
        // idling the looper for 1.1 s then runs the screen's scheduled refresh.
        Thread.sleep(600);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertTrue(texts(root).contains(" \u00b7 0 faces \u00b7 no new frames\n"));
        assertFalse(texts(root).contains("ALERT"));
    }
}
