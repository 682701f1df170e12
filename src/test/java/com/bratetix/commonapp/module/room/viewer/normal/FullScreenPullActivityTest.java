package com.bratetix.commonapp.module.room.viewer.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.room.anchor.SeedAnchor;
import com.bratetix.commonapp.module.userlist.roomuser.RoomOnlineListData;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.gift.GiftCache;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.message.chat.RoomChatActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginDialog;
import com.bratetix.commonapp.navigation.RouteRegistry;
import com.bratetix.commonapp.widget.activity.share.ShareChooseActivity;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgItem;
import com.bratetix.commonapp.widget.view.roomuser.mix.a.MixUserAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.bratetix.commonapp.module.setting.shoufei.ShouFeiEditActivity;
import com.bratetix.commonapp.module.shop.activity.shouhu.ShouHuListHalfActivity;
import com.bratetix.commonapp.module.user.OtherUserData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The seed anchor (10001) is live in its room 800001; the second seed user (10002)
 * opens that room from the Flutter home; chat lines pass both ways through the room relay, a gift
 * reaches the anchor, the anchor's red packet is grabbed and the audience list shows the viewer;
 * the room's nobles and the anchor's fan group; the room's game opens from its room info, the anchor's notice and pay-mode tip show.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenPullActivityTest {
    private SeedAnchor.Viewer anchor;
    private String anchorToken;

    @Before
    public void setUp() throws Exception {
        StandIns.api();
        StandIns.roomRelay();
        RouteRegistry.registerAll();
        // The anchor went live: its show started and its room connection joined the relay.
        anchorToken = api("v5/users/login", "mobile=13800000001&password=demo123").get("token").getAsString();
        api("iumobile/apis/index.php", "action=start_show&showtitle=Hello&token=" + anchorToken);
        anchor = new SeedAnchor.Viewer("800001", "10001", "800001", "Demo user");
        anchor.reader.readLine();
    }

    @After
    public void tearDown() throws Exception {
        if (RoomService.isRunning()) {
            RoomService.getInstance().leaveRoom();
        }
        anchor.close();
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void viewerOpensTheRoomFromHomeAndChatsWithTheAnchor() throws Exception {
        FullScreenPullActivity room = openFromHome("800001");
        assertEquals("800001", room.roomNumber);
        assertEquals("10001", room.roomInfo.userid);
        // the player plays the anchor's stream, where his push address sends it
        assertEquals(api("v5/users", "token=" + anchorToken).get("push_video_add").getAsString(), room.playerView.getDataSource());
        // the viewer follows the anchor (seed): the room's info says so, and the anchor's points
        assertEquals(room.getString(R.string.room_anchor_follow_on), ((TextView) room.findViewById(R.id.tv_anchor_follow)).getText().toString());
        // the follow button in the top bar is tapped where it shows: it unfollows
        SeedUser.tap(room, room.findViewById(R.id.tv_anchor_follow));
        assertEquals(room.getString(R.string.room_anchor_follow), ((TextView) room.findViewById(R.id.tv_anchor_follow)).getText().toString());
        assertEquals(userField("10001", "total_ticket"), ((TextView) room.findViewById(R.id.tv_point)).getText().toString());
        // a viewer who does not push is not told of a push address
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        JsonObject welcome = anchor.read("welcome");
        assertEquals("10002", welcome.getAsJsonObject("userinfo").get("userid").getAsString());

        anchor.send("{\"cmd\":\"sendChat\",\"fromid\":\"10001\",\"fromname\":\"Demo user\",\"content\":\"hi all\"}");
        RoomMsgItem line = waitForLine(room, "hi all");
        assertNotNull(line);
        // The name tapped in the chat opens that user's card
        ViewGroup msgs = room.findViewById(R.id.roomMsgRL);
        RecyclerView rows = (RecyclerView) ((ViewGroup) msgs.getChildAt(0)).getChildAt(0);
        StandIns.await(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 720, 1280);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (((TextView) rows.getChildAt(i).findViewById(R.id.tv_content)).getText().toString().contains("hi all")) {
                    return rows.getChildAt(i).performClick();
                }
            }
            return false;
        });
        ViewGroup card = (ViewGroup) ((ViewGroup) room.findViewById(R.id.userCardRL)).getChildAt(0);
        StandIns.await(() -> "Demo user".contentEquals(((TextView) card.getChildAt(0)).getText()));
        assertEquals("Demo user", ((TextView) card.getChildAt(0)).getText().toString());

        // a viewer not linked to the anchor has no disconnect icon in the bar
        assertEquals(View.INVISIBLE, room.findViewById(R.id.iv_bottom_duankai).getVisibility());
        // nor, with no PK on, the PK help icon
        assertEquals(View.INVISIBLE, room.findViewById(R.id.iv_pk_cf_help).getVisibility());
        SeedUser.tap(room, room.findViewById(R.id.iv_bottom_edit));
        assertEquals(View.VISIBLE, room.findViewById(R.id.roomEditView).getVisibility());
        ((EditText) room.findViewById(R.id.et_content)).setText("hello anchor");
        room.findViewById(R.id.tv_send).performClick();
        JsonObject chat = anchor.read("sendChat");
        assertEquals("hello anchor", chat.get("content").getAsString());
        assertEquals("10002", chat.get("fromid").getAsString());
        assertNotNull(waitForLine(room, "hello anchor"));
    }

    @Test
    public void viewerSwipesToTheNextLiveRoom() throws Exception {
        // the seed teacher's room (800002) is live too
        FullScreenPullActivity room = openFromHome("13800000004", "800001");
        assertEquals("800002", room.roomInfo.room_bottom);
        ViewPager pager = room.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(WatchLiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("800002", next.getStringExtra("ROOMNUMBER"));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void anchorsCardOpensAPrivateChat() throws Exception {
        FullScreenPullActivity room = openFromHome("800001");
        SeedUser.tap(room, room.findViewById(R.id.anchorRL));
        ViewGroup card = (ViewGroup) ((ViewGroup) room.findViewById(R.id.userCardRL)).getChildAt(0);
        StandIns.await(() -> "Demo user".contentEquals(((TextView) card.getChildAt(0)).getText()));
        assertEquals("Demo user", ((TextView) card.getChildAt(0)).getText().toString());
        card.getChildAt(1).performClick();
        Intent chat = shadowOf(room).getNextStartedActivity();
        assertEquals(RoomChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10001", chat.getStringExtra("USERID"));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void giftSentFromTheGiftPanelReachesTheAnchor() throws Exception {
        // The seed star (balance 100) pays for the gift; the sender sees its own gift line too.
        FullScreenPullActivity room = openFromHome("13800000004", "800001");
        TextView points = room.findViewById(R.id.tv_point);
        String before = points.getText().toString();
        String name = sendGift(room, 0);
        assertNotNull(waitForLine(room, name));
        // the anchor's points count the gift's price
        StandIns.await(() -> !before.contentEquals(points.getText()));
        assertEquals(String.valueOf(Long.parseLong(before) + Long.parseLong(GiftCache.getGiftCache(room.getApplication()).get(0).giftprice)), points.getText().toString());
        ViewGroup showing = (ViewGroup) ((ViewGroup) room.findViewById(R.id.showingGiftRL)).getChildAt(0);
        assertTrue(((TextView) showing.getChildAt(0)).getText().toString().contains(name));

        JsonObject gift = anchor.read("sendGift");
        assertEquals("10004", gift.get("fromid").getAsString());
        assertEquals("10001", gift.get("toid").getAsString());
        assertEquals(name, gift.get("giftname").getAsString());
    }

    /** After a gift is sent the combo button shows; a finger on it sends the same gift again, which the anchor gets. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void comboButtonSendsTheGiftAgain() throws Exception {
        FullScreenPullActivity room = openFromHome("13800000004", "800001");
        api("v5/users/save", "balance=100&token=" + room.userCache.token);
        String name = sendGift(room, 0);
        assertNotNull(waitForLine(room, name));
        View combo = ((ViewGroup) room.findViewById(R.id.roomGiftPlusRL)).getChildAt(0);
        assertEquals(View.VISIBLE, combo.getVisibility());
        // at phone size it is a button beside the gift panel, not a layer over the room that any tap (leave too) pays again
        SeedUser.layOutAsPhone(room.getWindow().getDecorView());
        assertTrue(combo.getHeight() < 2280 / 4);
        SeedUser.tap(room, combo);
        // the sender's own line of the second gift comes back from the relay too
        StandIns.await(() -> Arrays.stream(room.getMsgItems().toArray()).filter(o -> o != null && ((RoomMsgItem) o).content != null
                && ((RoomMsgItem) o).content.toString().contains(name)).count() == 2);
        assertEquals(name, anchor.read("sendGift").get("giftname").getAsString());
        JsonObject again = anchor.read("sendGift");
        assertEquals("10004", again.get("fromid").getAsString());
        assertEquals(name, again.get("giftname").getAsString());
    }

    /** The bottom bar's emoji panel shows the emoji set; a pick reaches the anchor and shows to its sender; the anchor's emoji shows as an animation line. */
    @Test
    public void emojiPickedInThePanelReachesTheAnchor() throws Exception {
        FullScreenPullActivity room = openFromHome("800001");
        room.findViewById(R.id.bottomIconView).findViewById(R.id.iv_bottom_dtbq).performClick();
        ViewGroup emojis = ShadowDialog.getLatestDialog().findViewById(R.id.ll_emoji);
        assertEquals(4, emojis.getChildCount());
        emojis.getChildAt(1).performClick();
        JsonObject emoji = anchor.read("sendEmoji");
        assertEquals("em_svga_2", emoji.get("content").getAsString());
        assertEquals("10002", emoji.get("fromid").getAsString());
        // the viewer sees his own emoji line too
        assertTrue(StandIns.await(() -> Arrays.stream(room.getMsgItems().toArray()).anyMatch(o -> o != null
                && "emoji/em_svga_2.png".equals(((RoomMsgItem) o).svga_assets_path))));

        anchor.send("{\"cmd\":\"sendEmoji\",\"fromid\":\"10001\",\"fromname\":\"Demo user\",\"content\":\"em_svga_3\"}");
        RoomMsgItem line = waitForLine(room, "Demo user");
        assertEquals(10, line.type);
        assertEquals("emoji/em_svga_3.png", line.svga_assets_path);
    }

    /** The anchor's emoji line shows the emoji's still picture once its animation has played. */
    @Test
    public void emojiLineShowsItsPictureAfterPlaying() throws Exception {
        FullScreenPullActivity room = openFromHome("800001");
        anchor.read("welcome");
        anchor.send("{\"cmd\":\"sendEmoji\",\"fromid\":\"10001\",\"fromname\":\"Demo user\",\"content\":\"em_svga_3\"}");
        RecyclerView rows = (RecyclerView) ((ViewGroup) ((ViewGroup) room.findViewById(R.id.roomMsgRL)).getChildAt(0)).getChildAt(0);
        assertTrue(StandIns.await(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 720, 1280);
            for (int i = 0; i < rows.getChildCount(); i++) {
                ViewGroup row = (ViewGroup) rows.getChildAt(i);
                for (int j = 0; j < row.getChildCount(); j++) {
                    if (row.getChildAt(j).getVisibility() == View.VISIBLE && "emoji/em_svga_3.png".equals(row.getChildAt(j).getTag(R.id.image_loader_path))) {
                        return true;
                    }
                }
            }
            return false;
        }));
    }

    @Test
    public void giftTheBalanceCannotPayIsRefused() throws Exception {
        // The second seed user can't pay for the dearest gift: the send is refused, the user is told, no line shows.
        FullScreenPullActivity room = openFromHome("800001");
        String name = sendGift(room, -1);
        StandIns.await(() -> "balance too low".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("balance too low", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Arrays.stream(room.getMsgItems().toArray()).noneMatch(o -> o != null && ((RoomMsgItem) o).content != null
                && ((RoomMsgItem) o).content.toString().contains(name)));
        // back slides the shown panel away, off the bottom bar
        View panel = room.findViewById(R.id.roomgiftRL);
        StandIns.await(() -> panel.getTranslationY() == 0);
        room.onBackPressed();
        assertTrue(StandIns.await(() -> panel.getTranslationY() == panel.getHeight()));
    }

    @Test
    public void backInARoomWithNoPanelOpenLeavesIt() throws Exception {
        FullScreenPullActivity room = openFromHome("800001");
        room.onBackPressed();
        assertTrue(room.isFinishing());
    }

    /** Sends the gift at this place of the room's gift panel (-1 the last); returns its name. */
    private static String sendGift(FullScreenPullActivity room, int index) throws Exception {
        SeedUser.tap(room, room.findViewById(R.id.iv_bottom_gift));
        assertTrue(StandIns.await(() -> room.findViewById(R.id.roomgiftRL).getTranslationY() == 0));
        RecyclerView gifts = room.findViewById(R.id.rv_gift);
        for (int i = 0; i < 1000 && (gifts.getChildCount() == 0 || gifts.getChildCount() < gifts.getAdapter().getItemCount()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (index < 0) {
            index += gifts.getChildCount();
        }
        // the panel is tapped where it shows
        SeedUser.tap(room, gifts.getChildAt(index));
        SeedUser.tap(room, room.findViewById(R.id.tv_gift_send));
        return GiftCache.getGiftCache(room.getApplication()).get(index).giftname;
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void viewerGrabsTheAnchorsRedPacket() throws Exception {
        FullScreenPullActivity room = openFromHome("800001");
        api("v5/users/save", "balance=40&token=" + room.userCache.token);
        api("v5/users/save", "balance=100&token=" + anchorToken);
        long anchorBalance = balance("10001");
        anchor.read("welcome");
        anchor.send("{\"cmd\":\"sendRedPack\",\"roomnumber\":\"800001\",\"msg\":\"lucky\",\"count\":\"100\",\"userid\":\"10001\",\"nickname\":\"Demo user\"}");
        ViewGroup packs = room.findViewById(R.id.redpackFL);
        for (int i = 0; i < 1000 && packs.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // at phone size the red packet shows below the top bar and the audience strip, where a finger reaches it
        SeedUser.layOutAsPhone(room.getWindow().getDecorView());
        int[] pack = new int[2];
        int[] strip = new int[2];
        packs.getChildAt(0).getLocationInWindow(pack);
        room.findViewById(R.id.rv_users).getLocationInWindow(strip);
        assertTrue(pack[1] >= strip[1] + room.findViewById(R.id.rv_users).getHeight());
        SeedUser.tap(room, packs.getChildAt(0));

        JsonObject grab = anchor.read("HBQ");
        assertEquals("10002", grab.get("userid").getAsString());
        assertEquals("100", grab.get("get").getAsString());
        assertNotNull(waitForLine(room, "Demo teacher grabbed 100 coins"));
        assertEquals(0, packs.getChildCount());
        // the coins left the anchor and reached the viewer on the server; the room shows the server's figure
        assertEquals(anchorBalance - 100, balance("10001"));
        assertEquals(140, balance("10002"));
        assertEquals("140", room.userCache.balance);

        // The viewer sends one from his more menu (a viewer's menu: no anchor tools); it reaches the anchor
        SeedUser.tap(room, room.findViewById(R.id.iv_bottom_more));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_more_shower).getVisibility());
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.tv_more_redpack).performClick();
        // the menu closes, so the form at the bottom of the room is not under it
        assertTrue(!menu.isShowing());
        ViewGroup form = (ViewGroup) ((ViewGroup) room.findViewById(R.id.faHongBaoRL)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("40");
        SeedUser.tap(room, form.getChildAt(4));
        assertEquals("40", anchor.read("sendRedPack").get("count").getAsString());
        assertEquals(100, balance("10002"));
    }

    private static String userField(String userid, String field) throws Exception {
        JsonObject user = api("v5/users/detail/" + userid, "");
        return user.has(field) ? user.get(field).getAsString() : "0";
    }

    private static long balance(String userid) throws Exception {
        JsonObject user = api("v5/users/detail/" + userid, "");
        return user.has("balance") ? user.get("balance").getAsLong() : 0;
    }

    /** The viewer shares the room from the bottom bar to WeChat; the share is reported with the room number. */
    @Test
    public void viewerSharesTheRoomAndTheShareIsReported() throws Exception {
        FullScreenPullActivity room = openFromHome("800001");
        room.findViewById(R.id.iv_bottom_share).performClick();
        Intent share = shadowOf(room).getNextStartedActivity();
        assertEquals(ShareChooseActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("800001", share.getStringExtra("ROOMNUMBER"));
        // the anchor's avatar (no cover), by his avatar time
        assertEquals(ApiConfig.baseUrl + "avatar/10001?t=", share.getStringExtra("SHAREPIC"));

        StandIns.installWeChat();
        ShareChooseActivity chooser = Robolectric.buildActivity(ShareChooseActivity.class, share).setup().get();
        chooser.findViewById(R.id.wxLL).performClick();
        assertEquals("com.tencent.mm", shadowOf(chooser).getNextStartedActivity().getComponent().getPackageName());
        ApiServer api = StandIns.api();
        assertTrue(StandIns.await(() -> api.stored("v5/share/success").stream()
                .anyMatch(s -> "10002".equals(s.get("userid").getAsString()) && "800001".equals(s.get("roomnumber").getAsString()))));
    }

    @Test
    public void audienceListShowsTheViewer() throws Exception {
        FullScreenPullActivity room = openFromHome("800001");
        anchor.read("welcome");
        room.findViewById(R.id.renqiLL).performClick();
        RecyclerView users = room.findViewById(R.id.rv_userlist);
        for (int i = 0; i < 1000 && (users.getAdapter() == null || users.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> names = new ArrayList<>();
        for (RoomUser user : ((MixUserAdapter) users.getAdapter()).getDatas()) {
            names.add(user.nickname);
        }
        names.sort(null);
        assertEquals(Arrays.asList("Demo teacher", "Demo user"), names);

        // The viewer (a noble) is the room's noble; the anchor's fan group holds two
        TextView nobles = room.findViewById(R.id.tv_guizulist);
        TextView fans = room.findViewById(R.id.tv_fglist);
        StandIns.await(() -> "Nobles (1)".contentEquals(nobles.getText()) && "Fans (2)".contentEquals(fans.getText()));
        assertEquals("Nobles (1)", nobles.getText().toString());
        assertEquals("Fans (2)", fans.getText().toString());

        // The room's audience strip holds the viewer too.
        RecyclerView strip = room.findViewById(R.id.roomUserListRL).findViewById(R.id.rv_users);
        assertTrue(StandIns.await(() -> ((BaseRecyclerAdapter<?, ?>) strip.getAdapter()).getDatas().stream().anyMatch(u -> "10002".equals(((RoomUser) u).userid))));
        // at phone size the strip is a strip: it leaves the room below it free to see and tap
        View root = room.getWindow().getDecorView();
        SeedUser.layOutAsPhone(root);
        assertTrue(room.findViewById(R.id.roomUserListRL).getHeight() < 2280 / 2);
        // and the bottom bar is a row at the bottom, its last icon (leave the room) on screen
        int[] exit = new int[2];
        room.findViewById(R.id.iv_room_exit).getLocationInWindow(exit);
        assertTrue(exit[1] > 2280 / 2 && exit[1] + room.findViewById(R.id.iv_room_exit).getHeight() <= 2280);
    }

    /** The room's top-right icon reloads its online users, from the first page. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void topRightIconReloadsTheOnlineUsers() throws Exception {
        FullScreenPullActivity room = openFromHome("800001");
        anchor.read("welcome");
        EventBus.getDefault().register(this);
        SeedUser.tap(room, room.findViewById(R.id.iv_close));
        assertTrue(StandIns.await(() -> onlineUsers != null && onlineUsers.size() == 2));
    }

    private volatile List<RoomUser> onlineUsers;

    @Subscribe
    public void onOnlineUsers(RoomOnlineListData data) {
        onlineUsers = data.list;
    }

    /** The room's guard count shows on entry; a guard the seed fan buys from the room's guard sheet counts at once; the anchor he follows in the room and his guard are known when he comes back. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void guardCountShowsAndCountsABoughtGuard() throws Exception {
        FullScreenPullActivity room = openFromHome("13800000005", "800001");
        TextView count = room.findViewById(R.id.tv_shouhunum);
        StandIns.await(() -> "0".contentEquals(count.getText()));
        assertEquals("0", count.getText().toString());
        EventBus.getDefault().register(this);
        room.findViewById(R.id.shouhuLL).performClick();
        ShouHuListHalfActivity sheet = Robolectric.buildActivity(ShouHuListHalfActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
        StandIns.await(() -> anchorLoaded && ((RecyclerView) sheet.findViewById(R.id.rv_viplist)).getAdapter().getItemCount() > 0);
        sheet.findViewById(R.id.tv_kaitong).performClick();
        StandIns.await(() -> "1".contentEquals(count.getText()));
        assertEquals("1", count.getText().toString());
        // he follows the anchor, leaves and comes back: he still follows, and his guard is known, so no guard is offered beside the follow
        SeedUser.tap(room, room.findViewById(R.id.tv_anchor_follow));
        assertTrue(StandIns.await(() -> room.getString(R.string.room_anchor_follow_on).contentEquals(((TextView) room.findViewById(R.id.tv_anchor_follow)).getText())));
        RoomService.getInstance().leaveRoom();
        room.finish();
        FullScreenPullActivity again = openFromHome("13800000005", "800001");
        assertEquals(again.getString(R.string.room_anchor_follow_on), ((TextView) again.findViewById(R.id.tv_anchor_follow)).getText().toString());
        StandIns.await(() -> again.findViewById(R.id.tv_anchor_shouhu).getVisibility() == View.GONE);
        assertEquals(View.GONE, again.findViewById(R.id.tv_anchor_shouhu).getVisibility());
    }

    private volatile boolean anchorLoaded;

    /** The guard sheet buys only once it holds the anchor's details (asked for by his number). */
    @Subscribe
    public void onAnchor(OtherUserData data) {
        anchorLoaded |= "800001".equals(data.usernumber);
    }

    /** A room server that can't be reached is told to the viewer. */
    @Test
    public void unreachableRoomServerIsToldToTheViewer() throws Exception {
        java.net.ServerSocket gone = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        gone.close();
        ApiConfig.ROOM_SERVER_VIDEO = ApiConfig.ROOM_SERVER_AUDIO = "127.0.0.1:" + gone.getLocalPort();
        FullScreenPullActivity room = openFromHome("800001");
        assertTrue(StandIns.await(() -> room.getString(R.string.room_not_connected).equals(ShadowToast.getTextOfLatestToast())));
    }

    /** A line from the room server that is not a command is passed over, the next ones still show, and a dropped connection is told to the viewer. */
    @Test
    public void oddLineIsPassedOverAndADropIsTold() throws Exception {
        try (java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (java.net.Socket viewer = server.accept()) {
                    new java.io.BufferedReader(new java.io.InputStreamReader(viewer.getInputStream())).readLine();
                    viewer.getOutputStream().write("[]\n{\"cmd\":\"alert\",\"content\":\"Still here\"}\n".getBytes(StandardCharsets.UTF_8));
                } catch (java.io.IOException ignored) {
                    // the test then fails on the missing line
                }
            }).start();
            ApiConfig.ROOM_SERVER_VIDEO = ApiConfig.ROOM_SERVER_AUDIO = "127.0.0.1:" + server.getLocalPort();
            FullScreenPullActivity room = openFromHome("800001");
            assertTrue(StandIns.await(() -> room.getString(R.string.room_not_connected).equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(ShadowToast.showedToast("Still here"));
        }
    }

    @Test
    public void roomGameFromTheRoomInfoOpensInTheRoom() throws Exception {
        String anchorToken = api("v5/users/login", "mobile=13800000001&password=demo123").get("token").getAsString();
        api("iumobile/apis/index.php", "action=start_show&game_url=https%3A%2F%2Fexample.org%2Fgames%2Fdice&token=" + anchorToken);
        FullScreenPullActivity room = openFromHome("800001");
        assertEquals("https://example.org/games/dice", room.roomInfo.game_url);
        assertEquals(View.VISIBLE, room.findViewById(R.id.roomWebRL).getVisibility());
        api("iumobile/apis/index.php", "action=start_show&game_url=&token=" + anchorToken);
    }

    @Test
    public void gamePickedFromTheBottomBarOpensInTheRoom() throws Exception {
        FullScreenPullActivity room = openFromHome("800001");
        room.findViewById(R.id.iv_bottom_game).performClick();
        RecyclerView games = ShadowDialog.getLatestDialog().findViewById(R.id.rv_game_list);
        StandIns.await(() -> games.getChildCount() > 0);
        games.getChildAt(0).performClick();
        assertTrue(room.roomInfo.bottom_url.startsWith("https://example.org/games/dice"));
        assertEquals(View.VISIBLE, room.findViewById(R.id.roomWebRL).getVisibility());
        // the game's page is a panel at the foot of the room (its height the game's share of the width), not a page over it
        int height = ((ViewGroup) room.findViewById(R.id.roomWebRL)).getChildAt(0).getLayoutParams().height;
        assertTrue(height > 0 && height < room.getResources().getDisplayMetrics().heightPixels / 2);
        // leaving the room ends the game's page
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(room);
        assertTrue(shadowOf((android.webkit.WebView) ((ViewGroup) room.findViewById(R.id.roomWebRL)).getChildAt(0)).wasDestroyCalled());
    }

    @Test
    public void noticeFromTheAnchorShowsInTheIntroDialog() throws Exception {
        // The anchor set the notice before this viewer came in
        anchor.send("{\"cmd\":\"updateRoomIntro\",\"content\":\"Scene three tonight\"}");
        FullScreenPullActivity room = openFromHome("800001");
        StandIns.await(() -> "Scene three tonight".equals(room.roomInfo.room_intro));
        room.findViewById(R.id.iv_publish_txt).performClick();
        assertEquals("Scene three tonight", room.roomInfo.room_intro);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The anchor locked its room (start_show with roompwd 1, as its password switch sends): a new viewer is asked for the password and enters with it. */
    @Test
    public void lockedRoomAsksTheViewerForItsPassword() throws Exception {
        String anchorToken = api("v5/users/login", "mobile=13800000001&password=demo123").get("token").getAsString();
        String pwd = api("iumobile/apis/index.php", "action=start_show&roompwd=1&token=" + anchorToken).get("roompwd").getAsString();
        try {
            openFromHome("800001");
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(ask.isShowing());
            ((EditText) shadowOf(ask).getView()).setText(pwd);
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            StandIns.await(() -> stubs.room.RoomRelay.userIds("800001").contains("10002"));
            assertEquals("10002", anchor.read("welcome").getAsJsonObject("userinfo").get("userid").getAsString());
        } finally {
            api("iumobile/apis/index.php", "action=start_show&roompwd=0&token=" + anchorToken);
        }
    }

    /** The locked room's password stays on the server: the room info the viewer opens it with does not carry it, and a wrong one is refused. */
    @Test
    public void lockedRoomKeepsItsPasswordFromTheViewer() throws Exception {
        String pwd = api("iumobile/apis/index.php", "action=start_show&roompwd=1&token=" + anchorToken).get("roompwd").getAsString();
        try {
            FullScreenPullActivity room = openFromHome("800001");
            assertNotEquals(pwd, room.roomInfo.pwd);
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(ask).getView()).setText("0");
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertTrue(StandIns.await(room::isFinishing));
            assertEquals(room.getString(R.string.room_pwd_wrong), ShadowToast.getTextOfLatestToast());
        } finally {
            api("iumobile/apis/index.php", "action=start_show&roompwd=0&token=" + anchorToken);
        }
    }

    @Test
    public void paidRoomTipShowsThePrice() throws Exception {
        // as the anchor's room sends it once its show started, before this viewer came in: the way of charging and the price the anchor set
        JsonObject owner = api("v5/users/detail/10001", "");
        anchor.send("{\"cmd\":\"notifyShowReady\",\"usernumber\":\"800001\",\"mode\":\"" + owner.get("shoufei_type").getAsString()
                + "\",\"price\":\"" + owner.get("shoufei_price").getAsString() + "\"}");
        openFromHome("800001");
        StandIns.await(() -> ShadowDialog.getLatestDialog() instanceof PayBeginDialog);
        PayBeginDialog tip = (PayBeginDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // shoufei_type 1: a one-time fee
        assertEquals("This room costs 5 coins to enter", tip.getContent());
    }

    /** The anchor charges by the minute (pay mode 2, set on its room pay-mode page); a viewer coming in is told the price a minute over the paid cover. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void perMinuteRoomTipShowsOverThePaidCover() throws Exception {
        HomeFlutterActivity owner = SeedUser.logIn("13800000001");
        SeedUser.tile(owner, "roompaymode", "Room pay mode");
        ShouFeiEditActivity page = Robolectric.buildActivity(ShouFeiEditActivity.class, SeedUser.waitForStart(owner)).setup().get();
        ((RadioGroup) page.findViewById(R.id.rg_shoufei_type)).check(R.id.rb_shoufei_time);
        ((EditText) page.findViewById(R.id.et_shoufei_time_price)).setText("3");
        page.findViewById(R.id.tv_submit).performClick();
        try {
            assertTrue(StandIns.await(page::isFinishing));
            // as the anchor's room sends it once its paid show started (RoomService.notifyShowReady): mode 2 with the price a minute
            JsonObject user = api("v5/users/detail/10001", "");
            anchor.send("{\"cmd\":\"notifyShowReady\",\"usernumber\":\"800001\",\"mode\":\"" + user.get("shoufei_type").getAsString()
                    + "\",\"price\":\"" + user.get("shoufei_time_price").getAsString() + "\"}");
            FullScreenPullActivity room = openFromHome("800001");
            assertTrue(StandIns.await(() -> ShadowDialog.getLatestDialog() instanceof PayBeginDialog));
            assertEquals("This room costs 3 coins per minute", ((PayBeginDialog) ShadowDialog.getLatestDialog()).getContent());
            ImageView cover = room.findViewById(R.id.iv_cover);
            assertEquals(R.drawable.shoufei_cover, shadowOf(cover.getDrawable()).getCreatedFromResId());
            assertEquals(View.VISIBLE, cover.getVisibility());
            // the cover hides the room's video: it fills the room on a phone
            SeedUser.layOutAsPhone(room.getWindow().getDecorView());
            assertEquals(1080 + "x" + 2280, cover.getWidth() + "x" + cover.getHeight());
        } finally {
            api("v5/users/save", "shoufei_type=1&token=" + api("v5/users/login", "mobile=13800000001&password=demo123").get("token").getAsString());
        }
    }

    /** The chat input opened from the bottom bar closes at a finger on the room around it, which frees the bar it lay over; no "Disconnect" shows to a viewer not linked. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void chatInputClosesAtATouchOnTheRoomAndFreesTheBar() throws Exception {
        FullScreenPullActivity room = openFromHome("800001");
        assertEquals(View.INVISIBLE, room.findViewById(R.id.tv_duankai).getVisibility());
        SeedUser.tap(room, room.findViewById(R.id.iv_bottom_edit));
        assertEquals(View.VISIBLE, room.findViewById(R.id.roomEditView).getVisibility());
        SeedUser.tap(room, 540, 1500);
        assertEquals(View.GONE, room.findViewById(R.id.roomEditView).getVisibility());
        SeedUser.tap(room, room.findViewById(R.id.iv_bottom_share));
        assertEquals(ShareChooseActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    public static JsonObject api(String path, String query) throws Exception {
        try (java.io.InputStream in = new URL(ApiConfig.baseUrl + path + "?" + query).openStream()) {
            JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return reply.has("data") && reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : reply;
        }
    }


    /** The room a viewer watched is in the history the Flutter home asks for, under live by its anchor. */
    @Test
    public void watchedRoomIsInTheHistoryFlutterAsksFor() throws Exception {
        HomeFlutterActivity home = SeedUser.logIn("13800000002");
        Intent watch = SeedUser.call(home, "intoRoom", new HashMap<>(Map.of("roomnumber", "800001")));
        openRoom(Robolectric.buildActivity(WatchLiveActivity.class, watch).setup().get());
        SeedUser.send(home, "get_history_from_app", null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        List<Object> events = home.getFlutterEngine().getDartExecutor().events("com.flutter.mini/home");
        Map<?, ?> history = (Map<?, ?>) events.stream().filter(e -> "history".equals(((Map<?, ?>) e).get("action"))).findFirst().get();
        List<?> live = (List<?>) history.get("live");
        assertEquals("10001", ((Map<?, ?>) live.get(live.size() - 1)).get("id"));
    }

    /**
     * The second seed user logs in; its Flutter home's intoRoom call with the anchor's room number
     * goes through WatchLiveActivity (which loads the room's info) to the viewer screen, whose room
     * service then joins the room.
     */
    private FullScreenPullActivity openFromHome(String roomNumber) throws Exception {
        return openFromHome("13800000002", roomNumber);
    }

    private FullScreenPullActivity openFromHome(String mobile, String roomNumber) throws Exception {
        HomeFlutterActivity home = SeedUser.logIn(mobile);
        Map<String, Object> args = new HashMap<>();
        args.put("roomnumber", roomNumber);
        Intent watch = SeedUser.call(home, "intoRoom", args);
        assertEquals(WatchLiveActivity.class.getName(), watch.getComponent().getClassName());
        return openRoom(Robolectric.buildActivity(WatchLiveActivity.class, watch).setup().get());
    }

    static FullScreenPullActivity openRoom(Activity watch) throws Exception {
        Intent next = SeedUser.waitForStart(watch);
        assertEquals(FullScreenPullActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildService(RoomService.class).create();
        FullScreenPullActivity room = Robolectric.buildActivity(FullScreenPullActivity.class, next).setup().get();
        RoomService.getInstance().onStartCommand(shadowOf(room).getNextStartedService(), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return room;
    }

    static RoomMsgItem waitForLine(FullScreenPullActivity room, String content) throws Exception {
        for (int i = 0; i < 1000; i++) {
            // The message tasks add to the list on their own threads, so a copy is read.
            for (Object o : room.getMsgItems().toArray()) {
                RoomMsgItem item = (RoomMsgItem) o;
                if (item != null && item.content != null && item.content.toString().contains(content)) {
                    return item;
                }
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }
}
