// Stand-in: the RWR server's pairing QR code (the stand-in server's part); encodes with ZXing.
package io.github.galtetor.rwr.server.standin;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** The pairing link as a QR code image: black modules on white, with a quiet zone. */
public final class PairingQr {
    private PairingQr() {
    }

    /** ARGB pixels, row by row, of a size × size image. */
    public static int[] pixels(String link, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, size, size);
            int[] argb = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    argb[y * size + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            return argb;
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void write(String link, File png) throws IOException {
        int size = 480;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, size, size, pixels(link, size), 0, size);
        ImageIO.write(image, "png", png);
    }
}
