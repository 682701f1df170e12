/*
 * Covers the room screen with a clickable frame. A tap reports the RoomInfo last given to setInfo,
 * and both fields are read at tap time. A tap before setInfo therefore passes null, and a tap
 * while no listener is set is ignored.
 */
package com.bratetix.commonapp.widget.view.popup;

import android.content.Context;
import android.widget.FrameLayout;

import com.bratetix.commonapp.pojo.room.RoomInfo;

/**
 * 房间提示浮层：盖在房间界面上，点击交给 listener
 */
public class InfoPopup extends FrameLayout {
    private Listener listener;
    private RoomInfo info;

    public InfoPopup(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(info);
            }
        });
    }

    public void setInfo(RoomInfo info) {
        this.info = info;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static class Listener {
        public void onClick(RoomInfo info) {
        }
    }
}
