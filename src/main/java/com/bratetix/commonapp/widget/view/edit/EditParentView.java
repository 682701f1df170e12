package com.bratetix.commonapp.widget.view.edit;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Holds a room's input box. Tells its EditTextWatcher when the soft keyboard shows (with its
 * height) or hides, judged from the window's visible frame, and passes on the box's text changes.
 */
public class EditParentView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    private EditText editView;
    private EditTextWatcher editListener;
    private int keyboardHeight = 0;

    public EditParentView(Context context) {
        super(context);
    }

    public EditParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditView(EditText editText) {
        editView = editText;
        if (editListener != null) {
            editView.addTextChangedListener(editListener);
        }
    }

    public void setEditListener(EditTextWatcher listener) {
        editListener = listener;
        if (editView != null) {
            editView.addTextChangedListener(editListener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalLayout() {
        if (editListener == null) {
            return;
        }
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        int screenHeight = getRootView().getHeight();
        // A covered part under a quarter of the screen is taken as system bars, not a keyboard.
        int height = screenHeight - frame.bottom;
        if (height < screenHeight / 4) {
            height = 0;
        }
        if (height == keyboardHeight) {
            return;
        }
        keyboardHeight = height;
        if (height > 0) {
            editListener.onKeyboardShow(height);
        } else {
            editListener.onKeyboardHide();
        }
    }

    public void release() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (editView != null && editListener != null) {
            editView.removeTextChangedListener(editListener);
        }
        editView = null;
        editListener = null;
    }
}
