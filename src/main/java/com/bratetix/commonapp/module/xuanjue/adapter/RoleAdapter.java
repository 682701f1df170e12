/*
 * Displays RoleItem rows in a RecyclerView and reports taps on them over the default EventBus.
 * getItemViewType picks a placeholder view for items flagged isNullData and a role row for the
 * rest. createItemView inflates the matching layout, choosing the role layout by the source field.
 * afterBindViewHolder fills name, gender and intro and attaches a listener that posts a
 * ClickRoleEvent.
 */
package com.bratetix.commonapp.module.xuanjue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.xuanjue.pojo.ClickRoleEvent;
import com.bratetix.commonapp.module.xuanjue.pojo.RoleItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class RoleAdapter extends BaseRecyclerAdapter<RoleViewHolder, RoleItem> {

    private static final int TYPE_NONE = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_EMPTY = 2;

    /**
     * Read only when item views are inflated, so call setSource before the list is shown; rows
     * already created keep their layout.
     */
    private int source;

    public void setSource(int source) {
        this.source = source;
    }

    public RoleAdapter(Context context, ArrayList<RoleItem> datas) {
        super(context, datas);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                // A source of 98 selects one role layout; any other value, including the default
                // 0, uses the other.
                if (source == 98) {
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_xj_detail_role_list, parent, false);
                } else {
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_add_role_list, parent, false);
                }
            case TYPE_EMPTY:
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
        }

        // getItemViewType only yields TYPE_ITEM or TYPE_EMPTY, so this return is reached only for
        // some other view type.
        return null;
    }

    @Override
    protected RoleViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new RoleViewHolder(convertView);
    }


    @Override
    protected void afterBindViewHolder(RoleViewHolder viewHolder, int position) {
        RoleItem item = getItem(position);
        // Placeholder rows get no text and no click listener, so tapping them posts nothing.
        if (!item.isNullData) {
            viewHolder.itemView.setOnClickListener(new RoleClickListener(item, position));
            viewHolder.nameView.setText(item.name);
            viewHolder.genderView.setText(item.gender);
            viewHolder.introView.setText(item.intro);
        }
    }

    @Override
    public int getItemViewType(int position) {
        RoleItem item = getItem(position);
        if (item.isNullData) {
            return TYPE_EMPTY;
        }
        return TYPE_ITEM;
    }

    /**
     * Captures the item and its adapter position at bind time; the posted index is that bound
     * position, so it goes stale if the list changes without a rebind.
     */
    private class RoleClickListener implements View.OnClickListener {
        private RoleItem item;
        private int index;

        public RoleClickListener(RoleItem item, int index) {
            this.item = item;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
            ClickRoleEvent event = new ClickRoleEvent();
            event.item = item;
            event.index = index;
            EventBus.getDefault().post(event);
        }
    }
}
