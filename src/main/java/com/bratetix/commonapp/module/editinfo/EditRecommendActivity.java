/*
 * Screen with a single text field for entering a recommender. afterOnCreate shows the title from
 * the TITLE extra and the cached hint, and registers on EventBus. Submit checks for non-empty
 * input and sends it alone through a UserActionHelper created on first use. Any later
 * NotifyUserData event finishes the screen, and onDestroy unregisters.
 */
package com.bratetix.commonapp.module.editinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.module.user.UserSaveParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sets the user's recommender (the "tuijianren" tile, while none is stored) through
 * UserActionHelper.saveUserInfo; the reloaded user closes the screen.
 */
public class EditRecommendActivity extends BaseTitleActivity {
    private ImageView backButton;
    private TextView titleText;
    private EditText recommendEdit;
    private TextView submitButton;
    private String title;
    private UserActionHelper userActionHelper;

    @Override
    protected void parseIntent(Intent intent) {
        // A missing TITLE extra leaves the title null, and the title view then shows nothing.
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_recommend);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        recommendEdit = (EditText) findViewById(R.id.et_recommend);
        submitButton = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        titleText.setText(title);
        // An empty or missing cached tip keeps the layout's own hint.
        String tip = UserCache.getInstance().getCache().tuijianrentip;
        if (!TextUtils.isEmpty(tip)) {
            recommendEdit.setHint(tip);
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.iv_back) {
            finish();
        } else if (vid == R.id.tv_submit) {
            String recommend = recommendEdit.getText().toString();
            // Empty input shows a toast and sends nothing. Whitespace-only input is not empty by
            // this test and is sent.
            if (TextUtils.isEmpty(recommend)) {
                showToast(getResources().getString(R.string.regist_recommend_tip));
                return;
            }
            // Created on the first submit and reused for any later one.
            if (userActionHelper == null) {
                userActionHelper = new UserActionHelper(getApplication());
            }
            // A fresh params object carries only the recommender, so no other profile field is set
            // in this request.
            UserSaveParams usp = new UserSaveParams();
            usp.recommend = recommend;
            userActionHelper.saveUserInfo(this, usp);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoaded(NotifyUserData data) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Mirrors the registration in afterOnCreate so the destroyed screen gets no further
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
