/*
 * Lays out purchasable guard options in a grid of spanCount columns, three by default, and binds
 * each option's price, name, extra label and selected state. Column geometry is worked out lazily
 * on the first bind and cached in fields. Each cell then gets padding based on its column, so the
 * visible content has equal width, with horizontalSpace between neighbours and extraSpace at both
 * outer edges. Taps report the bound position to the ItemSelectListener.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.pojo.shouhu.ShouHuItem;

import java.util.ArrayList;

import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class ShouHuBuyAdapter extends BaseRecyclerAdapter<ShouHuItemViewHolder, ShouHuItem> {
    private int spanCount = 3;
    private int horizontalSpace = 0;
    private int itemInnerWidth;
    private int columnWidth;
    private TxtCache txtCache;

    public ShouHuBuyAdapter(Context context, ArrayList<ShouHuItem> data) {
        super(context, data);
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_shouhubuy_list_new2, viewGroup, false);
    }

    private ItemSelectListener listener;

    public void setItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected ShouHuItemViewHolder createViewHolder(ViewGroup viewGroup, View convertView, int viewType) {
        return new ShouHuItemViewHolder(convertView);
    }

    private Bitmap firstBitmap;
    private Bitmap secondBitmap;

    public void setBitmaps(Bitmap firstBitmap, Bitmap secondBitmap) {
        this.firstBitmap = firstBitmap;
        this.secondBitmap = secondBitmap;
    }

    /**
     * 额外再给两边宽度
     */
    private int extraSpace = 0;

    @Override
    protected void afterBindViewHolder(ShouHuItemViewHolder viewHolder, int position) {
        if (horizontalSpace == 0) {
            // Both spacing dimensions are loaded together, and the load is skipped once
            // horizontalSpace is no longer zero.
            horizontalSpace = (int) getContext().getResources().getDimensionPixelSize(R.dimen.dimen_kaishouhu_item_space);
            extraSpace = (int) getContext().getResources().getDimensionPixelSize(R.dimen.dimen_kaishouhu_item_space_extra);
        }
        if (columnWidth == 0) {
            columnWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanCount;
        }
        if (itemInnerWidth == 0) {
            // Example: with a 1080-pixel screen, spanCount 3, horizontalSpace 30 and extraSpace
            // 15, columnWidth is 360 and itemInnerWidth is (1080 - 60 - 30) / 3 = 330.
            itemInnerWidth = (columnWidth * spanCount - (spanCount - 1) * horizontalSpace - extraSpace * 2) / spanCount;
        }

        // Pad each cell according to its column: first, last or middle
        int parentPos = position % spanCount;
        // With those numbers, a first-column cell pads 15 on each side, a last-column cell 15 on
        // each side, and a middle cell 30 - 360 + 330 + 15 = 15 on each side. A first cell's right
        // padding plus a middle cell's left padding always sum to horizontalSpace.
        if (parentPos == 0) {
            viewHolder.itemView.setPadding(extraSpace, 0, columnWidth - itemInnerWidth - extraSpace, 0);
        } else if (parentPos == spanCount - 1) {
            viewHolder.itemView.setPadding((columnWidth - itemInnerWidth) - extraSpace, 0, extraSpace, 0);
        } else {
            int paddingHalf = horizontalSpace - columnWidth + itemInnerWidth + extraSpace;
            viewHolder.itemView.setPadding(paddingHalf, 0, paddingHalf, 0);
        }
        ShouHuItem item = getItem(position);

        // The text cache is fetched once through the application context and reused for later
        // binds.
        if (txtCache == null) {
            txtCache = TxtCache.getCache(App.getApp());
        }
        String wholeStr = item.price + txtCache.balance_name;

        SpannableString stringSpannable = new SpannableString(wholeStr);
        // Only the currency-name suffix is shrunk, to 43% size. For example, price "520" makes the
        // span start at index 3, so the digits stay at full size.
        stringSpannable.setSpan(new RelativeSizeSpan(0.43f), item.price.length(), wholeStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHolder.priceView.setText(stringSpannable);

        viewHolder.nameView.setText(item.name);
        if (StringUtil.isEmptyOrNull(item.extra)) {
            // The text is cleared explicitly so a recycled cell does not keep another item's extra
            // text.
            viewHolder.extraView.setText("");
        } else {
            viewHolder.extraView.setText(item.extra);
        }
        // Both the layout and the background image take the selected state, so their drawables
        // switch together.
        viewHolder.itemLayout.setSelected(item.selected);
        viewHolder.bgView.setSelected(item.selected);
        viewHolder.itemView.setOnClickListener(new ItemClickListener(position, item));
    }

    private class ItemClickListener implements View.OnClickListener {

        private ShouHuItem item;
        private int position;

        public ItemClickListener(int position, ShouHuItem item) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemSelected(position);
            }
        }
    }
}
