/*
 * Popup window showing a scrollable list of tags and reporting the one tapped to a
 * TagSelectListener. Creation runs afterOnCreate, then initList, which builds the list and adapter
 * and then immediately calls loadTags with the current pid. Rows are filled only through setTags,
 * which replaces the shared list and refreshes the adapter. A tap hands the tag's name and id to
 * the listener and closes the popup.
 */
package com.bratetix.commonapp.module.room.taglist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.taglist.TagListPresenter;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.popup.base.BasePopupWindow;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class TagListView extends BasePopupWindow {

    private MyRecyclerView tagList;

    /**
     * Created in initList and shared with the adapter, so setTags refills it in place.
     */
    private ArrayList<TagItem> tags;
    private TopicAdapter adapter;
    private TagListPresenter loader;
    private TagSelectListener listener;
    /**
     * Read once, in loadTags during creation, so setPid has to be called before the popup is
     * created.
     */
    private String pid;

    public TagListView(Context context) {
        super(context);
    }

    @Override
    public void initWindow() {
        super.initWindow();
        // Width and height are each set to 40 percent through the BasePopupWindow scale setters.
        this.setWidthScale(0.4f);
        this.setHeightScale(0.4f);
    }

    @Override
    protected void onSetContentView() {
        setContentLayout(R.layout.dialog_startshow_taglist);
    }

    @Override
    protected void onFindView(View view) {
        tagList = view.findViewById(R.id.rv_taglist);
    }

    @Override
    protected void afterOnCreate() {
        initList();
    }

    private void loadTags() {
        if (loader == null) {
            loader = new TagListPresenter(App.getApp());
        }
        // For a MingJia user, the pid comes from the dian_ping_live_list_pid string resource and
        // replaces any value given through setPid. Otherwise the pid is whatever setPid stored,
        // which may be null.
        if (UserCache.getInstance().isMingJia()) {
            pid = getContext().getString(R.string.dian_ping_live_list_pid);
        }
        loader.loadTagList(pid);
    }

    private void initList() {
        tags = new ArrayList<>();
        adapter = new TopicAdapter(getContext(), tags);
        tagList.setLayoutManager(new LinearLayoutManager(getContext()));
        tagList.setAdapter(adapter);
        loadTags();
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {

        public TextView topicText;

        public TopicViewHolder(View itemView) {
            super(itemView);
            topicText = (TextView) itemView.findViewById(R.id.tv_topic);
        }
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    class TopicAdapter extends BaseRecyclerAdapter<TopicViewHolder, TagItem> {

        public TopicAdapter(Context context, ArrayList<TagItem> data) {
            super(context, data);
        }

        @Override
        protected TopicViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new TopicViewHolder(view);
        }

        @Override
        protected void afterBindViewHolder(TopicViewHolder holder, int position) {
            TagItem item = getItem(position);
            holder.topicText.setText(item.name);
            // Each bind attaches a fresh listener carrying this row's position, so a recycled view
            // reports its current position.
            holder.itemView.setOnClickListener(new TopicClickListener(this, position));
        }

        @Override
        public View createItemView(ViewGroup parent, final int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_startshow_taglist, parent, false);
        }
    }

    private class TopicClickListener implements View.OnClickListener {

        final TopicAdapter owner;
        final int position;

        public TopicClickListener(TopicAdapter owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            onItemClicked(position);
        }
    }


    /**
     * The tag is looked up by position in the current list. The popup closes whether or not a
     * listener is set.
     */
    final void onItemClicked(int position) {
        if (listener != null) {
            TagItem tag = tags.get(position);
            listener.onTagPicked(tag.name,tag.id);
        }
        this.close();
    }

    public void setListener(TagSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Depends on the list and adapter that initList creates, so it is only usable after creation.
     * A null or empty argument leaves the list empty.
     */
    public void setTags(ArrayList<TagItem> tags) {
        this.tags.clear();
        if (!ListUtil.isEmptyOrNull(tags)) {
            this.tags.addAll(tags);
        }
        adapter.notifyDataSetChanged();
    }
}
