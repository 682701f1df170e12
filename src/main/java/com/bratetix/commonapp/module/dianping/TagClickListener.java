/*
 * Click handler for one category tag. clearSelection first resets every tag and item, and then
 * this tag's item, the activity's selected id and name, and the clicked view are set to the chosen
 * state. Clearing first leaves at most one tag selected.
 */
package com.bratetix.commonapp.module.dianping;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

class TagClickListener implements View.OnClickListener {
    private final SelectDianPingCateActivity activity;
    private final MingShiCateItem item;
    private final TextView view;

    TagClickListener(SelectDianPingCateActivity activity, MingShiCateItem item, TextView view) {
        this.activity = activity;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        activity.clearSelection();
        item.ischoose = "1";
        activity.selectedCateId = Integer.toString(item.id);
        activity.selectedCateName = item.name;
        view.setTextColor(Color.parseColor("#ffffff"));
        view.setBackgroundResource(activity.getResources().getIdentifier("shape_tag_on", "drawable", activity.getPackageName()));
    }
}
