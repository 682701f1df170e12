/*
 * Renders text as a square QR code bitmap with ZXing's QRCodeWriter, copying its bit matrix into
 * an ARGB pixel array.
 */
package lib.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.nio.charset.Charset;
import java.util.EnumMap;
import java.util.Map;

public class QrCodeUtil {

    /**
     * A size x size black-on-white QR code of the text; null if the text cannot be encoded.
     */
    public static Bitmap createQrCode(String text, int size, Charset charset) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // The charset's name is passed to ZXing as a hint, so the text is encoded in that charset.
        hints.put(EncodeHintType.CHARACTER_SET, charset.name());
        // Sets a quiet zone one module wide around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // Empty text returns null before any encoding is tried.
            if (text.isEmpty()) {
                return null;
            }
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            // Row-major: pixel (x, y) sits at y * size + x, so a size of 200 needs 40000 ints.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // A set bit is a dark module.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
