/*
 * Keeps the report list usable while the soft keyboard is open. A spacer view below the list is
 * resized to the keyboard height and shown while the keyboard is up, and hidden when it goes away.
 * The list is refreshed on both events.
 */
package com.bratetix.commonapp.widget.activity.report;

import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.util.KeyboardUtil;

class ReportKeyboardListener implements KeyboardUtil.OnKeyboardChangeListener {
    final ReportReasonActivity activity;

    ReportKeyboardListener(ReportReasonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        // Hiding the spacer gives the space back to the list once the keyboard closes.
        activity.recyclerView.refresh();
        activity.placeHolderView.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        activity.recyclerView.refresh();
        // reserve room below the list so the input stays above the keyboard
        ViewGroup.LayoutParams layoutParams = activity.placeHolderView.getLayoutParams();
        // For example, a 700-pixel keyboard makes the spacer exactly 700 pixels tall.
        int height = keyboardHeight;
        layoutParams.height = height;
        activity.placeHolderView.setLayoutParams(layoutParams);
        activity.placeHolderView.setVisibility(View.VISIBLE);
    }
}
