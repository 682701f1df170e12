/*
 * Shows a paged list of comments for one target, 100 per page, although it extends
 * BaseCommonActivity. requestComments builds the adapter on first use and asks CommentsListRequest
 * for the page at offset, using the ming shi variant when type says so. Results come back over
 * EventBus and are matched to this instance by hash code. onListResult replaces the list on the
 * first page and appends later pages. Pull-to-refresh, pull load-more and the adapter's load-more
 * listener all work by setting offset and calling requestComments. setType and setTargetId must be
 * called before creation finishes, because afterOnCreate requests at once.
 */
package com.bratetix.commonapp.module.room.viewer.videodianping;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.adapter.CommentAdapter;
import com.bratetix.commonapp.module.dynamic.comments.CommentsListRequest;
import com.bratetix.commonapp.module.dynamic.comments.CommentsResultData;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonbase.ui.BaseCommonActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DianPingCommentsFragment extends BaseCommonActivity {
    private MyRecyclerView recyclerView;
    private PullLayout pullLayout;
    private CommentsListRequest request;
    private CommentAdapter adapter;
    ArrayList<CommentItem> comments;

    private String type;
    private String targetId;

    /**
     * The offset that marks the first page. onListResult compares against it to choose between
     * clear and append.
     */
    private final int initialOffset = 0;
    /**
     * DianPingPullListener also uses the literal 100, so the two values must stay equal.
     */
    private final int pageSize = 100;

    /**
     * Package-visible because DianPingPullListener writes it directly before calling
     * requestComments.
     */
    int offset = 0;
    private LoadMoreListener loadMoreListener;

    final void requestComments() {
        initAdapter();
        if (request == null) {
            request = new CommentsListRequest(getActivity().getApplication());
        }
        // The hash code comes back inside the result event. Both subscribers drop events carrying
        // another code, so several instances can share the bus.
        request.setHashCode(hashCode());
        // type is dereferenced here, so a missing setType call throws before any request is sent.
        if (type.equals("type_ming_shi")) {
            request.loadMingShiComments(offset, pageSize, targetId);
        } else {
            request.loadComments(offset, pageSize, targetId);
        }
    }


    private void initAdapter() {
        if (comments == null) {
            comments = new ArrayList<>();
        }

        if (adapter == null) {
            adapter = new CommentAdapter(getActivity(), comments);
            if (type.equals("type_ming_shi")) {
                // The layout type follows the same type switch as the request, so the rows match
                // the list being loaded.
                adapter.setLayoutType(92);
            } else {
                adapter.setLayoutType(9);
            }
            adapter.setActivity(getActivity());
            adapter.setListView(recyclerView);
            adapter.setRecyclerView(recyclerView);
            adapter.setLoadMoreListener(createLoadMoreListener());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }
    }

    final void loadMore() {
        // request is null until the first requestComments call, so a load-more that comes before
        // the first load is ignored.
        if (request == null) {
            return;
        }
        // The next offset is derived from the comments already held and the page size.
        offset = CommentsListRequest.getNextOffset(comments, pageSize);
        requestComments();
    }


    /**
     * Creates one listener lazily and reuses it on any later call.
     */
    private LoadMoreListener createLoadMoreListener() {
        if (loadMoreListener == null) {
            loadMoreListener = new DianPingLoadMoreListener(this);
        }
        return loadMoreListener;
    }


    /**
     * Reloads from the first page.
     */
    public void refresh() {
        offset = initialOffset;
        requestComments();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_comments);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // With foot pulling turned off, later pages normally arrive through the adapter's
        // load-more listener rather than a footer pull.
        pullLayout.setCanPullFoot(false);
        pullLayout.setPullableView(recyclerView);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_video_comment);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        pullLayout.setPullListener(new DianPingPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentsListResult(CommentsResultData event) {
        // Drops results that were requested by a different instance.
        if (event.hashCode != this.hashCode()) {
            return;
        }
        onListResult(event.list);
    }

    /**
     * The first page replaces the list, later pages are appended; a full page re-arms load-more.
     */
    private void onListResult(ArrayList<CommentItem> list) {
        // The offset that is current when the result arrives decides whether the list is replaced
        // or extended.
        if (offset == initialOffset) {
            comments.clear();
        }
        if (list != null) {
            comments.addAll(list);
        }
        // For example, with a page size of 100, a reply of 37 items or a null list passes true,
        // while exactly 100 items passes false.
        adapter.setLoadMoreTriggered(list == null || list.size() < pageSize);
        adapter.notifyDataSetChanged();
        // The pull animation ends even when the list came back null.
        pullLayout.finishPull();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate, so the instance is subscribed before the creation steps
        // that issue the first request run.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops result events from reaching a destroyed instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDianPingCommentsResultData(DianPingCommentsResultData event) {
        if (event.hashCode != this.hashCode()) {
            return;
        }
        onListResult(event.list);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The first load, at offset 0. type and targetId must already be set.
        requestComments();
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
