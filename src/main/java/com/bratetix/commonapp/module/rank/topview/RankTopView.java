/*
 * Horizontal tab strip for rank lists: a RelativeLayout holding one full-size recycler whose items
 * share the view's width, with at most four on screen at once. setData stores the items and
 * colours. setupAdapter builds the adapter once the width is known, either right away or on the
 * next layout pass. Tapping an item posts a shared ItemSelectData on the default EventBus, then
 * moves the highlight and scroll through selectItem. The style attribute picks the item layout,
 * the background selectors and the colour pair used for titles.
 */
package com.bratetix.commonapp.module.rank.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class RankTopView extends RelativeLayout {
    public static final int STYLE_ONE = 1;
    public static final int STYLE_TWO = 2;
    public static final int STYLE_THREE = 3;
    /**
     * Read from the first attribute of the RankTopView styleable. Only STYLE_TWO changes
     * behaviour; any other value gets the default look.
     */
    private int style = STYLE_ONE;

    private static final int MAX_VISIBLE_ITEMS = 4;

    private MyRecyclerView recyclerView;
    private RankTopAdapter adapter;
    private ArrayList<RankTopItem> items;

    private Activity activity;

    private int normalTextColor;
    private int selectedTextColor;
    private int normalTextColor2;
    private int selectedTextColor2;


    /**
     * Captured from the first layout that reports a non-zero width and then kept, so later size
     * changes do not recompute item widths.
     */
    private int width = 0;
    private int itemWidth;

    /**
     * Guards setupAdapter so the adapter is built once per setData call; setDataWithExtra clears
     * it so new items cause a rebuild.
     */
    private boolean loaded = false;

    /**
     * Created on the first click and reused afterwards, so every posted selection is the same
     * object with its fields overwritten.
     */
    private ItemSelectData selectedData;

    public RankTopView(Context context) {
        super(context);
        initRecyclerView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (width == 0) {
            this.width = getWidth();
        }

        // Retries adapter setup on every layout pass. setupAdapter returns early once loaded, so
        // this only does work when data arrived before the width was known.
        if (!ListUtil.isEmptyOrNull(items)) {
            setupAdapter();
        }

    }

    private void setupAdapter() {
        // Without a measured width no item width can be derived, so setup waits for onLayout.
        // loaded stays false so that retry can happen.
        if (width == 0) {
            return;
        }
        if (loaded) {
            return;
        }
        loaded = true;

        int size = items.size();

        int visibleCount = size;
        if (size > MAX_VISIBLE_ITEMS) {
            visibleCount = MAX_VISIBLE_ITEMS;
        }
        // Splits the width evenly among up to four items. For example, width 1080 with 6 items
        // gives 1080 / 4 = 270 per item and the rest scroll into view, while 3 items get 360 each.
        // The zero guard covers an empty list.
        itemWidth = visibleCount > 0 ? width / visibleCount : width;

        // Each rebuild replaces any previous adapter and layout manager.
        adapter = new RankTopAdapter(activity, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // getInteger(0, ...) reads the styleable's first entry and falls back to STYLE_ONE when it
        // is absent. The TypedArray is recycled right after.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RankTopView, defStyleAttr, defStyleRes);
        style = mTypedArray.getInteger(0, STYLE_ONE);
        mTypedArray.recycle();
    }

    public RankTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initRecyclerView();

    }

    private void initRecyclerView() {
        // The null check keeps the recycler from being added twice if more than one init path
        // runs.
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            RelativeLayout.LayoutParams recyclerlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            addView(recyclerView, recyclerlp);
        }
    }

    public void setData(Activity activity, ArrayList<RankTopItem> items) {
        setDataWithExtra(activity, items, false);
    }

    /**
     * isextra only switches the colours used outside STYLE_TWO; STYLE_TWO always uses the second
     * pair. Colours are read before setupAdapter so the first bind already has them.
     */
    public void setDataWithExtra(Activity activity, ArrayList<RankTopItem> items, boolean isextra) {
        this.loaded = false;
        this.activity = activity;
        this.items = items;

        if (isextra) {
            this.normalTextColor = getResources().getColor(R.color.rank_topextra_txt_no);
            this.selectedTextColor = getResources().getColor(R.color.rank_topextra_txt_on);
        } else {
            this.normalTextColor = getResources().getColor(R.color.rank_top_txt_no);
            this.selectedTextColor = getResources().getColor(R.color.rank_top_txt_on);
        }
        this.normalTextColor2 = getResources().getColor(R.color.rank_top_txt_no2);
        this.selectedTextColor2 = getResources().getColor(R.color.rank_top_txt_on2);
        setupAdapter();
    }

    public RankTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initRecyclerView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RankTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView();
    }

    /**
     * Marks only the item at position as selected and all others unselected, then redraws the
     * whole list; a position outside the list leaves nothing selected. Called before setData, the
     * null items throw and the catch makes the call a no-op. Called before the adapter exists, the
     * flags change but nothing redraws.
     */
    public void selectItem(int position) {
        try {

            int size = items.size();

            for (int i = 0; i < size; i++) {
                if (i == position) {
                    items.get(i).selected = true;
                } else {
                    items.get(i).selected = false;
                }
            }

            adapter.notifyDataSetChanged();

            // Scrolling is needed only when items overflow the four visible slots. It targets the
            // item before the selection, clamped to 0, so the left neighbour stays in view:
            // position 5 scrolls to 4, and position 0 to 0.
            if (size > MAX_VISIBLE_ITEMS) {
                int nt = position - 1;
                if (nt < 0) {
                    nt = 0;
                }

                recyclerView.smoothScrollToPosition(nt, 150.0F);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Binds each RankTopItem into a fixed-width cell whose look depends on style and selection.
     */
    private class RankTopAdapter extends BaseRecyclerAdapter<ItemViewHolder, RankTopItem> {

        public RankTopAdapter(Context mContext, ArrayList<RankTopItem> items) {
            super(mContext, items);
        }

        @Override
        protected void afterBindViewHolder(ItemViewHolder holder, int position) {
            // Forces the cell width computed in setupAdapter onto the inflated layout params,
            // overriding the width from the item layout.
            holder.itemView.getLayoutParams().width = itemWidth;
            RankTopItem item = getItem(position);

            // A fresh listener per bind captures this binding's item and position.
            ItemClickListener clickListener = new ItemClickListener(item, position);

            holder.itemView.setSelected(item.selected);


            holder.titleView.setText(item.name);


            // In STYLE_TWO the first cell gets the left-edge selector and every other cell the
            // right-edge one. Both react to the setSelected state applied above.
            if (style == STYLE_TWO) {
                if (position == 0) {
                    holder.itemView.setBackground(getResources().getDrawable(R.drawable.selector_rank_top_left));
                } else {
                    holder.itemView.setBackground(getResources().getDrawable(R.drawable.selector_rank_top_right));
                }
            }

            if (item.selected) {
                if (style == STYLE_TWO) {
                    holder.titleView.setTextColor(selectedTextColor2);
                } else {
                    holder.titleView.setTextColor(selectedTextColor);
                }
            } else {
                if (style == STYLE_TWO) {
                    holder.titleView.setTextColor(normalTextColor2);
                } else {
                    holder.titleView.setTextColor(normalTextColor);
                }
            }

            // findViewById returns null when the inflated layout lacks the id, so the underline is
            // toggled only when found. INVISIBLE keeps its space, so cells don't shift when
            // selection changes.
            View v = holder.underlineView;
            if (v != null) {
                if (item.selected) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.INVISIBLE);
                }
            }

            holder.itemView.setOnClickListener(clickListener);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (style == STYLE_TWO) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_rank_top_func2, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.item_rank_top_func, parent, false);
        }

        @Override
        protected ItemViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new ItemViewHolder(itemView);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View underlineView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Both child views are looked up once per inflated cell and reused on every rebind.
            titleView = itemView.findViewById(R.id.tv_name);
            underlineView = itemView.findViewById(R.id.underline);
        }
    }

    private class ItemClickListener implements OnClickListener {
        private RankTopItem item;
        private int position;

        public ItemClickListener(RankTopItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (selectedData == null) {
                selectedData = new ItemSelectData();
            }
            // The event is posted first and selectItem runs afterwards, so the strip updates its
            // own highlight whatever subscribers do with the event.
            selectedData.position = position;
            selectedData.item = item;
            EventBus.getDefault().post(selectedData);

            selectItem(position);
        }
    }
}
