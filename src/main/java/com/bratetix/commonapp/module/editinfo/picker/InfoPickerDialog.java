/*
 * Shows a list of emotional-state strings from a resource array, anchored to the bottom of the
 * screen, and hands the tapped entry to an optional callback. onInitViews fills the list and
 * onSetListener wires up the taps. Both a row tap and the cancel button close the dialog.
 */
package com.bratetix.commonapp.module.editinfo.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * Bottom dialog listing the emotional states; a tap reports the chosen text and closes.
 */
public class InfoPickerDialog extends BaseDialog implements AdapterView.OnItemClickListener {
    private ListView listView;
    private TextView cancelView;
    private InfoPickCallback listener;

    public InfoPickerDialog(Context context) {
        super(context);
    }

    public void setListener(InfoPickCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_info_picker);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        listView = (ListView) findViewById(R.id.lv_info);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        initWindow(1f, 0f, Gravity.BOTTOM);
        // Each row uses the platform's plain one-line layout to show one string of the array, in
        // array order.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,
                getContext().getResources().getStringArray(R.array.edit_info_emotion)));
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        listView.setOnItemClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view is registered with this handler, so the handler just closes the
        // dialog.
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // The adapter holds Strings, so the item at the tapped position can be cast to String.
            // With no listener set, the tap still closes the dialog.
            listener.onInfoPicked((String) parent.getItemAtPosition(position));
        }
        dismiss();
    }

    public interface InfoPickCallback {
        void onInfoPicked(String info);
    }
}
