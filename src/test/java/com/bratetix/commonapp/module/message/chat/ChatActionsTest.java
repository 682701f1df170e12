package com.bratetix.commonapp.module.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

/**
 * U45: in the chat opened from the Flutter home ("chat_byUserid"), a gift picked in the gift panel
 * is sent to the partner, a photo picked from the album is stored with the file server, and a red
 * packet beyond the balance is refused while one within it is sent; each sent one shows as a row of
 * the chat once the chat server has taken it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActionsTest {

    @Test
    public void giftPhotoAndRedPacket() throws Exception {
        ApiServer server = StandIns.api();
        Intent intent = SeedUser.call(SeedUser.logIn("13800000004"), "chat_byUserid", Map.of("userid", "10001"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();

        RecyclerView gifts = chat.findViewById(R.id.roomgiftRL).findViewById(R.id.rv_gift);
        StandIns.await(() -> gifts.getChildCount() > 0);
        chat.findViewById(R.id.iv_sendgift).performClick();
        gifts.getChildAt(0).performClick();
        chat.findViewById(R.id.tv_gift_send).performClick();
        StandIns.await(() -> !server.giftSends().isEmpty());
        JsonObject send = server.giftSends().get(0);
        assertEquals("10004 10001 1", send.get("from").getAsString() + " " + send.get("to").getAsString() + " " + send.get("giftid").getAsString());
        StandIns.await(() -> rows(chat).contains("[Gift] Rose x1"));
        assertEquals(List.of("[Gift] Rose x1"), rows(chat));

        chat.findViewById(R.id.iv_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dcim).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MultiImagePickActivity.class.getName(), pick.getComponent().getClassName());
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> picked = new ArrayList<>(List.of(photo.getPath()));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("PICS", picked));
        StandIns.await(() -> server.uploadKeys().stream().anyMatch(k -> k.startsWith("static_data/uploaddata/photo/")));
        assertTrue(server.uploadKeys().stream().anyMatch(k -> k.startsWith("static_data/uploaddata/photo/")));
        StandIns.await(() -> rows(chat).contains("[Photo]"));

        assertEquals(chat.getString(R.string.OTO_tip_6), sendRedPacket(chat, "500"));
        assertNull(sendRedPacket(chat, "50"));
        StandIns.await(() -> rows(chat).contains("Happy"));
        assertEquals(List.of("[Gift] Rose x1", "[Photo]", "Happy"), rows(chat));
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

    private static String sendRedPacket(ChatActivity chat, String amount) throws Exception {
        ShadowToast.reset();
        chat.findViewById(R.id.iv_hongbao).performClick();
        ViewGroup form = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.faHongBaoRL)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText(amount);
        ((EditText) form.getChildAt(2)).setText("Happy");
        form.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
