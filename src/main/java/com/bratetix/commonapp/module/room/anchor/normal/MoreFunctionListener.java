/*
 * Menu callback for the anchor's "more functions" dialog. Each menu action maps to one activity
 * operation, a room command, or a page opened through ActivityRouter. Toggles change activity
 * state first, then read the new state back into moreFunctionDialog so its switches match. Room
 * commands go to RoomService when it is running and to roomConnection when it is set. Actions that
 * start link-mic or reset play return early while isActivityBlocked() is true.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonbase.config.UrlBuilder;

class MoreFunctionListener extends MoreFunctionDialog.MoreFunctionMenuListener {
    final FullScreenPushActivity activity;

    MoreFunctionListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBottomGameClick(GameItem item) {
        super.onBottomGameClick(item);
        // The bottom game opens with the item's http_address and the size from getGameHW().
        activity.openBottomGame(item.http_address, item.getGameHW());
    }

    @Override
    public void onAdminListClick() {
        super.onAdminListClick();
        //显示管理员列表
        activity.showAdminUserList();
    }

    @Override
    public void onAnimSwitchClick() {
        super.onAnimSwitchClick();
        // The toggle inverts whatever the view reports. The toast and the dialog switch then read
        // the value back, so all three agree after the click.
        activity.luxGiftView.setAnimEnabled(!activity.luxGiftView.isAnimEnabled());
        if (activity.luxGiftView.isAnimEnabled()) {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_13));
        } else {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_14));
        }
        activity.moreFunctionDialog.updateAnimState(activity.luxGiftView.isAnimEnabled());//更新
    }

    @Override
    public void onBeautySwitchClick() {
        super.onBeautySwitchClick();
        activity.toggleBeauty();
        // The beauty switch shows isBeautyOn() as read after the toggle, not the value from before
        // the click.
        activity.moreFunctionDialog.updateBeautyState(activity.isBeautyOn());
    }

    @Override
    public void onBeautySettingClick() {
        super.onBeautySettingClick();
        activity.showBeautyDialog();
    }

    @Override
    public void onSwitchCameraClick() {
        super.onSwitchCameraClick();
        activity.switchCamera();
    }

    @Override
    public void onRoomPanelClick() {
        super.onRoomPanelClick();
        activity.roomPanel.show(activity, activity.roomNumber);
    }

    @Override
    public void onGameListClick() {
        super.onGameListClick();
        activity.showGameDialog();
    }

    @Override
    public void onEffectSwitchClick() {
        super.onEffectSwitchClick();
        activity.luxGiftView.setEffectEnabled(!activity.luxGiftView.isEffectEnabled());
        if (activity.luxGiftView.isEffectEnabled()) {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_11));
        } else {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_12));
        }
        activity.moreFunctionDialog.updateEffectState(activity.luxGiftView.isEffectEnabled());//更新
    }

    @Override
    public void onTorchClick() {
        super.onTorchClick();
        activity.toggleTorch();
        // After the torch toggle, the dialog is given the muted state and front-camera flag, not a
        // torch flag. Its torch switch is derived from those two.
        activity.moreFunctionDialog.updateTorchState(activity.isMutedState(), activity.isFrontCamera());
    }

    @Override
    public void onResetPlayerClick() {
        super.onResetPlayerClick();
        // While the activity is blocked, the reset is skipped and pageIndex is left unchanged.
        if (activity.isActivityBlocked()) {
            return;
        }
        // pageIndex is set to 1 before the reset. PkResultListener reads this field: 1 sends
        // friend-PK messages, any other value sends PK invites.
        activity.pageIndex = 1;
        activity.resetPlayerState();
    }

    @Override
    public void onUserListClick() {
        super.onUserListClick();
        //show user panel
        activity.showUserDialog();
    }

    @Override
    public void onLinkMicClick() {
        super.onLinkMicClick();
        if (activity.isActivityBlocked()) {
            return;
        }
        if (RoomService.isRunning()) {
            RoomService.getInstance().requestLinkMic();
        }
        if (activity.roomConnection != null) {
            activity.roomConnection.requestLinkMic();
        }
    }

    @Override
    public void onMirrorClick() {
        super.onMirrorClick();
        activity.toggleMirror();
        activity.moreFunctionDialog.updateMirrorState(activity.isMirror());
    }

    @Override
    public void onNoticeClick() {
        super.onNoticeClick();
        activity.openNoticeEdit();
    }

    @Override
    public void onRoomRankClick() {
        super.onRoomRankClick();
        // Opening the rank dialog sets pageIndex to 0, which switches later PK confirmations to
        // the invite path.
        activity.pageIndex = 0;
        activity.showRoomRankDialog();
    }

    @Override
    public void onPasterClick() {
        super.onPasterClick();
        Intent intent = new Intent();
        String url = ApiConfig.baseUrl + "/iumobile/h5/templates/paster.html";
        // The paster page URL is built from ApiConfig.baseUrl plus a fixed path, then given the
        // cached token and the room number by UrlBuilder. It is passed to the web activity as the
        // "URL" extra.
        url = UrlBuilder.buildUrl(url, UserCache.getInstance().getCache().token, activity.roomNumber);
        intent.putExtra("URL", url);
        ActivityRouter.of("WEBACTIVITY").start(activity, intent);
    }

    @Override
    public void onMuteClick() {
        super.onMuteClick();
        // The mute switch is locked only when both hold: shoufei_type is "2" and payMode is true.
        // In that case a warning is shown and nothing is toggled.
        if ("2".equals(activity.roomInfo.shoufei_type)) {
            if (activity.payMode) {
                activity.showWarning(activity.getResources().getString(R.string.shoufei_mode_bunengguan));
                return;
            }
        }
        activity.toggleMute();
        activity.moreFunctionDialog.updateMuteState(activity.isMutedState());
    }

    @Override
    public void onShowerClick() {
        super.onShowerClick();
        activity.toggleShower();
        // The shower switch is refreshed from hasRoomPassword(), so its displayed state follows
        // whether the room has a password.
        activity.moreFunctionDialog.updateShowerState(activity.hasRoomPassword());
    }

    @Override
    public void onRedPackClick() {
        super.onRedPackClick();
        activity.showRedPack();
    }

    @Override
    public void onRoomSettingClick() {
        // Only an admin or the owner gets the settings page, with title, intro and room number as
        // extras. Unlike the other overrides, this one does not call its super method.
        if (activity.isCurrentUserAdmin() || activity.isCurrentUserOwner()) {
            Intent intent = new Intent();
            intent.putExtra("SHOWTITLE", activity.roomInfo.getRoomTitle());
            intent.putExtra("ROOMPROFILE", activity.roomInfo.room_intro);
            intent.putExtra("ROOMNUMBER", activity.roomNumber);
            ActivityRouter.of("ROOMSETTINGACTIVITY").start(activity, intent);
        }
    }

    @Override
    public void onLinkVideoClick() {
        super.onLinkVideoClick();
        if (activity.isActivityBlocked()) {
            return;
        }
        if (RoomService.isRunning()) {
            RoomService.getInstance().requestLinkVideo();
        }
        if (activity.roomConnection != null) {
            activity.roomConnection.requestLinkVideo();
        }
    }

    @Override
    public void onWebClick() {
        super.onWebClick();
        activity.showWebDialog();
    }

    @Override
    public void onAudioSwitch(boolean b) {
        super.onAudioSwitch(b);
        if (b) {
            // Both the helper's local audio and its streamer are unmuted or muted together, so the
            // two stay in step.
            activity.agoraHelper.muteLocalAudio(false);
            activity.agoraHelper.getStreamer().setMuteAudio(false);
        } else {
            //关闭语音
            activity.agoraHelper.muteLocalAudio(true);
            activity.agoraHelper.getStreamer().setMuteAudio(true);
        }
    }

    @Override
    public void onVideoSwitch(boolean b) {
        super.onVideoSwitch(b);
        // videoEnabled is written before initRoomController(), so the controller is set up with
        // the new value.
        activity.videoEnabled = b;
        activity.initRoomController();
    }

    @Override
    public void onAutoPlaySwitch(boolean b) {
        super.onAutoPlaySwitch(b);
        activity.autoPlay = b;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }
}
