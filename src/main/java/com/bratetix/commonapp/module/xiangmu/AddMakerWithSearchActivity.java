/*
 * Lets the user pick companies from a full list or from a keyword search, and keeps the picks in a
 * horizontal list at the bottom. The right-side button posts them as a MakerSelectEvent and closes
 * the screen. Ids from the "data" extra are preselected when the full list arrives, and the "LIST"
 * extra seeds the bottom list. Each toggle arrives as a CompanyItem event, which keeps
 * selectedIds, the main list's flags and the bottom list in step. Search results are marked from
 * selectedIds before they are shown. The bus is registered in onCreate before super.onCreate and
 * unregistered in onDestroy.
 */
package com.bratetix.commonapp.module.xiangmu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.xiangmu.adapter.CompanyAdapter;
import com.bratetix.commonapp.module.xiangmu.adapter.CompanyListManager;
import com.bratetix.commonapp.module.xiangmu.pojo.CompanyItem;
import com.bratetix.commonapp.module.xiangmu.pojo.CompanyResponse;
import com.bratetix.commonapp.module.xiangmu.pojo.CompanySearchEvent;
import com.bratetix.commonapp.module.xiangmu.pojo.MakerSelectEvent;
import com.bratetix.commonapp.module.xiangmu.pojo.RemoveMakerEvent;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加厂商的活动
 */
public class AddMakerWithSearchActivity extends BaseTitleActivity {
    private ImageView backButton;
    private MyRecyclerView listView;
    private CompanyListManager listAdapter;
    /**
     * Filled by onCompanyResponse through appendData and scanned by onCompanyItem to copy
     * selection flags.
     */
    private ArrayList<CompanyItem> listItems;
    private ProjectRequests makerRequest;

    private RelativeLayout rightLayout;
    private MyRecyclerView bottomListView;//显示选中的View

    //下方列表的适配器
    private CompanyAdapter selectedAdapter;
    private ArrayList<CompanyItem> selectedItems;//选中的集合

    EditText searchEdit;
    private MyRecyclerView searchListView;
    private CompanyListManager searchAdapter;
    private ArrayList<CompanyItem> searchItems;
    private ProjectRequests searchRequest;

    /**
     * Message code that the handler routes to doSearch.
     */
    private final int SEARCH = 0;

    /**
     * Its messages reach onHandlerMessage only while the activity can still be reached.
     */
    MakerActivityHandler handler = new MakerActivityHandler(this);

    long pageSize = 1000;//直接全部加载了
    /**
     * Captured by doSearch and sent with the next search request.
     */
    private String searchKeyword = "";

    private ArrayList<String> initialIds;//最初提供过来的Ids

    /**
     * The request is tagged with this activity's hashCode, so onCompanyResponse can skip responses
     * meant for other screens. The request object is reused.
     */
    private void requestMakerList() {
        if (makerRequest == null) {
            makerRequest = new ProjectRequests(getApplication());
        }
        makerRequest.setRequestId(hashCode());
        makerRequest.loadCompanies(UserCache.getInstance().userid, "0");
    }

    /**
     * Hides the search results and shows the full list again, reversing the visibility change in
     * doSearch.
     */
    void showNormalList() {
        searchListView.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.VISIBLE);
    }


    private ArrayList<String> selectedIds;//我们点击选中状态的Id集合，

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);

        searchEdit = (EditText) findViewById(R.id.et_search);
        listView = (MyRecyclerView) findViewById(R.id.rv_list);
        searchListView = (MyRecyclerView) findViewById(R.id.rv_list_search);

        bottomListView = (MyRecyclerView) findViewById(R.id.rv_bottom);
        rightLayout = (RelativeLayout) findViewById(R.id.rightRL);

    }

    private void initBottomList() {
        // Keeps the list from the LIST extra when it has items, and makes a new one when it is
        // null or empty.
        if (ListUtil.isEmptyOrNull(selectedItems)) {
            selectedItems = new ArrayList<>();
        }
        selectedAdapter = new CompanyAdapter(this, selectedItems);
        selectedAdapter.setListType(86);
        bottomListView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        bottomListView.setAdapter(selectedAdapter);

    }

    /**
     * Built only once, with items, layout type and view all set before init().
     */
    private void initListAdapter() {
        if (listItems == null) {
            listItems = new ArrayList<>();
        }
        if (listAdapter == null) {
            listAdapter = new CompanyListManager(this);
            listAdapter.setItems(listItems);
            listAdapter.setLayoutType(87);
            listAdapter.setRecyclerView(listView);
            listAdapter.init();
        }
    }

    private void initSearchAdapter() {
        if (searchItems == null) {
            searchItems = new ArrayList<>();
        }
        if (searchAdapter == null) {
            searchAdapter = new CompanyListManager(this);
            searchAdapter.setItems(searchItems);
            searchAdapter.setLayoutType(87);
            searchAdapter.setRecyclerView(searchListView);
            searchAdapter.init();
        }
    }

    /**
     * Sets no request id, and onSearchProducerEvent does no hashCode check on the results.
     */
    private void requestSearch() {
        if (searchRequest == null) {
            searchRequest = new ProjectRequests(getApplication());
        }
        searchRequest.searchCompanies(UserCache.getInstance().userid,
                "0", searchKeyword);
    }


    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_maker_with_search);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new MakerSearchEditorListener(this));
        searchEdit.addTextChangedListener(new MakerSearchTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rightRL:
                MakerSelectEvent mEvent = new MakerSelectEvent();
                // The posted list is the same object the bottom list displays.
                mEvent.list = selectedItems;
                EventBus.getDefault().post(mEvent);
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompanyItem(CompanyItem item) {
        String itemId = item.getId();
        //同步主列表中的选中状态
        for (int i = 0; i < listItems.size(); i++) {
            // Matching is by target.id, so each main-list entry needs a non-null target. refresh
            // runs once for each match.
            if (listItems.get(i).target.id.equals(itemId)) {
                listItems.get(i).selected = item.selected;
                listAdapter.refresh();
            }
        }
        //保存选中的Ids
        if (item.selected) {
            // This check keeps toggles from adding an id that is already stored.
            if (isNotSelected(itemId)) {
                selectedIds.add(itemId);
            }

        } else {
            if (!isNotSelected(itemId)) {
                // remove(Object) drops only the first copy of the id.
                selectedIds.remove(itemId);
            }
        }

        //往底部添加布局
        if (item.selected) {
            // indexOfItem compares ids, not object identity, so a search copy and a main-list copy
            // of the same company count as one entry.
            int index = indexOfItem(item, selectedItems);
            if (index == -1) {
                selectedItems.add(item);
            }
        } else {
            int index = indexOfItem(item, selectedItems);
            if (index != -1) {
                selectedItems.remove(index);
            }

        }
        selectedAdapter.notifyDataSetChanged();
    }

    /**
     * Linear scan by string equality that returns true when the id is absent. Every stored id must
     * be non-null, because equals is called on it.
     */
    private boolean isNotSelected(String itemId) {
        for (String id : selectedIds) {
            if (id.equals(itemId)) {
                return false;
            }
        }
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompanyResponse(CompanyResponse response) {
        // Skips responses whose hashCode differs from the request id set in requestMakerList.
        if (hashCode() != response.hashCode) {
            return;
        }

        // Preselects by target.id and skips null ids. For example, initialIds [a, b] with response
        // target ids a and c marks only a and adds a to selectedIds.
        for (CompanyItem c : response.data) {
            for (int i = 0; i < initialIds.size(); i++) {
                if (initialIds.get(i) != null) {
                    if (initialIds.get(i).equals(c.target.id)) {
                        c.selected = true;
                        selectedIds.add(c.target.id);//将ID加入到我们自己的Ids存储列表中
                    }
                }
            }
        }

        listAdapter.appendData(null, listItems, 0, 1000, 0, response.data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate, so the subscribers are live during the base class's
        // setup.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveMakerEvent(RemoveMakerEvent event) {
        int index = indexOfItem(event.item, selectedItems);
        if (index != -1) {
            selectedItems.remove(index);
            event.item.selected = false;//需要更改选中状态
            EventBus.getDefault().post(event.item);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchProducerEvent(CompanySearchEvent event) {
        // Results are flagged by target.id against selectedIds, skipping empty ids, before they
        // are appended to the search list.
        for (CompanyItem item : event.data) {
            for (int i = 0; i < selectedIds.size(); i++) {
                if (!StringUtil.isEmptyOrNull(selectedIds.get(i))) {
                    if (selectedIds.get(i).equals(item.target.id)) {
                        //设置选中状态为true
                        item.selected = true;
                    }
                }
            }
        }
        searchAdapter.appendData(null, searchItems, 0, 1000, 0, event.data);
    }

    /**
     * Package-private so the editor listener and the handler can call it. It reads the keyword and
     * switches to the search list before requesting.
     */
    void doSearch() {
        searchKeyword = searchEdit.getText().toString();
        listView.setVisibility(View.INVISIBLE);
        searchListView.setVisibility(View.VISIBLE);
        requestSearch();
    }


    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Both are unchecked casts and may be null. initViews covers a missing data extra and
        // initBottomList covers a missing LIST extra.
        initialIds = (ArrayList<String>) intent.getSerializableExtra("data");
        selectedItems = (ArrayList<CompanyItem>) intent.getSerializableExtra("LIST");
    }

    class MakerActivityHandler extends Handler {
        //为了防止内存泄露
        private WeakReference<AddMakerWithSearchActivity> activityRef;

        public MakerActivityHandler(AddMakerWithSearchActivity addMakerWithSearchActivity) {
            activityRef = new WeakReference<AddMakerWithSearchActivity>(addMakerWithSearchActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages arriving after the activity has been collected are ignored.
            AddMakerWithSearchActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                return;
            }

            activity.onHandlerMessage(msg);
        }
    }

    private void onHandlerMessage(Message msg) {
        // Only SEARCH is handled; other message codes do nothing.
        switch (msg.what) {
            case SEARCH:
                doSearch();
                break;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // selectedIds is created first because onCompanyResponse and onCompanyItem write to it.
        // The bottom list is set up last, from the LIST extra.
        selectedIds = new ArrayList<>();
        if (ListUtil.isEmptyOrNull(initialIds)) {
            initialIds = new ArrayList<>();//如果initialIds为空，需要给他初始化
        }
        initListAdapter();
        initSearchAdapter();
        requestMakerList();
        initBottomList();
    }

    /**
     * Finds a position by id: search items use their own id, and other items use target.id. For
     * example, a main-list item with target.id "x" matches a search item whose id is "x". Returns
     * -1 when nothing matches, and also at the first non-search entry whose target is null, even
     * if a later entry would match.
     */
    private int indexOfItem(CompanyItem item, ArrayList<CompanyItem> items) {
        String id;
        if (item.isSearchItem) {
            id = item.id;
        } else {
            id = item.target.id;
        }
        for (int i = 0; i < items.size(); i++) {
            String itemId;
            if (items.get(i).isSearchItem) {
                itemId = items.get(i).id;
            } else {
                if (items.get(i).target == null) {
                    return -1;
                }
                itemId = items.get(i).target.id;
            }
            if (id.equals(itemId)) {
                return i;
            }
        }
        return -1;
    }
}
