/*
 * Shows short or long toasts through one process-wide instance that holds the application context.
 * Calls from other threads are posted to the main looper. The first getInstance call fixes the
 * context, and the argument of any later call is ignored.
 */
package com.bratetix.commonbase.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows toasts with the application context, always on the main thread.
 */
public class ToastManager {
    private static ToastManager instance;

    private final Application context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ToastManager(Application context) {
        this.context = context;
    }

    public static synchronized ToastManager getInstance(Application context) {
        // The method is synchronized, so two threads calling at once cannot create two instances.
        if (instance == null) {
            instance = new ToastManager(context);
        }
        return instance;
    }

    public void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private void show(final String msg, final int duration) {
        // Calls already on the main thread show the toast at once. Calls from any other thread
        // post it through the main-looper handler instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, duration).show();
                }
            });
        }
    }
}
