// Stand-in: MediaPipe MPImage, an image handed to a vision task.
package com.google.mediapipe.framework.image;

import android.graphics.Bitmap;

public final class MPImage {
    private final Bitmap bitmap;

    MPImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The pixels, read by the stand-in's vision tasks. */
    public Bitmap bitmap() {
        return bitmap;
    }
}
