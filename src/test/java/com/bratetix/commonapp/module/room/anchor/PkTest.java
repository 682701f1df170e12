/*
 * Robolectric tests of PK between two anchors. The seed anchor's video room runs in the app, and a
 * relay socket plays the other anchor in room 800002. Each test goes live through goLive, joins
 * the other anchor through otherAnchor, and checks both sides. The relay side is checked by
 * reading commands off the socket; the app side is checked by awaitText, which polls a TextView.
 * In the first test the app invites, and in the second the relay anchor does.
 */
package com.bratetix.commonapp.module.room.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.extra.pk.PkDialog;
import com.bratetix.commonapp.module.room.pkfriend.PkFriendListDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The seed anchor (800001) goes live and, from its room's PK menu, picks a followed live
 * anchor (Demo teacher, 800002, on the relay) in the friend list; that anchor accepts, both rooms
 * get the PK, a gift in the first room raises its PK value and the PK ends with it as winner.
 */
@RunWith(RobolectricTestRunner.class)
public class PkTest {

    @Test
    public void anchorInvitesAFollowedAnchorToPkAndWinsByAGift() throws Exception {
        FullScreenPushActivity room = goLive();
        // Two relay members: the other anchor in room 800002, and viewer Bob (10004) in this room.
        // The try closes both sockets.
        try (SeedAnchor.Viewer other = otherAnchor();
             SeedAnchor.Viewer viewer = new SeedAnchor.Viewer("800001", "10004", "Bob")) {
            SeedAnchor.click(room, R.id.iv_push_pk);
            // The PK button opens an item list; item 1, the second one, opens the friend list.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            SeedAnchor.idle();
            Dialog friends = ShadowDialog.getLatestDialog();
            assertTrue(friends instanceof PkFriendListDialog);
            RecyclerView list = friends.findViewById(R.id.rv_list);
            // The friend list fills from the network, so each poll idles the looper to let adapter
            // updates run.
            StandIns.await(() -> {
                SeedAnchor.idle();
                return list.getAdapter().getItemCount() > 0;
            });
            // Without a measure and layout pass, findViewHolderForAdapterPosition(0) has no holder
            // to return.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("Demo teacher", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            // a friend is one row: his PK button beside his name, not at the foot of a column
            int[] name = new int[2];
            int[] pkButton = new int[2];
            row.findViewById(R.id.tv_name).getLocationInWindow(name);
            row.findViewById(R.id.tv_pk).getLocationInWindow(pkButton);
            // Same row means the button is to the right of the name and its top is above the
            // name's bottom. For example, a name at (40, 100) with height 50 needs a button with x
            // > 40 and y < 150.
            assertTrue(pkButton[0] > name[0] && pkButton[1] < name[1] + row.findViewById(R.id.tv_name).getHeight());
            row.findViewById(R.id.tv_pk).performClick();
            SeedAnchor.idle();

            Dialog pk = ShadowDialog.getLatestDialog();
            assertTrue(pk instanceof PkDialog);
            ((EditText) pk.findViewById(R.id.et_pk_time)).setText("2");
            pk.findViewById(R.id.tv_pk_confirm).performClick();
            // The invite reaches the other anchor's socket from room 800001 to room 800002.
            JsonObject invite = other.read("sendPkInvite");
            assertEquals("800001", invite.get("from").getAsString());
            assertEquals("800002", invite.get("to").getAsString());

            // The other anchor accepts and echoes the time "2" typed in the PK dialog.
            other.send("{\"cmd\":\"replyPkApply\",\"from\":\"800001\",\"roomnumber\":\"800002\",\"time\":\"2\"}");
            assertEquals("Demo user", other.read("pkStart").get("from_nickname").getAsString());
            TextView value = room.findViewById(R.id.tv_pk_value);
            // The value reads "left value : right value", with this room's anchor on the left.
            awaitText(value, "Demo user 0 : 0 Demo teacher");
            // Three of gift 1 sent to userid 10001, this room's anchor, should raise the left
            // value from 0 to 3.
            viewer.send("{\"cmd\":\"sendGift\",\"fromid\":\"10004\",\"toid\":\"10001\",\"giftid\":\"1\",\"giftcount\":\"3\"}");
            awaitText(value, "Demo user 3 : 0 Demo teacher");
            assertEquals("3", other.read("pkValue").get("from").getAsString());
            awaitText(room.findViewById(R.id.tv_pk_result), "Demo user wins");
            // The winner in pkEnd is a room number, this room's 800001.
            assertEquals("800001", other.read("pkEnd").get("winner").getAsString());
        }
    }

    /** The other anchor invites this one; accepting in the invite dialog starts the PK in both rooms. */
    @Test
    public void anchorAcceptsAnInviteInTheInviteDialog() throws Exception {
        FullScreenPushActivity room = goLive();
        try (SeedAnchor.Viewer other = otherAnchor()) {
            other.send("{\"cmd\":\"sendPkInvite\",\"roomnumber\":\"800002\",\"to\":\"800001\",\"time\":\"60\"}");
            // await waits for an alert whose message names the inviting room, 800002.
            StandIns.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("800002"));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            SeedAnchor.idle();
            JsonObject start = other.read("pkStart");
            assertEquals("800002", start.get("from").getAsString());
            assertEquals("800001", start.get("to").getAsString());
            // When the other anchor invites, that anchor is shown on the left.
            awaitText(room.findViewById(R.id.tv_pk_value), "Demo teacher 0 : 0 Demo user");
        }
    }

    private static FullScreenPushActivity goLive() throws Exception {
        SeedAnchor.logIn();
        Activity form = SeedAnchor.openStartForm(R.id.liveLL);
        SeedAnchor.pickFirstTag(form, R.id.ll_select_live_tag);
        return SeedAnchor.start(form, "Evening show");
    }

    /** A followed live anchor (Demo teacher) in its own room 800002 on the relay. */
    private static SeedAnchor.Viewer otherAnchor() throws Exception {
        // The constructor's join already gave usernumber 10002. This second join gives usernumber
        // 800002, the room's own number, so the socket acts as that room's anchor. Reading welcome
        // blocks until such a line arrives.
        SeedAnchor.Viewer other = new SeedAnchor.Viewer("800002", "10002", "Demo teacher");
        other.send("{\"cmd\":\"join\",\"roomnumber\":\"800002\",\"userid\":\"10002\",\"usernumber\":\"800002\",\"nickname\":\"Demo teacher\"}");
        other.read("welcome");
        return other;
    }

    /**
     * Each poll idles the looper first; the assert afterwards reports both texts if they still
     * differ.
     */
    private static void awaitText(TextView view, String text) throws Exception {
        StandIns.await(() -> {
            SeedAnchor.idle();
            return text.equals(view.getText().toString());
        });
        assertEquals(text, view.getText().toString());
    }
}
