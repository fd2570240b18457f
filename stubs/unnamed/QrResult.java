package unnamed;

/** Stand-in: ZXing decode result, the text the code reads; filled from com.google.zxing.Result. */
public final class QrResult {
    public final String text;

    public QrResult(String text) {
        this.text = text;
    }
}
