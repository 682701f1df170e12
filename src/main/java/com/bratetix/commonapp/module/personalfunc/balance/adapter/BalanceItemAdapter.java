/*
 * Binds each BalanceItem to an item_balance row, showing its balance text and reflecting its
 * selected flag through the view's selected state. Taps are reported as positions to an optional
 * BalanceSelectListener, and the adapter itself changes no selection flags.
 */
package com.bratetix.commonapp.module.personalfunc.balance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.balance.BalanceItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * Grid of recharge items: each shows its amount (balance), the sum a pick charges; the selected one
 * is marked.
 */
public class BalanceItemAdapter extends BaseRecyclerAdapter<BalanceItemAdapter.BalanceViewHolder, BalanceItem> {
    private int itemMode;
    private BalanceSelectListener selectListener;

    public BalanceItemAdapter(Context context, ArrayList<BalanceItem> datas) {
        super(context, datas);
    }

    public void setItemMode(int itemMode) {
        this.itemMode = itemMode;
    }

    public void setSelectListener(BalanceSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_balance, parent, false);
    }

    @Override
    protected BalanceViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new BalanceViewHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(BalanceViewHolder holder, final int position) {
        BalanceItem item = getItem(position);
        holder.balanceText.setText(item.balance);
        // Selection lives in the data item, not the view, so a recycled row shows the right state
        // after rebinding.
        holder.itemView.setSelected(item.selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onItemSelected(position);
                }
            }
        });
    }

    /**
     * Holds the amount TextView, looked up once per row.
     */
    static class BalanceViewHolder extends RecyclerView.ViewHolder {
        final TextView balanceText;

        BalanceViewHolder(View itemView) {
            super(itemView);
            balanceText = itemView.findViewById(R.id.tv_balance);
        }
    }
}
