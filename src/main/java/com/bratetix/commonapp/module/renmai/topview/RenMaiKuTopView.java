/*
 * Shows a horizontal, scrollable row of tab labels built from RenMaiKuTopItem objects, backed by a
 * MyRecyclerView that every constructor adds as a child. Data arrives through setData, but the
 * adapter is only attached once the view has a measured width. setupRecycler runs from both
 * setData and onLayout and returns early until getWidth() is non-zero, and dataBound stops it from
 * running again on later layouts. A tap stores the position and item in a shared ItemSelectData,
 * posts it on the default EventBus, then marks that item selected and redraws the row.
 */
package com.bratetix.commonapp.module.renmai.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class RenMaiKuTopView extends RelativeLayout {

    /**
     * Values for layoutMode, read from attribute index 0. Only MODE_FILL_WIDTH and
     * MODE_WRAP_CONTENT change item width in afterBindViewHolder; the other two keep the width the
     * item layout was inflated with.
     */
    private static final int MODE_FILL_WIDTH = 1;
    private static final int MODE_WRAP_CONTENT = 2;
    private static final int MODE_THIRD = 3;
    private static final int MODE_FOURTH = 4;

    private ArrayList<RenMaiKuTopItem> items;
    private Activity activity;
    /**
     * Read from attribute index 1. When true, the selected label is set bold and the others are
     * reset to normal.
     */
    private boolean boldSelected = false;
    private int layoutMode = MODE_FILL_WIDTH;
    private MyRecyclerView recyclerView;
    private ItemAdapter adapter;
    /**
     * Width given to each item in MODE_FILL_WIDTH, computed once per bind in setupRecycler.
     */
    private int itemWidth;
    /**
     * Created on the first click, then overwritten and posted again on every later click.
     */
    private ItemSelectData selectedData;
    /**
     * Colours and sizes are loaded in setData. Sizes are pixels as returned by getDimension and
     * are applied with COMPLEX_UNIT_PX.
     */
    private int normalTextColor;
    private int selectedTextColor;
    private float normalTextSize;
    private float selectedTextSize;

    /**
     * Last width seen in onLayout; it stays 0 until the first layout pass.
     */
    private int viewWidth = 0;
    /**
     * True once an adapter is attached for the current items. setData clears it so that new items
     * get a fresh adapter.
     */
    private boolean dataBound = false;


    /**
     * Binds at most once per setData. It needs a known width and unbound items, so it can be
     * called from setData before layout and from every onLayout.
     */
    private void setupRecycler() {
        if (viewWidth == 0) {
            return;
        }
        if (dataBound) {
            return;
        }
        dataBound = true;

        int showSize = 0;
        int total = items.size();
        // At most four items share the width, and the rest scroll. For example, a 1080 px view
        // with 6 items gives showSize 4 and itemWidth 270; with 3 items it gives 360.
        if (total > 4) {
            showSize = 4;
        } else {
            showSize = total;
        }
        // An empty list leaves showSize at 0, so the width is only divided when there are items.
        itemWidth = showSize > 0 ? viewWidth / showSize : 0;
        // The adapter uses the activity passed to setData as its context.
        adapter = new ItemAdapter(activity, items);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The width is refreshed on every layout pass, but after binding a new width does not
        // recompute itemWidth, because dataBound stays true.
        viewWidth = getWidth();
        // With no items there is nothing to bind yet; the width stored above waits for setData.
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        setupRecycler();

    }

    /**
     * Reads the DynamicTopView_B styleable by index: 1 is the bold flag and 0 is the layout mode,
     * which defaults to MODE_FILL_WIDTH.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DynamicTopView_B,
                defStyleAttr, defStyleRes);
        boldSelected = a.getBoolean(1, false);
        layoutMode = a.getInteger(0, MODE_FILL_WIDTH);
        a.recycle();
    }

    /**
     * Without attributes, boldSelected and layoutMode keep their field defaults: false and
     * MODE_FILL_WIDTH.
     */
    public RenMaiKuTopView(Context context) {
        super(context);
        initRecyclerView();
    }

    public RenMaiKuTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initRecyclerView();
    }

    public RenMaiKuTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initRecyclerView();
    }

    /**
     * The four-argument RelativeLayout constructor exists from API 21 on, hence the TargetApi
     * marker.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RenMaiKuTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView();
    }

    /**
     * The null check keeps the recycler to a single MATCH_PARENT child even if this runs more than
     * once.
     */
    private void initRecyclerView() {
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT);
            addView(recyclerView, lp);
        }
    }

    /**
     * Replaces the items and forces a rebind; if the view has no width yet, binding happens in the
     * next onLayout. The list reference itself is kept, so selectItem later writes the selected
     * flags into the caller's items.
     */
    public void setData(Activity activity, ArrayList<RenMaiKuTopItem> items) {
        dataBound = false;
        this.activity = activity;
        this.items = items;
        normalTextColor = getResources().getColor(R.color.color_dynamic_top_txt);
        selectedTextColor = getResources().getColor(R.color.color_dynamic_top_txt_on);
        normalTextSize = getResources().getDimension(R.dimen.dimen_dynamic_top_txt);
        selectedTextSize = getResources().getDimension(R.dimen.dimen_dynamic_top_txt_on);
        setupRecycler();
    }

    private class ItemAdapter extends BaseRecyclerAdapter<ItemViewHolder, RenMaiKuTopItem> {

        public ItemAdapter(Context context, ArrayList<RenMaiKuTopItem> datas) {
            super(context, datas);
        }


        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_renmaiku_top_func, parent, false);
        }

        @Override
        protected ItemViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new ItemViewHolder(convertView);
        }

        /**
         * Captures the item and adapter position at bind time. Each bind creates a new listener,
         * so the position matches the latest binding.
         */
        private class ItemClickListener implements OnClickListener {

            private RenMaiKuTopItem item;
            private int position;

            public ItemClickListener(RenMaiKuTopItem item, int position) {
                this.item = item;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // The event is posted before selectItem updates the selected flags and redraws the
                // row.
                if (selectedData == null) {
                    selectedData = new ItemSelectData();
                }
                selectedData.position = position;
                selectedData.item = item;
                EventBus.getDefault().post(selectedData);
                selectItem(position);
            }
        }

        @Override
        protected void afterBindViewHolder(ItemViewHolder holder, int position) {
            // Only these two modes set a width; any other mode keeps the width from the inflated
            // item layout.
            if (layoutMode == MODE_FILL_WIDTH) {
                holder.itemView.getLayoutParams().width = itemWidth;
            } else if (layoutMode == MODE_WRAP_CONTENT) {
                holder.itemView.getLayoutParams().width = MarginLayoutParams.WRAP_CONTENT;
            }
            RenMaiKuTopItem item = getItem(position);
            ItemClickListener clickListener = new ItemClickListener(item, position);
            holder.nameView.setText(item.name);
            // A selected item shows the underline, if the layout has one, and uses the selected
            // colour and size; an unselected one hides it and uses the normal values.
            if (item.selected) {
                //选中
                if (holder.underlineView != null) {
                    holder.underlineView.setVisibility(VISIBLE);
                }
                holder.nameView.setTextColor(selectedTextColor);
                // The typeface is only changed when boldSelected is set, so otherwise the layout's
                // own text style stays.
                if (boldSelected) {
                    holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            } else {
                //未选中
                if (holder.underlineView != null) {
                    holder.underlineView.setVisibility(INVISIBLE);
                }
                holder.nameView.setTextColor(normalTextColor);
                if (boldSelected) {
                    holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            }
            holder.itemView.setOnClickListener(clickListener);
        }
    }

    /**
     * underlineView may be null when the item layout has no underline, which afterBindViewHolder
     * checks before using it.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View underlineView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            underlineView = itemView.findViewById(R.id.underline);
        }
    }


    /**
     * Marks only the item at position as selected and redraws the whole row. A position outside
     * the list clears every selection.
     */
    public void selectItem(int position) {
        // Any exception here, for example from a call before setData has created the items and the
        // adapter, is caught and ignored.
        try {
            int total = items.size();
            for (int i = 0; i < total; i++) {
                if (i == position) {
                    items.get(i).selected = true;
                } else {
                    items.get(i).selected = false;
                }
            }
            adapter.notifyDataSetChanged();
            // Scrolling only applies when there are more than the four visible items. The target
            // is one before the tapped item, clamped at 0, so position 5 scrolls to 4 and position
            // 0 stays at 0.
            if (total > 4) {
                int scrollPosition = position - 1;
                if (scrollPosition < 0) {
                    scrollPosition = 0;
                }
                recyclerView.smoothScrollToPosition(scrollPosition, 150.0F);
            }
        } catch (Exception e) {

        }

    }

}
