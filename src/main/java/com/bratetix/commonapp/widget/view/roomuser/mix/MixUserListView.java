/*
 * Shows a slide-up panel of room user lists with four tabs: shouHu, guiZu, fg and online users.
 * Each tab is fed by its own loader and filled when the matching result event arrives on the
 * EventBus. The layout is inflated lazily by ensureViews, and null checks let layout variants
 * leave out most child views. A show* call stores the room number, registers for events, animates
 * the panel in, selects one tab and asks for the other lists; results for other rooms are dropped.
 * setActivity must be called before showing, because the list helpers and the shouHu, guiZu and fg
 * loaders are built from that activity.
 */
package com.bratetix.commonapp.widget.view.roomuser.mix;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.shop.activity.fansgroup.FansGroupListLoader;
import com.bratetix.commonapp.module.userlist.fgusers.FGUserListData;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.module.userlist.roomuser.GuiZuListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomOnlineListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserListHelper;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.dialog.web.WebDialog2;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListHelper;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListHelper;
import com.bratetix.commonapp.widget.view.roomuser.mix.a.MixUserAdapter;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListHelper;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MixUserListView extends RelativeLayout implements View.OnClickListener {

    /**
     * Orientation read from the view's styled attribute. Any value other than MODE_VERTICAL makes
     * the count setters and refreshGuiZuPage return early. MODE_HORIZONTAL also puts the non-paged
     * shouHu list on a horizontal layout manager.
     */
    private int mode = MODE_VERTICAL;
    /**
     * While true, the constructors only hide the view and leave inflation to ensureViews, so no
     * layout work happens until the panel is first shown or a tab is selected.
     */
    private boolean lazyInit = true;

    private View rootView;
    private BaseActivity activity;
    private RelativeLayout parentLayout;
    private TextView shouHuTitleText;
    private TextView fgTitleText;
    private TextView guiZuTitleText;
    private TextView userTitleText;
    private LinearLayout contentLayout;
    /**
     * When true, the shouHu tab hides openShouHuText.
     */
    private boolean anchor;

    /**
     * Set by every tab selection and cleared only by hideAndUnregister. It gates result handling
     * and refreshes apart from the view's visibility, which animateHide does not change while the
     * hide animation runs.
     */
    private boolean showing = false;

    private static final int MODE_VERTICAL = 1;

    private static final int MODE_HORIZONTAL = 2;

    private OnlineUserListener onlineUserListener;

    private View shouHuLine;
    private MyRecyclerView shouHuRecyclerView;
    private PullLayout shouHuPullLayout;

    private MyRecyclerView guiZuRecyclerView;
    private PullLayout guiZuPullLayout;

    private View userLine;
    private MyRecyclerView userRecyclerView;
    private PullLayout userPullLayout;

    private MyRecyclerView fgRecyclerView;

    private LinearLayout shouHuHelpLayout;
    private LinearLayout shouHuListLayout;
    private LinearLayout balanceLayout;
    private TextView balanceNameText;
    private TextView openShouHuText;
    private TextView openGuiZuText;

    private TextView balanceText;
    private TextView jifenText;

    private View underline1;
    private View underline2;
    private View underline3;

    private WebDialog2 helpDialog;

    /**
     * Counts are kept as strings so a value set before inflation can be painted later by
     * initViews. Empty or null input is stored as "0".
     */
    private String userNum;
    private String shouHuNum;
    private String guiZuNum;
    private String fgNum;

    private MixUserAdapter shouHuAdapter;
    private ArrayList<RoomUser> shouHuUsers;

    private ArrayList<RoomUser> guiZuUsers;

    private ArrayList<RoomUser> userRoomUsers;
    /**
     * Room whose lists are shown. Each show* call sets it, and every result handler compares it
     * with the event's room number so late results for another room are ignored.
     */
    private String roomNumber;

    /**
     * Duration in milliseconds of both the show and the hide animation.
     */
    private long animDuration = 250;
    private Animator.AnimatorListener animatorListener;

    /**
     * Loaders are created on first request. A non-null userLoader also marks that a first user
     * request has happened, which loadMoreUsers checks before paging.
     */
    private RoomUserListHelper shouHuLoader;
    private RoomUserListHelper guiZuLoader;
    private RoomUserListHelper userLoader;
    private ShouHuListHelper shouHuHelper;
    private GuiZuListHelper guiZuHelper;
    private OnlineUserListHelper userListHelper;
    private FansGroupListLoader fgLoader;
    private ArrayList<RoomUser> fgUsers;
    private OnlineUserListHelper fgHelper;
    /**
     * Each list has its own page counter starting at firstPage (1), with pageSize (10) rows per
     * request. A refresh resets the counter to 1, and load-more moves it to the page
     * RoomUserListHelper.nextPage derives from the rows already held.
     */
    private final int firstPage = 1;
    private final int pageSize = 10;
    private int userPage = firstPage;
    private int shouHuPage = firstPage;
    private int guiZuPage = firstPage;

    /**
     * Load-more callbacks created on first use, each built with a reference to this view, and
     * handed to the list helpers when those are set up.
     */
    private LoadMoreListener userItemAdapter;
    private LoadMoreListener shouHuItemAdapter;
    private LoadMoreListener guiZuItemAdapter;

    /**
     * Created from code, so no attributes are read and mode keeps its MODE_VERTICAL default.
     */
    public MixUserListView(Context context) {
        super(context);
        if (lazyInit) {
            setVisibility(INVISIBLE);
        } else {
            initViews();
        }
    }

    public MixUserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before any view work so mode is known when the lists and count
        // setters run.
        readAttributes(context, attrs, 0, 0);
        if (lazyInit) {
            setVisibility(INVISIBLE);
        } else {
            initViews();
        }
    }

    public MixUserListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        if (lazyInit) {
            setVisibility(INVISIBLE);
        } else {
            initViews();
        }
    }

    /**
     * Requires API 21 because the four-argument RelativeLayout constructor exists only from that
     * level.
     */
    @TargetApi(21)
    public MixUserListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        if (lazyInit) {
            setVisibility(INVISIBLE);
        } else {
            initViews();
        }
    }

    /**
     * Takes index 0 of the MixUserListView styleable as the mode, defaulting to MODE_VERTICAL, and
     * recycles the TypedArray as the framework requires.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MixUserListView, defStyleAttr, defStyleRes);
        mode = a.getInteger(0, MODE_VERTICAL);
        a.recycle();
    }

    private void initViews() {
        // Inflating with attachToRoot true returns this view itself, so every lookup below
        // searches the inflated children. Ids missing from a layout variant come back null, which
        // is why the rest of the class checks them before use.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_mix_roomuser, this, true);
        parentLayout = rootView.findViewById(R.id.parentRL);
        shouHuTitleText = rootView.findViewById(R.id.tv_shouhulist);
        userPullLayout = rootView.findViewById(R.id.pullView_user);
        shouHuLine = rootView.findViewById(R.id.line_shouhulist);
        userTitleText = rootView.findViewById(R.id.tv_userlist);
        userLine = rootView.findViewById(R.id.line_userlist);
        shouHuRecyclerView = rootView.findViewById(R.id.rv_shouhulist);
        guiZuRecyclerView = rootView.findViewById(R.id.rv_list_guizu);
        guiZuTitleText = rootView.findViewById(R.id.tv_guizulist);
        userRecyclerView = rootView.findViewById(R.id.rv_userlist);
        fgTitleText = rootView.findViewById(R.id.tv_fglist);
        fgRecyclerView = rootView.findViewById(R.id.rv_list_fg);
        shouHuHelpLayout = rootView.findViewById(R.id.shouhuhelpLL);
        shouHuListLayout = rootView.findViewById(R.id.shouhulistLL);
        shouHuPullLayout = rootView.findViewById(R.id.pullView_shouhu);
        guiZuPullLayout = rootView.findViewById(R.id.pullView_guizu);
        balanceLayout = rootView.findViewById(R.id.balanceLL);
        balanceNameText = rootView.findViewById(R.id.tv_balancename);
        balanceText = rootView.findViewById(R.id.tv_balance);
        jifenText = rootView.findViewById(R.id.tv_jifen);
        openShouHuText = rootView.findViewById(R.id.tv_kaishouhu);
        openGuiZuText = rootView.findViewById(R.id.tv_kaiguizu);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.contentLL);
        underline1 = rootView.findViewById(R.id.v_underline_1);
        underline2 = rootView.findViewById(R.id.v_underline_2);
        underline3 = rootView.findViewById(R.id.v_underline_3);

        // parentLayout and contentLayout are used without null checks, so every layout variant
        // must contain parentRL and contentLL. The click listener makes contentLayout clickable,
        // so taps inside the panel stop there instead of reaching the backdrop, whose click hides
        // the panel.
        parentLayout.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        if (shouHuTitleText != null) {
            shouHuTitleText.setOnClickListener(this);
        }
        if (userTitleText != null) {
            userTitleText.setOnClickListener(this);
        }
        if (fgTitleText != null) {
            fgTitleText.setOnClickListener(this);
        }
        if (guiZuTitleText != null) {
            guiZuTitleText.setOnClickListener(this);
        }
        if (shouHuHelpLayout != null) {
            shouHuHelpLayout.setOnClickListener(this);
        }
        if (openShouHuText != null) {
            openShouHuText.setOnClickListener(this);
        }
        if (openGuiZuText != null) {
            openGuiZuText.setOnClickListener(this);
        }

        // Balance values are read only here at inflation and are not reloaded when the panel is
        // shown again.
        TxtCache cache = TxtCache.getCache(App.getApp());

        if (balanceNameText != null) {
            balanceNameText.setText(String.format(getResources().getString(R.string.room_mixuserlist_balance_pre), cache.balance_name));
        }
        if (balanceText != null) {
            balanceText.setText(UserCache.getInstance().getCache().balance);
        }
        if (jifenText != null) {
            jifenText.setText(UserCache.getInstance().getCache().nengliang);
        }

        // A missing shouHu or guiZu pull layout switches that list to its non-paged path. A
        // missing user pull layout makes requestUsers return without requesting.
        if (userPullLayout != null) {
            userPullLayout.setPullListener(new UserPullListener(this));
        }
        if (shouHuPullLayout != null) {
            shouHuPullLayout.setPullListener(new ShouHuPullListener(this));
        }
        if (guiZuPullLayout != null) {
            guiZuPullLayout.setPullListener(new GuiZuPullListener(this));
        }
        if (!lazyInit) {
            setVisibility(INVISIBLE);
        }
        // Re-applies counts stored before inflation, now that the title views exist. Passing
        // guiZuNum to setGuiZuNum gives an unchanged value, so no fetch starts here; a still-null
        // count becomes "0".
        setShouHuNum(shouHuNum);
        setGuiZuNum(guiZuNum);
        setUserNum(userNum);
    }


    /**
     * Undoes showWithAnimation: stops event delivery, hides the view, clears showing and tells the
     * listener. Any exception from unregistering is ignored so the hide steps below still run.
     */
    final void hideAndUnregister() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
        setVisibility(INVISIBLE);
        showing = false;
        if (onlineUserListener != null) {
            onlineUserListener.onHidden();
        }

    }


    /**
     * Formats the count into the user tab title. Outside MODE_VERTICAL the call is ignored and
     * nothing is stored. null or "" is stored and shown as "0". Before inflation only the stored
     * value changes, and initViews paints it later.
     */
    @SuppressLint("StringFormatInvalid")
    public void setUserNum(String num) {
        if (mode != MODE_VERTICAL) {
            return;
        }
        String u_num = null;
        if (StringUtil.isEmptyOrNull(num)) {
            u_num = "0";
        } else {
            u_num = num;
        }
        userNum = u_num;
        if (userTitleText != null) {
            userTitleText.setText(String.format(getResources().getString(R.string.room_mixuserlist_title_user), userNum));
        }
    }

    /**
     * Same rules as setUserNum, for the fg tab title. onFGListResult calls it with a count taken
     * from the received list size.
     */
    @SuppressLint("StringFormatInvalid")
    public void setFGUserNumber(String fans) {
        if (mode != MODE_VERTICAL) {
            return;
        }

        String u_num = null;
        if (StringUtil.isEmptyOrNull(fans)) {
            u_num = "0";
        } else {
            u_num = fans;
        }
        fgNum = u_num;
        if (fgTitleText != null) {
            fgTitleText.setText(String.format(getResources().getString(R.string.room_mixuserlist_title_fg), u_num));
        }
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    public void setListener(OnlineUserListener listener) {
        this.onlineUserListener = listener;
    }

    /**
     * Stores the shouHu count, using "0" for empty or null, and shows it in the shouHu title.
     * Ignored outside MODE_VERTICAL.
     */
    @SuppressLint("StringFormatInvalid")
    public void setShouHuNum(String num) {
        if (mode != MODE_VERTICAL) {
            return;
        }
        if (StringUtil.isEmptyOrNull(num)) {
            shouHuNum = "0";
        } else {
            shouHuNum = num;
        }

        if (shouHuTitleText != null) {
            shouHuTitleText.setText(String.format(getResources().getString(R.string.room_mixuserlist_title_shouhu), shouHuNum));
        }
    }

    @SuppressLint("StringFormatInvalid")
    public void setGuiZuNum(String num) {
        if (mode != MODE_VERTICAL) {
            return;
        }

        // The old count is compared before it is overwritten below. A refetch needs a non-empty
        // previous count, so the first count ever set does not trigger one. Example: with "3"
        // stored and "4" arriving while showing, getGuiZuUsers runs. With "3" arriving again,
        // nothing is fetched.
        if (!StringUtil.isEmptyOrNull(guiZuNum) && !guiZuNum.equals(num)) {
            if (showing) {
                getGuiZuUsers();// 贵族数量变了，并且正在显示时刷新列表
            }
        }

        if (StringUtil.isEmptyOrNull(num)) {
            guiZuNum = "0";
        } else {
            guiZuNum = num;
        }

        if (guiZuTitleText != null) {
            guiZuTitleText.setText(String.format(getResources().getString(R.string.room_mixuserlist_title_guizu), guiZuNum));
        }
    }


    /**
     * The fg list is built only while its recycler is visible, but the request is sent either way.
     * A hidden fg tab therefore still gets its count updated by onFGListResult. The loader is
     * built from the activity's application, so setActivity must have been called.
     */
    private void getFGUsers() {
        if(fgRecyclerView==null){
            return;
        }
        if(fgRecyclerView.getVisibility()==VISIBLE){
            initFgList();
        }
        if (fgLoader == null) {
            fgLoader = new FansGroupListLoader(activity.getApplication());
        }
        fgLoader.requestFGUsers(roomNumber);
    }

    /**
     * With a pull layout this returns that layout, otherwise the bare recycler. Tab switching
     * shows and hides whatever view this returns.
     */
    private View getGuiZuParent() {
        if (hasGuiZuPullLayout()) {
            return guiZuPullLayout;
        } else {
            return guiZuRecyclerView;
        }
    }

    private View getShouHuParent() {
        if (hasShouHuPullLayout()) {
            return shouHuPullLayout;
        } else {
            return shouHuListLayout;
        }
    }

    /**
     * Requests only while the user pull layout is visible, so user rows are never preloaded for a
     * hidden tab. The request uses the current userPage, so callers set it first: refreshUsers to
     * firstPage, loadMoreUsers to the next page.
     */
    private void requestUsers() {
        if (userPullLayout == null) {
            return;
        }
        if (userPullLayout.getVisibility() != VISIBLE) {
            return;
        }
        initUserList();
        if (userLoader == null) {
            userLoader = new RoomUserListHelper(App.getApp());
        }
        userLoader.requestOnlineUsers(userPage, pageSize, roomNumber);
    }

    private LoadMoreListener getUserItemAdapter() {
        if (userItemAdapter == null) {
            userItemAdapter = new UserItemAdapter(this);
        }
        return userItemAdapter;
    }

    /**
     * A hidden parent stops the request only when there is no pull layout. The paged variant
     * fetches even while another tab is shown, which is how the show* calls preload it. Paged mode
     * asks for shouHuPage with pageSize rows; otherwise the whole list is requested in one call.
     */
    private void getShouHuUsers() {
        View parent = getShouHuParent();
        if (parent == null) {
            return;
        }
        if (parent.getVisibility() != VISIBLE && !hasShouHuPullLayout()) {
            return;
        }
        // The list and its helper or adapter must exist before the request, because
        // onShouHuListResult writes straight into them.
        initShouHuList();
        if (shouHuLoader == null) {
            shouHuLoader = new RoomUserListHelper(activity.getApplication());
        }
        if (hasShouHuPullLayout()) {
            shouHuLoader.requestShouHuPage(roomNumber, shouHuPage, pageSize);
        } else {
            shouHuLoader.requestShouHuList(roomNumber);
        }

    }

    /**
     * Same visibility rule and paged or non-paged split as getShouHuUsers, applied to the guiZu
     * list. setGuiZuNum also calls this when the count changes while showing.
     */
    private void getGuiZuUsers() {
        View parent = getGuiZuParent();
        if (parent == null) {
            return;
        }
        if (parent.getVisibility() != VISIBLE && !hasGuiZuPullLayout()) {
            return;
        }
        initGuiZuList();
        if (guiZuLoader == null) {
            guiZuLoader = new RoomUserListHelper(activity.getApplication());
        }
        if (hasGuiZuPullLayout()) {
            guiZuLoader.requestGuiZuPage(roomNumber, guiZuPage, pageSize);
        } else {
            guiZuLoader.requestGuiZuList(roomNumber);
        }

    }

    private LoadMoreListener getShouHuItemAdapter() {
        if (shouHuItemAdapter == null) {
            shouHuItemAdapter = new ShouHuItemAdapter(this);
        }
        return shouHuItemAdapter;
    }

    private LoadMoreListener getGuiZuItemAdapter() {
        if (guiZuItemAdapter == null) {
            guiZuItemAdapter = new GuiZuItemAdapter(this);
        }
        return guiZuItemAdapter;
    }

    /**
     * Selects between paged requests with the helper-based list and the single-request list shown
     * through MixUserAdapter.
     */
    private boolean hasShouHuPullLayout() {
        return shouHuPullLayout != null;
    }

    private boolean hasGuiZuPullLayout() {
        return guiZuPullLayout != null;
    }

    /**
     * Must be called before any show* call. The list helpers, the help dialog and the shouHu,
     * guiZu and fg loaders are all built from this activity.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * One handler serves every registered view. Ids without a case, such as contentLL, do nothing,
     * so taps on the panel body do not close it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parentRL:
                hide();
                break;
            case R.id.tv_shouhulist:
                selectShouHuTab();
                break;
            case R.id.tv_userlist:
                selectUserTab();
                break;
            case R.id.tv_guizulist:
                selectGuiZuTab();
                break;
            case R.id.tv_fglist:
                selectFgTab();
                break;
            case R.id.shouhuhelpLL:
                showHelpDialog();
                break;
            case R.id.tv_kaishouhu:
                if (onlineUserListener != null) {
                    onlineUserListener.onOpenShouHu();
                }
                break;
            case R.id.tv_kaiguizu:
                if (onlineUserListener != null) {
                    onlineUserListener.onOpenGuiZu();
                }
                break;
        }
    }

    /**
     * The dialog is created on the first click and reused after that.
     */
    private void showHelpDialog() {
        if (helpDialog == null) {
            helpDialog = new WebDialog2(activity);
        }
        helpDialog.show();
    }

    /**
     * Selects the user title at the larger _on text size and underline3, and resets the other
     * titles. Only the user pull layout stays visible, and the balance row is hidden. The
     * visibility changes must come before refreshUsers, because requestUsers skips a hidden user
     * pull layout.
     */
    private void selectUserTab() {
        ensureViews();
        showing = true;
        if (shouHuTitleText != null) {
            shouHuTitleText.setSelected(false);
            shouHuTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }
        if (underline1 != null) {
            underline1.setSelected(false);
        }
        if (underline2 != null) {
            underline2.setSelected(false);
        }
        if (underline3 != null) {
            underline3.setSelected(true);
        }
        if (shouHuLine != null) {
            shouHuLine.setVisibility(INVISIBLE);
        }
        if (shouHuHelpLayout != null) {
            shouHuHelpLayout.setVisibility(INVISIBLE);
        }
        if (userTitleText != null) {
            userTitleText.setSelected(true);
            userTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt_on));
        }
        if (userLine != null) {
            userLine.setVisibility(VISIBLE);
        }
        if (fgTitleText != null) {
            fgTitleText.setSelected(false);
            fgTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }
        if (guiZuTitleText != null) {
            guiZuTitleText.setSelected(false);
            guiZuTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }

        if (getShouHuParent() != null) {
            getShouHuParent().setVisibility(INVISIBLE);
        }
        if (userPullLayout != null) {
            userPullLayout.setVisibility(VISIBLE);
        }
        if (getGuiZuParent() != null) {
            getGuiZuParent().setVisibility(INVISIBLE);
        }
        if(fgRecyclerView!=null){
            fgRecyclerView.setVisibility(INVISIBLE);
        }
        if (balanceLayout != null) {
            balanceLayout.setVisibility(INVISIBLE);
        }

        refreshUsers();
        if (onlineUserListener != null) {
            onlineUserListener.onTabSelected();
        }
    }


    /**
     * Mirrors selectUserTab for shouHu, with underline1, the help row and the balance row shown.
     * openShouHuText is hidden for an anchor and shown otherwise; openGuiZuText is hidden. The
     * page resets to firstPage, and the fetch runs after the parent is made visible, because
     * getShouHuUsers skips a hidden non-paged list.
     */
    private void selectShouHuTab() {
        ensureViews();
        showing = true;
        if (shouHuTitleText != null) {
            shouHuTitleText.setSelected(true);
            shouHuTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt_on));
        }
        if (underline1 != null) {
            underline1.setSelected(true);
        }
        if (underline2 != null) {
            underline2.setSelected(false);
        }
        if (underline3 != null) {
            underline3.setSelected(false);
        }
        if (shouHuLine != null) {
            shouHuLine.setVisibility(VISIBLE);
        }
        if (shouHuHelpLayout != null) {
            shouHuHelpLayout.setVisibility(VISIBLE);
        }
        if (userTitleText != null) {
            userTitleText.setSelected(false);
            userTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }
        if (fgTitleText != null) {
            fgTitleText.setSelected(false);
            fgTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }
        if (userLine != null) {
            userLine.setVisibility(INVISIBLE);
        }
        if (guiZuTitleText != null) {
            guiZuTitleText.setSelected(false);
            guiZuTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }

        if (getShouHuParent() != null) {
            getShouHuParent().setVisibility(VISIBLE);
        }
        if (userPullLayout != null) {
            userPullLayout.setVisibility(INVISIBLE);
        }
        if (getGuiZuParent() != null) {
            getGuiZuParent().setVisibility(INVISIBLE);
        }
        if(fgRecyclerView!=null){
            fgRecyclerView.setVisibility(INVISIBLE);
        }
        if (balanceLayout != null) {
            balanceLayout.setVisibility(VISIBLE);
        }
        if (openGuiZuText != null) {
            openGuiZuText.setVisibility(GONE);
        }
        if (openShouHuText != null) {
            if (anchor) {
                openShouHuText.setVisibility(GONE);
            } else {
                openShouHuText.setVisibility(VISIBLE);
            }
        }

        shouHuPage = firstPage;
        getShouHuUsers();
        if (onlineUserListener != null) {
            onlineUserListener.onTabSelected();
        }
    }


    /**
     * Same pattern for guiZu: underline2, the balance row and openGuiZuText are shown, and
     * openShouHuText is hidden. The list is fetched from firstPage only after its parent is
     * visible.
     */
    private void selectGuiZuTab() {
        ensureViews();
        showing = true;
        if (shouHuTitleText != null) {
            shouHuTitleText.setSelected(false);
            shouHuTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }
        if (underline1 != null) {
            underline1.setSelected(false);
        }
        if (underline2 != null) {
            underline2.setSelected(true);
        }
        if (underline3 != null) {
            underline3.setSelected(false);
        }
        if (shouHuLine != null) {
            shouHuLine.setVisibility(INVISIBLE);
        }
        if (shouHuHelpLayout != null) {
            shouHuHelpLayout.setVisibility(INVISIBLE);
        }

        if (userTitleText != null) {
            userTitleText.setSelected(false);
            userTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }

        if (fgTitleText != null) {
            fgTitleText.setSelected(false);
            fgTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }

        if (guiZuTitleText != null) {
            guiZuTitleText.setSelected(true);
            guiZuTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt_on));
        }
        if (userLine != null) {
            userLine.setVisibility(INVISIBLE);
        }
        if (getShouHuParent() != null) {
            getShouHuParent().setVisibility(INVISIBLE);
        }
        if (userPullLayout != null) {
            userPullLayout.setVisibility(INVISIBLE);
        }
        if (getGuiZuParent() != null) {
            getGuiZuParent().setVisibility(VISIBLE);
        }
        if(fgRecyclerView!=null){
            fgRecyclerView.setVisibility(INVISIBLE);
        }
        if (balanceLayout != null) {
            balanceLayout.setVisibility(VISIBLE);
        }

        if (openShouHuText != null) {
            openShouHuText.setVisibility(GONE);
        }
        if (openGuiZuText != null) {
            openGuiZuText.setVisibility(VISIBLE);
        }

        guiZuPage = firstPage;
        getGuiZuUsers();
        if (onlineUserListener != null) {
            onlineUserListener.onTabSelected();
        }
    }


    /**
     * fg的tab
     */
    private void selectFgTab() {
        // Unlike the other tabs, all three underlines are cleared here. fgRecyclerView is made
        // visible before getFGUsers so that the fg list helper gets built.
        ensureViews();
        showing = true;
        if (shouHuTitleText != null) {
            shouHuTitleText.setSelected(false);
            shouHuTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }
        if (shouHuLine != null) {
            shouHuLine.setVisibility(INVISIBLE);
        }
        if (shouHuHelpLayout != null) {
            shouHuHelpLayout.setVisibility(INVISIBLE);
        }
        if (fgTitleText != null) {
            fgTitleText.setSelected(true);
            fgTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt_on));
        }
        if (underline1 != null) {
            underline1.setSelected(false);
        }
        if (underline2 != null) {
            underline2.setSelected(false);
        }
        if (underline3 != null) {
            underline3.setSelected(false);
        }
        if (userLine != null) {
            userLine.setVisibility(INVISIBLE);
        }
        if (userTitleText != null) {
            userTitleText.setSelected(false);
            userTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }
        if (guiZuTitleText != null) {
            guiZuTitleText.setSelected(false);
            guiZuTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }

        if (getShouHuParent() != null) {
            getShouHuParent().setVisibility(INVISIBLE);
        }
        if (userPullLayout != null) {
            userPullLayout.setVisibility(INVISIBLE);
        }
        if (getGuiZuParent() != null) {
            getGuiZuParent().setVisibility(INVISIBLE);
        }
        if(fgRecyclerView!=null){
            fgRecyclerView.setVisibility(VISIBLE);
        }

        if (balanceLayout != null) {
            balanceLayout.setVisibility(INVISIBLE);
        }

        getFGUsers();//获取fg
        if (onlineUserListener != null) {
            onlineUserListener.onTabSelected();
        }
    }

    /**
     * Starts the content 1.5 heights below its resting place at half opacity, then animates it up
     * to full opacity over animDuration. If contentLayout has not been laid out yet, getHeight is
     * 0 and the panel only fades in.
     */
    private void showWithAnimation() {
        ensureViews();
        contentLayout.setTranslationY(contentLayout.getHeight() * 1.5f);
        contentLayout.setAlpha(0.5f);
        // EventBus throws when a subscriber registers twice. Ignoring the exception lets a
        // repeated show* call go through while the view is already registered.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }
        setVisibility(VISIBLE);
        // The view's animator keeps its last listener. Clearing it stops the hide listener left by
        // animateHide from firing when this show animation ends.
        contentLayout.animate()
                .alpha(1)
                .translationY(0)
                .setDuration(animDuration)
                .setListener(null);
    }

    private Animator.AnimatorListener getHideAnimatorListener() {
        if (animatorListener == null) {
            animatorListener = new HideAnimatorListener(this);
        }
        return animatorListener;
    }

    /**
     * Slides the content down by one height, less than the 1.5 used on show, and fades it to half
     * opacity. Nothing here changes visibility; that is left to the listener from
     * getHideAnimatorListener. The views must already be inflated by a show or a tab selection.
     */
    public void animateHide() {
        contentLayout.animate()
                .alpha(0.5f)
                .translationY(contentLayout.getHeight())
                .setDuration(animDuration)
                .setListener(getHideAnimatorListener());
    }

    /**
     * 列表显示时只隐藏列表，返回false；
     * 列表未显示时返回true，可继续执行退出当前activity逻辑
     *
     * @return 列表未显示时为true
     */
    public boolean hideIfShowing() {
        // Visibility rather than showing is checked. A back press during the hide animation, while
        // the view is still VISIBLE, starts another hide and returns false.
        if (getVisibility() == VISIBLE) {
            hide();
            return false;
        }
        return true;
    }

    /**
     * The flag stays true from a tab selection until hideAndUnregister runs, including during the
     * hide animation.
     */
    public boolean isExpanded() {
        return showing;
    }

    public void hide() {
        animateHide();
    }

    /**
     * The room is set before anything is requested, because every loader call and result filter
     * uses roomNumber. selectUserTab fetches the users, and the other three calls preload the
     * remaining lists. A non-paged shouHu or guiZu list is skipped while its tab is hidden, and fg
     * rows are filled only once the fg helper exists.
     */
    public void showUserList(String roomNumber) {
        this.roomNumber = roomNumber;
        showWithAnimation();
        selectUserTab();
        getShouHuUsers();
        getGuiZuUsers();
        getFGUsers();
    }

    /**
     * Same sequence with the shouHu tab first. Online users are not requested, since requestUsers
     * needs the user pull layout visible.
     */
    public void showShouHuList(String roomNumber) {
        this.roomNumber = roomNumber;
        showWithAnimation();
        selectShouHuTab();
        getGuiZuUsers();
        getFGUsers();
    }

    public void showGuiZuList(String roomNumber) {
        this.roomNumber = roomNumber;
        showWithAnimation();
        selectGuiZuTab();
        getShouHuUsers();
        getFGUsers();
    }

    /**
     * Same sequence with the fg tab first; online users are not requested here either.
     */
    public void showFgList(String roomNumber) {
        this.roomNumber = roomNumber;
        showWithAnimation();
        selectFgTab();
        getGuiZuUsers();
        getShouHuUsers();
    }

    /**
     * 没有下拉布局时刷新守护列表
     */
    public void refreshShouHuIfNoPullLayout() {
        // When a pull layout is present this does nothing. Otherwise refreshShouHuPage applies,
        // which also requires showing.
        if (!hasShouHuPullLayout()) {
            refreshShouHuPage();
        }
    }

    /**
     * Refreshes the guiZu list from its first page only when the given user id is already in it.
     * Example: if guiZuUsers holds ids "7" and "9", passing "9" refreshes and passing "5" does
     * nothing. Nothing happens while not showing or before the list is built.
     */
    public void refreshGuiZuForUser(String userid) {
        if (!showing || guiZuUsers == null) {
            return;
        }
        for (RoomUser user : guiZuUsers) {
            if (user.userid.equals(userid)) {
                refreshGuiZuPage();
                return;
            }
        }
    }

    /**
     * 没有下拉布局时刷新守护和贵族列表
     */
    public void refreshListsIfNoPullLayout() {
        // Each half checks its own pull layout, so one list can refresh while the other is
        // skipped.
        refreshShouHuIfNoPullLayout();
        refreshGuiZuIfNoPullLayout();
    }


    /**
     * Full reload of the online users: resets userPage to firstPage and requests again, subject to
     * the visibility check in requestUsers.
     */
    final void refreshUsers() {
        userPage = firstPage;
        requestUsers();
    }

    public void refreshGuiZuIfNoPullLayout() {
        // Goes through refreshGuiZuPage, so it is also ignored when not showing or outside
        // MODE_VERTICAL.
        if (!hasGuiZuPullLayout()) {
            refreshGuiZuPage();
        }
    }

    final void refreshGuiZuPage() {
        // Outside MODE_VERTICAL or while hidden this returns. Otherwise paging restarts at
        // firstPage.
        if (!showing || mode != MODE_VERTICAL) {
            return;
        }
        guiZuPage = firstPage;
        getGuiZuUsers();
    }

    final void refreshShouHuPage() {
        // Only the showing check applies here; unlike refreshGuiZuPage there is no mode check.
        if (!showing) {
            return;
        }
        shouHuPage = firstPage;
        getShouHuUsers();
    }


    /**
     * Skipped until a first user request has created userLoader. The next page is derived from the
     * rows already in userRoomUsers and pageSize, then requested through requestUsers, which still
     * needs the user tab visible.
     */
    final void loadMoreUsers() {
        if (userLoader == null) {
            return;
        }
        userPage = RoomUserListHelper.nextPage(userRoomUsers, pageSize);
        requestUsers();
    }

    /**
     * The next page comes from the rows held in shouHuUsers; getShouHuUsers then requests that
     * page.
     */
    final void loadMoreShouHu() {
        shouHuPage = RoomUserListHelper.nextPage(shouHuUsers, pageSize);
        getShouHuUsers();
    }


    /**
     * The next page comes from the rows held in guiZuUsers; getGuiZuUsers then requests it under
     * the same visibility rule.
     */
    final void loadMoreGuiZu() {
        guiZuPage = RoomUserListHelper.nextPage(guiZuUsers, pageSize);
        getGuiZuUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuiZuListResult(GuiZuListData data) {
        // Delivered on the main thread. In paged mode the helper receives data.list with guiZuPage
        // and firstPage; otherwise it receives only the new list. The open button reads
        // room_mixuserlist_guizu_xu when the cached user's guiZu level is above 0, and _kai
        // otherwise. A non-empty count goes to setGuiZuNum, so a count that differs from the
        // stored one starts one more fetch while showing.
        if (!data.roomnumber.equals(roomNumber)) {
            return;
        }
        if (hasGuiZuPullLayout()) {
            guiZuHelper.updatePagedList(guiZuPullLayout, guiZuUsers, guiZuPage, pageSize, firstPage, data.list);
        } else {
            guiZuHelper.updateList(guiZuUsers, data.list);
        }
        if (openGuiZuText != null) {
            if (UserCache.getInstance().getCache().getGuiZhuLevel() > 0) {
                openGuiZuText.setText(getResources().getString(R.string.room_mixuserlist_guizu_xu));
            } else {
                openGuiZuText.setText(getResources().getString(R.string.room_mixuserlist_guizu_kai));
            }
        }
        if (!StringUtil.isEmptyOrNull(data.listNum())) {
            setGuiZuNum(data.listNum());
        }
    }


    private void ensureViews() {
        // Inflates on first use; once rootView is set this does nothing. If inflate itself throws,
        // the exception is ignored, rootView stays null, and the next call tries again.
        if (rootView == null) {
            try {
                initViews();
            } catch (Exception e) {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(GuardListData data) {

        // Results for another room are dropped. Non-paged mode replaces every row with data.list,
        // so an empty or null list clears it, and then redraws the whole adapter. data.isGuard
        // picks the _xu or _kai open-button string. Unlike the guiZu handler, the count is passed
        // on even when empty, so the title resets to "0".
        if (!data.roomnumber.equals(roomNumber)) {
            return;
        }
        if (hasShouHuPullLayout()) {
            shouHuHelper.updatePagedList(shouHuPullLayout, shouHuUsers, shouHuPage, pageSize, firstPage, data.list);
        } else {
            shouHuUsers.clear();
            if (!ListUtil.isEmptyOrNull(data.list)) {
                shouHuUsers.addAll(data.list);
            }
            shouHuAdapter.notifyDataSetChanged();
        }

        if (openShouHuText != null) {
            if (data.isGuard) {
                openShouHuText.setText(getResources().getString(R.string.room_mixuserlist_shouhu_xu));
            } else {
                openShouHuText.setText(getResources().getString(R.string.room_mixuserlist_shouhu_kai));
            }
        }

        setShouHuNum(data.listNum());
    }

    private void initGuiZuList() {
        // Runs before every guiZu request but builds things only once, so onGuiZuListResult can
        // rely on guiZuHelper and guiZuUsers. onlineUserListener is handed over at creation, so
        // setListener must come before the first show for the helper to see it.
        if (getGuiZuParent() == null) {
            return;
        }
        if (guiZuUsers == null) {
            guiZuUsers = new ArrayList<>();
        }
        if (guiZuHelper == null) {
            guiZuHelper = new GuiZuListHelper(activity);
            guiZuHelper.setListType(24);
            guiZuHelper.setList(guiZuUsers);
            guiZuHelper.setListener(onlineUserListener);
            guiZuHelper.setRecyclerView(guiZuRecyclerView);
            guiZuHelper.setLoadMoreListener(getGuiZuItemAdapter());
            guiZuHelper.init();
        }
    }

    private void initUserList() {
        // One-time setup for the online user list. Like the other helpers, it takes
        // onlineUserListener when created, so a listener set later does not reach it.
        if (userRecyclerView == null) {
            return;
        }
        if (userRoomUsers == null) {
            userRoomUsers = new ArrayList<>();
        }
        if (userListHelper == null) {
            userListHelper = new OnlineUserListHelper(activity);
            userListHelper.setListType(20);
            userListHelper.setList(userRoomUsers);
            userListHelper.setRecyclerView(userRecyclerView);
            userListHelper.setListener(onlineUserListener);
            userListHelper.setLoadMoreListener(getUserItemAdapter());
            userListHelper.init();
        }
    }

    private void initFgList() {
        // One-time fg setup. No load-more callback is set, and onFGListResult passes the whole
        // list in a single update.
        if(fgRecyclerView==null){
            return;
        }
        if (fgUsers == null) {
            fgUsers = new ArrayList<>();
        }
        if (fgHelper == null) {
            fgHelper = new OnlineUserListHelper(activity);
            fgHelper.setListType(20);
            fgHelper.setList(fgUsers);
            fgHelper.setRecyclerView(fgRecyclerView);
            fgHelper.setListener(onlineUserListener);
            fgHelper.init();
        }

    }

    private void initShouHuList() {
        // Picks one of two list backends once. With a pull layout it uses a vertical paged helper
        // with load-more; otherwise it uses a plain MixUserAdapter whose layout manager follows
        // mode. getShouHuUsers and onShouHuListResult test hasShouHuPullLayout the same way, so
        // all three stay on the same backend.
        if (shouHuRecyclerView == null) {
            return;
        }
        if (shouHuUsers == null) {
            shouHuUsers = new ArrayList<>();
        }
        if (hasShouHuPullLayout()) {
            if (shouHuHelper == null) {
                shouHuHelper = new ShouHuListHelper(activity);
                shouHuHelper.setListType(25);
                shouHuHelper.setHorizontal(false);
                shouHuHelper.setList(shouHuUsers);
                shouHuHelper.setListener(onlineUserListener);
                shouHuHelper.setRecyclerView(shouHuRecyclerView);
                shouHuHelper.setLoadMoreListener(getShouHuItemAdapter());
                shouHuHelper.init();
            }
        } else {
            if (shouHuAdapter == null) {
                shouHuAdapter = new MixUserAdapter(activity, shouHuUsers);
                if (mode == MODE_HORIZONTAL) {
                    shouHuRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                } else {
                    shouHuRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                }
                shouHuAdapter.setListener(onlineUserListener);
                shouHuRecyclerView.setAdapter(shouHuAdapter);
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(RoomOnlineListData data) {
        // Results arriving while not showing are dropped.
        if (!showing) {
            return;
        }
        // Only results for the current room replace the list and the online count.
        if (data.roomnumber.equals(roomNumber)) {
            userListHelper.updatePagedList(userPullLayout, userRoomUsers, userPage, pageSize, firstPage, data.list);
            setUserNum(data.num);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFGListResult(FGUserListData data) {
        // The count comes from the list size, not from a server field. Example: 12 rows set fgNum
        // to "12", and an empty or null list sets "0". The whole list goes to the helper as page 0
        // with first page 0, size 1000 and no pull layout. The count is updated even when the fg
        // helper has not been built yet.
        if (!data.roomnumber.equals(roomNumber)) {
            return;
        }
        if (ListUtil.isEmptyOrNull(data.list)) {
            fgNum = "0";
        } else {
            fgNum = String.valueOf(data.list.size());
        }
        if (fgHelper != null && fgUsers != null) {
            fgHelper.updatePagedList(null, fgUsers, 0, 1000, 0, data.list);
        }
        setFGUserNumber(fgNum);
    }

    /**
     * Stops event delivery without hiding the view or clearing showing; hideAndUnregister does
     * both.
     */
    public void unregisterEventBus() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    /**
     * Returns true when the panel was not visible, meaning the caller may go on with its own back
     * handling.
     */
    public boolean handleBackPress() {
        return hideIfShowing();
    }
    public void release() {
    }
    public void refresh() {
    }
}
