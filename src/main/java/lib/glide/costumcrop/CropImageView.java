/*
 * Decodes a picture from a file path or content URI and keeps it with a Matrix that maps bitmap
 * pixels to view coordinates, plus a frame rectangle in view coordinates. fitImage recomputes the
 * frame from the view and crop sizes and resets the matrix so the picture covers the frame; it
 * runs on load, on size change and in setCropSize. Drags and pinches post translations and scales
 * onto the same matrix. startCrop inverts that matrix to map the frame back into bitmap pixels and
 * writes the region as JPEG. Results and errors reach the CropListener on the calling thread.
 */
package lib.glide.costumcrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import lib.util.BitmapUtil;
import lib.util.FileUtil;

/**
 * Shows a picture under a centred crop frame; the picture can be dragged and pinched, and
 * startCrop saves the part inside the frame. Crop mode 0 draws a rectangular frame, any other a
 * round one.
 */
public class CropImageView extends AppCompatImageView {

    /**
     * Every callback is empty, so a caller overrides only those it needs.
     */
    public static class CropListener {
        public void onLoadComplete() {
        }

        public void onLoadError(Exception e) {
        }

        public void onCropSaved(String savedPath) {
        }

        public void onCropError(Exception e) {
        }
    }

    private CropListener listener;
    private Bitmap bitmap;
    /**
     * The one transform of the picture. Drawing gets it through setImageMatrix and startCrop
     * inverts it, so each change must be followed by setImageMatrix.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Empty until fitImage first runs with a non-zero view size, and onDraw draws no frame until
     * then.
     */
    private final RectF frame = new RectF();
    private int cropWidth;
    private int cropHeight;
    private int cropMode;
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path shadePath = new Path();
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With MATRIX scaling the view draws through the image matrix instead of fitting the
        // picture itself.
        setScaleType(ScaleType.MATRIX);
        // Translucent black for the shade outside the frame.
        shadePaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the point between the fingers, with no lower or upper limit.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setListener(CropListener listener) {
        this.listener = listener;
    }

    public void setImagePath(String path) {
        // Decodes on the calling thread and rotates by the degree FileUtil reads for the photo.
        Bitmap decoded = BitmapUtil.rotateBitMap(BitmapUtil.getBitmap(path), FileUtil.getPicDegree(path));
        onLoaded(decoded, path);
    }

    public void setImageUri(Uri uri) {
        Bitmap decoded = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass reads the size without allocating pixels. The stream is opened
            // again because the first one has been consumed.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Halves until the longer side is at most 1280. For 4000x3000: 4000 and 2000 exceed
            // it, so the sample size reaches 4 and gives about 1000x750. If the bounds pass fails,
            // outWidth is -1, the loop does not run, and the null decode is reported by onLoaded.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                decoded = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            if (listener != null) {
                listener.onLoadError(e);
            }
            return;
        }
        onLoaded(decoded, String.valueOf(uri));
    }

    private void onLoaded(Bitmap decoded, String source) {
        // On failure the previous picture and matrix stay as they were.
        if (decoded == null) {
            if (listener != null) {
                listener.onLoadError(new IOException("cannot decode " + source));
            }
            return;
        }
        bitmap = decoded;
        setImageBitmap(decoded);
        // Does nothing while the view has no size yet; onSizeChanged repeats it once it has one.
        fitImage();
        if (listener != null) {
            listener.onLoadComplete();
        }
    }

    public void setCropSize(int width, int height) {
        cropWidth = width;
        cropHeight = height;
        // Resets the matrix, so any drag or zoom done so far is lost.
        fitImage();
    }

    public void setCropMode(int cropMode) {
        this.cropMode = cropMode;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Centres the frame and scales the picture so that it just covers it.
     */
    private void fitImage() {
        // Before layout the size is 0, and the frame and matrix are left unchanged.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float side = Math.min(getWidth(), getHeight());
        // With no crop size the frame is a square of the shorter view side, and crop sizes are
        // clamped to the view. A 1080x1920 view gives a 1080x1080 frame spanning y 420 to 1500.
        float w = cropWidth > 0 ? Math.min(cropWidth, getWidth()) : side;
        float h = cropHeight > 0 ? Math.min(cropHeight, getHeight()) : side;
        frame.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        if (bitmap != null) {
            // The larger ratio makes the picture cover both sides. A 1000x750 picture in a
            // 1080x1080 frame gives ratios 1.08 and 1.44, so it is scaled 1.44 to 1440x1080.
            float scale = Math.max(w / bitmap.getWidth(), h / bitmap.getHeight());
            matrix.setScale(scale, scale);
            // Moves the centre of the scaled picture onto the centre of the frame.
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
            setImageMatrix(matrix);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first so that it can recognise a pinch.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning needs a single finger and no pinch in progress. The last point is
                // updated on every move, so the picture does not jump when a pinch ends.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Consumes every event so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) {
            return;
        }
        shadePath.reset();
        // The path is the whole view plus the frame shape. Under even-odd filling the overlap
        // inside the frame is left unfilled, so only the outside is shaded.
        shadePath.setFillType(Path.FillType.EVEN_ODD);
        shadePath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (cropMode == 0) {
            shadePath.addRect(frame, Path.Direction.CW);
            canvas.drawPath(shadePath, shadePaint);
            canvas.drawRect(frame, framePaint);
        } else {
            shadePath.addOval(frame, Path.Direction.CW);
            canvas.drawPath(shadePath, shadePaint);
            canvas.drawOval(frame, framePaint);
        }
    }

    /**
     * Saves the part of the picture inside the frame to savePath as a JPEG of the given quality
     * (0..1), then tells the listener.
     */
    public void startCrop(float quality, String savePath) {
        try {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            RectF src = new RectF(frame);
            // Maps the frame into bitmap pixels. With scale 1.44 and translation (-180, 420), the
            // frame (0, 420, 1080, 1500) maps to (125, 0, 875, 750).
            inverse.mapRect(src);
            // Clamped to the bitmap, so a picture dragged partly out of the frame yields a smaller
            // crop. With no overlap the width is not positive, createBitmap throws, and
            // onCropError is called.
            int left = Math.max(0, Math.round(src.left));
            int top = Math.max(0, Math.round(src.top));
            int right = Math.min(bitmap.getWidth(), Math.round(src.right));
            int bottom = Math.min(bitmap.getHeight(), Math.round(src.bottom));
            // The saved image is the rectangle around the frame, in round mode too. With no
            // picture loaded, bitmap is null and the exception goes to onCropError.
            Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
            File file = new File(savePath);
            if (file.getParentFile() != null) {
                // A failed mkdirs shows up as the exception from FileOutputStream.
                file.getParentFile().mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 0..1 becomes 0..100 with the fraction dropped; for example 0.855 gives
                // 85.
                cropped.compress(Bitmap.CompressFormat.JPEG, (int) (quality * 100), out);
            }
            if (listener != null) {
                listener.onCropSaved(savePath);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onCropError(e);
            }
        }
    }
}
