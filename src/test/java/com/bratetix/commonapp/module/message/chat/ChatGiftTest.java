package com.bratetix.commonapp.module.message.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.api.ApiServer;

/**
 * U45: the chat's gift panel lists the server's gifts, and sending one from it goes to the chat
 * partner and is paid from the sender's balance.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGiftTest {

    @Test
    public void giftPickedInThePanelIsSentToThePartner() throws Exception {
        JsonObject seed = JsonParser.parseString("{\"users\":[{\"id\":\"10001\",\"token\":\"tk1\",\"balance\":\"100\"},{\"id\":\"20002\"}],"
                + "\"gift_list\":[{\"giftid\":5,\"giftname\":\"Rose\",\"giftimage\":\"\",\"giftprice\":\"30\"}]}").getAsJsonObject();
        ApiServer server = new ApiServer(seed);
        ApiConfig.baseUrl = server.start(0);
        HttpUtil.getInstance(RuntimeEnvironment.getApplication()).setToken("tk1");
        UserCache.getInstance().getCache().userid = "10001";
        try {
            Intent intent = new Intent();
            intent.putExtra("USERID", "20002");
            intent.putExtra("NICKNAME", "Bo");
            ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
            RecyclerView gifts = activity.findViewById(R.id.rv_gift);
            for (int i = 0; i < 250 && gifts.getChildCount() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            activity.findViewById(R.id.iv_sendgift).performClick();
            gifts.getChildAt(0).performClick();
            activity.findViewById(R.id.tv_gift_send).performClick();
            for (int i = 0; i < 250 && server.giftSends().isEmpty(); i++) {
                Thread.sleep(20);
            }
            JsonObject send = server.giftSends().get(0);
            assertEquals("20002", send.get("to").getAsString());
            assertEquals("5", send.get("giftid").getAsString());
            assertEquals("70", seed.getAsJsonArray("users").get(0).getAsJsonObject().get("balance").getAsString());
        } finally {
            server.stop();
        }
    }
}
