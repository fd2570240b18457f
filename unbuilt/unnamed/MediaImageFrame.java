/*
 * Adapts an android.media.Image to ImageFrame. Format, width, height and close all go straight to
 * the image. The planes are wrapped once, in the constructor. The frame info carries the image
 * timestamp and a new identity Matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.media.Image;

public final class MediaImageFrame implements ImageFrame {
    public final Image image;
    public final ImageInfoImpl imageInfo;
    public final PlaneHolder[] planes;

    public MediaImageFrame(Image image) {
        this.image = image;
        Image.Plane[] planes = image.getPlanes();
        // A null plane array gives an empty array, so getPlanes never returns null.
        if (planes != null) {
            PlaneHolder[] planeHolders = new PlaneHolder[planes.length];
            this.planes = planeHolders;
            for (int i = 0; i < planes.length; i++) {
                planeHolders[i] = new PlaneHolder(planes[i], (byte) 4);
            }
        } else {
            this.planes = new PlaneHolder[0];
        }
        this.imageInfo = new ImageInfoImpl(TimeSources.DEFAULT, image.getTimestamp(), 0, new Matrix(), 0);
    }

    @Override
    public final FrameInfo getImageInfo() {
        return this.imageInfo;
    }

    @Override
    public final void close() {
        // This closes the wrapped Image itself. Its planes and data should not be used afterwards.
        this.image.close();
    }

    @Override
    public final PlaneInfo[] getPlanes() {
        // The array kept from the constructor is returned as is, not a copy.
        return this.planes;
    }

    @Override
    public final int getFormat() {
        return this.image.getFormat();
    }

    @Override
    public final int getHeight() {
        return this.image.getHeight();
    }

    @Override
    public final int getWidth() {
        return this.image.getWidth();
    }
}
