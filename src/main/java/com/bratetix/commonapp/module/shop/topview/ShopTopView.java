/*
 * Shows a horizontal, tappable strip of shop tabs inside a RecyclerView that it creates and adds
 * to itself. Callers hand over the items through setData; the adapter is built only once the view
 * width is known, either then or on the first layout, and is rebuilt only after another setData. A
 * tap posts an ItemSelectData event and then marks that item as the only selected one, rebinding
 * every row. Row look depends on two attributes read at construction, the style mode (equal-width
 * tabs or a line style with underlines) and the guizu flag, plus the type string of the selected
 * item.
 */
package com.bratetix.commonapp.module.shop.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class ShopTopView extends RelativeLayout {
    private static final int STYLE_DEFAULT = 0;
    private static final int STYLE_LINE = 1;

    /**
     * Caps how many tabs share the width in the default style; with more items than this the strip
     * scrolls, and selectPosition scrolls to follow.
     */
    private static final int MAX_VISIBLE_COUNT = 4;
    private int styleMode;
    private boolean guizuMode;

    /**
     * Captured on the first layout that gives a nonzero size and never refreshed, so later size
     * changes do not alter item widths.
     */
    private int width = 0;

    private MyRecyclerView recyclerView;
    private ItemAdapter adapter;
    private ArrayList<ShopTopItem> items;
    private Activity activity;

    /**
     * One event object reused for every click, so listeners receive the same instance each time
     * with its fields overwritten.
     */
    private ItemSelectData selectData;
    private int itemWidth;
    private int normalTextColor;
    private int selectedTextColor;
    private int guizuNormalTextColor;
    private int guizuSelectedTextColor;
    /**
     * Guards setupRecyclerView so the adapter is built once per setData; onLayout runs often and
     * would otherwise rebuild it on each pass.
     */
    private boolean initialized = false;
    private Drawable underlineBg;

    private Drawable guizuUnderlineBg;

    /**
     * Without an attribute set no attributes are read, so the style stays default and guizu mode
     * stays off.
     */
    public ShopTopView(Context context) {
        super(context);
        initRecyclerView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Layout can run before or after setData; whichever comes last with both a width and items
        // in place triggers the one-time setup.
        if (width == 0) {
            width = getWidth();
        }
        if (!ListUtil.isEmptyOrNull(items)) {
            setupRecyclerView();
        }
    }

    private void setupRecyclerView() {
        if (width == 0) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        int itemc = items.size();
        if (itemc > MAX_VISIBLE_COUNT) {
            itemc = MAX_VISIBLE_COUNT;
        }
        if (styleMode == STYLE_LINE) {//贵族礼物顶部等
            itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // Default style splits the width evenly over at most four tabs: a width of 1080 with 6
            // items gives 1080 / 4 = 270 per tab, while 3 items give 360; the line style instead
            // lets each tab size to its text.
            itemWidth = width / itemc;
        }
        adapter = new ItemAdapter(activity, items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is new here, so it must receive the current selected type before it is
        // attached, or rows would bind without the guizu colors chosen by an earlier
        // selectPosition.
        adapter.setSelectedType(selectedType);
        recyclerView.setAdapter(adapter);
    }


    private void loadAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        // Only the attributes at indices 5 (style mode) and 0 (guizu flag) are read; defStyleRes
        // is accepted but 0 is passed as the default style resource.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShopTopView, defStyle, 0);
        styleMode = typedArray.getInteger(5, STYLE_DEFAULT);
        guizuMode = typedArray.getBoolean(0, false);
        typedArray.recycle();

    }

    public ShopTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0, 0);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Every constructor calls this, and the null check keeps the view to a single child
        // RecyclerView filling the whole layout.
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, params);
        }
    }

    public ShopTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs, defStyle, 0);
        initRecyclerView();
    }

    public void setData(Activity activity, ArrayList<ShopTopItem> items) {
        // Cleared first so that a new list rebuilds the adapter; if the width is still unknown,
        // setupRecyclerView returns and the first layout finishes the job.
        initialized = false;
        this.activity = activity;
        this.items = items;
        // Colors and underline drawables are fetched on each call; rows read them at bind time
        // through the adapter that setData leads to.
        normalTextColor = getResources().getColor(R.color.color_shop_top_txt_no);
        selectedTextColor = getResources().getColor(R.color.color_shop_top_txt_on);
        guizuNormalTextColor = getResources().getColor(R.color.shop_guizu_txt_no);
        guizuSelectedTextColor = getResources().getColor(R.color.shop_guizu_txt_on);

        this.underlineBg = getResources().getDrawable(R.drawable.shape_befriend_check_view_bg);
        this.guizuUnderlineBg = getResources().getDrawable(R.drawable.shape_shop_top_line_bg_gz);

        setupRecyclerView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShopTopView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        loadAttributes(context, attrs, defStyle, defStyleRes);
        initRecyclerView();
    }

    private class ItemAdapter extends BaseRecyclerAdapter<ItemViewHolder, ShopTopItem> {

        /**
         * Copy of the view's selectedType; the value "guizu" switches line-style rows to the guizu
         * colors and underline drawable.
         */
        private String selectedType;

        public ItemAdapter(Context context, ArrayList<ShopTopItem> list) {
            super(context, list);
        }

        public void setSelectedType(String selectedType) {
            this.selectedType = selectedType;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (guizuMode) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_guizu_top_func, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.item_shop_top_func, parent, false);
        }

        @Override
        protected ItemViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            ItemViewHolder h = new ItemViewHolder(itemView);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // Forces every row to the width computed in setupRecyclerView, replacing the width
            // from the inflated layout; in line style this is WRAP_CONTENT.
            lp.width = itemWidth;
            itemView.setLayoutParams(lp);

            return h;
        }

        @Override
        protected void afterBindViewHolder(ItemViewHolder h, int position) {
            ShopTopItem item = getItem(position);
            // A new listener per bind keeps the item and position of the row currently shown,
            // since recycled views are rebound to other positions.
            ItemClickListener listener = new ItemClickListener(item, position);
            h.nameText.setText(item.name);
            if (item.selected) {
                // Line style: colors and underline drawable depend on whether the selected type is
                // "guizu", text is 18 in guizu mode and 14 otherwise, and only the selected row
                // shows its underline; the default style changes text color only.
                if (styleMode == STYLE_LINE) {
                    if ("guizu".equals(selectedType)) {
                        h.nameText.setTextColor(guizuSelectedTextColor);
                        if (h.underline != null) {
                            h.underline.setBackground(guizuUnderlineBg);
                        }
                    } else {
                        h.nameText.setTextColor(selectedTextColor);
                        if (h.underline != null) {
                            h.underline.setBackground(underlineBg);
                        }
                    }
                    if (guizuMode) {
                        h.nameText.setTextSize(18);
                    } else {
                        h.nameText.setTextSize(14);
                    }
                    if (h.underline != null) {
                        h.underline.setVisibility(VISIBLE);
                    }
                } else {
                    h.nameText.setTextColor(selectedTextColor);
                }
            } else {
                if (styleMode == STYLE_LINE) {
                    if ("guizu".equals(selectedType)) {
                        h.nameText.setTextColor(guizuNormalTextColor);
                        if (h.underline != null) {
                            h.underline.setBackground(guizuUnderlineBg);
                        }
                    } else {
                        // Outside a "guizu" selection, unselected rows in guizu mode use the guizu
                        // selected color rather than the normal one.
                        if (guizuMode) {
                            h.nameText.setTextColor(guizuSelectedTextColor);
                        } else {
                            h.nameText.setTextColor(normalTextColor);
                        }

                        if (h.underline != null) {
                            h.underline.setBackground(underlineBg);
                        }
                    }
                    if (guizuMode) {
                        h.nameText.setTextSize(18);
                    } else {
                        h.nameText.setTextSize(14);
                    }
                    if (h.underline != null) {
                        // INVISIBLE rather than GONE keeps the underline's space in the row's
                        // layout.
                        h.underline.setVisibility(INVISIBLE);
                    }
                } else {
                    h.nameText.setTextColor(normalTextColor);
                }
            }

            h.itemView.setOnClickListener(listener);
        }
    }

    /**
     * Marks only the item at position as selected, records its type and rebinds all rows; a
     * position outside the list leaves every item unselected and selectedType unchanged.
     */
    public void selectPosition(int position) {
        try {
            int len = items.size();
            for (int i = 0; i < len; i++) {
                ShopTopItem item = items.get(i);
                boolean select = i == position;
                if (select) {
                    selectedType = item.type;
                    item.selected = true;
                } else {
                    item.selected = false;
                }
            }
            if (adapter != null) {
                adapter.setSelectedType(selectedType);
                adapter.notifyDataSetChanged();
            }
            // With more than four items the strip scrolls to one tab before the chosen one so its
            // left neighbour stays in view, clamped at 0: choosing 5 scrolls to 4, choosing 0
            // scrolls to 0.
            if (len > MAX_VISIBLE_COUNT) {
                position--;
                if (position < 0) {
                    position = 0;
                }
                recyclerView.smoothScrollToPosition(position, 150f);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Type string of the last selected item, kept on the view so a rebuilt adapter can be given it
     * again in setupRecyclerView.
     */
    private String selectedType;

    private class ItemClickListener implements OnClickListener {
        private ShopTopItem item;
        private int position;

        public ItemClickListener(ShopTopItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The event goes out before selectPosition runs, so subscribers see the selection
            // flags still in their old state.
            if (selectData == null) {
                selectData = new ItemSelectData();
            }
            selectData.position = position;
            selectData.item = item;
            EventBus.getDefault().post(selectData);

            selectPosition(position);

        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public View underline;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            // findViewById returns null when the inflated layout has no underline view, which is
            // why binding checks underline for null each time.
            underline = itemView.findViewById(R.id.underline);
        }
    }

}
