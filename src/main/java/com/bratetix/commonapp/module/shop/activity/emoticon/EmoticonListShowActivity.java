/*
 * Screen opened to show one emoticon pack. parseIntent keeps the pack from the "data" extra,
 * setLayout inflates the screen, and the back view closes it.
 */
package com.bratetix.commonapp.module.shop.activity.emoticon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.pojo.emoticon.EmoticonItem;

/**
 * Opened by Flutter's emoticon_detail with the pack to show ("data").
 */
public class EmoticonListShowActivity extends BaseTitleActivity {
    private EmoticonItem emoticonItem;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // getSerializableExtra gives null when "data" is missing; an extra of another Serializable
        // type fails the cast.
        emoticonItem = (EmoticonItem) intent.getSerializableExtra("data");
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_emoticon_list_show);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // tv_back is the back control in activity_emoticon_list_show; onClick finishes the screen
        // for it.
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }
}
