package io.github.galtetor.rwr.server;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import io.github.galtetor.rwr.ui.MainActivity;

import unnamed.AuthHolder;
import unnamed.RedirectHandler;
import kotlin.jvm.internal.Intrinsics;

/**
 * One-shot host for the {@code <applicationId>:/authentik} deep-link redirect.
 * It hands the redirect URL to the in-flight sign-in parked in {@link AuthHolder}
 * and then brings back the activity that sign-in asked for, falling back to
 * {@link MainActivity} when there is none.
 */
public final class AuthentikRedirectActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Class<?> target = null;
        // A missing intent or URL skips the handoff, so target stays null and MainActivity opens.
        Uri data = intent == null ? null : intent.getData();
        if (data != null
                // Only accept redirects using our package name as scheme and the
                // exact "/authentik" path.
                && Intrinsics.areEqual(data.getScheme(), getPackageName())
                && Intrinsics.areEqual(data.getPath(), "/authentik")) {
            // Hand off the redirect and read the return target under the holder
            // lock so both belong to the same sign-in attempt. A redirect that
            // arrives with no pending handler is ignored.
            synchronized (AuthHolder.lock) {
                RedirectHandler handler = AuthHolder.handler;
                if (handler != null) {
                    handler.handleRedirect(data);
                    target = AuthHolder.redirectTarget;
                }
            }
        }
        // CLEAR_TOP with SINGLE_TOP reuses a running instance of the target, clearing activities
        // above it and delivering this intent through onNewIntent instead of stacking a second
        // copy.
        startActivity(new Intent(this, target == null ? MainActivity.class : target)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // Finishing takes this activity off the back stack, so Back never returns to it.
        finish();
    }
}
