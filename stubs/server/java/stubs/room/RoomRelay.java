package stubs.room;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the room server that RoomService connects to (ApiConfig.ROOM_SERVER_VIDEO/AUDIO,
 * "host:port"). One JSON object per line. A client first sends {"cmd":"join","roomnumber",
 * "userid","usernumber","nickname",...}; every member of that room, the joiner too, then gets
 * {"cmd":"welcome","userinfo":{userid,usernumber,nickname,viplevel,richlevel,totalcost,guard}} (levels "0"
 * when the join gave none; guard "1" when the joiner guards the room's anchor on the API stand-in), then the room's last notice ("updateRoomIntro") and, while its anchor is in, the show's
 * pay state ("notifyShowReady") as they were sent. {"cmd":"leave"} or a closed socket
 * sends {"cmd":"bye","userid","usernumber"} to the others. Any other line is passed unchanged to
 * the other members of the sender's room; a public line {"cmd":"sendPublicMsg"} (the course player's chat, which shows the sender's
 * line as the room sends it back) and a (paid) {"cmd":"sendGift"} go to every member, the sender
 * too, as the sender's gift line and balance come back with it, with the receiver's points on the API stand-in ("topoint"); setAdmin/sendAdminUser/sendBlackUser go to every member, the
 * sender too, as the room's confirmation of the change; {"cmd":"updateFavState","roomnumber"} makes the sender follow that room's anchor on the API stand-in. Red packets are kept here: {"cmd":"sendRedPack","count",...}
 * gets a "packetid" and goes to every member, the sender too; its count is shared out evenly over the
 * members present then, but the sender, and leaves the sender's balance on the API stand-in ("fromyue" the
 * balance after); one the sender's balance can't pay is refused: the sender alone gets {"cmd":"alert","content":"balance too low"}. {"cmd":"openRedPack","packetid"} answers every member with
 * {"cmd":"HBQ","sid","userid","username","get","yue"}: the grabber's share, "0" once all shares are gone or
 * when the grabber already had one, added to his balance ("yue" after). Mic seats are kept here too (SEATS per room, seat 0 the
 * host's): applyMic/requestMic/sendMicApply put the sender on the wait list (sendMicApplyCancel takes
 * it off); sendUpMic ("userid") and sendMicUp (the sender, who accepted an invite) seat a member on
 * the first free unlocked guest seat, upHostMic on the host's seat (passed on with the member's
 * "userid" and "usernumber"); sendDownMic/removeUserMic/kickMicUser/sendKickMic ("userid") and
 * sendMicDown (the sender, who gets it back too) free the seat; lockMic/unlockMic ("seat") and closeUserMic/openUserMic
 * ("userid") set the seat's status ("1" locked, "4" mic closed). After each such command, passed on
 * as any other, every member gets {"cmd":"micStatus","users","status","waitusers"}, as a joiner
 * does. PK between two rooms: {"cmd":"sendPkInvite"/"sendSecondaryPkInvite"/
 * "sendFriendPk","to","time"} goes, with "from" (the sender's room), to the anchor (the member whose
 * usernumber is the room number) of room "to", or of any other room with its anchor in when "to" is
 * empty; {"cmd":"replyPkApply","from","time"} from that anchor starts the PK: both rooms get "pkStart"
 * (from, to, their anchors' nicknames and user ids, time), each "sendGift" in either room adds its
 * giftcount to that side and sends both rooms "pkValue" (from/to values, usersfrom/usersto: each
 * side's top giver), after "time" seconds "pkEnd" (values, winner, "" on a draw, and the same time
 * as punishment) and after that "pkOver". {"cmd":"muteUser","userid"} mutes that member of the room, or lets him
 * speak again: a muted member's chat lines (sendChat, sendPublicMsg, sendEmoji, sendBarrage, sendFlyScreen, sendHorn)
 * go to no one, he alone gets {"cmd":"alert","content":"you are muted in this room"}. Start: new RoomRelay().start(0) returns "127.0.0.1:port";
 * from a shell: java stubs.room.RoomRelay [port] (default 8091).
 */
public class RoomRelay {

    private static final List<RoomRelay> RUNNING = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Map<String, List<Member>> rooms = new HashMap<>();
    private final Map<String, RedPack> redPacks = new HashMap<>();
    /** Per room: its last notice (updateRoomIntro) and its show's pay state (notifyShowReady), given to later joiners. */
    private final Map<String, Map<String, String>> kept = new HashMap<>();
    private int packetCount;
    /** Per room: the members muted there (muteUser toggles one), whose chat lines the room passes to no one. */
    private final Map<String, java.util.Set<String>> muted = new HashMap<>();
    private static final java.util.Set<String> CHAT = java.util.Set.of("sendChat", "sendPublicMsg", "sendEmoji", "sendBarrage", "sendFlyScreen", "sendHorn");

    private static class RedPack {
        long left;
        int shares;
        final List<String> grabbed = new ArrayList<>();
    }
    private ServerSocket server;
    static final int SEATS = 9;
    private final Map<String, Seats> seats = new HashMap<>();

    private static class Seats {
        final Member[] users = new Member[SEATS];
        final String[] status = new String[SEATS];
        final List<Member> waiting = new ArrayList<>();

        Seats() {
            Arrays.fill(status, "");
        }
    }

    private final Map<String, Pk> pks = new HashMap<>();
    private final java.util.Timer timer = new java.util.Timer("room-relay-pk", true);

    private static class Pk {
        final String from;
        final String to;
        final Map<String, Long> values = new HashMap<>();
        final Map<String, Map<String, Long>> givers = new HashMap<>();

        Pk(String from, String to) {
            this.from = from;
            this.to = to;
        }
    }

    private static class Member {
        final Writer writer;
        String room;
        String userid;
        String usernumber;
        String nickname;

        Member(Socket socket) throws IOException {
            writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        void send(String line) {
            try {
                synchronized (writer) {
                    writer.write(line);
                    writer.write('\n');
                    writer.flush();
                }
            } catch (IOException e) {
            }
        }
    }

    public String start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket), "room-relay-client").start();
                } catch (IOException e) {
                }
            }
        }, "room-relay");
        t.setDaemon(true);
        t.start();
        RUNNING.add(this);
        return "127.0.0.1:" + server.getLocalPort();
    }

    public void stop() throws IOException {
        RUNNING.remove(this);
        timer.cancel();
        server.close();
    }

    private void serve(Socket socket) {
        Member member = null;
        try {
            member = new Member(socket);
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                JsonObject json = JsonParser.parseString(line).getAsJsonObject();
                String cmd = json.has("cmd") ? json.get("cmd").getAsString() : "";
                if (cmd.equals("join")) {
                    leave(member);
                    join(member, json);
                } else if (cmd.equals("leave")) {
                    leave(member);
                } else if (cmd.equals("sendRedPack")) {
                    sendRedPack(member, json);
                } else if (cmd.equals("openRedPack")) {
                    openRedPack(member, json);
                } else if (cmd.equals("sendGift")) {
                    // the receiver's points after the (paid) gift, as the API stand-in holds them ("topoint")
                    json.addProperty("topoint", stubs.api.ApiServer.userField(json.has("toid") ? json.get("toid").getAsString() : null, "total_ticket"));
                    line = json.toString();
                    for (Member m : members(member)) {
                        m.send(line);
                    }
                    pkGift(member, json);
                } else if (cmd.equals("setAdmin") || cmd.equals("sendAdminUser") || cmd.equals("sendBlackUser")) {
                    // the room confirms a change of its admins or black list to the sender too
                    for (Member m : members(member)) {
                        m.send(line);
                    }
                } else if (cmd.equals("sendPkInvite") || cmd.equals("sendSecondaryPkInvite") || cmd.equals("sendFriendPk")) {
                    pkInvite(member, json);
                } else if (cmd.equals("replyPkApply")) {
                    startPk(member, json);
                } else if (CHAT.contains(cmd) && isMuted(member)) {
                    JsonObject alert = new JsonObject();
                    alert.addProperty("cmd", "alert");
                    alert.addProperty("content", "you are muted in this room");
                    member.send(alert.toString());
                } else {
                    if (cmd.equals("muteUser")) {
                        synchronized (muted) {
                            java.util.Set<String> room = muted.computeIfAbsent(member.room, k -> new java.util.HashSet<>());
                            if (!room.remove(string(json, "userid"))) {
                                room.add(string(json, "userid"));
                            }
                        }
                    }
                    if (cmd.equals("updateFavState")) {
                        // a viewer's follow of the room's anchor (the room's follow button) is kept with the API stand-in
                        stubs.api.ApiServer.follow(member.userid, string(json, "roomnumber"));
                    }
                    if (cmd.equals("updateRoomIntro") || cmd.equals("notifyShowReady")) {
                        synchronized (kept) {
                            kept.computeIfAbsent(member.room, k -> new HashMap<>()).put(cmd, line);
                        }
                    }
                    boolean seat = seat(member, cmd, json);
                    // one who leaves his seat gets the room's mic-down too, and the sender of a public line (the course player's chat) his line
                    for (Member other : cmd.equals("sendMicDown") || cmd.equals("sendPublicMsg") ? members(member) : others(member)) {
                        other.send(seat ? json.toString() : line);
                    }
                    if (seat) {
                        micStatus(member.room, null);
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (member != null) {
                leave(member);
            }
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    private boolean isMuted(Member member) {
        synchronized (muted) {
            return muted.getOrDefault(member.room, java.util.Set.of()).contains(member.userid);
        }
    }

    private void join(Member member, JsonObject json) {
        member.room = string(json, "roomnumber");
        member.userid = string(json, "userid");
        member.usernumber = string(json, "usernumber");
        member.nickname = string(json, "nickname");
        JsonObject user = new JsonObject();
        user.addProperty("userid", member.userid);
        user.addProperty("usernumber", member.usernumber);
        user.addProperty("nickname", string(json, "nickname"));
        for (String level : new String[]{"viplevel", "richlevel", "totalcost"}) {
            user.addProperty(level, json.has(level) ? string(json, level) : "0");
        }
        user.addProperty("guard", stubs.api.ApiServer.guards(member.userid, member.room) ? "1" : "0");
        JsonObject welcome = new JsonObject();
        welcome.addProperty("cmd", "welcome");
        welcome.add("userinfo", user);
        List<Member> members;
        synchronized (rooms) {
            rooms.computeIfAbsent(member.room, k -> new ArrayList<>()).add(member);
            members = new ArrayList<>(rooms.get(member.room));
        }
        for (Member m : members) {
            m.send(welcome.toString());
        }
        micStatus(member.room, member);
        List<String> lines;
        synchronized (kept) {
            Map<String, String> room = kept.computeIfAbsent(member.room, k -> new HashMap<>());
            if (member.room.equals(member.usernumber)) {
                // the anchor comes in: a new show, which tells its pay state anew
                room.remove("notifyShowReady");
            }
            lines = new ArrayList<>(room.values());
        }
        for (String line : lines) {
            member.send(line);
        }
    }

    private void leave(Member member) {
        if (member.room == null) {
            return;
        }
        List<Member> others = others(member);
        synchronized (rooms) {
            rooms.get(member.room).remove(member);
        }
        boolean seated = seat(member, "sendMicDown", new JsonObject());
        String room = member.room;
        member.room = null;
        if (room.equals(member.usernumber)) {
            // the anchor left: the show and its pay state are over
            synchronized (kept) {
                kept.getOrDefault(room, new HashMap<>()).remove("notifyShowReady");
            }
        }
        if (seated) {
            micStatus(room, null);
        }
        JsonObject bye = new JsonObject();
        bye.addProperty("cmd", "bye");
        bye.addProperty("userid", member.userid);
        bye.addProperty("usernumber", member.usernumber);
        for (Member m : others) {
            m.send(bye.toString());
        }
    }

    private void sendRedPack(Member member, JsonObject json) {
        RedPack pack = new RedPack();
        pack.left = Long.parseLong(string(json, "count"));
        String fromyue = stubs.api.ApiServer.addBalance(member.userid, -pack.left);
        if (fromyue == null) {
            // as a gift the balance can't pay: refused, and the sender is told
            JsonObject alert = new JsonObject();
            alert.addProperty("cmd", "alert");
            alert.addProperty("content", "balance too low");
            member.send(alert.toString());
            return;
        }
        pack.shares = Math.max(1, others(member).size());
        String id;
        synchronized (redPacks) {
            id = String.valueOf(++packetCount);
            redPacks.put(id, pack);
        }
        json.addProperty("packetid", id);
        json.addProperty("num", String.valueOf(pack.shares));
        json.addProperty("fromyue", fromyue);
        for (Member m : members(member)) {
            m.send(json.toString());
        }
    }

    private void openRedPack(Member member, JsonObject json) {
        String id = string(json, "packetid");
        long get = 0;
        synchronized (redPacks) {
            RedPack pack = redPacks.get(id);
            if (pack != null && pack.shares > 0 && !pack.grabbed.contains(member.userid)) {
                get = pack.left / pack.shares;
                pack.left -= get;
                pack.shares--;
                pack.grabbed.add(member.userid);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("cmd", "HBQ");
        result.addProperty("sid", id);
        result.addProperty("userid", member.userid);
        result.addProperty("username", member.nickname);
        result.addProperty("get", String.valueOf(get));
        result.addProperty("yue", stubs.api.ApiServer.addBalance(member.userid, get));
        for (Member m : members(member)) {
            m.send(result.toString());
        }
    }

    /** Applies a seat command of member's room; true when it was one. */
    private boolean seat(Member member, String cmd, JsonObject json) {
        Seats room;
        synchronized (seats) {
            room = seats.computeIfAbsent(member.room, k -> new Seats());
        }
        String userid = string(json, "userid");
        // the member named by "userid" (none when he is not in the room), else the sender
        Member target = userid == null ? member : null;
        for (Member m : members(member)) {
            if (m.userid != null && m.userid.equals(userid)) {
                target = m;
            }
        }
        synchronized (room) {
            int at = target == null ? -1 : Arrays.asList(room.users).indexOf(target);
            switch (cmd) {
                case "applyMic":
                case "requestMic":
                case "sendMicApply":
                    if (at < 0 && !room.waiting.contains(member)) {
                        room.waiting.add(member);
                    }
                    return true;
                case "sendMicApplyCancel":
                    return room.waiting.remove(member);
                case "sendUpMic":
                case "sendMicUp":
                case "upHostMic":
                    int free = -1;
                    if (cmd.equals("upHostMic")) {
                        free = room.users[0] == null ? 0 : -1;
                    } else {
                        for (int i = SEATS - 1; i > 0; i--) {
                            if (room.users[i] == null && !"1".equals(room.status[i])) {
                                free = i;
                            }
                        }
                    }
                    if (target != null && at < 0 && free >= 0) {
                        room.users[free] = target;
                        room.waiting.remove(target);
                        json.addProperty("userid", target.userid);
                        json.addProperty("usernumber", target.usernumber);
                    }
                    return true;
                case "sendDownMic":
                case "removeUserMic":
                case "kickMicUser":
                case "sendKickMic":
                case "sendMicDown":
                    room.waiting.remove(target);
                    if (at >= 0) {
                        room.users[at] = null;
                        room.status[at] = "";
                    }
                    return true;
                case "closeUserMic":
                case "openUserMic":
                    if (at >= 0) {
                        room.status[at] = cmd.equals("closeUserMic") ? "4" : "";
                    }
                    return true;
                case "lockMic":
                case "unlockMic":
                    room.status[Integer.parseInt(string(json, "seat"))] = cmd.equals("lockMic") ? "1" : "";
                    return true;
                default:
                    return false;
            }
        }
    }

    /** The seats of room roomnumber to its members, or to the one given. */
    private void micStatus(String roomnumber, Member to) {
        Seats room;
        synchronized (seats) {
            room = seats.computeIfAbsent(roomnumber, k -> new Seats());
        }
        JsonObject status = new JsonObject();
        status.addProperty("cmd", "micStatus");
        JsonArray users = new JsonArray();
        JsonArray labels = new JsonArray();
        JsonArray waiting = new JsonArray();
        synchronized (room) {
            for (int i = 0; i < SEATS; i++) {
                users.add(user(room.users[i]));
                labels.add(room.status[i]);
            }
            for (Member m : room.waiting) {
                waiting.add(user(m));
            }
        }
        status.add("users", users);
        status.add("status", labels);
        status.add("waitusers", waiting);
        List<Member> members;
        synchronized (rooms) {
            members = new ArrayList<>(rooms.getOrDefault(roomnumber, new ArrayList<>()));
        }
        for (Member m : members) {
            if (to == null || to == m) {
                m.send(status.toString());
            }
        }
    }

    /** The member whose usernumber is the number of the room it is in: that room's anchor. */
    private Member anchor(String room) {
        synchronized (rooms) {
            for (Member m : rooms.getOrDefault(room, new ArrayList<>())) {
                if (room.equals(m.usernumber)) {
                    return m;
                }
            }
        }
        return null;
    }

    private void pkInvite(Member member, JsonObject json) {
        String to = string(json, "to");
        List<String> names;
        synchronized (rooms) {
            names = new ArrayList<>(rooms.keySet());
        }
        for (String room : names) {
            Member anchor = anchor(room);
            if (anchor != null && !room.equals(member.room) && (to == null || to.isEmpty() || to.equals(room))) {
                json.addProperty("from", member.room);
                anchor.send(json.toString());
                return;
            }
        }
    }

    private static JsonElement user(Member member) {
        if (member == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject user = new JsonObject();
        user.addProperty("userid", member.userid);
        user.addProperty("usernumber", member.usernumber);
        user.addProperty("nickname", member.nickname);
        return user;
    }

    private JsonObject pkCommand(String cmd, Pk pk) {
        JsonObject json = new JsonObject();
        json.addProperty("cmd", cmd);
        json.addProperty("from", pk.from);
        json.addProperty("to", pk.to);
        return json;
    }

    private void sendPk(Pk pk, JsonObject json) {
        for (String room : new String[]{pk.from, pk.to}) {
            List<Member> list;
            synchronized (rooms) {
                list = new ArrayList<>(rooms.getOrDefault(room, new ArrayList<>()));
            }
            for (Member m : list) {
                m.send(json.toString());
            }
        }
    }

    private void startPk(Member member, JsonObject json) {
        Pk pk = new Pk(string(json, "from"), member.room);
        long time = Long.parseLong(string(json, "time"));
        JsonObject start = pkCommand("pkStart", pk);
        for (String side : new String[]{"from", "to"}) {
            Member anchor = anchor(side.equals("from") ? pk.from : pk.to);
            start.addProperty(side + "_nickname", anchor == null ? "" : anchor.nickname);
            start.addProperty(side + "_userid", anchor == null ? "" : anchor.userid);
        }
        start.addProperty("time", time);
        synchronized (pks) {
            pks.put(pk.from, pk);
            pks.put(pk.to, pk);
        }
        sendPk(pk, start);
        timer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                endPk(pk, time);
            }
        }, time * 1000L);
    }

    private void pkGift(Member member, JsonObject json) {
        Pk pk;
        synchronized (pks) {
            pk = pks.get(member.room);
        }
        if (pk == null) {
            return;
        }
        String count = string(json, "giftcount");
        synchronized (pk) {
            pk.values.merge(member.room, count == null ? 1L : Long.parseLong(count), Long::sum);
            pk.givers.computeIfAbsent(member.room, k -> new HashMap<>()).merge(member.nickname, count == null ? 1L : Long.parseLong(count), Long::sum);
        }
        sendPk(pk, pkValues(pk, "pkValue"));
    }

    private JsonObject pkValues(Pk pk, String cmd) {
        JsonObject json = pkCommand(cmd, pk);
        synchronized (pk) {
            for (String side : new String[]{"from", "to"}) {
                String room = side.equals("from") ? pk.from : pk.to;
                json.addProperty(cmd.equals("pkValue") ? side : side + "value", String.valueOf(pk.values.getOrDefault(room, 0L)));
                String top = "";
                long most = 0;
                for (Map.Entry<String, Long> e : pk.givers.getOrDefault(room, new HashMap<>()).entrySet()) {
                    if (e.getValue() > most) {
                        most = e.getValue();
                        top = e.getKey();
                    }
                }
                json.addProperty("users" + side, top);
            }
        }
        return json;
    }

    private void endPk(Pk pk, long time) {
        synchronized (pks) {
            pks.remove(pk.from);
            pks.remove(pk.to);
        }
        JsonObject end = pkValues(pk, "pkEnd");
        long from = pk.values.getOrDefault(pk.from, 0L);
        long to = pk.values.getOrDefault(pk.to, 0L);
        end.addProperty("winner", from > to ? pk.from : to > from ? pk.to : "");
        end.addProperty("time", String.valueOf(time));
        sendPk(pk, end);
        timer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                sendPk(pk, pkCommand("pkOver", pk));
            }
        }, time * 1000L);
    }

    private List<Member> members(Member member) {
        synchronized (rooms) {
            return new ArrayList<>(rooms.getOrDefault(member.room, new ArrayList<>()));
        }
    }

    private List<Member> others(Member member) {
        synchronized (rooms) {
            List<Member> list = new ArrayList<>(rooms.getOrDefault(member.room, new ArrayList<>()));
            list.remove(member);
            return list;
        }
    }

    /**
     * The user ids now in room roomnumber, on the relays running in this process (for the API stand-in).
     */
    public static List<String> userIds(String roomnumber) {
        List<String> ids = new ArrayList<>();
        for (RoomRelay relay : RUNNING) {
            synchronized (relay.rooms) {
                for (Member m : relay.rooms.getOrDefault(roomnumber, new ArrayList<>())) {
                    if (!ids.contains(m.userid)) {
                        ids.add(m.userid);
                    }
                }
            }
        }
        return ids;
    }

    private static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    public static void main(String[] args) throws Exception {
        System.out.println(new RoomRelay().start(args.length > 0 ? Integer.parseInt(args[0]) : 8091));
        Thread.currentThread().join();
    }
}
