/*
 * Holds one room connection in a service so that room screens can share it. connect opens a TCP
 * socket to roomServer, writes a join built from the room and user fields, and starts a reader
 * thread. That thread parses each line as a JSON object and posts it to the main thread, where
 * dispatch calls the matching handler on the attached RoomActivity. Outgoing commands are built by
 * command and written one per line. A single-thread executor runs connect, each send and closeRoom
 * in call order. Other classes reach the service through the static instance, which is set in
 * onCreate and cleared in onDestroy.
 */
package com.bratetix.commonapp.module.room.controller;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.bratetix.agora.AgoraHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.cache.gift.GiftCache;
import com.bratetix.commonapp.pojo.gift.Gift;
import lib.util.StringUtil;
import com.bratetix.live.entity.BeginPayInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.MicApplyInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.PkOverInfo;
import com.bratetix.live.entity.RoomSettingInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.WanApplyInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.bratetix.live.entity.KickOutInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.WelcomInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * 房间连接服务：一条到房间服务器(host:port)的 socket，每行一条 JSON 命令 {"cmd":名称, 参数...}。
 * 进房发 join，服务器回 welcome/bye，房间里其他人发的命令原样转来，按 cmd 交给当前房间界面。
 */
public class RoomService extends Service {

    /**
     * Non-null only between onCreate and onDestroy. isRunning and getInstance read it, so callers
     * get null before creation and after destruction.
     */
    private static RoomService instance;
    /**
     * 房间连接由本服务托管（false 时房间界面用自己的 RoomConnectHelper）
     */
    public static boolean serviceEnabled = true;
    /**
     * 视频直播走本服务，否则走语音控制器
     */
    public static boolean useVideo = true;
    /**
     * 服务正在推流时为 true，推流回调由服务自己绑定
     */
    public static boolean isStreaming = false;

    private final Gson gson = new Gson();
    /**
     * Parsed lines and connection alerts are posted through this handler, so every RoomActivity
     * callback runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One thread runs the connect, send and closeRoom tasks one after another in the order they
     * were queued. For example, leaveRoom queues its leave write before the close, so the server
     * receives leave before the socket shuts.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The current connection, or null when there is none. closeRoom clears it before closing, so
     * the reader thread of that socket can tell a requested close from a dropped link.
     */
    private Socket socket;
    /**
     * Set only while a connection is up; send drops any command that runs while it is null.
     */
    private Writer writer;
    /**
     * The receiver of dispatched commands; while it is null, incoming commands are dropped.
     */
    private RoomActivity activity;
    private ArrayList<String> adminIds;
    private boolean audioMuted;
    private boolean videoMuted;

    /**
     * Kept in host:port form; connect splits it at the last colon.
     */
    private String roomServer;
    /**
     * These values are read when a command is built on the calling thread, not when it is written.
     * A setter called after connect therefore does not change the join that is already queued.
     */
    private String roomNumber;
    private String roomId;
    private String nickname;
    private String token;
    private String userId;
    private String userNumber;

    /**
     * Tells whether the service exists, not whether a room is connected.
     */
    public static boolean isRunning() {
        return instance != null;
    }

    public static RoomService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Announces on the event bus that the service is up. hashCode echoes the HASHCODE extra,
        // or 0 when the intent is null or lacks it. resumed is true when a socket from an earlier
        // start is still open.
        RoomServiceStatus status = new RoomServiceStatus();
        status.hashCode = intent == null ? 0 : intent.getIntExtra("HASHCODE", 0);
        status.status = 0;
        status.resumed = socket != null;
        EventBus.getDefault().post(status);
        // The system does not recreate the service with a null intent after killing it, so the
        // room connection ends with the process.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // closeRoom only queues its work. shutdown still lets already queued tasks, this close
        // among them, run before the executor stops.
        closeRoom();
        executor.shutdown();
        instance = null;
        super.onDestroy();
    }

    public void attachActivity(RoomActivity activity) {
        this.activity = activity;
    }

    public void setAdminList(ArrayList<String> adminIds) {
        this.adminIds = adminIds;
    }

    public void setAudioMuted(boolean audioMuted) {
        this.audioMuted = audioMuted;
    }

    public void setVideoMuted(boolean videoMuted) {
        this.videoMuted = videoMuted;
    }

    public AgoraHelper getAgoraHelper() {
        return AgoraHelper.getInstance(this);
    }

    /**
     * Stream callbacks are routed to the attached room screen only when it implements
     * AgoraListener; otherwise the helper's listener is left as it was.
     */
    public void bindStreamListeners() {
        if (activity instanceof AgoraListener) {
            getAgoraHelper().setAgoraListener((AgoraListener) activity);
        }
    }

    public void setRoomServer(String roomServer) {
        this.roomServer = roomServer;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    /**
     * 自己的房间且已连接即为正在开播
     */
    public boolean isLiving() {
        // Requires a live socket and a userNumber equal to roomNumber, e.g. both "1001". A null
        // userNumber always counts as not living.
        return socket != null && userNumber != null && userNumber.equals(roomNumber);
    }

    /**
     * 连接 roomServer 并进入 roomNumber，先断开上一个房间
     */
    public void connect() {
        // Queued before the connect task, so the old socket is closed and cleared before the new
        // one is opened.
        closeRoom();
        final String server = roomServer;
        // Built now from the current fields, so setter calls made after this point do not alter
        // this join.
        final JsonObject join = command("join", "roomnumber", roomNumber, "roomid", roomId, "userid", userId,
                "usernumber", userNumber, "nickname", nickname, "token", token);
        executor.execute(() -> {
            try {
                int i = server.lastIndexOf(':');
                Socket s = new Socket(server.substring(0, i), Integer.parseInt(server.substring(i + 1)));
                // Stored only once the socket is open, so a failed open leaves the field null.
                socket = s;
                writer = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
                // join is the first line on a new connection and is written before the reader
                // thread starts.
                write(join);
                // Each connection gets its own reader thread, which holds that socket and later
                // compares it with the field.
                new Thread(() -> read(s), "room-reader").start();
            } catch (Exception e) {
                // A socket that opened but whose writer or join write then failed is closed here.
                // When the open itself failed there is nothing to close.
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (Exception ignored) {
                    }
                }
                socket = null;
                writer = null;
                // The failure reaches the room screen as an alert, not as an exception.
                notConnected();
            }
        });
    }

    /**
     * Runs on the per-connection reader thread until the stream ends or throws; read errors are
     * treated the same as end of stream.
     */
    private void read(Socket s) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                final JsonObject json;
                try {
                    json = JsonParser.parseString(line).getAsJsonObject();
                } catch (RuntimeException e) {
                    // A line that is not a JSON object is skipped; the lines after it still come.
                    continue;
                }
                // Handlers touch views, so each object is handed to the main thread, and posting
                // in read order keeps the lines in order.
                handler.post(() -> dispatch(json));
            }
        } catch (Exception e) {
        }
        // The connection ended without closeRoom (which clears socket first): it is closed and the
        // room is told.
        if (socket == s) {
            socket = null;
            writer = null;
            try {
                s.close();
            } catch (Exception ignored) {
            }
            notConnected();
        }
    }

    /**
     * 告诉房间界面它已不在房间连接上（连不上或断开），以房间提示(alert)的形式
     */
    private void notConnected() {
        // Builds a local alert command carrying the not-connected text and dispatches it like a
        // server line, so the screen shows it through onAlert.
        handler.post(() -> dispatch(command("alert", "content", getString(R.string.room_not_connected))));
    }

    private void dispatch(JsonObject json) {
        // Read once into a local, so the same screen receives both the main handling and the
        // viewer handling.
        RoomActivity a = activity;
        // Commands that arrive while no screen is attached, or that have no cmd field, are
        // dropped.
        if (a == null || !json.has("cmd")) {
            return;
        }
        // A cmd that matches no case does nothing here but still goes on to the viewer step below.
        switch (json.get("cmd").getAsString()) {
            case "welcome":
                a.onWelcome(gson.fromJson(json, WelcomInfo.class));
                break;
            case "bye":
                a.onBye(gson.fromJson(json, ByeInfo.class));
                break;
            // All these chat-like commands go to the single PublicMsg handler.
            case "sendChat":
            case "sendPublicMsg":
            case "sendEmoji":
            case "sendMicMessage":
            case "sendBarrage":
            case "sendFlyScreen":
            case "sendHorn":
                a.onPublicMsg(gson.fromJson(json, PublicMsg.class));
                break;
            case "kickUser":
                // Only a kick that names this user's own userId reaches onKickOut; kicks aimed at
                // other users are ignored here.
                if (json.get("userid").getAsString().equals(userId)) {
                    a.onKickOut(gson.fromJson(json, KickOutInfo.class));
                }
                break;
            case "setAdmin":
            case "sendAdminUser":
                a.onAddAdmin(gson.fromJson(json, AddAdmin.class));
                break;
            case "sendBlackUser":
                // Uses string, so a missing or null userid is passed on as null.
                a.onBlackUser(string(json, "userid"));
                break;
            case "updateRoomIntro":
                a.onNotice(json.get("content").getAsString());
                break;
            case "sendRedPack":
                a.onHBF(gson.fromJson(json, HBFInfo.class));
                break;
            case "HBQ":
                a.onHBQ(gson.fromJson(json, HBQInfo.class));
                break;
            case "alert":
                a.onAlert(gson.fromJson(json, AlertInfo.class));
                break;
            case "sendGift":
                a.onSGG(gson.fromJson(json, SGGInfo.class));
                break;
            case "sendWan":
                a.onWanApply(gson.fromJson(json, WanApplyInfo.class));
                break;
            case "changeRoomSetting":
                // Only the nested setting object is parsed, which matches the key under which
                // changeRoomSetting sends it.
                a.onRoomSetting(gson.fromJson(json.get("setting"), RoomSettingInfo.class));
                break;
            case "sendMicApply":
            case "applyMic":
            case "requestMic":
            case "sendMicRequest":
                a.onMicApply(gson.fromJson(json, MicApplyInfo.class));
                break;
            case "sendUpMic":
            case "sendMicUp":
                a.onShangMai(gson.fromJson(json, ShangMaiInfo.class));
                break;
            case "sendDownMic":
            case "sendMicDown":
            case "removeUserMic":
            case "kickMicUser":
                a.onXiaMai(gson.fromJson(json, XiaMaiInfo.class));
                break;
            case "micStatus":
                a.onMicStatus(gson.fromJson(json, MicStatusInfo.class));
                break;
            case "requestLinkMic":
            case "requestLinkVideo":
                a.onLianMaiRequest(gson.fromJson(json, LianMaiRequestInfo.class));
                break;
            case "sendPkInvite":
            case "sendSecondaryPkInvite":
            case "sendFriendPk":
                a.onPKApply(gson.fromJson(json, PKApplyInfo.class));
                break;
            case "pkStart":
                a.onPKStart(gson.fromJson(json, PKStartInfo.class));
                break;
            case "pkValue":
                a.onPKValue(gson.fromJson(json, PKValueInfo.class));
                break;
            case "pkEnd":
                a.onPKEnd(gson.fromJson(json, PKEndInfo.class));
                break;
            case "pkOver":
                a.onPkOver(gson.fromJson(json, PkOverInfo.class));
                break;
            case "exitTeamPk":
                a.onTeamPkEnded();
                break;
            case "notifyShowReady":
                a.onBeginPay(gson.fromJson(json, BeginPayInfo.class));
                break;
            case "sendRoomStatus":
                // A missing status is passed on as an empty string.
                a.onLiveStatusChanged(json.has("status") ? json.get("status").getAsString() : "");
                break;
            case "openUserCamera":
                a.onCameraOpened();
                break;
            case "closeUserCamera":
                a.onCameraClosed();
                break;
        }
        // Runs after the main switch, so a viewer screen can get both kinds of handling for one
        // command.
        if (a instanceof ViewerActivity) {
            dispatchViewer((ViewerActivity) a, json);
        }
    }

    /**
     * 观众房间才有的钩子：主播离开/回来、麦位开关、上麦邀请
     */
    private void dispatchViewer(ViewerActivity a, JsonObject json) {
        switch (json.get("cmd").getAsString()) {
            case "stopPublish":
            case "notifyMicPause":
                a.onAnchorLeave();
                break;
            case "startPush":
            case "resumeRoom":
                a.onAnchorBack();
                break;
            case "openUserMic":
                a.onMicOpened(json.get("userid").getAsString());
                break;
            case "closeUserMic":
                a.onMicClosed(json.get("userid").getAsString());
                break;
            case "inviteToMic":
            case "inviteUser":
                // Acts only on invites addressed to this user's userId; a missing userid gives
                // null, which never equals it. fromnumber is the key that the four-argument
                // inviteUser and inviteToMic put in.
                if (userId.equals(string(json, "userid"))) {
                    a.onMicInvite(string(json, "fromnumber"));
                }
                break;
        }
    }

    /**
     * Returns null when the key is absent or holds JSON null; otherwise it returns the value as
     * text, so the number 5 gives "5".
     */
    private static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    /**
     * keyValues alternate key and value: command("leave", "roomnumber", "1001") gives
     * {"cmd":"leave","roomnumber":"1001"}. Keys must be Strings and the count must be even, or the
     * cast or the index throws. Values go through Gson, so an int stays a number, a boolean stays
     * a boolean, a list becomes an array, and null becomes JSON null.
     */
    private JsonObject command(String cmd, Object... keyValues) {
        JsonObject json = new JsonObject();
        json.addProperty("cmd", cmd);
        for (int i = 0; i < keyValues.length; i += 2) {
            json.add((String) keyValues[i], gson.toJsonTree(keyValues[i + 1]));
        }
        return json;
    }

    /**
     * Writes one JSON object per line and flushes at once, so the server gets it without waiting
     * for more output. Callers run this on the executor with writer set.
     */
    private void write(JsonObject json) throws Exception {
        writer.write(json.toString());
        writer.write('\n');
        writer.flush();
    }

    /**
     * 发给房间服务器，由它转给房间里的其他人；未连接时丢弃
     */
    private void send(String cmd, Object... keyValues) {
        // Built on the calling thread with the field values of that moment, and written later on
        // the executor.
        final JsonObject json = command(cmd, keyValues);
        executor.execute(() -> {
            try {
                // A command that runs while not connected, or after closeRoom, finds writer null
                // and is dropped; write errors are swallowed as well.
                if (writer != null) {
                    write(json);
                }
            } catch (Exception e) {
            }
        });
    }

    /**
     * 断开当前房间连接
     */
    public void closeRoom() {
        executor.execute(() -> {
            // socket is cleared before the close, so the reader thread of this socket sees a
            // changed field and does not post a not-connected alert.
            final Socket s = socket;
            socket = null;
            writer = null;
            if (s != null) {
                try {
                    s.close();
                } catch (Exception e) {
                }
            }
        });
    }

    public void leaveRoom() {
        // Queued ahead of the close, so leave is written before the socket shuts.
        send("leave", "roomnumber", roomNumber);
        closeRoom();
    }

    public void leaveActRoom(String actId) {
        // Same order as leaveRoom, with the act_id added to the leave command.
        send("leave", "roomnumber", roomNumber, "act_id", actId);
        closeRoom();
    }

    public void stopLive() {
        // Clears the streaming flag first. stopSelf leads to onDestroy, which queues one more
        // close that finds socket already null.
        isStreaming = false;
        leaveRoom();
        stopSelf();
    }

    public void resumeRoom() {
        send("resumeRoom", "usernumber", userNumber);
    }

    public void queryRoomInfo(String roomNumber) {
        send("queryRoomInfo", "roomnumber", roomNumber);
    }

    public void startPush() {
        // The flag is set even when the write is dropped because there is no connection.
        isStreaming = true;
        send("startPush", "usernumber", userNumber);
    }

    public void stopPublish() {
        isStreaming = false;
        send("stopPublish", "usernumber", userNumber);
    }

    public void notifyMicPause() {
        send("notifyMicPause", "usernumber", userNumber);
    }

    /**
     * 付费房进房与开播都已完成：带上主播设的收费方式（shoufei_type，"2" 按分钟）和价格
     */
    public void notifyShowReady() {
        // Example: shoufei_type "2" sends shoufei_time_price as the price; any other type,
        // including null, sends shoufei_price.
        UserCache cache = UserCache.getInstance().getCache();
        send("notifyShowReady", "usernumber", userNumber, "mode", cache.shoufei_type,
                "price", "2".equals(cache.shoufei_type) ? cache.shoufei_time_price : cache.shoufei_price);
    }

    public void sendChat(String touserid, String tonickname, String fromid, String fromname, String content, String showid, String roomnumber) {
        // All the to and from fields come from the caller. Other screens receive this command
        // through onPublicMsg.
        send("sendChat", "touserid", touserid, "toname", tonickname, "fromid", fromid, "fromname", fromname, "content", content, "showid", showid, "roomnumber", roomnumber);
    }

    public void sendBarrage(String touserid, String tonickname, String fromid, String fromname, String content, String showid, String roomnumber) {
        send("sendBarrage", "touserid", touserid, "toname", tonickname, "fromid", fromid, "fromname", fromname, "content", content, "showid", showid, "roomnumber", roomnumber);
    }

    public void sendFlyScreen(String touserid, String tonickname, String fromid, String fromname, String content, String showid, String roomnumber) {
        send("sendFlyScreen", "touserid", touserid, "toname", tonickname, "fromid", fromid, "fromname", fromname, "content", content, "showid", showid, "roomnumber", roomnumber);
    }

    public void sendHorn(String content) {
        // The sender id and name come from the service's own userId and nickname, not from
        // arguments.
        send("sendHorn", "fromid", userId, "fromname", nickname, "content", content);
    }

    public void sendPublicMsg(String content) {
        send("sendPublicMsg", "fromid", userId, "fromname", nickname, "content", content);
    }

    public void sendEmoji(String tag) {
        send("sendEmoji", "fromid", userId, "fromname", nickname, "content", tag);
    }

    public void sendMicMessage(String usernumber, String nickname, String content, String gender) {
        // The nickname parameter shadows the field, so fromname is the argument while fromid is
        // the service's userId.
        send("sendMicMessage", "usernumber", usernumber, "fromid", userId, "fromname", nickname, "content", content, "gender", gender);
    }

    public void sendPathGift(String text, int isradm, int fontsize, String name, String color, String fromid, String fromname, String touserid, String showid, String roomnumber, ArrayList<ArrayList<Float>> points) {
        // isradm and fontsize are sent as JSON numbers, and points as nested arrays of floats.
        send("sendPathGift", "text", text, "isradm", isradm, "fontsize", fontsize, "name", name, "color", color, "fromid", fromid, "fromname", fromname, "touserid", touserid, "showid", showid, "roomnumber", roomnumber, "points", points);
    }

    public void sendRedPack(String roomnumber, String msg, String count, String istoken, String type) {
        // istoken is the "1" or "0" string from the caller, and the service adds its own userid
        // and nickname. Other screens receive this command through onHBF.
        send("sendRedPack", "roomnumber", roomnumber, "msg", msg, "count", count, "istoken", istoken, "type", type, "userid", userId, "nickname", nickname);
    }

    /**
     * 送礼（已付）：房间里的人都收到，送礼人也收到，fromyue 为送礼人送后的余额，islux 为豪华礼物，content 为消息列表里显示的文字
     */
    public void sendGift(String touserid, String toname, String giftid, String giftname, int count, String fromyue) {
        // count is sent as text, so 3 becomes "3". islux is "1" only for a gift found in the cache
        // with a non-empty giftvideo.
        send("sendGift", "fromid", userId, "fromname", nickname, "toid", touserid, "toname", toname, "giftid", giftid,
                "giftname", giftname, "giftcount", String.valueOf(count), "fromyue", fromyue, "islux", isLux(giftid) ? "1" : "0",
                "content", getString(R.string.room_gift_msg, nickname, toname, giftname));
    }

    /**
     * 礼物目录里带动画（giftvideo）的是豪华礼物
     */
    private boolean isLux(String giftid) {
        // A linear scan of the cached catalogue: the first gift whose id as text equals giftid
        // decides. An id that is not in the catalogue counts as not luxury.
        for (Gift gift : GiftCache.getGiftCache(getApplication())) {
            if (String.valueOf(gift.giftid).equals(giftid)) {
                return !StringUtil.isEmptyOrNull(gift.giftvideo);
            }
        }
        return false;
    }

    public void openRedPack(String roomnumber, String packetid, boolean share) {
        // share is sent as a JSON boolean, unlike the string flags of sendRedPack.
        send("openRedPack", "roomnumber", roomnumber, "packetid", packetid, "share", share);
    }

    public void sendWan(String id) {
        send("sendWan", "id", id);
    }

    public void clearChat() {
        // Sends a command that has only its cmd field.
        send("clearChat");
    }

    public void kickUser(String roomnumber, String userid) {
        // The kick message text comes from resources. A receiving screen acts only when userid is
        // its own.
        send("kickUser", "roomnumber", roomnumber, "userid", userid, "msg", getString(R.string.room_kickout_msg));
    }

    public void setAdmin(String roomnumber, String userid) {
        send("setAdmin", "roomnumber", roomnumber, "userid", userid);
    }

    public void muteUser(String roomnumber, String userid) {
        send("muteUser", "roomnumber", roomnumber, "userid", userid);
    }

    public void sendAdminUser(String roomnumber, String userid) {
        send("sendAdminUser", "roomnumber", roomnumber, "userid", userid);
    }

    public void sendBlackUser(String roomnumber, String userid) {
        send("sendBlackUser", "roomnumber", roomnumber, "userid", userid);
    }

    public void sendUserAction(String roomnumber, String userid) {
        send("sendUserAction", "roomnumber", roomnumber, "userid", userid);
    }

    public void sendManageReset() {
        send("sendManageReset");
    }

    public void sendExitMode() {
        send("sendExitMode");
    }

    public void sendRoomStatus(String usernumber) {
        send("sendRoomStatus", "usernumber", usernumber);
    }

    public void sendRoomClick(String userid, String roomnumber) {
        send("sendRoomClick", "userid", userid, "roomnumber", roomnumber);
    }

    public void updateRoomIntro(String content) {
        send("updateRoomIntro", "content", content);
    }

    public void updateFavState(String roomnumber, String isfav) {
        send("updateFavState", "roomnumber", roomnumber, "isfav", isfav);
    }

    public void changeRoomSetting(Object setting) {
        // setting is serialized through Gson into a nested object, which dispatch parses on its
        // own on the receiving side.
        send("changeRoomSetting", "setting", setting);
    }

    public void enableSpeak(String userid) {
        send("enableSpeak", "userid", userid);
    }

    public void disableSpeak(String userid) {
        send("disableSpeak", "userid", userid);
    }

    public void sendClearPoint(String userid) {
        send("sendClearPoint", "userid", userid);
    }

    public void sendUpMic(String userid) {
        send("sendUpMic", "userid", userid);
    }

    public void sendDownMic(String userid) {
        send("sendDownMic", "userid", userid);
    }

    public void sendKickMic(String userid) {
        send("sendKickMic", "userid", userid);
    }

    public void sendMicVolume(int volume) {
        send("sendMicVolume", "volume", volume);
    }

    public void sendMicUp(String usernumber) {
        send("sendMicUp", "usernumber", usernumber);
    }

    public void sendMicApply(String usernumber, String nickname, String gender) {
        send("sendMicApply", "usernumber", usernumber, "nickname", nickname, "gender", gender);
    }

    public void sendMicApplyCancel() {
        // This and the next calls without a usernumber argument take it from the service field.
        send("sendMicApplyCancel", "usernumber", userNumber);
    }

    public void sendMicDown() {
        send("sendMicDown", "usernumber", userNumber);
    }

    public void sendMicOpen() {
        send("sendMicOpen", "usernumber", userNumber);
    }

    public void sendMicClose() {
        send("sendMicClose", "usernumber", userNumber);
    }

    public void sendMicRequest(String usernumber, String nickname) {
        send("sendMicRequest", "usernumber", usernumber, "nickname", nickname);
    }

    public void applyMic(String usernumber) {
        send("applyMic", "usernumber", usernumber);
    }

    public void requestMic() {
        send("requestMic", "usernumber", userNumber);
    }

    public void requestLinkMic() {
        send("requestLinkMic");
    }

    public void requestLinkVideo() {
        send("requestLinkVideo");
    }

    public void inviteUser(String roomnumber, String usernumber, String userid) {
        // This form sends roomnumber and usernumber; only the four-argument form below carries the
        // fromnumber that the viewer invite handling reads.
        send("inviteUser", "roomnumber", roomnumber, "usernumber", usernumber, "userid", userid);
    }

    public void inviteUser(String usernumber, String nickname, String userid, String gender) {
        // userid names the invited user and fromnumber the inviter; these are the two keys the
        // viewer invite handling checks.
        send("inviteUser", "fromnumber", usernumber, "fromname", nickname, "userid", userid, "gender", gender);
    }

    public void inviteToMic(String usernumber, String nickname, String userid, String gender) {
        send("inviteToMic", "fromnumber", usernumber, "fromname", nickname, "userid", userid, "gender", gender);
    }

    public void removeUser(String userid) {
        send("removeUser", "userid", userid);
    }

    public void openUserMic(String userid) {
        send("openUserMic", "userid", userid);
    }

    public void closeUserMic(String userid) {
        send("closeUserMic", "userid", userid);
    }

    public void removeUserMic(String userid) {
        send("removeUserMic", "userid", userid);
    }

    public void kickMicUser(String userid) {
        send("kickMicUser", "userid", userid);
    }

    public void lockMic(String seat) {
        // The seat is sent as a string, exactly as given.
        send("lockMic", "seat", seat);
    }

    public void unlockMic(String seat) {
        send("unlockMic", "seat", seat);
    }

    public void upHostMic() {
        send("upHostMic", "usernumber", userNumber);
    }

    public void openUserCamera(String type) {
        send("openUserCamera", "type", type);
    }

    public void closeUserCamera(String type) {
        send("closeUserCamera", "type", type);
    }

    public void setMainUser(String userid, String index) {
        send("setMainUser", "userid", userid, "index", index);
    }

    public void setMainMic(String userid, String index) {
        send("setMainMic", "userid", userid, "index", index);
    }

    public void updateMicIndex(String usernumber, String index) {
        send("updateMicIndex", "usernumber", usernumber, "index", index);
    }

    public void stopMicVoice(String usernumber, int index) {
        // Here index is sent as a JSON number, while updateMicIndex sends it as a string.
        send("stopMicVoice", "usernumber", usernumber, "index", index);
    }

    public void startSpeaking(String usernumber, int index) {
        send("startSpeaking", "usernumber", usernumber, "index", index);
    }

    public void stopSpeaking(String usernumber, int index) {
        send("stopSpeaking", "usernumber", usernumber, "index", index);
    }

    /**
     * PK 邀请：to 为对手主播号（空为任一在播主播），time 为 PK 秒数；房间服务器转给对手主播（onPKApply）
     */
    public void sendFriendPk(String roomnumber, String to, String time) {
        send("sendFriendPk", "roomnumber", roomnumber, "to", to, "time", time);
    }

    public void sendPkInvite(String roomnumber, String to, String time, String myCard, String oppCard) {
        // mycard and oppcard are passed through as given. Incoming invites of this kind also reach
        // onPKApply.
        send("sendPkInvite", "roomnumber", roomnumber, "to", to, "time", time, "mycard", myCard, "oppcard", oppCard);
    }

    public void sendSecondaryPkInvite(String roomnumber, String to, String time, String myCard, String oppCard) {
        send("sendSecondaryPkInvite", "roomnumber", roomnumber, "to", to, "time", time, "mycard", myCard, "oppcard", oppCard);
    }

    public void sendPkAction(String roomnumber, String msgId, String action) {
        send("sendPkAction", "roomnumber", roomnumber, "msg_id", msgId, "action", action);
    }

    /**
     * 接受 from 房间的 PK 邀请：房间服务器向两个房间发 pkStart，送礼计入 PK 值，到时发 pkEnd，惩罚时间后 pkOver
     */
    public void replyPkApply(String from, String anchorNumber, String time) {
        send("replyPkApply", "from", from, "roomnumber", anchorNumber, "time", time);
    }

    public void exitTeamPk(String usernumber) {
        // Receiving screens handle this command through onTeamPkEnded and read no fields from it.
        send("exitTeamPk", "usernumber", usernumber);
    }
}
