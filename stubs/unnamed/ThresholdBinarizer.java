package unnamed;

import com.google.zxing.common.HybridBinarizer;

/** Stand-in: ZXing local-threshold binarizer; hands on to com.google.zxing.common.HybridBinarizer. */
public final class ThresholdBinarizer {
    public final HybridBinarizer binarizer;

    public ThresholdBinarizer(YPlaneSource source) {
        this.binarizer = new HybridBinarizer(source.source);
    }
}
