/*
 * Camera preview view that scans barcodes with ZXing through the legacy Camera API. startCamera
 * opens the camera, and the preview starts once both the camera and the surface exist, whichever
 * comes second. startScan arms a one-shot preview callback; onPreviewFrame decodes that frame and
 * re-arms until a code is found. Losing the surface or detaching from the window releases the
 * camera, and listeners hear camera open, close and errors, scan start and stop, candidate points
 * and the result.
 */
package lib.zxing;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Shows the camera preview and, once scanning, decodes preview frames until a code is found.
 */
public class ZxingScanView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface OnScanListener {
        void onScanStart(ZxingScanView view);

        void onScanStop(ZxingScanView view);

        void onPossiblePoint(ZxingScanView view, ResultPoint point);

        /**
         * The found code, a grey picture of the frame it was read from, and the scale of that
         * picture to the frame.
         */
        void onScanResult(ZxingScanView view, Result result, Bitmap bitmap, float scaleFactor);
    }

    public interface OnStateListener {
        void onCameraOpen(ZxingScanView view);

        void onCameraClose(ZxingScanView view);

        /**
         * getErrorCode then tells why: 0 the camera could not be opened, 1 no camera permission.
         */
        void onCameraError(ZxingScanView view);
    }

    private OnScanListener onScanListener;
    private OnStateListener onStateListener;
    /**
     * One reader serves every frame: its hints are set once in the constructor and it is reset
     * after each decode.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    /**
     * Together with camera != null, decides when the preview can start.
     */
    private boolean surfaceReady;
    /**
     * Cleared on a result or when the camera stops; checked on each frame.
     */
    private boolean scanning;
    /**
     * Code of the last error reported: 0 or 1, as OnStateListener describes.
     */
    private int errorCode;

    public ZxingScanView(Context context) {
        this(context, null);
    }

    public ZxingScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // ZXing calls this while decoding; post queues the listener call on the view's UI thread.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, (ResultPointCallback) point -> {
            if (onScanListener != null) {
                post(() -> onScanListener.onPossiblePoint(this, point));
            }
        });
        reader.setHints(hints);
    }

    public void setOnScanListener(OnScanListener listener) {
        this.onScanListener = listener;
    }

    public void setOnStateListener(OnStateListener listener) {
        this.onStateListener = listener;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void startCamera() {
        // An already open camera makes this a no-op, so repeated calls never reopen it.
        if (camera != null) {
            return;
        }
        // Without the runtime CAMERA permission, error code 1 is reported and nothing is opened.
        if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            onError(1);
            return;
        }
        try {
            // Camera.open returns null when there is no back-facing camera and throws when the
            // camera cannot be opened; both lead to error code 0.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            onError(0);
            return;
        }
        // Rotates only the on-screen preview for portrait; frame bytes stay in sensor orientation.
        camera.setDisplayOrientation(90);
        // If the surface is not ready yet, surfaceCreated starts the preview later.
        if (surfaceReady) {
            startPreview();
        }
        if (onStateListener != null) {
            onStateListener.onCameraOpen(this);
        }
    }

    public void startScan() {
        // Without an open camera the call is ignored and onScanStart is not sent.
        if (camera == null) {
            return;
        }
        scanning = true;
        // One-shot delivery sends only the next frame; onPreviewFrame re-arms it after each failed
        // decode, so one frame is decoded at a time.
        camera.setOneShotPreviewCallback(this);
        if (onScanListener != null) {
            onScanListener.onScanStart(this);
        }
    }

    private void onError(int code) {
        errorCode = code;
        if (onStateListener != null) {
            onStateListener.onCameraError(this);
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException e) {
            onError(0);
        }
    }

    private void stopCamera() {
        if (camera == null) {
            return;
        }
        scanning = false;
        // The callback is cleared before release so no frame arrives for a released camera.
        camera.setOneShotPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        // Clearing the field lets startCamera open the camera again.
        camera = null;
        if (onStateListener != null) {
            onStateListener.onCameraClose(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // A frame arriving after a stop or a result is ignored and not re-armed.
        if (!scanning || camera == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        // The whole frame is the crop (0, 0, width, height) and its leading Y bytes give the
        // luminance; the image is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        Result result = null;
        try {
            // decodeWithState keeps the hints set in the constructor instead of resetting them per
            // call.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // nothing found in this frame
        } finally {
            // Clears the reader's state between frames, whether or not a code was found.
            reader.reset();
        }
        if (result == null) {
            // Nothing found: ask for the next frame.
            camera.setOneShotPreviewCallback(this);
            return;
        }
        // Scanning stops at the first result with no re-arm; startScan must be called again to
        // scan more.
        scanning = false;
        int[] pixels = source.renderThumbnail();
        int width = source.getThumbnailWidth();
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        if (onScanListener != null) {
            onScanListener.onScanStop(this);
            // The scale is thumbnail width over frame width: a 640 px thumbnail of a 1280 px frame
            // gives 0.5.
            onScanListener.onScanResult(this, result, bitmap, (float) width / source.getWidth());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The preview starts now if the camera opened before the surface existed.
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // The camera is fully released, so after the surface returns startCamera must run again;
        // surfaceCreated alone does not reopen it.
        stopCamera();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Also releases the camera when the view leaves its window; stopCamera is a no-op if it is
        // already closed.
        stopCamera();
        super.onDetachedFromWindow();
    }
}
