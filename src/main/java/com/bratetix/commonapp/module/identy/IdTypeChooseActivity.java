/*
 * Shows the ID document types from the iden_id_types string array and returns the tapped one to
 * the caller. The code is the 1-based position as a string, so the first entry returns "1" and the
 * third returns "3". The name is the same array entry shown in the row. Back finishes without
 * setting a result.
 */
package com.bratetix.commonapp.module.identy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

/**
 * Lists the ID document types; a tap returns its number (from "1") as "CODE" and its name as
 * "NAME" (RESULT_OK).
 */
public class IdTypeChooseActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {
    private ImageView backButton;
    private ListView typeList;
    private String[] types;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_list);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        typeList = (ListView) findViewById(R.id.lv_list);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        typeList.setOnItemClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The array is kept in a field because onItemClick reads the name from it by position.
        types = getResources().getStringArray(R.array.iden_id_types);
        typeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, types));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Codes follow the array order, so reordering the array changes what each code means.
        intent.putExtra("CODE", String.valueOf(position + 1));
        intent.putExtra("NAME", types[position]);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
