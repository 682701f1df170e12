/*
 * Hosts a general web page with the "liveapp" JsBridge and turns JSON commands sent by the page
 * into native actions: sharing, entering live or activity rooms, publishing, opening account
 * screens and one-to-one calls. parseIntent reads the URL, title, MODE and share extras. findViews
 * and initViews use MODE and the share URL to add a help button or show the share icon, and
 * afterOnCreate loads the page. The page and WebActivityListener keep the share fields current.
 * EventBus delivers user-info results and share-reward events between onCreate and onDestroy, and
 * resume may finish the screen or reload game pages.
 */
package com.bratetix.commonapp.widget.activity.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.game.GameUrlUtil;
import com.bratetix.commonapp.module.js.JsBridge;
import com.bratetix.commonapp.module.juben.PublishPlayActivity;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.verify.PersonVerifyDialog;
import com.bratetix.commonapp.module.room.xuanjue.XuanJueRankActivity;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.module.zuopin.PublishZuoPinActivity;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.activity.share.ShareGetGameLife;
import com.bratetix.commonapp.widget.dialog.SubmitTipDialog;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.helper.UrlCheckHelper;
import com.bratetix.tbs.listener.WebEventListener;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 一般网页功能的打开
 */

public class WebActivity extends BaseTitleActivity {

    /**
     * Package-visible, like tvTitle and the share fields, so WebActivityListener can set the title
     * and call into the page.
     */
    WebView webView;

    TextView tvTitle;
    ImageView ivShare;
    /**
     * Defaults to the page title, through WebActivityListener, when still empty as the title
     * arrives.
     */
    String shareTitle;
    String shareDes;
    private RelativeLayout rightLayout;
    private View helpView;
    /**
     * MODE extra: 1 swaps the right-hand title area for a help button, 0 allows the share icon;
     * other values do neither.
     */
    private int mode = 0;
    private String url;//地址
    private String title;
    private String shareUrl;//地址
    private String sharePic;//地址
    private ImageView ivBack;
    private String actId;
    /**
     * Sent with share requests as "check_share_times". A "toShare" command sets it true; only
     * onShareInfoWithCheck can set it back to false.
     */
    private boolean checkShareTimes;
    private UserActionHelper userInfoLoader;
    /**
     * Pending upload target, "toUploadScript" or "toUploadWorks", kept while user info loads so
     * onNotifySelfInfo knows which screen or hint to show.
     */
    private String action;
    private SubmitTipDialog tipDialog;
    private PersonVerifyDialog verifyDialog;
    /**
     * True from a share with callback until the next ShareGetGameLife event, so only one getLife()
     * call follows each such share.
     */
    private boolean shareCallbackPending = false;
    /**
     * Set by the three web-driven shares and consumed by shouldReload, so returning from a share
     * does not reload a game page.
     */
    private boolean shareStarted = false;

    private JsBridge jsBridge;
    private WebEventListener webViewListener;
    private UrlCheckHelper urlChecker;

    /**
     * Opens the publish screen for the stored action once the user is known to be verified; a
     * value other than the two upload actions opens nothing.
     */
    private void openActionPage() {
        String action = this.action;
        switch (action) {
            case "toUploadScript":
                startActivity(new Intent(this, PublishPlayActivity.class));
                break;
            case "toUploadWorks":
                startActivity(new Intent(this, PublishZuoPinActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }


    /**
     * Each command is parsed by WebCommand and dispatched on its action name; unknown actions do
     * nothing, and a JSON error drops the command without any report.
     */
    @Override
    public void onJsMessage(String json) {
        super.onJsMessage(json);
        if (StringUtil.isEmptyOrNull(json)) {
            return;
        }
        try {
            WebCommand webCommand = new WebCommand(json);
            String action = webCommand.getAction();
            if ("share".equals(action)) {
                shareWithCallback(webCommand);
            } else if ("invite".equals(action)) {
                shareInvite(webCommand);
            } else if ("toShare".equals(action)) {
                // Set before building the intent, so the share chooser is asked to check share
                // times for this share and later ones.
                checkShareTimes = true;
                shareFromWeb(webCommand);
            } else if ("extension_code".equals(action)) {
                openTuiGuangShare(webCommand);
            } else if ("intoRoom".equals(action)) {
                enterActivityRoom(webCommand);

            } else if ("identity".equals(action)) {
                openIdentity();
            } else if ("toRank".equals(action)) {
                openXuanJueRank(webCommand);
            } else if ("h5_backto_app".equals(action)) {
                finish();
            } else if ("toUploadScript".equals(action)) {
                // Both upload actions wait for fresh user info: the action is saved and the result
                // arrives later through onNotifySelfInfo.
                this.action = action;
                fetchSelfInfo();
            } else if ("toUploadWorks".equals(action)) {
                this.action = action;
                fetchSelfInfo();
            } else if ("startShow".equals(action)) {
                startShow(webCommand);
            } else if ("toLiveRoom".equals(action)) {
                enterLiveRoom(webCommand);
            } else if ("toUploadPicPost".equals(action)) {
                publishPic(webCommand);
            } else if ("toUploadVideoPost".equals(action)) {
                openVideoChooser();
            } else if ("toPersonDetail".equals(action)) {
                openUserInfo(webCommand);
            } else if ("toPersonAccount".equals(action)) {
                openBalance();
            } else if ("toPersonIncome".equals(action)) {
                openMyIncome();
            } else if ("toPersonPropmall".equals(action)) {
                openPropMall();
            } else if ("toPersonProp".equals(action)) {
                openMyProps();
            } else if ("onetooneCall".equals(action)) {
                callOneToOne(webCommand);
            }
        } catch (JSONException e) {
        }

    }

    private void openMyProps() {
        Intent intent=new Intent();
        ActivityRouter.of("MYDAOJUACTIVITY").start(this, intent);
    }

    private void openPropMall() {
        Intent intent=new Intent();
        ActivityRouter.of("SHOPSINGLEACTIVITY").start(this, intent);
    }

    private void openMyIncome() {
        Intent intent=new Intent();
        ActivityRouter.of("MYSHOUYIACTIVITY").start(this, intent);
    }

    private void openIdentity() {
        ActivityRouter.of("IDENTITYACTIVITY").start(this, null);
    }

    /**
     * Passes the pending action as "action_jump" to the identity screen; does nothing when no
     * action is pending.
     */
    final void openIdentityWithAction() {
        if (StringUtil.isEmptyOrNull(action)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("action_jump", action);
        ActivityRouter.of("IDENTITYACTIVITY").start(this, intent);
    }


    /**
     * The dialog and its callback are built on first use and then reused.
     */
    private void showPersonVerifyDialog() {
        if (verifyDialog == null) {
            verifyDialog = new PersonVerifyDialog(this);
            verifyDialog.setListener(new PersonVerifyCallback(this));
        }
        verifyDialog.show();
    }

    /**
     * The loader is tagged with this activity's hash code; onNotifySelfInfo uses the same value to
     * pick out the answer meant for this screen.
     */
    private void fetchSelfInfo() {
        userInfoLoader = new UserActionHelper(getApplication());
        userInfoLoader.setCallerHashCode(hashCode());
        userInfoLoader.loadUserList();
    }

    /**
     * Type 4 is applied on every call. The hint depends on the pending action, and for any other
     * action the hint is left unchanged.
     */
    private void showVerifyTip() {
        if (tipDialog == null) {
            tipDialog = new SubmitTipDialog(this);
        }
        tipDialog.setType(4);
        switch (action) {
            case "toUploadScript":
                tipDialog.setHint("您未经过实名认证\n无法上传剧本");
                break;
            case "toUploadWorks":
                tipDialog.setHint("您未经过实名认证\n无法上传作品");
                break;
        }
        tipDialog.setListener(new TipDialogCallback(this));
        tipDialog.show();
    }

    /**
     * The act_id from the command, not the stored actId, goes to the rank screen.
     */
    private void openXuanJueRank(WebCommand webCommand) {
        Intent intent = new Intent();
        intent.setClass(this, XuanJueRankActivity.class);
        intent.putExtra("ACTID", webCommand.optString("act_id"));
        startActivity(intent);
    }

    private void startShow(WebCommand webCommand) {
        // startShow asks for the stricter check, with havetitle true, and closes this screen after
        // routing to the start-show page.
        if (checkPlayPermission(true)) {

            ActivityRouter.of("STARTSHOWACTIVITY").start(this, null);
            finish();
        }
    }

    private void enterLiveRoom(WebCommand webCommand) {
        String roomnum = webCommand.getRoomNumber();
        if (!StringUtil.isEmptyOrNull(roomnum)) {
            Intent info = new Intent();
            info.putExtra("ROOMNUMBER", roomnum);
            // The user's own number opens the broadcaster screen; any other number opens the
            // viewer screen. An empty number does nothing.
            if (roomnum.equals(UserCache.getInstance().getCache().usernumber)) {
                PlayLiveActivity.start(this, info);
            } else {

                WatchLiveActivity.start(this, info);
            }
        }
    }

    private void publishPic(WebCommand webCommand) {
        if (checkPlayPermission(false)) {
            Intent info = new Intent();
            ActivityRouter.of("PUBLISHPICACTIVITY").start(this, info);
            finish();
        }
    }

    private void openVideoChooser() {
        Intent intent = new Intent();
        intent.putExtra("CHOOSEVIDEONOW", true);
        ActivityRouter.of("PLUSFUNCTIONACTIVITY").start(this, intent);
        // Replaces the default transition with the alpha fade animations.
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

    private void openUserInfo(WebCommand webCommand) {
        String userid = webCommand.getUserId();
        Intent info = new Intent();
        info.putExtra("USERID", userid);
        ActivityRouter.of("USERINFOACTIVITY").start(this, info);
    }

    private void openBalance() {

        Intent info = new Intent();
        ActivityRouter.of("BALANCEACTIVITY").start(this, info);
    }

    private void callOneToOne(WebCommand webCommand) {
        String touserid = webCommand.getUserId();
        String touseronum = webCommand.getRoomNumber();
        // Calling yourself is refused with a toast before any intent is built.
        if (touserid.equals(UserCache.getInstance().getCache().userid)) {
            showToast(getResources().getString(R.string.OTO_tip_7));
            return;
        }

        // A minimal User carries only the target id, in both userid and id, and the room number.
        // The price is "0" followed by the configured balance name, and MODE2 is 5.
        User user = new User();
        user.userid = touserid;
        user.id = touserid;
        user.haoma = touseronum;
        Intent info = new Intent();
        info.putExtra("PRICE", "0" + TxtCache.getCache(getApplication()).balance_name);
        info.putExtra("USERINFO", user);
        info.putExtra("MODE2", 5);
        info.putExtra("ROOMNUMBER", touseronum);

        WatchLiveActivity.start(this, info);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

    /**
     * Unlike shareInvite, this also passes the current checkShareTimes flag. Both take the title,
     * URL and description from the command but the picture from the stored sharePic.
     */
    private void shareFromWeb(WebCommand webCommand) {
        shareStarted = true;
        Intent intent = new Intent();
        intent.putExtra("MODE", 3);
        intent.putExtra("SHARETITLE", webCommand.getShareTitle());
        intent.putExtra("SHAREURL", webCommand.getShareUrl());
        intent.putExtra("SHAREDES", webCommand.getShareDes());
        intent.putExtra("SHAREPIC", sharePic);
        intent.putExtra("check_share_times", checkShareTimes);
        ActivityRouter.of("SHARECHOOSEACTIVITY").start(this, intent);
    }

    private void shareWithCallback(WebCommand webCommand) {
        shareStarted = true;
        Intent intent = new Intent();
        intent.putExtra("MODE", 3);
        // Only a command that asks for a callback arms shareCallbackPending, so a ShareGetGameLife
        // event after a plain share is ignored.
        if (webCommand.needShareCallback()) {
            intent.putExtra("SHARECALLBACK", 1);
            shareCallbackPending = true;
        }
        ActivityRouter.of("SHARECHOOSEACTIVITY").start(this, intent);
    }

    private void openTuiGuangShare(WebCommand webCommand) {
        Intent intent = new Intent();
        intent.putExtra("tuiguanginfo", webCommand.getTuiGuangInfo());
        ActivityRouter.of("TUIGUANGSHAREACTIVITY").start(this, intent);
    }

    private void enterActivityRoom(WebCommand webCommand) {
        String roomnum = webCommand.getRoomNumber();
        if (!StringUtil.isEmptyOrNull(roomnum)) {
            Intent info = new Intent();
            info.putExtra("ACTMODE", 1);
            info.putExtra("ROOMNUMBER", roomnum);
            // The room is opened with ACTMODE 1 and the ACTID this screen was started with; as in
            // enterLiveRoom, an empty room number does nothing.
            info.putExtra("ACTID", this.actId);
            if (roomnum.equals(UserCache.getInstance().getCache().usernumber)) {
                PlayLiveActivity.start(this, info);
            } else {

                WatchLiveActivity.start(this, info);
            }
        }
    }

    private void shareInvite(WebCommand webCommand) {
        shareStarted = true;
        Intent intent = new Intent();
        intent.putExtra("MODE", 3);
        intent.putExtra("SHARETITLE", webCommand.getShareTitle());
        intent.putExtra("SHAREURL", webCommand.getShareUrl());
        intent.putExtra("SHAREDES", webCommand.getShareDes());
        intent.putExtra("SHAREPIC", sharePic);
        ActivityRouter.of("SHARECHOOSEACTIVITY").start(this, intent);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        rightLayout = findViewById(R.id.rightRL);
        webView = (WebView) findViewById(R.id.webView);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivShare = findViewById(R.id.iv_share);

        // Depends on parseIntent having set mode already. With mode 1 the right-hand layout is
        // emptied and the help button is inflated into it; otherwise helpView stays null.
        if (mode == 1) {
            if (rightLayout != null) {
                rightLayout.removeAllViews();
                View view = LayoutInflater.from(this).inflate(R.layout.layout_price_set_helpbtn, rightLayout, false);
                helpView = view.findViewById(R.id.helpLL);
                rightLayout.addView(view);
            }
        }

    }


    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        // helpView exists only in mode 1, hence the null check.
        if (helpView != null) {
            helpView.setOnClickListener(this);
        }
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The share icon appears only in mode 0, and only when the launching intent carried a
        // share URL.
        if (mode == 0) {
            if (!StringUtil.isEmptyOrNull(shareUrl)) {
                ivShare.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Shares whatever share fields are current, which the page may have updated since
            // launch; this path does not set shareStarted.
            case R.id.iv_share: {
                Intent info = new Intent();
                info.putExtra("SHARETITLE", shareTitle);
                info.putExtra("SHAREDES", shareDes);
                info.putExtra("SHAREPIC", sharePic);
                info.putExtra("SHAREURL", shareUrl);
                info.putExtra("check_share_times", checkShareTimes);
                ActivityRouter.of("SHARECHOOSEACTIVITY").start(this, info);
            }
            break;
            case R.id.helpLL:
                Intent infohelp = new Intent();
                // The help page is the configured path appended to the API base URL, opened in a
                // new WebActivity.
                String url = getResources().getString(R.string.flav_priceset_help);
                infohelp.putExtra("URL", UrlBuilder.appendPath(ApiConfig.baseUrl, url));
                ActivityRouter.of("WEBACTIVITY").start(this, infohelp);
                break;
            case R.id.iv_back:
                goBackOrFinish();
                break;
        }
    }

    private void goBackOrFinish() {
        com.bratetix.tbs.WebView webView = this.webView;
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate puts the subscriptions in place before the base
        // class's creation steps run; onDestroy unregisters before tearing down the web view.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        webView.release();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Missing extras give mode 0 and null strings.
        mode = intent.getIntExtra("MODE", 0);
        url = intent.getStringExtra("URL");
        title = intent.getStringExtra("TITLE");
        shareUrl = intent.getStringExtra("SHAREURL");
        sharePic = intent.getStringExtra("SHAREPIC");

        shareTitle = intent.getStringExtra("SHARETITLE");
        shareDes = intent.getStringExtra("SHAREDES");
        actId = intent.getStringExtra("ACTID");
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (StringUtil.isEmptyOrNull(url)) {
            finish();
            return;
        }
        if (!StringUtil.isEmptyOrNull(title)) {
            tvTitle.setText(title);
        }
        initWebView();
    }

    private void initWebView() {
        jsBridge = new JsBridge(this);
        webView.addJsBridge(jsBridge, "liveapp");
        webView.setActivity(this);
        webView.setUrlCheckHeper(getUrlChecker());
        webView.setListener(getWebViewListener());
        webView.loadUrl(url);
    }

    private UrlCheckHelper getUrlChecker() {
        if (urlChecker == null) {
            urlChecker = new WebUrlChecker(this, this, this);
        }
        return urlChecker;
    }

    private WebEventListener getWebViewListener() {
        if (webViewListener == null) {
            webViewListener = new WebActivityListener(this);
        }
        return webViewListener;
    }

    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        WebView webView = this.webView;
        if (webView != null) {
            // A close request from the page finishes the screen on resume. Otherwise a reload
            // needs both the web view's needReload flag and shouldReload.
            if (webView.isCloseRequested()) {
                finish();
            } else if (this.webView.needReload() && shouldReload()) {
                this.webView.reload();
            }
        }
    }

    //游戏页面刷新，分享返回时除外
    private boolean shouldReload() {
        // Example: for a game URL, the first resume after a share clears shareStarted and returns
        // false, and later resumes return true. A non-game URL gets false on either path, whatever
        // isReloadDisabled reports.
        if (isGameUrl()) {
            if (shareStarted) {
                shareStarted = false;
                return false;
            }
            return true;
        }
        if (webView.isReloadDisabled()) {
            return false;
        }
        return false;
    }

    private boolean isGameUrl() {
        return GameUrlUtil.isGameUrl(url);
    }

    /**
     * havetitle selects the stricter check. No-play users are refused. Verified users pass, though
     * with havetitle they must also pass checkPVerified. Users under review are refused.
     * Unverified users get the verification dialog when the config requires it, and otherwise
     * pass. Each refusal with a toast also finishes the screen; the dialog path returns false
     * without finishing.
     */
    private boolean checkPlayPermission(boolean havetitle) {
        UserCache userCache = UserCache.getInstance().getCache();
        if (userCache.isNoPlay()) {
            showToast(getResources().getString(R.string.plusfunction_txt_jinbo));
            finish();
            return false;
        }

        if (userCache.isVerified()) {
            if (havetitle) {
                return checkPVerified();
            }
            return true;
        }
        if (userCache.isVerifing()) {
            showToast(getResources().getString(R.string.plusfunction_txt_verifing));
            finish();
            return false;
        }
        ConfigCache configCache = ConfigCache.getCache(getApplication());
        if (configCache.need_person_verify) {//开启了实名认证
            showPersonVerifyDialog();
            return false;
        }
        return true;
    }

    /**
     * Only a completed PVerified state returns true; both the pending and the missing case show a
     * toast and close the screen.
     */
    private boolean checkPVerified() {
        UserCache userCache = UserCache.getInstance().getCache();
        if (userCache.isPVerified()) {
            return true;
        }
        if (userCache.isPVerifing()) {
            showToast(getResources().getString(R.string.plusfunction_txt_pverifing));
            finish();
            return false;
        }
        showToast(getResources().getString(R.string.plusfunction_txt_gopverify));
        finish();
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifySelfInfo(NotifyUserData notify) {
        // Results tagged with another caller's hash code are ignored. An unverified user sees the
        // tip for the pending action; a verified one goes straight to the upload screen.
        if (this.hashCode() == notify.hashCode) {
            if (!notify.userCache.isVerified()) {
                showVerifyTip();
            } else {
                openActionPage();
            }
        }
    }


    @Override
    public void onShareInfo(String url, String title, String des) {
        // An empty URL drops the whole update and keeps the earlier share fields. The UI update is
        // posted through runOnUiThread; the three share callbacks below follow the same rule.
        if (!StringUtil.isEmptyOrNull(url)) {
            this.shareTitle = title;
            this.shareDes = des;
            this.shareUrl = url;
            runOnUiThread(new ShareInfoCallback(this));
        }
    }

    @Override
    public void onShareInfoWithPic(String url, String title, String des, String pic) {
        if (!StringUtil.isEmptyOrNull(url)) {
            this.shareTitle = title;
            this.shareDes = des;
            this.shareUrl = url;
            this.sharePic = pic;
            runOnUiThread(new ShareInfoCallback(this));
        }

    }

    @Override
    public void onShareInfoWithCheck(String url, String title, String des, boolean flag) {
        if (!StringUtil.isEmptyOrNull(url)) {
            // This callback also overwrites checkShareTimes, so it can turn the flag off.
            this.checkShareTimes = flag;
            this.shareTitle = title;
            this.shareDes = des;
            this.shareUrl = url;
            runOnUiThread(new ShareInfoCallback(this));
        }
    }

    @Override
    public void onShareUrl(String data) {
        if (!StringUtil.isEmptyOrNull(data)) {
            // Only the URL changes; title, description and picture keep their earlier values.
            this.shareUrl = data;
            runOnUiThread(new ShareInfoCallback(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareGetLife(ShareGetGameLife event) {
        // Cleared before calling the page, so a second event for the same share does nothing.
        if (shareCallbackPending) {
            shareCallbackPending = false;
            if (webView != null) {
                webView.callJsMethod("getLife()");
            }
        }
    }

    @Override
    public void onNativeJump(int requestCode, Intent info) {
        // Only code 0 is handled, routing to user info with the page's intent; any other code is
        // ignored.
        if (requestCode == 0) {
            //通过原生页面跳转

            ActivityRouter.of("USERINFOACTIVITY").start(this, info);
        }
    }

    @Override
    public void onCloseRequest() {
        // Finishes after the base handling, so a close request from the page ends the screen at
        // once.
        super.onCloseRequest();
        finish();
    }
}
