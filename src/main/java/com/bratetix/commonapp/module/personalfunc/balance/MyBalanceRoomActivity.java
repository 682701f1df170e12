/*
 * Shows the user's current balance and a three-column grid of recharge amounts, then hands the
 * chosen amount to a payment-choice screen. initData reads the cached user, shows the balance,
 * installs a placeholder adapter and starts a balance load. Balance lists and user updates arrive
 * as EventBus events handled on the main thread, so the activity registers in onCreate and
 * unregisters in onDestroy. When a non-empty list arrives, the grid swaps the placeholder adapter
 * for the item adapter. Selecting an item makes it the only selected one, and payment starts from
 * the confirm button or, in layouts without one, on selection.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceItemAdapter;
import com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceSelectListener;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.pojo.balance.BalanceItem;
import com.bratetix.commonapp.widget.activity.pay.ChargePayInfo;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBalanceRoomActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {

    private String title;
    private ArrayList<EmptyData> emptyData;
    private EmptyDataAdapter emptyAdapter;
    private View backView;
    private TextView balanceNameView;
    private TextView balanceView;
    private TextView confirmView;
    private BalanceSelectListener balanceSelectListener;
    private MyRecyclerView recyclerView;
    private ArrayList<BalanceItem> balanceItems;
    private BalanceItemAdapter balanceAdapter;
    private UserCache userCache;
    /**
     * Created on the first loadBalance call and reused after that.
     */
    private BalanceHelper balanceLoader;
    /**
     * Holds the most recent list event; only onBalanceResult sets it, and buildChargeInfo reads
     * the pay types from it.
     */
    private BalanceListData balanceListData;
    private boolean payFromGame;
    private int defaultIndex;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = findViewById(R.id.iv_back);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        balanceNameView = (TextView) findViewById(R.id.tv_balancename);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        title = intent.getStringExtra("TITLE");
        payFromGame = intent.getBooleanExtra("PAY_FROM_GAME", false);
        defaultIndex = intent.getIntExtra("BALANCE_DEFAULT_INDEX", 0);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        TxtCache txt = TxtCache.getCache(getApplication());
        // The name, balance and confirm views are null-checked because the layout may not contain
        // them; balanceNameView gets its label from the text cache.
        if (balanceNameView != null) {
            balanceNameView.setText(txt.balance_name);
        }
    }

    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        // Runs on every resume, so the user list is reloaded each time the screen comes back to
        // the front.
        new UserActionHelper(getApplication()).loadUserList();
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mybalance_room);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        if (confirmView != null) {
            confirmView.setOnClickListener(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceResult(BalanceListData event) {
        this.balanceListData = event;
        balanceItems.clear();
        if (!ListUtil.isEmptyOrNull(event.list)) {
            balanceItems.addAll(event.list);
            recyclerView.setAdapter(balanceAdapter);
            balanceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_kefu: {
                TxtCache txt = TxtCache.getCache(getApplication());
                // Dials the support number only when the text cache holds a non-empty one.
                if (!StringUtil.isEmptyOrNull(txt.kefu_phone_number)) {
                    SysUtil.callPhone(this, txt.kefu_phone_number);
                }
            }
            break;
            case R.id.iv_bill:
            case R.id.tv_bill: {
                // Opens the balance record screen with no extras.
                ActivityRouter.of("BALANCERECORDACTIVITY").start(this, null);
            }
            break;
            case R.id.tv_confirm: {
                payForSelected();
            }
            break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before calling super so the subscriber is in place before the base class's
        // creation steps run.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(NotifyUserData event) {
        this.userCache = event.userCache;
        showBalance();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters: showBalance needs userCache, and initRecyclerView must create
        // balanceItems and balanceAdapter before loading starts, because onBalanceResult uses
        // both.
        userCache = UserCache.getInstance().getCache();
        showBalance();
        initRecyclerView();
        loadBalance();
    }

    /**
     * Picks the first item whose selected flag is set; if none is selected, nothing happens.
     * Otherwise it opens the payment chooser with fixed pay type 2, choose type 1, pay-now false
     * and the built charge info.
     */
    private void payForSelected() {
        if (!canPay()) {
            return;
        }
        BalanceItem selected = null;
        for (BalanceItem item : balanceItems) {
            if (item.selected) {
                selected = item;
                break;
            }
        }
        if (selected != null) {
            Intent intent = new Intent();
            intent.putExtra("PAYTYPE", 2);
            intent.putExtra("CHARGEPAYINFO", buildChargeInfo(selected));
            intent.putExtra("ISCANPAYNOW", false);
            intent.putExtra("CHOOSEPAYTYPE", 1);
            ActivityRouter.of("PAYCHOOSEACTIVITY").start(this, intent);
        }
    }

    private boolean canPay() {
        return true;
    }

    /**
     * Copies the three Android pay-type fields from the last list event and uses the selected
     * item's balance as the price; for a null item the price is left unset.
     */
    private ChargePayInfo buildChargeInfo(BalanceItem selected) {
        ChargePayInfo info = new ChargePayInfo();
        info.alipaytype = balanceListData.androidalitype;
        info.wxpaytype = balanceListData.androidwxtype;
        info.hwpaytype = balanceListData.androidhwtype;
        if (selected != null) {
            info.price = selected.balance;
        }
        return info;
    }

    /**
     * The placeholder adapter holds one EmptyData entry with list type 37 and shows first. The
     * item adapter, in mode 2, shares balanceItems with the event handler and gets the cached
     * select listener.
     */
    private void initRecyclerView() {
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
        emptyAdapter = new EmptyDataAdapter(this, emptyData);
        emptyAdapter.setListType(37);
        emptyAdapter.setRecyclerView(recyclerView);

        balanceItems = new ArrayList<>();
        balanceAdapter = new BalanceItemAdapter(this, balanceItems);
        balanceAdapter.setItemMode(2);
        balanceAdapter.setSelectListener(getSelectListener());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(emptyAdapter);
    }

    private BalanceSelectListener getSelectListener() {
        // Built once and cached, so every call returns the same listener.
        if (balanceSelectListener == null) {
            balanceSelectListener = new BalanceSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    // Clears every flag before setting the tapped one, so at most one item is
                    // selected at a time.
                    for (BalanceItem item : balanceItems) {
                        item.selected = false;
                    }
                    balanceItems.get(position).selected = true;
                    balanceAdapter.notifyDataSetChanged();
                    // Scrolls to the item two places before the selection, clamped at zero. For
                    // example, position 7 puts item 5 at the top, and positions 0 to 2 scroll to
                    // item 0.
                    int scrollIndex = position - 2;
                    scrollIndex = scrollIndex < 0 ? 0 : scrollIndex;
                    recyclerView.scrollToPositionWithOffset(scrollIndex, 0);
                    // Without a confirm button, selecting an item starts the payment directly
                    if (confirmView == null) {
                        payForSelected();
                    }
                }
            };
        }
        return balanceSelectListener;
    }

    private void loadBalance() {
        // Starts a balance load through a helper that is created once and reused.
        if (balanceLoader == null) {
            balanceLoader = new BalanceHelper(getApplication());
        }
        balanceLoader.loadBalance();
    }

    private void showBalance() {
        if (balanceView != null) {
            // Needs userCache to be set; initData and onUserInfoChanged both set it before calling
            // here.
            balanceView.setText(userCache.balance);
        }
    }
}
