/*
 * Builds and drives a RecyclerView for a rank list. The setters store configuration, and init then
 * wraps the stored list in the inner RankAdapter and attaches it with a linear layout manager.
 * headerCount and rankType are read by the inner adapter each time it binds or types a row, so
 * changing them and then calling refreshTop or refreshItem redraws with the new values.
 * handleResult merges a page of results into a list, notifies the adapter and ends the pull
 * gesture.
 */
package com.bratetix.commonapp.router.rank;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;

/**
 * Shows a rank list in a RecyclerView. The first headerCount rows use the top layout; each row
 * shows the place, the consumer's avatar and name, the points and whether the viewer follows them.
 */
public class RankListAdapter {
    private final Activity activity;
    private MyRecyclerView recyclerView;
    /**
     * Read only by init; after init, setList no longer changes what the adapter shows.
     */
    private ArrayList<RankItem> items;
    private RankAdapter adapter;
    private Bitmap bitmap;
    private int listType;
    /**
     * Rows at positions below this use the top layout; the default 0 means no top rows.
     */
    private int headerCount;
    /**
     * Read during each bind; the default 0 shows the raw point string.
     */
    private int rankType;

    public RankListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    /**
     * 1 shows the points as votes.
     */
    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setList(ArrayList<RankItem> items) {
        this.items = items;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The setters must be called before this.
     */
    public void init() {
        // The list reference is taken at this moment.
        adapter = new RankAdapter(activity, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    public void refreshTop() {
        // Redraws positions 0 to headerCount - 1; with headerCount 3 that is rows 0, 1 and 2. It
        // needs init first, since adapter is null before that.
        adapter.notifyItemRangeChanged(0, headerCount);
    }

    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    /**
     * The first page (page == startIndex) replaces the list; a later page is appended.
     */
    public void handleResult(PullLayout pullLayout, ArrayList<RankItem> list, int page, int pageSize, int startIndex, ArrayList<RankItem> data) {
        // Example with startIndex 1: page 1 clears and then fills, and page 2 appends. A null data
        // on page 1 leaves an empty list.
        if (page == startIndex) {
            list.clear();
        }
        if (data != null) {
            list.addAll(data);
        }
        // A full notify, because both clearing and appending shift positions.
        adapter.notifyDataSetChanged();
        if (pullLayout != null) {
            pullLayout.finishPull();
        }
    }

    private class RankAdapter extends BaseRecyclerAdapter<RankViewHolder, RankItem> {

        RankAdapter(Activity activity, ArrayList<RankItem> list) {
            super(activity, list);
        }

        @Override
        public int getItemViewType(int position) {
            // With headerCount 3, positions 0, 1 and 2 return 1 and position 3 onward returns 0.
            return position < headerCount ? 1 : 0;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            int layout = viewType == 1 ? R.layout.item_rank_list_top : R.layout.item_rank_list;
            return LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }

        @Override
        protected RankViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new RankViewHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(RankViewHolder holder, int position) {
            RankItem item = getItem(position);
            User user = item.getConsumer();
            // The place comes from the row position, not from the item, so row 0 shows "1".
            holder.placeView.setText(String.valueOf(position + 1));
            // With rankType 1 the point is placed into the rank_list_votes string; otherwise it is
            // shown as it is.
            holder.pointView.setText(rankType == 1 ? getContext().getString(R.string.rank_list_votes, item.point) : item.point);
            if (user != null) {
                holder.nameView.setText(user.nickname);
                ImageLoader.loadImage(getContext(), holder.avatarView, ApiConfig.getAvatarUrl(user.getUserId(), user.update_avatar_time));
                // INVISIBLE keeps the badge's space, so name widths stay the same in followed and
                // unfollowed rows.
                holder.followView.setVisibility(user.isFollow() ? View.VISIBLE : View.INVISIBLE);
            } else {
                // Holders are recycled, so each view is reset here; otherwise a row without a
                // consumer would keep the previous row's name, avatar and badge.
                holder.nameView.setText("");
                ImageLoader.clear(holder.avatarView);
                holder.followView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Looks up the five row views once per holder. Both layouts must contain all five ids, because
     * the same holder is used for the top and the normal rows.
     */
    static class RankViewHolder extends RecyclerView.ViewHolder {
        final TextView placeView;
        final ImageView avatarView;
        final TextView nameView;
        final TextView pointView;
        final TextView followView;

        RankViewHolder(View itemView) {
            super(itemView);
            placeView = itemView.findViewById(R.id.tv_rank_place);
            avatarView = itemView.findViewById(R.id.iv_rank_avatar);
            nameView = itemView.findViewById(R.id.tv_rank_name);
            pointView = itemView.findViewById(R.id.tv_rank_point);
            followView = itemView.findViewById(R.id.tv_rank_follow);
        }
    }
}
