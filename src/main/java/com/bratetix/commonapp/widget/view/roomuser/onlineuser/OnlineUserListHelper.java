/*
 * Wires a MixUserAdapter into a MyRecyclerView and merges paged user lists into a caller's list.
 * The setters only store values. init then reads list and listener once, so setting them later
 * does not reach the adapter, and updatePagedList needs init to have run.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomuser.mix.a.MixUserAdapter;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

/**
 * 房间用户列表（在线、粉丝团、守护、贵族）：把每页结果并入列表并刷新
 */
public class OnlineUserListHelper {
    private final BaseActivity activity;
    private int listType;
    private boolean horizontal;
    private ArrayList<RoomUser> list;
    private MyRecyclerView recyclerView;
    private OnlineUserListener listener;
    private LoadMoreListener loadMoreListener;
    private MixUserAdapter adapter;

    public OnlineUserListHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public void setList(ArrayList<RoomUser> list) {
        this.list = list;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setListener(OnlineUserListener listener) {
        this.listener = listener;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void init() {
        adapter = new MixUserAdapter(activity, list);
        adapter.setListener(listener);
        // horizontal picks the scroll axis, with reverse layout off.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, horizontal ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 第一页替换列表，其后的页接在后面
     */
    public void updatePagedList(PullLayout pullLayout, ArrayList<RoomUser> users, int page, int pageSize, int firstPage, ArrayList<RoomUser> pageUsers) {
        // With firstPage 1, page 1 of 20 users replaces the list, and page 2 of 20 more brings it
        // to 40.
        if (page == firstPage) {
            users.clear();
        }
        // A null page adds nothing but still ends the pull and refreshes the list.
        if (pageUsers != null) {
            users.addAll(pageUsers);
        }
        if (pullLayout != null) {
            pullLayout.finishPull();
        }
        adapter.notifyDataSetChanged();
    }

    public void updateList(ArrayList<RoomUser> users, ArrayList<RoomUser> allUsers) {
        // Page 0 equals firstPage 0, so users is cleared and refilled from allUsers: 3 old users
        // and 5 given leave 5.
        updatePagedList(null, users, 0, 0, 0, allUsers);
    }
}
