/*
 * Reacts to the confirm button of a VipTipDialog opened from StartShowView by launching
 * JobAuthActivity, with a "TITLE" extra whose string resource depends on which of two type strings
 * this listener was built with.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.identy.merge.JobAuthActivity;
import com.bratetix.commonapp.widget.dialog.VipTipDialog;

class JobAuthDialogListener2 extends VipTipDialog.VipTipCallback {

    final String type;

    JobAuthDialogListener2(StartShowView ref, String type) {
        this.type = type;
        owner = ref;
    }

    final StartShowView owner;

    @Override
    public void onConfirm() {
        super.onConfirm();
        // Only "type_ming_shi" and "type_hui_yi" launch the activity; any other type just runs the
        // superclass confirm handling and opens nothing.
        if (type.equals("type_ming_shi")) {
            Intent intent = new Intent(owner.activity, JobAuthActivity.class);
            intent.putExtra("TITLE", owner.activity.getString(R.string.mergeauth_ds_txt));
            owner.activity.startActivity(intent);
        } else if (type.equals("type_hui_yi")) {
            Intent intent = new Intent(owner.activity, JobAuthActivity.class);
            intent.putExtra("TITLE", owner.activity.getString(R.string.mergeauth_hy_txt));
            owner.activity.startActivity(intent);
        }
    }
}
