/*
 * Collects an opponent number and a duration, then passes both to the callback on confirm.
 * setPkUser must run before the dialog starts, because onStart builds the opponent label from the
 * stored number.
 */
package com.bratetix.commonapp.module.room.extra.pk;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * 发起 PK：对手（好友列表里点的主播号，"-/-" 为任一在播主播）和 PK 时长（秒），确认交给 PkEndCallback
 */
public class PkDialog extends BaseDialog {
    private PkEndCallback listener;
    /**
     * Defaults to "-/-", so a dialog shown without setPkUser offers any opponent.
     */
    private String number = "-/-";
    private TextView userText;
    private EditText timeEdit;

    public PkDialog(Context context) {
        super(context);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pk);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        userText = findViewById(R.id.tv_pk_user);
        timeEdit = findViewById(R.id.et_pk_time);
        findViewById(R.id.tv_pk_confirm).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilt on every start, so a new setPkUser before each show is reflected; this needs
        // userText already assigned by onFindView.
        userText.setText("-/-".equals(number) ? getContext().getString(R.string.pk_dialog_anyone)
                : getContext().getString(R.string.pk_dialog_user, number));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pk_confirm && listener != null) {
            // The opponent number goes in the first argument and the trimmed duration text in the
            // second, unvalidated, so an empty field passes ""; both card arguments are always
            // empty. The dialog is not dismissed here.
            listener.onPkConfirmWithCards(number, timeEdit.getText().toString().trim(), "", "");
        }
    }

    /**
     * 对手的主播号；"-/-" 时不指定对手
     */
    public void setPkUser(String number) {
        this.number = number;
    }

    public void setRoomGuid(String roomGuid) {
    }

    public void setListener(PkDialog.PkEndCallback listener) {
        this.listener = listener;
    }

    public static class PkEndCallback {

        public void onPkConfirm(String my_cent, String opp_cent, String numberA) {
        }

        public void onPkConfirmWithCards(String qty_my, String qty_opp, String my_card_num, String opp_card_num) {
        }
    }
}
