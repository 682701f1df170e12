/*
 * Shows a paged list of hot lives inside a pull layout and, once a keyword is entered, hides it
 * and shows a SearchRequest fragment in main_container. initViews wires a HotListManager over
 * liveList and creates the LiveListLoader. initData asks for the first page. Pull-to-refresh
 * restarts at firstPage, and load-more works out the next page from the items already held. Each
 * page comes back on the main thread through onSearchHotList, which passes the page together with
 * pageIndex to the list manager. For that reason pageIndex must be set before every request.
 */
package com.bratetix.commonapp.module.search.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.hot.HotListManager;
import com.bratetix.commonapp.module.search.result.SearchRequest;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.fragment.FragmentSwitcher;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Search for people: the hot lives are shown until a keyword is searched, then the people found
 * for it.
 */
public class SearchUserWithHotActivity extends BaseTitleActivity implements TextView.OnEditorActionListener {
    /**
     * Page index used by the first load and by refresh; it is also passed to onPageLoaded along
     * with the page just requested.
     */
    private final int firstPage = 0;
    private final int pageSize = 20;
    /**
     * Index of the page most recently requested; onSearchHotList reads it when the reply arrives,
     * so every request path sets it first.
     */
    private int pageIndex = 0;
    private EditText searchEdit;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    /**
     * The one list shared by the list manager and countPages; final, so the manager keeps working
     * on the same instance.
     */
    private final ArrayList<LiveItem> liveList = new ArrayList<>();
    private HotListManager listHelper;
    private LiveListLoader requestHelper;
    private FragmentSwitcher fragmentSwitcher;
    private SearchRequest searchRequest;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_user_with_hot);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        searchEdit = findViewById(R.id.et_search);
        pullLayout = findViewById(R.id.pullView);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        listHelper = new HotListManager(this);
        listHelper.setListType(1);
        listHelper.setLiveItems(liveList);
        listHelper.setRecyclerView(recyclerView);
        listHelper.setClickListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page comes from the number of items already loaded, not from adding one
                // to pageIndex.
                pageIndex = LiveListLoader.countPages(liveList, pageSize);
                requestHelper.loadSearchHotList(pageIndex, pageSize);
            }
        });
        listHelper.initAdapters();
        pullLayout.setPullableView(recyclerView);
        // Pulling up is turned off, so later pages come only through the load-more listener above.
        pullLayout.setCanPullFoot(false);
        fragmentSwitcher = new FragmentSwitcher(this, R.id.main_container);
        // Created after the load-more listener is set; that is fine because the listener reads
        // requestHelper only when it is called.
        requestHelper = new LiveListLoader(getApplication());
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        searchEdit.setOnEditorActionListener(this);
        pullLayout.setPullListener(new PullLayout.SimplePullListener() {
            @Override
            public void onRefresh(PullLayout pullLayout) {
                // Refresh starts again from the first page; onPageLoaded gets firstPage as the
                // requested index.
                pageIndex = firstPage;
                requestHelper.loadSearchHotList(pageIndex, pageSize);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // pageIndex still holds its initial 0 here, the same value as firstPage.
        requestHelper.loadSearchHotList(pageIndex, pageSize);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so a result posted while the base class does
        // its setup already reaches onSearchHotList.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchHotList(SearchHotListStatus event) {
        listHelper.onPageLoaded(pullLayout, liveList, pageIndex, pageSize, firstPage, event.livelist);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A blank or whitespace-only keyword returns false, which leaves the editor action
        // unhandled and changes nothing.
        String keyword = searchEdit.getText().toString().trim();
        if (keyword.isEmpty()) {
            return false;
        }
        hideSoftInput(searchEdit);
        // The fragment is created once and then reused; later searches only pass it the new
        // keyword.
        if (searchRequest == null) {
            searchRequest = new SearchRequest();
        }
        searchRequest.setKeyword(keyword);
        // Hides the hot list so the results placed in main_container by the switcher can be seen.
        pullLayout.setVisibility(View.GONE);
        fragmentSwitcher.showFragment(searchRequest);
        return true;
    }
}
