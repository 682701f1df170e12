/*
 * Reads COUNT (default 1) and any preselected paths from the intent. It loads every file path of
 * mediaUri from the media store, newest first, into a multiple-choice list and checks the
 * preselected ones. Submit returns the checked paths under resultKey, capped at COUNT. A subclass
 * changes resultKey and mediaUri in its constructor, which runs before parseIntent reads them.
 */
package com.bratetix.commonapp.widget.activity.multipick;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

import java.util.ArrayList;

/**
 * Picks up to COUNT pictures from the device's media store (PICS: those already chosen) and hands
 * the chosen paths back as PICS.
 */
public class MultiImagePickActivity extends BaseTitleActivity {
    /**
     * Protected so a subclass can set the result key, and with it the key the preselected paths
     * are read from.
     */
    protected String resultKey = "PICS";
    protected Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private int count;
    private ArrayList<String> chosen;
    private final ArrayList<String> paths = new ArrayList<>();
    private ListView listView;

    @Override
    protected void parseIntent(Intent it) {
        super.parseIntent(it);
        count = it.getIntExtra("COUNT", 1);
        // Stays null when the intent has no preselected list; initData checks for that.
        chosen = it.getStringArrayListExtra(resultKey);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_multi_pick);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        listView = findViewById(R.id.lv_media);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only the DATA column is queried, ordered by DATE_ADDED descending; the cursor is closed
        // by try-with-resources, and a null cursor leaves the list empty.
        try (Cursor cursor = getContentResolver().query(mediaUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        if (chosen != null) {
            for (String path : chosen) {
                // Preselected paths that are not in the current query are skipped.
                int index = paths.indexOf(path);
                if (index >= 0) {
                    listView.setItemChecked(index, true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first.
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_submit) {
            ArrayList<String> result = new ArrayList<>();
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            // Checked rows are taken in list order until count is reached; with COUNT 3 and five
            // rows checked, the three newest are returned.
            for (int i = 0; i < paths.size() && result.size() < count; i++) {
                if (checked.get(i)) {
                    result.add(paths.get(i));
                }
            }
            Intent data = new Intent();
            data.putStringArrayListExtra(resultKey, result);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
