/*
 * A hub page that lists several verification tasks, shows each task's status from UserCache, and
 * in layouts that include tv_submit lets the user submit once both the anchor and invite steps are
 * done. On every resume, updateVerifyTexts rereads the cache and, when the submit button exists,
 * asks UserActionHelper for the auth status, while refreshUserInfo reloads the user list. Results
 * come back as EventBus events that carry a hashCode, and only events matching this activity's
 * hashCode are handled. onAuthStatus stores the response, then drives the submit hint, the
 * progress label and the button states. submitAuth sends through IdentityPresenter, and its
 * IdentityStatusData event opens the success dialog.
 */
package com.bratetix.commonapp.module.identy.merge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.identy.IdentityPresenter;
import com.bratetix.commonapp.module.identy.IdentityStatusData;
import com.bratetix.commonapp.module.identy.oto.OtoEditActivity;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.iden.AuthStatusResponse;
import com.bratetix.commonapp.widget.dialog.SubmitHintDialog;
import com.bratetix.commonapp.widget.dialog.SubmitTipDialog;
import com.bratetix.commonbase.config.UrlBuilder;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 达人验证页，合并所有达人验证任务
 */
public class MergeAuthActivity extends BaseRouterActivity {
    private String title;
    private TextView titleText;
    private ImageView backIcon;
    private RelativeLayout identityLayout;
    private RelativeLayout daoShiLayout;
    private LinearLayout otoLayout;
    private RelativeLayout pidLayout;
    private LinearLayout helpLayout;
    private TextView identityStatusText;
    private TextView jobStatusText;
    private TextView qiYeStatusText;
    private TextView pidStatusText;
    /**
     * Reassigned on every updateVerifyTexts call; onClick, updateAuthViews and goQyAuth
     * dereference it, so they rely on afterOnResume having run at least once.
     */
    private UserCache userCache;
    private UserActionHelper userInfoLoader;
    private View progressLayout;
    private TextView progressText;
    private TextView goInviteText;
    private TextView goAnchorText;
    private ImageView inviteStatusIcon;
    private ImageView anchorStatusIcon;
    private TextView daoShiStatusText;
    private TextView huiYiStatusText;
    private TextView submitText;
    /**
     * Null until the first matching AuthStatusData event, and most submit-related actions return
     * early while it is null.
     */
    private AuthStatusResponse authStatus;
    private SubmitHintDialog submitHintDialog;
    private IdentityPresenter submitHelper;
    private SubmitTipDialog submitSuccessDialog;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        identityLayout = (RelativeLayout) findViewById(R.id.idenRL);
        daoShiLayout = (RelativeLayout) findViewById(R.id.dsRL);
        identityStatusText = (TextView) findViewById(R.id.tv_id_status);
        jobStatusText = (TextView) findViewById(R.id.tv_job_status);
        qiYeStatusText = (TextView) findViewById(R.id.tv_qy_status);
        otoLayout = (LinearLayout) findViewById(R.id.otoLL);
        pidLayout = (RelativeLayout) findViewById(R.id.pidRL);
        pidStatusText = (TextView) findViewById(R.id.tv_pid_status);
        titleText = (TextView) findViewById(R.id.tv_title);
        helpLayout = (LinearLayout) findViewById(R.id.helpLL);
        progressLayout = findViewById(R.id.auth_progressCL);
        progressText = (TextView) findViewById(R.id.tv_auth_progress);
        goInviteText = (TextView) findViewById(R.id.tv_go_invite);
        goAnchorText = (TextView) findViewById(R.id.tv_go_anchor);
        inviteStatusIcon = (ImageView) findViewById(R.id.iv_status_invite);
        anchorStatusIcon = (ImageView) findViewById(R.id.iv_status_anchor);
        daoShiStatusText = (TextView) findViewById(R.id.tv_ds_status);
        huiYiStatusText = (TextView) findViewById(R.id.tv_hy_status);
        submitText = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_merge_auth);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (!StringUtil.isEmptyOrNull(title)) {
            titleText.setText(title);
        }
    }

    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        updateVerifyTexts();
        refreshUserInfo();
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backIcon.setOnClickListener(this);
        if (identityLayout != null) {
            identityLayout.setOnClickListener(this);
        }
        if (otoLayout != null) {
            otoLayout.setOnClickListener(this);
        }

        if (pidLayout != null) {
            pidLayout.setOnClickListener(this);
        }
        if (helpLayout != null) {
            helpLayout.setOnClickListener(this);
        }

        if (goAnchorText != null) {
            goAnchorText.setOnClickListener(this);
        }
        if (goInviteText != null) {
            goInviteText.setOnClickListener(this);
        }

        if (submitText != null) {
            submitText.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.idenRL: {
                // The identity route opens only when the user is neither verifying nor verified;
                // in either of those states the tap does nothing.
                if (!userCache.isVerifing() && !userCache.isVerified()) {
                    ActivityRouter.of("IDENTITYACTIVITY").start(this, null);
                }
                break;
            }
            case R.id.otoLL: {
                startActivity(new Intent(this, OtoEditActivity.class));
                break;
            }
            case R.id.pidRL: {
                // Same guard as the identity row, but using the P-verify flags, and it opens the
                // same IDENTITYACTIVITY route with ISALIAUTH set to true.
                if (!userCache.isPVerifing() && !userCache.isPVerified()) {
                    Intent intent = new Intent();
                    intent.putExtra("ISALIAUTH", true);
                    ActivityRouter.of("IDENTITYACTIVITY").start(this, intent);
                }
                break;
            }
            case R.id.helpLL: {
                Intent intent = new Intent();
                // The help page URL is the flavour-specific path from resources appended to
                // ApiConfig.baseUrl, opened in WEBACTIVITY.
                String path = getResources().getString(R.string.flav_auth_help);
                intent.putExtra("URL", UrlBuilder.appendPath(ApiConfig.baseUrl, path));
                ActivityRouter.of("WEBACTIVITY").start(this, intent);
                break;
            }
            case R.id.tv_go_invite: {
                goInviteAuth();
                break;
            }
            case R.id.tv_go_anchor: {
                goAnchorAuth();
                break;
            }
            case R.id.tv_submit: {
                submitAuth();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so the subscriber methods are already live
        // while the base class runs its creation steps; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(NotifyUserData notifyUserData) {
        // Each user-info change reruns updateVerifyTexts, which in submit-capable layouts also
        // fires another auth status request.
        updateVerifyTexts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthStatus(AuthStatusData data) {
        // The comparison uses the same hashCode that the helper and presenter are tagged with, so
        // events belonging to other instances of this page are ignored.
        if (data.hashCode == hashCode()) {
            authStatus = data.status;
            // The hint runs before the view update, and each status event can show the hint again
            // while nothing has been submitted.
            showSubmitHint();
            updateAnchorProgress();
            updateAuthViews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitResult(IdentityStatusData data) {
        if (data.hashCode == hashCode()) {
            showSubmitSuccess();
        }
    }

    /**
     * Every status view is null-checked because layouts may omit any of them, and each one takes
     * its text from the cache's matching getter.
     */
    private void updateVerifyTexts() {
        userCache = UserCache.getInstance().getCache();

        if (identityStatusText != null) {
            identityStatusText.setText(userCache.getVerify_Txt(getResources()));
        }
        if (jobStatusText != null) {
            jobStatusText.setText(userCache.getJobVerify_Txt(getResources()));
        }
        if (qiYeStatusText != null) {
            qiYeStatusText.setText(userCache.getQiYeVerify_Txt(getResources()));
        }
        if (pidStatusText != null) {
            pidStatusText.setText(userCache.getPverify_Txt(getResources()));
        }
        if (daoShiStatusText != null) {
            daoShiStatusText.setText(userCache.getDsVerify_Txt(getResources()));
        }
        if (huiYiStatusText != null) {
            huiYiStatusText.setText(userCache.getHyVerify_Txt(getResources()));
        }
        // The auth status is only requested when the layout has a submit button, so layouts
        // without one never receive onAuthStatus updates.
        if (submitText != null) {
            registerUserListener();
        }
    }

    private void refreshUserInfo() {
        // Created lazily and shared with registerUserListener, which creates it the same way;
        // whichever method runs first builds it and tags it with this activity's hashCode.
        if (userInfoLoader == null) {
            userInfoLoader = new UserActionHelper(getApplication());
            userInfoLoader.setCallerHashCode(this.hashCode());
        }
        userInfoLoader.loadUserList();
    }

    private void registerUserListener() {
        if (userInfoLoader == null) {
            userInfoLoader = new UserActionHelper(getApplication());
            userInfoLoader.setCallerHashCode(this.hashCode());
        }
        userInfoLoader.requestAuthStatus(this);
    }

    private void updateAnchorProgress() {
        if (authStatus == null) {
            return;
        }
        if (progressLayout != null) {
            String anchorProgress = authStatus.getAnchorProgress();
            // An empty or null progress hides the block with INVISIBLE, so it keeps its space in
            // the layout instead of collapsing.
            if (StringUtil.isEmptyOrNull(anchorProgress)) {
                progressLayout.setVisibility(View.INVISIBLE);
            } else {
                progressLayout.setVisibility(View.VISIBLE);
                if (progressText != null) {
                    progressText.setText(anchorProgress);
                }
            }
        }
    }

    private void showSubmitHint() {
        if (authStatus == null) {
            return;
        }
        // only hint while nothing has been submitted yet
        if (authStatus.hasSubmit()) {
            return;
        }
        // The dialog is built once and reused on every later show.
        if (submitHintDialog == null) {
            submitHintDialog = new SubmitHintDialog(this);
        }
        submitHintDialog.show();
    }

    private void goInviteAuth() {
        if (authStatus == null) {
            return;
        }
    }

    private void goAnchorAuth() {
        if (authStatus == null) {
            return;
        }
    }

    private void submitAuth() {
        if (authStatus == null) {
            return;
        }
        // Lazily created and tagged with this activity's hashCode, the value onSubmitResult
        // compares against.
        if (submitHelper == null) {
            submitHelper = new IdentityPresenter(getApplication());
            submitHelper.setDataHash(hashCode());
        }
        submitHelper.submitUserVerify(this, null);
    }

    private void updateAuthViews() {
        if (authStatus == null) {
            return;
        }
        // Starts false, so in a layout without tv_go_anchor the submit button can never be
        // enabled.
        boolean authAnchorOk = false;
        if (goAnchorText != null) {
            authAnchorOk = authStatus.isAuthAnchorOk();
            if (authAnchorOk) {
                goAnchorText.setVisibility(View.INVISIBLE);
                // Assumes that any layout which has tv_go_anchor also has iv_status_anchor, since
                // the icon is not null-checked; the invite pair below works the same way.
                anchorStatusIcon.setVisibility(View.VISIBLE);
            } else {
                goAnchorText.setVisibility(View.VISIBLE);
                anchorStatusIcon.setVisibility(View.INVISIBLE);
            }
        }
        if (goInviteText != null) {
            boolean authInviteOk = authStatus.isAuthInviteOk();
            if (authInviteOk) {
                goInviteText.setVisibility(View.INVISIBLE);
                inviteStatusIcon.setVisibility(View.VISIBLE);
            } else {
                goInviteText.setVisibility(View.VISIBLE);
                inviteStatusIcon.setVisibility(View.INVISIBLE);
            }

            // The flag is reused to mean both steps are done. For example, anchor true and invite
            // false gives false, and the button stays disabled. If tv_go_invite is absent, only
            // the anchor result counts.
            authAnchorOk = authInviteOk && authAnchorOk;
        }
        if (submitText != null) {
            // Submitting also requires that identity verification is neither done nor pending.
            boolean showSubmit = !userCache.isVerified() && !userCache.isVerifing();
            submitText.setEnabled(authAnchorOk && showSubmit);
        }
    }

    /**
     * Built once, and its confirm callback closes this page.
     */
    private void showSubmitSuccess() {
        if (submitSuccessDialog == null) {
            submitSuccessDialog = new SubmitTipDialog(this);
            submitSuccessDialog.setListener(new MergeAuthDialogListener(this));
        }
        submitSuccessDialog.show();
    }

    public void goDaoShiAuth(View view) {
        // Passes only a title, so JobAuthActivity keeps MODE_DEFAULT and falls back to the site
        // email. goHuiYiAuth does the same with a different title.
        Intent intent = new Intent(this, JobAuthActivity.class);
        intent.putExtra("TITLE", getString(R.string.mergeauth_ds_txt));
        startActivity(intent);
    }

    public void goHuiYiAuth(View view) {
        Intent intent = new Intent(this, JobAuthActivity.class);
        intent.putExtra("TITLE", getString(R.string.mergeauth_hy_txt));
        startActivity(intent);
    }

    public void goJobAuth(View view) {
        // No extras are passed, so the title, texts and email all come from JobAuthActivity's
        // defaults.
        startActivity(new Intent(this, JobAuthActivity.class));
    }

    public void goQyAuth(View view) {
        // A pending enterprise verification blocks navigation entirely. A verified user sees the
        // stored data page, and anyone else goes to the application page.
        if (userCache.isQyVerifing()) {
            return;
        }
        if (userCache.isQyVerified()) {
            startActivity(new Intent(this, QiYeAuthDataActivity.class));
        } else {
            startActivity(new Intent(this, QiYeAuthActivity.class));
        }
    }
}
