/*
 * Adapter that shows RoleItem entries as rows and reports taps over EventBus instead of a
 * callback. Each row uses one layout, and binding fills its three text views from the item's name,
 * gender and intro. Binding also gives the row a RoleClickListener holding that item and its
 * position, and a tap posts a ClickRoleEvent to the default bus.
 */
package com.bratetix.commonapp.module.zhaomu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.zhaomu.pojo.ClickRoleEvent;
import com.bratetix.commonapp.module.zhaomu.pojo.RoleItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class RoleAdapter extends BaseRecyclerAdapter<RoleViewHolder, RoleItem> {
    public RoleAdapter(Context context, ArrayList<RoleItem> roleItems) {
        super(context, roleItems);
    }

    @Override
    protected RoleViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new RoleViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so createItemView below always takes its inflate branch.
        return 0;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Only type 0 is inflated; any other type would return null, but getItemViewType above
        // never produces one.
        if (viewType == 0) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_add_role_list, parent, false);
            return view;
        }
        return null;
    }

    @Override
    protected void afterBindViewHolder(RoleViewHolder holder, int position) {
        RoleItem item = getItem(position);
        // A new listener is built on every bind, so it holds the item and position as of this
        // bind.
        holder.itemView.setOnClickListener(new RoleClickListener(item, position));

        holder.tvName.setText(item.name);
        holder.tvGender.setText(item.gender);
        holder.tvIntro.setText(item.intro);
    }


    /**
     * Captures the bound item and index so a tap can report them without asking the adapter again.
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
            int i = v.getId();
            ClickRoleEvent event = new ClickRoleEvent();
            event.item = item;
            event.index = index;
            // Posts on the default bus; only subscribers registered for ClickRoleEvent receive it.
            EventBus.getDefault().post(event);
        }
    }
}
