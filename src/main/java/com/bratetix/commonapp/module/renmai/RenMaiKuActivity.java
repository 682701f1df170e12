/*
 * A people picker: four tabs in a ConvenientBanner pager kept in step with a top tab view, plus a
 * search box. Ids that should start selected arrive in the "data" extra. onRenMaiResponse marks
 * the matching rows and adds them to selectedIds, and RenMaiItem events add or remove single ids.
 * finish returns selectedIds under "data" with RESULT_OK. Search text is broadcast as a
 * SearchWordEvent, and search results arriving as SearchResultEvents are pre-marked from
 * selectedIds. initData creates both id lists before building tabs and requesting data, because
 * the event handlers read them.
 */
package com.bratetix.commonapp.module.renmai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.renmai.adapter.RenMaiListController;
import com.bratetix.commonapp.module.renmai.event.RenMaiItem;
import com.bratetix.commonapp.module.renmai.event.RenMaiResponse;
import com.bratetix.commonapp.module.renmai.event.SearchResultEvent;
import com.bratetix.commonapp.module.renmai.event.SearchWordEvent;
import com.bratetix.commonapp.module.renmai.topview.ItemSelectData;
import com.bratetix.commonapp.module.renmai.topview.RenMaiKuTopItem;
import com.bratetix.commonapp.module.renmai.topview.RenMaiKuTopView;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonbase.adapter.base.FragmentPagerAdapterBase;
import com.bratetix.commonbase.ui.BaseCommonActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RenMaiKuActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {
    private String title;

    private ImageView backButton;
    private TextView titleView;
    private RelativeLayout rightLayout;
    private RenMaiKuTopView topView;
    private ConvenientBanner bannerView;

    private int selectedIndex;// 要选择的顶部位置，如果获取不到，选择的是0


    EditText searchEdit;

    private ArrayList<RenMaiKuTopItem> topItems;
    private ArrayList<BaseCommonActivity> mFragments;
    private RenMaiKuPagerAdapter pagerAdapter;
    private ArrayList<String> initialIds;
    private ArrayList<String> selectedIds;


    private RenMaiListController searchResultAdapter;
    private ArrayList<RenMaiItem> searchResults;


    /**
     * tabTitleIds and tabTypes are parallel arrays read by the same index in buildTopItems, so
     * they must stay the same length. Each type must also match a branch in setupFragments, or tab
     * positions and pager pages stop lining up.
     */
    int[] tabTitleIds = new int[]{R.string.renmaiku_txt_3, R.string.renmaiku_txt_4, R.string.renmaiku_txt_5, R.string.renmaiku_txt_6};
    String[] tabTypes = new String[]{"follow", "fan", "company", "daka"};

    /**
     * Holds the activity only weakly; a message whose what equals defaultCode runs searchByInput,
     * and does nothing once the activity has been collected.
     */
    RenMaiKuHandler handler = new RenMaiKuHandler(this);
    private final int defaultCode = 0;
    long delayMillis = 1000;
    private String searchKeyWord = "";

    /**
     * One instance is reused, and each post overwrites keyWord before EventBus delivers it.
     */
    private SearchWordEvent searchWordEvent;

    private RenMaiRepository listRequest;

    /**
     * Starts empty and is read by onRenMaiItem when it matches search rows.
     */
    private ArrayList<RenMaiItem> searchItems = new ArrayList<>();
    private RenMaiRepository searchRequest;
    private RenMaiListController searchAdapter;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Unchecked cast. Null when the extra is absent, which initData replaces with an empty
        // list.
        initialIds = (ArrayList<String>) intent.getSerializableExtra("data");
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        searchEdit = findViewById(R.id.et_search);
        topView = findViewById(R.id.renMaiKuTopView);
        bannerView = findViewById(R.id.cb_home);

        titleView = (TextView) findViewById(R.id.tv_title);
        rightLayout = (RelativeLayout) findViewById(R.id.rightRL);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ren_mai_ku);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new RenMaiSearchEditorListener(this));
        searchEdit.addTextChangedListener(new RenMaiSearchTextWatcher(this));
        // Page changes come back to onPageSelected, which moves the top view's selection.
        bannerView.setOnPageChangeListener(this);


        rightLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rightRL:
                // Opens the screen registered under "BLACKLISTACTIVITY" with no extras.
                ActivityRouter.of("BLACKLISTACTIVITY").start(RenMaiKuActivity.this, null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Hands the selected ids back to the caller in "data", the extra it passed the first ones in.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putExtra("data", selectedIds));
        super.finish();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Also called directly at the end of setupFragments, so the top view shows the initial
        // page without waiting for a page-change callback.
        topView.selectItem(position);
    }

    /**
     * Search rows carry the user id in id, list rows in target.id. For search rows every matching
     * entry of searchItems gets the new flag; the tabs hold the rows, so it stays empty here.
     * selectedIds gains an id only if absent and loses it only if present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRenMaiItem(RenMaiItem renMaiItem) {
        String userId;

        if (renMaiItem.isSearchItem) {
            userId = renMaiItem.id;
            for (int i = 0; i < searchItems.size(); i++) {
                if (searchItems.get(i).target.id.equals(userId)) {
                    searchItems.get(i).selected = renMaiItem.selected;
                    // Runs once for every matching entry in searchItems.
                    searchAdapter.refresh();
                }
            }
        } else {
            userId = renMaiItem.target.id;
        }

        if (renMaiItem.selected) {
            if (isNotSelected(userId)) {
                selectedIds.add(userId);
            }
        } else {
            if (!isNotSelected(userId)) {
                selectedIds.remove(userId);
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRenMaiResponse(RenMaiResponse renMaiResponse) {
        // Ignores responses not stamped with this activity's hashCode, which requestRenMaiList
        // gives the repository.
        if (this.hashCode() != renMaiResponse.hashCode) {
            return;
        }

        // ids are added without the isNotSelected check, so a repeated response or a duplicate
        // initial id adds the same id again. For example, initialIds ["7","7"] gives ["7","7"],
        // and ArrayList.remove in onRenMaiItem then removes only the first of them.
        for (RenMaiItem item : renMaiResponse.data) {

            for (int i = 0; i < initialIds.size(); i++) {
                if (initialIds.get(i) != null && initialIds.get(i).equals(item.target.id)) {
                    item.selected = true;
                    selectedIds.add(item.target.id);
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchProducerEvent(SearchResultEvent producerEvent) {

        // No hash filter: every SearchResultEvent posted on the bus has its rows marked here,
        // comparing against item.id, where search rows keep the user id.
        for (RenMaiItem item : producerEvent.list) {

            for (int i = 0; i < selectedIds.size(); i++) {
                if (!StringUtil.isEmptyOrNull(selectedIds.get(i)) && selectedIds.get(i).equals(item.id)) {
                    item.selected = true;
                }
            }
        }

        if (searchResultAdapter != null) {
            // Called with no pull layout, page 0, page size 1000 and start page 0.
            searchResultAdapter.loadData(null, searchResults, 0, 1000, 0, producerEvent.list);
        }


    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData itemSelectData) {
        // The pager's page change then reaches onPageSelected, which updates the top view.
        bannerView.setCurrentItem(itemSelectData.position);
    }

    /**
     * selectedIndex ends as the index of the last item with selected set. If no item has it set,
     * selectedIndex keeps its old value, which is 0 on the first call. Fragments are appended in
     * topItems order, so page i belongs to tab i.
     */
    private void setupFragments(ArrayList<RenMaiKuTopItem> datas) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        for (int i = 0; i < datas.size(); i++) {
            RenMaiKuTopItem item = datas.get(i);
            if (item.selected) {
                selectedIndex = i;
            }
            if ("follow".equals(item.type)) {
                RenMaiTypeCFragment activity = new RenMaiTypeCFragment();
                mFragments.add(activity);
            } else if ("fan".equals(item.type)) {
                RenMaiTypeBFragment activity = new RenMaiTypeBFragment();
                mFragments.add(activity);
            } else if ("company".equals(item.type)) {
                RenMaiFollowFragment activity = new RenMaiFollowFragment();
                mFragments.add(activity);
            } else if ("daka".equals(item.type)) {
                RenMaiTypeAFragment activity = new RenMaiTypeAFragment();
                mFragments.add(activity);
            }
        }
        pagerAdapter = new RenMaiKuPagerAdapter(this, getSupportFragmentManager(), mFragments);
        bannerView.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive in the ViewPager.
        bannerView.getViewPager().setOffscreenPageLimit(1);
        bannerView.setCurrentItem(selectedIndex);
        onPageSelected(selectedIndex);
    }

    private void requestRenMaiList() {

        if (listRequest == null) {
            listRequest = new RenMaiRepository(getApplication());
        }
        listRequest.setRequestHashCode(this.hashCode());
        listRequest.loadCompanyFollows(UserCache.getInstance().userid, "1");
    }

    /**
     * Appends to topItems on every call, so a second call would add four more tabs; the first tab
     * gets defaulton "1".
     */
    private ArrayList<RenMaiKuTopItem> buildTopItems() {
        if (topItems == null) {
            topItems = new ArrayList<>();
        }
        RenMaiKuTopItem item;

        for (int i = 0; i < tabTitleIds.length; i++) {
            item = new RenMaiKuTopItem();
            item.name = getString(tabTitleIds[i]);
            item.type = tabTypes[i];
            topItems.add(item);
        }

        topItems.get(0).defaulton = "1";
        return topItems;
    }



    /**
     * An empty keyword is posted so listeners reload without a filter.
     */
    final void searchAll() {

        postSearchWord("");

    }


    /**
     * Stores the current text in searchKeyWord before broadcasting it.
     */
    final void searchByInput() {
        searchKeyWord = searchEdit.getText().toString();
        postSearchWord(searchKeyWord);


    }


    /**
     * Linear scan over selectedIds; returns true when no stored id equals the argument.
     */
    private boolean isNotSelected(String id) {

        for (String dta : selectedIds) {
            if (dta.equals(id)) {
                return false;
            }
        }
        return true;
    }


    private void postSearchWord(String keyWord) {

        if (searchWordEvent == null) {
            searchWordEvent = new SearchWordEvent();
        }
        searchWordEvent.keyWord = keyWord;
        EventBus.getDefault().post(searchWordEvent);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {


        // Both lists must exist before any RenMaiItem or RenMaiResponse event arrives. A null or
        // empty initialIds is replaced with a new empty list so onRenMaiResponse can iterate it.
        selectedIds = new ArrayList<>();

        if (ListUtil.isEmptyOrNull(initialIds)) {
            initialIds = new ArrayList<>();
        }

        // topItems is built first because the top view and setupFragments both consume it.
        buildTopItems();
        topView.setData(this, topItems);
        setupFragments(topItems);

        initHeader();
        initFooter();

        // The request goes out last, once the tabs and pages exist.
        requestRenMaiList();
    }

    private void handleSearchMessage(Message msg) {
        if (msg.what == defaultCode) {
            searchByInput();
        }
    }

    class RenMaiKuHandler extends Handler {
        private WeakReference<RenMaiKuActivity> activityRef;

        public RenMaiKuHandler(RenMaiKuActivity a) {
            activityRef = new WeakReference<RenMaiKuActivity>(a);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (activityRef != null) {
                RenMaiKuActivity activity = activityRef.get();

                if (activity != null) {
                    activity.handleSearchMessage(msg);
                }
            }
        }
    }

    /**
     * Pages are the BaseCommonActivity subclasses built in setupFragments, passed straight to the
     * base adapter.
     */
    private class RenMaiKuPagerAdapter extends FragmentPagerAdapterBase<BaseCommonActivity> {

        public RenMaiKuPagerAdapter(Context context, FragmentManager fm, ArrayList<BaseCommonActivity> items) {
            super(context, fm, items);
        }

    }

    private void initHeader() {

    }

    private void initFooter() {


    }



}
