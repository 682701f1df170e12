package com.bratetix.commonapp.widget.view.roomgame;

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
        if (!StringUtil.isEmptyOrNull(roomInfo.game_url)) {
            url = roomInfo.game_url;
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else if (!StringUtil.isEmptyOrNull(roomInfo.bottom_url)) {
            url = roomInfo.bottom_url;
            int width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (width * Float.parseFloat(roomInfo.bottom_url_height)));
            params.addRule(ALIGN_PARENT_BOTTOM);
        } else {
            setVisibility(GONE);
            return;
        }
        webView.setLayoutParams(params);
        webView.loadUrl(url);
        setVisibility(VISIBLE);
    }
}
