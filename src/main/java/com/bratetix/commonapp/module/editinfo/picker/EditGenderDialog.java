/*
 * Bottom sheet that lets the user pick one of two genders and reports the choice through a
 * GenderListener. BaseDialog's hooks set the content view, find the cancel, boy and girl
 * TextViews, size the window and register this dialog as their click handler. onClick sends a code
 * string and the tapped label's text to the listener, then cancels the dialog for every click.
 */
package com.bratetix.commonapp.module.editinfo.picker;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.layout.AttrConstraintLayout;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class EditGenderDialog extends BaseDialog {

    private TextView cancelView;
    private TextView boyView;
    private TextView girlView;
    /**
     * Optional; when it is null, selections are dropped but the dialog still closes.
     */
    private GenderListener listener;
    private AttrConstraintLayout parentLayout;

    public void setListener(GenderListener listener) {
        this.listener = listener;
    }

    public EditGenderDialog(@NonNull Context context) {
        super(context);
    }

    public EditGenderDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected EditGenderDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.tv_boy) {
            if (listener != null) {
                // The boy option reports code "1", and the girl option below reports "0". The
                // second callback passes the visible label text, so it follows whatever the layout
                // or locale shows.
                listener.onGenderSelected("1");
                listener.onGenderNameSelected(boyView.getText().toString());
            }
        } else if (vid == R.id.tv_girl) {
            if (listener != null) {
                listener.onGenderSelected("0");
                listener.onGenderNameSelected(girlView.getText().toString());
            }
        }
        // Runs for every click, including tv_cancel, which has no branch of its own.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        boyView = (TextView) findViewById(R.id.tv_boy);
        girlView = (TextView) findViewById(R.id.tv_girl);
        // parentLayout may be missing from the layout, which onInitViews guards against.
        parentLayout = findViewById(R.id.parentCL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // A dialog width set in the layout's attributes replaces the default width argument of
        // 0.8f passed to initWindow.
        if (parentLayout != null && parentLayout.getAttrs().hasDialogWidth()) {
            initWindow(parentLayout.getAttrs().getDialogWidth(), 0, Gravity.BOTTOM);
        } else {
            initWindow(0.8f, 0, Gravity.BOTTOM);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_gender);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // These views were set in onFindView; if that hook had not run first, these calls would
        // throw.
        cancelView.setOnClickListener(this);
        boyView.setOnClickListener(this);
        girlView.setOnClickListener(this);
    }


    /**
     * A concrete class with empty methods, so callers override only the callbacks they need.
     */
    public static class GenderListener {
        public void onGenderSelected(String gender) {

        }

        public void onGenderNameSelected(String gendername) {

        }
    }
}
