/*
 * Horizontal avatar strip that runs in one of two modes: a room-user list that is paged and
 * updated by queued join and leave operations, or a top-user ranking that callers set and whose
 * rows show rank-change badges. Background tasks change roomUsers under its own lock and then post
 * a RoomTicketsRankEvent through EventBus. The view subscribes to that event itself and, on the
 * main thread, copies the users into the adapter's list without duplicates. Callers must call
 * register() to receive these refreshes and destroy() to unregister and stop the executor.
 * setRoomNumber must be called before pages load or welcome operations are processed, because both
 * read roomNumber.
 */
package com.bratetix.commonapp.widget.view.roomuser.normal;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.room.extra.audio.value.MicValueTextView;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserFetcher;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.live.entity.RoomTopUser;
import com.bratetix.live.entity.WelcomInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomTicketsRankView extends RelativeLayout implements View.OnClickListener {

    /**
     * Mode values; most public and private entry points return early unless the current mode
     * matches their own.
     */
    private static final int MODE_ROOM_USERS = 1;
    private static final int MODE_TOP_USERS = 2;

    private boolean showBorder;
    private boolean xuanjueStyle;
    /**
     * This default holds only for the Context-only constructor; the XML constructors overwrite it
     * in readAttributes, where a missing attribute gives MODE_TOP_USERS.
     */
    private int mode = MODE_ROOM_USERS;

    private long startTime;
    private RoomUserAdapter userAdapter;

    private MyRecyclerView recyclerView;
    private AvatarView avatarFirst;
    private AvatarView avatarSecond;
    private AvatarView avatarThird;

    /**
     * Working list, changed by background tasks under synchronized(roomUsers) and kept sorted by
     * joins.
     */
    private ArrayList<RoomUser> roomUsers;
    /**
     * Main-thread copy of roomUsers with duplicates removed; it backs userAdapter or the three
     * fixed avatars.
     */
    private ArrayList<RoomUser> displayUsers;
    /**
     * Backs topAdapter; it is created only in top mode, so it stays null in room mode.
     */
    private ArrayList<RoomTopUser> topUsers;
    private TopUserAdapter topAdapter;
    /**
     * Page size for fetches; it is also the smallest value visibleCount can take.
     */
    private int pageSize = 10;
    private RoomUserFetcher userFetcher;
    private String roomNumber;

    /**
     * Written by the scroll listener; the operation task reads it to decide whether to post a
     * refresh now or leave it until scrolling settles.
     */
    private boolean scrolling = false;
    /**
     * FIFO queue, created lazily. The head is the operation being handled and is removed only
     * after it is done, so a non-empty queue means a drain task is running.
     */
    private ArrayList<OperateUser> pendingOperations;
    /**
     * Set when a change was applied during a scroll and its refresh was deferred;
     * resetPendingFlags clears both flags.
     */
    private boolean pendingRemoval = false;
    private boolean pendingAdd = false;
    private boolean destroyed = false;

    /**
     * Maps userid to that user's row position at the last full bind of the top list; it is used to
     * tell whether a user moved up or down.
     */
    HashMap<String, Integer> rankIndexMap = new HashMap<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private OnUserClickListener listener;
    private String moneyName;

    /**
     * One instance is reused for every post. onCallNotifyAdapter reads this view's fields, not the
     * event's list.
     */
    private RoomTicketsRankEvent rankEvent = new RoomTicketsRankEvent();

    public RoomTicketsRankView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Cache keyed by userid so that rebinding reuses one listener per user; it is cleared whenever
     * page 1 reloads and on destroy.
     */
    private HashMap<String, UserClickListener> userClickListeners;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoomTicketsRankView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Attributes must be read before initViews, because initViews and initAdapter branch on
        // mode.
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public RoomTicketsRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    public RoomTicketsRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initViews();
    }

    private LinearLayout rootLayout;

    /**
     * startTime is fixed here and later used as the avatar timestamp for top users, so their
     * avatar URLs stay stable for the life of the view.
     */
    private void initViews() {
        startTime = DateUtil.getCurrentMS();
        // The layout is inflated without attaching, then added explicitly with addView.
        rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_tickets_rank_user, this, false);
        recyclerView = rootLayout.findViewById(R.id.rv_users);

        avatarFirst = rootLayout.findViewById(R.id.avatarView1);
        avatarSecond = rootLayout.findViewById(R.id.avatarView2);
        avatarThird = rootLayout.findViewById(R.id.avatarView3);

        addView(rootLayout);
        initAdapter();
        // Paging by scroll exists only in room mode; top mode receives its whole list through
        // setTopUsers.
        if (mode == MODE_ROOM_USERS) {
            if (recyclerView != null) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // When scrolling stops with the last item fully visible, the next page
                            // loads; with the first item fully visible, page 1 reloads. Each path
                            // ends with postNotify, so changes deferred during the scroll appear
                            // then.
                            if (((MyRecyclerView) recyclerView).getLastCompleteVisiblePosition() == (recyclerView.getAdapter().getItemCount() - 1)) {
                                loadNextPage();//最后一个可见 加载下一页
                            } else if (((MyRecyclerView) recyclerView).getFirstCompleteVisiblePosition() == 0) {
                                loadFirstPage();//第一个可见的刷新
                            } else { //只是停下来看看人，没有切换到第一页或最后一页
                                resetPendingFlags();
                            }
                            scrolling = false;
                        } else {
                            scrolling = true;
                        }
                    }
                });
            }
        }
    }


    /**
     * Room mode creates its lists even without a recyclerView, so the fallback of three fixed
     * avatars still has data to show.
     */
    private void initAdapter() {
        if (mode == MODE_ROOM_USERS) {
            displayUsers = new ArrayList<>();
            roomUsers = new ArrayList<>();
            if (recyclerView != null) {
                userAdapter = new RoomUserAdapter(getContext(), displayUsers);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                recyclerView.setAdapter(userAdapter);
            }
        } else if (mode == MODE_TOP_USERS) {
            topUsers = new ArrayList<>();
            topAdapter = new TopUserAdapter(getContext(), topUsers);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(topAdapter);
        }
    }

    /**
     * Fills the three fixed avatars from the first three displayUsers; a slot with no user becomes
     * INVISIBLE, so it keeps its space. For example, with two users the third avatar is hidden.
     */
    private void refreshTopAvatars() {
        int userCount = 0;
        if (!ListUtil.isEmptyOrNull(displayUsers)) {
            userCount = displayUsers.size();
        }
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                if (i < userCount) {
                    RoomUser user = displayUsers.get(i);
                    avatarFirst.setVisibility(View.VISIBLE);
                    avatarFirst.setAvatarUrl(ApiConfig.getAvatarUrl(user.userid, user.update_avatar_time));
                    avatarFirst.setVipInfo(user.vip_util, user.viplevel);
                    avatarFirst.setGuiZuLevel(user.guizhu);
                } else {
                    avatarFirst.setVisibility(View.INVISIBLE);
                }
            }
            if (i == 1) {
                if (i < userCount) {
                    RoomUser user = displayUsers.get(i);
                    avatarSecond.setVisibility(View.VISIBLE);
                    avatarSecond.setAvatarUrl(ApiConfig.getAvatarUrl(user.userid, user.update_avatar_time));
                    avatarSecond.setVipInfo(user.vip_util, user.viplevel);
                    avatarSecond.setGuiZuLevel(user.guizhu);
                } else {
                    avatarSecond.setVisibility(View.INVISIBLE);
                }
            }
            if (i == 2) {
                if (i < userCount) {
                    RoomUser user = displayUsers.get(i);
                    avatarThird.setVisibility(View.VISIBLE);
                    avatarThird.setAvatarUrl(ApiConfig.getAvatarUrl(user.userid, user.update_avatar_time));
                    avatarThird.setVipInfo(user.vip_util, user.viplevel);
                    avatarThird.setGuiZuLevel(user.guizhu);
                } else {
                    avatarThird.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    /**
     * Often called from executor threads; the subscriber uses ThreadMode.MAIN, so EventBus
     * delivers it on the main thread. Nothing is delivered unless register() was called.
     */
    private void postNotify() {
        EventBus.getDefault().post(rankEvent);
    }

    /**
     * Indices 0 to 2 are positions in the RoomUserListRL styleable array: border flag, style flag
     * and mode, in that order.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoomUserListRL, defStyleAttr, defStyleRes);
        int index = 2;
        mode = array.getInteger(index, MODE_TOP_USERS);
        showBorder = array.getBoolean(0, false);
        xuanjueStyle = array.getBoolean(1, false);
        array.recycle();
    }

    private void onUserClicked(String userid) {
        if (listener != null) {
            listener.onUserClick(userid);
        }
    }

    /**
     * True while loadPage is fetching; the operation task polls it so that joins are not applied
     * to a list that is about to be replaced.
     */
    private volatile boolean loading = false;
    private ExecutorService executor;
    /**
     * Largest size roomUsers may keep after a join; loadPage sets it to the loaded count but never
     * below pageSize.
     */
    private int visibleCount = pageSize;


    /**
     * The fetch blocks, so it runs on the executor; the refresh is posted after the page is
     * merged.
     */
    private void loadNextPage() {
        if (mode != MODE_ROOM_USERS) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // The page number comes from how many users are held: 20 users gives 20/10+1 = 3,
                // and so does 25, in which case loadPage first trims the list to 20.
                int next = roomUsers.size() / pageSize + 1;//计算下一页的页码
                loadPage(next);
                postNotify();
            }
        });
    }

    /**
     * Reloads from page 1, which replaces roomUsers completely and drops the cached click
     * listeners.
     */
    private void loadFirstPage() {
        if (mode != MODE_ROOM_USERS) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                loadPage(1);
                postNotify();
            }
        });

    }

    /**
     * Drains pendingOperations on one background task. After destroy it drops the queued
     * operations instead.
     */
    private void processOperations() {
        if (mode != MODE_ROOM_USERS) {
            return;
        }
        // After destroy, the queue is emptied instead of drained; otherwise it would never become
        // empty again, and later adds would never see size 1 and start a new task.
        if (destroyed) {
            synchronized (pendingOperations) {
                pendingOperations.clear();
            }
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        // A single task handles operations in order, one per loop pass. finishOperation removes
        // the head and reports whether more remain.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                boolean more = true;
                while (more) {
                    // Waits in 250 ms steps while a page fetch is running. An interrupt, such as
                    // the one shutdownNow sends, discards the queue and ends the task.
                    while (loading) {
                        try {
                            Thread.sleep(250);
                        } catch (InterruptedException e) {
                            synchronized (pendingOperations) {
                                pendingOperations.clear();
                            }
                            return;
                        }
                    }
                    // The head stays in the queue while it is handled, so a concurrent add sees a
                    // size above 1 and does not start a second task.
                    OperateUser currenOperate = firstOperation();
                    WelcomInfo info = currenOperate.welcomInfo;
                    if (info != null) {
                        WelcomInfo.UserInfo userInfo = info.getUserinfo();
                        // A join whose usernumber equals roomNumber is dropped without a refresh;
                        // roomNumber must be non-null here.
                        if (roomNumber.equals(userInfo.getUsernumber())) {//主播进入不用触发UI
                            more = finishOperation();
                            continue;
                        }
                        RoomUser user = new RoomUser();
                        user.userid = userInfo.getUserid();
                        user.update_avatar_time = userInfo.getUpdate_avatar_time();
                        user.viplevel = userInfo.getViplevel();
                        user.richlevel = String.valueOf(userInfo.getRichlevel());
                        user.totalcost = userInfo.getTotalcost();
                        user.usernumber = userInfo.getUsernumber();
                        user.guizhu = userInfo.guizhu;
                        user.sortvalue = userInfo.getSortvalue();

                        // The joiner is inserted, the list is re-sorted in descending order, and
                        // the tail is trimmed to visibleCount. For example, with visibleCount 10,
                        // an 11th user triggers a sort and the lowest-ranked user at index 10 is
                        // removed.
                        synchronized (roomUsers) {
                            roomUsers.add(user);
                            Collections.sort(roomUsers, userComparator);//倒序排列
                            int size = roomUsers.size();
                            if (size > visibleCount) {
                                int pos = size - 1;
                                while (pos >= visibleCount) {
                                    roomUsers.remove(pos);
                                    pos--;
                                }
                            }
                        }
                        // During a scroll only the data changes; the scroll listener posts the
                        // refresh once the scroll settles.
                        if (scrolling) {//如果在滚动，那么UI就不用改变，我们只需要做数据
                            pendingAdd = true;
                            more = finishOperation();
                            continue;
                        }
                    }
                    // The leave branch runs when byeUserId is non-empty; only the first entry with
                    // a matching userid is removed.
                    String bye = currenOperate.byeUserId;
                    if (!TextUtils.isEmpty(bye)) {
                        synchronized (roomUsers) {
                            RoomUser found = null;
                            for (RoomUser u : roomUsers) {
                                if (u.userid.equals(bye)) {
                                    found = u;
                                    break;
                                }
                            }
                            if (found != null) {
                                roomUsers.remove(found);
                            }
                        }
                        if (scrolling) {//如果在滚动，那么UI就不用改变，我们只需要做数据
                            pendingRemoval = true;
                            more = finishOperation();
                            continue;
                        }
                    }
                    // One refresh is posted for each operation that was not deferred or skipped.
                    postNotify();
                    more = finishOperation();
                }

            }
        });

    }


    private RoomUserComparator userComparator = new RoomUserComparator();

    /**
     * Reads the head without removing it, under the same lock that add and finish use.
     */
    private OperateUser firstOperation() {
        synchronized (pendingOperations) {
            return pendingOperations.get(0);
        }
    }

    /**
     * Removal and the emptiness check happen under one lock. An add that races with the end of the
     * drain is therefore either picked up by this task or sees size 1 and starts a new task.
     */
    private boolean finishOperation() {
        synchronized (pendingOperations) {
            pendingOperations.remove(0);
            return !pendingOperations.isEmpty();
        }
    }

    /**
     * Public way to reload page 1; it does nothing in top mode.
     */
    public void refresh() {
        if (mode != MODE_ROOM_USERS) {
            return;
        }
        loadFirstPage();
    }

    /**
     * Queues a leave by userid and starts a drain only when the queue goes from empty to one
     * entry, since a running task will reach later entries itself.
     */
    public void addOperation(String bye) {
        if (mode != MODE_ROOM_USERS) {
            return;
        }
        if (pendingOperations == null) {
            pendingOperations = new ArrayList<>();
        }
        boolean start;
        synchronized (pendingOperations) {
            pendingOperations.add(new OperateUser(bye));
            start = pendingOperations.size() == 1;
        }
        if (start) {
            processOperations();
        }
    }

    /**
     * Queues a join in the same way as addOperation.
     */
    public void addWelcome(WelcomInfo info) {
        if (mode != MODE_ROOM_USERS) {
            return;
        }
        WelcomInfo.Car car = info.getCar();
        // An entrance whose car is marked as hidden never enters the list.
        if (car != null && car.isHideUser()) {//隐身进入
            return;
        }
        if (pendingOperations == null) {
            pendingOperations = new ArrayList<>();
        }
        boolean start;
        synchronized (pendingOperations) {
            pendingOperations.add(new OperateUser(info));
            start = pendingOperations.size() == 1;
        }
        if (start) {
            processOperations();
        }
    }


    /**
     * The contents of topUsers are replaced in place; a null or empty argument clears it. A
     * refresh is posted in every case.
     */
    public void setTopUsers(ArrayList<RoomTopUser> users) {
        if (mode != MODE_TOP_USERS) {
            return;
        }
        if (topUsers.size() == 0) {
            if (!ListUtil.isEmptyOrNull(users)) {
                topUsers.addAll(users);
            }
        } else {
            if (ListUtil.isEmptyOrNull(users)) {
                topUsers.clear();
            } else {
                topUsers.clear();
                topUsers.addAll(users);
            }
        }
        postNotify();
    }

    /**
     * Runs on the calling thread and blocks for the whole fetch; callers run it on the executor.
     */
    private void loadPage(int pageNo) {
        if (mode != MODE_ROOM_USERS) {
            return;
        }
        loading = true;
        if (userFetcher == null) {
            userFetcher = new RoomUserFetcher(App.getApp());
        }
        ArrayList<RoomUser> list = userFetcher.loadRoomUsers(pageNo, pageSize, roomNumber);
        synchronized (roomUsers) {
            if (!ListUtil.isEmptyOrNull(list)) {
                // Page 1 with data replaces everything. A later page first trims the list to
                // (pageNo-1)*pageSize and then appends, so fetching the same page twice replaces
                // that page instead of duplicating it. For example, page 3 with 27 users held
                // trims to 20 and then adds the new rows.
                if (pageNo == 1) {
                    roomUsers.clear();
                    clearClickListeners();
                } else {
                    while (roomUsers.size() > (pageNo - 1) * pageSize) {
                        roomUsers.remove(roomUsers.size() - 1);
                    }
                }
                roomUsers.addAll(list);
            } else {
                // An empty result clears the list only for page 1; an empty later page leaves what
                // is already loaded.
                if (pageNo == 1) {
                    roomUsers.clear();
                    clearClickListeners();
                }
            }
            // Examples: 27 loaded gives a cap of 27, and 4 loaded gives a cap of 10, so joins can
            // fill the list up to a full page.
            visibleCount = roomUsers.size();
            if (visibleCount < pageSize) {
                visibleCount = pageSize;
            }
        }
        loading = false;
    }


    /**
     * Base class with no behaviour; callers override onUserClick to receive the clicked userid.
     */
    public static class OnUserClickListener {
        public void onUserClick(String userid) {

        }
    }

    /**
     * Sorts in descending order by the numeric fields of sortvalue.
     */
    private class RoomUserComparator implements Comparator<RoomUser> {

        @Override
        public int compare(RoomUser o1, RoomUser o2) {
            int result = 0;
            String v1 = o1.getSortvalue();
            String v2 = o2.getSortvalue();
            // The regex splits on the literal two-character sequence of a comma followed by a
            // pipe.
            String[] split1 = v1.split(",\\|");
            String[] split2 = v2.split(",\\|");
            int count = split1.length;
            // Fields are indexed by o1's count, so o2 needs at least as many fields, and each
            // non-empty field must parse as a long. The first field that differs decides the
            // order; if all are equal the result is 0. For example, "5,|3" against "5,|7" gives 1,
            // so the second user sorts first.
            for (int i = 0; i < count; i++) {
                String item1 = split1[i];
                String item2 = split2[i];
                if (StringUtil.isEmptyOrNull(item1)) {
                    item1 = "0";
                }
                if (StringUtil.isEmptyOrNull(item2)) {
                    item2 = "0";
                }
                Long short1 = Long.valueOf(item1);
                Long short2 = Long.valueOf(item2);

                if (short1 > short2) {
                    result = -1;
                    break;
                } else if (short1 < short2) {
                    result = 1;
                    break;
                }
            }
            return result;
        }
    }

    /**
     * Records each user's current position as the baseline for the next bind's comparison.
     */
    private void updateRankIndex() {
        if (!ListUtil.isEmptyOrNull(topUsers)) {
            for (int i = 0; i < topUsers.size(); i++) {
                RoomTopUser topUser = topUsers.get(i);
                rankIndexMap.put(topUser.userid, i);
            }
        }
    }


    /**
     * Only one listener is kept; setting a new one replaces the old one.
     */
    public void setListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    private class RoomUserAdapter extends BaseRecyclerAdapter<RankViewHolder, RoomUser> {

        public RoomUserAdapter(Context context, ArrayList<RoomUser> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // xuanjueStyle, read from XML, switches the row layout.
            if (xuanjueStyle) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_room_userlist_xuanjue, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_userlist, parent, false);
        }

        @Override
        protected RankViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new RankViewHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(RankViewHolder holder, int position) {
            RoomUser user = getItem(position);
            holder.avatar.setAvatarUrl(ApiConfig.getAvatarUrl(user.userid, user.update_avatar_time));
            holder.avatar.setVipInfo(user.vip_util, user.viplevel);
            holder.avatar.setGuiZuLevel(user.guizhu);
            holder.itemView.setOnClickListener(getClickListener(user.userid));
        }
    }

    private class TopUserAdapter extends BaseRecyclerAdapter<RankViewHolder, RoomTopUser> {

        public TopUserAdapter(Context context, ArrayList<RoomTopUser> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_tickets_rank, parent, false);
        }

        @Override
        protected RankViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new RankViewHolder(convertView);
        }

        /**
         * Returns 1 for users marked as top 3 and 0 for everyone else, including null items.
         */
        @Override
        public int getItemViewType(int position) {
            RoomTopUser user = getItem(position);
            if (user == null) {
                return 0;
            }
            if (user.isTop3()) {
                return 1;
            }
            return 0;
        }

        /**
         * A row's rank is position + 1. Ranks 1 to 3 get a badge and their own text background,
         * and the rest share the fourth background.
         */
        @Override
        protected void afterBindViewHolder(RankViewHolder holder, int position) {
            RoomTopUser user = getItem(position);
            holder.avatar.setAvatarUrl(ApiConfig.getAvatarUrl(user.userid, String.valueOf(startTime)));
            holder.avatar.setGuiZuLevel(user.guizhu);

            // The badge is hidden first, so a recycled row bound at rank 4 or lower does not keep
            // an earlier badge.
            holder.topIcon.setVisibility(View.INVISIBLE);

            int rank = position + 1;
            switch (rank) {
                case 1:
                    ImageLoader.loadDrawable(getContext(), holder.topIcon, R.drawable.icon_room_rank_top_1);
                    holder.topIcon.setVisibility(View.VISIBLE);
                    holder.ticketText.setBackground(getContext().getDrawable(R.drawable.shape_tickets_rank_txt_1));
                    break;
                case 2:
                    holder.topIcon.setImageResource(R.drawable.icon_room_rank_top_2);
                    holder.topIcon.setVisibility(View.VISIBLE);
                    holder.ticketText.setBackground(getContext().getDrawable(R.drawable.shape_tickets_rank_txt_2));
                    break;
                case 3:
                    holder.topIcon.setImageResource(R.drawable.icon_room_rank_top_3);
                    holder.topIcon.setVisibility(View.VISIBLE);
                    holder.ticketText.setBackground(getContext().getDrawable(R.drawable.shape_tickets_rank_txt_3));
                    break;
                default:
                    holder.ticketText.setBackground(getContext().getDrawable(R.drawable.shape_tickets_rank_txt_4));
            }

            // The rank change comes from comparing this position with the previous one: a user who
            // was at index 4 and is now at 2 gets rankState 1. A user missing from the map keeps
            // whatever rankState is already on the object.
            if (rankIndexMap.get(user.userid) != null) {
                int oldrank = rankIndexMap.get(user.userid);
                if (position < oldrank) {//超越
                    user.rankState = 1;
                } else if (position > oldrank) {//被超越
                    user.rankState = -1;
                } else {//状态不变
                    user.rankState = 0;
                }
            }
            // A rise shows a star and a fall shows a cry icon; either icon is hidden again after
            // 3000 ms on the main thread.
            switch (user.rankState) {
                case 1:
                    ImageLoader.loadDrawable(getContext(), holder.giftIcon, R.drawable.icon_gift_star);
                    holder.giftIcon.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.giftIcon.setVisibility(GONE);
                        }
                    }, 3000);
                    break;
                case -1:
                    ImageLoader.loadDrawable(getContext(), holder.giftIcon, R.drawable.icon_gift_cry);
                    holder.giftIcon.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.giftIcon.setVisibility(GONE);
                        }
                    }, 3000);
                    break;
                case 0:
                    holder.giftIcon.setVisibility(GONE);
                    break;
            }

            holder.ticketText.setText(user.total_ticket);

            // signText exists only in layouts that contain tv_sign_no, so it may be null.
            if(holder.signText!=null) {
                holder.signText.setText(user.sign_no);
            }

            holder.itemView.setOnClickListener(getClickListener(user.userid));
            // The new positions are saved only when the last row is bound, so rows bound during
            // this pass still compare against the previous snapshot.
            if (position == topUsers.size() - 1) {//最后一条
                updateRankIndex();
            }
        }
    }

    /**
     * Sends clicks through onUserClicked to the OnUserClickListener that is set.
     */
    private class UserClickListener implements OnClickListener {
        public String userId;

        public UserClickListener(String userid) {
            userId = userid;
        }

        @Override
        public void onClick(View v) {
            onUserClicked(userId);
        }
    }

    /**
     * Returns the cached listener for a userid, creating and storing one on the first request.
     */
    private UserClickListener getClickListener(String userid) {
        if (userClickListeners == null) {
            userClickListeners = new HashMap<>();
        }
        UserClickListener listener = userClickListeners.get(userid);
        if (listener == null) {
            listener = new UserClickListener(userid);
            userClickListeners.put(userid, listener);
        }
        return listener;
    }

    /**
     * Called when a scroll stops away from both ends; clears the deferral flags and posts the
     * refresh that was held back.
     */
    private void resetPendingFlags() {
        if (mode != MODE_ROOM_USERS) {
            return;
        }
        if (pendingAdd) {
            pendingRemoval = false;
            pendingAdd = false;
        } else if (pendingRemoval) {
            pendingRemoval = false;
        }
        postNotify();
    }

    private void clearClickListeners() {
        if (userClickListeners != null) {
            userClickListeners.clear();
        }
    }

    /**
     * Looks views up by id; any id missing from the inflated layout leaves its field null.
     */
    private class RankViewHolder extends RecyclerView.ViewHolder {
        public AvatarView avatar;
        public ImageView giftIcon;
        public ImageView topIcon;
        public MicValueTextView ticketText;
        public TextView signText;

        public RankViewHolder(View itemView) {
            super(itemView);
            avatar = (AvatarView) itemView.findViewById(R.id.avatarView);
            topIcon = itemView.findViewById(R.id.iv_top3);
            ticketText = itemView.findViewById(R.id.tv_ticket);
            giftIcon = itemView.findViewById(R.id.iv_gif);
            signText = itemView.findViewById(R.id.tv_sign_no);
        }
    }

    /**
     * Must be called before any refresh can reach this view; it also allows queued operations to
     * be processed again after destroy.
     */
    public void register() {
        EventBus.getDefault().register(this);
        destroyed = false;
    }

    /**
     * Unregisters, marks the view destroyed, and interrupts running tasks through shutdownNow. The
     * executor is set to null, so a later load creates a new pool.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        destroyed = true;
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
        clearClickListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallNotifyAdapter(RoomTicketsRankEvent event) {
        if (recyclerView != null) {
            // Scrolling is stopped and touch is disabled while the backing list is rebuilt, then
            // enabled again before the adapter is notified.
            recyclerView.setEnabled(false);
            recyclerView.stopScroll();
        }

        if (mode == MODE_ROOM_USERS) {
            displayUsers.clear();
            ArrayList<String> temp = new ArrayList<>();
            synchronized (roomUsers) {
                for (RoomUser user : roomUsers) {
                    // Keeps the first entry for each userid; because joins keep the list sorted,
                    // that is the higher-ranked duplicate.
                    if (temp.contains(user.userid)) {
                        continue;
                    }
                    temp.add(user.userid);
                    displayUsers.add(user);
                }
            }
            temp.clear();
            // Without a recyclerView in the layout, the three fixed avatars show the first users
            // instead.
            if (recyclerView != null) {
                recyclerView.setEnabled(true);
                userAdapter.notifyDataSetChanged();
            } else if (avatarFirst != null) {
                refreshTopAvatars();
            }

        } else if (mode == MODE_TOP_USERS) {
            // In top mode, setTopUsers has already updated the adapter's list, so only a notify is
            // needed.
            recyclerView.setEnabled(true);
            topAdapter.notifyDataSetChanged();
        }
    }

    public void setMoneyName(String moneyName) {
        this.moneyName = moneyName;
    }

    /**
     * Used by loadPage for fetching and by the join check that skips entries matching this number.
     */
    public void setRoomNumber(String roomnumber) {
        this.roomNumber = roomnumber;
    }
}
