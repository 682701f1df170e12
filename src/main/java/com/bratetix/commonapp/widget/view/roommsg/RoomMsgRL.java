/*
 * Shows a live room's chat messages as a bottom-anchored, height-capped list inside a container
 * RelativeLayout, with each message type bound to its own row layout. Info objects passed to the
 * add methods are handed to tasks on a lazily created cached thread pool. The shown list is
 * changed on the main thread in onCallNotifyAdapter, which trims old rows, appends or redraws one
 * row and can scroll to the end, so register must be called for those events to arrive and release
 * stops further work. The stopped flag gates every task submission, and pendingMsgs with the busy
 * flag submits a PendingTask only while none is marked running. A lite instance made by copy has
 * no views and shares the source's message and pending lists, while row binding caches click
 * listeners per user id, backgrounds per type and per color, and one SVGA callback set per
 * animation view.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.level.LevelCache;
import com.bratetix.commonapp.cache.level.UserLevel;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.util.LogUtil;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.htmlspanner.generater.HtmlImage;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.RichTxtInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.LinearLayoutManager;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间消息列表
 */
public class RoomMsgRL extends RelativeLayout {
    /**
     * Created only by initViews; it stays null in a lite instance, so the view methods check lite
     * or null first.
     */
    MyRecyclerView recyclerView;
    /**
     * Messages currently shown, oldest at index 0; the adapter holds this same list, and copy or
     * copyDataTo can share it with another instance.
     */
    ArrayList<RoomMsgItem> msgList;
    private MsgAdapter adapter;
    private RelativeLayout container;
    private RelativeLayout.LayoutParams recyclerParams;
    private RelativeLayout.LayoutParams containerParams;
    /**
     * True when built with withViews false: no child views or adapter exist, and the view methods
     * that check this flag return at once.
     */
    boolean lite = false;

    private RoomMsgFullRL fullView;

    /**
     * 0 means the room_msg_right dimension is used; any other value is multiplied by the screen
     * width in initViews.
     */
    private float rightMarginRatio = 0;//右边偏移的比例
    int gravity = 0;
    private boolean enabled = true;
    boolean hideBorder = false;
    /**
     * 1 gives every row the normal item shape as background; any other value gives the default
     * item shape.
     */
    private int backgroundStyle;

    private LinearLayoutManager layoutManager;
    private String roomUserId;
    boolean anchorMode = false;
    private final boolean released = false;
    /**
     * Set when a PendingTask is submitted; while it is true, addPendingMsg only queues the item.
     */
    boolean busy = false;
    private static final int SCROLL_TYPE_A = 0;
    private static final int SCROLL_TYPE_B = 1;
    private static final int ALIGN_DEFAULT = 0;
    private static final int ALIGN_ALT = 1;

    /**
     * Cap for the list height in pixels, already net of the container's bottom margin.
     */
    private int maxHeight;
    /**
     * Text size in pixels, used by buildUserPrefix as the image height and as the width unit.
     */
    int txtSize = getResources().getDimensionPixelSize(R.dimen.room_msg_txt_size);

    /**
     * Made lazily by each submit path and set to null by release, so the next submit after
     * register builds a new pool.
     */
    private ExecutorService executor;
    /**
     * Messages held back by addPendingMsg until a PendingTask takes them; copies share this list
     * by reference.
     */
    ArrayList<RoomMsgItem> pendingMsgs;
    /**
     * Checked before every task submission; release sets it, while register and copy clear it.
     */
    boolean stopped = false; //执行pool是否已经停止运行

    /**
     * Template row backgrounds keyed by message type, taken from a row's own background the first
     * time that type is bound with a single color.
     */
    private HashMap<Integer, Drawable> drawableCache;
    /**
     * One click listener per user id; emptied by clearCache on release and on each appended
     * message.
     */
    private HashMap<String, ItemClickListener> clickListeners;
    /**
     * Tinted copies of a type's template, keyed by the color int.
     */
    private HashMap<Integer, GradientDrawable> gradientCache;
    /**
     * Per-view SVGA state: its parse and finish callbacks, the decoded video and the static image
     * view.
     */
    private HashMap<SVGAImageView, SvgaParCall> svgaCalls;
    /**
     * Caller-supplied list that addTempMsg appends to; while it is null, temp messages are
     * dropped.
     */
    private ArrayList<RoomMsgItem> tempMsgs;
    private SVGAParser svgaParser;

    /**
     * Row count kept by the trim in onCallNotifyAdapter; the oldest rows go first.
     */
    private int maxMsgCount = 20;
    ArrayList<Gift> gifts;
    private MsgClickListener listener;
    int visibleRows = 8;
    /**
     * When true, each appended row scrolls the list to its last position.
     */
    boolean autoScrollBottom = true;


    /**
     * Base click callback with an empty onItemClick; callers subclass it and receive the clicked
     * row's user id.
     */
    public static class MsgClickListener {
        public void onItemClick(String id) {
        }
    }

    public RoomMsgRL(Context context) {
        super(context);
        initViews();
    }

    public RoomMsgRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initViews, since initViews uses rightMarginRatio to set the
        // list's right margin.
        readAttrs(context, attrs, 0, 0);
        initViews();
    }

    public RoomMsgRL(Context context, AttributeSet attrs, int attrDefault) {
        super(context, attrs, attrDefault);
        readAttrs(context, attrs, attrDefault, 0);
        initViews();
    }

    @RequiresApi(api = 21)
    public RoomMsgRL(Context context, AttributeSet attrs, int attrDefault, int styleDefault) {
        super(context, attrs, attrDefault, styleDefault);
        readAttrs(context, attrs, attrDefault, styleDefault);
        initViews();
    }

    /**
     * withViews false makes a lite instance with no child views, adapter or lists; copy relies on
     * this and sets the lists itself.
     */
    public RoomMsgRL(Context context, boolean withViews) {
        super(context);
        if (withViews) {
            initViews();
        } else {
            lite = true;
        }
    }


    /**
     * 读取自定义属性
     *
     * @param context
     * @param attrs
     * @param attrDefault
     * @param styleDefault
     */
    private void readAttrs(Context context, AttributeSet attrs, int attrDefault, int styleDefault) {
        // Reads by raw index into R.styleable.RoomMsgRL, so the indexes must follow that
        // styleable's attribute order; each read has a default used when the attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoomMsgRL, attrDefault, styleDefault);
        rightMarginRatio = typedArray.getFloat(2, 0);
        gravity = typedArray.getInteger(4, 0);
        enabled = typedArray.getBoolean(0, true);
        anchorMode = typedArray.getBoolean(5, false);
        hideBorder = typedArray.getBoolean(1, false);
        backgroundStyle = typedArray.getInteger(3, 0);
        typedArray.recycle();
    }

    /**
     * Builds the container and then the recycler, both aligned to the parent bottom, so the list
     * grows upward from the bottom edge; it also makes the lists, the adapter and a default height
     * cap.
     */
    private void initViews() {
        // Cleared here so an instance built with views is never treated as lite.
        lite = false;

        container = new RelativeLayout(getContext());
        containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.setLayoutParams(containerParams);
        addView(container);

        recyclerView = new MyRecyclerView(getContext());
        recyclerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (rightMarginRatio == 0) {
            recyclerParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.room_msg_right);
        } else {
            // For example a ratio of 0.2 on a 1080 px wide screen gives a 216 px right margin.
            recyclerParams.rightMargin = (int) (rightMarginRatio * DisplayUtil.getDisplayMetrics(getContext()).widthPixels);
        }
        recyclerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(recyclerView);
        recyclerView.setLayoutParams(recyclerParams);

        initAdapter();

        // maxHeight is still 0 on a new instance, so this always sets the default of a quarter of
        // the screen height, e.g. 480 px on a 1920 px screen; with isAnim false the container
        // height stays unset until the first list change event.
        if (maxHeight <= 0) {

            setMaxHeight((int) (DisplayUtil.getScreenHeight(getContext()) / 4.0f));
        }

        // Scroll handling lives in ScrollListener, which is given this instance.
        recyclerView.addOnScrollListener(new ScrollListener(this));
    }

    /**
     * Keeps lists that already exist, such as ones shared in before the views were built, and
     * wraps msgList in a new adapter; item animations are off, so inserts and removals show at
     * once.
     */
    private void initAdapter() {
        if (msgList == null) {
            msgList = new ArrayList<>();
        }
        if (pendingMsgs == null) {
            pendingMsgs = new ArrayList<>();
        }
        adapter = new MsgAdapter(getContext(), msgList);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
    }

    /**
     * 设置最大高度
     *
     * @param maxHeight
     */
    public void setMaxHeight(int maxHeight) {
        // Stores the cap without touching the container height; that is applied on the next list
        // change event.
        applyHeight(maxHeight, false, 0);
    }

    /**
     * Gives back the height passed to applyHeight before the bottom margin was taken off, e.g. cap
     * 500 and margin 100 give 600; a lite instance has no views and gives 0.
     */
    public int getMsgTop() {
        if (lite) {
            return 0;
        }
        return maxHeight + containerParams.bottomMargin;
    }

    public void setMaxHeightAnimated(int maxHeight, boolean isAnim) {
        applyHeight(maxHeight, isAnim, 0);
    }

    /**
     * 设置最大高度（减去底部边距），height不大于0时使用defaultHeight
     */
    public void applyHeight(int height, boolean isAnim, int defaultHeight) {
        if (lite) {
            return;
        }
        if (containerParams != null) {
            // The cap is net of the bottom margin: 600 with a 100 px margin stores 500. The
            // recycler goes back to wrap content so onCallNotifyAdapter can pin it again once it
            // grows past the new cap.
            height -= containerParams.bottomMargin;
            recyclerParams.height = LayoutParams.WRAP_CONTENT;
        }
        maxHeight = height;
        // A zero or negative result falls back to defaultHeight only when that is positive;
        // otherwise the non-positive value is kept.
        if (maxHeight <= 0 && defaultHeight > 0) {
            maxHeight = defaultHeight;
        }
        // Only the animated path writes the container height right away; the plain path leaves it
        // to onCallNotifyAdapter.
        if (isAnim) {
            if (container.getHeight() != maxHeight) {
                if (containerParams != null) {
                    containerParams.height = maxHeight;
                    container.setLayoutParams(containerParams);
                }
            }
        }
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 释放
     */
    public void release() {
        if (lite) {
            return;
        }
        // Order matters: unregistering stops list events, stopped blocks new submissions and makes
        // the next submitPending empty the pending queue, and shutdownNow interrupts running tasks
        // before the pool reference is dropped.
        EventBus.getDefault().unregister(this);
        stopped = true;
        if (executor != null) {
            executor.shutdown(); //关闭executor
            executor.shutdownNow();
            executor = null;
        }
        // Only the per-user click listeners are cleared; the drawable, gradient and SVGA caches
        // keep their entries.
        clearCache();

    }

    /**
     * Must be called before list change events can reach onCallNotifyAdapter; it also reopens task
     * submission after a release.
     */
    public void register() {
        if (lite) {
            return;
        }
        EventBus.getDefault().register(this);
        stopped = false;
    }

    /**
     * 重新启动
     */
    public void resume() {
        if (lite) {
            return;
        }
        // Rebinds every row, then runs ResumeTask after 500 ms, but only when there are rows to
        // show.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (recyclerView != null && !ListUtil.isEmptyOrNull(msgList)) {
            postDelayed(new ResumeTask(this), 500);
        }

    }

    /**
     * 添加欢迎消息
     *
     * @param welcomInfo
     */
    public void addWelcomeMsg(WelcomInfo welcomInfo) {
        if (stopped) { //如果此场直播已经结束，则不再处理消息
            return;
        }

        // The pool is made on first use and again after release dropped it; a cached pool starts
        // threads as tasks need them.
        if (executor == null) {
            executor = Executors.newCachedThreadPool(); //线程池
        }

        executor.submit(new WelcomeTask(this, welcomInfo));
    }

    public void addPublicMsg(PublicMsg publicMsg) {
        if (stopped) { //如果此场直播已经结束，则不再处理消息
            return;
        }

        if (executor == null) {
            executor = Executors.newCachedThreadPool(); //线程池
        }

        executor.submit(new PublicMsgTask(this, publicMsg));
    }

    /**
     * Same gate and lazy pool as addPublicMsg, but the message goes to DirectPublicMsgTask instead
     * of PublicMsgTask.
     */
    public void addPublicMsgDirect(PublicMsg publicMsg) {
        if (stopped) { //如果此场直播已经结束，则不再处理消息
            return;
        }

        if (executor == null) {
            executor = Executors.newCachedThreadPool(); //线程池
        }

        executor.submit(new DirectPublicMsgTask(this, publicMsg));
    }

    /**
     * 在特定条件下滞留消息
     *
     * @param roomMsgItem
     */
    private void addPendingMsg(RoomMsgItem roomMsgItem) {
        // The item is queued first, and a PendingTask is submitted only when none is marked
        // running; while busy stays true, later items just join the list.
        pendingMsgs.add(roomMsgItem);
        if (!busy) {
            busy = true;
            submitPending();
        }
    }

    /**
     * 提交滞留的消息
     */
    private void submitPending() {
        if (stopped) {
            pendingMsgs.clear(); //如果已经关闭行为，则消息池清空
            busy = false;
            return;
        }
        // With no pool nothing can run the task, so busy is cleared to let a later addPendingMsg
        // try again; the queued items stay in the list.
        if (executor == null) {
            busy = false;
            return;
        }
        executor.submit(new PendingTask(this));
    }

    // 以下静态方法供本包内的消息任务调用
    static void queuePendingMsg(RoomMsgRL rl, RoomMsgItem item) {
        rl.addPendingMsg(item);
    }

    static int levelColor(RoomMsgRL rl, int level) {
        return rl.colorOfLevel(level);
    }

    static String userPrefix(RoomMsgRL rl, RoomMsgItem item) {
        return rl.buildUserPrefix(item);
    }

    static void saveTempMsg(RoomMsgRL rl, RoomMsgItem item) {
        rl.addTempMsg(item);
    }

    /**
     * 生成用户消息前缀：anchorMode时为图片标签，否则为等宽的空白占位
     */
    private String buildUserPrefix(RoomMsgItem item) {
        String prefix = "";
        // A hidden user gets no prefix at all.
        if (item.ishide) {
            return "";
        }
        // blankWidth counts the prefix width in units of txtSize: 2.5 for the room's own user, 2.5
        // more with a level, plus the costume image's width ratio.
        float blankWidth;
        // roomUserId must be set through setRoomUerId first, since equals is called on it.
        if (roomUserId.equals(item.userid)) {
            if (anchorMode) {
                // The anchor badge is 2.5 text sizes wide and one text size high, e.g. 100 by 40
                // px for 40 px text; src holds the drawable resource id as a string.
                int width = (int) (txtSize * 2.5);
                HtmlImage anchor = new HtmlImage();
                anchor.type = "res";
                anchor.width = String.valueOf(width);
                anchor.height = String.valueOf(txtSize);
                anchor.src = String.valueOf(R.drawable.anchor_chat);
                prefix = "" + anchor.toString();
            }
            blankWidth = 2.5f;
        } else {
            boolean isAdmin = item.isadmin;
            blankWidth = 0;
        }
        if (!StringUtil.isEmptyOrNull(item.level)) {
            blankWidth += 2.5f;
            if (anchorMode) {
                // In anchor mode the level image is added only when LevelCache knows the level.
                UserLevel userLevel = LevelCache.getInstance().getLevel(item.level);
                if (userLevel != null) {
                    int width = (int) (txtSize * 2.5);
                    HtmlImage level = new HtmlImage();
                    level.type = "url";
                    level.width = String.valueOf(width);
                    level.height = String.valueOf(txtSize);
                    level.src = ApiConfig.getImageUrl(userLevel.realimg);
                    prefix = prefix + level.toString();
                }
            }
        }
        LevelCache.getInstance().hasAnchorLevel(item.levelanchor);
        if (!StringUtil.isEmptyOrNull(item.costumImg)) {
            float costumImgh = item.costumImgh;
            // Ratios below 0.1 mean no costume image, the same threshold afterBindViewHolder uses.
            if (!(costumImgh < 0.1)) {
                blankWidth += costumImgh;
                if (anchorMode) {
                    // Width is the ratio times the text size, e.g. 1.8 with 40 px text gives 72
                    // px.
                    int width = (int) (costumImgh * txtSize);
                    HtmlImage costum = new HtmlImage();
                    costum.type = "url";
                    costum.width = String.valueOf(width);
                    costum.height = String.valueOf(txtSize);
                    costum.src = ApiConfig.getImageUrl(item.costumImg);
                    prefix = prefix + costum.toString();
                }
            }
        }
        if (!anchorMode) {
            // Padding is whole spaces plus half spaces: 5.0 gives 5 full and 1 half, 3.7 rounds to
            // 4 full and 1 half, while 2.5 and 4.3 take the floor, 2 or 4 full, plus 3 halves,
            // since a fraction of exactly 0.5 falls in the second branch.
            float fraction = blankWidth % 1.0f;
            int halfCount = 1;
            int fullCount;
            if (fraction > 0.5f) {
                fullCount = Math.round(blankWidth);
            } else if (fraction > 0) {
                fullCount = (int) Math.floor(blankWidth);
                halfCount = 3;
            } else {
                fullCount = (int) blankWidth;
            }
            for (int k = 0; k < fullCount; k++) {
                // Each space is looked up from its string resource once per space.
                prefix = prefix + getResources().getString(R.string.txt_space_exact);
            }
            for (int k = 0; k < halfCount; k++) {
                prefix = prefix + getResources().getString(R.string.txt_halfspace_exact);
            }
        }
        return prefix;
    }

    public boolean isMsgEnabled() {
        return enabled;
    }

    /**
     * Levels 1 to 6 pick their own color resource; any other level, including 0 or a negative one,
     * uses room_message_2.
     */
    private int colorOfLevel(int level) {
        int levelColor = R.color.room_message_2;
        switch (level) {
            case 1:
                levelColor = R.color.room_message_guizu_1;
                break;
            case 2:
                levelColor = R.color.room_message_guizu_2;
                break;
            case 3:
                levelColor = R.color.room_message_guizu_3;
                break;
            case 4:
                levelColor = R.color.room_message_guizu_4;
                break;
            case 5:
                levelColor = R.color.room_message_guizu_5;
                break;
            case 6:
                levelColor = R.color.room_message_guizu_6;
                break;
            default:
                break;
        }
        // Returns the resolved color value, not the resource id.
        return getContext().getResources().getColor(levelColor);
    }

    /**
     * Runs on the main thread through EventBus and is where msgList changes for posted events; the
     * height steps come first so the list is sized before rows are added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallNotifyAdapter(MsgListChangeData changeData) {
        if (!lite) {
            // Once the wrap-content list grows taller than the cap, its height is pinned to the
            // cap so later rows scroll inside it; applyHeight sets it back to wrap content.
            if (recyclerView.getHeight() > maxHeight) {
                if (recyclerParams.height == LayoutParams.WRAP_CONTENT) {
                    recyclerParams.height = maxHeight;
                    recyclerView.setLayoutParams(recyclerParams);
                }

            }
            // The container is set to the cap each time they differ, e.g. 480 px with the default
            // quarter-screen height.
            if (container.getHeight() != maxHeight) {
                containerParams.height = maxHeight;
                container.setLayoutParams(containerParams);
            }
        }
        // Oldest rows are removed from index 0 before the append, so right after an append the
        // list can hold maxMsgCount + 1 rows, e.g. 21 with the default 20.
        while (msgList.size() > maxMsgCount) {
            msgList.remove(0);
            if (!lite) {
                adapter.notifyItemRemoved(0);
            }
        }
        // Status 0 appends changeData.roomMsgItem, status 1 only redraws the row at notifyIndex
        // without touching the list, and any other value only trims.
        if (changeData.notifyStatus == 0) {
            // Click listeners are dropped on each append, so rows get fresh ones as they bind.
            clearCache();
            msgList.add(changeData.roomMsgItem);
            if (!lite) {

                adapter.notifyItemInserted(msgList.size() - 1);

                if (autoScrollBottom) {
                    recyclerView.scrollToPosition(msgList.size() - 1);
                }
            }
        } else if (changeData.notifyStatus == 1) {
            if (!lite) {
                adapter.notifyItemChanged(changeData.notifyIndex);
            }
        }
        LogUtil.log("roommsg...screenH..." + containerParams.height);
    }

    /**
     * 设置底部边距
     *
     * @param margin
     */
    public void setMarginBottom(int margin) {
        if (lite) {
            return;
        }
        // For example maxHeight 500 with an old margin of 100 and a new margin of 150 passes 600
        // and stores 450, so the container's top edge stays where it was.
        int oldMargin = containerParams.bottomMargin;
        containerParams.bottomMargin = margin;
        container.setLayoutParams(containerParams);
        // The stored maxHeight plus the old bottom margin is passed back through applyHeight, which
        // subtracts the new bottom margin from it and writes the container height right away.
        if (maxHeight > 0) {
            setMaxHeightAnimated(maxHeight + oldMargin, true);
        }
    }

    /**
     * Same stopped gate and lazy pool as the add methods; the work itself is RefreshTask's.
     */
    public void refreshInBackground() {
        if (stopped) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new RefreshTask(this));
    }

    /**
     * Keeps the caller's list by reference; saveTempMsg then appends into it.
     */
    public void setRoomTemMsgs(ArrayList<RoomMsgItem> tempMsgs) {
        this.tempMsgs = tempMsgs;
    }

    private void addTempMsg(final RoomMsgItem item) {
        if (tempMsgs != null) {
            tempMsgs.add(item);
        }
    }


    /**
     * brl takes this list's reference when it has no list of its own, otherwise its list is
     * cleared and refilled from this one; pendingMsgs is always shared by reference, so both
     * instances queue into one list.
     */
    public void copyDataTo(RoomMsgRL brl) {
        if (brl.msgList == null) {
            brl.msgList = this.msgList;
        } else {
            brl.msgList.clear();
            brl.msgList.addAll(this.msgList);
        }
        brl.pendingMsgs = this.pendingMsgs;
        brl.roomUserId = this.roomUserId;
        brl.anchorMode = this.anchorMode;
    }

    /**
     * A null argument is ignored. With no list yet the argument itself is kept, otherwise the
     * current list is cleared and refilled so the adapter's list reference stays valid; no adapter
     * notification is made here, refresh does that.
     */
    public void setShowMsg(ArrayList<RoomMsgItem> showMsgs) {
        if (showMsgs != null) {
            if (msgList == null) {
                msgList = showMsgs;
            } else {
                msgList.clear();
                msgList.addAll(showMsgs);
            }
        }
    }

    /**
     * Needed before any row binds or any prefix is built, since both call equals on this id.
     */
    public void setRoomUerId(String roomUserId) {
        this.roomUserId = roomUserId;
    }

    /**
     * Returns a view-less lite instance that shares this one's message and pending lists by
     * reference and starts unstopped; register does nothing on it, since it is lite.
     */
    public RoomMsgRL copy() {
        RoomMsgRL rl = new RoomMsgRL(getContext(), false);
        rl.msgList = this.msgList;
        rl.pendingMsgs = this.pendingMsgs;
        rl.roomUserId = this.roomUserId;
        rl.anchorMode = this.anchorMode;
        rl.stopped = false;
        return rl;
    }

    /**
     * Submits StartTask under the same stopped gate and lazy pool as the add methods.
     */
    public void startTask() {
        if (stopped) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool(); //线程池
        }
        executor.submit(new StartTask(this));
    }

    public void addSysMsg(final SYSInfo sysInfo) {
        if (stopped) { //如果此场直播已经结束，则不再处理消息
            return;
        }

        if (executor == null) {
            executor = Executors.newCachedThreadPool(); //线程池
        }

        executor.submit(new SysTask(this, sysInfo));
    }

    /**
     * Tinted background for a color int, or null before the cache exists or for a color not yet
     * seen.
     */
    public GradientDrawable getGradient(int key) {
        if (gradientCache == null) {
            return null;
        }
        return gradientCache.get(key);
    }

    /**
     * parsed marks an item whose animation has already started once: it shows the static image and
     * hides the animation view. Otherwise the static image is hidden, the animation view shown,
     * and the asset decoded on the one shared parser with this view's reused callback; in both
     * cases the static image is loaded into ivView when a uri is given.
     */
    public void playSvga(SVGAImageView svgaView, String assetsPath, boolean loop, ImageView ivView, String ivUri, boolean parsed) {
        if (ivView != null && !StringUtil.isEmptyOrNull(ivUri)) {
            ImageLoader.loadImage(getContext(), ivView, ivUri);
        }
        if (parsed) {
            if (ivView != null) {
                ivView.setVisibility(View.VISIBLE);
            }
            svgaView.setVisibility(View.INVISIBLE);
        } else {
            if (ivView != null) {
                ivView.setVisibility(View.INVISIBLE);
            }
            svgaView.setVisibility(View.VISIBLE);
            if (svgaParser == null) {
                svgaParser = new SVGAParser(getContext());
            }
            // The parse result arrives in SvgaParseCallback.onComplete, which starts playback.
            svgaParser.decodeFromAssets(assetsPath, getSvgaParseCallback(svgaView, loop, ivView, ivUri));
        }

    }

    /**
     * Loads the asset by path and plays it, forever when loop is set and once otherwise, since a
     * repeat count of 0 means no repeats.
     */
    public void playLottie(com.airbnb.lottie.LottieAnimationView lotView, String assetsPath, boolean loop, ImageView ivView, String ivUri, boolean isParsed) {
        lotView.setAnimation(assetsPath);
        lotView.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
        lotView.playAnimation();
    }

    private SvgaParseCallback getSvgaParseCallback(SVGAImageView svgaView, boolean loop, ImageView ivView, String ivUri) {
        if (svgaCalls == null) {
            svgaCalls = new HashMap<>();
        }
        // One SvgaParCall is kept per SVGAImageView and reused when a recycled holder is bound
        // again. pngView is fixed when the entry is first made; the loop flag and pngAssets are
        // updated on later calls.
        SvgaParCall svgaParCall = svgaCalls.get(svgaView);
        if (svgaParCall == null) {
            svgaParCall = new SvgaParCall();
            svgaParCall.parseCallback = new SvgaParseCallback(svgaView, loop);
            svgaParCall.callback = new SvgaCallback(svgaView);
            svgaParCall.pngView = ivView;
            svgaCalls.put(svgaView, svgaParCall);
        }
        svgaParCall.pngAssets = ivUri;
        svgaParCall.parseCallback.loop = loop;
        return svgaParCall.parseCallback;
    }

    /**
     * Per-view record kept in svgaCalls; video holds the decoded entity until
     * SvgaCallback.onFinished releases it.
     */
    private class SvgaParCall implements Serializable {
        public SvgaParseCallback parseCallback;
        public SVGACallback callback;
        public SVGAVideoEntity video;
        public ImageView pngView;
        public String pngAssets;
    }

    public void addRichTxtMsg(final RichTxtInfo info) {
        if (stopped) { //如果此场直播已经结束，则不再处理消息
            return;
        }

        if (executor == null) {
            executor = Executors.newCachedThreadPool(); //线程池
        }

        executor.submit(new RichTxtTask(this, info));
    }

    public void addAlertMsg(final AlertInfo info) {
        if (stopped) { //如果此场直播已经结束，则不再处理消息
            return;
        }

        if (executor == null) {
            executor = Executors.newCachedThreadPool(); //线程池
        }

        executor.submit(new AlertTask(this, info));
    }

    public void addVerboseMsg(final VerboseInfo info) {
        if (stopped) { //如果此场直播已经结束，则不再处理消息
            return;
        }

        if (executor == null) {
            executor = Executors.newCachedThreadPool(); //线程池
        }

        executor.submit(new VerboseTask(this, info));
    }

    public void addByeMsg(final ByeInfo info) {
    }

    public void addSggMsg(final SGGInfo info) {
        if (stopped) { //如果此场直播已经结束，则不再处理消息
            return;
        }

        if (executor == null) {
            executor = Executors.newCachedThreadPool(); //线程池
        }

        executor.submit(new SggTask(this, info));
    }

    public void addSanMsg(final SANInfo info) {
        if (stopped) {
            return;
        }
    }

    public void addSfmMsg(final SFMInfo info) {
        if (stopped) {
            return;
        }

    }

    public void addHbfMsg(final HBFInfo info) {
        if (stopped) {
            return;
        }
    }

    public void addSkkMsg(final SKKInfo info) {
        if (stopped) { //如果此场直播已经结束，则不再处理消息
            return;
        }

        if (executor == null) {
            executor = Executors.newCachedThreadPool(); //线程池
        }

        executor.submit(new SkkTask(this, info));
    }

    public void scrollToBottom() {
        if (recyclerView != null) {
            recyclerView.scrollToBottom();
        }

    }

    public void setListener(MsgClickListener listener) {
        this.listener = listener;
    }

    public void setRelativeView(MyRecyclerView rv) {
        if (adapter != null && rv != null) {
            rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            rv.setAdapter(adapter);
            rv.setItemAnimator(null);
        }
    }

    public void setRelativeView(RoomMsgFullRL roomMsgFullRL) {
        this.fullView = roomMsgFullRL;
    }

    private class MsgAdapter extends BaseRecyclerAdapter<MsgViewHolder, RoomMsgItem> {

        public MsgAdapter(Context context, ArrayList<RoomMsgItem> alldatas) {
            super(context, alldatas);
        }

        @Override
        protected MsgViewHolder createViewHolder(ViewGroup parent, View convertview, int viewType) {
            return new MsgViewHolder(convertview);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // Types 0, 4, 7 and 8 share the public row layout, 1, 2 and 9 the system row, and 3
            // and 10 each have their own; the row root then gets its background shape by
            // backgroundStyle.
            View child = null;
            switch (viewType) {
                case 0:
                case 4:
                case 7:
                case 8:
                    child = LayoutInflater.from(getContext()).inflate(R.layout.item_room_msg_pub, parent, false);
                    break;
                case 1:
                case 2:
                case 9:
                    child = LayoutInflater.from(getContext()).inflate(R.layout.item_room_msg_sys, parent, false);
                    break;
                case 3:
                    child = LayoutInflater.from(getContext()).inflate(R.layout.item_room_msg_skk, parent, false);
                    break;
                case 10:
                    child = LayoutInflater.from(getContext()).inflate(R.layout.item_room_msg_svga, parent, false);
            }
            if (backgroundStyle == 1) {
                child.setBackground(getContext().getDrawable(R.drawable.shape_room_msg_item_normal));
            } else {
                child.setBackground(getContext().getDrawable(R.drawable.shape_room_msg_item));
            }
            return child;
        }

        /**
         * The item's own type drives the layout choice; a null item falls back to type 0.
         */
        @Override
        public int getItemViewType(int position) {
            if (getItem(position) != null) {
                return getItem(position).type;
            }
            return 0;
        }

        /**
         * Each optional part is checked for null, so a part a layout lacks is skipped; each part
         * that is handled is set both ways so a recycled row keeps none of the last item's state.
         */
        @Override
        protected void afterBindViewHolder(MsgViewHolder convertview, int position) {
            RoomMsgItem roomMsgItem = getItem(position);
            if (convertview.costumView != null) {
                if (StringUtil.isEmptyOrNull(roomMsgItem.costumImg)) {
                    convertview.costumView.setVisibility(View.GONE);
                } else if (roomMsgItem.costumImgh < 0.1) {
                    convertview.costumView.setVisibility(View.GONE);
                } else {

                    // Width scales from the layout's fixed height, e.g. 40 px high with a ratio of
                    // 2.0 gives 80 px.
                    convertview.costumView.getLayoutParams().width = (int) (convertview.costumView.getLayoutParams().height * roomMsgItem.costumImgh);
                    ImageLoader.loadImage(getContext(), convertview.costumView, ApiConfig.getImageUrl(roomMsgItem.costumImg));
                    convertview.costumView.setVisibility(View.VISIBLE);
                }
            }
            if (convertview.anchorView != null) {
                // The anchor badge shows only for the room's own user id.
                if (roomUserId.equals(roomMsgItem.userid)) {
                    convertview.anchorView.setVisibility(View.VISIBLE);
                } else {
                    convertview.anchorView.setVisibility(View.GONE);
                }
            }
            if (convertview.adminView != null) {
                // The admin badge shows only for admins other than the room user.
                if (roomUserId.equals(roomMsgItem.userid)) {
                    convertview.adminView.setVisibility(View.GONE);
                } else {
                    if (roomMsgItem.isadmin) {
                        convertview.adminView.setVisibility(View.VISIBLE);
                    } else {
                        convertview.adminView.setVisibility(View.GONE);
                    }
                }
            }
            if (convertview.bgView != null) {
                // One color tints a copy of the type's template, two colors make a left-to-right
                // gradient with 13 dp corners, and with neither the template is used as is.
                Drawable drawable3 = getDrawable2(roomMsgItem.type);
                if (roomMsgItem.bg_color != 0 && roomMsgItem.bg_color1 == 0) {
                    Drawable drawable2 = convertview.bgView.getBackground();

                    // The first time a type is bound with a single color and no template, the
                    // row's current background becomes its template.
                    if (drawable3 == null) {
                        if (drawable2 != null) {
                            cacheDrawable(roomMsgItem.type, drawable2);
                            drawable3 = drawable2;
                        }
                    }

                    GradientDrawable gradientDrawable = getGradient(roomMsgItem.bg_color);
                    if (gradientDrawable == null) {
                        // Only a GradientDrawable template can be tinted; mutate keeps the color
                        // change off the template's shared state, and the result is cached per
                        // color.
                        if (drawable3 instanceof GradientDrawable) {
                            gradientDrawable = (GradientDrawable) drawable3.getConstantState().newDrawable();
                            gradientDrawable.mutate();
                            gradientDrawable.setColor(roomMsgItem.bg_color);
                            cacheGradient(roomMsgItem.bg_color, gradientDrawable);
                        }
                    }
                    if (gradientDrawable != null) {
                        // Each row gets its own drawable built from the cached one's constant
                        // state.
                        convertview.bgView.setBackground(gradientDrawable.getConstantState().newDrawable());
                    }
                } else if (roomMsgItem.bg_color != 0 && roomMsgItem.bg_color1 != 0) {
                    GradientDrawable drawablebg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{roomMsgItem.bg_color, roomMsgItem.bg_color1});
                    drawablebg.mutate();
                    drawablebg.setShape(GradientDrawable.RECTANGLE);
                    drawablebg.setCornerRadius(DisplayUtil.dip2px(13, getContext()));
                    convertview.bgView.setBackground(drawablebg.getConstantState().newDrawable());
                } else if (drawable3 != null) {
                    convertview.bgView.setBackground(drawable3.getConstantState().newDrawable());
                }
            }
            if (convertview.levelView != null) {
                convertview.levelView.setLevel(roomMsgItem.level);
            }
            if (convertview.anchorLevelView != null) {
                convertview.anchorLevelView.setLevel(roomMsgItem.levelanchor);
            }
            if (convertview.svgaView != null) {
                // After the first bind the item is marked parsed, so binding it again shows the
                // static image instead of replaying the animation.
                playSvga(convertview.svgaView, roomMsgItem.svga_assets_path, roomMsgItem.svga_loop, convertview.pngView, roomMsgItem.svga_assets_png, roomMsgItem.svga_parsed);
                roomMsgItem.svga_parsed = true;
            }
            if (convertview.lottieView != null) {
                playLottie(convertview.lottieView, roomMsgItem.svga_assets_path, roomMsgItem.svga_loop, convertview.pngView, roomMsgItem.svga_assets_png, roomMsgItem.svga_parsed);
                roomMsgItem.svga_parsed = true;

            }
            convertview.contentView.setText(roomMsgItem.content);

            // Clickable types get the per-user listener when canclick is set and have any old
            // listener cleared otherwise; rows of other types are left as they are.
            switch (roomMsgItem.type) {
                case 0:
                case 10:
                case 3:
                case 4:
                case 7:
                case 8: {
                    if (roomMsgItem.canclick) {
                        convertview.itemView.setOnClickListener(getClickListener(roomMsgItem.userid));
                    } else {
                        convertview.itemView.setOnClickListener(null);
                    }
                    break;
                }
                default:
            }
        }
    }

    /**
     * Sets the offset at once and cancels any animation still running on the container.
     */
    public void translateY(float ratio) {
        container.setTranslationY(ratio);
        container.animate().cancel();
    }

    public void translateX(float ratio) {
        container.setTranslationX(ratio);
    }

    /**
     * The property animation starts by itself on the next frame; nothing else needs to be called.
     */
    public void animateTranslateX(float ratio, long duration) {
        container.animate().translationX(ratio).setDuration(duration);
    }

    public void animateTranslateY(float ratio, long duration) {
        container.animate().translationY(ratio).setDuration(duration);
    }

    /**
     * Template background for a message type, or null before the first template is stored.
     */
    public Drawable getDrawable2(int rawId) {
        if (drawableCache == null) {
            return null;
        }
        return drawableCache.get(rawId);
    }


    private void cacheDrawable(int rawId, Drawable drawable) {
        if (drawableCache == null) {
            drawableCache = new HashMap<>();
        }
        drawableCache.put(rawId, drawable);
    }

    private void cacheGradient(int rawId, GradientDrawable drawable) {
        if (gradientCache == null) {
            gradientCache = new HashMap<>();
        }
        gradientCache.put(rawId, drawable);
    }

    /**
     * Drops only the click listeners; the drawable, gradient and SVGA caches keep their entries.
     */
    private void clearCache() {
        if (null != clickListeners) {
            clickListeners.clear();
        }
    }

    /**
     * One listener per user id, made on first request and reused for every row of that user until
     * clearCache empties the map.
     */
    private ItemClickListener getClickListener(final String userId) {
        if (clickListeners == null) {
            clickListeners = new HashMap<>();
        }

        ItemClickListener roomMsgClickLeatener = clickListeners.get(userId);
        if (null == roomMsgClickLeatener) {
            roomMsgClickLeatener = new ItemClickListener(userId);
            clickListeners.put(userId, roomMsgClickLeatener);
        }
        return roomMsgClickLeatener;
    }

    /**
     * Looks up every part by id once per holder; any part a layout lacks stays null.
     */
    private class MsgViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public ImageView costumView;
        public ImageView adminView;
        public ImageView anchorView;
        public LevelView levelView;
        public LevelView anchorLevelView;
        public SVGAImageView svgaView;
        public LottieAnimationView lottieView;
        public View bgView;
        public ImageView pngView;

        public MsgViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            costumView = (ImageView) itemView.findViewById(R.id.iv_costum);
            anchorView = (ImageView) itemView.findViewById(R.id.iv_anchor);
            adminView = (ImageView) itemView.findViewById(R.id.iv_admin);
            levelView = (LevelView) itemView.findViewById(R.id.levelView);
            anchorLevelView = (LevelView) itemView.findViewById(R.id.levelViewAnchor);
            svgaView = (SVGAImageView) itemView.findViewById(R.id.svgaview);
            lottieView = (LottieAnimationView) itemView.findViewById(R.id.lotview);
            bgView = itemView.findViewById(R.id.bgitemView);
            pngView = (ImageView) itemView.findViewById(R.id.iv_png);
        }
    }

    /**
     * The listener field is read at click time, so a listener set after binding still gets the
     * click; with none set a click does nothing.
     */
    private class ItemClickListener implements View.OnClickListener {
        public String userId;

        public ItemClickListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            if (null != listener) {
                listener.onItemClick(userId);
            }
        }
    }

    /**
     * loop is read when parsing completes, so the value set by the latest getSvgaParseCallback
     * call for this view wins.
     */
    private class SvgaParseCallback implements SVGAParser.ParseCompletion {

        private SVGAImageView svgaView;
        private boolean loop;

        public SvgaParseCallback(SVGAImageView svgaView) {
            this.svgaView = svgaView;
            this.loop = false;
        }

        public SvgaParseCallback(SVGAImageView svgaView, boolean loop) {
            this.svgaView = svgaView;
            this.loop = loop;
        }

        @Override
        public void onComplete(SVGAVideoEntity videoEntity) {
            // Stores the decoded video so SvgaCallback can release it, and attaches the finish
            // callback before playback starts.
            SvgaParCall svgaParCall = svgaCalls.get(svgaView);
            if (svgaParCall != null) {
                svgaParCall.video = videoEntity;
                if (svgaParCall.callback != null) {
                    svgaView.setCallback(svgaParCall.callback);
                }
            }

            SVGADrawable drawable = new SVGADrawable(videoEntity);
            svgaView.setImageDrawable(drawable);
            // In the SVGA player 0 loops means repeat forever, so onFinished fires only for items
            // that play once.
            if (loop) {
                svgaView.setLoops(0);
            } else {
                svgaView.setLoops(1);
            }
            // The drawn frame is cleared when the animation stops.
            svgaView.setClearsAfterStop(true);
            svgaView.startAnimation();
        }

        @Override
        public void onError() {
        }
    }

    /**
     * 播放结束后显示静态图并释放动画资源
     */
    private class SvgaCallback implements SVGACallback {

        private SVGAImageView svgaView;

        public SvgaCallback(SVGAImageView svgaView) {
            this.svgaView = svgaView;
        }

        @Override
        public void onFinished() {
            // The record is found by the animation view, and the release runs once per decode
            // since video is set to null right after it.
            SvgaParCall svgaParCall = svgaCalls.get(svgaView);
            if (svgaParCall != null) {
                if (svgaParCall.pngView != null) {
                    svgaParCall.pngView.setVisibility(View.VISIBLE);
                }
                svgaView.setVisibility(View.INVISIBLE);
                if (svgaParCall.video != null) {
                    svgaParCall.video.release();
                    svgaParCall.video = null;
                }
            }
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onRepeat() {
        }

        @Override
        public void onStep(int frame, double percentage) {
        }
    }

    public void updateHeight(int p0, boolean p1, int p2) {
    }
    public void init() {
    }
    public void animateTranslationY(int p0, long p1) {
    }
    public void slide(float p0, long p1) {
    }
    /** An emoji or dice line, its animation's asset paths set: added as any public line, shown as an animation row. */
    public void addPublicMsgLater(PublicMsg publicMsg) {
        // Takes the same path as addPublicMsg, so the stopped gate and the lazy pool apply.
        addPublicMsg(publicMsg);
    }
}
