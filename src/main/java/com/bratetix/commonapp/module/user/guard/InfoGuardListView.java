/*
 * Builds, in the constructor, a vertical layout with a row for guard avatars and, below it, a text
 * button. setIsSelf hides the button on the user's own profile. setIsGuard switches its label
 * between the open and renew strings. showGuards refills only the avatar row. Tapping the button
 * opens the guard screen for the room identified by the target user's haoma. setActivity and
 * setTartetUser supply the context for image loading and navigation, so they should be called
 * before use.
 */
package com.bratetix.commonapp.module.user.guard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

import lib.util.DisplayUtil;

/**
 * A row of the avatars of a user's guards, and for other users a button to become (or renew as)
 * one of them, which opens the guard screen of the user's room.
 */
public class InfoGuardListView extends LinearLayout implements View.OnClickListener {
    private Activity activity;
    private User targetUser;
    private LinearLayout avatarsLayout;
    private TextView guardButton;

    public InfoGuardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Avatars go into this inner row instead of the outer layout, so clearing them in
        // showGuards never removes the button.
        avatarsLayout = new LinearLayout(context);
        addView(avatarsLayout);
        guardButton = new TextView(context);
        // The button starts with the open label until setIsGuard says otherwise.
        guardButton.setText(R.string.room_mixuserlist_shouhu_kai);
        guardButton.setOnClickListener(this);
        addView(guardButton);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sets the user whose room the button opens; until it is set, taps do nothing.
     */
    public void setTartetUser(User user) {
        targetUser = user;
    }

    public void setIsSelf(boolean isSelf) {
        // GONE rather than INVISIBLE, so the hidden button takes no space under the avatars.
        guardButton.setVisibility(isSelf ? GONE : VISIBLE);
    }

    public void setIsGuard(boolean isGuard) {
        guardButton.setText(isGuard ? R.string.room_mixuserlist_shouhu_xu : R.string.room_mixuserlist_shouhu_kai);
    }

    public void showGuards(ArrayList<RoomUser> guards, int width) {
        // Only the avatar row is cleared, so the button and its label stay. A null list leaves the
        // row empty.
        avatarsLayout.removeAllViews();
        if (guards == null) {
            return;
        }
        int size = DisplayUtil.dip2px(40, getContext());
        // Avatars are 40 dp square. With a positive width, only whole avatars fit: for example,
        // 400 px at 120 px each gives 3. A width of 0 or less shows all guards.
        int count = width > 0 ? Math.min(guards.size(), width / size) : guards.size();
        for (int i = 0; i < count; i++) {
            ImageView avatarView = new ImageView(getContext());
            avatarsLayout.addView(avatarView, new LayoutParams(size, size));
            RoomUser guard = guards.get(i);
            // The avatar URL is built from the guard's userid and update_avatar_time.
            ImageLoader.loadImage(activity, avatarView, ApiConfig.getAvatarUrl(guard.userid, guard.update_avatar_time));
        }
    }

    @Override
    public void onClick(View v) {
        // Without a target user there is no room number to open, so the tap is ignored.
        if (targetUser == null) {
            return;
        }
        Intent intent = new Intent();
        // The target user's haoma is passed as the ROOMNUMBER extra to the screen opened through
        // the router.
        intent.putExtra("ROOMNUMBER", targetUser.haoma);
        ActivityRouter.of("KAISHOUHUACTIVITY").start(activity, intent);
    }
}
