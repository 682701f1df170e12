/*
 * A compound view that inflates its own layout into itself and fills the avatar, nickname and
 * follow views from a RoomInfo. Taps on the avatar or the follow view go through one onClick to an
 * optional callback; until setListener is called, taps are dropped.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.FollowView;

/**
 * 视频房间主播头像：头像、昵称、关注
 */
public class VideoAnchorAvatar extends LinearLayout implements View.OnClickListener {
    private AvatarView avatarView;
    private TextView nickView;
    private FollowView followView;
    private VideoAnchorAvatarCallback listener;

    public VideoAnchorAvatar(Context context) {
        this(context, null);
    }

    public VideoAnchorAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the layout becomes this LinearLayout's children, so the
        // findViewById calls below search it and must run after this inflate.
        LayoutInflater.from(context).inflate(R.layout.view_video_anchor_avatar, this, true);
        avatarView = (AvatarView) findViewById(R.id.anchor_avatar_view);
        nickView = (TextView) findViewById(R.id.anchor_nick_view);
        followView = (FollowView) findViewById(R.id.anchor_follow_view);
        avatarView.setOnClickListener(this);
        followView.setOnClickListener(this);
    }

    public void setListener(VideoAnchorAvatarCallback listener) {
        this.listener = listener;
    }

    public void setUserInfo(RoomInfo roomInfo) {
        // The URL comes from ApiConfig, built from both the user id and update_avatar_time.
        avatarView.setAvatarUrl(ApiConfig.getAvatarUrl(roomInfo.userid, roomInfo.update_avatar_time));
        nickView.setText(roomInfo.nickname);
        followView.setData(roomInfo.isFav());
        // 已关注时不再显示关注按钮
        followView.setVisibility(roomInfo.isFav() ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Identity checks against the two views; a click from any other view is ignored.
        if (v == avatarView) {
            listener.onAvatarClick();
        } else if (v == followView) {
            listener.onFollowClick();
        }
    }

    /**
     * Both methods are empty, so a subclass overrides only the events it needs.
     */
    public static class VideoAnchorAvatarCallback {
        public void onAvatarClick() {
        }

        public void onFollowClick() {
        }
    }
}
