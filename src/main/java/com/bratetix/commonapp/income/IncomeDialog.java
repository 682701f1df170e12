/*
 * A bottom dialog built through BaseDialog's hooks. onSetContentView inflates dialog_income,
 * onFindView looks up the cancel text and the list, and onInitViews fills the list from
 * R.array.income_items. onSetListener then wires the clicks. onInitViews and onSetListener use
 * listView and cancelView, so they need onFindView to have run first.
 */
package com.bratetix.commonapp.income;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * Bottom dialog listing the income ranges. A choice is reported through IncomeListener, and then
 * the dialog closes.
 */
public class IncomeDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    private TextView cancelView;
    private ListView listView;
    private IncomeListener listener;

    public IncomeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The listener may stay null; an item click then only closes the dialog.
     */
    public void setListener(IncomeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // In this class only cancelView registers this handler, so every click here closes the
        // dialog.
        cancel();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // The adapter holds the income_items strings, so the cast holds and the chosen text
            // itself, not its index, is passed on.
            listener.onIncomeSelected((String) parent.getItemAtPosition(position));
        }
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        listView = (ListView) findViewById(R.id.lv_income);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,
                getContext().getResources().getStringArray(R.array.income_items)));
        initWindow(0.8f, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_income);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cancelView.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * A class with an empty default method, so callers override only what they need.
     */
    public static class IncomeListener {
        public void onIncomeSelected(String income) {

        }
    }
}
