/*
 * Lets the user enter the SMS login code for the phone passed in the "data" extra, and resend that
 * code. A completed code goes to LoginHelper.codeLogin, a resend tap goes to
 * VerifyCodeSender.sendLoginCode, and any NotifyUserData posted on the bus closes the screen. The
 * EventBus registration and the sender's countdown are set up in afterOnCreate and released in
 * onDestroy.
 */
package com.bratetix.commonapp.module.login.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.getcode.VerifyCodeSender;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.widget.view.VerifyCodeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The SMS code sent to the phone in the "data" extra is typed here; six digits log in with
 * LoginHelper.codeLogin. LoginActivity shows the login and resend results and goes on once the user
 * is loaded.
 */
public class PhoneCodeActivity extends BaseTitleActivity {
    private ImageView backButton;
    private TextView phoneText;
    private TextView resendText;
    private VerifyCodeView codeView;

    private String phone;
    private LoginHelper loginHelper;
    private VerifyCodeSender codeSender;

    @Override
    protected void parseIntent(Intent intent) {
        // Null when the extra is absent, and that null is then passed to the login and resend
        // calls and shown as is.
        phone = intent.getStringExtra("data");
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone_code);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        resendText = (TextView) findViewById(R.id.tv_resend);
        codeView = (VerifyCodeView) findViewById(R.id.verify_code_view);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        resendText.setOnClickListener(this);
        codeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void onComplete() {
                // Runs only when the code view reports complete input. It relies on afterOnCreate
                // having already created loginHelper before any typing happens.
                loginHelper.codeLogin(phone, codeView.getEditContent());
            }

            @Override
            public void onIncomplete() {
            }
        });
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        loginHelper = new LoginHelper(getApplication());
        codeSender = new VerifyCodeSender(getApplication());
        phoneText.setText(phone);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.iv_back) {
            finish();
        } else if (vid == R.id.tv_resend) {
            // Resends to the same phone given in the intent, and the countdown this starts is
            // stopped in onDestroy.
            codeSender.sendLoginCode(phone);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogin(NotifyUserData data) {
        // Any user notification closes this screen, whether or not this code login caused it.
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Ends the resend countdown together with the screen.
        codeSender.stopCountdown();
        super.onDestroy();
    }
}
