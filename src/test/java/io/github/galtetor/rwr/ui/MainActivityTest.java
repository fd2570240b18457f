/*
 * Tests the main screen under Robolectric: its layout, the preference each control writes, the
 * permission flow before watching starts, and the server section's status, can_configure refresh
 * and unpairing. Tests that need a server start an RwrServer and pair with it through TestKit.
 * WatcherService's static running, server and viewer-count values are set by hand to drive what
 * the screen shows. notWatching resets those values before and after each test, and stopServer
 * shuts the server down. UI steps idle the main looper, and steps that wait on network calls poll
 * with await.
 */
package io.github.galtetor.rwr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestKit.all;
import static unnamed.TestKit.await;
import static unnamed.TestKit.find;
import static unnamed.TestKit.texts;
import static unnamed.TestKit.views;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;

import io.github.galtetor.rwr.detection.WatcherService;
import io.github.galtetor.rwr.server.standin.RwrServer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.CoroutineBuilders;
import unnamed.LifecycleScopes;
import unnamed.ServerConfigStore;
import unnamed.ServerState;
import unnamed.TestKit;
import unnamed.UnpairCoroutine;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String CAMERA = "android.permission.CAMERA";
    private static final String NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private ActivityController<MainActivity> controller;
    /**
     * Set by pair(); it stays null in tests that never pair, and is set to null by a test that
     * shuts the server down itself.
     */
    private RwrServer server;

    @Before
    public void notWatching() {
        WatcherService.runningState.setValue(Boolean.FALSE);
        WatcherService.serverState.setValue(ServerState.OFF);
        WatcherService.liveViewerCount.setValue(0);
    }

    @After
    public void stopServer() throws Exception {
        // The static watcher values outlive the test, so they are reset here as well as before
        // each test.
        notWatching();
        if (server != null) {
            server.shutdown();
        }
    }

    // ---- the main screen ----

    @Test
    public void opensWithTitleStatusCardAndTheSixSections() {
        String texts = texts(open().getWindow().getDecorView());
        assertTrue(texts, texts.startsWith("RWR\n"));
        // While stopped, the status card shows a hollow circle and Not watching, followed by the
        // start and tile buttons.
        int status = texts.indexOf("\n\u25cb Not watching\nStart watching\nAdd quick settings tile\n");
        assertTrue(texts, status > 0);
        // Each header must come after the previous one, so this checks the order of the six
        // sections, not just that they exist.
        int last = status;
        for (String section : Arrays.asList("Permissions", "Detection", "Snapshots", "Server", "Battery", "Troubleshooting")) {
            int at = texts.indexOf("\n" + section + "\n");
            assertTrue(section + " after the one before", at > last);
            last = at;
        }
    }

    @Test
    public void everySwitchChipAndSliderWritesItsPreference() {
        MainActivity activity = open();
        // Each switch is clicked once from its default; the expected map below shows every
        // resulting boolean as false.
        for (Switch toggle : views(activity, Switch.class)) {
            toggle.performClick();
            idle();
        }
        for (String chip : Arrays.asList("Eyes", "Video", "10 fps", "High")) {
            click(activity, chip);
        }
        // Eyes brings the gaze slider, Video the two clip sliders: head, gaze, cooldown, before, after.
        List<SeekBar> sliders = views(activity, SeekBar.class);
        assertEquals(5, sliders.size());
        // Head slider at its max, gaze at 0, cooldown at its max, seconds before at 3, seconds
        // after at 0.
        int[] positions = {sliders.get(0).getMax(), 0, sliders.get(2).getMax(), 3, 0};
        for (int i = 0; i < positions.length; i++) {
            SeekBar slider = sliders.get(i);
            slider.setProgress(positions[i]);
            // After moving the slider, the stop-tracking callback is called by hand, as a finger
            // lifting off would trigger it.
            shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
            idle();
        }
        // getAll must equal this map exactly, so a control writing an extra key, or failing to
        // write one, fails the test. Slider ends map to values: head max gives 45.0, gaze 0 gives
        // 5.0 and cooldown max gives 120.
        Map<String, Object> expected = new HashMap<>();
        expected.put("ignore_owner", false);
        expected.put("overlay_popup", false);
        expected.put("efficient_conversion", false);
        expected.put("detection_mode", "EYE");
        expected.put("capture_media", "VIDEO");
        expected.put("camera_fps", 10);
        expected.put("low_resolution", false);
        expected.put("max_head_angle", 45.0F);
        expected.put("max_gaze_angle", 5.0F);
        expected.put("cooldown_sec", 120);
        expected.put("pre_sec", 3);
        expected.put("post_sec", 0);
        assertEquals(expected, prefs().getAll());
        assertNotNull(find(activity, "Head turned up to 45\u00b0 counts as looking (used when a face is too small for eye tracking)"));
        assertNotNull(find(activity, "Clip: 3 s before to 0 s after the alert"));
        // What was written is what the screen shows when it opens again.
        controller.pause().stop().destroy();
        MainActivity again = open();
        assertTrue(chip(again, "Eyes").isChecked());
        assertTrue(chip(again, "10 fps").isChecked());
        // The first switch was turned off above and reopens off.
        assertFalse(views(again, Switch.class).get(0).isChecked());
    }

    @Test
    public void runningWatcherPicksUpChangesFromTheScreen() throws Exception {
        pair(true);
        ServiceController<WatcherService> service = TestKit.startWatching();
        MainActivity activity = open();
        assertNotNull(find(activity, "\u25cf Watching"));
        // Choosing server detection while watching makes the running service connect and open one
        // stream.
        click(activity, "On the server");
        assertTrue(prefs().getBoolean("process_on_server", false));
        await(() -> find(activity, "\u25cf Connected, frames go to the server") != null);
        assertEquals(1, server.streams().size());
        views(activity, Switch.class).get(0).performClick();
        idle();
        // The running service passes screen changes into its open stream's settings: ignore_owner
        // turns false, and later mode becomes eye, without restarting.
        await(() -> !server.streams().get(0).settings().optBoolean("ignore_owner", true));
        click(activity, "Eyes");
        await(() -> "eye".equals(server.streams().get(0).settings().optString("mode")));
        // Once the service is destroyed, the screen goes back to offering Start watching.
        service.destroy();
        idle();
        assertNotNull(find(activity, "Start watching"));
    }

    @Test
    public void startButtonAsksForTheCameraFirstAndStopButtonStops() {
        MainActivity activity = open();
        click(activity, "Start watching");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One request asks for both permissions, camera first.
        assertEquals(Arrays.asList(CAMERA, NOTIFICATIONS), Arrays.asList(request.requestedPermissions));
        assertNull(shadowApp.getNextStartedService());
        // The grant results use -1 for denied and 0 for granted; the camera is denied here, so
        // nothing starts.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, 0});
        assertNull(shadowApp.getNextStartedService());
        // The camera is enough: watching starts even with notifications refused.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, -1});
        assertWatcher(shadowApp.getNextStartedService());
        // Once granted, Start starts at once without asking.
        shadowApp.grantPermissions(CAMERA);
        MainActivity granted = open();
        click(granted, "Start watching");
        // The camera is already granted, so the new screen records no request.
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertWatcher(shadowApp.getNextStartedService());
        // The screen takes its running state from WatcherService, not from its own click.
        WatcherService.runningState.setValue(Boolean.TRUE);
        idle();
        assertNotNull(find(granted, "\u25cf Watching"));
        click(granted, "Stop watching");
        assertWatcher(shadowApp.getNextStoppedService());
    }

    @Test
    public void permissionRowsAskDirectlyAndShowGrantsOnResume() {
        MainActivity activity = open();
        assertNotNull(find(activity, "\u2717 Camera"));
        // The three Grant buttons are camera, notifications and overlay, in the order the clicks
        // below rely on.
        List<View> grants = all(activity, "Grant");
        assertEquals(3, grants.size());
        grants.get(0).performClick();
        ShadowActivity.PermissionsRequest camera = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(CAMERA), Arrays.asList(camera.requestedPermissions));
        grants.get(1).performClick();
        assertEquals(Arrays.asList(NOTIFICATIONS), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        grants.get(2).performClick();
        // The overlay permission is granted in system settings, so its row opens that settings
        // page for this package instead of making a runtime request.
        Intent overlay = shadowApp.getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:" + app.getPackageName(), overlay.getDataString());
        // A grant from a row does not start watching; the row shows it when the screen resumes.
        shadowApp.grantPermissions(CAMERA);
        activity.onRequestPermissionsResult(camera.requestCode, camera.requestedPermissions, new int[]{0});
        assertNull(shadowApp.getNextStartedService());
        // Pausing and resuming makes the screen read the grants again: the camera row shows a tick
        // and loses its Grant button.
        controller.pause().resume();
        idle();
        assertNotNull(find(activity, "\u2713 Camera"));
        assertEquals(2, all(activity, "Grant").size());
    }

    @Test
    public void buttonsOpenDebugAndPairingScreens() {
        MainActivity activity = open();
        click(activity, "Open debug view");
        assertEquals(DebugActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        click(activity, "Pair with your server");
        assertEquals(PairActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void immichTargetsNeedAPairedServer() throws Exception {
        // commit() writes synchronously, so the stored target is already there when the screen
        // opens.
        prefs().edit().putString("save_target", "IMMICH").commit();
        MainActivity activity = open();
        assertTrue(chip(activity, "Gallery").isEnabled());
        assertFalse(chip(activity, "Immich").isEnabled());
        assertFalse(chip(activity, "Gallery + Immich").isEnabled());
        assertTrue("a stored target shows while its chip is off", chip(activity, "Immich").isChecked());
        assertNotNull(find(activity, "Immich needs a paired RWR server (see Server below)."));
        // A pairing made on another screen shows when this one resumes.
        pair(false);
        controller.pause().resume();
        idle();
        assertTrue(chip(activity, "Gallery + Immich").isEnabled());
        click(activity, "Gallery + Immich");
        assertEquals("BOTH", prefs().getString("save_target", null));
        assertTrue(chip(activity, "Gallery + Immich").isChecked());
        assertFalse(chip(activity, "Immich").isChecked());
        assertNotNull(find(activity, "Immich uploads go through your RWR server (set Immich up in Server settings)."));
    }

    @Test
    public void serverSectionFollowsTheStreamWhileDetectingOnTheServer() throws Exception {
        pair(false);
        MainActivity activity = open();
        // The fallback switch exists only while server detection is chosen.
        String fallback = "Detect on the phone while the server is unreachable";
        assertNull(find(activity, fallback));
        click(activity, "On the server");
        assertNull("no status while not watching", find(activity, "\u25cb Paused"));
        WatcherService.runningState.setValue(Boolean.TRUE);
        // status is indexed by ServerState ordinal, so its order must match the enum.
        String[] status = {"\u25cb Paused", "\u25cb Connecting\u2026", "\u25cf Connected, frames go to the server",
                "\u25cb Server unreachable, detecting on the phone", "\u2717 The server removed this phone. Unpair and pair again."};
        for (ServerState state : ServerState.values()) {
            WatcherService.serverState.setValue(state);
            idle();
            assertNotNull(state.name(), find(activity, status[state.ordinal()]));
        }
        String live = "\u25cf Live view open in the server's web UI: someone is watching this camera";
        WatcherService.liveViewerCount.setValue(2);
        idle();
        assertNull("a viewer count only shows while connected", find(activity, live));
        WatcherService.serverState.setValue(ServerState.CONNECTED);
        idle();
        assertNotNull(find(activity, live));
        // The fallback label's parent row holds its switch, which is the one clicked.
        views((View) find(activity, fallback).getParent(), Switch.class).get(0).performClick();
        idle();
        assertFalse(prefs().getBoolean("fallback_local", true));
        click(activity, "On the phone");
        assertFalse(prefs().getBoolean("process_on_server", true));
        // Choosing phone detection hides both the fallback switch and the live-view line.
        assertNull(find(activity, fallback));
        assertNull(find(activity, live));
    }

    // ---- unpair and the can_configure refresh ----

    @Test
    public void unpairDialogRemovesThisPhoneFromTheServer() throws Exception {
        pair(false);
        MainActivity activity = open();
        await(() -> server.requests().size() == 2); // the pairing and the resume refresh
        assertNotNull(find(activity, "Paired with Home box as \u201cPixel\u201d"));
        click(activity, "Unpair");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "Unpair from the server?"));
        // Cancel closes the dialog and leaves the pairing as it was.
        find(dialog, "Cancel").performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(find(activity, "Paired with Home box as \u201cPixel\u201d"));
        click(activity, "Unpair");
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), "Unpair").performClick();
        await(() -> find(activity, "Pair with your server") != null);
        assertFalse(confirm.isShowing());
        assertTrue(server.devices().isEmpty());
        // The last request sent is a DELETE of this device.
        assertEquals("DELETE /api/v1/device", last(server.requests()).method + " " + last(server.requests()).path);
        // After unpairing, no server config is stored.
        assertNull(ServerConfigStore.load(activity));
        assertEquals("Unpaired", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpairCleansUpLocallyWhenTheServerCallFails() throws Exception {
        pair(false);
        prefs().edit().putBoolean("process_on_server", true).putString("save_target", "BOTH").commit();
        MainActivity activity = open();
        await(() -> server.requests().size() == 2); // the pairing and the resume refresh
        server.revoke("Pixel");
        click(activity, "Unpair");
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Unpair").performClick();
        await(() -> find(activity, "Pair with your server") != null);
        assertEquals("DELETE", last(server.requests()).method);
        // Local cleanup: the rwr_server file is emptied, server detection is turned off, BOTH
        // falls back to GALLERY and the watcher is stopped.
        assertTrue(app.getSharedPreferences("rwr_server", 0).getAll().isEmpty());
        assertFalse(prefs().getBoolean("process_on_server", true));
        assertEquals("GALLERY", prefs().getString("save_target", null));
        assertWatcher(shadowApp.getNextStoppedService());
    }

    @Test
    public void unpairAfterARefreshOnTheSameCoroutineStillTellsTheServer() throws Exception {
        pair(false);
        MainActivity activity = open();
        await(() -> server.requests().size() == 2); // the pairing and the resume refresh
        // The same UnpairCoroutine instance runs twice: first launched as itself, which makes one
        // more request, then through its unpairBlock. The DELETE must still reach the server on
        // that second run.
        UnpairCoroutine coroutine = new UnpairCoroutine(activity, ServerConfigStore.load(app));
        CoroutineBuilders.launch(LifecycleScopes.scopeOf(activity), null, null, coroutine, 3);
        await(() -> server.requests().size() == 3);
        CoroutineBuilders.launch(LifecycleScopes.scopeOf(activity), null, null, coroutine.unpairBlock(), 3);
        await(() -> find(activity, "Pair with your server") != null);
        assertEquals("DELETE", last(server.requests()).method);
        assertTrue(server.devices().isEmpty());
    }

    @Test
    public void resumeRefreshesCanConfigureFromTheServer() throws Exception {
        pair(true);
        // The first device on the server is the paired phone; flipping its flag there is what the
        // resume refresh reads back.
        server.devices().get(0).canConfigure = false;
        MainActivity activity = open();
        // With can_configure false, the Server settings button is hidden and the stored flag
        // follows it.
        await(() -> find(activity, "Server settings") == null);
        assertFalse(ServerConfigStore.load(app).canConfigure);
        server.devices().get(0).canConfigure = true;
        controller.pause().resume();
        await(() -> find(activity, "Server settings") != null);
        assertTrue(ServerConfigStore.load(app).canConfigure);
        click(activity, "Server settings");
        assertEquals(ServerSettingsActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        // An unreachable server changes nothing: the phone stays paired as it was.
        server.shutdown();
        server = null;
        controller.pause().resume();
        // A ServerRequest log entry marks the failed refresh; the short sleep and idle let any
        // follow-up on the main thread run before the checks that nothing changed.
        await(() -> !ShadowLog.getLogsForTag("ServerRequest").isEmpty());
        Thread.sleep(100);
        idle();
        assertTrue(ServerConfigStore.load(app).canConfigure);
        assertNotNull(find(activity, "Server settings"));
        assertNotNull(find(activity, "Paired with Home box as \u201cPixel\u201d"));
    }

    // ---- helpers ----

    private MainActivity open() {
        // Each call replaces controller, so later pause and resume calls act on the most recently
        // opened screen.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Pairs with a new server stand-in as "Pixel"; stores the given can_configure. */
    private void pair(boolean canConfigure) throws Exception {
        server = new RwrServer("Home box");
        server.start(0);
        server.canConfigureByDefault = canConfigure;
        TestKit.pair(server, "Pixel");
    }

    private SharedPreferences prefs() {
        // This is the default preferences file: the package name plus _preferences, opened in
        // private mode 0.
        return app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static void assertWatcher(Intent intent) {
        assertEquals(WatcherService.class.getName(), intent.getComponent().getClassName());
    }

    /**
     * Throws on an empty list.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    private static void click(MainActivity activity, String text) {
        // Fails with the searched text as the message when no view shows it, instead of a null
        // pointer on the click.
        View view = find(activity, text);
        assertNotNull(text, view);
        view.performClick();
        idle();
    }

    /**
     * Chips are found by their text and cast so tests can read their checked and enabled state.
     */
    private static CompoundButton chip(MainActivity activity, String text) {
        return (CompoundButton) find(activity, text);
    }
}
