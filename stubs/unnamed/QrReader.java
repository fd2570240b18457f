package unnamed;

import com.google.zxing.ReaderException;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Map;

/** Stand-in: ZXing QR code reader; hands on to com.google.zxing.qrcode.QRCodeReader. */
public final class QrReader {
    public final QRCodeReader reader = new QRCodeReader();

    /** hints maps com.google.zxing.DecodeHintType to its value; null for none. */
    public QrResult decode(BinaryImage image, Map hints) throws DecodeFailure {
        try {
            return new QrResult(reader.decode(image.bitmap, hints).getText());
        } catch (ReaderException e) {
            throw new DecodeFailure(e);
        } finally {
            reader.reset();
        }
    }
}
