/*
 * Simpler tab strip variant: a RelativeLayout with a full-size recycler that shows a HomeTopItem
 * list through one item layout. The style and a bold-selected flag come from XML attributes. The
 * adapter is built once per bind, and only after onLayout has supplied a nonzero width, so either
 * bind or onLayout may trigger it. Clicking an item posts a reused ItemSelectData carrying the
 * bind hash code on EventBus, then marks that item selected, redraws, and scrolls when there are
 * more than four items.
 */
package com.bratetix.commonapp.module.home.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class HomeTopView_B extends RelativeLayout {

    /**
     * Only default (equal widths) and func (wrap content) change item width; tag and extra keep
     * the width of the inflated layout.
     */
    private static final int TYPE_DEFAULT = 1;
    private static final int TYPE_FUNC = 2;
    private static final int TYPE_TAG = 3;
    private static final int TYPE_EXTRA = 4;
    private Activity activity;
    private MyRecyclerView recyclerView;
    /**
     * Equal share of the view width across up to four items.
     */
    private int itemWidth;
    private int textColorOn;
    private int textColorOff;

    private float textSizeOff;
    private float textSizeOn;

    private ArrayList<HomeTopItem> items;
    private TopItemAdapter adapter;
    /**
     * Copied into every posted selection event.
     */
    private int selectHashCode;
    /**
     * One event object is reused for all clicks, so subscribers see later clicks' values on the
     * same instance.
     */
    private ItemSelectData selectData;
    /**
     * Read from attribute index 1; when true, selected text is bold and unselected text is reset
     * to normal.
     */
    private boolean boldSelected = false;
    private int layoutStyle = TYPE_DEFAULT;
    private int viewWidth = 0;

    public HomeTopView_B(Context context) {
        super(context);
        initRecyclerView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The width is recorded on every layout; the first nonzero width after a bind builds the
        // adapter, and later calls return at once.
        super.onLayout(changed, l, t, r, b);
        viewWidth = getWidth();
        if (!ListUtil.isEmptyOrNull(this.items)) {
            setupAdapter();
        }
    }


    /**
     * Reset by bind, and set once setupAdapter builds an adapter.
     */
    private boolean initialized = false;

    private void setupAdapter() {
        // There is no func-style exception here: every style waits for a measured width.
        if (viewWidth == 0) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        int count = items.size();
        // Example: 480 px with 2 items gives an itemWidth of 240; 7 items are capped at 4, giving
        // 120.
        if(count>4){
            count = 4;
        }
        itemWidth = count > 0 ? viewWidth / count : 0;
        adapter = new TopItemAdapter(activity, this.items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, 0, false)); // 0: horizontal
        recyclerView.setAdapter(adapter);
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeTopView_B, defStyleAttr, defStyleRes);//加载自定义属性
        boldSelected = typedArray.getBoolean(1, false);
        // Style from attribute index 0, with the default style when the attribute is absent.
        layoutStyle = typedArray.getInteger(0, TYPE_DEFAULT);
        typedArray.recycle();
    }

    public HomeTopView_B(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0, 0);
        initRecyclerView();
    }

    private void initRecyclerView() {
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams lp;
            // Every style uses a recycler that fills this view.
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.addView(recyclerView, lp);
        }
    }

    public void bind(Activity activity, ArrayList<HomeTopItem> items, int hashCode) {
        this.selectHashCode = hashCode;
        // Clearing the flag lets a new list replace the adapter, at once if a width is already
        // known and otherwise on the next layout.
        initialized = false;
        this.activity = activity;
        this.items = items;
        // A single color and size pair serves every style.
        textColorOff = getResources().getColor(R.color.color_home_top_txt_no);
        textColorOn = getResources().getColor(R.color.color_home_top_txt_on);

        textSizeOff = getResources().getDimension(R.dimen.dimen_home_top_txt_no);
        textSizeOn = getResources().getDimension(R.dimen.dimen_home_top_txt_on);
        setupAdapter();
    }


    private class TopItemAdapter extends BaseRecyclerAdapter<ItemViewHolder, HomeTopItem> {

        public TopItemAdapter(Context context, ArrayList<HomeTopItem> data) {
            super(context, data);
        }

        @Override
        protected void afterBindViewHolder(ItemViewHolder holder, int position) {
            if (layoutStyle == TYPE_DEFAULT) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                // The width is written into the holder's existing params object.
                lp.width = itemWidth;
            } else if (layoutStyle == TYPE_FUNC) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            HomeTopItem item = getItem(position);
            ItemClickListener listener = new ItemClickListener(item, position);

            // The name is shown as is, with no resource fallback for an empty name.
            holder.nameView.setText(item.name);
            if (item.selected) {
                if (holder.underline != null) {
                    holder.underline.setVisibility(VISIBLE);
                }
                holder.nameView.setTextColor(textColorOn);
                // The typeface is set in both branches so a recycled holder never keeps bold from
                // a previously selected item.
                if (boldSelected) {
                    holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                // Sizes are pixel values from getDimension, hence COMPLEX_UNIT_PX.
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOn);
            } else {
                if (holder.underline != null) {
                    // INVISIBLE keeps the underline's space, so the item's size stays the same
                    // across selection changes.
                    holder.underline.setVisibility(INVISIBLE);
                }
                holder.nameView.setTextColor(textColorOff);
                if (boldSelected) {
                    holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOff);
            }

            holder.itemView.setOnClickListener(listener);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // All styles share one item layout; only sizing and text styling differ.
            return LayoutInflater.from(getContext()).inflate(R.layout.item_home_top_func_b, parent, false);
        }

        @Override
        protected ItemViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new ItemViewHolder(itemView);
        }

    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View underline;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            underline = itemView.findViewById(R.id.underline);
        }
    }

    private class ItemClickListener implements OnClickListener {
        private HomeTopItem item;
        private int position;

        public ItemClickListener(HomeTopItem item, int position) {
            this.item = item;
            this.position = position;
        }


        @Override
        public void onClick(View v) {
            if (selectData == null) {
                selectData = new ItemSelectData();
            }
            // hashCode carries the value given to bind, letting a receiver match the event to its
            // strip.
            selectData.hashCode = selectHashCode;
            selectData.position = position;
            selectData.item = item;
            // Posted before the strip updates its own selection flags.
            EventBus.getDefault().post(selectData);
            selectPosition(position);
        }
    }

    /**
     * Renames only the first location_live item and redraws; with no items or no match it does
     * nothing.
     */
    public void updateLocationName(String top, String locationName) {
        if (!ListUtil.isEmptyOrNull(items)) {
            for (HomeTopItem item : items) {
                if ("location_live".equals(item.type)) {
                    item.name = locationName;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
            }

        }
    }

    public HomeTopView_B(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr, 0);
        initRecyclerView();
    }

    @TargetApi(21)
    public HomeTopView_B(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView();
    }

    /**
     * Exactly one item ends up selected, and an out-of-range position clears them all. Exceptions,
     * for example from a call before bind or before the adapter exists, are swallowed.
     */
    public void selectPosition(int position) {
        try {
            int count = items.size();
            for (int i = 0; i < count; i++) {
                if (i == position) {
                    items.get(i).selected = true;
                } else {
                    items.get(i).selected = false;
                }
            }
            adapter.notifyDataSetChanged();
            // With more than four items it scrolls toward the item before the selection: position
            // 3 scrolls to 2, and position 0 to 0.
            if(count>4){
                int showPosition = position - 1;
                if(showPosition<0){
                    showPosition = 0;
                }
                recyclerView.smoothScrollToPosition(showPosition,150f);
            }
        } catch (Exception e) {
        }

    }
}
