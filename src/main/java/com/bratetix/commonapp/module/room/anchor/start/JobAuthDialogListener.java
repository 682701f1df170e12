/*
 * On confirming the tip dialog, this opens JobAuthActivity with a TITLE extra chosen by type.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.identy.merge.JobAuthActivity;
import com.bratetix.commonapp.widget.dialog.VipTipDialog;

class JobAuthDialogListener extends VipTipDialog.VipTipCallback {

    final String type;

    final StartShowActivity outer;

    JobAuthDialogListener(StartShowActivity outer, String type) {
        this.outer = outer;
        this.type = type;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // type_ming_shi uses the mergeauth_ds_txt title and type_hui_yi uses the mergeauth_hy_txt
        // title. Any other type confirms without starting anything. type must be non-null, since
        // equals is called on it.
        if (type.equals("type_ming_shi")) {
            Intent intent = new Intent(outer, JobAuthActivity.class);
            intent.putExtra("TITLE", outer.getString(R.string.mergeauth_ds_txt));
            outer.startActivity(intent);
        } else if (type.equals("type_hui_yi")) {
            Intent intent = new Intent(outer, JobAuthActivity.class);
            intent.putExtra("TITLE", outer.getString(R.string.mergeauth_hy_txt));
            outer.startActivity(intent);
        }
    }
}
