/*
 * Builds a popup lazily. The first showAt runs create, which sets focus and outside-touch
 * dismissal with a transparent background, lets the subclass choose its layout, inflates it, sizes
 * the window from the scales, and then passes the view to onFindView and afterOnCreate. Later
 * showAt calls reuse what was built, so scale or layout changes made after the first show have no
 * effect. layoutId must be set by the time onSetContentView returns, because inflation follows
 * right after it.
 */
package com.bratetix.commonbase.popup.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup built on its first showAt: initWindow, onSetContentView (which calls
 * setContentLayout), onFindView, afterOnCreate.
 */
public abstract class BasePopupWindow extends PopupWindow {
    private final Context context;
    private int layoutId;
    private float widthScale;
    private float heightScale;
    private boolean created;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void initWindow() {
        setFocusable(true);
        setOutsideTouchable(true);
        // Colour 0 is fully transparent, so the background draws nothing around the content.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Width as a share of the screen width; 0 wraps the content.
     */
    public void setWidthScale(float widthScale) {
        this.widthScale = widthScale;
    }

    public void setHeightScale(float heightScale) {
        this.heightScale = heightScale;
    }

    public void setContentLayout(int layoutId) {
        this.layoutId = layoutId;
    }

    protected abstract void onSetContentView();

    protected void onFindView(View view) {
    }

    protected void afterOnCreate() {
    }

    private void create() {
        initWindow();
        onSetContentView();
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(view);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: on a screen 1080 pixels wide a scale of 0.8 gives 864 pixels. A scale of 0 or
        // below wraps the content instead.
        setWidth(widthScale > 0 ? (int) (dm.widthPixels * widthScale) : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(heightScale > 0 ? (int) (dm.heightPixels * heightScale) : ViewGroup.LayoutParams.WRAP_CONTENT);
        onFindView(view);
        afterOnCreate();
        // The flag is set last, after every hook has run, so create runs only once per popup.
        created = true;
    }

    /**
     * Shows the popup below anchor, moved by xoff/yoff and aligned by gravity.
     */
    public void showAt(View anchor, int xoff, int yoff, int gravity) {
        if (!created) {
            create();
        }
        // xoff and yoff shift the popup from the anchor's corner that gravity picks, as
        // showAsDropDown defines it.
        showAsDropDown(anchor, xoff, yoff, gravity);
    }

    public void close() {
        dismiss();
    }
}
