/*
 * Binds each stored chat message to one of two row layouts chosen by its issend value, and fills
 * the text and the photo according to its type. A tap on a row passes the bound message to the
 * listener given by setListener, when one is set.
 */
package com.bratetix.commonapp.module.message.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.smack.db.table.ChatTable;

import java.util.ArrayList;

/**
 * Chat messages: sent ones on the right, received ones on the left; a photo shows under its line
 * and a red packet with its amount. A tap goes to the listener.
 */
public class ChatAdapter extends BaseRecyclerAdapter<ChatAdapter.ChatHolder, ChatTable> {
    private ChatTableListener listener;

    public ChatAdapter(Context context, ArrayList<ChatTable> datas) {
        super(context, datas);
    }

    public void setListener(ChatTableListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the issend value itself.
        return getItem(position).issend;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // 1 takes the right-hand layout; any other value, including 0, takes the left-hand one.
        int layout = viewType == 1 ? R.layout.item_chat_adapter_right : R.layout.item_chat_adapter_left;
        return LayoutInflater.from(getContext()).inflate(layout, parent, false);
    }

    @Override
    protected ChatHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new ChatHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(ChatHolder holder, int position) {
        ChatTable chat = getItem(position);
        // For a red packet (type 3) the shown text is built from extra, the amount, and text, the
        // wish; other types show text as stored.
        holder.textView.setText(chat.type == 3 ? getContext().getString(R.string.chat_red_packet_text, chat.extra, chat.text) : chat.text);
        if (chat.type == 1) {
            holder.photoView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(getContext(), holder.photoView, chat.extra);
        } else {
            holder.photoView.setVisibility(View.GONE);
            // Rows are recycled, so a row that once showed a photo must hide and clear it.
            ImageLoader.clear(holder.photoView);
        }
        // The listener is read at tap time, so one set after binding still gets taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(chat);
            }
        });
    }

    public static class ChatHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView photoView;

        ChatHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_text);
            photoView = itemView.findViewById(R.id.iv_chat_photo);
        }
    }
}
