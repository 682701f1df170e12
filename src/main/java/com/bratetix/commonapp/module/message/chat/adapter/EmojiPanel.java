/*
 * Shows the fixed emoji strings in a seven-column grid, one centred text cell each. Every bind
 * wraps the cell's string in a PlistQqEmojiInfo and hands that object to the listener on tap.
 */
package com.bratetix.commonapp.module.message.chat.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.module.message.chat.emoji.PlistQqEmojiInfo;

/**
 * A grid of emoji; a tap hands the emoji to the listener.
 */
public class EmojiPanel extends RecyclerView {
    /**
     * The grid shows these in order; 20 entries over 7 columns give rows of 7, 7 and 6.
     */
    private static final String[] EMOJIS = {"😀", "😁", "😂", "😊", "😍", "😘", "😜", "😎", "😭", "😡",
            "😱", "😴", "👍", "👎", "👏", "🙏", "💪", "🌹", "🎉", "❤"};
    private EmojiClickListener listener;

    public EmojiPanel(Context context) {
        super(context);
        init();
    }

    public EmojiPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setLayoutManager(new GridLayoutManager(getContext(), 7));
        // Done in both constructors, so a panel built from layout XML gets its grid too.
        setAdapter(new EmojiAdapter());
    }

    public void setListener(EmojiClickListener listener) {
        this.listener = listener;
    }

    public static class EmojiClickListener {
        public void onEmojiClick(PlistQqEmojiInfo info) {
        }
    }

    private class EmojiAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER);
            // setTextSize with one argument takes scaled pixels.
            textView.setTextSize(24);
            // ViewHolder is abstract, so an empty anonymous subclass is made around the cell.
            return new ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            PlistQqEmojiInfo info = new PlistQqEmojiInfo(EMOJIS[position]);
            ((TextView) holder.itemView).setText(info.emojiV);
            holder.itemView.setOnClickListener(v -> {
                // The listener is read at tap time; with none set a tap does nothing.
                if (listener != null) {
                    listener.onEmojiClick(info);
                }
            });
        }

        @Override
        public int getItemCount() {
            return EMOJIS.length;
        }
    }
}
