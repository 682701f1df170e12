/*
 * Builds one equal-width text item for each entry of the share platform string array and keeps at
 * most one item selected. A tap stores the tapped child's index, or -1 when that item was already
 * selected. It then marks only the stored child as selected, and getSelected reports that index.
 */
package com.bratetix.commonapp.module.room.anchor.start.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * 开播前分享：QQ、微信、朋友圈、QQ空间、微博中选一个，再点一次取消
 */
public class KaiBoShareView extends LinearLayout implements View.OnClickListener {

    private int selected = -1;

    public KaiBoShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (String name : getResources().getStringArray(R.array.kaibo_share_platforms)) {
            TextView item = new TextView(context);
            item.setText(name);
            item.setOnClickListener(this);
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * 选中的位置，未选为 -1
     */
    public int getSelected() {
        return selected;
    }

    @Override
    public void onClick(View v) {
        int index = indexOfChild(v);
        // Example with five items: tap 2 gives 2, tap 2 again gives -1, then tap 4 gives 4 and
        // clears every other item.
        selected = index == selected ? -1 : index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selected);
        }
    }
}
