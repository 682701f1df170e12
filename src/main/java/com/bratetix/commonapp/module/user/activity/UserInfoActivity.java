/*
 * Shows another user's profile: a header of cover, avatar, name and fan count, over a
 * UserInfoFragment placed in fl_content. A User passed in the intent is bound at once, then
 * UserActionHelper requests the detail, tagged with this activity's hash code. The reply comes
 * back as OtherUserData on the EventBus, and only a reply with that hash code and the same userid
 * rebinds the header.
 */
package com.bratetix.commonapp.module.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.module.user.info.UserInfoFragment;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.user.AvatarView;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Another user's profile: the header from v5/users/detail, and below it the UserInfoFragment tab
 * with the user's gifts and guards. The user id comes from the "USERID" extra.
 */
public class UserInfoActivity extends BaseRouterActivity {

    private ImageView backView;
    private ImageView coverView;
    private AvatarView avatarView;
    private TextView nameView;
    private TextView fanNumView;
    private ImageView privateView;
    PullLayout pullLayout;

    /**
     * Required: afterOnCreate closes the screen when it is null or empty.
     */
    private String userId;
    /**
     * Cover from THISCOVER; once it is filled from live_banner it stays set, so later binds keep
     * that first cover.
     */
    private String coverUrl;
    /**
     * True when opened from the chat with this user; the private button then just closes this
     * screen.
     */
    private boolean fromChat;
    /**
     * Shown user; it starts from the USERINFO extra, may be null, and is replaced by each matching
     * detail reply.
     */
    private User user;
    private UserActionHelper userActionHelper;
    UserInfoFragment infoFragment;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        userId = intent.getStringExtra("USERID");
        coverUrl = intent.getStringExtra("THISCOVER");
        user = (User) intent.getSerializableExtra("USERINFO");
        fromChat = intent.getBooleanExtra("ISFROMCHAT", false);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_userinfo);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = findViewById(R.id.iv_back);
        coverView = findViewById(R.id.iv_cover);
        avatarView = findViewById(R.id.avatarView);
        nameView = findViewById(R.id.tv_name);
        fanNumView = findViewById(R.id.tv_fannum);
        privateView = findViewById(R.id.iv_private);
        pullLayout = findViewById(R.id.pullLayout);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        privateView.setOnClickListener(this);
        pullLayout.setPullListener(new UserInfoPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opened from the chat with this user, the chat is already under this screen.
            case R.id.iv_private:
                // This check runs first, so a private chat with oneself is refused even when the
                // screen was opened from a chat.
                if (userId.equals(UserCache.getInstance().getCache().userid)) {
                    showToast(getResources().getString(R.string.private_self_tip));
                    return;
                }
                if (fromChat) {
                    finish();
                    return;
                }
                Intent chatintent = new Intent();
                chatintent.putExtra("USERID", userId);
                ActivityRouter.of("CHATACTIVITY").start(this, chatintent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Without a user id nothing can be loaded, so the screen closes before the fragment is
        // added.
        if (StringUtil.isEmptyOrNull(userId)) {
            finish();
            return;
        }
        // The fragment gets the id and the pull layout, and is selected, before the transaction
        // adds it.
        infoFragment = new UserInfoFragment();
        infoFragment.setUserId(userId);
        infoFragment.setParentView(pullLayout);
        infoFragment.setPullLayout(pullLayout);
        infoFragment.onSelected();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, infoFragment).commit();
        // Binding first shows the intent's user, if any, at once; loading then asks the server for
        // fresh data.
        bindUserInfo();
        loadUserInfo();
    }

    final void loadUserInfo() {
        if (userActionHelper == null) {
            userActionHelper = new UserActionHelper(getApplication());
        }
        // Tags the request with this activity's hash code, which onUserInfoResult compares to
        // ignore replies meant for other callers.
        userActionHelper.setCallerHashCode(hashCode());
        userActionHelper.requestUserDetailByIdSimple(userId);
    }

    /**
     * A cover passed in the intent wins over the user's live_banner.
     */
    private void bindUserInfo() {
        if (user == null) {
            return;
        }
        if (StringUtil.isEmptyOrNull(coverUrl)) {
            coverUrl = user.live_banner;
        }
        ImageLoader.loadImage(this, coverView, ApiConfig.getImageUrl(coverUrl));
        avatarView.setAvatarUrl(ApiConfig.getAvatarUrl(user.id, user.update_avatar_time));
        avatarView.setGuiZuLevel(user.guizhu);
        avatarView.setVipInfo(user.vip_util, user.viplevel);
        nameView.setText(user.nickname);
        fanNumView.setText(user.fans_num);
        // The fragment exists by now: afterOnCreate creates it before the first bind and before
        // any request.
        infoFragment.setUserInfo(user);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData userData) {
        // Replies are dropped while isActive is false or when they carry another caller's hash
        // code.
        if (!isActive || userData.hashCode != hashCode()) {
            return;
        }
        // The pull ends for any reply accepted above, including one whose user is null.
        pullLayout.finishPull();
        // A reply for a different userid, or one with no data, keeps the current header.
        if (userId.equals(userData.userid) && userData.user != null) {
            user = userData.user;
            bindUserInfo();
        }
    }
}
