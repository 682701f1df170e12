/*
 * Reads the set, its narrowing text, the cap, the title and the current labels from the intent. It
 * fetches that set's labels from the server and shows them in a single- or multiple-choice list.
 * Labels that are already chosen come up checked. Submit returns up to max_num checked labels, in
 * list order, joined by commas.
 */
package com.bratetix.commonapp.widget.activity.multipicklabel;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

/**
 * Picks up to max_num labels of one set (TYPE; type_txt narrows it, e.g. the themes of a script
 * type) from the server's list, starting from select_label_name, and hands them back joined by ","
 * as select_label_name.
 */
public class SelectMultiLabelActivity extends BaseTitleActivity {
    private int type;
    private int maxNum;
    private String title;
    private String typeTxt;
    private List<String> selected;
    private final ArrayList<String> labels = new ArrayList<>();
    private ListView listView;

    @Override
    protected void parseIntent(Intent it) {
        super.parseIntent(it);
        type = it.getIntExtra("TYPE", 0);
        maxNum = it.getIntExtra("max_num", 1);
        title = it.getStringExtra("TITLE");
        typeTxt = it.getStringExtra("type_txt");
        String current = it.getStringExtra("select_label_name");
        // "a,b" becomes [a, b]; the list is only read through contains, so its fixed size does not
        // matter.
        selected = current == null ? new ArrayList<>() : Arrays.asList(current.split(","));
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
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ((TextView) findViewById(R.id.tv_submit)).setText(title);
        // Multiple choice only when max_num is above 1; 1 or less gives single choice.
        listView.setChoiceMode(maxNum > 1 ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("type", String.valueOf(type));
        // A missing type_txt is sent as an empty value rather than left out.
        params.add("type_txt", typeTxt == null ? "" : typeTxt);
        HttpUtil.getInstance(getApplication()).request(ApiConfig.baseUrl + "v5/label/list?", params, new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage callMessage, String result) {
                try {
                    JsonObject reply = JsonParser.parseString(result).getAsJsonObject();
                    // Any api_code other than "200" shows the server's api_msg and shows no list.
                    if (!"200".equals(reply.get("api_code").getAsString())) {
                        showToast(reply.get("api_msg").getAsString());
                        return;
                    }
                    // data must be an array of strings; any other shape throws and is handled as a
                    // parse error below.
                    for (JsonElement e : reply.getAsJsonArray("data")) {
                        labels.add(e.getAsString());
                    }
                    // Labels are filled in the callback, but the adapter is set on the UI thread.
                    runOnUiThread(() -> showLabels());
                } catch (Exception e) {
                    // Any exception, including missing api_code or data fields, shows the parse
                    // error and passes the reply to HttpUtil.
                    showParseException();
                    HttpUtil.getInstance(getApplication()).handleParseError(callMessage, result);
                }
            }

            @Override
            public void onFailure(CallMessage callMessage, Throwable throwable) {
                // A failed request shows the network error and leaves the list empty.
                showNetException();
            }
        });
    }

    private void showLabels() {
        listView.setAdapter(new ArrayAdapter<>(this, maxNum > 1 ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, labels));
        for (int i = 0; i < labels.size(); i++) {
            // Each label is checked if it was already chosen; chosen labels that are not in the
            // server's list are dropped.
            listView.setItemChecked(i, selected.contains(labels.get(i)));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_submit) {
            ArrayList<String> chosen = new ArrayList<>();
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            // With max_num 2 and rows 0, 3 and 5 checked, rows 0 and 3 are returned.
            for (int i = 0; i < labels.size() && chosen.size() < maxNum; i++) {
                // getCheckedItemPositions returns null when the list has no choice mode, so the
                // null check keeps submit working in that case.
                if (checked != null && checked.get(i)) {
                    chosen.add(labels.get(i));
                }
            }
            Intent data = new Intent();
            // Nothing checked gives an empty string.
            data.putExtra("select_label_name", String.join(",", chosen));
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
