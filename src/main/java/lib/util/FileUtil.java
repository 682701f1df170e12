/*
 * Reads a picture's EXIF orientation tag and maps the three pure rotations to degrees. Mirrored
 * orientations, a missing tag and unreadable files all give 0.
 */
package lib.util;

import android.media.ExifInterface;

import java.io.IOException;

public class FileUtil {

    /**
     * The rotation, in degrees, that the picture's EXIF orientation asks for.
     */
    public static int getPicDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An IOException is read as no rotation rather than failing the caller.
            return 0;
        }
    }
}
