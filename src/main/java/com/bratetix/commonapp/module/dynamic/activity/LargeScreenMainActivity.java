/*
 * Main screen for large displays. It hosts LargeScreenTopFragment in the frame layout and fills it
 * with the first feed item. On creation it shows the fragment and requests one item, tagged with
 * this activity's hashCode. The matching AllDyanmicListStatus reply either shows the empty layout
 * or passes its first item to the fragment. TotalUnReadData events update the message badge and
 * both bottom bars.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainNoTitleActivity;
import com.bratetix.commonapp.module.dynamic.AllDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.DynamicActionManager;
import com.bratetix.commonapp.module.dynamic.fragment.LargeScreenTopFragment;
import com.bratetix.commonapp.module.main.bottom.MainBottomView_B;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.renmai.topview.RenMaiKuTopView;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.fragment.FragmentSwitcher;

import lib.util.ListUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LargeScreenMainActivity extends BaseMainNoTitleActivity {

    private DynamicActionManager loader;

    private MainBottomView_B bottomView;
    private MainBottomView_B bottomViewB;
    private RenMaiKuTopView topView;
    private RenMaiKuTopView topViewB;
    private ConvenientBanner banner;

    private TextView msgCountView;
    private FragmentSwitcher fragmentSwitcher;
    private LargeScreenTopFragment topFragment;

    private View emptyLayout;

    /**
     * Requests a single item at offset 0. Tagging with hashCode lets onListResult skip lists that
     * other screens requested through the same event type.
     */
    private void requestDynamicList() {
        if (loader == null) {
            loader = new DynamicActionManager(getApplication());
        }
        loader.setRequestTag(this.hashCode());
        loader.requestList(0, 1, null);
    }

    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        // The message refresh runs on every resume, not just at creation.
        MessageHelper.refresh();

    }


    @Override
    protected void afterOnCreate(Bundle mode) {
        fragmentSwitcher = new FragmentSwitcher(this, R.id.framelayout);
        // The fragment must exist before the request goes out, because onListResult calls
        // topFragment.setItem without a null check.
        topFragment = new LargeScreenTopFragment();
        fragmentSwitcher.showFragment(topFragment);
        requestDynamicList();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        bottomView = findViewById(R.id.mainBottom);
        bottomViewB = findViewById(R.id.mainBottom_B);
        topView = findViewById(R.id.dynamicTopView);
        topViewB = findViewById(R.id.dynamicTopView_B);
        msgCountView = findViewById(R.id.tv_msg_count);
        emptyLayout = findViewById(R.id.emptyLL);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Either bottom bar may be absent from the layout. Each present one gets its icons and has
        // tab 1 selected.
        if (bottomView != null) {
            bottomView.initIcons(getApplication(), this);
            bottomView.selectTab(1);
        }
        if (bottomViewB != null) {
            bottomViewB.initIcons(getApplication(), this);
            bottomViewB.selectTab(1);
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_largescreen_main);
    }


    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Same null guard as in initViews, for the same optional bars.
        if (bottomView != null) {
            bottomView.setClickListeners();
        }
        if (bottomViewB != null) {
            bottomViewB.setClickListeners();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The list and unread results come as events: registered here, unregistered in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListResult(AllDyanmicListStatus status) {
        if (status.mHashCode != this.hashCode()) {
            return;
        }
        // A null or empty list shows emptyLayout. Otherwise it is made INVISIBLE and only element
        // 0 is used.
        if (ListUtil.isEmptyOrNull(status.list)) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.INVISIBLE);
            DynamicItem item = status.list.get(0);
            topFragment.setItem(item);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (msgCountView != null) {
            // For example, unread 3 shows "3" on the badge, while 0 or below hides it. Both bars
            // receive the raw count either way.
            if (data.unread > 0) {
                msgCountView.setText(String.valueOf(data.unread));
                msgCountView.setVisibility(View.VISIBLE);
            } else {
                msgCountView.setVisibility(View.INVISIBLE);
            }
        }
        if (bottomView != null) {
            bottomView.setMsgUnRead(data.unread);
        }
        if (bottomViewB != null) {
            bottomViewB.setMsgUnRead(data.unread);
        }
    }


}
