/*
 * Keeps a single XMPP connection for the process, built, connected and logged in lazily by
 * connect() under the instance lock. connect() rebuilds the connection whenever the cached session
 * token differs from the one it last logged in with. getInstance creates the singleton and runs
 * connect() on a background thread, again whenever the token has changed. One-to-one messages
 * arrive through the listener registered when a connection is built, and room messages arrive
 * through onGroupMessage once addQuanZi has joined a room. Both routes end in store(). sendMessage
 * writes the same rows for its own lines only after the send succeeds. connection, loginUserid and
 * loginToken are shared by every method.
 */
package com.bratetix.smack;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.event.NewXmppMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.jivesoftware.smackx.jiveproperties.packet.JivePropertiesExtension;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.nick.packet.Nick;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;

/**
 * The XMPP connection of the logged-in user. The server comes from system properties "xmpp.host",
 * "xmpp.port" and "xmpp.domain" (the chat server on this machine by default), over TLS, which is
 * required; the account is the user's id, with the session token of the user's login as password.
 * Chat messages carry the sender's nickname (XEP-0172) and the line's type and extra as properties
 * (type, extra), which the receiver files the line with.
 * Incoming chat and group messages are stored in the user's conversation table, then
 * NewXmppMessageEvent is posted.
 */
public class SmackManager {
    private static final String TAG = "SmackManager";
    /**
     * Read once when the class loads, so setting a system property later has no effect on this
     * process.
     */
    private static final String HOST = System.getProperty("xmpp.host", "127.0.0.1");
    /**
     * A non-numeric xmpp.port makes parseInt throw during class initialisation, and then the class
     * cannot be used at all.
     */
    private static final int PORT = Integer.parseInt(System.getProperty("xmpp.port", "5222"));
    private static final String DOMAIN = System.getProperty("xmpp.domain", "localhost");
    /**
     * Created under the class lock in getInstance and never replaced afterwards.
     */
    private static SmackManager instance;
    private final Application application;
    private XMPPTCPConnection connection;
    /**
     * The user id and token of the current connection. connect compares the cached token with
     * loginToken to decide whether to rebuild. loginUserid is also the room nickname and the owner
     * of the database that rows are stored in.
     */
    private String loginUserid;
    private String loginToken;

    private SmackManager(Application application) {
        this.application = application;
    }

    /**
     * The application argument is only used on the first call; every later call returns the
     * instance built then.
     */
    public static synchronized SmackManager getInstance(Application application) {
        if (instance == null) {
            instance = new SmackManager(application);
            // connect does network I/O, so it runs on its own thread and getInstance returns
            // before the login has finished.
            new Thread(instance::connect).start();
        } else if (!TextUtils.equals(UserCache.getInstance().getCache().token, instance.loginToken)) {
            // Another login (another user's, or the same user's again, which ends the old chat session) since:
            // the connection becomes its.
            new Thread(instance::connect).start();
        }
        return instance;
    }

    /**
     * Joins the group chat ("quanzi") of each id, <id>@conference.<domain>, with the user's id as
     * nickname.
     */
    public void addQuanZi(String[] ids) {
        // connect runs on the calling thread, so this call blocks until the login completes or
        // fails. It returns null on failure, and then no room is joined.
        XMPPTCPConnection conn = connect();
        if (conn == null) {
            return;
        }
        MultiUserChatManager manager = MultiUserChatManager.getInstanceFor(conn);
        for (String id : ids) {
            try {
                MultiUserChat muc = manager.getMultiUserChat(JidCreate.entityBareFrom(
                        id + "@conference." + DOMAIN));
                // Rooms already joined are skipped, so calling again with the same ids adds no
                // second listener for a room.
                if (!muc.isJoined()) {
                    // The first member creates the room.
                    MultiUserChat.MucCreateConfigFormHandle created = muc.createOrJoin(
                            muc.getEnterConfigurationBuilder(Resourcepart.from(loginUserid)).requestNoHistory().build());
                    // A handle comes back only when this call created the room. makeInstant
                    // accepts the default configuration so the room opens at once.
                    if (created != null) {
                        created.makeInstant();
                    }
                    // The captured id, not a value parsed from the message, becomes the group id
                    // of stored rows.
                    muc.addMessageListener(message -> onGroupMessage(id, message));
                }
            } catch (Exception e) {
                // A failure for one id is logged and the loop goes on with the next id.
                Log.w(TAG, "join " + id, e);
            }
        }
    }

    /**
     * Sends chat.text to the remote user (or, for converType 1, the group) off the main thread.
     * Once sent, the message and the conversation (named remotename, read) are stored and
     * NewXmppMessageEvent is posted; a message that could not be sent is posted back in
     * NewXmppMessageEvent.failed.
     */
    public void sendMessage(String remotename, int converType, ChatTable chat) {
        // Each call sends and stores on a new thread of its own, so two calls made close together
        // may finish in either order.
        new Thread(() -> {
            XMPPTCPConnection conn = connect();
            String nickname = UserCache.getInstance().getCache().nickname;
            // store() on the receiving side reads type and extra back from these properties. extra
            // is left out when null, and the receiver then stores null.
            JivePropertiesExtension line = new JivePropertiesExtension();
            line.setProperty("type", chat.type);
            if (chat.extra != null) {
                line.setProperty("extra", chat.extra);
            }
            try {
                if (converType == 1) {
                    MultiUserChat muc = MultiUserChatManager.getInstanceFor(conn).getMultiUserChat(JidCreate.entityBareFrom(
                            chat.remoteid + "@conference." + DOMAIN));
                    // Group lines carry no Nick extension. Receivers take the sender from the room
                    // nickname in the from address instead.
                    muc.sendMessage(muc.buildMessage().setBody(chat.text).addExtension(line));
                } else {
                    ChatManager.getInstanceFor(conn).chatWith(JidCreate.entityBareFrom(chat.remoteid + "@" + DOMAIN))
                            .send(conn.getStanzaFactory().buildMessageStanza().setBody(chat.text).addExtension(line)
                                    .addExtension(new Nick(TextUtils.isEmpty(nickname) ? loginUserid : nickname)).build());
                }
            } catch (Exception e) {
                // Any exception while building or sending ends here. Nothing is stored, and the
                // chat object is handed back unchanged in failed.
                Log.w(TAG, "send " + chat.remoteid, e);
                NewXmppMessageEvent failed = new NewXmppMessageEvent();
                failed.failed = chat;
                EventBus.getDefault().post(failed);
                return;
            }
            // fromid and issend are set only after a successful send, so a failed line never
            // reaches the table marked as sent.
            chat.fromid = loginUserid;
            chat.issend = 1;
            DbManager.UserDb userDb = DbManager.getInstance(application).getUserDb(loginUserid);
            userDb.addChat(chat);
            Conversation conversation = new Conversation();
            conversation.conver_type = converType;
            conversation.remoteid = chat.remoteid;
            conversation.remotename = remotename;
            // The group fields are filled only for converType 1; for one-to-one chats they are
            // written as null.
            conversation.groupid = converType == 1 ? chat.remoteid : null;
            conversation.groupname = converType == 1 ? remotename : null;
            conversation.text = chat.text;
            conversation.time = chat.time;
            // addMessage raises the unread count and markRead zeroes it right after, so the user's
            // own lines never count as unread. For example, a stored count of 3 becomes 4 and then
            // 0.
            userDb.getConversationTable().addMessage(conversation);
            userDb.getConversationTable().markRead(chat.remoteid);
            EventBus.getDefault().post(new NewXmppMessageEvent());
        }).start();
    }

    /**
     * Synchronized because getInstance, addQuanZi and each sendMessage thread may call it at once.
     * The lock lets only one connection be built, and any failure returns null.
     */
    private synchronized XMPPTCPConnection connect() {
        String userid = UserCache.getInstance().getCache().userid;
        String token = UserCache.getInstance().getCache().token;
        try {
            // A changed token means a new login, so the old session is dropped and a connection is
            // built for the current user id. An unchanged token reuses the existing connection.
            if (connection != null && !TextUtils.equals(token, loginToken)) {
                connection.disconnect();
                connection = null;
            }
            if (connection == null) {
                XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                        .setHost(HOST)
                        .setPort(PORT)
                        .setXmppDomain(DOMAIN)
                        .setUsernameAndPassword(userid, token)
                        .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                        .build();
                connection = new XMPPTCPConnection(config);
                // Recorded before connect and login run. If login then fails, the tokens still
                // match, so the next call reuses this connection and retries only the missing
                // steps.
                loginUserid = userid;
                loginToken = token;
                // Registered once per new connection. The remote id is the local part of the
                // sender's address, and the name comes from the Nick extension or else falls back
                // to that id.
                ChatManager.getInstanceFor(connection).addIncomingListener((from, message, chat) -> {
                    Conversation conversation = new Conversation();
                    conversation.remoteid = from.getLocalpart().toString();
                    Nick nick = (Nick) message.getExtension(Nick.QNAME);
                    conversation.remotename = nick != null ? nick.getName() : conversation.remoteid;
                    store(conversation, message);
                });
            }
            // Each call redoes only the missing step: it connects if disconnected, then logs in if
            // not yet authenticated.
            if (!connection.isConnected()) {
                connection.connect();
            }
            if (!connection.isAuthenticated()) {
                connection.login();
            }
            return connection;
        } catch (Exception e) {
            Log.w(TAG, "connect", e);
            return null;
        }
    }

    private void onGroupMessage(String groupid, Message message) {
        // The room echoes our own messages back under our nickname.
        if (message.getFrom().getResourceOrEmpty().toString().equals(loginUserid)) {
            return;
        }
        Conversation conversation = new Conversation();
        conversation.conver_type = 1;
        conversation.remoteid = groupid;
        conversation.groupid = groupid;
        // Room messages carry no room name, so the id is used. remotename stays null, which makes
        // toValues keep the name already stored.
        conversation.groupname = groupid;
        store(conversation, message);
    }

    private void store(Conversation conversation, Message message) {
        // A stanza with no body is dropped: no row is written and no event is posted.
        if (message.getBody() == null) {
            return;
        }
        conversation.text = message.getBody();
        // The time is when this device stored the message, not when it was sent.
        conversation.time = System.currentTimeMillis();
        DbManager.UserDb userDb = DbManager.getInstance(application).getUserDb(loginUserid);
        ChatTable chat = new ChatTable();
        chat.remoteid = conversation.remoteid;
        // For rooms the sender is the nickname in the from address; for one-to-one chats it is the
        // remote id itself.
        chat.fromid = conversation.conver_type == 1 ? message.getFrom().getResourceOrEmpty().toString() : conversation.remoteid;
        chat.text = conversation.text;
        Object type = JivePropertiesManager.getProperty(message, "type");
        // A missing or non-Integer type falls back to 0.
        chat.type = type instanceof Integer ? (Integer) type : 0;
        chat.extra = (String) JivePropertiesManager.getProperty(message, "extra");
        chat.time = conversation.time;
        userDb.addChat(chat);
        userDb.getConversationTable().addMessage(conversation);
        // failed stays null here, which tells this event apart from a send failure.
        EventBus.getDefault().post(new NewXmppMessageEvent());
    }
}
