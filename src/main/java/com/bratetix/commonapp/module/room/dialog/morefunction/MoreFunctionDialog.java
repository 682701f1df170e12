/*
 * Menu dialog whose visible items and click routing depend on anchorMode and roomType, both read
 * when views are initialised and again on every click. A voice-room anchor sees only the voice
 * items, and taps there flip their selected state before the listener hears of them. A viewer sees
 * only the viewer items. Any other anchor keeps the layout's own visibility. In the non-voice
 * paths the dialog only reports taps, and the room writes toggle states back through the update
 * methods. Dismissal is forwarded to the listener as well.
 */
package com.bratetix.commonapp.module.room.dialog.morefunction;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * 直播间的更多功能菜单：每一项交给 listener，开关项的状态由界面回写
 */
public class MoreFunctionDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    /**
     * Every menu item. Each gets this dialog as its click listener, and the mode branches hide all
     * of them before showing their own subset.
     */
    private static final int[] ITEM_IDS = {R.id.tv_more_beauty, R.id.tv_more_beauty_setting, R.id.tv_more_mirror,
            R.id.tv_more_torch, R.id.tv_more_switch_camera, R.id.tv_more_mute, R.id.tv_more_shower, R.id.tv_more_anim,
            R.id.tv_more_effect, R.id.tv_more_game, R.id.tv_more_admin, R.id.tv_more_user, R.id.tv_more_link_mic,
            R.id.tv_more_link_video, R.id.tv_more_rank, R.id.tv_more_notice, R.id.tv_more_redpack,
            R.id.tv_more_room_setting, R.id.tv_more_paster, R.id.tv_more_sound};
    /**
     * 语音房主播的菜单项：静音、特效、声音、游戏
     */
    private static final int[] VOICE_ITEM_IDS = {R.id.tv_more_mute, R.id.tv_more_effect, R.id.tv_more_sound, R.id.tv_more_game};
    /**
     * 观众的菜单项：礼物特效、发红包
     */
    private static final int[] VIEWER_ITEM_IDS = {R.id.tv_more_effect, R.id.tv_more_redpack};
    /**
     * Kept so the viewer branch of onInitViews can re-apply it, because a call to
     * setLuxEffectEnabled made before the views exist finds no view to update.
     */
    private boolean luxEffectEnabled;

    private MoreFunctionMenuListener listener;
    /**
     * False means the viewer layout and click routing.
     */
    private boolean anchorMode;
    /**
     * 2：语音房
     */
    private int roomType;

    public MoreFunctionDialog(Context context) {
        super(context, R.style.TransDialog);
    }

    public void setListener(MoreFunctionMenuListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_more_function);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        initWindow(1, 0, Gravity.BOTTOM);
        if (isVoiceAnchor()) {
            for (int id : ITEM_IDS) {
                findViewById(id).setVisibility(View.GONE);
            }
            for (int id : VOICE_ITEM_IDS) {
                findViewById(id).setVisibility(View.VISIBLE);
            }
        } else if (!anchorMode) {
            for (int id : ITEM_IDS) {
                findViewById(id).setVisibility(View.GONE);
            }
            for (int id : VIEWER_ITEM_IDS) {
                findViewById(id).setVisibility(View.VISIBLE);
            }
            // Re-applies the stored effect state now that the effect view exists. Only the viewer
            // branch does this.
            updateEffectState(luxEffectEnabled);
        }
    }

    private boolean isVoiceAnchor() {
        // For example, anchorMode true with roomType 2 gives voice mode. roomType 1 gives the
        // general anchor menu. anchorMode false with roomType 2 still gives the viewer menu.
        return anchorMode && roomType == 2;
    }

    /**
     * 语音房主播：开关项先切换显示的状态，再交给 listener
     */
    private void onVoiceClick(View v) {
        int id = v.getId();
        // The game item opens another screen rather than toggling, so it is never marked selected.
        if (id != R.id.tv_more_game) {
            v.setSelected(!v.isSelected());
        }
        // The flip happens first, so the listener gets the new state. An unselected mute item that
        // is tapped becomes selected and calls onMuteChange(true). Effect and sound flip their
        // display but pass no value.
        if (id == R.id.tv_more_mute) {
            listener.onMuteChange(v.isSelected());
        } else if (id == R.id.tv_more_effect) {
            listener.onEffectToggle();
        } else if (id == R.id.tv_more_sound) {
            listener.onSoundToggle();
        } else if (id == R.id.tv_more_game) {
            dismiss();
            listener.onGameClick();
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        // Hidden items get the listener too. They can't be tapped while hidden, and onClick sorts
        // taps by mode.
        for (int id : ITEM_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // Dismissal is routed to this dialog's own onDismiss, which passes it on to the listener.
        setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener every tap is ignored, including the selected-state flips of voice
        // mode.
        if (listener == null) {
            return;
        }
        // Voice anchors use a separate set of callbacks, for example onMuteChange instead of
        // onMuteClick.
        if (isVoiceAnchor()) {
            onVoiceClick(v);
            return;
        }
        // This path changes no selected state. The room reports the result back through the update
        // methods. tv_more_sound has no branch here, so outside voice mode a tap on it does
        // nothing.
        int id = v.getId();
        if (id == R.id.tv_more_beauty) {
            listener.onBeautySwitchClick();
        } else if (id == R.id.tv_more_beauty_setting) {
            listener.onBeautySettingClick();
        } else if (id == R.id.tv_more_mirror) {
            listener.onMirrorClick();
        } else if (id == R.id.tv_more_torch) {
            listener.onTorchClick();
        } else if (id == R.id.tv_more_switch_camera) {
            listener.onSwitchCameraClick();
        } else if (id == R.id.tv_more_mute) {
            listener.onMuteClick();
        } else if (id == R.id.tv_more_shower) {
            listener.onShowerClick();
        } else if (id == R.id.tv_more_anim) {
            listener.onAnimSwitchClick();
        } else if (id == R.id.tv_more_effect) {
            listener.onEffectSwitchClick();
        } else if (id == R.id.tv_more_game) {
            // Game, admin and red-pack taps close the menu before calling out. The other items
            // leave it open, so their state can be updated in place.
            dismiss();
            listener.onGameListClick();
        } else if (id == R.id.tv_more_admin) {
            dismiss();
            listener.onAdminListClick();
        } else if (id == R.id.tv_more_user) {
            listener.onUserListClick();
        } else if (id == R.id.tv_more_link_mic) {
            listener.onLinkMicClick();
        } else if (id == R.id.tv_more_link_video) {
            listener.onLinkVideoClick();
        } else if (id == R.id.tv_more_rank) {
            listener.onRoomRankClick();
        } else if (id == R.id.tv_more_notice) {
            listener.onNoticeClick();
        } else if (id == R.id.tv_more_redpack) {
            dismiss();
            listener.onRedPackClick();
        } else if (id == R.id.tv_more_room_setting) {
            listener.onRoomSettingClick();
        } else if (id == R.id.tv_more_paster) {
            listener.onPasterClick();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void updateBeautyState(boolean on) {
        setItemSelected(R.id.tv_more_beauty, on);
    }

    public void updateMirrorState(boolean on) {
        setItemSelected(R.id.tv_more_mirror, on);
    }

    /**
     * 闪光灯只在后置摄像头可用
     */
    public void updateTorchState(boolean on, boolean frontCamera) {
        // The selected state is written even on the front camera. For example, on=false with
        // frontCamera=true leaves the item unselected and disabled.
        setItemSelected(R.id.tv_more_torch, on);
        TextView item = findViewById(R.id.tv_more_torch);
        if (item != null) {
            item.setEnabled(!frontCamera);
        }
    }

    public void updateMuteState(boolean on) {
        setItemSelected(R.id.tv_more_mute, on);
    }

    public void updateSoundState(boolean on) {
        setItemSelected(R.id.tv_more_sound, on);
    }

    public void updateShowerState(boolean on) {
        setItemSelected(R.id.tv_more_shower, on);
    }

    public void updateAnimState(boolean on) {
        setItemSelected(R.id.tv_more_anim, on);
    }

    public void updateEffectState(boolean on) {
        setItemSelected(R.id.tv_more_effect, on);
    }

    /**
     * The null check makes the update methods harmless when called before the content view is set,
     * or for an id the layout lacks.
     */
    private void setItemSelected(int id, boolean selected) {
        View item = findViewById(id);
        if (item != null) {
            item.setSelected(selected);
        }
    }

    /**
     * 各直播间按需覆盖的菜单回调
     */
    public static class MoreFunctionMenuListener {
        public void onBeautySwitchClick() {
        }

        public void onBeautySettingClick() {
        }

        public void onMirrorClick() {
        }

        public void onTorchClick() {
        }

        public void onSwitchCameraClick() {
        }

        public void onMuteClick() {
        }

        public void onShowerClick() {
        }

        public void onAnimSwitchClick() {
        }

        public void onEffectSwitchClick() {
        }

        public void onGameListClick() {
        }

        public void onBottomGameClick(GameItem item) {
        }

        public void onAdminListClick() {
        }

        public void onUserListClick() {
        }

        public void onLinkMicClick() {
        }

        public void onLinkVideoClick() {
        }

        public void onRoomRankClick() {
        }

        public void onNoticeClick() {
        }

        public void onRedPackClick() {
        }

        public void onRoomSettingClick() {
        }

        public void onPasterClick() {
        }

        public void onRoomPanelClick() {
        }

        public void onResetPlayerClick() {
        }

        public void onWebClick() {
        }

        public void onAudioSwitch(boolean on) {
        }

        public void onVideoSwitch(boolean on) {
        }

        public void onAutoPlaySwitch(boolean on) {
        }

        public void onMuteChange(boolean mute) {
        }

        public void onEffectToggle() {
        }

        public void onSoundToggle() {
        }

        public void onMusicClick() {
        }

        public void onGameClick() {
        }

        public void onSwitchChanged(boolean on) {
        }

        public void onGiftClick() {
        }

        public void onShieldGiftClick() {
        }

        public void onShieldEnterClick() {
        }

        public void onRechargeClick() {
        }

        public void onCloseClick() {
        }

        public void onDismiss() {
        }
    }
    /**
     * This is read again on every click, so changing it after init changes how taps are routed but
     * not which items are visible.
     */
    public void setAnchorMode(boolean anchorMode) {
        this.anchorMode = anchorMode;
    }
    /**
     * Only the value 2 changes behaviour, and only while anchorMode is true.
     */
    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }
    public void setSwipeEnabled(boolean p0) {
    }
    /**
     * The value is stored for the viewer init path and also applied at once if the effect view
     * already exists.
     */
    public void setLuxEffectEnabled(boolean p0) {
        luxEffectEnabled = p0;
        updateEffectState(p0);
    }
    public void setMicState(int p0) {
    }
    public void setLuxSoundEnabled(String p0) {
    }
    public void setMicMuted(boolean p0) {
    }
}
