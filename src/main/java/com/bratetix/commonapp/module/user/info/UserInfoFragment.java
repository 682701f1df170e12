/*
 * Fills a user profile page with that user's gifts and guards. The host supplies the id through
 * setUserId, the User through setUserInfo and a PullLayout through setPullLayout. setUserInfo
 * configures each list view that exists and starts its load. Results come as EventBus events on
 * the main thread: UserGiftPhotoData is matched on the user id, and GuardListData is matched by
 * comparing the User's haoma with the event's roomnumber. Selection hooks point the pull layout at
 * this page's scroll view or finish a pull in progress, and tapping the gift list opens the gift
 * list route.
 */
package com.bratetix.commonapp.module.user.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.base.BaseUserFragment;
import com.bratetix.commonapp.module.gift.GiftLoader;
import com.bratetix.commonapp.module.user.gift.InfoGiftListView;
import com.bratetix.commonapp.module.user.gift.UserGiftPhotoData;
import com.bratetix.commonapp.module.user.guard.InfoGuardListView;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserListHelper;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.user.User;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoFragment extends BaseUserFragment {

    private InfoGuardListView guardListView;
    private InfoGiftListView giftListView;
    private String userId;
    private RoomUserListHelper guardLoader;
    private GiftLoader giftLoader;
    private PullLayout pullLayout;
    private View contentView;
    private User user;
    private NestedScrollView scrollView;

    @Override
    public void setParentView(View v) {
        super.setParentView(v);
        contentView = v;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        scrollView = (NestedScrollView) findView(R.id.scrollview);
        giftListView = (InfoGiftListView) findView(R.id.ugfitListView);
        guardListView = (InfoGuardListView) findView(R.id.ugListView);
    }


    @Override
    public void setUserId(String userid) {
        super.setUserId(userid);
        // Kept locally for filtering gift events, for the click intent and for the self check in
        // setUserInfo.
        this.userId = userid;
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_userguard);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // The listener is attached only when the gift list view was found.
        if (giftListView != null) {
            giftListView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ugfitListView) {
            Intent intent = new Intent();
            // USERID is the same extra key that UserGiftListActivity reads.
            intent.putExtra("USERID", userId);
            ActivityRouter.of("USERGIFTLISTACTIVITY").start(getActivity(), intent);
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and kept until onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftListResult(UserGiftPhotoData data) {
        // Gift results are ignored while the page is not visible; guard results have no such
        // check.
        if (!isVisible) {
            return;
        }
        if (userId.equals(data.userid)) {
            if (giftListView != null) {
                // The view's current width is passed along with the gifts.
                giftListView.showGifts(data.gifts, giftListView.getWidth());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardListResult(GuardListData data) {
        // Needs user to have been set by setUserInfo, because guards are matched by room number
        // and not by user id.
        if (user.haoma.equals(data.roomnumber)) {
            if (guardListView != null) {
                guardListView.setIsGuard(data.isGuard);
                guardListView.showGuards(data.list, guardListView.getWidth());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onRefreshPage() {
        super.onRefreshPage();
    }

    @Override
    public void onUnselected() {
        super.onUnselected();
        if (pullLayout != null) {
            // Ends any pull in progress when the page loses selection.
            pullLayout.finishPull();
        }
    }

    @Override
    public void onSelected() {
        super.onSelected();
        if (pullLayout != null && scrollView != null) {
            // Gives the shared pull layout this page's scroll view to follow while the page is
            // selected.
            pullLayout.setPullableView(scrollView);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @Override
    public void setUserInfo(User user) {
        super.setUserInfo(user);
        // A null user leaves the previously stored user and the views unchanged.
        if (user == null) {
            return;
        }
        this.user = user;
        if (guardListView != null) {
            guardListView.setTartetUser(this.user);
            guardListView.setActivity(getActivity());
            // isSelf is true when the profile's id equals the logged-in user's id from UserCache.
            guardListView.setIsSelf(userId.equals(UserCache.getInstance().getCache().userid));
            // Loads happen only once the views exist. Otherwise afterOnCreate repeats this call later.
            loadGuards();
        }
        if (giftListView != null) {
            giftListView.setActivity(getActivity());
            loadGifts();
        }
    }

    private void loadGifts() {
        if (giftLoader == null) {
            // Needs the fragment attached, since getActivity supplies the application context;
            // after that the loader is reused.
            giftLoader = new GiftLoader(getActivity().getApplication());
        }
        giftLoader.loadUserGifts(userId);
    }

    private void loadGuards() {
        if (guardLoader == null) {
            guardLoader = new RoomUserListHelper(getActivity().getApplication());
        }
        // The GuardListData result is matched in onGuardListResult against this same haoma.
        guardLoader.requestShouHuList(user.haoma);
    }

    @Override
    public void setPullLayout(PullLayout pullLayout) {
        super.setPullLayout(pullLayout);
        this.pullLayout = pullLayout;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // If the page was selected before its views existed, onSelected is run again so the pull
        // layout gets the scroll view.
        if (selected) {
            onSelected();
        }
        // If no user has been set yet, this returns at once.
        setUserInfo(user);
    }
}
