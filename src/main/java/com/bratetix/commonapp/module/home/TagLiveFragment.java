/*
 * Screen with a tag bar above a paged list of live items, both fed by EventBus results. After
 * creation it queries tags in one of three modes set on the tag view. The HotTagStatus reply,
 * matched by this object's hash code, gets a leading tag with id "0"; it then fills the tag bar,
 * selects that tag and requests the first page. Each page goes through LiveListLoader, and its
 * TagListStatus reply is accepted only while a request is pending and only for the selected tag,
 * then merged into liveItems by the HotListManager adapter.
 */
package com.bratetix.commonapp.module.home;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.home.event.YanYiRefreshEvent;
import com.bratetix.commonapp.module.hot.HotListManager;
import com.bratetix.commonapp.module.livelist.tag.TagListStatus;
import com.bratetix.commonapp.module.taglist.TagListPresenter;
import com.bratetix.commonapp.module.taglist.hottag.HotTagStatus;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.tagview.TagView;
import com.bratetix.commonbase.ui.BaseCommonActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagLiveFragment extends BaseCommonActivity {

    TagView tagView;

    MyRecyclerView recyclerView;
    private TagListPresenter tagListPresenter;
    private ArrayList<TagItem> tags;

    private LiveListLoader tagLiveRequest;
    private ArrayList<LiveItem> liveItems;
    /**
     * Id of the tag whose lives are shown; written by TagSelectListener and onHotTagsResult, and
     * compared with each page result's tag.
     */
    String selectedTagId;
    private HotListManager adapter;
    private LoadMoreListener adapterListener;

    private final int firstPage = 0;
    private final int pageSize = 100;
    private int offset = 0;
    /**
     * Set when a page is requested and cleared when a matching result arrives, so results with no
     * request in flight are dropped.
     */
    private boolean pageRequested;


    @Override
    protected void findViews(Bundle savedInstanceState) {
        tagView = (TagView) findView(R.id.tagView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_tag_with_live);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (tagView != null) {
            tagView.setTagClickListener(new TagSelectListener(this));
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        requestTagList();
    }

    private void requestTagList() {
        if (tagListPresenter == null) {
            tagListPresenter = new TagListPresenter(getActivity().getApplication());
            // The stored hash code lets onHotTagsResult ignore tag results whose hashCode does not
            // match this instance.
            tagListPresenter.setHashCode(this.hashCode());
        }
        if (tagView != null) {
            // Center mode is checked first, then show-all; otherwise tags are queried by the
            // view's pid. With no tag view no query is made, so no tags and no page are ever
            // loaded.
            if (tagView.isCenterMode()) {
                tagListPresenter.queryCenterTags();
            } else if (tagView.isShowAll()) {
                tagListPresenter.queryAllTags();
            } else {
                String pid = tagView.getPid();
                tagListPresenter.queryTagsByPid(pid);
            }
        }
    }


    private void initAdapter() {
        if (liveItems == null) {
            liveItems = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new HotListManager(getActivity());
            adapter.setListType(1);
            adapter.setLiveItems(liveItems);
            adapter.setRecyclerView(recyclerView);
            adapter.setClickListener(getAdapterListener());
            adapter.initAdapters();
        }
    }

    final void refresh() {
        // Does nothing until the first requestPage has created the loader.
        if (tagLiveRequest == null) {
            return;
        }
        // next page index derived from the items already loaded
        offset = LiveListLoader.countPages(liveItems, pageSize);
        requestPage();
    }

    private LoadMoreListener getAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new RefreshAdapterListener(this);
        }
        return adapterListener;
    }

    final void requestPage() {
        // The adapter is created before the request so onTagLiveResult has one when the reply
        // arrives.
        initAdapter();
        if (tagLiveRequest == null) {
            tagLiveRequest = new LiveListLoader(getActivity().getApplication());
        }
        pageRequested = true;
        tagLiveRequest.loadAnchorTagListByTag(offset, pageSize, selectedTagId);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(TagListStatus status) {
        // Drops results when nothing is pending, when no tag is selected, or when the reply is for
        // another tag, e.g. a late reply for tag "5" after the user switched to tag "0".
        if (!pageRequested || StringUtil.isEmptyOrNull(selectedTagId) || !selectedTagId.equals(status.tag)) {
            return;
        }
        pageRequested = false;
        // The adapter gets the current offset and pageSize to place status.livelist into
        // liveItems.
        adapter.onPageLoaded(null, liveItems, offset, pageSize, 0, status.livelist);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotTagsResult(HotTagStatus status) {
        if (status.hashCode != hashCode()) {
            return;
        }
        // A tag with id "0" and a fixed label is put at index 0, so it becomes the default
        // selection below.
        TagItem zonghe = new TagItem();
        zonghe.id = "0";
        zonghe.name = "综合";
        tags = status.tags;
        // tags and status.tags are the same list, so the tag view below also receives the added
        // first tag.
        tags.add(0, zonghe);

        if (tagView != null) {
            tagView.setActivity(getActivity());
            tagView.setTags(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, status.tags);
        }
        // The selection is always the added tag with id "0", and paging restarts from the first
        // page.
        selectedTagId = tags.get(0).id;
        resetAndRequest();
    }

    private void resetAndRequest() {
        offset = firstPage;
        requestPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so this object is subscribed before any
        // lifecycle step run by the base class.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYanYiRefreshEvent(YanYiRefreshEvent event) {
        // With no recycler view the reload is skipped.
        if (recyclerView == null) {
            return;
        }
        resetAndRequest();
    }
}
