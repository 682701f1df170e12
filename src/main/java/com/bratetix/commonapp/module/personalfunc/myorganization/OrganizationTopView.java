/*
 * Draws a horizontal tab strip of OrganizationTopItem entries inside a RecyclerView that every
 * constructor adds. The adapter is built once both the items from setData and a nonzero width from
 * onLayout are known, whichever comes last. Each tab then gets an equal share of the width, with
 * at most four tabs across. A tab click posts an ItemSelectData event on EventBus and highlights
 * that tab; updateSelected is also called from outside when the page changes.
 */
package com.bratetix.commonapp.module.personalfunc.myorganization;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.myorganization.OrganizationTopItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class OrganizationTopView extends RelativeLayout {

    private Activity activity;
    /**
     * Tabs shown across the strip at once; with more items, the strip scrolls and each tab is a
     * quarter of the width.
     */
    private static final int MAX_VISIBLE_ITEMS = 4;

    /**
     * Like the other constructors, this one calls initRecyclerView.
     */
    public OrganizationTopView(Context context) {
        super(context);
        initRecyclerView();
    }

    public OrganizationTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView();
    }

    public OrganizationTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerView();
    }

    @TargetApi(21)
    public OrganizationTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView();
    }

    private MyRecyclerView recyclerView;
    private TopItemAdapter adapter;
    private int normalColor;
    private int selectedColor;
    private float normalTextSize;
    private float selectedTextSize;
    private ArrayList<OrganizationTopItem> items;
    private ItemSelectData selectData;
    /**
     * The view's own width from the latest layout; it stays 0 until the view is first laid out.
     */
    private int width = 0;
    /**
     * Guards setupRecyclerView so repeated layouts do not rebuild the adapter; setData clears it
     * so new items are set up again.
     */
    private boolean initialized = false;
    private int itemWidth;

    /**
     * 通过设置宽，动态计算可滑动的条目数
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        width = getWidth();

        if (!ListUtil.isEmptyOrNull(items)) {
            setupRecyclerView();
        }
    }

    private void setupRecyclerView() {
        // Not laid out yet; onLayout calls this again once a width is known.
        if (width == 0) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        int size = items.size();


        // Width is split among at most four tabs: 1080 px with 3 items gives 360 each, and with 6
        // items 270 each. The item count is the divisor, so setData needs at least one item.
        int itemCount = size > MAX_VISIBLE_ITEMS ? MAX_VISIBLE_ITEMS : size;
        itemWidth = width / itemCount;

        adapter = new TopItemAdapter(activity, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void initRecyclerView() {
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, params);
        }
    }

    public void setData(Activity activity, ArrayList<OrganizationTopItem> items) {
        // Cleared first so the setup below runs again for the new items, using the width already
        // known if the view has been laid out.
        initialized = false;
        this.activity = activity;
        this.items = items;
        normalColor = getResources().getColor(R.color.home_top_txt_no);
        selectedColor = getResources().getColor(R.color.home_top_txt_on);

        // getDimension returns pixels, which is why the sizes are later applied with
        // COMPLEX_UNIT_PX.
        normalTextSize = getResources().getDimension(R.dimen.home_top_txt_no);
        selectedTextSize = getResources().getDimension(R.dimen.home_top_txt_on);

        setupRecyclerView();
    }

    private class TopItemAdapter extends BaseRecyclerAdapter<TopItemViewHolder, OrganizationTopItem> {

        public TopItemAdapter(Context context, ArrayList<OrganizationTopItem> list) {
            super(context, list);
        }

        @Override
        protected TopItemViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new TopItemViewHolder(view);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_organization_top_func, parent, false);
            return view;
        }

        @Override
        protected void afterBindViewHolder(TopItemViewHolder holder, int position) {
            // Every tab is forced to the width computed at setup; later size changes are not
            // applied while initialized stays true.
            holder.itemView.getLayoutParams().width = itemWidth;
            OrganizationTopItem item = getItem(position);
            TopItemClickListener clickListener = new TopItemClickListener(item, position);
            // An empty or null name falls back to the string resource in nameId.
            if (StringUtil.isEmptyOrNull(item.name)) {
                holder.nameView.setText(getResources().getString(item.nameId));
            } else {
                holder.nameView.setText(item.name);
            }
            if (item.selected) {
                // The underline is looked up by id and may be null, so it is checked before use.
                if (holder.underline != null) {
                    holder.underline.setVisibility(View.VISIBLE);
                }
                holder.nameView.setTextColor(selectedColor);
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            } else {
                if (holder.underline != null) {
                    holder.underline.setVisibility(View.INVISIBLE);
                }
                holder.nameView.setTextColor(normalColor);
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            }
            holder.itemView.setOnClickListener(clickListener);
        }
    }

    private class TopItemClickListener implements OnClickListener {
        private OrganizationTopItem item;
        private int position;

        public TopItemClickListener(OrganizationTopItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // One ItemSelectData is reused for every click; each click overwrites its position and
            // item before posting.
            if (selectData == null) {
                selectData = new ItemSelectData();
            }
            selectData.position = position;
            selectData.item = item;
            EventBus.getDefault().post(selectData);
            updateSelected(position);
        }
    }

    /**
     * Marks the tab at position as selected and clears all others; a position outside the list
     * leaves every tab unselected.
     */
    public void updateSelected(int position) {
        // Any exception is swallowed. When items exist but the adapter is not built yet, the
        // selected flags are already set before notifyDataSetChanged throws, so the later setup
        // binds with the right highlight.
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

            // Only a strip that scrolls needs this; it scrolls toward the tab before the chosen
            // one, clamped at 0, so position 5 gives 4 and position 0 gives 0.
            if (size > MAX_VISIBLE_ITEMS) {
                int p = position - 1;
                if (p < 0) {
                    p = 0;
                }
                recyclerView.smoothScrollToPosition(p, 150);
            }

        } catch (Exception e) {
        }
    }

    private class TopItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View underline;

        public TopItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            underline = itemView.findViewById(R.id.underline);
        }
    }


}
