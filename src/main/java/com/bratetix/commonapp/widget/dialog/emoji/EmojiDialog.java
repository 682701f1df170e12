package com.bratetix.commonapp.widget.dialog.emoji;

import android.content.Context;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class EmojiDialog extends BaseDialog {
    public EmojiDialog(Context context) {
        super(context);
    }

    public void setListener(EmojiSelectListener p0) {
    }

}
