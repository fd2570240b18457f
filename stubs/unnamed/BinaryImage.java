package unnamed;

import com.google.zxing.BinaryBitmap;

/** Stand-in: ZXing binary bitmap (kind 4); hands on to com.google.zxing.BinaryBitmap. */
public final class BinaryImage {
    public final byte kind;
    public final BinaryBitmap bitmap;

    public BinaryImage(ThresholdBinarizer binarizer, byte kind) {
        this.kind = kind;
        this.bitmap = new BinaryBitmap(binarizer.binarizer);
    }
}
