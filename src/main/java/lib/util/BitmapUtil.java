/*
 * Decodes bitmaps from resources or files, either compact (RGB_565, no alpha, 2 bytes per pixel)
 * or HD (ARGB_8888, 4 bytes), rotates them and writes them to disk. getBitmap first reads only the
 * file's bounds through getPicWH to choose a power-of-two sample size, then decodes once at that
 * size.
 */
package lib.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * Longest side a plain (not HD) bitmap is decoded to.
     */
    private static final int MAX_SIDE = 1280;

    public static Bitmap resToBitmap(Resources res, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static Bitmap resToBitmapHD(Resources res, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Decodes the file scaled down to at most MAX_SIDE pixels on its longest side.
     */
    public static Bitmap getBitmap(String path) {
        int[] wh = getPicWH(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits. A 4000x3000 picture gives
        // 4000/2=2000, then 4000/4=1000, so inSampleSize is 4 and the result is about 1000x750.
        while (Math.max(wh[0], wh[1]) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap getBitmapHD(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Width and height of the picture file, without decoding it.
     */
    public static int[] getPicWH(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels. An
        // unreadable file leaves them at -1, so getBitmap's loop never runs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public static Bitmap rotateBitMap(Bitmap bitmap, int degree) {
        // Null and zero-degree input return the same instance. Any other angle returns a new,
        // filtered bitmap sized to hold the rotated image.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Saves the bitmap as a JPEG (PNG when the path ends in .png), creating the folder.
     */
    public static void storeImage(Bitmap bitmap, String path) throws FileNotFoundException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // Quality 100 applies to JPEG; PNG is lossless and ignores it.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(format, 100, out);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
