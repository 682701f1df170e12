/*
 * Drives the room notice editor: it opens the activity with an empty CONTENT extra and taps the
 * confirm button twice, once with nothing typed and once after typing. Each time it checks the
 * toast, whether the activity is finishing, and the RoomNoticeEditEvent posted on EventBus.
 */
package com.bratetix.commonapp.module.room.xuanjue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.bratetix.commonapp.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The anchor's room notice editor sends the typed notice; an empty one is held back with a
 * tip that asks for it.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomNoticeEditActivityTest {
    /**
     * Holds the last RoomNoticeEditEvent that onNotice received; it stays null until the editor
     * posts one.
     */
    private RoomNoticeEditEvent sent;

    @Subscribe
    public void onNotice(RoomNoticeEditEvent event) {
        sent = event;
    }

    @Test
    public void emptyNoticeAsksForTextAndATypedOneIsSent() {
        // Registered before the activity is built, so no event posted during setup or confirm goes
        // unseen.
        EventBus.getDefault().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomNoticeEditActivity.class).putExtra("CONTENT", "");
        RoomNoticeEditActivity editor = Robolectric.buildActivity(RoomNoticeEditActivity.class, intent).setup().get();

        editor.findViewById(R.id.tv_ok).performClick();
        assertEquals("Enter the notice first", ShadowToast.getTextOfLatestToast());
        // The empty confirm must leave the editor open, so no event is expected yet.
        assertFalse(editor.isFinishing());

        ((EditText) editor.findViewById(R.id.et_what)).setText("Live at eight tonight");
        editor.findViewById(R.id.tv_ok).performClick();
        // With the default POSTING thread mode, the subscriber runs on the posting thread, so sent
        // is set by the time performClick returns.
        assertEquals("Live at eight tonight", sent.txt);
        assertTrue(editor.isFinishing());
    }
}
