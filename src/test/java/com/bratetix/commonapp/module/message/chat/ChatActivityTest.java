package com.bratetix.commonapp.module.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivityTest;
import com.bratetix.smack.DbManager;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;


import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.nick.packet.Nick;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Against the chat server that stubs/prosody/start.sh starts: a user who logged in on the login
 * screen opens the chat with 10002 (Flutter chat_byUserid) and sends a line; 10002, signed in with a
 * plain XMPP client (with the token of its own API login, over TLS), gets it with the sender's name
 * and replies, and the reply shows as a row under 10002's name. A user registered through the app
 * can chat too. The chat settings' report puts the partner on the user's blacklist.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private final BlockingQueue<Message> received = new LinkedBlockingQueue<>();
    private XMPPTCPConnection partner;

    @Before
    public void signInPartner() throws Exception {
        UserCache.getInstance().saveCache(new UserCache());
        StandIns.api();
        String token = FullScreenPullActivityTest.api("v5/users/login", "mobile=13800000002&password=demo123").get("token").getAsString();
        partner = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setHost("127.0.0.1").setPort(5222)
                .setXmppDomain("localhost").setUsernameAndPassword("10002", token)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
        partner.connect().login();
        ChatManager.getInstanceFor(partner).addIncomingListener((from, message, chat) -> {
            if (String.valueOf(message.getBody()).contains("hello from")) {
                received.add(message); // other tests' lines to 10002 (also kept offline) are not this test's
            }
        });
    }

    @After
    public void signOutPartner() {
        partner.disconnect();
    }

    @Test
    public void twoUsersExchangeMessagesAndARegisteredUserCanChat() throws Exception {
        ChatActivity chat = openChatWith10002(SeedUser.logIn("13800000001"));
        send(chat, "hello from 10001");

        Message line = received.poll(20, TimeUnit.SECONDS);
        assertNotNull("10002 got nothing", line);
        assertEquals("hello from 10001", line.getBody());
        assertEquals("Demo user", ((Nick) line.getExtension(Nick.QNAME)).getName());

        ChatManager.getInstanceFor(partner).chatWith(line.getFrom().asEntityBareJidIfPossible()).send(
                partner.getStanzaFactory().buildMessageStanza().setBody("hi back").addExtension(new Nick("Demo teacher")).build());
        assertEquals(2, waitForRows(chat, 2));
        // other tests' lines to 10001, kept offline by the chat server, may have made rows of their own
        assertEquals("Demo teacher", DbManager.getInstance(RuntimeEnvironment.getApplication())
                .getUserDb("10001").getConversationTable().queryAll().stream()
                .filter(c -> "10002".equals(c.remoteid)).findFirst().get().remotename);

        // A user registered through the app can chat too.
        String phone = "139" + (System.currentTimeMillis() % 100000000);
        SeedUser.register(StandIns.api(), phone);
        String newUser = UserCache.getInstance().getCache().userid;

        chat = openChatWith10002(Robolectric.buildActivity(HomeFlutterActivity.class).setup().get());
        send(chat, "hello from a new user");
        line = received.poll(20, TimeUnit.SECONDS);
        assertNotNull("10002 got nothing", line);
        assertEquals(newUser + " hello from a new user", line.getFrom().getLocalpartOrNull() + " " + line.getBody());
        assertEquals(1, waitForRows(chat, 1));
    }

    @Test
    public void reportInTheChatSettingsBlacklistsThePartner() throws Exception {
        ChatActivity chat = openChatWith10002(SeedUser.logIn("13800000001"));
        StandIns.await(() -> {
            chat.findViewById(R.id.iv_setting).performClick();
            return shadowOf(chat).peekNextStartedActivity() != null;
        });
        ChatSettingActivity setting = Robolectric.buildActivity(ChatSettingActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.ll_chat_report).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        StandIns.await(() -> "added to your blacklist".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("added to your blacklist", ShadowToast.getTextOfLatestToast());
    }

    /** At phone size: the red packet form opens under the input at a finger on its icon and a second tap closes it, giving the lines their room back. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void redPacketIconOpensAndClosesItsForm() throws Exception {
        ChatActivity chat = openChatWith10002(SeedUser.logIn("13800000001"));
        View lines = chat.findViewById(R.id.rv_chat);
        SeedUser.layOutAsPhone(chat.getWindow().getDecorView());
        int height = lines.getHeight();
        SeedUser.tap(chat, chat.findViewById(R.id.iv_hongbao));
        assertTrue(chat.findViewById(R.id.faHongBaoRL).isShown() && lines.getHeight() < height);
        SeedUser.tap(chat, chat.findViewById(R.id.iv_hongbao));
        assertFalse(chat.findViewById(R.id.faHongBaoRL).isShown());
        assertEquals(height, lines.getHeight());
    }

    private static int waitForRows(ChatActivity chat, int count) throws InterruptedException {
        RecyclerView rows = chat.findViewById(R.id.rv_chat);
        StandIns.await(() -> rows.getAdapter().getItemCount() >= count);
        return rows.getAdapter().getItemCount();
    }

    private static ChatActivity openChatWith10002(HomeFlutterActivity home) throws Exception {
        Intent intent = SeedUser.call(home, "chat_byUserid", Collections.singletonMap("userid", "10002"));
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static void send(ChatActivity chat, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) chat.findViewById(R.id.et_input)).setText(text);
        chat.findViewById(R.id.tv_send).performClick();
    }
}
