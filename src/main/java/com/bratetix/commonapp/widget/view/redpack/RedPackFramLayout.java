/*
 * Keeps one clickable TextView per pending packet, with the packetid stored as the view's tag. A
 * tap removes that view first and then passes the id to the listener. init and release both only
 * clear every view, so no packet survives either call.
 */
package com.bratetix.commonapp.widget.view.redpack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.HBFInfo;

/**
 * 房间里待抢的红包：每个红包一个图标（带留言），点一下交给 listener 去抢并移除该图标；
 * 图标从 topView 的下沿或 topY 起往下排
 */
public class RedPackFramLayout extends FrameLayout {
    private Listener listener;
    private View topView;
    private int topY;

    public RedPackFramLayout(Context context) {
        this(context, null);
    }

    public RedPackFramLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        removeAllViews();
    }

    public void release() {
        removeAllViews();
    }

    public void setTopY(int topY) {
        this.topY = topY;
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    public void addRedPack(final HBFInfo info) {
        TextView packView = new TextView(getContext());
        packView.setText(getContext().getString(R.string.redpack_icon_text, info.nickname, info.msg));
        packView.setTag(info.packetid);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The top margin is fixed when the view is added: the anchor plus two line heights for
        // each view already present. With topY 100, a line height of 40 and two views present, the
        // margin is 100 + 2*40*2 = 260. topView's bottom is read at this moment, and it takes
        // priority over topY. Removing a view does not shift the others, so a gap stays where it
        // was.
        params.topMargin = (topView != null ? topView.getBottom() : topY) + getChildCount() * packView.getLineHeight() * 2;
        packView.setOnClickListener(v -> {
            removeView(v);
            if (listener != null) {
                listener.onOpenRedPack(info.packetid);
            }
        });
        addView(packView, params);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static class Listener {
        public void onOpenRedPack(String packetid) {
        }
    }
}
