package unnamed;

import android.net.Uri;
import android.view.View;

/** Kind 0: the pop-up's "Open clip" button opens the saved clip (video/mp4) and closes the pop-up. */
public final class OpenUriListener implements View.OnClickListener {
    public final AlertPresenter presenter;
    public final Uri uri;
    public final byte kind;

    public OpenUriListener(AlertPresenter presenter, Uri uri, byte kind) {
        this.presenter = presenter;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        presenter.openUri(uri, "video/mp4");
    }
}
