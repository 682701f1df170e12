/*
 * Shows a sheet over a transparent activity with a guard-info header, a ranking list, a
 * three-column grid of ShouHuItem entries, a sliding pay panel and four privilege entries.
 * initData requests the item list by user number and the guard info by room number. Answers arrive
 * as EventBus events on the main thread: GetGuardInfoEvent fills the header and ranking,
 * NotifyUserData triggers a new guard-info request, and OtherUserData and ShouHuBuyListData fill
 * user and items. The open button buys the selected item once both user and items exist. Back or a
 * tap outside slides the sheet down to CloseAnimatorListener.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.shop.activity.shouhu.adapter.GuardListAdapter;
import com.bratetix.commonapp.module.shop.activity.shouhu.adapter.ItemSelectListener;
import com.bratetix.commonapp.module.shop.activity.shouhu.adapter.ShouHuBuyAdapter;
import com.bratetix.commonapp.module.shop.activity.shouhu.event.GetGuardInfoEvent;
import com.bratetix.commonapp.module.shop.activity.shouhu.pojo.GetGuardInfoData;
import com.bratetix.commonapp.module.shop.activity.shouhu.pojo.GuardItemInfo;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.shouhu.ShouHuItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.dialog.ConfirmDialog;
import com.bratetix.commonapp.widget.view.number.NumTextView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShouHuListHalfActivity extends BaseTransActivity {

    /**
     * Full-screen backdrop; tapping it closes the sheet.
     */
    private RelativeLayout parentLayout;
    private RelativeLayout contentLayout;

    private ImageView bgImage;


    /**
     * Package-visible. onVipList and recycleBitmaps read it, but this class never assigns it.
     */
    BitmapData bitmapData;


    private MyRecyclerView vipListView;
    private LinearLayout descLayout;


    private AvatarView avatarView;
    private TextView nameText;
    private NumTextView charmText;
    private TextView guardCountText;
    private TextView descText;
    private MyRecyclerView guardList;


    /**
     * Shared by reference with itemAdapter, so it is refilled in place and the adapter notified.
     */
    private ArrayList<ShouHuItem> items;
    private ShouHuBuyAdapter itemAdapter;

    /**
     * Flat rows for the ranking list, head markers included; rebuilt by fillGuardList on every
     * guard-info answer.
     */
    private ArrayList<GuardItemInfo> guardItems;
    private GuardListAdapter guardAdapter;

    private ItemSelectListener itemListener;
    private ShouHuManager shouHuRequest;

    private ExecutorService executor;

    private long animDuration = 250;

    private UserActionHelper userRequest;
    /**
     * Key for the item list, user lookup and purchase, while roomNumber keys the guard-info
     * request.
     */
    private String userNumber;
    private String roomNumber;

    private User user;
    private TextView openText;
    private LinearLayout payLayout;
    private TextView balanceText;
    private TextView chargeText;
    private ImageView chargeImage;
    /**
     * Strip above the pay panel; a tap on it slides the panel away.
     */
    private View payTopView;
    private LinearLayout privilegeLayout1;
    private LinearLayout privilegeLayout2;
    private LinearLayout privilegeLayout3;
    private LinearLayout privilegeLayout4;

    /**
     * Created on first use and reused for all four privilege entries.
     */
    private ConfirmDialog confirmDialog;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        roomNumber = intent.getStringExtra("ROOMNUMBER");
        // When no user number is given, the room number is used, so an intent carrying only
        // ROOMNUMBER targets the same number for both kinds of request.
        userNumber = intent.getStringExtra("USERNUMBER");
        if (StringUtil.isEmptyOrNull(userNumber)) {
            userNumber = roomNumber;
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {

        bgImage = (ImageView) findViewById(R.id.iv_bg);
        contentLayout = (RelativeLayout) findViewById(R.id.contentRL);
        parentLayout = (RelativeLayout) findViewById(R.id.parentRL);
        vipListView = (MyRecyclerView) findViewById(R.id.rv_viplist);

        avatarView = (AvatarView) findViewById(R.id.avatarView);
        nameText = (TextView) findViewById(R.id.tv_name);
        charmText = (NumTextView) findViewById(R.id.tv_meili);
        guardCountText = (TextView) findViewById(R.id.tv_num_shouhu);
        descText = (TextView) findViewById(R.id.tv_desc_xufei);

        guardList = (MyRecyclerView) findViewById(R.id.rv_guardlist);
        descLayout = (LinearLayout) findViewById(R.id.ll_desc_xufei);
        payLayout = (LinearLayout) findViewById(R.id.ll_pay);
        payTopView = findViewById(R.id.v_pay_top);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        chargeText = (TextView) findViewById(R.id.tv_charge);
        chargeImage = (ImageView) findViewById(R.id.iv_charge);

        openText = (TextView) findViewById(R.id.tv_kaitong);
        privilegeLayout1 = (LinearLayout) findViewById(R.id.ll_tq_1);
        privilegeLayout2 = (LinearLayout) findViewById(R.id.ll_tq_2);
        privilegeLayout3 = (LinearLayout) findViewById(R.id.ll_tq_3);
        privilegeLayout4 = (LinearLayout) findViewById(R.id.ll_tq_4);
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        contentLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kaishouhu_new2);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        this.parentLayout.setOnClickListener(this);
        this.contentLayout.setOnClickListener(this);
        this.descLayout.setOnClickListener(this);
        this.payTopView.setOnClickListener(this);
        this.chargeText.setOnClickListener(this);
        this.chargeImage.setOnClickListener(this);
        this.openText.setOnClickListener(this);
        this.privilegeLayout1.setOnClickListener(this);
        this.privilegeLayout2.setOnClickListener(this);
        this.privilegeLayout3.setOnClickListener(this);
        this.privilegeLayout4.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reached when neither extra was given: the activity closes before any view state, task or
        // request is set up.
        if (StringUtil.isEmptyOrNull(userNumber)) {
            finish();
            return;
        }
        // the renewal entry is hidden when viewing one's own page
        if (userNumber.equals(UserCache.getInstance().getCache().usernumber)) {
            descLayout.setVisibility(View.GONE);
        } else {
            descLayout.setVisibility(View.VISIBLE);
        }
        // guardItems and guardAdapter are created last, after the guard-info request is sent;
        // fillGuardList needs both to exist by the time the answer is handled.
        runInBackground();
        initItemAdapter();
        requestUserGuard();
        requestGuardInfo();
        initGuardAdapter();
    }


    @Override
    public void afterOnResume() {
        super.afterOnResume();
        // Requested on every resume, so user is refreshed after returning, for example from the
        // balance screen.
        loadUserInfo();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling: the sheet slides out, and closing is left to the
        // CloseAnimatorListener attached in hideContent.
        hideContent();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
              // Clicks on the sheet are consumed here, so taps inside it never reach the
              // backdrop's close action.
              case R.id.contentRL:
                  break;
            case R.id.parentRL:
                hideContent();
                break;
            case R.id.ll_desc_xufei:
                showPayPanel();
                break;
            case R.id.v_pay_top:
                hidePayPanel();
                break;
            case R.id.iv_charge:
            case R.id.tv_charge:
                // Both the charge text and its icon open the balance screen through the router.
                ActivityRouter.of("BALANCEACTIVITY").start(ShouHuListHalfActivity.this, null);
                break;
            case R.id.tv_kaitong:
                buyGuard();
                break;
            case R.id.ll_tq_1:
                // Each privilege entry passes its own title string, icon and description string to
                // the shared dialog.
                showConfirmDialog(getString(R.string.kaishouhu_new2_txt_17),R.drawable.ic_guard_tq_1,getString(R.string.kaishouhu_new2_txt_24));
                break;
            case R.id.ll_tq_2:
                showConfirmDialog(getString(R.string.kaishouhu_new2_txt_18),R.drawable.ic_guard_tq_2,getString(R.string.kaishouhu_new2_txt_25));
                break;
            case R.id.ll_tq_3:
                showConfirmDialog(getString(R.string.kaishouhu_new2_txt_19),R.drawable.ic_guard_tq_3,getString(R.string.kaishouhu_new2_txt_26));
                break;
            case R.id.ll_tq_4:
                showConfirmDialog(getString(R.string.kaishouhu_new2_txt_20),R.drawable.ic_guard_tq_4,getString(R.string.kaishouhu_new2_txt_27));
                break;
        }
    }

    @Override
    protected void afterOnStart() {
        super.afterOnStart();
        showContent();
        // The pay panel is animated away each time the activity starts, while the sheet slides in.
        hidePayPanel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the activity is already subscribed during anything
        // the base class runs while creating it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (executor != null) {
            // shutdownNow also tries to interrupt a bitmap task that is still running, before the
            // bitmaps are recycled below.
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
        recycleBitmaps();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        bgImage.setImageBitmap(data.bitmap1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData data) {
        // User details arrive as broadcast events; only those for this user number are kept.
        if (userNumber.equals(data.usernumber)) {
            user = data.user;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipList(ShouHuBuyListData data) {
        items.clear();
        // The first non-null group wins. If jianxi is present but its data is empty, items stays
        // empty and tianshi is never checked; shouhus is used only when both groups are null.
        if (data.jianxi != null) {
            if (!ListUtil.isEmptyOrNull(data.jianxi.data)) {
                items.addAll(data.jianxi.data);
            }
        } else if (data.tianshi != null) {
            if (!ListUtil.isEmptyOrNull(data.tianshi.data)) {
                items.addAll(data.tianshi.data);
            }
        } else {
            items.addAll(data.shouhus);
        }
        // An empty result only refreshes the grid; otherwise the first entry becomes the
        // selection.
        if (items.isEmpty()) {
            itemAdapter.notifyDataSetChanged();
        } else {
            selectItem(0);
        }
        itemAdapter.setBitmaps(bitmapData.bitmap3, bitmapData.bitmap2);
    }

    private void showContent() {
        // Starts one panel height below its resting place at half opacity and rises to full
        // opacity. setListener(null) clears the close listener that an earlier hideContent left on
        // this view's animator.
        contentLayout.setTranslationY(contentLayout.getHeight());
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.setAlpha(0.5f);
        contentLayout.animate().alpha(1).translationY(0).setDuration(animDuration).setListener(null);
    }

    private void showPayPanel() {
        // The starting offset is the content panel's height, not the pay panel's own, and the
        // panel rises from there to full opacity.
        payLayout.setTranslationY(contentLayout.getHeight());
        payLayout.setVisibility(View.VISIBLE);
        payLayout.setAlpha(0.5f);
        payLayout.animate().alpha(1).translationY(0).setDuration(animDuration).setListener(null);
    }

    private void hideContent() {
        // Slides the sheet down by its own height while fading to half opacity;
        // CloseAnimatorListener decides what happens when the animation ends.
        contentLayout.animate().alpha(0.5f).translationY(contentLayout.getHeight()).setDuration(animDuration).setListener(new CloseAnimatorListener(this));
    }

    private void hidePayPanel() {
        // No listener and no visibility change: the panel stays visible, moved down by its own
        // height at half opacity.
        payLayout.animate().alpha(0.5f).translationY(payLayout.getHeight()).setDuration(animDuration);
    }

    private void initItemAdapter() {
        items = new ArrayList<>();
        itemAdapter = new ShouHuBuyAdapter(this, items);
        itemAdapter.setItemSelectListener(getItemListener());
        vipListView.setLayoutManager(new GridLayoutManager(this, 3));
        vipListView.setAdapter(itemAdapter);
    }

    private void initGuardAdapter() {
        guardItems = new ArrayList<>();
        guardAdapter = new GuardListAdapter(this, guardItems);
        guardList.setLayoutManager(new LinearLayoutManager(this));
        // Clicks on users in the ranking list go to a ShouHuHalfOnlineUserListener that is given
        // this activity.
        guardAdapter.setUserClickListener(new ShouHuHalfOnlineUserListener(this));
        guardList.setAdapter(guardAdapter);
    }

    private ItemSelectListener getItemListener() {
        if (itemListener == null) {
            itemListener = new ShouHuListHalfActivityListener(this);
        }
        return itemListener;
    }

    private void requestUserGuard() {
        if (shouHuRequest == null) {
            // Created lazily and shared with requestGuardInfo and buyGuard, whichever runs first.
            shouHuRequest = new ShouHuManager(getApplication());
        }
        shouHuRequest.loadShouHuList(userNumber);
    }

    private void loadUserInfo() {
        if (userRequest == null) {
            userRequest = new UserActionHelper(getApplication());
        }
        userRequest.requestUserDetailByNumberSimple(userNumber);
    }

    private void runInBackground() {
        if (executor == null) {
            // Created lazily; the LoadBitmapRunnable is given this activity.
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new LoadBitmapRunnable(this));
    }

    private void onItemChosen(ShouHuItem choose) {

    }


    private void buyGuard() {
        // Does nothing until the list has entries and the user lookup has answered.
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        if (user == null) {
            return;
        }
        ShouHuItem choose = null;
        // Takes the first flagged item; selectItem leaves exactly one item flagged.
        for (ShouHuItem item : items) {
            if (item.selected) {
                choose = item;
                break;
            }
        }

        if (shouHuRequest == null) {
            shouHuRequest = new ShouHuManager(getApplication());
        }
        shouHuRequest.buyGuard(this, user.id, choose.id, null);
    }

    void selectItem(int chooseIndex) {
        // Not private. Clears every flag and then sets one, so with three items and chooseIndex 2
        // the flags end as false, false, true. chooseIndex must be a valid index into items.
        for (ShouHuItem item : items) {
            item.selected = false;
        }

        items.get(chooseIndex).selected = true;
        onItemChosen(items.get(chooseIndex));
        itemAdapter.notifyDataSetChanged();
    }

    private void recycleBitmaps() {
        if (bitmapData != null) {
            // Each bitmap is checked for null and earlier recycling before recycle, and the holder
            // is then dropped, so a second call does nothing.
            if (bitmapData.bitmap1 != null && !bitmapData.bitmap1.isRecycled()) {
                bitmapData.bitmap1.recycle();
            }
            if (bitmapData.bitmap2 != null && !bitmapData.bitmap2.isRecycled()) {
                bitmapData.bitmap2.recycle();
            }
            if (bitmapData.bitmap3 != null && !bitmapData.bitmap3.isRecycled()) {
                bitmapData.bitmap3.recycle();
            }
            bitmapData = null;
        }
    }

    /*
    获取守护信息 响应事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGuardInfoEvent(GetGuardInfoEvent event) {
        // A null payload is ignored, so the header and ranking list keep whatever they last
        // showed.
        if (event.data == null) {
            return;
        }

        /*
        用户信息绑定
         */
        bindGuardInfo(event.data);
        /*
        守护列表填充
         */
        fillGuardList(event.data);

    }

    private void bindGuardInfo(GetGuardInfoData data) {
        avatarView.setAvatarUrl(data.avatar);
        nameText.setText(String.format(getString(R.string.kaishouhu_new2_txt_0), data.nickname));
        charmText.setEWanText(data.sumpoint);
        guardCountText.setText(String.format(getString(R.string.kaishouhu_new2_txt_3), data.guard_num));
        // Being a guard already switches both the renewal description and the open button to their
        // alternate texts.
        if (data.selfIsGuard()) {
            descText.setText(getString(R.string.kaishouhu_new2_txt_5));
            openText.setText(getString(R.string.kaishouhu_new2_txt_28));
        } else {
            descText.setText(getString(R.string.kaishouhu_new2_txt_4));
            openText.setText(getString(R.string.kaishouhu_new2_txt_23));
        }

        // The balance comes from the cached current user, not from the guard-info answer.
        balanceText.setText(UserCache.getInstance().getCache().balance);
    }

    /**
     * 请求守护基础信息
     */
    private void requestGuardInfo() {
        if (shouHuRequest == null) {
            shouHuRequest = new ShouHuManager(getApplication());
        }
        // Keyed by room number, unlike the item list, which uses userNumber.
        shouHuRequest.loadGuardInfo(this, roomNumber);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyUserData(NotifyUserData notifyUserData) {
        // Any NotifyUserData event triggers a new guard-info request, which refreshes the header,
        // the ranking list and the balance.
        requestGuardInfo();
    }

    private void fillGuardList(GetGuardInfoData data) {
        // Rows in order: a head plus total (type 0) when total exists, then month (type 1) and
        // week (type 2) when present, then a head and data.list. With total absent, month and week
        // present and four list entries, this gives month, week, head and the four entries: seven
        // rows.
        guardItems.clear();
        GuardItemInfo topTotal = data.top3.total;
        GuardItemInfo topThisMonth = data.top3.this_month;
        GuardItemInfo topThisWeek = data.top3.this_week;
        if (topTotal != null) {
            GuardItemInfo head = new GuardItemInfo();
            head.isHead = true;
            guardItems.add(head);
            // The type values are written onto the objects from the answer itself.
            topTotal.type = 0;
            guardItems.add(topTotal);
        }
        if (topThisMonth != null) {
            topThisMonth.type = 1;
            guardItems.add(topThisMonth);
        }
        if (topThisWeek != null) {
            topThisWeek.type = 2;
            guardItems.add(topThisWeek);
        }
        // This head row is always added, so an answer with no top entries and an empty list still
        // yields one row.
        GuardItemInfo head = new GuardItemInfo();
        head.isHead = true;
        guardItems.add(head);
        guardItems.addAll(data.list);
        guardAdapter.notifyDataSetChanged();
    }

    private void showConfirmDialog(String text,int res,String desc) {
        if(confirmDialog==null){
            // The single dialog is reused, and its icon, title and message are reset on every
            // call.
            confirmDialog=new ConfirmDialog(this);
        }
        confirmDialog.setIcon(res);
        confirmDialog.setTitle(text);
        confirmDialog.setMessage(desc);
        confirmDialog.show();
    }

}
