/*
 * Bottom dialog with yes, no and cancel options for whether an invoice is needed. The BaseDialog
 * hooks set the dialog_need_invoice layout, bind the views, size the window and wire the three
 * clicks to onClick. Yes reports "1" and then the yes label to the listener, no reports "0" and
 * then the no label, and every handled click ends by cancelling the dialog.
 */
package com.bratetix.commonapp.module.identy.merge;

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

public class NeedInvoiceDialog extends BaseDialog {

    private TextView cancelView, yesView, noView;

    private AttrConstraintLayout parentLayout;

    /**
     * Both methods are empty by default, so a subclass overrides only what it needs; they are
     * called only from a yes or no click.
     */
    public static class InvoiceChoiceListener {
        public void onChoice(String needInvoice) {
        }

        public void onInvoiceText(String choiceText) {
        }
    }

    /**
     * Optional; while null, yes and no just close the dialog without reporting anything.
     */
    private InvoiceChoiceListener listener;

    public NeedInvoiceDialog(@NonNull Context context) {
        super(context);
    }

    public NeedInvoiceDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected NeedInvoiceDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(InvoiceChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // onChoice is called before onInvoiceText, so a handler sees the flag before the label.
        if (id == R.id.tv_yes) {
            if (listener != null) {
                listener.onChoice("1");
                listener.onInvoiceText(yesView.getText().toString());
            }
        } else if (id == R.id.tv_no) {
            if (listener != null) {
                listener.onChoice("0");
                listener.onInvoiceText(noView.getText().toString());
            }
        }
        // Reached for yes, no and cancel alike, so cancel closes without telling the listener.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // findViewById returns null for an id missing from the layout, and onSetListener would
        // then throw on that field.
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        yesView = (TextView) findViewById(R.id.tv_yes);
        noView = (TextView) findViewById(R.id.tv_no);
        parentLayout = (AttrConstraintLayout) findViewById(R.id.parentCL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Use the width ratio configured on the layout if present, otherwise 80%
        if (parentLayout != null && parentLayout.getAttrs().hasDialogWidth()) {
            initWindow(parentLayout.getAttrs().getDialogWidth(), 0, Gravity.BOTTOM);
        } else {
            // Falls back to 0.8, the same kind of width ratio the layout attribute supplies.
            initWindow(0.8f, 0, Gravity.BOTTOM);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_need_invoice);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Depends on the views bound in onFindView.
        cancelView.setOnClickListener(this);
        yesView.setOnClickListener(this);
        noView.setOnClickListener(this);
    }
}
