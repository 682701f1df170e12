/*
 * Horizontal tab strip: a RelativeLayout hosting one recycler whose items come from a HomeTopItem
 * list handed to bind. A layout style, set by an XML attribute or by setType, picks the item
 * layout, the width rule, and the text colors and sizes. The adapter is built once per bind, and
 * except in the func style only after a nonzero width is known, so either bind or onLayout can
 * trigger it. Clicking an item posts a reused selection event on EventBus, then marks that item
 * selected, redraws the list and scrolls when it holds more than four entries.
 */
package com.bratetix.commonapp.module.home.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.course.ItemSelectDataType2;
import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class HomeTopView extends RelativeLayout {

    /**
     * Style codes compared with layoutStyle: 1 default, 2 func (wrap-content items), 3 tag
     * (equal-width items).
     */
    private static final int TYPE_DEFAULT = 1;
    private static final int TYPE_FUNC = 2;
    private static final int TYPE_TAG = 3;
    /**
     * Public counterparts of the private codes with the same values, for passing to setType.
     */
    public static final int VIEW_TYPE_DEFAULT = 1;
    public static final int VIEW_TYPE_FUNC = 2;
    public static final int VIEW_TYPE_TAG = 3;
    private Activity activity;
    private MyRecyclerView recyclerView;
    /**
     * Per-item width for the tag style, set in setupAdapter as the view width divided by the
     * visible count.
     */
    private int itemWidth;
    /**
     * Colors and pixel sizes come in three pairs, one per style, all loaded in bind before the
     * adapter is built.
     */
    private int textColorOn;
    private int textColorOff;
    private int textColorOn2;
    private int textColorOff2;
    private int textColorOn3;
    private int textColorOff3;
    private float textSizeOff;
    private float textSizeOn;
    private float textSizeOff2;
    private float textSizeOn2;
    private float textSizeOff3;
    private float textSizeOn3;

    private ArrayList<HomeTopItem> items;
    private TopItemAdapter adapter;
    private static final int MAX_VISIBLE_COUNT=4;
    /**
     * Value passed to bind and copied into each non-tag selection event.
     */
    private int selectHashCode;
    /**
     * Single event objects reused for every click; subscribers receive the same instance with
     * updated fields.
     */
    private ItemSelectData selectData;
    private ItemSelectDataType2 selectDataType2;
    private boolean showUnderline = false;
    private int defaultStyle = TYPE_DEFAULT;
    private int layoutStyle = TYPE_DEFAULT;
    /**
     * Last width seen in onLayout; 0 until the first layout pass.
     */
    private int viewWidth = 0;

    public HomeTopView(Context context) {
        super(context);
        initRecyclerView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        viewWidth = getWidth();
        if (!ListUtil.isEmptyOrNull(this.items)) {
            setupAdapter();
        }
    }

    /**
     * Changes only how items are inflated, sized and styled; the recycler's own layout params were
     * fixed at construction from the attribute value.
     */
    public void setType(int type) {
        this.layoutStyle = type;
    }

    /**
     * Cleared by bind and set by the first setupAdapter call that gets past its width check, so
     * one adapter is created per bind.
     */
    private boolean initialized = false;

    private void setupAdapter() {
        // The func style does not use itemWidth, so it may set up before layout; the other styles
        // wait for a measured width.
        if(layoutStyle != TYPE_FUNC){
            if (viewWidth == 0) {
                return;
            }
        }
        if (initialized) {
            return;
        }
        initialized = true;
        int count = items.size();
        // Example: a viewWidth of 1080 with 6 items caps count at 4, giving an itemWidth of 270; 3
        // items would give 360. An empty list leaves itemWidth at 0.
        if(count >MAX_VISIBLE_COUNT){
            count = MAX_VISIBLE_COUNT;
        }
        itemWidth = count > 0 ? viewWidth / count : 0;
        adapter = new TopItemAdapter(activity, this.items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, 0, false)); // 0: horizontal
        recyclerView.setAdapter(adapter);
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Indices 0, 1 and 2 of the styleable array are read as the default style, the underline
        // flag and the layout style.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeTopView, defStyleAttr, defStyleRes);//加载自定义属性
        showUnderline = typedArray.getBoolean(1, false);
        defaultStyle = typedArray.getInteger(0, TYPE_FUNC);
        layoutStyle = typedArray.getInteger(2, TYPE_DEFAULT);
        typedArray.recycle();
    }

    public HomeTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be loaded before initRecyclerView, because the recycler's size rule
        // depends on layoutStyle.
        loadAttributes(context, attrs, 0, 0);
        initRecyclerView();
    }

    public HomeTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr, 0);
        initRecyclerView();
    }

    @TargetApi(21)
    public HomeTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The guard keeps a single recycler even if this is called more than once.
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams lp;
            // The func style lets the recycler wrap its content; every other style fills this
            // view.
            if (layoutStyle == TYPE_FUNC) {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            } else {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            this.addView(recyclerView, lp);
        }
    }

    public void bind(Activity activity, ArrayList<HomeTopItem> items,int hashCode) {
        // Resetting the flag lets a new bind replace the adapter; if the width is still unknown,
        // the next onLayout builds it.
        initialized = false;
        this.activity = activity;
        this.items = items;
        selectHashCode = hashCode;
        textColorOff = getResources().getColor(R.color.home_top_txt_no);
        textColorOn = getResources().getColor(R.color.home_top_txt_on);
        textColorOff2 = getResources().getColor(R.color.color_home_top_txt_no);
        textColorOn2 = getResources().getColor(R.color.color_home_top_txt_on);
        textColorOff3 = getResources().getColor(R.color.home_top_txt_no3);
        textColorOn3 = getResources().getColor(R.color.home_top_txt_on3);

        textSizeOff = getResources().getDimension(R.dimen.home_top_txt_no);
        textSizeOn = getResources().getDimension(R.dimen.home_top_txt_on);

        textSizeOff2 = getResources().getDimension(R.dimen.home_top_txt_no_2);
        textSizeOn2 = getResources().getDimension(R.dimen.home_top_txt_on_2);

        textSizeOff3 = getResources().getDimension(R.dimen.home_top_txt_no_3);
        textSizeOn3 = getResources().getDimension(R.dimen.home_top_txt_on_3);
        setupAdapter();
    }


    private class TopItemAdapter extends BaseRecyclerAdapter<ItemViewHolder, HomeTopItem> {

        public TopItemAdapter(Context context, ArrayList<HomeTopItem> data) {
            super(context, data);
        }

        @Override
        protected void afterBindViewHolder(ItemViewHolder holder, int position) {
            // Tag items take the equal share computed in setupAdapter, and other styles wrap their
            // text. The width is written into the existing params object.
            if (layoutStyle == TYPE_TAG) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                lp.width = itemWidth;
            } else {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            HomeTopItem item = getItem(position);
            ItemClickListener listener = new ItemClickListener(item, position);

            // An item without a name falls back to its string resource id.
            if (StringUtil.isEmptyOrNull(item.name)) {
                holder.nameView.setText(getResources().getString(item.nameId));
            } else {
                holder.nameView.setText(item.name);
            }
            // Each style has its own color and size pair for selected and unselected items; sizes
            // are applied in pixels because getDimension already converted them.
            if (item.selected) {
                if (layoutStyle == TYPE_TAG) {
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOff3);
                    holder.nameView.setTextColor(textColorOn3);
                } else if (layoutStyle == TYPE_FUNC) {
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOff2);
                    holder.nameView.setTextColor(textColorOn2);
                } else {
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOn);
                    holder.nameView.setTextColor(textColorOn);
                }
                if (holder.underline != null) {
                    holder.underline.setVisibility(VISIBLE);
                    if (layoutStyle == TYPE_DEFAULT || layoutStyle == TYPE_FUNC) {
                        // The text is measured after its size is set, so the underline matches the
                        // text as drawn at its new size; the tag style keeps the layout's own
                        // underline width.
                        int width = (int) holder.nameView.getPaint().measureText(holder.nameView.getText().toString()); //下划线宽度默认与title相同
                        ViewGroup.LayoutParams lp = holder.underline.getLayoutParams();
                        lp.width = width;
                        holder.underline.setLayoutParams(lp);
                    }
                }
            } else {
                if (layoutStyle == TYPE_TAG) {
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOn3);
                    holder.nameView.setTextColor(textColorOff3);
                } else if (layoutStyle == TYPE_FUNC) {
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOn2);
                    holder.nameView.setTextColor(textColorOff2);
                } else {
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOff);
                    holder.nameView.setTextColor(textColorOff);
                }
                if (holder.underline != null) {
                    // INVISIBLE rather than GONE keeps the underline's space, so the item's size
                    // stays the same when the selection changes.
                    holder.underline.setVisibility(INVISIBLE);
                    if (layoutStyle == TYPE_DEFAULT || layoutStyle == TYPE_FUNC) {
                        int width = (int) holder.nameView.getPaint().measureText(holder.nameView.getText().toString()); //下划线宽度默认与title相同
                        ViewGroup.LayoutParams lp = holder.underline.getLayoutParams();
                        lp.width = width;
                        holder.underline.setLayoutParams(lp);
                    }
                }
            }

            // A fresh listener on each bind captures the current item and adapter position.
            holder.itemView.setOnClickListener(listener);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The layout is chosen per style when a view is created, so views created before a
            // setType change keep their old layout.
            if (layoutStyle == TYPE_FUNC) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_home_top_func_b, parent, false);
            } else if (layoutStyle == TYPE_TAG) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_online_class_top_tag_new, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_home_top_func, parent, false);
            }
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
            // The underline may be absent from a layout, so binding checks it for null.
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
            // The tag style posts ItemSelectDataType2 without the bind hash code; other styles
            // post ItemSelectData carrying it. The event is posted before the strip updates its
            // own selection.
            if (layoutStyle == TYPE_TAG) {
                if (selectDataType2 == null) {
                    selectDataType2 = new ItemSelectDataType2();
                }
                selectDataType2.position = position;
                selectDataType2.item = item;
                EventBus.getDefault().post(selectDataType2);
                selectPosition(position);
            } else {
                if (selectData == null) {
                    selectData = new ItemSelectData();
                }
                selectData.position = position;
                selectData.item = item;
                selectData.hashCode=selectHashCode;
                EventBus.getDefault().post(selectData);
                selectPosition(position);
            }
        }
    }

    /**
     * Renames only the first item whose type is location_live and redraws; with no such item, or
     * no items at all, nothing changes.
     */
    public void updateLocationName(String top, String locationName) { //更新定位项的名称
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

    /**
     * Selects exactly one index by clearing every other flag; an out-of-range position leaves all
     * items unselected.
     */
    public void selectPosition(int position) {
        // Any exception, such as a call before bind or before the adapter exists, is swallowed,
        // and the flags may already have been changed by then.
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

            // With more than four items the strip smooth-scrolls toward the item just before the
            // selection: position 5 scrolls to 4, and position 0 stays at 0.
            if(count>MAX_VISIBLE_COUNT){
                int showPosition = position -1;
                if(showPosition<0){
                    showPosition = 0;
                }
                recyclerView.smoothScrollToPosition(showPosition,150f);
            }


        } catch (Exception e) {
        }

    }
}
