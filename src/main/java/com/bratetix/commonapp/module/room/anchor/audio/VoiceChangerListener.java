/*
 * Maps the role number chosen in the voice changer dialog to an effect on the activity's
 * voiceChanger, after the base handler runs: 0 original, 1 female, 2 male, 3 child, 4 robot and 5
 * echo.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.extra.audio.dialog.VoiceChangerDialog;
import com.bratetix.commonapp.module.room.extra.audio.dialog.VoiceChangerParam;

class VoiceChangerListener extends VoiceChangerDialog.Listener {
    final AudioPushActivity activity;

    VoiceChangerListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVoiceChanged(VoiceChangerParam data) {
        super.onVoiceChanged(data);
        // With no voiceChanger the choice is dropped, and roles outside 0 to 5 change nothing.
        if (activity.voiceChanger != null) {
            switch (data.role) {
                case 0:
                    activity.voiceChanger.useOriginalVoice();
                    break;
                case 1:
                    activity.voiceChanger.useFemaleVoice();
                    break;
                case 2:
                    activity.voiceChanger.useMaleVoice();
                    break;
                case 3:
                    activity.voiceChanger.useChildVoice();
                    break;
                case 4:
                    activity.voiceChanger.useRobotVoice();
                    break;
                case 5:
                    activity.voiceChanger.useEchoVoice();
                    break;
            }
        }
    }
}
