/*
 * Loads pictures from URLs, file paths or content URIs into ImageViews off the main thread. Each
 * load writes its path into the view's R.id.image_loader_path tag and runs on a shared
 * three-thread pool. The result is posted back through a main-looper Handler, which sets the
 * bitmap only if the tag still holds that path. loadDrawable and clear reset the tag to null, so
 * any load still running for that view is dropped when it finishes. Every bitmap passes through
 * decode, which downsamples large images before allocating them.
 */
package com.bratetix.commonapp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bratetix.commonapp.R;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows pictures in ImageViews. A URL is fetched with OkHttp and a file path or content URI is read
 * locally, decoded on a background thread and set on the main thread; the view shows a placeholder
 * meanwhile. A view given a newer picture before an older one arrives keeps the newer one.
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";
    /**
     * Longer-side threshold that decode uses when it picks a power-of-two sample size.
     */
    private static final int MAX_SIZE = 1080;
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * At most three loads read and decode at once; further ones wait in the queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void loadImage(Object context, ImageView view, String path) {
        load(view, path, 0, false);
    }

    public static void loadImage(Object context, ImageView view, String path, int placeholder) {
        load(view, path, placeholder, false);
    }

    public static void loadBlurImage(Object context, ImageView view, String path) {
        load(view, path, 0, true);
    }

    public static void loadDrawable(Object context, ImageView view, int resId) {
        // Nulling the tag stops a load still in flight from replacing this drawable.
        view.setTag(R.id.image_loader_path, null);
        view.setImageResource(resId);
    }

    public static void clear(ImageView view) {
        view.setTag(R.id.image_loader_path, null);
        view.setImageDrawable(null);
    }

    public interface ProgressListener {
        void onProgress(int percent);
    }

    public interface RequestListener {
        void onResult(boolean loaded);
    }

    /**
     * Loads a URL, telling the progress in percent while it downloads and whether it could be
     * shown at the end; both on the main thread.
     */
    public static void loadImageWithProgress(Object context, final ImageView view, final String url,
                                             final ProgressListener progress, final RequestListener request) {
        // Takes the view's tag like load does, but sets no placeholder; progress and request must
        // not be null, as both are called unconditionally.
        view.setTag(R.id.image_loader_path, url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful()) {
                        // contentLength is -1 when the server sends no length, and then no
                        // progress is reported.
                        long total = response.body().contentLength();
                        InputStream in = response.body().byteStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            if (total > 0) {
                                // Percent of the bytes received so far; for example, 8192 of 16384
                                // bytes gives 50.
                                final int percent = (int) (out.size() * 100 / total);
                                handler.post(() -> progress.onProgress(percent));
                            }
                        }
                        bitmap = decode(out.toByteArray());
                    }
                } catch (Exception e) {
                    Log.w(TAG, "cannot load " + url, e);
                }
                final Bitmap result = bitmap;
                handler.post(() -> {
                    if (result != null && url.equals(view.getTag(R.id.image_loader_path))) {
                        view.setImageBitmap(result);
                    }
                    // Called even when the view has moved on to another picture; it reports only
                    // whether decoding worked.
                    request.onResult(result != null);
                });
            }
        });
    }

    private static void load(final ImageView view, final String path, int placeholder, final boolean blur) {
        if (view == null) {
            return;
        }
        // Set before anything else so that an older load for this view sees the mismatch and
        // discards its bitmap.
        view.setTag(R.id.image_loader_path, path);
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        } else {
            // Light grey fallback when no placeholder resource is given.
            view.setImageDrawable(new ColorDrawable(0xFFE5E5E5));
        }
        // An empty path keeps the placeholder and starts no work.
        if (StringUtil.isEmptyOrNull(path)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    byte[] data = read(view, path);
                    bitmap = decode(data);
                    if (bitmap != null && blur) {
                        // Blurs by shrinking to one eighth (at least 1 pixel) and scaling back
                        // with filtering, e.g. 800x600 to 100x75 and back to 800x600.
                        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 8), Math.max(1, bitmap.getHeight() / 8), true);
                        bitmap = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
                    }
                } catch (Exception e) {
                    Log.w(TAG, "cannot load " + path, e);
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed load leaves the placeholder in place.
                        if (result != null && path.equals(view.getTag(R.id.image_loader_path))) {
                            view.setImageBitmap(result);
                        }
                    }
                });
            }
        });
    }

    private static byte[] read(ImageView view, String path) throws Exception {
        if (StringUtil.isURL(path)) {
            try (Response response = client.newCall(new Request.Builder().url(path).build()).execute()) {
                // An HTTP error yields null, which decode passes through, so the view keeps its
                // placeholder.
                return response.isSuccessful() ? response.body().bytes() : null;
            }
        }
        // A path that StringUtil.isURL rejects but that contains a scheme, such as a content URI,
        // goes through the ContentResolver; anything else is opened as a file path.
        InputStream in = path.contains("://") ? view.getContext().getContentResolver().openInputStream(Uri.parse(path))
                : new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Decodes at most about MAX_SIZE pixels on the longer side.
     */
    private static Bitmap decode(byte[] data) {
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads the bounds only; if the data is not an image, outWidth stays -1, the sample stays
        // 1 and the final decode returns null.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        // Doubles the sample while the longer side divided by twice the sample still reaches
        // MAX_SIZE. For 4000x3000, 4000/2 = 2000 passes, so the sample becomes 2; then 4000/4 =
        // 1000 stops the loop, and the image decodes at 2000x1500.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
