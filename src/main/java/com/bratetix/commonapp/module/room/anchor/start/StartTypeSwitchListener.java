/*
 * Handles the pick of a live type. Either of the two checked types opens a verify dialog when the
 * user lacks the matching status; otherwise tagStatus and the labels are updated. In every case
 * the tag and room-mode layouts are then set from tagStatus.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.taglist.TagSelectListener;

class StartTypeSwitchListener extends TagSelectListener {

    StartTypeSwitchListener(StartShowView ref) {
        owner = ref;
    }

    final StartShowView owner;

    @Override
    public void onTagPicked(String name, String type) {
        // Cleared first so that only an accepted "type_ming_shi" pick leaves it true.
        owner.mergedFlag = false;
        //未认证时弹出认证提示
        if (type.equals("type_ming_shi") && !owner.userCache.isMingJia()) {
            owner.showVerifyDialog(type, name);
        } else if (type.equals("type_hui_yi") && !owner.userCache.isMetter()) {
            owner.showVerifyDialog(type, name);
        } else {
            if (type.equals("type_ming_shi")) {
                owner.mergedFlag = true;
                owner.tagStatus = 2;
                owner.tagText.setText(owner.getResources().getString(R.string.StartShow_txt_3));
            } else if (type.equals("type_hui_yi")) {
                owner.tagStatus = 3;
            } else {
                owner.tagText.setText(owner.getResources().getString(R.string.StartShow_txt_3));
                owner.tagStatus = 0;
            }
            if (owner.liveTypeText != null) {
                owner.liveTypeText.setText(name);
            }
        }
        // On the verify-dialog path tagStatus keeps its earlier value, so the layouts follow the
        // last accepted type. Status 3 hides tags and shows room mode, 2 shows both, and any other
        // value shows tags only.
        if (owner.tagStatus == 3) {
            owner.hideTagLayout();
            owner.showRoomModeLayout();
        } else {
            if (owner.tagStatus == 2) {
                owner.showTagLayout();
                owner.showRoomModeLayout();
            } else {
                owner.showTagLayout();
                owner.hideRoomModeLayout();
            }
        }
    }

}
