/*
 * Fills in a freshly registered user's profile. Gender is picked with two toggle buttons, then the
 * form is checked and handed to UserActionHelper.saveUserInfo. Success is not reported back
 * directly; instead the screen waits for a NotifyUserData on the bus. EventBus registration lasts
 * from afterOnCreate to onDestroy.
 */
package com.bratetix.commonapp.module.login.regist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.module.user.UserSaveParams;
import com.bratetix.commonapp.util.NickChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The new user's first profile: nickname, gender (1 male, 0 female) and the recommender, which is
 * required when the server config forces it; saved through UserActionHelper.saveUserInfo. The saved user is loaded again, and its NotifyUserData closes
 * this screen while LoginActivity goes on.
 */
public class RegistEditInfoActivity extends BaseTitleActivity {
    private EditText nickEdit;
    private EditText recommendEdit;
    private TextView boyText;
    private TextView girlText;
    private TextView submitButton;

    /**
     * Null until one of the gender buttons is tapped, and saveInfo refuses to submit while it is
     * null.
     */
    private String gender;
    private UserActionHelper userActionHelper;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist_editinfo);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        nickEdit = (EditText) findViewById(R.id.et_nick);
        recommendEdit = (EditText) findViewById(R.id.et_recommend);
        boyText = (TextView) findViewById(R.id.tv_boy);
        girlText = (TextView) findViewById(R.id.tv_girl);
        submitButton = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        boyText.setOnClickListener(this);
        girlText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        userActionHelper = new UserActionHelper(getApplication());
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.tv_boy || vid == R.id.tv_girl) {
            // The two buttons act as a radio pair: the tapped one is selected and the other
            // cleared, and tapping the same one again changes nothing.
            gender = vid == R.id.tv_boy ? "1" : "0";
            boyText.setSelected(vid == R.id.tv_boy);
            girlText.setSelected(vid == R.id.tv_girl);
        } else if (vid == R.id.tv_submit) {
            saveInfo();
        }
    }

    private void saveInfo() {
        // Checks run in order and each stops at the first failure with its own toast: empty
        // nickname, no gender, empty recommender when the config forces one, then NickChecker. For
        // example, a blank nickname with no gender only reports the nickname.
        hideSoftInput(nickEdit);
        String nick = nickEdit.getText().toString();
        if (TextUtils.isEmpty(nick)) {
            showToast(getResources().getString(R.string.edit_no_nick_tip));
            return;
        }
        if (gender == null) {
            showToast(getResources().getString(R.string.regist_edit_gender_tip));
            return;
        }
        String recommend = recommendEdit.getText().toString();
        if (TextUtils.isEmpty(recommend) && ConfigCache.getCache(getApplication()).forceTuiJianRen()) {
            showToast(getResources().getString(R.string.regist_recommend_tip));
            return;
        }
        // NickChecker runs last, and this method shows no toast of its own when it fails.
        if (!NickChecker.check(this, nick)) {
            return;
        }
        UserSaveParams usp = new UserSaveParams();
        usp.nickname = nick;
        usp.gender = gender;
        // May be an empty string when the config does not force a recommender.
        usp.recommend = recommend;
        userActionHelper.saveUserInfo(this, usp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoaded(NotifyUserData data) {
        // Closes on any NotifyUserData, not only one caused by this save.
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
