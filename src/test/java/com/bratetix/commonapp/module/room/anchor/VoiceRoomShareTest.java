/*
 * Drives the voice room from the seed user's start form under Robolectric. Each test logs in,
 * opens the form with the voice entry, picks the first tag and starts a room titled "Voice night",
 * then works on the AudioPushActivity that comes back. One test follows the share popup to the
 * next Intent; the other opens the red-pack form and presses back.
 */
package com.bratetix.commonapp.module.room.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.module.room.anchor.audio.AudioPushActivity;
import com.bratetix.commonapp.widget.activity.share.ShareChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Sharing from the voice room: the seed user goes live from the "+" menu's voice entry; the room's
 * share popup opens the share chooser for the room; the back key closes the red-pack form, not the room.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomShareTest {

    @Test
    public void sharePopupOpensTheChooserForTheRoom() throws Exception {
        SeedAnchor.logIn();
        Activity form = SeedAnchor.openStartForm(R.id.voiceLL);
        SeedAnchor.pickFirstTag(form, R.id.tv_addtag);
        AudioPushActivity room = SeedAnchor.start(form, "Voice night");
        SeedAnchor.click(room, R.id.iv_audiopush_share);
        // The popup is not in the activity's view tree, so it is taken as the latest one the
        // application shadow recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_popup_share).performClick();
        Intent share = SeedAnchor.next(room);
        assertEquals(ShareChooseActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("800001", share.getStringExtra("ROOMNUMBER"));
        assertEquals("Voice night", share.getStringExtra("SHOWTITLE"));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void backClosesTheRedPackFormNotTheRoom() throws Exception {
        SeedAnchor.logIn();
        Activity form = SeedAnchor.openStartForm(R.id.voiceLL);
        SeedAnchor.pickFirstTag(form, R.id.tv_addtag);
        AudioPushActivity room = SeedAnchor.start(form, "Voice night");
        SeedUser.tap(room, room.findViewById(R.id.iv_audiopush_redpack));
        assertEquals(View.VISIBLE, room.findViewById(R.id.faHongBaoRL).getVisibility());
        // Both halves of the key press are sent because an activity acts on back when the key
        // comes up.
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        SeedAnchor.idle();
        assertEquals(View.GONE, room.findViewById(R.id.faHongBaoRL).getVisibility());
        // The room only stays open if closing the form used up the back press.
        assertFalse(room.isFinishing());
    }
}
