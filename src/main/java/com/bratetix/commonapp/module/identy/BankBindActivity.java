/*
 * Binds a bank card from a chosen bank type and a card number. chooseBank opens BankChooseActivity
 * with request code 10, and onActivityResult stores the returned code and shows the returned name.
 * Submitting checks that the card number is not empty, then hands the params to UserActionHelper.
 * The outcome arrives as a BindBankEvent on EventBus, subscribed from onCreate to onDestroy, which
 * shows any API message and a success toast and closes the screen.
 */
package com.bratetix.commonapp.module.identy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.identy.event.BindBankEvent;
import com.bratetix.commonapp.module.identy.pojo.BindBankParams;
import com.bratetix.commonapp.module.user.UserActionHelper;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankBindActivity extends BaseTitleActivity {
    
    private ImageView backButton;
    private TextView bankNameText;
    private EditText bankNoInput;
    private TextView submitButton;
    private UserActionHelper userActionHelper;
    private String selectedBankType;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        bankNameText = (TextView) findViewById(R.id.tv_bank_name);
        bankNoInput = (EditText) findViewById(R.id.et_bank_no);
        submitButton = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bank_bind);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                // The "CODE" extra becomes banktype; if no bank is chosen before submitting,
                // banktype is still null.
                selectedBankType = data.getStringExtra("CODE");
                String bankName = data.getStringExtra("NAME");
                bankNameText.setText(bankName);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_submit) {
            if (validateInput()) {
                submitBind();
            }
        }
    }

    private boolean validateInput() {
        // Only the card number is checked here; the bank choice is not.
        if(StringUtil.isEmptyOrNull(bankNoInput.getText().toString())){
            showToast(R.string.bank_bind_txt_hint_2);
            return false;
        }
        return true;
    }

    private void submitBind() {
        // Created on the first submit and reused for later ones.
        if (userActionHelper == null) {
            userActionHelper = new UserActionHelper(getApplication());
        }
        BindBankParams params = new BindBankParams();
        params.banktype = selectedBankType;
        params.bank_no = bankNoInput.getText().toString();
        userActionHelper.bindUserBank(this, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered before super.onDestroy, so events
        // arrive only while the activity exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindBankEvent(BindBankEvent event) {
        // Every event ends in the success toast and finish; the API message, when present, is
        // shown first.
        if (!StringUtil.isEmptyOrNull(event.result.getApi_msg())) {
            showToast(event.result.getApi_msg());
        }
        showToast("绑定成功");
        finish();
    }

    /**
     * The public View-taking signature is the form that an android:onClick layout attribute
     * requires.
     */
    public void chooseBank(View view) {
        Intent intent = new Intent(this, BankChooseActivity.class);
        startActivityForResult(intent, 10);
    }

}
