/*
 * Dialog that offers a list of room modes or tags and reports the picked entry's name and id to a
 * TagSelectListener. On each show it registers on EventBus. It then either rebuilds three built-in
 * modes locally or asks a TagListPresenter for tags. Remote results replace the rows when a
 * StartShowTagStatus event arrives at onTagListChanged. Picking a row calls onTagPicked and then
 * dismisses, and dismiss always ends with onClosed. The setters for expert display, room id and
 * multi mode must be called before the dialog shows, because onShow reads them.
 */
package com.bratetix.commonapp.module.room.taglist;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.taglist.StartShowTagStatus;
import com.bratetix.commonapp.module.taglist.TagListPresenter;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.util.LogUtil;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagModeDialog extends BaseDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    private MyRecyclerView tagList;
    private LinearLayout parentLayout;

    private ArrayList<TagItem> tags;
    private TagAdapter tagAdapter;
    private TagListPresenter tagLoader;
    private TagSelectListener listener;
    /**
     * When true, onShow lists createDefaultTags instead of loading tags.
     */
    private boolean useLocalTags;
    private boolean showExpert;
    private String roomId;
    private boolean multiMode;
    /**
     * Both stay 0 unless the four-argument constructor is used; 0 selects the default sizing path
     * in onInitViews.
     */
    private int windowWidth, windowHeight;

    public TagModeDialog(@NonNull Context context, boolean useLocalTags) {
        super(context, R.style.TransDialog);
        this.useLocalTags = useLocalTags;
    }

    public TagModeDialog(@NonNull Context context, boolean useLocalTags, int windowWidth, int windowHeight) {
        super(context, R.style.TransDialog);
        LogUtil.log("trans..." + windowWidth + "..." + windowHeight);
        this.useLocalTags = useLocalTags;
        this.windowWidth = windowWidth;
        this.windowHeight = windowHeight;
    }

    public TagModeDialog(@NonNull Context context) {
        super(context, R.style.TransDialog);
    }

    protected TagModeDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public TagModeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_startshow_room_mode);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        parentLayout = (LinearLayout) findViewById(R.id.parentLL);
        tagList = (MyRecyclerView) findViewById(R.id.rv_taglist);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The explicit-size path is skipped only when both values are non-positive. For example,
        // width 500 with height 0 still takes the second branch.
        if (windowWidth <= 0 && windowHeight <= 0) {
            initWindow(0, 0.45f);
        } else {
            initWindow(0, 0.45f, windowWidth, windowHeight);
        }

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        this.setOnShowListener(this);
        this.setOnDismissListener(this);
        if (parentLayout != null) {
            // The parent layout fills the dialog, so tapping outside the list reaches onClick,
            // which cancels the dialog.
            parentLayout.setOnClickListener(this);
        }

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initList();
    }


    @Override
    public void onShow(DialogInterface dialog) {
        EventBus.getDefault().register(this);

        if (useLocalTags) {
            // Built-in modes are rebuilt on every show, so a change to showExpert takes effect the
            // next time the dialog opens.
            tags.clear();
            ArrayList<TagItem> defTags = createDefaultTags();
            tags.addAll(defTags);
            tagAdapter.notifyDataSetChanged();
        } else {
            loadTags();
        }
    }

    public void setShowExpert(boolean showExpert) {
        this.showExpert = showExpert;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    @Override
    public void dismiss() {
        // Dialog.cancel also ends in dismiss, so every way of closing, including a pick, notifies
        // onClosed after the dialog is gone.
        super.dismiss();
        if (listener != null) {
            listener.onClosed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        cancel();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().unregister(this);
    }

    private void loadTags() {
        if (tagLoader == null) {
            // The presenter is created once with the application context and reused on later
            // shows.
            tagLoader = new TagListPresenter(getActivity().getApplication());
        }
        // multiMode chooses the multi-tag request, which takes no room id; otherwise the tags for
        // roomId are requested.
        if (multiMode) {
            tagLoader.loadMultiTagList();
        } else {
            tagLoader.loadTagList(roomId);
        }
    }

    private void initList() {
        tags = new ArrayList<>();
        tagAdapter = new TagAdapter(getActivity(), tags);
        tagList.setLayoutManager(new LinearLayoutManager(getActivity()));
        tagList.setAdapter(tagAdapter);
    }

    /**
     * Callers are expected to call this from TagItemClickListener with the bound position.
     * onTagPicked fires before dismiss, so the listener sees the pick before onClosed.
     */
    void onTagSelected(int position) {
        if (listener != null) {
            TagItem tag = tags.get(position);
            listener.onTagPicked(tag.name, tag.id);
        }
        dismiss();
    }

    public void setListener(TagSelectListener listener) {
        this.listener = listener;
    }

    class TagViewHolder extends RecyclerView.ViewHolder {

        public TextView topicText;
        public ImageView iconRight;

        public TagViewHolder(View itemView) {
            super(itemView);
            topicText = (TextView) itemView.findViewById(R.id.tv_topic);
            iconRight = (ImageView) itemView.findViewById(R.id.iv_icon_right);
        }
    }

    class TagAdapter extends BaseRecyclerAdapter<TagViewHolder, TagItem> {

        public TagAdapter(Context context, ArrayList<TagItem> data) {
            super(context, data);
        }

        /**
         * Lets TagItemClickListener, which sits outside this class, reach the enclosing dialog.
         */
        TagModeDialog getDialog() {
            return TagModeDialog.this;
        }

        @Override
        protected TagViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new TagViewHolder(view);
        }

        @Override
        protected void afterBindViewHolder(TagViewHolder holder, int position) {
            TagItem item = getItem(position);
            holder.topicText.setText(item.name);
            if (holder.iconRight != null) {
                // Only a positive drawable id shows the right-hand icon. Among the built-in modes,
                // only the expert entry sets one, icon_shi.
                if (item.img_drawable_id > 0) {
                    holder.iconRight.setVisibility(View.VISIBLE);
                    holder.iconRight.setImageDrawable(getContext().getDrawable(item.img_drawable_id));
                } else {
                    holder.iconRight.setVisibility(View.GONE);
                }
            }
            holder.itemView.setOnClickListener(new TagItemClickListener(this, position));
        }

        @Override
        public View createItemView(ViewGroup parent, final int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_startshow_taglist, parent, false);
        }
    }

    /**
     * Built-in room modes; the expert mode is only listed when enabled.
     */
    private ArrayList<TagItem> createDefaultTags() {
        ArrayList<TagItem> list = new ArrayList<>();
        TagItem t_normal = new TagItem();
        t_normal.id = "type_normal";
        t_normal.name = "明星直播";

        TagItem t_shi = new TagItem();
        t_shi.id = "type_ming_shi";
        t_shi.name = "名师授课";
        t_shi.img_drawable_id = R.drawable.icon_shi;

        TagItem t_hui = new TagItem();
        t_hui.id = "type_hui_yi";
        t_hui.name = "多人会议";

        list.add(t_normal);
        if (showExpert) {
            list.add(t_shi);
        }
        list.add(t_hui);
        return list;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListChanged(StartShowTagStatus status) {
        // Replaces all rows with the event's tags; a null or empty tag list leaves the dialog
        // empty.
        tags.clear();
        if (!ListUtil.isEmptyOrNull(status.tags)) {
            tags.addAll(status.tags);
        }
        tagAdapter.notifyDataSetChanged();
    }
}
