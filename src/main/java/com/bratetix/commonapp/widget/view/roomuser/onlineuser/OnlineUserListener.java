/*
 * Empty callbacks for a room user list or panel: a caller passes an anonymous subclass, overrides
 * only the events it needs, and every method it leaves alone does nothing.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

import com.bratetix.commonapp.pojo.user.User;

/**
 * 房间用户列表/面板的回调，默认什么也不做，使用者按需重写
 */
public class OnlineUserListener {
    /**
     * onUserClick has two overloads, one taking a user id string and one a User; a subclass must
     * override the one its caller actually invokes.
     */
    public void onUserClick(String userid) {
    }

    public void onUserClick(User user) {
    }

    public void onUserProfileClick(User user) {
    }

    public void onRemoveUser(User user) {
    }

    public void onInviteUser(User user) {
    }

    public void onEndLianMai(User user) {
    }

    public void onConnect(User user) {
    }

    public void onDisconnect(User user) {
    }

    public void onVote(User user) {
    }

    public void onRankClick() {
    }

    public void onOpen() {
    }

    public void onClose() {
    }

    public void onDrag(float offset) {
    }

    public void onHidden() {
    }

    public void onTabSelected() {
    }

    public void onOpenShouHu() {
    }

    public void onOpenGuiZu() {
    }
}
