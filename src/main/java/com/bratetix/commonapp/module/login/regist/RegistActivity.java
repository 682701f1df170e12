/*
 * Collects the mobile, the SMS code and a password typed twice, asks VerifyCodeSender for the
 * registration code and hands the form to RegistHelper. Both helpers report back over EventBus.
 * CodeStatusData drives the toasts and the send-code label, while RegistData drives the progress
 * dialog, the error toasts and, on status 4, closing the screen. The bus registration and the code
 * countdown last from afterOnCreate until onDestroy.
 */
package com.bratetix.commonapp.module.login.regist;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.getcode.CodeStatusData;
import com.bratetix.commonapp.module.getcode.VerifyCodeSender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers with mobile, SMS code and password (twice); the login screen that opened it then opens
 * the profile form (REGISTEDITACTIVITY), which also asks for the recommender.
 */
public class RegistActivity extends BaseTitleActivity {
    private ImageView backButton;
    private EditText mobileEdit;
    private EditText codeEdit;
    private EditText pwdEdit;
    private EditText pwdConfirmEdit;
    private TextView sendCodeText;
    private TextView registButton;

    private VerifyCodeSender codeSender;
    private RegistHelper registHelper;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        codeEdit = (EditText) findViewById(R.id.et_code);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        pwdConfirmEdit = (EditText) findViewById(R.id.et_pwd_confirm);
        sendCodeText = (TextView) findViewById(R.id.tv_sendcode);
        registButton = (TextView) findViewById(R.id.tv_regist_regist);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
        registButton.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        codeSender = new VerifyCodeSender(getApplication());
        registHelper = new RegistHelper(getApplication());
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.iv_back) {
            finish();
        } else if (vid == R.id.tv_sendcode) {
            // The typed mobile goes out unchecked here, and the outcome comes back as a
            // CodeStatusData status.
            codeSender.sendRegisterCode(mobileEdit.getText().toString());
        } else if (vid == R.id.tv_regist_regist) {
            hideSoftInput(getCurrentFocus());
            // The recommender is passed as null, so RegistHelper never adds tuijianren from this
            // screen. It is asked for later on the profile form.
            registHelper.regist(mobileEdit.getText().toString(), codeEdit.getText().toString(),
                    pwdEdit.getText().toString(), pwdConfirmEdit.getText().toString(), null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeStatus(CodeStatusData data) {
        // Status 2 puts data.time on the send-code label and status 3 restores the get-code text,
        // so between them the label shows data.time. Statuses 0 and 1 are fixed tips, 4 and 6 are
        // the shared parse and network errors, and 5 shows the server's own message. Any other
        // value is ignored.
        switch (data.status) {
            case 0:
                showToast(getResources().getString(R.string.Regist_tip_mobile));
                break;
            case 1:
                showToast(getResources().getString(R.string.Regist_tip_codeok));
                break;
            case 2:
                sendCodeText.setText(data.time);
                break;
            case 3:
                sendCodeText.setText(getResources().getString(R.string.Regist_txt_getcode));
                break;
            case 4:
                showParseException();
                break;
            case 5:
                showToast(data.msg);
                break;
            case 6:
                showNetException();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistStatus(RegistData data) {
        // Statuses follow RegistData. Status 0 opens the progress dialog, and each reply status (1
        // to 4) closes it first. Form errors 5 to 8 are posted before any request starts, so no
        // dialog is open and they only show a toast.
        switch (data.status) {
            case 0:
                showProgress();
                break;
            case 1:
                dismissProgress();
                showParseException();
                break;
            case 2:
                dismissProgress();
                showNetException();
                break;
            case 3:
                dismissProgress();
                showToast(data.msg);
                break;
            case 4:
                // LoginActivity, below this screen, marks the user registered and opens the profile form.
                dismissProgress();
                finish();
                break;
            case 5:
                showToast(getResources().getString(R.string.Regist_tip_mobile));
                break;
            case 6:
                showToast(getResources().getString(R.string.Regist_tip_pwdconfirm));
                break;
            case 7:
                showToast(getResources().getString(R.string.Regist_tip_code));
                break;
            case 8:
                showToast(getResources().getString(R.string.Regist_tip_pwd));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters first, so no status reaches the activity while it is being torn down.
        EventBus.getDefault().unregister(this);
        // Ends the countdown started by a send-code tap together with the screen.
        codeSender.stopCountdown();
        super.onDestroy();
    }
}
