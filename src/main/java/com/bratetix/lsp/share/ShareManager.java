/*
 * Sends a titled, described web link with an icon thumbnail to WeChat, either as stored or with
 * user and room parameters appended. init must run before isWeChatAvailable, share or release,
 * because each reaches wxApi, which init creates. setShareInfo fixes the link, title and
 * description that every later share reuses until it is called again.
 */
package com.bratetix.lsp.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.bratetix.commonbase.event.ShareStatusData;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Shares a link to QQ (0), Qzone (1), WeChat (2), WeChat Moments (3) or Weibo (4). WeChat goes
 * through the WeChat SDK; QQ and Weibo have no SDK here, so they are never available. The outcome
 * goes out as ShareStatusData: 2 when WeChat took the message (WeChat reports a share as done
 * whatever the user does there), 3 when it did not.
 */
public class ShareManager {

    private final Application app;
    private IWXAPI wxApi;
    /**
     * Drawable id decoded into the thumbnail on each share; 0 until setIconRes runs.
     */
    private int iconRes;
    private String url;
    private String title;
    private String description;

    public ShareManager(Application app) {
        this.app = app;
    }

    public void init() {
        wxApi = WXAPIFactory.createWXAPI(app, null);
    }

    public void bindActivity(Activity activity) {
    }

    public boolean isQQAvailable() {
        return false;
    }

    public boolean isWeChatAvailable() {
        return wxApi.isWXAppInstalled();
    }

    public boolean isWeiboAvailable() {
        return false;
    }

    /**
     * Only 2 and 3 can pass; for 0, 1 and 4 the && stops before wxApi is touched.
     */
    public boolean isAvailable(int shareType) {
        return (shareType == 2 || shareType == 3) && isWeChatAvailable();
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setShareInfo(String url, String title, String description, String picUrl) {
        this.url = url;
        this.title = title;
        this.description = description;
    }

    public void share(int shareType) {
        shareToWeChat(shareType, url);
    }

    /**
     * Joins with & when url already holds a ?, else with ?; url "page", userid "7", room "88"
     * gives "page?userid=7&roomnumber=88". url must be set first, since contains is called on it.
     */
    public void shareWithRoom(int shareType, String userid, String roomNumber) {
        shareToWeChat(shareType, url + (url.contains("?") ? "&" : "?") + "userid=" + userid + "&roomnumber=" + roomNumber);
    }

    private void shareToWeChat(int shareType, String link) {
        // An unavailable type leaves here without posting ShareStatusData, so listeners get no
        // event.
        if (!isAvailable(shareType)) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = link;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        message.setThumbImage(BitmapFactory.decodeResource(app.getResources(), iconRes));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        // Type 3 goes to the timeline; the only other type reaching this line is 2, sent to a chat
        // session.
        req.scene = shareType == 3 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        ShareStatusData status = new ShareStatusData();
        status.status = wxApi.sendReq(req) ? 2 : 3;
        EventBus.getDefault().post(status);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        wxApi.detach();
    }
}
