/*
 * Recycler adapter that shows course chat messages (PublicMsg) as text bubbles. Messages whose
 * sender id equals the cached user's id use the right-hand layout (view type 0), and every other
 * message uses the left-hand one (type 4). Binding a row loads the sender's avatar, sets the
 * message text, and hides the nickname and time views.
 */
package com.bratetix.commonapp.module.course.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.chat.adapter.ChatMsgViewHolder;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.live.entity.PublicMsg;

import java.util.ArrayList;

import lib.util.DateUtil;

public class ChatMessageAdapter extends BaseRecyclerAdapter<ChatMsgViewHolder, PublicMsg> {

    private Activity activity;

    public ChatMessageAdapter(Context context, ArrayList<PublicMsg> mDatas) {
        super(context, mDatas);
    }


    /**
     * Fetched lazily from UserCache on first use in either getItemViewType or afterBindViewHolder,
     * then reused for later rows.
     */
    private UserCache userCache;


    private void bindContent(ChatMsgViewHolder holder, int position, PublicMsg data) {
        holder.contentView.setText(data.getContent());
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Only the two types returned by getItemViewType are handled here, so any new view type
        // needs a layout branch here too.
        if (viewType == 0) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_course_chat_right_txt,
                    parent, false);
        }
        if (viewType == 4) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_course_chat_left_txt,
                    parent, false);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (userCache == null) {
            userCache = UserCache.getInstance().getCache();
        }
        PublicMsg msg = getItem(position);
        // Sender id is compared with equals, so getFromid must be non-null for every item.
        if (msg.getFromid().equals(userCache.userid)) {
            return 0;
        }

        return 4;
    }


    @Override
    protected void afterBindViewHolder(ChatMsgViewHolder viewHolder, int position) {
        if (userCache == null) {
            userCache = UserCache.getInstance().getCache();
        }
        PublicMsg currenMsg = getItem(position);
        bindAvatar(viewHolder, position, currenMsg);
        bindContent(viewHolder, position, currenMsg);

    }

    @Override
    protected ChatMsgViewHolder createViewHolder(ViewGroup parent, View realContentView, int viewType) {
        return new ChatMsgViewHolder(realContentView);
    }

    /**
     * The cache-busting stamp is milliseconds divided down to whole hours, e.g. 7,200,000 ms gives
     * "2", so the URL stays the same within an hour.
     */
    private void bindAvatar(ChatMsgViewHolder holder, int position, PublicMsg data) {
        // the hour-based stamp refreshes the cached avatar once per hour
        ImageLoader.loadImage(getContext(), holder.avatarView, ApiConfig.getAvatarUrl(data.getFromid(), String.valueOf(DateUtil.getCurrentMS() / 1000 / 60 / 60)));

        // INVISIBLE rather than GONE, so the nickname and time views still take up their layout
        // space.
        holder.nicknameView.setVisibility(View.INVISIBLE);
        holder.timeView.setVisibility(View.INVISIBLE);
    }
}
