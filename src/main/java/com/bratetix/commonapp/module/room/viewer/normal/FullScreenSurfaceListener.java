/*
 * Maps gestures on the full-screen video surface to activity actions: touch reset and single tap
 * restore or clear touch state, a user tap opens that user's card without mic controls, and a PK
 * tap opens the PK dialog.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.view.View;

import com.bratetix.commonapp.widget.room.FullSurfaceSingleView;

class FullScreenSurfaceListener extends FullSurfaceSingleView.Listener {
    private final FullScreenPullActivity activity;

    FullScreenSurfaceListener(FullScreenPullActivity fullScreenPullActivity) {
        this.activity = fullScreenPullActivity;
    }

    @Override
    public void onTouchReset() {
        super.onTouchReset();
        this.activity.resetTouchPosition();
    }

    public void onSingleTap() {
        super.onSingleTap();
        activity.clearTouchEffect();
    }

    public void onUserClick(String userid) {
        super.onUserClick(userid);
        activity.showUserCardNoMic(userid, null);
    }

    public void onPkClick(String userid) {
        super.onPkClick(userid);
        activity.showPkDialog(null, userid);
    }

    public void onRefresh() {
        super.onRefresh();
        // Hiding and then showing in the same call leaves the surface visible, whatever its
        // earlier state.
        activity.glSurfaceView.setVisibility(View.GONE);
        activity.glSurfaceView.setVisibility(View.VISIBLE);
    }
}
