package com.bratetix.commonapp.module.room.anchor;

import com.bratetix.commonapp.StandIns;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import android.Manifest;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.room.anchor.finish.FinishShowActivity;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.manage.RoomManageDialog;
import com.bratetix.commonapp.module.room.xuanjue.RoomNoticeEditActivity;
import com.bratetix.commonapp.widget.activity.share.ShareChooseActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The seed user goes live from the "+" menu with a title and a server tag; the room
 * is live on the server, a viewer's chat line and gift show in the anchor room, the share button opens the share
 * chooser; the show is in the hot and new lists while live; leaving stops the show, which leaves
 * the lists, and the summary counts the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenPushActivityTest {

    @Test
    public void goesLiveShowsChatAndEndsWithSummary() throws Exception {
        FullScreenPushActivity room = goLive();
        assertEquals("1", SeedAnchor.room("800001").get("live_status").getAsString());
        assertEquals("Evening show", SeedAnchor.room("800001").get("showtitle").getAsString());
        assertEquals("1", SeedAnchor.room("800001").get("showercateid").getAsString());
        assertTrue(listed("v5/live/list/hot", "Evening show") && listed("v5/live/list/new", "Evening show"));

        try (SeedAnchor.Viewer viewer = new SeedAnchor.Viewer("800001", "10002", "Bob")) {
            viewer.send("{\"cmd\":\"sendChat\",\"fromid\":\"10002\",\"fromname\":\"Bob\",\"content\":\"hello anchor\"}");
            ViewGroup msgs = room.findViewById(R.id.roomMsgRL);
            StandIns.await(() -> shown(msgs).contains("hello anchor"));
            assertTrue(shown(msgs), shown(msgs).contains("hello anchor"));
            viewer.send("{\"cmd\":\"sendGift\",\"fromid\":\"10002\",\"toid\":\"10001\",\"giftid\":\"1\",\"content\":\"Bob sent Demo user a Rose\"}");
            StandIns.await(() -> shown(msgs).contains("Bob sent Demo user a Rose"));
            assertTrue(shown(msgs), shown(msgs).contains("Bob sent Demo user a Rose"));
            // The viewer's emoji (as its emoji panel sends it) plays as an animation line
            viewer.send("{\"cmd\":\"sendEmoji\",\"fromid\":\"10002\",\"fromname\":\"Bob\",\"content\":\"em_svga_2\"}");
            StandIns.await(() -> shown(msgs).contains("Bob: \n"));
            assertTrue(shown(msgs), shown(msgs).contains("Bob: \n"));
        }

        // The anchor shares its room
        SeedAnchor.click(room, R.id.iv_push_share);
        Intent share = SeedAnchor.next(room);
        assertEquals(ShareChooseActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("800001", share.getStringExtra("ROOMNUMBER"));

        room.findViewById(R.id.iv_push_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Intent summary = SeedAnchor.next(room);
        assertEquals(FinishShowActivity.class.getName(), summary.getComponent().getClassName());
        StandIns.await(() -> notLive());
        assertTrue(notLive());
        assertTrue(!listed("v5/live/list/hot", "Evening show") && !listed("v5/live/list/new", "Evening show"));
        FinishShowActivity finish = SeedAnchor.open(summary);
        assertEquals("1", ((TextView) finish.findViewById(R.id.tv_viewercount)).getText().toString());
    }

    private static FullScreenPushActivity goLive() throws Exception {
        SeedAnchor.logIn();
        Activity form = SeedAnchor.openStartForm(R.id.liveLL);
        SeedAnchor.pickFirstTag(form, R.id.ll_select_live_tag);
        return SeedAnchor.start(form, "Evening show");
    }

    /**
     * The tools menu: beauty and mute switch and show their state, notice opens the notice
     * editor, admin list and red pack open their panels; a red pack reaches the viewer. Leaving
     * with the mic muted still stops the show.
     */
    @Test
    public void toolsMenuWorksAndMutedLeaveStillStopsTheShow() throws Exception {
        FullScreenPushActivity room = goLive();
        try (SeedAnchor.Viewer viewer = new SeedAnchor.Viewer("800001", "10002", "Bob")) {
            SeedAnchor.click(room, R.id.iv_push_more);
            Dialog menu = ShadowDialog.getLatestDialog();
            assertTrue(menu instanceof MoreFunctionDialog && menu.isShowing());
            boolean beauty = menu.findViewById(R.id.tv_more_beauty).isSelected();
            menu.findViewById(R.id.tv_more_beauty).performClick();
            assertEquals(!beauty, menu.findViewById(R.id.tv_more_beauty).isSelected());
            menu.findViewById(R.id.tv_more_mute).performClick();
            assertTrue(menu.findViewById(R.id.tv_more_mute).isSelected());
            // the password switch locks the room on the server: it gets a new password, the show stays as it was
            String show = roomField("showid");
            menu.findViewById(R.id.tv_more_shower).performClick();
            StandIns.await(() -> roomField("pwd").matches("\\d{6}"));
            assertTrue(roomField("pwd").matches("\\d{6}"));
            assertEquals(show + " Evening show 1 0", roomField("showid") + " " + roomField("showtitle") + " " + roomField("showercateid") + " " + roomField("paymode"));

            menu.findViewById(R.id.tv_more_notice).performClick();
            assertEquals(RoomNoticeEditActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
            menu.findViewById(R.id.tv_more_admin).performClick();
            assertEquals(View.VISIBLE, room.findViewById(R.id.adminUserRL).getVisibility());

            // A red pack past the anchor's balance (the seed's 0) is refused and he is told; one he can pay reaches the viewer
            ViewGroup redPack = room.findViewById(R.id.faHongBaoRL);
            ViewGroup form = (ViewGroup) redPack.getChildAt(0);
            for (String balance : new String[]{"0", "50"}) {
                SeedAnchor.api("v5/users/save", "balance=" + balance + "&token=" + room.userCache.token);
                menu.findViewById(R.id.tv_more_redpack).performClick();
                assertEquals(View.VISIBLE, redPack.getVisibility());
                ((EditText) form.getChildAt(1)).setText("50");
                ((EditText) form.getChildAt(2)).setText("for you");
                form.getChildAt(4).performClick();
                if (balance.equals("0")) {
                    StandIns.await(() -> "balance too low".equals(ShadowToast.getTextOfLatestToast()));
                    assertEquals("balance too low", ShadowToast.getTextOfLatestToast());
                }
            }
            JsonObject pack = viewer.read("sendRedPack");
            assertEquals("50", pack.get("count").getAsString());
            assertEquals("for you", pack.get("msg").getAsString());
            assertEquals("0", pack.get("fromyue").getAsString());
        }
        room.findViewById(R.id.iv_push_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals(FinishShowActivity.class.getName(), SeedAnchor.next(room).getComponent().getClassName());
        StandIns.await(() -> notLive());
        assertTrue(notLive());
    }

    /**
     * A viewer picked in the tools menu's user list is muted and kicked through the room-manage dialog.
     */
    @Test
    public void anchorKicksAViewerFromTheUserList() throws Exception {
        FullScreenPushActivity room = goLive();
        try (SeedAnchor.Viewer viewer = new SeedAnchor.Viewer("800001", "10002", "Bob")) {
            StandIns.await(() -> room.getViewerIds().length > 0);
            SeedAnchor.click(room, R.id.iv_push_more);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_more_user).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            SeedAnchor.idle();
            Dialog manage = ShadowDialog.getLatestDialog();
            assertTrue(manage instanceof RoomManageDialog);
            // muted, his chat line reaches no one and he is told; muted again, he speaks again
            manage.findViewById(R.id.tv_manage_mute).performClick();
            viewer.read("muteUser");
            viewer.send("{\"cmd\":\"sendChat\",\"fromid\":\"10002\",\"fromname\":\"Bob\",\"content\":\"muted line\"}");
            assertEquals("you are muted in this room", viewer.read("alert").get("content").getAsString());
            manage.findViewById(R.id.tv_manage_mute).performClick();
            viewer.read("muteUser");
            viewer.send("{\"cmd\":\"sendChat\",\"fromid\":\"10002\",\"fromname\":\"Bob\",\"content\":\"free line\"}");
            StandIns.await(() -> shown(room.findViewById(R.id.roomMsgRL)).contains("free line"));
            assertTrue(!shown(room.findViewById(R.id.roomMsgRL)).contains("muted line") && shown(room.findViewById(R.id.roomMsgRL)).contains("free line"));
            manage.findViewById(R.id.tv_manage_kick).performClick();
            JsonObject kick = viewer.read("kickUser");
            assertEquals("10002", kick.get("userid").getAsString());
            assertEquals("800001", kick.get("roomnumber").getAsString());
        }
    }

    /**
     * The notice typed in the tools menu's notice editor reaches the viewer; a viewer
     * set as admin from the user list (named there) is in the anchor's admin list, by name.
     */
    @Test
    public void noticeReachesTheViewerAndTheAdminSetIsListed() throws Exception {
        FullScreenPushActivity room = goLive();
        try (SeedAnchor.Viewer viewer = new SeedAnchor.Viewer("800001", "10002", "Bob")) {
            StandIns.await(() -> room.getViewerIds().length > 0);
            SeedAnchor.click(room, R.id.iv_push_more);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_more_notice).performClick();
            RoomNoticeEditActivity editor = SeedAnchor.open(SeedAnchor.next(room));
            ((EditText) editor.findViewById(R.id.et_what)).setText("Scene three tonight");
            editor.findViewById(R.id.tv_ok).performClick();
            assertEquals("Scene three tonight", viewer.read("updateRoomIntro").get("content").getAsString());

            SeedAnchor.click(room, R.id.iv_push_more);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_more_user).performClick();
            assertEquals("Bob", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            SeedAnchor.idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_manage_set_admin).performClick();
            assertEquals("10002", viewer.read("setAdmin").get("userid").getAsString());
            SeedAnchor.click(room, R.id.iv_push_more);
            View adminItem = ShadowDialog.getLatestDialog().findViewById(R.id.tv_more_admin);
            StandIns.await(() -> {
                adminItem.performClick();
                return "Bob\n".equals(shown(room.findViewById(R.id.adminUserRL)));
            });
            assertEquals("Bob\n", shown(room.findViewById(R.id.adminUserRL)));
        }
    }

    /**
     * The second app user pays a Rose (10 points) to the anchor during the show; the summary
     * shows the 10 points the show earned.
     */
    @Test
    public void summaryShowsThePointsTheShowEarned() throws Exception {
        FullScreenPushActivity room = goLive();
        try (SeedAnchor.Viewer viewer = new SeedAnchor.Viewer("800001", "10004", "Star")) {
            String token = SeedAnchor.api("v5/users/login", "mobile=13800000004&password=demo123").get("token").getAsString();
            assertEquals("90", SeedAnchor.api("iumobile/apis/index.php", "action=send_gift&touserid=10001&giftid=1&giftname=Rose&token=" + token)
                    .get("fromyue").getAsString());
            viewer.send("{\"cmd\":\"sendGift\",\"fromid\":\"10004\",\"toid\":\"10001\",\"giftid\":\"1\",\"content\":\"Star sent Demo user a Rose\"}");
        }
        room.findViewById(R.id.iv_push_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        FinishShowActivity finish = SeedAnchor.open(SeedAnchor.next(room));
        TextView points = finish.findViewById(R.id.tv_point);
        StandIns.await(() -> "10".contentEquals(points.getText()));
        assertEquals("10", points.getText().toString());
    }

    /**
     * A show started in pay mode runs, and once the anchor is in its room and the show has
     * started, the room, and a viewer who comes in later, is told the anchor's price and way of charging.
     */
    @Test
    public void payModeShowTellsTheRoomItsPrice() throws Exception {
        SeedAnchor.logIn();
        Activity form = SeedAnchor.openStartForm(R.id.liveLL);
        SeedAnchor.pickFirstTag(form, R.id.ll_select_live_tag);
        SeedAnchor.click(form, R.id.tv_paymode);
        try (SeedAnchor.Viewer viewer = new SeedAnchor.Viewer("800001", "10002", "Bob")) {
            FullScreenPushActivity room = SeedAnchor.start(form, "Paid show");
            // the room tells it once its own welcome and the start result are handled on the main looper
            java.util.concurrent.FutureTask<JsonObject> read = new java.util.concurrent.FutureTask<>(() -> viewer.read("notifyShowReady"));
            new Thread(read).start();
            StandIns.await(read::isDone);
            JsonObject ready = read.get();
            assertEquals("5", ready.get("price").getAsString());
            assertEquals("1", ready.get("mode").getAsString());
            // A viewer who comes in after the show started is told too
            try (SeedAnchor.Viewer later = new SeedAnchor.Viewer("800001", "10004", "Star")) {
                assertEquals("5", later.read("notifyShowReady").get("price").getAsString());
            }
            assertEquals("1", SeedAnchor.room("800001").get("paymode").getAsString());
            assertTrue(!room.isFinishing());
        }
    }

    /**
     * The anchor opens its own room from a profile (Flutter teacherClass_detail with its own
     * number, ACTMODE 2): the room resumes the show, live on the server.
     */
    @Test
    public void ownRoomFromTheProfileGoesLive() throws Exception {
        String token = SeedAnchor.api("v5/users/login", "mobile=13800000001&password=demo123").get("token").getAsString();
        SeedAnchor.api("iumobile/apis/index.php", "action=stop_show&token=" + token);
        StandIns.roomRelay();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        HomeFlutterActivity home = SeedUser.logIn("13800000001");
        Intent play = SeedUser.call(home, "teacherClass_detail", new HashMap<>(Map.of("info", new HashMap<>(Map.of("haoma", "800001")))));
        FullScreenPushActivity room = SeedAnchor.open(SeedAnchor.next(SeedAnchor.open(play)));
        assertEquals(2, room.actMode);
        StandIns.await(() -> "1".equals(roomField("live_status")));
        assertEquals("1", roomField("live_status"));
    }

    /**
     * The seed studio's audition is in progress (by its dates); from its detail page the studio goes live in
     * its casting room (ACTMODE 1), which the server holds as the audition's show.
     */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void hostGoesLiveInItsAuditionFromTheDetail() throws Exception {
        StandIns.roomRelay();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        HomeFlutterActivity home = SeedUser.logIn("13800000003");
        Activity detail = SeedAnchor.open(SeedUser.call(home, "act_detail", new HashMap<>(Map.of("act_id", "1"))));
        TextView submit = detail.findViewById(R.id.tv_submit);
        assertTrue(StandIns.await(() -> "进入房间".contentEquals(submit.getText())));
        SeedUser.tap(detail, submit);
        FullScreenPushActivity room = SeedAnchor.open(SeedAnchor.next(SeedAnchor.open(SeedAnchor.next(detail))));
        assertEquals(1, room.actMode);
        assertTrue(StandIns.await(() -> RoomService.getInstance().isLiving()));
        assertEquals("1 1", SeedAnchor.room("800003").get("live_status").getAsString() + " " + SeedAnchor.room("800003").get("act_id").getAsString());
    }

    /** A field of the anchor's room on the server ("" when it can't be read). */
    static String roomField(String key) {
        try {
            return SeedAnchor.room("800001").get(key).getAsString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The beauty set in the start form's beauty panel is the room's: the room's panel opens
     * at the blur level chosen in the form, and a level set in the room's panel is kept.
     */
    @Test
    public void beautySetInTheFormCarriesIntoTheRoom() throws Exception {
        SeedAnchor.logIn();
        Activity form = SeedAnchor.openStartForm(R.id.liveLL);
        SeedAnchor.pickFirstTag(form, R.id.ll_select_live_tag);
        SeedAnchor.click(form, R.id.iv_beauty_setting);
        Dialog beauty = ShadowDialog.getLatestDialog();
        seekBar(beauty.getWindow().getDecorView()).setProgress(5);
        beauty.dismiss();
        FullScreenPushActivity room = SeedAnchor.start(form, "Evening show");
        SeedAnchor.click(room, R.id.iv_push_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_more_beauty_setting).performClick();
        Dialog roomBeauty = ShadowDialog.getLatestDialog();
        assertEquals(5, seekBar(roomBeauty.getWindow().getDecorView()).getProgress());
        seekBar(roomBeauty.getWindow().getDecorView()).setProgress(2);
        roomBeauty.dismiss();
        SeedAnchor.idle();
        assertEquals(2 / 6f, room.getSharedPreferences("faceu_beauty_5_0", 0).getFloat("blur_level", 0), 0.001f);
    }

    /** The first slider in a view. */
    static SeekBar seekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SeekBar found = seekBar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether the live list at path holds a show of this title. */
    private static boolean listed(String path, String title) throws Exception {
        try (java.io.InputStream in = new java.net.URL(StandIns.api().baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("\"showtitle\":\"" + title + "\"");
        }
    }

    static boolean notLive() {
        try {
            return "0".equals(SeedAnchor.room("800001").get("live_status").getAsString());
        } catch (Exception e) {
            return false;
        }
    }

    /** The texts a view shows once laid out on a 720x1280 screen. */
    static String shown(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 720, view.getMeasuredHeight());
        return texts(view);
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
