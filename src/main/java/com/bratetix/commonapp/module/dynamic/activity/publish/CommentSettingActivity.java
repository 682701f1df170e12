/*
 * Offers two comment settings and a back button. A tap on a setting packs its type and localized
 * label into a CommentSettingData, returns it under the COMMENTSETTING extra with RESULT_OK and
 * closes. Back closes without calling setResult, so the caller gets the default cancelled result.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

/**
 * Picks who may comment on the dynamic being published and hands it back as COMMENTSETTING.
 */
public class CommentSettingActivity extends BaseTitleActivity {

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comment_setting);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_comment_all).setOnClickListener(this);
        findViewById(R.id.tv_comment_friend).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_comment_all) {
            choose(0, R.string.publish_comment_all);
        } else if (id == R.id.tv_comment_friend) {
            choose(1, R.string.publish_comment_friend);
        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    private void choose(int type, int nameRes) {
        CommentSettingData data = new CommentSettingData();
        data.type = type;
        // The label is read from resources at tap time, so the caller gets it in the current
        // language and need not map the type back to text.
        data.typename = getString(nameRes);
        Intent intent = new Intent();
        intent.putExtra("COMMENTSETTING", data);
        setResult(RESULT_OK, intent);
        finish();
    }
}
