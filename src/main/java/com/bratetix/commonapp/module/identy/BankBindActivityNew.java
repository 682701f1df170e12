/*
 * Collects cardholder name, ID number, bank type, card number, phone and SMS code, and submits
 * them to bind a bank card. A VerifyCodeSender made in afterOnCreate sends a code to the entered
 * phone and reports progress as CodeStatusData events, which onCodeStatus turns into toasts or the
 * send button's countdown label. The bank type comes back from BankChooseActivity through request
 * code 10. Submitting copies every field into a fresh BindBankParams and passes it to
 * UserActionHelper.bindBankCard. A BindBankEvent shows any API message and a success toast, then
 * closes the screen; both subscribers are registered from onCreate to onDestroy.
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
import com.bratetix.commonapp.module.getcode.CodeStatusData;
import com.bratetix.commonapp.module.getcode.VerifyCodeSender;
import com.bratetix.commonapp.module.identy.event.BindBankEvent;
import com.bratetix.commonapp.module.identy.pojo.BindBankParams;
import com.bratetix.commonapp.module.user.UserActionHelper;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankBindActivityNew extends BaseTitleActivity {
    
    private ImageView backButton;
    private TextView bankNameText;
    private TextView submitButton;
    private EditText nameInput;
    private EditText idCardInput;
    private EditText bankNoInput;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView sendCodeButton;
    private UserActionHelper userActionHelper;
    /**
     * Null until a bank is chosen in BankChooseActivity.
     */
    private String selectedBankType;

    /**
     * Rebuilt by fillBindParams on each submit, so submitBind has to run after it.
     */
    private BindBankParams bindParams;
    private VerifyCodeSender verificationCodeSender;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        nameInput = (EditText) findViewById(R.id.et_name);
        idCardInput = (EditText) findViewById(R.id.et_id_code);
        bankNameText = (TextView) findViewById(R.id.tv_bank_name);
        bankNoInput = (EditText) findViewById(R.id.et_bank_no);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        codeInput = (EditText) findViewById(R.id.et_phone_code);
        sendCodeButton = (TextView) findViewById(R.id.tv_sendcode);
        submitButton = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bank_bind_new);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Created only once, even if afterOnCreate runs again.
        if (verificationCodeSender == null) {
            verificationCodeSender = new VerifyCodeSender(getApplication());
        }
        // Called on every afterOnCreate, not only when the sender is new.
        verificationCodeSender.restartCountdown();
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 10 is the one chooseBank uses.
            if (requestCode == 10) {
                String bankName = data.getStringExtra("NAME");
                selectedBankType = data.getStringExtra("CODE");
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
        } else if (id == R.id.tv_sendcode) {
            requestSmsCode();
        } else if (id == R.id.tv_submit) {
            if (fillBindParams()) {
                submitBind();
            }
        }
    }

    /**
     * Does nothing before afterOnCreate has created the sender. The phone text goes to the sender
     * unchecked.
     */
    private void requestSmsCode() {
        if (verificationCodeSender == null) {
            return;
        }
        verificationCodeSender.sendCode(phoneInput.getText().toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeStatus(CodeStatusData codeStatusData) {
        switch (codeStatusData.status) {
            case 0:
                showToast(getResources().getString(R.string.Regist_tip_mobile));
                break;
            case 1:
                showToast(getResources().getString(R.string.Regist_tip_codeok));
                break;
            case 2:
                sendCodeButton.setText(codeStatusData.time);
                break;
            case 3:
                sendCodeButton.setText(getResources().getString(R.string.Regist_txt_getcode));
                break;
            case 4:
                showNetException();
                break;
            case 5:
                showToast(codeStatusData.msg);
                break;
            case 6:
                showNetException();
                break;
        }
    }

    /**
     * Copies each field exactly as typed, with no trimming, and returns true in every case, so
     * onClick always goes on to submitBind.
     */
    private boolean fillBindParams() {
        bindParams = new BindBankParams();
        bindParams.bankname = nameInput.getText().toString();
        bindParams.idcard = idCardInput.getText().toString();
        bindParams.banktype = selectedBankType;
        bindParams.banknumber = bankNoInput.getText().toString();
        bindParams.mobile = phoneInput.getText().toString();
        bindParams.code = codeInput.getText().toString();

        return true;
    }

    /**
     * Creates the helper on first use; bindParams must already be filled, which onClick ensures by
     * calling fillBindParams first.
     */
    private void submitBind() {
        if (userActionHelper == null) {
            userActionHelper = new UserActionHelper(getApplication());
        }
        userActionHelper.bindBankCard(this, bindParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
     * Starts BankChooseActivity with request code 10, and onActivityResult reads the bank code and
     * name from its result.
     */
    public void chooseBank(View view) {
        Intent intent = new Intent(this, BankChooseActivity.class);
        startActivityForResult(intent, 10);
    }

}
