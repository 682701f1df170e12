/*
 * Marks the current voice from role when the dialog opens. A tap closes the dialog and reports the
 * tapped row's index as the new role.
 */
package com.bratetix.commonapp.module.room.extra.audio.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * 变声：六种声音，选中的一项标出；点一项后收起并告诉监听者
 */
public class VoiceChangerDialog extends BaseDialog {

    /**
     * A row's position in this array is its role number, used both in show and in onClick.
     * Reordering the array changes what each button sends.
     */
    private static final int[] VOICE_IDS = {R.id.tv_voice_original, R.id.tv_voice_female, R.id.tv_voice_male,
            R.id.tv_voice_child, R.id.tv_voice_robot, R.id.tv_voice_echo};

    public static class Listener {
        public void onVoiceChanged(VoiceChangerParam data) {
        }
    }

    private Listener listener;
    private int role;

    public VoiceChangerDialog(Context context) {
        // Built with the TransDialog style.
        super(context, R.style.TransDialog);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 当前的声音，打开前设置
     */
    public void setRole(int role) {
        // Read on every show; a role outside 0 to 5 leaves no row selected.
        this.role = role;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_voice_changer);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // Passes Gravity.BOTTOM to the base window setup.
        initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        for (int id : VOICE_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs on every show, so a role changed between shows is reflected. For example, role 2
        // selects only tv_voice_male.
        for (int i = 0; i < VOICE_IDS.length; i++) {
            findViewById(VOICE_IDS[i]).setSelected(i == role);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first, then the loop maps the clicked id to its index, and that index
        // is sent.
        dismiss();
        for (int i = 0; i < VOICE_IDS.length; i++) {
            if (VOICE_IDS[i] == v.getId() && listener != null) {
                listener.onVoiceChanged(new VoiceChangerParam(i));
            }
        }
    }
}
