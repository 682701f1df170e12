/*
 * Only the XML constructor exists, so the view comes from layout inflation. setShouHu needs a
 * non-null user.
 */
package com.bratetix.commonapp.widget.view.roomshouhu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;

import lib.util.StringUtil;

/**
 * The guard badge of a user: lit while the user has guard days left.
 */
public class ShouHuImgView extends AppCompatImageView {

    public ShouHuImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouHu(RoomUser user) {
        // Only the exact string "0" counts as none: "3" lights the badge, while null, empty or "0"
        // shows the unlit one.
        boolean guarding = !StringUtil.isEmptyOrNull(user.guard_left_day) && !"0".equals(user.guard_left_day);
        setImageResource(guarding ? R.drawable.item_shouhu_on_new : R.drawable.item_shouhu_no_new);
    }
}
