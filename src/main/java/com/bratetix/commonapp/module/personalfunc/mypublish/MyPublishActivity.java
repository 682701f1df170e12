/*
 * Shows the publish menu and checks the user's verification before each publish entry opens. go1,
 * go2 and go6 need personal verification and go3 to go5 need company verification, as reported by
 * UserCache. An unverified user gets a SubmitTipDialog whose confirm opens the matching
 * verification screen. A verified user goes to the publish screen, and this activity finishes. The
 * user list is requested when data is initialised.
 */
package com.bratetix.commonapp.module.personalfunc.mypublish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.juben.PublishPlayActivity;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.module.xiangmu.PublishProjectActivity;
import com.bratetix.commonapp.module.xuanjue.PublishXuanJueActivity;
import com.bratetix.commonapp.module.zhaomu.PublishZhaoMuActivity;
import com.bratetix.commonapp.module.zhenggao.PublishZhengGaoActivity;
import com.bratetix.commonapp.module.zuopin.PublishZuoPinActivity;
import com.bratetix.commonapp.widget.dialog.SubmitTipDialog;

public class MyPublishActivity extends BaseTransActivity {
    private View backView;
    /**
     * Created on first need and then reused for the life of the activity.
     */
    private SubmitTipDialog companyVerifyDialog;
    private SubmitTipDialog personalVerifyDialog;
    private UserActionHelper userInfoLoader;

    public void go7(View view) {
    }

    private void initUserInfo() {
        this.userInfoLoader = new UserActionHelper(getApplication());
        // The request is tagged with this activity's hash code.
        this.userInfoLoader.setCallerHashCode(hashCode());
        this.userInfoLoader.loadUserList();
    }

    private void showPersonalVerifyDialog() {
        if (this.personalVerifyDialog == null) {
            this.personalVerifyDialog = new SubmitTipDialog(this);
        }
        // Type and listener are set on every show, so a reused dialog is set up the same way as a
        // new one.
        this.personalVerifyDialog.setType(4);
        this.personalVerifyDialog.setListener(new PersonalVerifyListener(this));
        this.personalVerifyDialog.show();
    }

    private void showCompanyVerifyDialog() {
        if (this.companyVerifyDialog == null) {
            this.companyVerifyDialog = new SubmitTipDialog(this);
        }
        this.companyVerifyDialog.setType(5);
        this.companyVerifyDialog.setListener(new CompanyVerifyListener(this));
        this.companyVerifyDialog.show();
    }

    @Override
    protected void initData(Bundle bundle) {
        initUserInfo();
    }

    public void go1(View view) {
        if (!UserCache.getInstance().isVerified()) {
            showPersonalVerifyDialog();
            return;
        }
        startActivity(new Intent(this, PublishPlayActivity.class));
        // Finishing takes the menu off the back stack, so going back from the publish screen does
        // not return here.
        finish();
    }

    public void go2(View view) {
        if (!UserCache.getInstance().isVerified()) {
            showPersonalVerifyDialog();
            return;
        }
        startActivity(new Intent(this, PublishZhengGaoActivity.class));
        finish();
    }

    public void go3(View view) {
        if (!UserCache.getInstance().isQyVerified()) {
            showCompanyVerifyDialog();
            return;
        }
        startActivity(new Intent(this, PublishProjectActivity.class));
        finish();
    }

    public void go4(View view) {
        if (!UserCache.getInstance().isQyVerified()) {
            showCompanyVerifyDialog();
            return;
        }
        startActivity(new Intent(this, PublishXuanJueActivity.class));
        finish();
    }

    public void go5(View view) {
        if (!UserCache.getInstance().isQyVerified()) {
            showCompanyVerifyDialog();
            return;
        }
        startActivity(new Intent(this, PublishZhaoMuActivity.class));
        finish();
    }

    public void go6(View view) {
        if (!UserCache.getInstance().isVerified()) {
            showPersonalVerifyDialog();
            return;
        }
        startActivity(new Intent(this, PublishZuoPinActivity.class));
        finish();
    }

    @Override
    protected void findViews(Bundle bundle) {
        this.backView = findViewById(R.id.v_back);
    }

    @Override
    protected void setLayout(Bundle bundle) {
        setContentView(R.layout.activity_my_publish);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        this.backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Base click handling runs first; only the back view is handled here.
        super.onClick(view);
        if (view.getId() == R.id.v_back) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing in onStop closes the menu whenever it leaves the foreground. That includes a
        // verification or publish screen opened on top of it.
        finish();
    }
}
