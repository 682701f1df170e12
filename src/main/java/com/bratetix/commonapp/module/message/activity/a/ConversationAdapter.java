package com.bratetix.commonapp.module.message.activity.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.message.MessageCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.activity.DeleteConversationReq;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.smack.db.table.Conversation;

import java.util.ArrayList;

import lib.textview.TimeTextView;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Message list that mixes fixed entries (system, collect, favs, visitors) with chat conversations.
 * Call setActivity before any row is clicked.
 */
public class ConversationAdapter extends BaseRecyclerAdapter<MessageViewHolder, Conversation> {
    /**
     * SYS, COLLECT, FAVS and VISITORS match item.item_type. PAIDAN and PAIDAN_ITEM are only view
     * types, chosen from item.type. The values need only be distinct.
     */
    public static final int TYPE_SYS = 1;
    public static final int TYPE_COLLECT = 2;
    public static final int TYPE_PAIDAN_ITEM = 3;
    public static final int TYPE_PAIDAN = 4;
    public static final int TYPE_FAVS = 8;
    public static final int TYPE_VISITORS = 6;
    public static final int VIEW_NORMAL = 0;
    public static final int VIEW_SYS = 1;
    Activity activity;
    private SysNewItem sysItem;
    private MessageCache messageCache;
    private DeleteConversationReq deleteRequest;
    private int mode = 0;

    public ConversationAdapter(Context context, ArrayList<Conversation> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SYS:
                return LayoutInflater.from(getContext()).inflate(R.layout.item_messge_sys, parent, false);
            case TYPE_FAVS:
                return LayoutInflater.from(getContext()).inflate(R.layout.item_messge_favs, parent, false);
            case TYPE_VISITORS:
                return LayoutInflater.from(getContext()).inflate(R.layout.item_messge_visitors, parent, false);
            case TYPE_COLLECT:
                return LayoutInflater.from(getContext()).inflate(R.layout.item_messge_collect, parent, false);
            case TYPE_PAIDAN:
                return LayoutInflater.from(getContext()).inflate(R.layout.item_messge_paidan, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_messge_conversation, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        Conversation item = getItem(position);
        if (item.item_type == TYPE_SYS) {
            return TYPE_SYS;
        }
        if (item.item_type == TYPE_COLLECT) {
            return TYPE_COLLECT;
        }
        if (item.item_type == TYPE_FAVS) {
            return TYPE_FAVS;
        }
        if (item.item_type == TYPE_VISITORS) {
            return TYPE_VISITORS;
        }
        if (item.type == 7) {
            return TYPE_PAIDAN;
        }
        return TYPE_PAIDAN_ITEM;
    }

    @Override
    protected MessageViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new MessageViewHolder(view);
    }

    @Override
    protected void afterBindViewHolder(MessageViewHolder holder, int position) {
        Conversation item = getItem(position);
        if (item.item_type == TYPE_SYS) {
            bindSysItem(holder);
        } else if (item.item_type == TYPE_FAVS) {
            bindFavsItem(holder, item);
        } else if (item.item_type == TYPE_VISITORS) {
            bindClickOnly(holder, item);
        } else if (item.item_type == TYPE_COLLECT) {
            bindCollectItem(holder, position, item);
        } else if (item.type == 7) {
            bindPaidanItem(holder, position, item);
        } else {
            bindConversationItem(holder, position, item);
        }
    }

    private void bindPaidanItem(MessageViewHolder holder, int position, Conversation item) {
        // A count of 0 or below hides the badge with INVISIBLE, which keeps its space in the row.
        // Both branches set visibility because holders are recycled.
        if (item.unreadcount <= 0) {
            holder.unreadView.setVisibility(View.INVISIBLE);
        } else {
            holder.unreadView.setVisibility(View.VISIBLE);
            holder.unreadView.setText(String.valueOf(item.unreadcount));
        }
        holder.titleView.setText(getContext().getResources().getString(R.string.message_paidan_title));
        holder.contentView.setText(item.text);
        // item.time is in milliseconds, the same value TimeTextView receives in
        // bindConversationItem.
        holder.timeView.setText(DateUtil.getFixedTime(App.getApp().getResources(), item.time, "MM-dd HH时"));
        holder.itemView.setOnClickListener(new ConversationClickListener(item));
        holder.itemView.setOnLongClickListener(new ConversationLongClickListener(item));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSysData(SysNewItem sysItem, MessageCache messageCache) {
        this.sysItem = sysItem;
        this.messageCache = messageCache;
    }

    private void bindConversationItem(MessageViewHolder holder, int position, Conversation item) {
        // conver_type 1 is a group chat, so the avatar and name come from the group fields instead
        // of the remote user.
        if (1 == item.conver_type) {//群聊天
            ImageLoader.loadImage(getContext(), holder.avatarView, ApiConfig.getImageUrl(item.grouppic));
            holder.nickView.setText(item.groupname);
        } else {
            ImageLoader.loadImage(getContext(), holder.avatarView, item.remoteavatar);
            holder.nickView.setText(item.remotename);
        }

        holder.contentView.setText(item.text);
        // A layout may lack tv_time. A TimeTextView takes the raw millisecond time; a plain
        // TextView gets the fixed format.
        if (holder.timeView != null) {
            if (holder.timeView instanceof TimeTextView) {
                ((TimeTextView) holder.timeView).setTimeMS(item.time);
            } else {
                holder.timeView.setText(DateUtil.getFixedTime(App.getApp().getResources(), item.time, "MM-dd HH时"));
            }
        }
        if (item.unreadcount <= 0) {
            holder.unreadView.setVisibility(View.INVISIBLE);
        } else {
            holder.unreadView.setVisibility(View.VISIBLE);
            holder.unreadView.setText(String.valueOf(item.unreadcount));
        }
        holder.itemView.setOnClickListener(new ConversationClickListener(item));
        holder.itemView.setOnLongClickListener(new ConversationLongClickListener(item));
    }

    private void bindCollectItem(MessageViewHolder holder, int position, Conversation item) {

        holder.titleView.setText(item.title);
        holder.contentView.setText(item.content);
        if (item.unreadcount <= 0) {
            holder.unreadView.setVisibility(View.INVISIBLE);
        } else {
            holder.unreadView.setVisibility(View.VISIBLE);
            holder.unreadView.setText(String.valueOf(item.unreadcount));
        }
        holder.itemView.setOnClickListener(new ConversationClickListener(item));
        holder.itemView.setOnLongClickListener(new ConversationLongClickListener(item));
    }

    private void bindSysItem(MessageViewHolder holder) {
        // With no cache the system badge stays hidden. It shows only while lastsysisread is false.
        if (messageCache == null) {
            holder.unreadView.setVisibility(View.INVISIBLE);
        } else {
            if (!messageCache.lastsysisread) {// 没有读过
                holder.unreadView.setVisibility(View.VISIBLE);
            } else {
                holder.unreadView.setVisibility(View.INVISIBLE);
            }

        }

        holder.titleView.setText(getContext().getResources().getString(R.string.message_sysitem_title));
        if (sysItem == null) {
            holder.contentView.setText(getContext().getResources().getString(R.string.message_sysitem_null));
            // Cleared so a recycled row keeps no old time.
            holder.timeView.setText("");
        } else {
            holder.contentView.setText(sysItem.title);
            holder.timeView.setText(sysItem.getStrdate());
        }
        // A null conversation is the marker onClick uses for the system row. No long-click is set,
        // so this row can't be deleted.
        holder.itemView.setOnClickListener(new ConversationClickListener(null));
    }

    /**
     * Favs and visitors rows get only a click listener, so a long press never deletes them.
     */
    private void bindFavsItem(MessageViewHolder holder, Conversation item) {
        holder.itemView.setOnClickListener(new ConversationClickListener(item));
    }

    private void bindClickOnly(MessageViewHolder holder, Conversation item) {
        holder.itemView.setOnClickListener(new ConversationClickListener(item));
    }

    /**
     * 0 opens the regular chat and no-friend screens; any other value opens the room versions.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    private class ConversationLongClickListener implements View.OnLongClickListener {
        private Conversation conversation;

        public ConversationLongClickListener(Conversation conversation) {
            this.conversation = conversation;
        }

        @Override
        public boolean onLongClick(View v) {
            if (conversation != null) {
                deleteConversation(conversation);
            }
            return false;
        }
    }

    private void deleteConversation(Conversation conversation) {
        // One request object is reused. Each post overwrites its conversation, so subscribers must
        // read it during delivery and not keep the event.
        if (deleteRequest == null) {
            deleteRequest = new DeleteConversationReq();
        }
        deleteRequest.conversation = conversation;
        EventBus.getDefault().post(deleteRequest);
    }

    /**
     * Package-private, with getAdapter, so MarkReadThread can reach the adapter's activity.
     */
    class ConversationClickListener implements View.OnClickListener {
        Conversation conversation;

        public ConversationClickListener(Conversation conversation) {
            this.conversation = conversation;
        }

        ConversationAdapter getAdapter() {
            return ConversationAdapter.this;
        }

        @Override
        public void onClick(View v) {
            // Only the system row binds a null conversation. The read flag is saved so the badge
            // stays off.
            if (conversation == null) {//系统消息
                ActivityRouter.of("SYSLISTACTIVITY").start(activity, null);
                messageCache.lastsysisread = true;
                MessageCache.saveCache(App.getApp(), messageCache);
                return;
            }
            if (conversation.item_type == TYPE_COLLECT) {
                if (mode == 0) {
                    ActivityRouter.of("NOFRIENDMSGACTIVITY").start(activity, null);
                } else {
                    ActivityRouter.of("ROOMNOFRIENDMSGACTIVITY").start(activity, null);
                }
            } else if (conversation.item_type == TYPE_FAVS) {
                Intent intent = new Intent();
                // Opens the logged-in user's friend list with FRIENDINDEX 1.
                intent.putExtra("USERID", UserCache.getInstance().getCache().userid);
                intent.putExtra("ROOMNUMBER", UserCache.getInstance().getCache().usernumber);
                intent.putExtra("NICKNAME", UserCache.getInstance().getCache().nickname);
                intent.putExtra("FRIENDINDEX", 1);
                ActivityRouter.of("FRIENDLISTACTIVITY").start(activity, intent);
            } else if (conversation.item_type == TYPE_VISITORS) {//谁看过我
                ActivityRouter.of("USERCHECKVISITORACTIVITY").start(activity, null);

            } else if (conversation.type == 7) {//派单
                Intent intent = new Intent();
                UserCache cache = UserCache.getInstance().getCache();
                // The page URL carries the current user's token.
                String mUrl = UrlBuilder.appendToken(ApiConfig.baseUrl, cache.token);
                intent.putExtra("URL", mUrl);
                H5SingleActivity.start(activity, intent);

                // Clears the unread count on a background thread after the page is launched.
                new MarkReadThread(this).start();
            } else {
                Intent intent = new Intent();
                // For group chats USERID carries the group id, and CHATGROUPTYPE tells the chat
                // screen which kind of chat it is.
                if (1 == conversation.conver_type) {
                    intent.putExtra("USERID", conversation.groupid);
                    intent.putExtra("NICKNAME", conversation.groupname);
                } else {
                    intent.putExtra("USERID", conversation.remoteid);
                    intent.putExtra("NICKNAME", conversation.remotename);
                }
                intent.putExtra("CHATGROUPTYPE", conversation.conver_type);

                if (mode == 0) {
                    ActivityRouter.of("CHATACTIVITY").start(activity, intent);
                } else {
                    ActivityRouter.of("ROOMCHATACTIVITY").start(activity, intent);
                }
            }
        }

    }
}
