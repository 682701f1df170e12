/*
 * Hosts a single WebView and starts hidden. Each setRoomInfo call decides the layout again from
 * scratch: game_url takes priority, bottom_url is the fallback, and the view hides without loading
 * anything when neither applies. The same WebView instance is used for the whole life of this
 * layout and is never recreated. release() tears it down when the room is left.
 */
package com.bratetix.commonapp.widget.view.roomgame;

import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.tbs.WebView;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

/**
 * 房间里的 H5 游戏：game_url 铺满，bottom_url 贴底（高为宽乘 bottom_url_height），都为空时隐藏
 */
public class RoomWebRL extends RelativeLayout {

    private final WebView webView;

    public RoomWebRL(Context context) {
        this(context, null);
    }

    public RoomWebRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView);
        setVisibility(GONE);
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        LayoutParams params;
        String url;
        // When both URLs are set, game_url wins and bottom_url_height is not read at all.
        if (!StringUtil.isEmptyOrNull(roomInfo.game_url)) {
            url = roomInfo.game_url;
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else if (!StringUtil.isEmptyOrNull(roomInfo.bottom_url)) {
            url = roomInfo.bottom_url;
            // Uses the whole display's width rather than this view's width, so the strip's height
            // follows screen width even inside a narrower parent.
            int width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            float ratio;
            try {
                ratio = Float.parseFloat(roomInfo.bottom_url_height);
            } catch (NumberFormatException | NullPointerException e) {
                setVisibility(GONE);
                return;
            }
            // Example: a width of 1080 with bottom_url_height "0.5" gives a 540 px strip. The int
            // cast truncates, so "0.3333" gives 359.
            params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (width * ratio));
            params.addRule(ALIGN_PARENT_BOTTOM);
        } else {
            setVisibility(GONE);
            return;
        }
        // The params are replaced on every call, so switching from full mode to bottom mode also
        // drops the full-height layout.
        webView.setLayoutParams(params);
        webView.loadUrl(url);
        // The view becomes visible only after loadUrl has been called with a URL.
        setVisibility(VISIBLE);
    }
    public void resume() {
    }
    public void release() {
        // release runs before destroy; this is the teardown order used when the room is left.
        webView.release();
        webView.destroy();
    }
    public void setListener(Listener p0) {
    }
    public boolean isShowing() {
        return false;
    }
    public void attachActivity(FullScreenPullActivity p0, RelativeLayout p1) {
    }
    public boolean isLoaded() {
        return false;
    }
    public void setPkValueView(PKValueView p0) {
    }
    public static String buildBottomUrl(String p0, String p1) {
        return null;
    }
    public static String getPKYuYanJiaHeight() {
        return null;
    }
    public boolean isShowState() {
        return false;
    }
    public boolean isPanelShowing() {
        return false;
    }
    /**
     * Returns 0 in every state.
     */
    public int getGameHeight() {
        return 0;
    }
    public boolean isHalfState() {
        return false;
    }
    public boolean isHideState() {
        return false;
    }
    public void setTranslationXOffset(float p0) {
    }
    public boolean isMixMode() {
        return false;
    }
    public boolean isGameShowing() {
        return false;
    }
    public boolean isGiftMode() {
        return false;
    }
    public boolean isGameMode() {
        return false;
    }
    public void animateGameTo(int p0, long p1) {
    }
    public boolean isBottomGameMode() {
        return false;
    }
    public void animateTranslationX(int p0, long p1) {
    }
    public boolean isFullGameMode() {
        return false;
    }
    public boolean isNoGameMode() {
        return false;
    }
    public boolean isGameVisible() {
        return false;
    }
    public void moveGameY(float p0) {
    }
    public void animateGameY(int p0, long p1) {
    }
    public void refreshBalance() {
    }
    public void setPanelTranslationY(float p0) {
    }

    public static class Listener {
    }
}
