/*
 * Searches lives by keyword, page by page, and loads nothing until a keyword is entered. Each
 * editor action stores the keyword and asks for firstPage; load-more asks for the next page with
 * that same stored keyword. Requests carry this activity's hashCode. onSearchResult accepts only
 * HotLiveStatus events whose hashCode matches, so lists loaded for other screens are ignored.
 * Accepted pages go to the list manager together with pageIndex. No pull layout is used here.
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
import com.bratetix.commonapp.module.livelist.hot.HotLiveStatus;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home page's search: the lives found for the typed words, page by page.
 */
public class SearchWithWordsActivity extends BaseTitleActivity implements TextView.OnEditorActionListener {
    private final int firstPage = 0;
    private final int pageSize = 20;
    /**
     * Index of the page last requested; onSearchResult passes it on, so each request sets it
     * before it is sent.
     */
    private int pageIndex = 0;
    /**
     * The last keyword typed; load-more reuses it so extra pages belong to the current search.
     */
    private String keyword;
    private EditText searchEdit;
    private MyRecyclerView recyclerView;
    private final ArrayList<LiveItem> liveList = new ArrayList<>();
    private HotListManager listHelper;
    private LiveListLoader requestHelper;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_with_words);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        searchEdit = findViewById(R.id.et_search);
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
                pageIndex = LiveListLoader.countPages(liveList, pageSize);
                requestHelper.searchLiveList(pageIndex, pageSize, keyword);
            }
        });
        listHelper.initAdapters();
        requestHelper = new LiveListLoader(getApplication());
        // Tags this loader's requests with the activity's hashCode, which onSearchResult compares
        // against.
        requestHelper.setRequestTag(hashCode());
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        searchEdit.setOnEditorActionListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(HotLiveStatus event) {
        // Drops HotLiveStatus events whose hashCode differs, i.e. lists requested by any other
        // screen.
        if (event.hashCode == hashCode()) {
            // null stands in for the pull layout, which this screen does not have.
            listHelper.onPageLoaded(null, liveList, pageIndex, pageSize, firstPage, event.livelist);
        }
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
        // The trimmed text is stored before the blank check, so it replaces the previous keyword
        // in every case.
        keyword = searchEdit.getText().toString().trim();
        if (keyword.isEmpty()) {
            return false;
        }
        hideSoftInput(searchEdit);
        // A new search always starts again from the first page.
        pageIndex = firstPage;
        requestHelper.searchLiveList(pageIndex, pageSize, keyword);
        return true;
    }
}
