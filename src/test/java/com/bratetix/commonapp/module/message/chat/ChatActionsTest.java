package com.bratetix.commonapp.module.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.rank.activity.RankSingleActivity;
import com.bratetix.commonapp.module.message.activity.MessageSingleActivity;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

/**
 * Between a seed user and a new one on the chat server: in the chat that 10004 opens by id from
 * the Flutter home ("chat_byUserid"), titled with the partner's name, a gift picked in the gift
 * panel is paid and sent (the balance the server returns shows; one beyond it is refused and told),
 * a photo picked from the album is stored with the file server, and a red packet beyond the balance
 * is refused while one within it is sent; each sent one shows as a row, and the message centre names
 * the partner. The partner, logging in next, gets the photo shown, the gift named and played on a tap, and
 * the red packet with its amount, and his contribution rank lists the giver.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActionsTest {
    private String played;

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void giftPhotoAndRedPacket() throws Exception {
        ApiServer server = StandIns.api();
        // the partner is a new account: no other test class, on the chat server at the same time, logs in as him and takes his lines
        String mobile = "136" + (10000000 + (int) (Math.random() * 89999999));
        SavedUser.call("v5/users/code", "mobile=" + mobile);
        String partnerId = SavedUser.call("v5/users/register", "mobile=" + mobile + "&code=" + server.lastCode(mobile) + "&password=demo123").getAsJsonObject().get("id").getAsString();
        HomeFlutterActivity home = SeedUser.logIn("13800000004");
        Intent intent = SeedUser.call(home, "chat_byUserid", Map.of("userid", partnerId));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        StandIns.await(() -> ("user" + partnerId).equals(text(chat, R.id.tv_title)));
        assertEquals("user" + partnerId, text(chat, R.id.tv_title));

        RecyclerView gifts = chat.findViewById(R.id.roomgiftRL).findViewById(R.id.rv_gift);
        StandIns.await(() -> gifts.getChildCount() > 0);
        // the gift panel shows only once its icon is tapped; a finger picks and sends where it shows
        View panel = chat.findViewById(R.id.roomgiftRL);
        SeedUser.layOutAsPhone(chat.getWindow().getDecorView());
        int[] at = new int[2];
        panel.getLocationInWindow(at);
        assertTrue(at[1] >= 2280 && chat.findViewById(R.id.giftParentRL).getVisibility() != View.VISIBLE);
        SeedUser.tap(chat, chat.findViewById(R.id.iv_sendgift));
        assertTrue(StandIns.await(() -> panel.getTranslationY() == 0));
        SeedUser.tap(chat, gifts.getChildAt(0));
        SeedUser.tap(chat, chat.findViewById(R.id.tv_gift_send));
        StandIns.await(() -> !server.giftSends().isEmpty());
        JsonObject send = server.giftSends().get(0);
        assertEquals("10004 " + partnerId + " 1", send.get("from").getAsString() + " " + send.get("to").getAsString() + " " + send.get("giftid").getAsString());
        StandIns.await(() -> rows(chat).contains("[Gift] Rose x1"));
        assertEquals(List.of("[Gift] Rose x1"), rows(chat));
        assertEquals("90", text(chat, R.id.tv_my_balance));

        ShadowToast.reset();
        chat.findViewById(R.id.iv_sendgift).performClick();
        gifts.getChildAt(1).performClick();
        chat.findViewById(R.id.tv_gift_send).performClick();
        StandIns.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("balance too low 90", ShadowToast.getTextOfLatestToast() + " " + text(chat, R.id.tv_my_balance));

        chat.findViewById(R.id.iv_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dcim).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(MultiImagePickActivity.class.getName(), pick.getComponent().getClassName());
        File photo = File.createTempFile("photo", ".jpg");
        ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        ArrayList<String> picked = new ArrayList<>(List.of(photo.getPath()));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("PICS", picked));
        StandIns.await(() -> server.uploadKeys().stream().anyMatch(k -> k.startsWith("static_data/uploaddata/photo/")));
        assertTrue(server.uploadKeys().stream().anyMatch(k -> k.startsWith("static_data/uploaddata/photo/")));
        StandIns.await(() -> rows(chat).contains("[Photo]"));

        String wish = "Happy " + System.currentTimeMillis();
        assertEquals(chat.getString(R.string.OTO_tip_6), sendRedPacket(chat, "500", wish));
        assertNull(sendRedPacket(chat, "50", wish));
        String packet = "[Red packet] 50: " + wish;
        StandIns.await(() -> rows(chat).contains(packet));
        assertEquals(List.of("[Gift] Rose x1", "[Photo]", packet), rows(chat));

        MessageSingleActivity centre = Robolectric.buildActivity(MessageSingleActivity.class, SeedUser.call(home, "to_msg", null)).setup().get();
        RecyclerView conversations = centre.findViewById(R.id.rv_list);
        conversations.measure(0, 0);
        conversations.layout(0, 0, 1000, 5000);
        assertEquals("Following", ((TextView) conversations.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("user" + partnerId, ((TextView) conversations.getChildAt(2).findViewById(R.id.tv_nick)).getText().toString());

        // The partner's side: lines kept for him while he was away arrive once he logs in.
        HomeFlutterActivity partner = SeedUser.logIn(mobile);
        ChatActivity other = Robolectric.buildActivity(ChatActivity.class,
                SeedUser.call(partner, "chat_byUserid", Map.of("userid", "10004"))).setup().get();
        // the chat server's kept lines and the photo's download may take longer than one wait on a loaded machine
        java.util.function.BooleanSupplier arrived = () -> rows(other).contains(packet) && rows(other).contains("[Photo]")
                && ((ImageView) row(other, "[Photo]").findViewById(R.id.iv_chat_photo)).getDrawable() instanceof BitmapDrawable;
        assertTrue(StandIns.await(arrived) || StandIns.await(arrived));
        assertEquals(View.VISIBLE, row(other, "[Photo]").findViewById(R.id.iv_chat_photo).getVisibility());
        EventBus.getDefault().register(this);
        row(other, "[Gift] Rose x1").performClick();
        assertEquals("1", played);

        // His contribution rank (the "contribution" tile) lists the giver with the gift's price.
        SeedUser.tile(partner, "contribution", "Contributions");
        RankSingleActivity rank = Robolectric.buildActivity(RankSingleActivity.class, SeedUser.waitForStart(partner)).setup().get();
        RecyclerView givers = rank.findViewById(R.id.rv_list);
        StandIns.await(() -> givers.getAdapter().getItemCount() > 0);
        givers.measure(0, 0);
        givers.layout(0, 0, 1000, 5000);
        View top = givers.getChildAt(0);
        assertEquals("Demo star 10", ((TextView) top.findViewById(R.id.tv_rank_name)).getText() + " " + ((TextView) top.findViewById(R.id.tv_rank_point)).getText());
    }

    @Subscribe
    public void onGiftPlayed(GiftItemEvent event) {
        played = event.giftId;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The last row with this text. */
    private static View row(ChatActivity chat, String text) {
        return ((RecyclerView) chat.findViewById(R.id.rv_chat)).getChildAt(rows(chat).lastIndexOf(text));
    }

    private static List<String> rows(ChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.rv_chat);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_text)).getText().toString());
        }
        return rows;
    }

    private static String sendRedPacket(ChatActivity chat, String amount, String wish) throws Exception {
        ShadowToast.reset();
        chat.findViewById(R.id.iv_hongbao).performClick();
        ViewGroup form = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.faHongBaoRL)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText(amount);
        ((EditText) form.getChildAt(2)).setText(wish);
        form.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
