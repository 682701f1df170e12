/*
 * A horizontal tab strip built on a RecyclerView that this layout adds to itself. setData stores
 * the items, colors and text sizes, then builds the adapter once the view's width is known;
 * onLayout retries when it was not. Selection lives in the selected flag of the shared item list,
 * and binding reads that flag to choose color, text size and underline. Tapping a tab posts an
 * ItemSelectData on the default EventBus and selects it locally. setSelectedPosition is also
 * called from outside to follow page changes.
 */
package com.bratetix.commonapp.module.personalfunc.xuanjue;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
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
import com.bratetix.commonapp.pojo.xuanjue.XuanJueTopItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class XuanJueTopView extends RelativeLayout {
    /**
     * At most this many tabs share the view's width; with more tabs the strip scrolls.
     */
    private static final int MAX_VISIBLE_COUNT = 4;
    private int viewWidth = 0;
    private Activity activity;
    private int normalColor;
    private int selectedColor;
    private float normalTextSize;
    private float selectedTextSize;
    private MyRecyclerView recyclerView;
    private TopItemAdapter adapter;
    private ItemSelectData selectedData;
    private ArrayList<XuanJueTopItem> items;
    private int itemWidth;
    /**
     * True once the adapter has been built for the current items; setData clears it.
     */
    private boolean laidOut = false;

    public XuanJueTopView(Context context) {
        super(context);
        initRecyclerView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        viewWidth = this.getWidth();
        if (!ListUtil.isEmptyOrNull(items)) {
            setupAdapter();
        }
    }

    /**
     * Needs a non-zero width and runs once per setData. Tab width is the view width divided by
     * min(count, 4). For example, 1080 px with 3 tabs gives 360 each, and with 6 tabs gives 270
     * each, so two tabs start off-screen.
     */
    private void setupAdapter() {
        if (viewWidth == 0) {
            return;
        }
        if (laidOut) {
            return;
        }
        laidOut = true;
        int itemCount = items.size();

        int visibleCount = itemCount;

        if (itemCount > MAX_VISIBLE_COUNT) {
            visibleCount = MAX_VISIBLE_COUNT;
        }
        itemWidth = visibleCount == 0 ? 0 : viewWidth / visibleCount;
        adapter = new TopItemAdapter(activity, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, 0, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Every constructor calls this; the null check makes sure the recycler view is added only
     * once.
     */
    private void initRecyclerView() {
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, layoutParams);
        }
    }

    public XuanJueTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView();
    }

    /**
     * Resets laidOut so the next setupAdapter call builds a new adapter. If the width is still 0
     * here, the build happens later in onLayout.
     */
    public void setData(Activity activity, ArrayList<XuanJueTopItem> items) {
        laidOut = false;
        this.activity = activity;
        this.items = items;
        this.normalColor = getResources().getColor(R.color.xuan_jue_top_txt_no);
        this.selectedColor = getResources().getColor(R.color.xuan_jue_top_txt_on);
        this.normalTextSize = getResources().getDimension(R.dimen.xuan_jue_top_txt_no);
        this.selectedTextSize = getResources().getDimension(R.dimen.xuan_jue_top_txt_on);

        setupAdapter();
    }

    public XuanJueTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public XuanJueTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView();
    }


    private class TopItemAdapter extends BaseRecyclerAdapter<TopItemViewHolder, XuanJueTopItem> {

        public TopItemAdapter(Context context, ArrayList<XuanJueTopItem> items) {
            super(context, items);

        }

        @Override
        protected TopItemViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new TopItemViewHolder(convertView);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View rowView = LayoutInflater.from(getContext()).inflate(R.layout.item_xuan_xue_top_func, parent, false);
            return rowView;
        }

        @Override
        protected void afterBindViewHolder(TopItemViewHolder holder, int position) {
            ViewGroup.LayoutParams olp = holder.itemView.getLayoutParams();
            olp.width = itemWidth;
            XuanJueTopItem topItem = getItem(position);
            TopItemClickListener listener = new TopItemClickListener(topItem, position);
            // An empty name falls back to the string resource in nameId.
            if (StringUtil.isEmptyOrNull(topItem.name)) {
                holder.nameView.setText(XuanJueTopView.this.getResources().getString(topItem.nameId));
            } else {
                holder.nameView.setText(topItem.name);
            }
            if (topItem.selected) {
                if (holder.underline != null) {
                    holder.underline.setVisibility(VISIBLE);
                    // underline as wide as the name text
                    int len = (int) holder.nameView.getPaint().measureText(holder.nameView.getText().toString());
                    ViewGroup.LayoutParams lp = holder.underline.getLayoutParams();
                    lp.width = len;
                    holder.underline.setLayoutParams(lp);
                }
                holder.nameView.setTextColor(selectedColor);
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            } else {
                if (holder.underline != null) {
                    holder.underline.setVisibility(INVISIBLE);
                }
                holder.nameView.setTextColor(normalColor);
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            }
            holder.itemView.setOnClickListener(listener);
        }


    }

    /**
     * The underline may be missing from the item layout, which is why binding checks it for null.
     */
    private class TopItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View underline;

        public TopItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            underline = itemView.findViewById(R.id.underline);
        }
    }

    private class TopItemClickListener implements View.OnClickListener {
        private XuanJueTopItem item;
        private int position;

        public TopItemClickListener(XuanJueTopItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // One ItemSelectData instance is reused and overwritten on every tap before it is
            // posted.
            if (selectedData == null) {
                selectedData = new ItemSelectData();
            }
            selectedData.position = position;
            selectedData.item = item;
            EventBus.getDefault().post(selectedData);

            // Updates the strip right away. The activity's page change then calls
            // setSelectedPosition again with the same index.
            setSelectedPosition(position);
        }
    }

    /**
     * Marks only the given index as selected; an out-of-range index clears every tab. Any
     * exception is dropped, so before the adapter exists the flags are still set and picked up
     * when it is built. With more than 4 tabs, it scrolls toward the tab before the selected one,
     * clamped at 0: position 3 scrolls to 2, and position 0 to 0.
     */
    public void setSelectedPosition(int position) {
        try {
            int itemCount = items.size();
            for (int i = 0; i < itemCount; i++) {
                if (i == position) {
                    items.get(i).selected = true;
                } else {
                    items.get(i).selected = false;
                }
            }
            adapter.notifyDataSetChanged();
            if (itemCount > MAX_VISIBLE_COUNT) {//scrollto
                int pos = position - 1;
                if (pos < 0) {
                    pos = 0;
                }
                recyclerView.smoothScrollToPosition(pos, 150.0F);
            }
        } catch (Exception e) {
        }
    }
}
