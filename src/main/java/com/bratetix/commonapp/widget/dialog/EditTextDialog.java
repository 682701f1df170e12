/*
 * A one-line input dialog on BaseDialog. The setters only store title, hint and listener in
 * fields. The BaseDialog hooks then apply them in turn: the layout, the view lookup, the initial
 * texts and window size, and then the click wiring. Title and hint are read only in onInitViews,
 * so a value set after that hook has run is not shown.
 */
package com.bratetix.commonapp.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * A titled one-line text input; confirm hands the text to the listener and closes.
 */
public class EditTextDialog extends BaseDialog {
    private TextView titleView;
    private EditText contentEdit;
    private TextView cancelView;
    private TextView confirmView;
    private String title;
    private String hint;
    private EditTextCallback listener;

    public EditTextDialog(Context context) {
        super(context);
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setHintText(String hint) {
        this.hint = hint;
    }

    public void setListener(EditTextCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_edit_text);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        contentEdit = (EditText) findViewById(R.id.et_content);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // Copies the stored strings into the views; a title or hint never set stays null here.
        titleView.setText(title);
        contentEdit.setHint(hint);
        initWindow(0.8f, 0f);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * Both buttons close the dialog. Only the confirm button, and only with a listener set, passes
     * on the typed text, which may be empty and is not trimmed.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm && listener != null) {
            listener.onTextInput(contentEdit.getText().toString());
        }
        dismiss();
    }

    /**
     * Its default does nothing, so subclasses override onTextInput.
     */
    public static class EditTextCallback {
        public void onTextInput(String text) {
        }
    }
}
