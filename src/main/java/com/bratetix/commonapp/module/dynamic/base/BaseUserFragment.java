package com.bratetix.commonapp.module.dynamic.base;

import android.view.View;

import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.ui.BaseCommonActivity;

import lib.pulllayout.PullLayout;

/**
 * A tab of a user's profile page. The host hands it the user id, the user once loaded, its own
 * view and pull layout, and tells it when the tab is selected or left.
 */
public abstract class BaseUserFragment extends BaseCommonActivity {
    protected String userid;
    protected User userInfo;
    protected View parentView;
    protected PullLayout pullLayout;
    protected boolean selected;
    protected boolean isVisible;

    public void setParentView(View v) {
        parentView = v;
    }

    public void setUserId(String userid) {
        this.userid = userid;
    }

    public void setUserInfo(User user) {
        userInfo = user;
    }

    public void setPullLayout(PullLayout pullLayout) {
        this.pullLayout = pullLayout;
    }

    @Override
    public void onSelected() {
        selected = true;
    }

    public void onUnselected() {
        selected = false;
    }

    public void onRefreshPage() {
    }

    @Override
    protected void onVisible() {
        isVisible = true;
    }

    @Override
    protected void onInvisible() {
        isVisible = false;
    }
}
