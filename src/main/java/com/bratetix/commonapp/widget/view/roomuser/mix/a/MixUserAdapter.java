/*
 * Feeds RoomUser rows to a RecyclerView through BaseRecyclerAdapter. createItemView inflates
 * item_room_userlist, createViewHolder wraps it in a UserHolder, and afterBindViewHolder fills the
 * avatar and nickname and sets the click. The listener is read at click time, so setListener may
 * come after binding.
 */
package com.bratetix.commonapp.widget.view.roomuser.mix.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * 房间用户列表（守护等）：头像和昵称，点击交给 listener
 */
public class MixUserAdapter extends BaseRecyclerAdapter<MixUserAdapter.UserHolder, RoomUser> {
    private OnlineUserListener listener;

    public MixUserAdapter(BaseActivity activity, ArrayList<RoomUser> users) {
        super(activity, users);
    }

    public void setListener(OnlineUserListener listener) {
        this.listener = listener;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_room_userlist, parent, false);
    }

    @Override
    protected UserHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new UserHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(UserHolder holder, int position) {
        RoomUser user = getItem(position);
        holder.avatar.setAvatarUrl(ApiConfig.getAvatarUrl(user.userid, user.update_avatar_time));
        holder.name.setText(user.nickname);
        // A fresh click handler on each bind replaces the recycled row's old one, so a click
        // reports the user bound last. With no listener set, the click is dropped.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUserClick(user.userid);
            }
        });
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final AvatarView avatar;
        final TextView name;

        UserHolder(View itemView) {
            super(itemView);
            // Both ids must exist in item_room_userlist, or findViewById gives null and binding
            // fails.
            avatar = itemView.findViewById(R.id.avatarView);
            name = itemView.findViewById(R.id.tv_sign_no);
        }
    }
}
