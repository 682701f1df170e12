/*
 * A slide-out panel that lists users for the liveId and actId given to setParams, ten per page,
 * with the user named by ingHaoma pinned in a separate item. register must run before any load,
 * since the adapter and loader are built from its activity and results arrive only as
 * XuanJueUserListData events. hidePanel, pull-to-refresh, a non-null setIngUser and vote events
 * all reload from page 0; a result is applied only when its hashCode matches this view's.
 */
package com.bratetix.commonapp.module.room.xuanjue;

import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.search.UserListAdapter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.helper.user.UserProfileNavigator;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XuanJueUserListView extends ConstraintLayout implements View.OnClickListener {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    private View pullButton;
    private View pushButton;
    private View hideButton;
    private TextView waitTitle;
    private XuanJueItemUser userItem;
    private MyRecyclerView recyclerView;
    private PullLayout pullLayout;
    /**
     * LEFT or RIGHT from the view's styleable attribute, RIGHT by default; given to the adapter
     * and to the pinned user item.
     */
    private int mode;
    private String actId;
    private String liveId;
    private Activity activity;
    /**
     * Haoma of the user pinned in userItem; when set, the first-page request includes it.
     */
    private String ingHaoma;
    /**
     * Built on the first load; until then loadMore returns without requesting, so paging cannot
     * start before a refresh.
     */
    private UserProfileNavigator userLoader;

    private ArrayList<User> users;
    private UserListAdapter userAdapter;
    private LoadMoreListener adapterListener;
    private OnlineUserListener userListener;

    /**
     * Translation captured at inflation; showPanel animates back to it while hidePanel animates to
     * 0.
     */
    private float originX = 0;
    private final int startIndex = 0;
    private final int pageSize = 10;
    private int page = startIndex;

    public XuanJueUserListView(Context context) {
        super(context);
        initView();
    }

    public XuanJueUserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initView();
    }

    public XuanJueUserListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initView();
    }

    public XuanJueUserListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.XuanJueUserListView, defStyleAttr, defStyleRes);
        mode = ta.getInteger(0, RIGHT);
        ta.recycle();
    }


    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_xuanjue_more_user, this, true);
        pullButton = root.findViewById(R.id.pull);
        pushButton = root.findViewById(R.id.push);
        hideButton = root.findViewById(R.id.hide);
        userItem = (XuanJueItemUser) root.findViewById(R.id.usering);
        waitTitle = root.findViewById(R.id.tv_title_wait);
        pullLayout = root.findViewById(R.id.pullView);
        recyclerView = root.findViewById(R.id.rv_list);

        // Read after the constructors applied any layout attributes and before any animation, so
        // it holds the starting translation.
        originX = getTranslationX();


        pullButton.setOnClickListener(this);
        pushButton.setOnClickListener(this);
        hideButton.setOnClickListener(this);
        pullLayout.setPullListener(new UserListPullListener(XuanJueUserListView.this));

        // ingHaoma is still null at this point, so the String overload only clears the pinned item
        // and loads nothing.
        setIngUser(ingHaoma);
    }


    /**
     * The adapter is built once, on the first load, with the mode and listener current then;
     * load-more is switched off again on every call.
     */
    private void initAdapter() {

        if (users == null) {
            users = new ArrayList<>();
        }
        if (userAdapter == null) {
            userAdapter = new UserListAdapter(activity);
            userAdapter.setListType(81);
            userAdapter.setList(users);
            userAdapter.setRecyclerView(recyclerView);
            userAdapter.setMode(mode);
            userAdapter.setUserListener(userListener);
            userAdapter.setLoadMoreListener(createAdapterListener());
            userAdapter.init();
        }
        userAdapter.setLoadMoreEnabled(false);
    }

    final void loadMore() {
        if (userLoader == null) {
            return;
        }
        // The next page comes from getNextPage given the users already held and pageSize.
        page = UserProfileNavigator.getNextPage(users, pageSize);
        loadUsers();
    }

    private LoadMoreListener createAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new UserLoadMoreListener(XuanJueUserListView.this);
        }
        return adapterListener;
    }

    private void loadUsers() {
        initAdapter();

        if (userLoader == null) {
            userLoader = new UserProfileNavigator(activity.getApplication());
        }
        userLoader.setHashCode(hashCode());
        // the first page also asks for the user given by ingHaoma
        if (page == startIndex && !StringUtil.isEmptyOrNull(ingHaoma)) {
            userLoader.loadUsersWithHaoma(page, pageSize, liveId, actId, ingHaoma);
        } else {
            userLoader.loadUsers(page, pageSize, liveId, actId);
        }
    }


    /**
     * Reached from pull-to-refresh, hidePanel, setIngUser with a haoma and vote events; each
     * starts over at page 0.
     */
    final void refreshUsers() {
        page = startIndex;
        loadUsers();
    }

    public void showPanel() {
        pullButton.setVisibility(VISIBLE);
        pushButton.setVisibility(INVISIBLE);
        hideButton.setVisibility(INVISIBLE);
        animate().translationX(originX).start();
    }

    public void unregisterEventBus() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    /**
     * Shows the push and hide buttons, slides to translation 0 and reloads the list from page 0
     * every time.
     */
    public void hidePanel() {
        pullButton.setVisibility(INVISIBLE);
        pushButton.setVisibility(VISIBLE);
        hideButton.setVisibility(VISIBLE);
        animate().translationX(0).start();
        refreshUsers();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pull:
                hidePanel();
                break;
            case R.id.push:
            case R.id.hide:
                showPanel();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXuanJueVoteEvent(XuanJueVoteEvent event) {
        refreshUsers();
    }

    public void register(Activity activity) {
        this.activity = activity;
        EventBus.getDefault().register(this);
    }

    /**
     * Handles only results tagged with this view's hashCode; the pinned item is filled only when
     * the result's lianmai_user has the haoma last set, so a result for an earlier haoma leaves it
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYinXiangUserEvent(XuanJueUserListData result) {
        if (result.hashCode == hashCode()) {
            if (result.lianmai_user != null && ingHaoma != null && ingHaoma.equals(result.lianmai_user.haoma)) {
                setIngUser(result.lianmai_user);
            }
            waitTitle.setText(String.format(getResources().getString(R.string.xuanjue_users_wait_title), result.totalNum));
            // userAdapter exists here because loadUsers builds it before any request carries this
            // hashCode.
            userAdapter.handleResult(pullLayout, users, page, pageSize, startIndex, result.users);
        }
    }

    /**
     * topMargin is in pixels, so a dp value has to be converted before it is passed.
     */
    public void setActPullTop(int topDp) {
        LayoutParams layoutParams = (LayoutParams) pullButton.getLayoutParams();
        layoutParams.topMargin = topDp;
        pullButton.setLayoutParams(layoutParams);
    }

    /**
     * A null haoma clears the pinned item at once and requests nothing.
     */
    public void setIngUser(String ingHaoma) {
        this.ingHaoma = ingHaoma;
        if (ingHaoma == null) {
            userItem.setUserInfo(null);
        } else {
            refreshUsers();//加载到之后再显示 user.lianmai_user
        }

    }

    /**
     * Sets the item's current flag, mode, vote tickets and listener before its user; a null user
     * just clears it.
     */
    private void setIngUser(User user) {
        if (user == null) {
            userItem.setUserInfo(null);
        } else {
            userItem.setIng(true);
            userItem.setMode(mode);
            userItem.setVote_tickets(user.vote_tickets);
            userItem.setUserListener(userListener);
            userItem.setUserInfo(user);
        }
    }

    public void setParams(String actId, String liveId) {
        this.actId = actId;
        this.liveId = liveId;
    }

    /**
     * When the push button is visible the panel is out: it is slid back and false returned;
     * otherwise true.
     */
    public boolean handleBack() {
        if (pushButton.getVisibility() == VISIBLE) {
            showPanel();
            return false;
        }
        return true;
    }

    /**
     * Also updates an existing adapter; the pinned item only picks up the listener on its next
     * setIngUser(User) call.
     */
    public void setUserListener(OnlineUserListener userListener) {
        this.userListener = userListener;
        if (userAdapter != null) {
            userAdapter.setUserListener(userListener);
        }
    }
}
