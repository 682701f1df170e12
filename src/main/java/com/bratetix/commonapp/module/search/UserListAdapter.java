/*
 * A caller sets the pieces, calls init to build the inner adapter over the users list, and feeds
 * pages through handleResult. UserAdapter reads mode, userListener and the load-more fields at
 * bind time, so a change made after init reaches every row bound afterwards.
 */
package com.bratetix.commonapp.module.search;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.room.xuanjue.XuanJueItemUser;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;

/**
 * Shows a list of users in a RecyclerView, one XuanJueItemUser row per user in the given mode,
 * with taps going to the user listener. While load-more is enabled, binding the last row asks the
 * load-more listener for the next page.
 */
public class UserListAdapter {
    private final Activity activity;
    private MyRecyclerView recyclerView;
    private ArrayList<User> users;
    private UserAdapter adapter;
    private OnlineUserListener userListener;
    private LoadMoreListener loadMoreListener;
    /**
     * Starts true, so load-more fires once a listener is set unless a caller disables it.
     */
    private boolean loadMoreEnabled = true;
    private int listType;
    private int mode;

    public UserListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setList(ArrayList<User> users) {
        this.users = users;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setUserListener(OnlineUserListener userListener) {
        this.userListener = userListener;
        // Before init the adapter is still null and the listener is only stored; after init the
        // refresh rebinds the visible rows with it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * The setters must be called before this.
     */
    public void init() {
        // The adapter receives whatever list users holds at this moment, and a later setList
        // changes only this field; recyclerView must already be set, or this throws
        // NullPointerException.
        adapter = new UserAdapter(activity, users);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The first page (page == startIndex) replaces the list; a later page is appended.
     */
    public void handleResult(PullLayout pullLayout, ArrayList<User> list, int page, int pageSize, int startIndex, ArrayList<User> data) {
        // With startIndex 1, page 1 clears list before adding its rows, while page 2 is appended
        // after the rows already there.
        if (page == startIndex) {
            list.clear();
        }
        // A null page adds nothing, yet the refresh and finishPull still run, so the pull
        // indicator stops.
        if (data != null) {
            list.addAll(data);
        }
        // The refresh only shows the change when list is the list the adapter was built over;
        // adapter is null until init has run.
        adapter.notifyDataSetChanged();
        if (pullLayout != null) {
            pullLayout.finishPull();
        }
    }

    private class UserAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, User> {

        UserAdapter(Activity activity, ArrayList<User> list) {
            super(activity, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // Each row is a new XuanJueItemUser, full width and wrap height; viewType is not used.
            View row = new XuanJueItemUser(getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return row;
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        protected void afterBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            XuanJueItemUser row = (XuanJueItemUser) holder.itemView;
            // Every field is set on each bind because rows are recycled and would otherwise keep
            // the previous user's values.
            row.setIng(false);
            row.setMode(mode);
            row.setVote_tickets(getItem(position).vote_tickets);
            row.setUserListener(userListener);
            row.setUserInfo(getItem(position));
            // Binding the final position, such as position 19 of 20 rows, calls onLoadMore;
            // rebinding that row, as on a refresh, calls it again.
            if (loadMoreEnabled && loadMoreListener != null && position == getItemCount() - 1) {
                loadMoreListener.onLoadMore();
            }
        }
    }
}
