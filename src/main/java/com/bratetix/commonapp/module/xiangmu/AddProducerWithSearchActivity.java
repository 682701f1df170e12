/*
 * Lets the user mark producers in a full list or in keyword search results, tracking the marked
 * ids in selectedIds. Ids from the "data" extra are preselected when the full list arrives,
 * matched by item id. CompanyItem events add and remove ids, and toggles made on search items are
 * copied onto the main list. Search results are flagged from selectedIds before display. The back
 * and confirm buttons both only close the screen, so nothing is posted back from here. The bus is
 * registered in onCreate before super.onCreate and unregistered in onDestroy.
 */
package com.bratetix.commonapp.module.xiangmu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.xiangmu.adapter.CompanyListManager;
import com.bratetix.commonapp.module.xiangmu.pojo.CompanyItem;
import com.bratetix.commonapp.module.xiangmu.pojo.SearchAllProducerEvent;
import com.bratetix.commonapp.module.xiangmu.pojo.SearchProducerEvent;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加制作单位 的活动
 */
public class AddProducerWithSearchActivity extends BaseTitleActivity {
    private ImageView backButton;

    private TextView confirmButton;//确定按钮

    private MyRecyclerView listView;//搜索之前的列表
    private CompanyListManager listAdapter;
    /**
     * Filled by onCompanyResponse and scanned by onCompanyItem to copy flags from search toggles.
     */
    private ArrayList<CompanyItem> listItems;
    private ProjectRequests listRequest;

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
    ProducerActivityHandler handler = new ProducerActivityHandler(this);

    long pageSize = 1000;//直接全部加载了
    /**
     * Captured by doSearch and sent with the next search request.
     */
    private String searchKeyword = "";

    private ArrayList<String> initialIds;//最初提供过来的Ids

    /**
     * The request is tagged with this activity's hashCode, so onCompanyResponse can skip events
     * meant for other screens.
     */
    private void requestList() {
        if (listRequest == null) {
            listRequest = new ProjectRequests(getApplication());
        }
        listRequest.setRequestId(hashCode());
        listRequest.searchAllProducers(0, 1000);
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
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        searchEdit = (EditText) findViewById(R.id.et_search);
        listView = (MyRecyclerView) findViewById(R.id.rv_list);
        searchListView = (MyRecyclerView) findViewById(R.id.rv_list_search);
    }

    /**
     * Built only once, with items and view set before init(); no layout type is set here.
     */
    private void initListAdapter() {
        if (listItems == null) {
            listItems = new ArrayList<>();
        }
        if (listAdapter == null) {
            listAdapter = new CompanyListManager(this);
            listAdapter.setItems(listItems);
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
            searchAdapter.setRecyclerView(searchListView);
            searchAdapter.init();
        }
    }

    /**
     * Sets no request id, and onSearchProducerEvent does no hashCode check.
     */
    private void requestSearch() {
        if (searchRequest == null) {
            searchRequest = new ProjectRequests(getApplication());
        }
        searchRequest.searchProducersWithPlayer(0, 1000, searchKeyword);
    }


    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_producer_with_search);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new ProducerSearchEditorListener(this));
        searchEdit.addTextChangedListener(new ProducerSearchTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
            // Confirm behaves exactly like back; the collected selectedIds are not sent anywhere.
            case R.id.tv_confirm:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompanyItem(CompanyItem item) {

        String itemId;
        if (item.isSearchItem) {
            itemId = item.id;
            //同步主列表中的选中状态
            for (int i = 0; i < listItems.size(); i++) {
                // Matching uses id here, so each main-list entry needs a non-null id; refresh runs
                // once for each match.
                if (listItems.get(i).id.equals(itemId)) {
                    listItems.get(i).selected = item.selected;
                    listAdapter.refresh();
                }
            }
        } else {
            itemId = item.target.id;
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
    public void onCompanyResponse(SearchAllProducerEvent response) {
        // Skips events whose hashCode differs from the request id set in requestList.
        if (hashCode() != response.hashCode) {
            return;
        }

        // Preselects by item id and skips null ids. For example, initialIds [p, q] with a list of
        // ids p and r marks only p and adds p to selectedIds.
        for (CompanyItem c : response.list) {
            for (int i = 0; i < initialIds.size(); i++) {
                if (initialIds.get(i) != null) {
                    if (initialIds.get(i).equals(c.id)) {
                        c.selected = true;
                        selectedIds.add(c.id);//将ID加入到我们自己的Ids存储列表中
                    }
                }
            }
        }

        listAdapter.appendData(null, listItems, 0, 1000, 0, response.list);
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

    //搜索
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchProducerEvent(SearchProducerEvent event) {
        // Results are flagged by item id against selectedIds, skipping empty ids, before they are
        // appended to the search list.
        for (CompanyItem item : event.list) {
            for (int i = 0; i < selectedIds.size(); i++) {
                if (!StringUtil.isEmptyOrNull(selectedIds.get(i))) {
                    if (selectedIds.get(i).equals(item.id)) {
                        item.selected = true;
                    }
                }
            }
        }


        searchAdapter.appendData(null, searchItems, 0, 1000, 0, event.list);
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
        // Unchecked cast that may be null; initViews replaces a null or empty list with a new one.
        initialIds = (ArrayList<String>) intent.getSerializableExtra("data");
    }

    class ProducerActivityHandler extends Handler {
        //为了防止内存泄露
        private WeakReference<AddProducerWithSearchActivity> activityRef;

        public ProducerActivityHandler(AddProducerWithSearchActivity addProducerWithSearchActivity) {
            activityRef = new WeakReference<AddProducerWithSearchActivity>(addProducerWithSearchActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages arriving after the activity has been collected are ignored.
            AddProducerWithSearchActivity activity = activityRef != null ? activityRef.get() : null;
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
        // selectedIds is created before requestList, because onCompanyResponse and onCompanyItem
        // write to it.
        selectedIds = new ArrayList<>();
        if (ListUtil.isEmptyOrNull(initialIds)) {
            initialIds = new ArrayList<>();//如果initialIds为空，需要给他初始化
        }
        initListAdapter();
        initSearchAdapter();
        requestList();
    }

}
