/*
 * Shows a room notice in an editable text field inside a window set up by initWindow(0.8f, 0.4f).
 * setContent stores the notice string, which is copied into the field each time show runs, and the
 * ok button simply cancels the dialog.
 */
package com.bratetix.commonapp.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import lib.util.StringUtil;

/**
 * 房间公告 对话框
 */
public class RoomNoticeDialog extends BaseDialog {
    private EditText contentEdit;
    private TextView okView;

    /**
     * Kept apart from the view so setContent can be called before the dialog's views exist.
     */
    private String content;

    public RoomNoticeDialog(@NonNull Context context) {
        super(context);
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        contentEdit = (EditText) findViewById(R.id.et_content);
        okView = (TextView) findViewById(R.id.tv_ok);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_room_notice);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        initWindow(0.8f, 0.4f);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        okView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_ok:
                cancel();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show(), on every show. Null or empty content leaves whatever text
        // the field already holds, and this class never reads the edited text back.
        if (!StringUtil.isEmptyOrNull(content)) {
            contentEdit.setText(content);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }
}
