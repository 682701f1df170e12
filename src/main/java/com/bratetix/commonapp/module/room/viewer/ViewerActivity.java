/*
 * Abstract base for viewer room screens that turns RoomActivity's lifecycle steps into room hooks
 * and declares empty room-event callbacks for subclasses to override. afterOnCreate runs the
 * parent step first and then afterRoomInit, and afterOnResume likewise ends with onRoomResume, so
 * each subclass hook runs after the parent's setup. A screen may also hold its own RoomService in
 * roomService; listeners in this package call the singleton service, and they also call this field
 * when it is non-null.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.pojo.room.RoomAdv;
import com.bratetix.live.entity.MicValueInfo;
import com.bratetix.live.entity.RoomTopUser;

import java.util.ArrayList;

import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;

/**
 * 观众房间基类
 */
public abstract class ViewerActivity extends RoomActivity {

    /**
     * 界面自己持有的房间连接，未设置时只用 RoomService
     */
    public RoomService roomService;

    /**
     * 视频房间（点评视频），子类在 onCreate 之前设置
     */
    protected boolean videoMode;

    /**
     * 房间内容所在的界面
     */
    protected View roomView;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        super.afterOnCreate(savedInstanceState);
        afterRoomInit();
    }

    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        onRoomResume();
    }

    /**
     * Empty by default, so an override needs no super call.
     */
    protected void afterRoomInit() {
    }

    protected void onRoomResume() {
    }

    /**
     * Only stores the view; nothing here adds it to a layout.
     */
    protected void bindRoomView(View roomView) {
        this.roomView = roomView;
    }

    // 房间事件的钩子，由观看界面按需覆盖

    public void onAnchorBack() {
    }

    /**
     * This hook and every one below do nothing here, so a subclass overrides only the events it
     * handles.
     */
    public void onAnchorLeave() {
    }

    protected void onPlayStarted() {
    }

    protected void onRoomInfoLoaded() {
    }

    protected void onRoomJoined() {
    }

    protected void onUserLeave2(String userid) {
    }

    protected void onViewsCreated() {
    }

    public void onAvatarChanged(String avatar) {
    }

    public void onGuiZuNumChanged(String guizunum) {
    }

    public void onLeaveRoomMode() {
    }

    public void onLinkMicEnd() {
    }

    public void onMarryChooserStatus(ArrayList<Boolean> chooserStatuses) {
    }

    public void onMarryOver() {
    }

    public void onMarryReady() {
    }

    public void onMarryStart() {
    }

    public void onMicClosed(String userid) {
    }

    public void onMicInvite(String from_userid) {
    }

    public void onMicMuteChanged(String userNumber, boolean isMute) {
    }

    public void onMicOpened(String userid) {
    }

    public void onMicStatusChanged(String userNumber, String vediourl, boolean isExist) {
    }

    public void onMicValue(MicValueInfo micValueInfo) {
    }

    public void onPayEnd() {
    }

    public void onPrepareTeamPk() {
    }

    public void onRoomAdvs(ArrayList<RoomAdv> roomadvs) {
    }

    public void onRoomEnd() {
    }

    public void onRoomInfoRequest() {
    }

    public void onRoomTopUsers(ArrayList<RoomTopUser> topUserList) {
    }

    public void onShouHuListChanged() {
    }

    public void onShouHuNumChanged(String shouhunum) {
    }

    public void onStopLive() {
    }

    public void onTeamPkOver() {
    }

    public void onViewNumChanged(String viewnum) {
    }

    public void onZhuChiPush(String zhuchipushurl) {
    }

    public void refreshDayTaskFloat() {
    }
}
