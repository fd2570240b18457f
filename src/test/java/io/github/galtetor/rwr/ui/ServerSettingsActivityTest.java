/*
 * Robolectric tests for the server settings screen, run against an RwrServer started before each
 * test. pairAndOpen pairs a phone through TestKit.pair and then opens the screen. settle idles the
 * main looper and waits until the activity's loading value turns false, so no assertion runs while
 * a load or save is still in flight. Fields are found by the start of their hint, and puts() pulls
 * the PUT bodies out of the server's recorded requests, so a test can check exactly what each save
 * sent.
 */
package io.github.galtetor.rwr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.TestKit.await;
import static unnamed.TestKit.find;
import static unnamed.TestKit.texts;
import static unnamed.TestKit.views;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import io.github.galtetor.rwr.server.standin.RwrServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.TestKit;

@RunWith(RobolectricTestRunner.class)
public class ServerSettingsActivityTest {
    private final RwrServer server = new RwrServer("Home box");
    /**
     * Set only by pairAndOpen or by the unpaired test; it stays null when no screen was opened,
     * which is why stop() checks for null.
     */
    private ActivityController<ServerSettingsActivity> controller;
    private View root;

    @Before
    public void start() throws Exception {
        server.start(0);
    }

    @After
    public void stop() throws Exception {
        if (controller != null) {
            controller.destroy();
        }
        server.shutdown();
    }

    private void pairAndOpen() throws Exception {
        TestKit.pair(server, "Phone");
        controller = Robolectric.buildActivity(ServerSettingsActivity.class).setup();
        root = controller.get().getWindow().getDecorView();
        settle();
    }

    private void settle() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        // Waits until loading reports false, so the load or save started by the previous step has
        // finished.
        await(() -> !(Boolean) controller.get().loading.getValue());
    }

    /**
     * Matches on a hint prefix, so "Immich API key" still finds the key field after its hint gains
     * the "(saved; …)" suffix. When no field matches, it fails and prints the screen's texts.
     */
    private EditText field(String hint) {
        for (EditText field : views(root, EditText.class)) {
            if (String.valueOf(field.getHint()).startsWith(hint)) {
                return field;
            }
        }
        throw new AssertionError("no field " + hint + " in\n" + texts(root));
    }

    private void type(String hint, String text) {
        field(hint).setText(text);
        ShadowLooper.idleMainLooper();
    }

    private void save() throws InterruptedException {
        find(root, "Save").performClick();
        settle();
    }

    /**
     * Keeps the PUT bodies in request order, so index 0 is the body of the first save.
     */
    private List<String> puts() {
        List<String> bodies = new ArrayList<>();
        for (RwrServer.Recorded request : server.requests()) {
            if (request.method.equals("PUT")) {
                bodies.add(request.body);
            }
        }
        return bodies;
    }

    @Test
    public void loadsEditsAndSavesTheServersSettings() throws Exception {
        pairAndOpen();
        String shown = texts(root);
        // The loaded screen shows the title, the server URL and the upload section, with the
        // server's default retention of 7 and face size of 16.
        assertTrue(shown.contains("Server settings\n" + server.baseUrl() + "\nImmich\nUpload to Immich\n"));
        assertEquals("7", field("Delete after").getText().toString());
        assertEquals("16", field("Ignore faces").getText().toString());
        List<Switch> switches = views(root, Switch.class);
        assertEquals(3, switches.size());
        assertFalse(switches.get(0).isChecked());
        assertTrue(switches.get(2).isChecked());

        // Switches 0 and 2 are flipped; the flags the server stores after the save show the
        // result.
        switches.get(0).performClick();
        switches.get(2).performClick();
        // The spaces around the URL check trimming: the server stores the URL without them, and
        // the field shows it that way again after the save.
        type("Immich URL", " https://photos.example ");
        type("Album", "Onlookers");
        type("Delete after", "30");
        type("Ignore faces", "40");
        save();

        JSONObject stored = server.settings();
        assertTrue(stored.getBoolean("immich_enabled"));
        assertFalse(stored.getBoolean("keep_events"));
        assertFalse(stored.getBoolean("immich_allow_http"));
        assertEquals("https://photos.example", stored.getString("immich_url"));
        assertEquals("Onlookers", stored.getString("immich_album"));
        assertEquals(30, stored.getInt("retention_days"));
        assertEquals(40, stored.getInt("min_face_px"));
        assertEquals("https://photos.example", field("Immich URL").getText().toString());
        assertFalse(texts(root).contains("Could not"));
    }

    @Test
    public void apiKeyIsSentOnlyWhenTypedAndNeverShownAgain() throws Exception {
        pairAndOpen();
        // Three saves: the first before any key is typed, the second with a key, and the third
        // with the field blank again.
        save();
        type("Immich API key", "  secret-key ");
        save();
        // After the save the key field is empty and its hint says a key is saved, so the key is
        // never shown again.
        assertEquals("", field("Immich API key (saved; type a new one to replace it)").getText().toString());
        save();
        List<String> puts = puts();
        assertEquals(3, puts.size());
        assertFalse(puts.get(0).contains("immich_api_key"));
        // Only the second PUT carries the key, trimmed to "secret-key", and the server then
        // reports that a key is set.
        assertEquals("secret-key", new JSONObject(puts.get(1)).getString("immich_api_key"));
        assertFalse(puts.get(2).contains("immich_api_key"));
        assertTrue(server.settings().getBoolean("immich_api_key_set"));
    }

    @Test
    public void nonNumberIsRejectedBeforeSendingAndReloadDiscardsEdits() throws Exception {
        pairAndOpen();
        type("Album", "Edited");
        // "a week" and later "1.5" are each rejected on the phone with the field's full label, so
        // neither save sends a PUT.
        type("Delete after", "a week");
        save();
        assertTrue(texts(root).contains("\u201cDelete after (days)\u201d needs a whole number"));
        type("Delete after", "7");
        type("Ignore faces", "1.5");
        save();
        assertTrue(texts(root).contains("\u201cIgnore faces narrower than (pixels)\u201d needs a whole number"));
        assertTrue(puts().isEmpty());

        // Reload fetches the settings again and drops the edits: Album returns to empty and the
        // validation message goes away.
        find(root, "Reload").performClick();
        settle();
        assertEquals("", field("Album").getText().toString());
        assertEquals("16", field("Ignore faces").getText().toString());
        assertFalse(texts(root).contains("needs a whole number"));
    }

    @Test
    public void phoneThatMayNotConfigureSeesTheServersRefusal() throws Exception {
        // With this flag off, the paired phone lacks configure rights, so the screen shows the
        // server's refusal and no input fields.
        server.canConfigureByDefault = false;
        pairAndOpen();
        String shown = texts(root);
        assertTrue(shown.contains("This phone may not change the server's settings\nCould not load the settings."));
        assertTrue(views(root, EditText.class).isEmpty());
    }

    @Test
    public void withoutAPairedServerTheScreenCloses() {
        // No phone was paired, so the screen finishes at once and never contacts the server.
        controller = Robolectric.buildActivity(ServerSettingsActivity.class).setup();
        assertTrue(controller.get().isFinishing());
        assertTrue(server.requests().isEmpty());
    }
}
