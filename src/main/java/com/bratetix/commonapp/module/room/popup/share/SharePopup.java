/*
 * Popup with one share button; a tap closes the popup and then tells the listener, if one is set,
 * that sharing was chosen.
 */
package com.bratetix.commonapp.module.room.popup.share;

import android.content.Context;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.popup.base.BasePopupWindow;

/**
 * 分享房间：点分享后收起并告诉监听者
 */
public class SharePopup extends BasePopupWindow {

    public static class Listener {
        public void onShareClick() {
        }
    }

    private Listener listener;

    public SharePopup(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView() {
        setContentLayout(R.layout.popup_share);
    }

    @Override
    protected void onFindView(View view) {
        view.findViewById(R.id.tv_popup_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes before the callback runs, and also when no listener is set.
                close();
                if (listener != null) {
                    listener.onShareClick();
                }
            }
        });
    }
}
