/*
 * Reads a KickOutInfo from the starting intent, shows its message and closes on the OK tap. start
 * reuses the caller's intent, so extras put on it beforehand reach parseIntent.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.live.entity.KickOutInfo;

/**
 * 被踢出房间的提示
 */
public class KickOutTipActivity extends BaseTransActivity {
    private KickOutInfo kickOutInfo;
    private TextView msgView;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // The extra key must match what the caller put; if it is absent, the field stays null and
        // initViews fails on getMsg.
        kickOutInfo = (KickOutInfo) intent.getSerializableExtra("KICKOUTINFO");
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kickouttip);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        msgView = (TextView) findViewById(R.id.tv_msg);
        // Only the OK view is wired here, so onClick is reached only from that tap.
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        msgView.setText(kickOutInfo.getMsg());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base handler runs first, then the activity closes.
        finish();
    }

    public static void start(Context context, Intent intent) {
        // setClass replaces any target already on the intent but keeps its extras.
        intent.setClass(context, KickOutTipActivity.class);
        context.startActivity(intent);
    }
}
