/*
 * Shows a sheet that slides up over a transparent activity, lists purchasable ShouHuItem entries
 * for one user number, and buys the selected entry. initData starts a background bitmap task,
 * builds a two-column grid and requests the list. Results come back as EventBus events handled on
 * the main thread: BitmapData sets the background, OtherUserData fills user (requested again on
 * every resume), and ShouHuBuyListData refills items and selects the first entry. Buying needs
 * both a loaded list and a loaded user. Back or a tap outside slides the sheet down, and
 * CloseAnimatorListener receives the end of that animation.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.module.shop.activity.shouhu.adapter.ItemSelectListener;
import com.bratetix.commonapp.module.shop.activity.shouhu.adapter.ShouHuBuyAdapter;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.pojo.shouhu.ShouHuItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.GridLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KaiShouHuHalfActivity extends BaseTransActivity {


    private RelativeLayout parentLayout;
    /**
     * The sheet itself; initViews makes it invisible until showContent slides it in.
     */
    private RelativeLayout contentLayout;

    private ImageView bgImage;


    /**
     * Package-visible. onVipList and recycleBitmaps read it, but this class never assigns it.
     */
    BitmapData bitmapData;

    private ImageView openImage;
    private TextView vipTimeText;
    private MyRecyclerView vipListView;


    /**
     * Created by setupList and shared with the adapter, so it is changed in place and the adapter
     * notified rather than the list being replaced.
     */
    private ArrayList<ShouHuItem> items;
    private ShouHuBuyAdapter adapter;

    private ItemSelectListener itemListener;
    private ShouHuManager shouHuRequest;

    private ExecutorService executor;

    private long animDuration = 250;

    private UserActionHelper userRequest;
    private String userNumber;
    private String roomNumber;

    /**
     * Set only by onUserInfoResult for the matching number; buyVip does nothing while it is null.
     */
    private User user;


    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        roomNumber = intent.getStringExtra("ROOMNUMBER");
        // When no user number is given, the room number is used, so an intent carrying only
        // ROOMNUMBER still targets that number for the list, the user lookup and the purchase.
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
        openImage = (ImageView) findViewById(R.id.iv_kaitong);
        vipTimeText = (TextView) findViewById(R.id.tv_viptime);
        vipListView = (MyRecyclerView) findViewById(R.id.rv_viplist);

    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        contentLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kaishouhu_new);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        this.parentLayout.setOnClickListener(this);
        this.contentLayout.setOnClickListener(this);
        this.openImage.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reached when neither extra was given: the activity closes before any task, list or
        // request is set up.
        if (StringUtil.isEmptyOrNull(userNumber)) {
            finish();
            return;
        }
        runInBackground();

        setupList();
        requestShouHuList();
    }


    @Override
    public void afterOnResume() {
        super.afterOnResume();
        // Requested on every resume, so user is refreshed after coming back from another screen.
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
        switch (v.getId()) {
            case R.id.iv_kaitong:
                buyVip();
                break;
            // Clicks on the sheet are consumed here, so taps inside it never count as taps on the
            // backdrop behind it.
            case R.id.contentRL:
                break;
            case R.id.parentRL:
                hideContent();
                break;
        }
    }

    @Override
    protected void afterOnStart() {
        super.afterOnStart();
        showContent();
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
            // shutdownNow also tries to interrupt a bitmap task that is still running and drops
            // queued tasks, before the bitmaps are recycled below.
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
        // The first non-null group wins. If jianxi is present but its data is empty, items stays
        // empty and tianshi is never checked; shouhus is used only when both groups are null.
        items.clear();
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
        // The first entry, when there is one, is selected by default. The adapter gets bitmap3 and
        // bitmap2 from the background load.
        if (items.isEmpty()) {
            adapter.notifyDataSetChanged();
        } else {
            selectItem(0);
        }
        adapter.setBitmaps(bitmapData.bitmap3, bitmapData.bitmap2);
    }

    private void showContent() {
        // Starts one panel height below its resting place at half opacity and animates up to full
        // opacity. setListener(null) clears the close listener that an earlier hideContent left on
        // this view's animator.
        contentLayout.setTranslationY(contentLayout.getHeight());
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.setAlpha(0.5f);
        contentLayout.animate().alpha(1).translationY(0).setDuration(animDuration).setListener(null);
    }

    private void hideContent() {
        // Slides down by its own height while fading to half opacity; CloseAnimatorListener
        // decides what happens when the animation ends.
        contentLayout.animate().alpha(0.5f).translationY(contentLayout.getHeight()).setDuration(animDuration).setListener(new CloseAnimatorListener(this));
    }

    private void setupList() {
        items = new ArrayList<>();
        adapter = new ShouHuBuyAdapter(this, items);
        adapter.setItemSelectListener(getItemListener());
        vipListView.setLayoutManager(new GridLayoutManager(this, 2));
        vipListView.setAdapter(adapter);
    }

    private ItemSelectListener getItemListener() {
        if (itemListener == null) {
            itemListener = new KaiShouHuHalfActivityListener(this);
        }
        return itemListener;
    }

    private void requestShouHuList() {
        if (shouHuRequest == null) {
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
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new BackgroundLoadTask(this));
    }

    private void showValidity(ShouHuItem item) {
        String timeformat = getResources().getString(R.string.Shop_shouhu_time_format_new);
        vipTimeText.setText(String.format(timeformat, item.validity));

    }


    private void buyVip() {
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
        // Not private, unlike the other helpers. With three items and chooseIndex 1, the flags end
        // as false, true, false. chooseIndex must be a valid index into items.
        for (ShouHuItem item : items) {
            item.selected = false;
        }

        items.get(chooseIndex).selected = true;

        showValidity(items.get(chooseIndex));

        adapter.notifyDataSetChanged();
    }

    private void recycleBitmaps() {
        // Each bitmap is checked for null and earlier recycling before recycle, and the holder is
        // then dropped, so a second call does nothing.
        if (bitmapData != null) {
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

}
