package com.bratetix.commonapp.module.room.anchor;

import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.PlusFunctionActivity;
import com.bratetix.commonapp.module.room.anchor.audio.AudioPushActivity;
import com.bratetix.commonapp.module.room.anchor.finish.FinishShowActivity;
import com.bratetix.commonapp.module.room.dialog.game.GameSelectDialog;
import com.google.gson.JsonObject;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The video form without a tag shows the tip and starts nothing on the server. The
 * voice form (the "+" route with STARTSHOWNOW and MODE 1) picks a server tag in its tag dialog and
 * goes live; the voice room shows the title, a viewer's chat line and gift, and closing it stops the
 * show and shows the summary with the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFormTest {

    @Test
    public void videoFormNeedsATagBeforeTheServerStarts() throws Exception {
        SeedAnchor.logIn();
        Activity form = SeedAnchor.openStartForm(R.id.liveLL);
        ((EditText) form.findViewById(R.id.et_title)).setText("No tag yet");
        SeedAnchor.click(form, R.id.tv_startshow);
        Thread.sleep(500);
        SeedAnchor.idle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(((TextView) form.findViewById(R.id.tv_live_type)).getText()));
        for (Intent started; (started = shadowOf(form).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
        assertNotEquals("\"No tag yet\"", String.valueOf(SeedAnchor.room("800001").get("showtitle")));
    }

    /** The type popup holds the meeting type; picked, the form starts a meeting (no tag asked), a meeting room on the server. */
    @Test
    public void meetingTypeFromTheTypePopupStartsAMeeting() throws Exception {
        SeedAnchor.logIn();
        Activity form = SeedAnchor.openStartForm(R.id.liveLL);
        SeedAnchor.click(form, R.id.ll_select_live_type);
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.rv_taglist);
        FullScreenPushActivityTest.shown(types);
        types.getChildAt(types.getChildCount() - 1).performClick();
        SeedAnchor.start(form, "Team sync");
        assertEquals("meeting Team sync", SeedAnchor.room("800001").get("room_type").getAsString() + " " + SeedAnchor.room("800001").get("showtitle").getAsString());
    }

    /** WeChat picked in the form's share row shares the show to WeChat first; the share's outcome starts it. */
    @Test
    public void showSharedToWeChatBeforeItStarts() throws Exception {
        SeedAnchor.logIn();
        StandIns.installWeChat();
        Activity form = SeedAnchor.openStartForm(R.id.liveLL);
        SeedAnchor.pickFirstTag(form, R.id.ll_select_live_tag);
        ((EditText) form.findViewById(R.id.et_title)).setText("Shared show");
        ViewGroup row = form.findViewById(R.id.kaiboShareView);
        for (int i = 0; i < row.getChildCount(); i++) {
            if ("WeChat".contentEquals(((TextView) row.getChildAt(i)).getText())) {
                SeedUser.tap(form, row.getChildAt(i));
            }
        }
        SeedUser.tap(form, form.findViewById(R.id.tv_startshow));
        Intent share = SeedAnchor.next(form);
        assertEquals(2, share.getIntExtra("SHARETYPE", -1));
        SeedAnchor.open(share);
        Intent playLive = SeedAnchor.next(form);
        assertEquals("com.bratetix.commonapp.module.room.PlayLiveActivity", playLive.getComponent().getClassName());
    }

    private static AudioPushActivity goLiveVoice() throws Exception {
        SeedAnchor.logIn();
        Activity plus = SeedAnchor.open(new Intent(RuntimeEnvironment.getApplication(), PlusFunctionActivity.class)
                .putExtra("STARTSHOWNOW", true).putExtra("MODE", 1));
        Activity form = SeedAnchor.open(SeedAnchor.next(plus));
        SeedAnchor.pickFirstTag(form, R.id.tv_addtag);
        assertEquals("Acting", ((TextView) form.findViewById(R.id.tv_addtag)).getText().toString());
        return SeedAnchor.start(form, "Night talk");
    }

    @Test
    public void voiceShowGoesLiveAndEndsWithSummary() throws Exception {
        AudioPushActivity room = goLiveVoice();
        StandIns.await(() -> isLive("1"));
        assertEquals("Night talk", SeedAnchor.room("800001").get("showtitle").getAsString());
        assertEquals("voice", SeedAnchor.room("800001").get("live_mode").getAsString());
        assertEquals("Night talk", ((TextView) room.findViewById(R.id.tv_audiopush_title)).getText().toString());

        try (SeedAnchor.Viewer viewer = new SeedAnchor.Viewer("800001", "10002", "Bob")) {
            viewer.send("{\"cmd\":\"sendChat\",\"fromid\":\"10002\",\"fromname\":\"Bob\",\"content\":\"hi voice\"}");
            StandIns.await(() -> FullScreenPushActivityTest.shown(room.findViewById(R.id.roomMsgRL)).contains("hi voice"));
            assertTrue(FullScreenPushActivityTest.shown(room.findViewById(R.id.roomMsgRL)).contains("hi voice"));
            viewer.send("{\"cmd\":\"sendGift\",\"fromid\":\"10002\",\"toid\":\"10001\",\"giftid\":\"1\",\"content\":\"Bob sent a Rose\"}");
            StandIns.await(() -> FullScreenPushActivityTest.shown(room.findViewById(R.id.roomMsgRL)).contains("Bob sent a Rose"));
            assertTrue(FullScreenPushActivityTest.shown(room.findViewById(R.id.roomMsgRL)).contains("Bob sent a Rose"));
        }
        SeedAnchor.click(room, R.id.iv_audiopush_close);
        Intent summary = SeedAnchor.next(room);
        assertEquals(FinishShowActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("1", summary.getStringExtra("VIEWERCOUNT"));
        StandIns.await(() -> isLive("0"));
        assertTrue(isLive("0"));
    }

    /**
     * The voice room's own tools menu holds its switches and games: the gift-effect switch
     * flips and says so, mute shows its state, games opens the game list; the voice picked in the
     * voice changer is the room's voice.
     */
    @Test
    public void voiceRoomToolsMenuSwitchesAndOpensGames() throws Exception {
        AudioPushActivity room = goLiveVoice();
        SeedAnchor.click(room, R.id.iv_audiopush_more);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof MoreFunctionDialog && menu.isShowing());
        assertEquals(View.GONE, menu.findViewById(R.id.tv_more_beauty).getVisibility());
        assertTrue(menu.findViewById(R.id.tv_more_effect).isSelected());
        menu.findViewById(R.id.tv_more_effect).performClick();
        assertFalse(menu.findViewById(R.id.tv_more_effect).isSelected());
        assertEquals(room.getString(R.string.ROOM_tip_14), ShadowToast.getTextOfLatestToast());
        menu.findViewById(R.id.tv_more_mute).performClick();
        assertTrue(menu.findViewById(R.id.tv_more_mute).isSelected());
        menu.findViewById(R.id.tv_more_game).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GameSelectDialog);
        // the menu closes, so the game picked opens in the room, not under it
        assertFalse(menu.isShowing());

        SeedAnchor.click(room, R.id.iv_audiopush_voice);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_voice_robot).performClick();
        SeedAnchor.click(room, R.id.iv_audiopush_voice);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_voice_robot).isSelected());
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.tv_voice_original).isSelected());
        leave(room);
    }

    /**
     * In the voice room a name tapped in the chat opens that user's management: putting
     * the user on the black list reaches the room and lists him there by name, the admin list opens; the speak list takes the
     * viewer's voice; the red pack sent from the
     * room's red-pack icon reaches the viewer, and the anchor grabs a viewer's red pack.
     */
    @Test
    public void voiceRoomManagesAUserAndSendsAndGrabsRedPacks() throws Exception {
        AudioPushActivity room = goLiveVoice();
        try (SeedAnchor.Viewer viewer = new SeedAnchor.Viewer("800001", "10002", "Bob")) {
            viewer.send("{\"cmd\":\"sendChat\",\"fromid\":\"10002\",\"fromname\":\"Bob\",\"content\":\"hi voice\"}");
            View msgs = room.findViewById(R.id.roomMsgRL);
            StandIns.await(() -> FullScreenPushActivityTest.shown(msgs).contains("hi voice"));
            clickRow(msgs, "hi voice");
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(R.id.tv_control_black).performClick();
            assertEquals("10002", viewer.read("sendBlackUser").get("userid").getAsString());
            // the room's confirmation fills the black list, which lists him by name
            StandIns.await(() -> {
                clickRow(msgs, "hi voice");
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_control_black_list).performClick();
                return "Bob\n".equals(FullScreenPushActivityTest.shown(room.findViewById(R.id.blackUserRL)));
            });
            assertEquals("Bob\n", FullScreenPushActivityTest.shown(room.findViewById(R.id.blackUserRL)));
            clickRow(msgs, "hi voice");
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_control_admin_list).performClick();
            assertEquals(View.VISIBLE, room.findViewById(R.id.adminUserRL).getVisibility());

            SeedAnchor.click(room, R.id.iv_audiopush_speak);
            ViewGroup speakers = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((CheckBox) speakers.getChildAt(0)).setChecked(false);
            assertEquals("10002", viewer.read("disableSpeak").get("userid").getAsString());

            // both hold the coins their red packs take
            SeedAnchor.api("v5/users/save", "balance=20&token=" + room.userCache.token);
            SeedAnchor.api("v5/users/save", "balance=30&token=" + SeedAnchor.api("v5/users/login", "mobile=13800000002&password=demo123").get("token").getAsString());
            SeedAnchor.click(room, R.id.iv_audiopush_redpack);
            ViewGroup form = (ViewGroup) ((ViewGroup) room.findViewById(R.id.faHongBaoRL)).getChildAt(0);
            ((EditText) form.getChildAt(1)).setText("20");
            ((EditText) form.getChildAt(2)).setText("for the talk");
            form.getChildAt(4).performClick();
            assertEquals("for the talk", viewer.read("sendRedPack").get("msg").getAsString());

            viewer.send("{\"cmd\":\"sendRedPack\",\"count\":\"30\",\"msg\":\"from Bob\",\"userid\":\"10002\",\"nickname\":\"Bob\"}");
            ViewGroup packs = room.findViewById(R.id.redpackFL);
            StandIns.await(() -> FullScreenPushActivityTest.texts(packs).contains("from Bob"));
            // the red pack shows below the title, the seats and the wait list, not over them
            SeedUser.layOutAsPhone(room.getWindow().getDecorView());
            int[] pack = new int[2];
            int[] waitList = new int[2];
            packs.getChildAt(packs.getChildCount() - 1).getLocationInWindow(pack);
            room.findViewById(R.id.micWaitUserRL).getLocationInWindow(waitList);
            assertTrue(pack[1] >= waitList[1] + room.findViewById(R.id.micWaitUserRL).getHeight());
            SeedUser.tap(room, packs.getChildAt(packs.getChildCount() - 1));
            JsonObject grab = viewer.read("HBQ");
            assertEquals("10001", grab.get("userid").getAsString());
            assertTrue(grab.get("get").getAsLong() > 0);
        }
        leave(room);
    }

    /**
     * The online panel lists the room's members on the relay (v5/room/online), one who came in
     * before the anchor too; a user tapped there opens that user's management. Set as admin,
     * the room never having welcomed him, he is in the admin list by his name.
     */
    @Test
    public void voiceRoomListsOnlineUsersAndManagesOne() throws Exception {
        AudioPushActivity room;
        try (SeedAnchor.Viewer viewer = new SeedAnchor.Viewer("800001", "10002", "Demo teacher")) {
            room = goLiveVoice();
            SeedAnchor.click(room, R.id.tv_audiopush_online);
            View users = room.findViewById(R.id.mixuserListView).findViewById(R.id.rv_userlist);
            StandIns.await(() -> FullScreenPushActivityTest.shown(users).contains("Demo teacher"));
            clickRow(users, "Demo teacher");
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_control_black).performClick();
            assertEquals("10002", viewer.read("sendBlackUser").get("userid").getAsString());
            clickRow(users, "Demo teacher");
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_control_admin).performClick();
            assertEquals("10002", viewer.read("sendAdminUser").get("userid").getAsString());
            StandIns.await(() -> {
                clickRow(users, "Demo teacher");
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_control_admin_list).performClick();
                return "Demo teacher\n".equals(FullScreenPushActivityTest.shown(room.findViewById(R.id.adminUserRL)));
            });
            assertEquals("Demo teacher\n", FullScreenPushActivityTest.shown(room.findViewById(R.id.adminUserRL)));
        }
        leave(room);
    }

    /** Taps the row of a list that shows the text, once laid out. */
    private static void clickRow(View view, String text) {
        FullScreenPushActivityTest.shown(view);
        clickShownRow(view, text);
    }

    private static void clickShownRow(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (FullScreenPushActivityTest.texts(list.getChildAt(i)).contains(text)) {
                    list.getChildAt(i).performClick();
                    SeedAnchor.idle();
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            clickShownRow(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** Closes the voice room: the show stops on the server. */
    private static void leave(AudioPushActivity room) throws Exception {
        SeedAnchor.click(room, R.id.iv_audiopush_close);
        StandIns.await(() -> isLive("0"));
    }

    static boolean isLive(String status) {
        try {
            return status.equals(SeedAnchor.room("800001").get("live_status").getAsString());
        } catch (Exception e) {
            return false;
        }
    }
}
