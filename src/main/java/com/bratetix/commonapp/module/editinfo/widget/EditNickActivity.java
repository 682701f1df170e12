/*
 * Nickname editor. It prefills the field with the cached nickname and returns the edited value as
 * the "NICKNAME" extra once it is non-empty and NickChecker.check(this, nickstr) returns true. The
 * back, clear and submit buttons share onClick by view id.
 */
package com.bratetix.commonapp.module.editinfo.widget;

import android.app.Activity;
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
import com.bratetix.commonapp.util.NickChecker;

public class EditNickActivity extends BaseTitleActivity{
    private ImageView backButton;
    private TextView submitButton;
    private EditText nickEdit;
    private ImageView clearButton;

    @Override
    protected void afterOnCreate(Bundle bundle) {
        UserCache cache = UserCache.getInstance().getCache();
        // Runs in afterOnCreate, so it relies on nickEdit having been found in findViews first.
        nickEdit.setText(cache.nickname);
        // The cursor is placed after the existing name.
        nickEdit.setSelection(nickEdit.getText().length());
    }

    @Override
    protected void findViews(Bundle bundle) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        nickEdit = (EditText) findViewById(R.id.et_what);
        clearButton = (ImageView) findViewById(R.id.iv_et_clear);
    }

    @Override
    protected void setLayout(Bundle bundle) {
        setContentView(R.layout.activity_editnick);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.iv_back) {
            finish();
        }else if (vid == R.id.iv_et_clear) {
            nickEdit.setText("");
        }else if (vid == R.id.tv_submit) {
            submitNick();
        }
    }

    private void submitNick() {
        hideSoftInput(nickEdit);
        String nickstr = nickEdit.getText().toString();
        // Empty input shows a toast and keeps the screen open.
        if (TextUtils.isEmpty(nickstr)) {
            showToast(getResources().getString(R.string.edit_no_nick_tip));
        } else if(NickChecker.check(this,nickstr)) {
            Intent intent = new Intent();
            intent.putExtra("NICKNAME", nickstr);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

}
