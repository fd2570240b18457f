/*
 * Drives the sign-in redirect activity under Robolectric with ACTION_VIEW intents and checks where
 * each URI goes. The handler and redirect target on AuthHolder are static state that the tests set
 * before opening the activity. A URI with the app's scheme and the right path is passed to the
 * pending handler, and that handler's screen is reopened. A foreign scheme or path, or no pending
 * handler, leads to MainActivity instead.
 */
package io.github.galtetor.rwr.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import io.github.galtetor.rwr.ui.MainActivity;
import io.github.galtetor.rwr.ui.ServerSettingsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AuthHolder;

@RunWith(RobolectricTestRunner.class)
public class AuthentikRedirectActivityTest {
    private final List<Uri> handed = new ArrayList<>();

    @After
    public void clear() {
        // Both fields are static, so clearing them after each test keeps one test's pending
        // sign-in out of the next.
        AuthHolder.handler = null;
        AuthHolder.redirectTarget = null;
    }

    private Intent open(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        Activity activity = Robolectric.buildActivity(AuthentikRedirectActivity.class, intent).create().get();
        // The activity has to finish during create, having only forwarded the URI; the activity it
        // started is what the caller checks.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void redirectGoesToThePendingHandlerAndReopensItsScreen() {
        AuthHolder.handler = handed::add;
        AuthHolder.redirectTarget = ServerSettingsActivity.class;
        Intent next = open("io.github.galtetor.rwr:/authentik?code=abc");
        assertEquals(1, handed.size());
        assertEquals("abc", handed.get(0).getQueryParameter("code"));
        assertEquals(ServerSettingsActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP together with SINGLE_TOP brings back an existing settings screen instead of
        // stacking a new copy on top.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());
    }

    @Test
    public void foreignSchemeOrPathIsNotHandedOnAndMainScreenOpens() {
        AuthHolder.handler = handed::add;
        AuthHolder.redirectTarget = ServerSettingsActivity.class;
        assertEquals(MainActivity.class.getName(), open("other.app:/authentik?code=x").getComponent().getClassName());
        // Same scheme but a different path is rejected too, so scheme and path must both match
        // before a URI is handed on.
        assertEquals(MainActivity.class.getName(), open("io.github.galtetor.rwr:/elsewhere").getComponent().getClassName());
        assertTrue(handed.isEmpty());
    }

    @Test
    public void redirectWithNoPendingSignInOpensMainScreen() {
        Intent next = open("io.github.galtetor.rwr:/authentik?code=abc");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(AuthHolder.handler);
    }
}
