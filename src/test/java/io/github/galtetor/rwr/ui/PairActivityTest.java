/*
 * Robolectric tests for the pairing screen, run against an RwrServer that is started before each
 * test and shut down after it. A pairing link reaches the screen in one of two ways: as a QR image
 * written under the app's "camera" files directory with the camera permission granted, or as text
 * pasted into the screen's first text field and confirmed with "Use link". Each test checks what
 * the screen or the confirm dialog shows, which requests reach the server, and what
 * ServerConfigStore holds afterwards. The teardown destroys every activity that was opened and
 * resets WatcherService.runningState, so no test inherits another test's screens or watching
 * state.
 */
package io.github.galtetor.rwr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestKit.await;
import static unnamed.TestKit.find;
import static unnamed.TestKit.texts;
import static unnamed.TestKit.views;

import android.app.Application;
import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import io.github.galtetor.rwr.detection.WatcherService;
import io.github.galtetor.rwr.server.standin.PairingQr;
import io.github.galtetor.rwr.server.standin.RwrServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.ServerConfig;
import unnamed.PairingRequest;
import unnamed.ServerApi;
import unnamed.ServerConfigStore;

@RunWith(RobolectricTestRunner.class)
public class PairActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final RwrServer server = new RwrServer("Home box");
    /**
     * Holds every controller made by activity(), so that stop() can destroy each one before the
     * server shuts down.
     */
    private final List<ActivityController<PairActivity>> opened = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server.start(0);
    }

    @After
    public void stop() throws Exception {
        for (ActivityController<PairActivity> controller : opened) {
            controller.destroy();
        }
        server.shutdown();
        // pairingPausesWatching sets this flag to true, so it is set back to false here and later
        // tests start with watching off.
        WatcherService.runningState.setValue(Boolean.FALSE);
    }

    /**
     * Returns the decor view of the latest dialog only while that dialog is still showing. A
     * dismissed dialog therefore reads as null, and the tests treat null as "no dialog open".
     */
    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    private PairActivity activity() {
        // setup() drives the activity through create, start and resume before the test touches its
        // views.
        ActivityController<PairActivity> controller = Robolectric.buildActivity(PairActivity.class).setup();
        opened.add(controller);
        return controller.get();
    }

    private View open() {
        return activity().getWindow().getDecorView();
    }

    /**
     * Idles the main looper after setting the text and again after the click, so the work each
     * step posts has run before the test reads the screen.
     */
    private void paste(View root, String link) {
        views(root, EditText.class).get(0).setText(link);
        ShadowLooper.idleMainLooper();
        find(root, "Use link").performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Tests call this before opening the activity, so the QR image and the camera permission are
     * already in place when the screen starts.
     */
    private void showQr(String text) throws Exception {
        File camera = new File(app.getFilesDir(), "camera");
        camera.mkdirs();
        PairingQr.write(text, new File(camera, "qr.png"));
        shadowOf(app).grantPermissions("android.permission.CAMERA");
    }

    @Test
    public void scannedCodeIsConfirmedWithPhoneNameAndStoresTheServer() throws Exception {
        showQr(server.createPairingLink());
        PairActivity activity = activity();
        // The scanned link opens a confirm dialog; its text names the server and gives its base
        // URL.
        await(() -> dialog() != null);
        View dialog = dialog();
        assertTrue(texts(dialog).contains("Server: Home box\n" + server.baseUrl() + "\n"));
        EditText name = views(dialog, EditText.class).get(0);
        assertEquals(Build.MODEL, name.getText().toString());
        // The padding checks that the name is trimmed: " Kitchen phone " must reach the server and
        // the store as "Kitchen phone".
        name.setText(" Kitchen phone ");
        find(dialog, "Pair").performClick();
        await(activity::isFinishing);

        // The first device the server registered must match what was stored locally, including its
        // token; canConfigure comes out true for this default device.
        RwrServer.Device device = server.devices().get(0);
        assertEquals("Kitchen phone", device.name);
        ServerConfig stored = ServerConfigStore.load(activity);
        assertEquals(server.baseUrl(), stored.baseUrl);
        assertEquals(device.token, stored.token);
        assertEquals("Home box", stored.serverName);
        assertEquals("Kitchen phone", stored.displayName);
        assertTrue(stored.canConfigure);
    }

    @Test
    public void linksThatAreNoPairingLinksAreRejectedWithTheirMessage() throws Exception {
        View root = open();
        // The first link fails on its scheme; the second has the right form but lacks the url
        // parameter, so it gives a different message.
        paste(root, "https://example.org/pair?url=http%3A%2F%2Fexample.org&code=1");
        assertTrue(texts(root).contains("Not an RWR pairing link (rwr://pair?…)"));
        paste(root, "rwr://pair?code=1234&name=Box");
        assertTrue(texts(root).contains("The pairing link is incomplete"));
        // The second message replaces the first one instead of being added below it.
        assertFalse(texts(root).contains("Not an RWR"));
        assertNull(dialog());
        // Neither rejected link opens a dialog or sends any request to the server.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void scannedForeignCodeStopsScanningUntilRetry() throws Exception {
        showQr("https://example.org/some/page");
        View root = open();
        await(() -> texts(root).contains("Not an RWR pairing link"));
        assertNull(dialog());
        // A foreign code stops scanning. Retry clears the message and removes the button, and the
        // same QR, still in front of the camera, brings the message back.
        find(root, "Retry").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(texts(root).contains("Not an RWR pairing link"));
        assertNull(find(root, "Retry"));
        await(() -> texts(root).contains("Not an RWR pairing link"));
    }

    @Test
    public void spentCodeShowsTheServersErrorAndStoresNothing() throws Exception {
        String link = server.createPairingLink();
        View root = open();
        paste(root, link);
        // Cancelling the dialog sends nothing to the server.
        find(dialog(), "Cancel").performClick();
        ShadowLooper.idleMainLooper();
        assertNull(dialog());
        assertTrue(server.requests().isEmpty());

        // Spends the code directly through ServerApi, so the server already has one device and
        // pasting the same link again fails at the server.
        ServerApi.pair(PairingRequest.parse(link), "Other phone");
        paste(root, link);
        find(dialog(), "Pair").performClick();
        await(() -> dialog() == null);
        assertTrue(texts(root).contains("This pairing code is unknown or was used already"));
        // The failed pairing leaves the store empty and the server's device count at one.
        assertNull(ServerConfigStore.load(app));
        assertEquals(1, server.devices().size());
    }

    @Test
    public void cameraPreviewShowsOnlyOnceTheCameraIsAllowed() {
        PairActivity activity = activity();
        View root = activity.getWindow().getDecorView();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.CAMERA", asked.requestedPermissions[0]);
        // Answers the permission request with -1, which is PERMISSION_DENIED: no preview appears,
        // but the pasted-link path stays available.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1});
        ShadowLooper.idleMainLooper();
        assertFalse(hasPreview(root));
        assertTrue(texts(root).contains("Use link"));
        // Answers again with 0, which is PERMISSION_GRANTED, and the preview view appears.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0});
        ShadowLooper.idleMainLooper();
        assertTrue(hasPreview(root));
    }

    private static boolean hasPreview(View root) {
        for (View v : views(root, View.class)) {
            // Matches the view by its simple class name, so the test never refers to the preview
            // class itself.
            if (v.getClass().getSimpleName().equals("PreviewView")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pairingPausesWatching() {
        WatcherService.runningState.setValue(Boolean.TRUE);
        open();
        // Opening the screen while watching is on stops WatcherService and shows a toast.
        assertEquals(WatcherService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("Watching paused while pairing", ShadowToast.getTextOfLatestToast());
    }
}
