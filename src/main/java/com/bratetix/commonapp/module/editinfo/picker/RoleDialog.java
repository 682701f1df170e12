/*
 * Bottom sheet offering three role values and reporting the chosen one as a string through a
 * RoleListener. BaseDialog's hooks inflate dialog_role, find the cancel button and the three
 * options, size the window at 0.8f from the bottom, and route every click to onClick. onClick maps
 * the tapped view's id to "0", "0.5" or "1", tells the listener if one is set, and then always
 * cancels.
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
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class RoleDialog extends BaseDialog {

    private TextView cancelView;
    private TextView roleZeroView;
    private TextView roleZeroHalfView;
    private TextView roleOneView;
    /**
     * May stay null; choices are then ignored but the dialog still closes.
     */
    private RoleListener listener;

    public void setListener(RoleListener listener) {
        this.listener = listener;
    }

    public RoleDialog(@NonNull Context context) {
        super(context);
    }

    public RoleDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected RoleDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // The codes are fixed strings rather than the option labels, so changing a label's text
        // does not change what the listener receives.
        switch (vid) {
            case R.id.tv_role_0:
                if (listener != null) {
                    listener.onRoleSelected("0");
                }
                break;
            case R.id.tv_role_0_5:
                if (listener != null) {
                    listener.onRoleSelected("0.5");
                }
                break;
            case R.id.tv_role_1:
                if (listener != null) {
                    listener.onRoleSelected("1");
                }
                break;
        }
        // Reached for every click, so the cancel button needs no case of its own.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        roleZeroView = (TextView) findViewById(R.id.tv_role_0);
        roleZeroHalfView = (TextView) findViewById(R.id.tv_role_0_5);
        roleOneView = (TextView) findViewById(R.id.tv_role_1);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_role);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cancelView.setOnClickListener(this);
        roleZeroView.setOnClickListener(this);
        roleZeroHalfView.setOnClickListener(this);
        // All four views share this dialog as their listener, and onClick's switch on the view id
        // tells them apart.
        roleOneView.setOnClickListener(this);
    }


    /**
     * Its only method is empty, so a caller that overrides nothing gets a dialog that just closes.
     */
    public static class RoleListener {
        public void onRoleSelected(String role) {

        }
    }
}
