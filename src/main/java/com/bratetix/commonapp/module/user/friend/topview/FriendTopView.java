/*
 * Shows a horizontal strip of selectable FriendTopItem entries in a RecyclerView, sized so that at
 * most four cells span the view's width. setData stores the items and colors and tries to bind an
 * adapter, but binding waits until onLayout has recorded a nonzero width and then happens once per
 * setData call. Each bound cell gets the computed width, its color, and for the selected item an
 * underline as wide as its text. A click posts a shared ItemSelectData on EventBus and then calls
 * selectItem, which marks exactly one item selected, redraws the strip and scrolls when there are
 * more items than fit.
 */
package com.bratetix.commonapp.module.user.friend.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class FriendTopView extends RelativeLayout {
    /**
     * Cells per width. With more items than this, the extra items scroll horizontally.
     */
    private static final int MAX_VISIBLE_COUNT = 4;
    private Activity activity;
    private MyRecyclerView recyclerView;
    /**
     * Taken from the first layout that reports a nonzero width and not updated after that.
     */
    private int width = 0;
    private TopItemAdapter adapter;
    private int itemWidth;
    private ArrayList<FriendTopItem> items;
    private int normalColor;
    private int selectedColor;
    /**
     * True once an adapter exists for the current items; setData resets it to false.
     */
    private boolean adapterBound = false;
    /**
     * One instance is reused for every click, so subscribers receive the same object with its
     * fields overwritten.
     */
    private ItemSelectData selectData;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (width == 0) {
            width = getWidth();
        }
        // Binding is attempted on every layout while items exist, and setupAdapter returns early
        // once it is bound.
        if (!ListUtil.isEmptyOrNull(items)) {
            setupAdapter();
        }
    }

    private void setupAdapter() {
        // Cell size cannot be computed without a width, so binding waits for onLayout.
        if (width == 0) {
            return;
        }
        if (adapterBound) {
            return;
        }
        adapterBound = true;
        int visible_count = items.size();
        if (visible_count > MAX_VISIBLE_COUNT) {
            visible_count = MAX_VISIBLE_COUNT;
        }
        // Example: width 1080 with 3 items gives 360 per cell. With 6 items the count is capped at
        // 4, giving 270, and the last two need scrolling.
        itemWidth = visible_count > 0 ? width / visible_count : 0;
        adapter = new TopItemAdapter(activity, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    public FriendTopView(Context context) {
        super(context);
        initView();
    }

    /**
     * Adds one full-size MyRecyclerView; the null check stops all four constructors from adding a
     * second.
     */
    private void initView() {
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, params);
        }
    }

    public FriendTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setData(Activity activity, ArrayList<FriendTopItem> items) {
        // Cleared so the new items get a new adapter, either right away or at the next layout if
        // width is still 0.
        adapterBound = false;
        this.activity = activity;
        this.items = items;
        // Colors are read here, before any binding, because the adapter applies them to every
        // cell.
        normalColor = getResources().getColor(R.color.color_friend_top_txt);
        selectedColor = getResources().getColor(R.color.color_friend_top_txt_on);

        setupAdapter();
    }

    public FriendTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FriendTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private class TopItemHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View underline;

        public TopItemHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            underline = itemView.findViewById(R.id.underline);
        }
    }

    private class TopItemAdapter extends BaseRecyclerAdapter<TopItemHolder, FriendTopItem> {

        public TopItemAdapter(Context context, ArrayList<FriendTopItem> items) {
            super(context, items);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_friend_top_func, parent, false);
        }

        @Override
        protected TopItemHolder createViewHolder(ViewGroup parent, View itemview, int viewType) {
            return new TopItemHolder(itemview);
        }

        @Override
        protected void afterBindViewHolder(TopItemHolder holder, int position) {
            // Each cell takes the itemWidth computed in setupAdapter before the adapter was
            // created.
            holder.itemView.getLayoutParams().width = itemWidth;
            FriendTopItem item = getItem(position);
            // Captures the item and position at bind time; notifyDataSetChanged in selectItem
            // rebinds the cells and so renews these listeners.
            ItemClickListener listener = new ItemClickListener(item, position);
            holder.nameView.setText(item.name);
            if (item.selected) {
                holder.nameView.setTextColor(selectedColor);
                if (holder.underline != null) {
                    holder.underline.setVisibility(View.VISIBLE);
                    // The underline is sized to the measured text width, not the cell width.
                    int txtwidth = (int) holder.nameView.getPaint().measureText(item.name);
                    ViewGroup.LayoutParams llp = holder.underline.getLayoutParams();
                    llp.width = txtwidth;
                    holder.underline.setLayoutParams(llp);
                }
            } else {
                holder.nameView.setTextColor(normalColor);
                if (holder.underline != null) {
                    // INVISIBLE rather than GONE keeps the underline's space in the layout.
                    holder.underline.setVisibility(View.INVISIBLE);
                }
            }
            holder.itemView.setOnClickListener(listener);
        }
    }

    private class ItemClickListener implements OnClickListener {
        private FriendTopItem item;
        private int position;

        public ItemClickListener(FriendTopItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (selectData == null) {
                selectData = new ItemSelectData();
            }
            selectData.position = position;
            selectData.item = item;
            // The event is posted before the strip changes its selection.
            EventBus.getDefault().post(selectData);
            selectItem(position);
        }
    }

    public void selectItem(int position) {
        // Any exception, such as a call before setData while items or adapter is still null, is
        // caught and the strip stays as it was.
        try {
            int len = items.size();
            for (int i = 0; i < len; i++) {
                if (i == position) {
                    items.get(i).selected = true;
                } else {
                    items.get(i).selected = false;
                }
            }
            adapter.notifyDataSetChanged();
            // Scrolls only when there are more than four items, aiming one before the chosen item
            // and clamping at 0: position 0 gives 0, and position 5 gives 4.
            if (len > MAX_VISIBLE_COUNT) {
                int targetP = position - 1;
                if (targetP < 0) {
                    targetP = 0;
                }
                recyclerView.smoothScrollToPosition(targetP, 150);
            }
        } catch (Exception e) {
        }
    }
}
