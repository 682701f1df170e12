/*
 * Runs the login and registration screen: account, code and third-party sign-in all report back
 * through EventBus events that this activity handles on the main thread. onCreate registers with
 * EventBus and reads the first-video preference, and afterOnCreate then submits this activity to a
 * single-thread executor, where run() builds the social and login helpers off the main thread
 * unless the current user is already valid. Publishing sdkHelper and posting the shared
 * LoginMainThread event hands control back to onMainThread, which loads the background image,
 * videos, platform buttons, ad text and agreement link. Until then onClick ignores every tap, and
 * onDestroy stops the executor, releases players and helpers and unregisters from EventBus.
 */
package com.bratetix.commonapp.module.login.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.SaveCache;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.adv.AdvHelper;
import com.bratetix.commonapp.module.adv.LoginAdvStatus;
import com.bratetix.commonapp.module.getcode.CodeStatusData;
import com.bratetix.commonapp.module.getcode.VerifyCodeSender;
import com.bratetix.commonapp.module.login.regist.RegistData;
import com.bratetix.commonapp.module.login.regist.RegistHelper;
import com.bratetix.commonapp.module.message.MessageLauncher;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.adv.AdvItem;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.widget.dialog.ConfirmDialog;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.commonbase.event.SdkLoginData;
import com.bratetix.facebooklogin.FacebookLoginHelper;
import com.bratetix.googlelogin.GoogleLoginHelper;
import com.bratetix.huawei.HuaweiInitializer;
import com.bratetix.line.LineLoginHelper;
import com.bratetix.lsp.auth.SocialLoginHelper;
import com.bratetix.phone_auth_login.PhoneAuthHelper;
import com.bratetix.phone_auth_login.PhoneAuthResultEvent;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseRouterActivity implements Runnable {
    /**
     * One event instance, reused for every post; initLoginSdk posts it only after sdkHelper is
     * set, so onMainThread can read sdkHelper without a null check.
     */
    private LoginMainThread mainThread = new LoginMainThread();
    /**
     * Single-thread executor shared by run() and the background loader, so their tasks execute one
     * at a time in submission order; onDestroy shuts it down and nulls it.
     */
    private ExecutorService executor;
    private AdvHelper advHelper;
    private AdvItem advItem;

    /**
     * Volatile because it is written on the executor thread in initLoginSdk and read on the main
     * thread; onClick treats null as "not ready" and drops the tap.
     */
    private volatile SocialLoginHelper sdkHelper;
    /**
     * Assigned in initLoginSdk before the volatile write to sdkHelper, so a main-thread reader
     * that first sees a non-null sdkHelper also sees this field set.
     */
    private LoginHelper loginHelper;

    private ImageView backButton;
    private TextView loginText;
    private TextView registText;
    private TextView forgetText;

    private EditText mobileEdit;
    private EditText pwdEdit;

    private TextView clauseText;

    private TextView clause1Text;// 使用条款
    private TextView clause2Text;// 协议

    private TextView advText;

    private LinearLayout wxLayout;
    private LinearLayout whatsappLayout;
    private LinearLayout sinaLayout;
    private LinearLayout qqLayout;
    private LinearLayout lineLayout;
    private LinearLayout huaweiLayout;
    private LinearLayout mobileLayout;
    private LinearLayout googleLayout;
    private LinearLayout facebookLayout;
    private LinearLayout fbkitLayout;
    private LinearLayout aliLayout;
    private ImageView clauseStatus;
    private ImageView bgImage;

    private View qqDivider;
    private View wxDivider;
    private View sinaDivider;
    private TextView changeLoginText;
    private TextView changeRegistText;

    private LinearLayout loginView;
    private LinearLayout registView;

    private EditText registMobileEdit;
    private EditText codeEdit;
    private EditText registPwdEdit;
    private TextView sendCodeText;
    private TextView registButton;

    /**
     * Taken from the "toast" intent extra in parseIntent and shown once in a confirm dialog by
     * afterOnCreate when it is non-empty.
     */
    private String toastMessage;
    private ImageView clearButton;
    private TextView mobileLoginText;
    private TextView clauseAllText;
    private TextView titleText;
    private ImageView pwdSeeImage;

    private GoogleLoginHelper googleLogin;
    private FacebookLoginHelper facebookLogin;
    private LineLoginHelper lineLogin;
    private HuaweiInitializer huaweiInitializer;
    KSYTextureView videoView;
    KSYTextureView firstVideoView;

    private VerifyCodeSender codeSender;

    private ConfirmDialog confirmDialog;

    private RegistHelper registHelper;
    private PhoneAuthHelper phoneAuthHelper;
    /**
     * Keeps openPhoneCodePage from starting the code page twice: set when the page opens and in
     * onStop, cleared by afterOnResume and by each send-code tap that passes the agreement check.
     */
    private boolean phoneCodeOpened;

    /**
     * Read from SaveCache in onCreate before super.onCreate, because initListeners and
     * initFirstVideo both branch on it.
     */
    private boolean showFirstVideo;
    /**
     * Set by a send-code tap, cleared once the code page opens; status 2 code events open the page
     * only while it is true.
     */
    private boolean sendCodeClicked;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        loginText = (TextView) findViewById(R.id.tv_login);
        registText = (TextView) findViewById(R.id.tv_regist);
        forgetText = (TextView) findViewById(R.id.tv_forget);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        clauseText = (TextView) findViewById(R.id.tv_clause);
        clause1Text = (TextView) findViewById(R.id.tv_clause1);
        clause2Text = (TextView) findViewById(R.id.tv_clause2);
        advText = (TextView) findViewById(R.id.tv_adv);
        wxLayout = (LinearLayout) findViewById(R.id.wxLL);
        whatsappLayout = (LinearLayout) findViewById(R.id.whatsappLL);
        huaweiLayout = (LinearLayout) findViewById(R.id.huaweiLL);
        sinaLayout = (LinearLayout) findViewById(R.id.sinaLL);
        googleLayout = (LinearLayout) findViewById(R.id.googleLL);
        qqLayout = (LinearLayout) findViewById(R.id.qqLL);
        mobileLayout = (LinearLayout) findViewById(R.id.mobileLL);
        videoView = (KSYTextureView) findViewById(R.id.videoview);
        firstVideoView = (KSYTextureView) findViewById(R.id.first_video);
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        facebookLayout = (LinearLayout) findViewById(R.id.facebookLL);
        fbkitLayout = (LinearLayout) findViewById(R.id.fbkitLL);
        aliLayout = (LinearLayout) findViewById(R.id.aliLL);
        clauseStatus = (ImageView) findViewById(R.id.iv_clause_status);
        qqDivider = findViewById(R.id.v_qq);
        wxDivider = findViewById(R.id.v_wx);
        sinaDivider = findViewById(R.id.v_sina);
        changeLoginText = (TextView) findViewById(R.id.tv_change_login);
        changeRegistText = (TextView) findViewById(R.id.tv_change_regist);
        loginView = (LinearLayout) findViewById(R.id.loginViewLL);
        registView = (LinearLayout) findViewById(R.id.registViewLL);
        registMobileEdit = (EditText) findViewById(R.id.et_mobile_regist);
        codeEdit = (EditText) findViewById(R.id.et_code);
        registPwdEdit = (EditText) findViewById(R.id.et_pwd_regist);
        sendCodeText = (TextView) findViewById(R.id.tv_sendcode);
        registButton = (TextView) findViewById(R.id.tv_regist_regist);
        lineLayout = (LinearLayout) findViewById(R.id.lineLL);
        clearButton = (ImageView) findViewById(R.id.iv_et_clear);
        mobileLoginText = (TextView) findViewById(R.id.tv_mobile_login);
        clauseAllText = (TextView) findViewById(R.id.tv_clause_all);
        titleText = (TextView) findViewById(R.id.tv_title);
        pwdSeeImage = (ImageView) findViewById(R.id.iv_pwd_see);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Underlines are added by OR-ing UNDERLINE_TEXT_FLAG into the paint's current flags, so
        // other flags such as antialiasing stay as they were.
        super.initViews(savedInstanceState);
        if (clauseText != null) {
            // The underline flag is added to the paint's existing flags.
            clauseText.getPaint().setFlags(clauseText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        if (clause1Text != null) {
            clause1Text.getPaint().setFlags(clause1Text.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        if (clause2Text != null) {
            clause2Text.getPaint().setFlags(clause2Text.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        // The checkbox starts unchecked, so checkAgreement blocks every gated login until the user
        // taps it.
        if (clauseStatus != null) {
            clauseStatus.setSelected(false);
        }
        if (advText != null) {
            advText.getPaint().setFlags(advText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        // Every listener goes to this activity's onClick, which dispatches on the view id.
        super.initListeners(savedInstanceState);
        if (registText != null) {
            registText.setOnClickListener(this);
        }
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (loginText != null) {
            loginText.setOnClickListener(this);
        }
        if (forgetText != null) {
            forgetText.setOnClickListener(this);
        }
        if (qqLayout != null) {
            qqLayout.setOnClickListener(this);
        }
        if (sinaLayout != null) {
            sinaLayout.setOnClickListener(this);
        }
        if (aliLayout != null) {
            aliLayout.setOnClickListener(this);
        }
        if (wxLayout != null) {
            wxLayout.setOnClickListener(this);
        }
        if (whatsappLayout != null) {
            whatsappLayout.setOnClickListener(this);
        }
        if (lineLayout != null) {
            lineLayout.setOnClickListener(this);
        }
        if (huaweiLayout != null) {
            huaweiLayout.setOnClickListener(this);
        }
        if (mobileLayout != null) {
            mobileLayout.setOnClickListener(this);
        }
        if (clauseText != null) {
            clauseText.setOnClickListener(this);
        }
        if (clause1Text != null) {
            clause1Text.setOnClickListener(this);
        }
        if (clause2Text != null) {
            clause2Text.setOnClickListener(this);
        }
        if (advText != null) {
            advText.setOnClickListener(this);
        }
        if (googleLayout != null) {
            googleLayout.setOnClickListener(this);
        }

        if (facebookLayout != null) {
            facebookLayout.setOnClickListener(this);
        }
        if (fbkitLayout != null) {
            fbkitLayout.setOnClickListener(this);
        }
        if (clauseStatus != null) {
            clauseStatus.setOnClickListener(this);
        }
        if (videoView != null) {
            videoView.setOnPreparedListener(new BgVideoPreparedListener(this));
        }
        // The first-video listeners are attached only when the preference allows it;
        // initFirstVideo hides and skips that view in the same case.
        if (firstVideoView != null && showFirstVideo) {
            firstVideoView.setOnPreparedListener(new FirstVideoPreparedListener(this));
            firstVideoView.setOnCompletionListener(new FirstVideoCompletionListener(this));

        }
        if (changeLoginText != null) {
            changeLoginText.setOnClickListener(this);
        }
        if (changeRegistText != null) {
            changeRegistText.setOnClickListener(this);
        }
        if (registButton != null) {
            registButton.setOnClickListener(this);
        }
        if (sendCodeText != null) {
            sendCodeText.setOnClickListener(this);
        }

        if (clearButton != null) {
            clearButton.setOnClickListener(this);
        }
        if (mobileLoginText != null) {
            mobileLoginText.setOnClickListener(this);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The code sender exists only when the layout has a register panel; sendCodeForMobile
        // relies on this and does nothing when it is null.
        if (registView != null) {
            if (codeSender == null) {
                codeSender = new VerifyCodeSender(getApplication());
            }
            codeSender.restartCountdown();
        }

        // Login setup runs off the main thread; the rest of the screen fills in when the
        // LoginMainThread event comes back.
        startExecutor();

        if (!StringUtil.isEmptyOrNull(toastMessage)) {
            showConfirmDialog(toastMessage);
        }
    }

    /**
     * Reuses one dialog instance for any later message instead of creating a new one each time.
     */
    private void showConfirmDialog(String message) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog.setContentText(message);
        confirmDialog.show();
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        toastMessage = intent.getStringExtra("toast");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (sdkHelper != null) {
            sdkHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (googleLogin != null) {
            googleLogin.onActivityResult(requestCode, resultCode, data);
        }
        if (facebookLogin != null) {
            facebookLogin.onActivityResult(requestCode, resultCode, data);
        }
        if (lineLogin != null) {
            lineLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Until initLoginSdk has published both helpers, every tap is dropped, including back,
        // clause links and panel switches.
        if (sdkHelper == null) {
            return;
        }
        if (loginHelper == null) {
            return;
        }
        // The keyboard is hidden for the focused view before dispatching, so pages opened by the
        // tap do not start with it showing.
        hideSoftInput(getCurrentFocus());
        super.onClick(v);

        switch (v.getId()) {
            case R.id.whatsappLL:
                if (checkAgreement()) {
                    loginHelper.accountLogin("00000000", "PASSWORD_PLACEHOLDER");
                }
                break;
            case R.id.lineLL:
                if (checkAgreement()) {
                    loginWithLine();
                }
                break;
            case R.id.huaweiLL:
                if (checkAgreement()) {
                    loginWithHuawei();
                }
                break;
            // The raw field text is passed unchecked; LoginHelper reports problems back through
            // LoginData events such as status 5 or 6.
            case R.id.tv_login:
                if (checkAgreement()) {
                    loginHelper.accountLogin(mobileEdit.getText().toString(), pwdEdit.getText().toString());
                }
                break;
            case R.id.mobileLL:
                if (checkAgreement()) {
                    ActivityRouter.of("MOBILELOGINACTIVITY").start(this, null);
                }
                break;
            case R.id.iv_clause_status:
                // Toggles the agreement checkbox; its selected state is the only thing
                // checkAgreement reads.
                if (clauseStatus.isSelected()) {
                    clauseStatus.setSelected(false);
                } else {
                    clauseStatus.setSelected(true);
                }
                break;
            case R.id.tv_forget:
                ActivityRouter.of("FORGETACTIVITY").start(this, null);
                break;
            case R.id.googleLL:
                if (checkAgreement()) {
                    loginWithGoogle();
                }
                break;
            case R.id.facebookLL:
                if (checkAgreement()) {
                    loginWithFacebook();
                }
                break;
            case R.id.fbkitLL:
                if (checkAgreement()) {
                    loginWithFbKit();
                }
                break;
            case R.id.tv_clause:
                Intent intent1 = new Intent();
                // Builds the page URL by string concatenation onto ApiConfig.baseUrl, unlike the
                // two clause pages, which use UrlBuilder.appendPath.
                intent1.putExtra("URL", ApiConfig.baseUrl + "iumobile_demo/apis/help_page.php?id=4&type=new");
                intent1.putExtra("TITLE", getResources().getString(R.string.Login_txt_agree_2));
                ActivityRouter.of("WEBACTIVITY").start(this, intent1);
                break;
            case R.id.tv_clause1:
                openTermsPage();
                break;
            case R.id.tv_clause2:
                openAgreementPage();
                break;
            case R.id.wxLL:
                if (checkAgreement()) {
                    sdkHelper.loginWx(this);
                }
                break;
            case R.id.qqLL:
                if (checkAgreement()) {
                    sdkHelper.loginQQ(this);
                }
                break;
            case R.id.aliLL:
                if (checkAgreement()) {
                    loginHelper.requestAliLogin(this);
                }
                break;
            case R.id.sinaLL:
                if (checkAgreement()) {
                    sdkHelper.loginSina(this);
                }
                break;
            case R.id.tv_adv:
                if (advItem != null && advHelper != null) {
                    advHelper.onAdvClick(this, advItem);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_regist:
                ActivityRouter.of("REGISTACTIVITY").start(this, null);
                break;
            // Shows the login panel and hides the register panel with INVISIBLE, so it keeps its
            // layout space and the screen does not shift when switching back.
            case R.id.tv_change_login:
                titleText.setText(getString(R.string.Login_txt_title_account));
                changeRegistText.setVisibility(View.VISIBLE);
                changeLoginText.setVisibility(View.GONE);
                loginView.setVisibility(View.VISIBLE);
                registView.setVisibility(View.INVISIBLE);


                break;
            case R.id.tv_change_regist:
                titleText.setText(getString(R.string.Login_txt_title));
                changeRegistText.setVisibility(View.GONE);
                changeLoginText.setVisibility(View.VISIBLE);
                loginView.setVisibility(View.INVISIBLE);
                registView.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_sendcode:
                // The flag is set before the agreement check, so it stays true even when the check
                // fails and no code is sent.
                sendCodeClicked = true;
                if (checkAgreement()) {
                    phoneCodeOpened = false;
                    sendCodeForMobile();
                }
                break;
            case R.id.tv_regist_regist:
                registAccount();
                break;
            case R.id.iv_et_clear:
                registMobileEdit.setText("");
                break;
            case R.id.tv_mobile_login:

                // The agreement check runs first, so with the box unchecked the user sees only the
                // agreement toast and no input toast.
                if (checkAgreement() && validateRegistInput()) {
                    loginHelper.codeLogin(registMobileEdit.getText().toString(), codeEdit.getText().toString());
                }

                break;
        }
    }

    //检查是否同意协议
    private boolean checkAgreement() {
        // A layout without the agreement checkbox counts as already agreed.
        if (clauseStatus == null) {
            return true;
        }
        if (clauseStatus.isSelected()) {
            return true;
        }

        showToast(getResources().getString(R.string.Login_txt_agree_tip));
        return false;
    }

    private void setupAgreementText() {
        //获取文本内容
        String agreement1 = getString(R.string.Login_txt_agree_1);
        SpannableString spannableString = new SpannableString(agreement1);
        // Span offsets are fixed character indices into the localized string: indices 2 to 14 form
        // the first clause and 15 onward the second, so each translation needs at least 26
        // characters or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(new UnderlineSpan(), 2, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);                           // 下划线
        spannableString.setSpan(new UnderlineSpan(), 15, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 下划线
        // The clickable span covers the same 2 to 15 range as its underline, so the underlined
        // text is exactly the tappable text.
        spannableString.setSpan(new FirstClauseSpan(this), 2, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The second clickable range stops at 26 while the underline and colour run to the
        // string's end, so any characters past index 25 are underlined but not tappable.
        spannableString.setSpan(new SecondClauseSpan(this), 15, 26, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 2, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 15, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // TextView控件设置内容
        clauseAllText.setText(spannableString);
        // 设置点击可用
        clauseAllText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Package-private and final so other classes in this package can call it; the page path comes
     * from a string resource and is appended to the base URL.
     */
    final void openTermsPage() {
        Intent intent = new Intent();
        String flavTiao1 = getResources().getString(R.string.flav_tiaokuan_1);
        intent.putExtra("URL", UrlBuilder.appendPath(ApiConfig.baseUrl, flavTiao1));
        intent.putExtra("TITLE", getResources().getString(R.string.Login_txt_agree_3));
        ActivityRouter.of("WEBACTIVITY").start(this, intent);
    }

    final void openAgreementPage() {
        Intent intent1 = new Intent();
        String flavTiao2 = getResources().getString(R.string.flav_tiaokuan_2);
        intent1.putExtra("URL", UrlBuilder.appendPath(ApiConfig.baseUrl, flavTiao2));
        intent1.putExtra("TITLE", getResources().getString(R.string.Login_txt_agree_4));
        ActivityRouter.of("WEBACTIVITY").start(this, intent1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatus(LoginData data) {
        switch (data.status) {
            case 0:
                showProgress();
                break;
            case 2:
                dismissProgress();
                showNetException();
                break;
            case 1:
                dismissProgress();
                showParseException();
                break;
            case 3:
                dismissProgress();
                showToast(data.msg);
                break;
            case 4:
                // Success only records registration and hides progress; leaving the screen is
                // handled in onUserLogin when the user data event arrives.
                if (data.isRegist) {
                    App.getApp().getAppState().registed = true;
                }
                dismissProgress();
                break;
            case 5:
                showToast(getResources().getString(R.string.Login_tip_account));
                break;
            case 6:
                showToast(getResources().getString(R.string.Login_tip_password));

                break;
            case 7:
                // Status 7 carries an auth string from LoginHelper.requestAliLogin, which is
                // passed on to the SDK helper to start the second step of that login.
                sdkHelper.loginAli(this, data.alistring);

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogin(NotifyUserData data) {
        // Guards against more than one user event launching the next screen and finishing twice.
        if (loginHandled) {
            return;
        }
        // When the build flag requires a gender and the cached user has none, the profile editor
        // opens and loginHandled stays false, so a later user event after editing can still finish
        // login.
        boolean checkGender = getResources().getBoolean(R.bool.flav_login_check_gender);
        if (checkGender && !UserCache.getInstance().getCache().hasGender()) {
            ActivityRouter.of("REGISTEDITACTIVITY").start(this, null);
            return;
        }
        loginHandled = true;
        MessageLauncher.launch(this, data.userCache);
        finish();
    }

    private boolean loginHandled = false;

    @Override
    public void run() {
        if (!UserActionHelper.checkUserValid(getApplication(), true)) {
            initLoginSdk();
        }
    }

    private String encodedValue = "rynZSuhmqulOwdfYLpw7vXPcXeRbKTc/Lk+gjVLvBOmJM+TqUa+2Nu/bKw1cihEDh25gDEyBZZ79J7Xoz9cZp/QGiluXueZu/e0UCZZ77rgIrbdoIl2FWm+s/GIkqoaAJ/ZWPqgF3e1l4e5KDqqlGjbBYrBXbFHYS2WcarRZEQQgSNA8tJtbp3sDD/5mSAJMlMRu21UEOcwPa9u9LgH+lVeKlIO4OtyQxBu2K7ZdPNXHbcTQBrAayKtmAVBqHc3/+ku+t6Fp+5PR/BfLCz1N0kqMjLge5fLXS1dc55jYn1YazWMOWD53Yw==";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistStatus(RegistData data) {
        if (registView == null) {
            return;
        }
        switch (data.status) {
            case 0:
                showProgress();
                break;
            case 2:
                dismissProgress();
                showNetException();
                break;
            case 1:
                dismissProgress();
                showParseException();
                break;
            case 3:
                dismissProgress();
                showToast(data.msg);
                break;
            case 4:
                App.getApp().getAppState().registed = true;
                dismissProgress();
                ActivityRouter.of("REGISTEDITACTIVITY").start(this, null);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkLogin(SdkLoginData data) {
        // sdk_status 0 shows progress, 1 and 3 just hide it, and 2 means the platform returned
        // credentials, which are sent to the matching LoginHelper call.
        switch (data.sdk_status) {
            case 1:
                dismissProgress();
                break;
            case 2:
                dismissProgress();
                int sdk_paltform = data.sdk_platform;
                // Each platform number selects one LoginHelper call with the fields that call
                // needs; a number not listed here only hides the progress.
                if (0 == sdk_paltform) {
                    loginHelper.qqLogin(data.unionid, data.openid, data.access_token, data.screen_name, data.profile_image_url, data.gender);
                } else if (1 == sdk_paltform) {
                    loginHelper.wxLogin(data.unionid, data.openid, data.screen_name, data.profile_image_url, data.gender);
                } else if (2 == sdk_paltform) {
                    loginHelper.sinaLogin(data.unionid, data.screen_name, data.profile_image_url, data.gender);
                } else if (3 == sdk_paltform) {
                    loginHelper.googleLogin(data.unionid, data.screen_name, data.profile_image_url, data.gender);
                } else if (4 == sdk_paltform) {
                    loginHelper.facebookLogin(data.unionid, data.screen_name, data.profile_image_url, data.gender);
                } else if (5 == sdk_paltform) {
                    loginHelper.accountKitLogin(data.unionid);
                } else if (6 == sdk_paltform) {//ali
                    loginHelper.aliLogin(data.aliuserid, data.aliauthcode);
                } else if (9 == sdk_paltform) {
                    loginHelper.lineLogin(data.unionid, data.access_token, data.screen_name, data.profile_image_url, data.gender);
                } else if (7 == sdk_paltform) {
                    loginHelper.huaweiLogin(data.unionid, data.openid, data.access_token, data.screen_name, data.profile_image_url);
                }
                break;
            case 0:
                showProgress();
                break;
            case 3:
                dismissProgress();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(LoginMainThread data) {
        // Background image, videos and ad are loaded here rather than in onCreate, so they start
        // only after the SDK setup on the executor has finished.
        loadBackground();
        initVideoView();
        initFirstVideo();
        // Each platform row and its divider are shown or hidden together, so no divider is left
        // next to a hidden button.
        boolean isSupportQzone = sdkHelper.isQQEnable();
        if (isSupportQzone) {
            if (qqLayout != null) {
                qqLayout.setVisibility(View.VISIBLE);
            }
            if (qqDivider != null) {
                qqDivider.setVisibility(View.VISIBLE);
            }
        } else {
            if (qqLayout != null) {
                qqLayout.setVisibility(View.GONE);
            }
            if (qqDivider != null) {
                qqDivider.setVisibility(View.GONE);
            }
        }
        boolean isSupportWx = sdkHelper.isWxEnable();
        if (isSupportWx) {
            if (wxLayout != null) {
                wxLayout.setVisibility(View.VISIBLE);
            }
            if (wxDivider != null) {
                wxDivider.setVisibility(View.VISIBLE);
            }
        } else {
            if (wxLayout != null) {
                wxLayout.setVisibility(View.GONE);
            }
            if (wxDivider != null) {
                wxDivider.setVisibility(View.GONE);
            }
        }
        boolean isSupportSina = sdkHelper.isSinaEnable();
        if (isSupportSina) {
            if (sinaLayout != null) {
                sinaLayout.setVisibility(View.VISIBLE);
            }
            if (sinaDivider != null) {
                sinaDivider.setVisibility(View.VISIBLE);
            }
        } else {
            if (sinaLayout != null) {
                sinaLayout.setVisibility(View.GONE);
            }
            if (sinaDivider != null) {
                sinaDivider.setVisibility(View.GONE);
            }
        }

        // The agreement text is set here, so clauseAllText is empty until this event arrives.
        loadLoginAdv();
        setupAgreementText();
    }

    private void loadLoginAdv() {
        // Layouts without an ad view skip the query and never create an AdvHelper.
        if (advText == null) {
            return;
        }
        if (advHelper == null) {
            advHelper = new AdvHelper(getApplication());
        }
        advHelper.queryLoginAdv();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginAdvResult(LoginAdvStatus status) {
        if (advText == null) {
            return;
        }
        AdvResponse advResponse = status.advResponse;
        if (advResponse == null) {
            return;
        }
        ArrayList<AdvItem> data = advResponse.data;
        if (ListUtil.isEmptyOrNull(data)) {
            advText.setVisibility(View.INVISIBLE);
        } else {
            advItem = data.get(0);
            advText.setText(advItem.title);
            advText.setVisibility(View.VISIBLE);
        }
    }


    private void loadBackground() {
        // Loading runs on the shared executor, queued behind run(), so decoding never blocks the
        // main thread.
        if (bgImage == null) {
            return;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new LoadBgRunnable(this));
    }

    /**
     * Held only so recycleBitmap can free its bitmap in onDestroy.
     */
    BitmapData bitmapData;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        if (bgImage == null) {
            return;
        }
        Bitmap bmp = data.bitmap;
        // A recycled bitmap would throw when drawn, so it is skipped and the current background
        // stays.
        if (bmp == null || bmp.isRecycled()) {
            return;
        }

        bgImage.setImageBitmap(bmp);
    }

    private void loginWithFacebook() {
        if (facebookLogin == null) {
            facebookLogin = new FacebookLoginHelper(this);
        }
        // The helper is created on first use and kept, so onActivityResult can hand it the result
        // of its sign-in screen.
        facebookLogin.login();
    }

    private void loginWithFbKit() {
        if (facebookLogin == null) {
            facebookLogin = new FacebookLoginHelper(this);
        }
        // Shares the same helper instance as the normal flow, so one onActivityResult forward
        // serves both.
        facebookLogin.loginWithAccountKit(23);
    }

    private void loginWithGoogle() {
        if (googleLogin == null) {
            googleLogin = new GoogleLoginHelper(this);
        }
        googleLogin.login(19);
    }

    private void loginWithHuawei() {
        if (huaweiInitializer == null) {
            huaweiInitializer = new HuaweiInitializer();
        }
        // No activity is passed here, so results come back some other way than onActivityResult.
        huaweiInitializer.signIn(true);
    }

    private void loginWithLine() {
        if (lineLogin == null) {
            lineLogin = new LineLoginHelper(this);
        }
        lineLogin.login();
    }

    private void initPhoneAuth() {
        if (phoneAuthHelper == null) {
            phoneAuthHelper = new PhoneAuthHelper(this);
        }
        phoneAuthHelper.setSecret(ConfigCache.getCache(getApplication()).android_alilogin_secret);
    }

    /**
     * The public void (View) signature is the one a layout onClick attribute needs; the secret is
     * set only when the helper is first created.
     */
    public void goPhoneNumberLogin(View view) {
        if (phoneAuthHelper == null) {
            phoneAuthHelper = new PhoneAuthHelper(this);
            phoneAuthHelper.setSecret(ConfigCache.getCache(getApplication()).android_alilogin_secret);
        }
        phoneAuthHelper.startLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneAuthResult(PhoneAuthResultEvent data) {
        if (data == null) {
            return;
        }
        // A phone-auth result can arrive before initLoginSdk has run, so the login helper is
        // created here if needed.
        if (loginHelper == null) {
            loginHelper = new LoginHelper(getApplication());
        }
        loginHelper.phoneAuthLogin(this, data.token, data.result);
    }

    @Override
    protected void onDestroy() {
        // Pending tasks are dropped and the field is nulled, so a later loadBackground or
        // startExecutor call would build a new executor.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
        if (sdkHelper != null) {
            sdkHelper.release();
        }
        if (videoView != null) {
            videoView.release();
        }
        if (firstVideoView != null) {
            firstVideoView.release();
        }


        // The background bitmap is freed before unregistering, and a late BitmapData event after
        // unregistering is no longer delivered.
        recycleBitmap();
        EventBus.getDefault().unregister(this);

        if (codeSender != null) {
            // Stops the code countdown so it does not keep running after the screen is gone.
            codeSender.stopCountdown();
        }
        super.onDestroy();
    }


    private void startExecutor() {
        // The executor is created lazily and shared with loadBackground.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so every subscriber method is in place before any
        // creation step can post an event.
        EventBus.getDefault().register(this);
        // Set before super.onCreate because initListeners reads this flag when deciding whether
        // to attach the first-video listeners.
        showFirstVideo = SaveCache.getShowFgVideo(getApplication());
        super.onCreate(savedInstanceState);
    }

    private void recycleBitmap() {
        // The field is cleared after recycling, so a second call does nothing.
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }
    }

    /**
     * Any exception while setting up or preparing the player is caught, leaving the view
     * unprepared while the rest of login carries on.
     */
    private void initVideoView() {
        if (videoView != null) {
            try {
                // 增加对是否符合硬编码要求的判断，不符合要求则使用软编码。
                if (KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus() == 12) {
                    // 设备支持硬编码
                    if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264()) {
                        videoView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
                    }
                    if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH265()) {
                        videoView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
                    }
                }

                // The clip is a raw resource addressed by its numeric id in an android.resource
                // URI.
                String uri = "android.resource://" + getPackageName() + "/2131689473";
                videoView.setDataSource(this, Uri.parse(uri));
                videoView.setVideoScalingMode(2);
                videoView.prepareAsync();
            } catch (Exception e) {

            }
        }
    }

    /**
     * When the saved preference turns the first video off, the view is hidden and never prepared.
     * Its listeners were also skipped in initListeners.
     */
    private void initFirstVideo() {
        if (firstVideoView == null) {
            return;
        }

        if (!showFirstVideo) {
            firstVideoView.setVisibility(View.GONE);
            return;
        }
        // Visibility is set on every call, so the view is shown again when the preference allows
        // it.
        firstVideoView.setVisibility(View.VISIBLE);


        if (firstVideoView != null) {
            try {
                // 增加对是否符合硬编码要求的判断，不符合要求则使用软编码。
                if (KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus() == 12) {
                    // 设备支持硬编码
                    if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264()) {
                        firstVideoView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
                    }
                    if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH265()) {
                        firstVideoView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
                    }
                }

                // Plays the same resource as the background video, muted with both channel volumes
                // at 0.
                String uri = "android.resource://" + getPackageName() + "/2131689473";
                firstVideoView.setDataSource(this, Uri.parse(uri));
                firstVideoView.setVolume(0, 0);
                firstVideoView.setVideoScalingMode(2);
                firstVideoView.prepareAsync();
            } catch (Exception e) {

            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Any time the screen leaves the foreground, delayed code events are kept from opening the
        // code page. afterOnResume or a new send tap clears this.
        phoneCodeOpened = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        // Reopening the screen allows a code event to open the code page again.
        phoneCodeOpened = false;
    }

    @Override
    public void onBackPressed() {
        // Back exits the whole app through App instead of just finishing this activity.
        App.getApp().exitApp(false);
    }

    private void initLoginSdk() {
        // A local copy is initialised fully before being published, so the main thread never sees
        // a helper whose init() has not run.
        SocialLoginHelper helper = sdkHelper;
        if (helper == null) {
            helper = new SocialLoginHelper(getApplication());
        }
        if (loginHelper == null) {
            loginHelper = new LoginHelper(getApplication());
        }
        helper.init();
        sdkHelper = helper;
        // Posting after the assignment gives onMainThread a non-null sdkHelper; loginShown records
        // that the login screen has been set up.
        EventBus.getDefault().post(mainThread);
        App.getApp().getAppState().loginShown = true;
    }

    //验证注册输入
    private boolean validateRegistInput() {
        // Checks run in order, so only the first empty field is reported; a field missing from the
        // layout is skipped and counts as valid.
        if (registMobileEdit != null && StringUtil.isEmptyOrNull(registMobileEdit.getText().toString())) {
            showToast(R.string.Regist_txt_mobile);
            return false;
        }
        if (codeEdit != null && StringUtil.isEmptyOrNull(codeEdit.getText().toString())) {
            showToast(R.string.Regist_txt_code);
            return false;
        }
        return true;
    }

    //注册账号
    private void registAccount() {
        if (registHelper == null) {
            registHelper = new RegistHelper(getApplication());
        }
        // The same password is passed as both password and confirmation, so only the register
        // panel's single password field is used.
        String password = registPwdEdit.getText().toString();
        String confirmPwd = password;
        registHelper.regist(registMobileEdit.getText().toString(), codeEdit.getText().toString(), password, confirmPwd, null);
    }

    private void sendCodeForMobile() {
        if (codeSender == null) {
            return;
        }
        // The number is passed as typed; CodeStatusData status 0 reports a bad mobile number.
        codeSender.sendCode(registMobileEdit.getText().toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeStatus(CodeStatusData data) {
        if (registView == null) {
            return;
        }
        switch (data.status) {
            case 0:
                showToast(getResources().getString(R.string.Regist_tip_mobile));
                break;
            case 1:
                showToast(getResources().getString(R.string.Regist_tip_codeok));
                openPhoneCodePage();
                break;
            case 2:
                if (sendCodeClicked && !phoneCodeOpened) {
                    openPhoneCodePage();
                }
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

    private void openPhoneCodePage() {
        // Opening sets phoneCodeOpened and clears sendCodeClicked, so repeated code events for the
        // same send open only one page.
        if (phoneCodeOpened) {
            return;
        }
        sendCodeClicked = false;
        phoneCodeOpened = true;
        Intent intent = new Intent(this, PhoneCodeActivity.class);
        // The number currently in the register field is handed to the code page as its "data"
        // extra.
        intent.putExtra("data", registMobileEdit.getText().toString());
        startActivity(intent);
    }

    public void onPwdSee(View view) {
        // The eye icon's selected state is the single source of truth: selected shows the text,
        // unselected masks it.
        pwdSeeImage.setSelected(!pwdSeeImage.isSelected());
        if (pwdSeeImage.isSelected()) {
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation method moves the cursor, so it is put back at the end of the
        // text.
        pwdEdit.setSelection(pwdEdit.getText().length());
    }

}
