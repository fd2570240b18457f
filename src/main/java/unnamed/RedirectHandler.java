package unnamed;

import android.net.Uri;

/** A sign-in in flight that waits for the browser's redirect back to the app. */
public interface RedirectHandler {
    void handleRedirect(Uri uri);
}
