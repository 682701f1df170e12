/*
 * Shows one row of 32dp avatars, one for each rank item that has a consumer, in list order. Each
 * setData call replaces the whole row.
 */
package com.bratetix.commonapp.widget.view.user.contribution;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

/**
 * The avatars of the top contributors, in rank order.
 */
public class ContributionSimpleView extends LinearLayout {

    public ContributionSimpleView(Context context) {
        this(context, null);
    }

    public ContributionSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(ArrayList<RankItem> list) {
        // Old avatars are removed first, so a second call replaces the row rather than adding to
        // it, and a null list leaves it empty.
        removeAllViews();
        if (list == null) {
            return;
        }
        // 32dp converted to pixels and truncated; at density 3 each avatar is 96 by 96 pixels.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        for (RankItem item : list) {
            // Items without a consumer are skipped, so the row can hold fewer avatars than the
            // list has items.
            if (item.getConsumer() == null) {
                continue;
            }
            ImageView avatar = new ImageView(getContext());
            addView(avatar, new LayoutParams(size, size));
            ImageLoader.loadImage(getContext(), avatar, ApiConfig.getAvatarUrl(item.getConsumer().getUserId(), item.getConsumer().update_avatar_time));
        }
    }
}
