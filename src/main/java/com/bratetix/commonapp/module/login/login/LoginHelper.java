/*
 * Builds the login requests for password, code, phone-auth and third-party logins and sends them
 * through HttpUtil. Replies go to LoginCallback, or to AliAuthCallback when fetching the Alipay
 * auth string. Progress goes out as one shared LoginData object posted on EventBus, with status 0
 * before each request and then whatever the callback reports. The same instance is changed and
 * reposted every time, and msg, isRegist and alistring are never reset. They keep values from
 * earlier attempts until overwritten.
 */
package com.bratetix.commonapp.module.login.login;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.HttpUtil.RequestParams;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends the login requests of every login way and reports progress as LoginData. A login that
 * succeeds stores the token and loads the user, which ends in NotifyUserData.
 */
public class LoginHelper {
    final Application application;
    final LoginData loginData = new LoginData();

    public LoginHelper(Application application) {
        this.application = application;
    }

    /**
     * An empty or null mobile posts 5, and then an empty or null password posts 6. Both checks run
     * before status 0, and neither sends a request.
     */
    public void accountLogin(String mobile, String password) {
        if (StringUtil.isEmptyOrNull(mobile)) {
            postStatus(5);
            return;
        }
        if (StringUtil.isEmptyOrNull(password)) {
            postStatus(6);
            return;
        }
        RequestParam params = new RequestParams();
        params.add("mobile", mobile);
        params.add("password", password);
        login("v5/users/login?", params);
    }

    /**
     * Unlike accountLogin, nothing is checked here, so empty values are sent to the server.
     */
    public void codeLogin(String mobile, String code) {
        RequestParam params = new RequestParams();
        params.add("mobile", mobile);
        params.add("code", code);
        login("v5/users/login?", params);
    }

    /**
     * Each third-party method fixes the platform name and passes null for fields that platform
     * does not supply. oauthLogin then leaves those fields out of the request.
     */
    public void qqLogin(String unionid, String openid, String accessToken, String nickname, String avatar, String gender) {
        oauthLogin("qq", unionid, openid, accessToken, nickname, avatar, gender);
    }

    public void wxLogin(String unionid, String openid, String nickname, String avatar, String gender) {
        oauthLogin("wx", unionid, openid, null, nickname, avatar, gender);
    }

    public void sinaLogin(String unionid, String nickname, String avatar, String gender) {
        oauthLogin("sina", unionid, null, null, nickname, avatar, gender);
    }

    public void googleLogin(String unionid, String nickname, String avatar, String gender) {
        oauthLogin("google", unionid, null, null, nickname, avatar, gender);
    }

    public void facebookLogin(String unionid, String nickname, String avatar, String gender) {
        oauthLogin("facebook", unionid, null, null, nickname, avatar, gender);
    }

    public void accountKitLogin(String unionid) {
        oauthLogin("accountkit", unionid, null, null, null, null, null);
    }

    public void lineLogin(String unionid, String accessToken, String nickname, String avatar, String gender) {
        oauthLogin("line", unionid, null, accessToken, nickname, avatar, gender);
    }

    public void huaweiLogin(String unionid, String openid, String accessToken, String nickname, String avatar) {
        oauthLogin("huawei", unionid, openid, accessToken, nickname, avatar, null);
    }

    /**
     * Alipay sends auth_code in place of the optional fields added by oauthLogin, and none of its
     * values are checked for emptiness.
     */
    public void aliLogin(String aliUserid, String authCode) {
        RequestParam params = new RequestParams();
        params.add("platform", "ali");
        params.add("unionid", aliUserid);
        params.add("auth_code", authCode);
        login("v5/users/oauth?", params);
    }

    /**
     * Asks the server for the signed Alipay auth string; status 7 hands it to the Alipay SDK.
     */
    public void requestAliLogin(Activity activity) {
        postStatus(0);
        // Sent with null params; the reply goes to AliAuthCallback, not LoginCallback.
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/ali/authinfo?", null, new AliAuthCallback(this));
    }

    public void phoneAuthLogin(Activity activity, String token, String result) {
        RequestParam params = new RequestParams();
        params.add("token", token);
        params.add("result", result);
        login("v5/users/phoneAuth?", params);
    }

    private void oauthLogin(String platform, String unionid, String openid, String accessToken, String nickname, String avatar, String gender) {
        RequestParam params = new RequestParams();
        params.add("platform", platform);
        // platform and unionid are always sent, even when empty, while each other field is sent
        // only when it is non-empty. For example, wxLogin sends platform wx, unionid, openid and
        // whichever profile fields are set, but never access_token.
        params.add("unionid", unionid);
        if (!StringUtil.isEmptyOrNull(openid)) {
            params.add("openid", openid);
        }
        if (!StringUtil.isEmptyOrNull(accessToken)) {
            params.add("access_token", accessToken);
        }
        if (!StringUtil.isEmptyOrNull(nickname)) {
            params.add("nickname", nickname);
        }
        if (!StringUtil.isEmptyOrNull(avatar)) {
            params.add("avatar", avatar);
        }
        if (!StringUtil.isEmptyOrNull(gender)) {
            params.add("gender", gender);
        }
        login("v5/users/oauth?", params);
    }

    /**
     * Every login request is sent from here, so status 0 always comes before the request and
     * LoginCallback handles the reply.
     */
    private void login(String path, RequestParam params) {
        postStatus(0);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + path, params, new LoginCallback(this));
    }

    /**
     * Overwrites the status on the one shared LoginData and posts it again. Callbacks write msg,
     * isRegist or alistring onto that object before calling this.
     */
    final void postStatus(int status) {
        loginData.status = status;
        EventBus.getDefault().post(loginData);
    }
}
