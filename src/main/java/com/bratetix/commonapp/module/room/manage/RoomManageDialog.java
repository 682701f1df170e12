/*
 * Bottom-anchored dialog opened for one user through show(String, boolean), which stores the
 * target before showing. Each of the six actions closes the dialog and calls the matching callback
 * method; the three per-user actions pass the stored user, and the three room-wide actions take no
 * arguments.
 */
package com.bratetix.commonapp.module.room.manage;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * 房间管理：对一个用户踢出/设管理/禁言，及房间的管理员、黑名单和重置
 */
public class RoomManageDialog extends BaseDialog {

    private RoomControlCallback listener;
    private String srcUserId;
    /**
     * Current mute state of the target user, passed unchanged to onMuteClick so the callback
     * decides the new state.
     */
    private boolean muted;

    public RoomManageDialog(Context context) {
        super(context, R.style.TransDialog);
    }

    public void setListener(RoomControlCallback listener) {
        this.listener = listener;
    }

    /**
     * 对 srcUserId 打开，muted 为该用户当前是否被禁言
     */
    public void show(String srcUserId, boolean muted) {
        // Stored before show(), so the values are in place when a click arrives; a plain show()
        // reuses the previous target, or null and false on first use.
        this.srcUserId = srcUserId;
        this.muted = muted;
        show();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_room_manage);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        findViewById(R.id.tv_manage_kick).setOnClickListener(this);
        findViewById(R.id.tv_manage_set_admin).setOnClickListener(this);
        findViewById(R.id.tv_manage_mute).setOnClickListener(this);
        findViewById(R.id.tv_manage_admin_list).setOnClickListener(this);
        findViewById(R.id.tv_manage_black_list).setOnClickListener(this);
        findViewById(R.id.tv_manage_reset).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses before the listener check, so every click closes the dialog even with no
        // listener.
        dismiss();
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_manage_kick) {
            listener.onKickClick(srcUserId);
        } else if (id == R.id.tv_manage_set_admin) {
            listener.onSetAdminClick(srcUserId);
        } else if (id == R.id.tv_manage_mute) {
            listener.onMuteClick(srcUserId, muted);
        } else if (id == R.id.tv_manage_admin_list) {
            listener.onAdminListClick();
        } else if (id == R.id.tv_manage_black_list) {
            listener.onBlackListClick();
        } else if (id == R.id.tv_manage_reset) {
            listener.onResetClick();
        }
    }

    public static class RoomControlCallback {
        public void onResetClick() {
        }

        public void onKickClick(String srcUserId) {
        }

        public void onSetAdminClick(String srcUserId) {
        }

        public void onMuteClick(String srcUserId, boolean isOn) {
        }

        public void onAdminListClick() {
        }

        public void onBlackListClick() {
        }
    }
}
