/*
 * Builds the emoji row in onInitViews. For each item from EmojiSvgaFlavor, it decodes the item's
 * PNG from assets into a new ImageView, tags the view with the item and registers the dialog as
 * its click listener. onClick reads that tag back, so the listener gets the same item object that
 * was listed.
 */
package com.bratetix.commonapp.widget.dialog.emoji;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.flavors.EmojiSvgaFlavor;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import java.io.InputStream;

/**
 * The room's emoji panel: the flavour's emoji set in a row; a tap hands the emoji to the listener
 * and closes the panel.
 */
public class EmojiDialog extends BaseDialog {
    private EmojiSelectListener listener;

    public EmojiDialog(Context context) {
        super(context);
    }

    public void setListener(EmojiSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_emoji);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        LinearLayout emojiList = findViewById(R.id.ll_emoji);
        // 48 dp converted to px; for example, a density of 3 gives square cells of 144 px.
        int size = (int) (48 * getContext().getResources().getDisplayMetrics().density);
        for (EmojiSvgaItem item : EmojiSvgaFlavor.getSvgaEmojis(getContext().getResources())) {
            ImageView view = new ImageView(getContext());
            // try-with-resources closes the asset stream. If a file is missing or fails to open,
            // that cell shows the placeholder and the loop goes on with the rest of the row.
            try (InputStream in = getContext().getAssets().open(item.pngassetspath)) {
                view.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                view.setImageResource(R.drawable.res_placeholder);
            }
            view.setTag(item);
            view.setOnClickListener(this);
            emojiList.addView(view, new LinearLayout.LayoutParams(size, size));
        }
    }

    @Override
    public void onClick(View v) {
        // Dismisses before calling the listener; with no listener set, a tap only closes the
        // panel.
        dismiss();
        if (listener != null) {
            listener.onEmojiClick((EmojiSvgaItem) v.getTag());
        }
    }

}
