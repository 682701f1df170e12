/*
 * Maps FullSurfaceSingleView callbacks onto FullScreenPushActivity. Each handler runs the base
 * handler first, then one activity action: resetting position or touch focus, toggling the GL
 * surface view, or opening a user card or profile.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.view.View;

import com.bratetix.commonapp.widget.room.FullSurfaceSingleView;

class SingleViewListener extends FullSurfaceSingleView.Listener {

    final FullScreenPushActivity activity;

    SingleViewListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionReset() {
        super.onPositionReset();
        this.activity.resetPosition();
    }

    @Override
    public void onTouchReset() {
        super.onTouchReset();
        this.activity.resetTouchFocus();
    }

    @Override
    public void onSurfaceRefresh() {
        super.onSurfaceRefresh();
        this.activity.glSurfaceView.setVisibility(View.GONE);
        this.activity.glSurfaceView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUserClick(String text) {
        super.onUserClick(text);
        // Only a single string arrives here, so the second showUserCard argument is null, unlike
        // the online-user list, which also passes haoma.
        this.activity.showUserCard(text, null);
    }

    @Override
    public void onUserProfileClick(String userid) {
        super.onUserProfileClick(userid);
        // The user id goes in the second argument of showUserProfileById; the first is left null.
        this.activity.showUserProfileById(null, userid);
    }
}
