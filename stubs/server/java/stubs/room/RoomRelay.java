package stubs.room;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the room server that RoomService connects to (ApiConfig.ROOM_SERVER_VIDEO/AUDIO,
 * "host:port"). One JSON object per line. A client first sends {"cmd":"join","roomnumber",
 * "userid","usernumber","nickname",...}; every member of that room, the joiner too, then gets
 * {"cmd":"welcome","userinfo":{userid,usernumber,nickname,viplevel,richlevel,totalcost}} (levels "0"
 * when the join gave none). {"cmd":"leave"} or a closed socket
 * sends {"cmd":"bye","userid","usernumber"} to the others. Any other line is passed unchanged to
 * the other members of the sender's room; a (paid) {"cmd":"sendGift"} goes to every member, the sender
 * too, as the sender's gift line and balance come back with it. Red packets are kept here: {"cmd":"sendRedPack","count",...}
 * gets a "packetid" and goes to every member, the sender too; its count is shared out evenly over the
 * members present then, but the sender. {"cmd":"openRedPack","packetid"} answers every member with
 * {"cmd":"HBQ","sid","userid","username","get"}: the grabber's share, "0" once all shares are gone or
 * when the grabber already had one. Start: new RoomRelay().start(0) returns "127.0.0.1:port";
 * from a shell: java stubs.room.RoomRelay [port] (default 8091).
 */
public class RoomRelay {

    private static final List<RoomRelay> RUNNING = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Map<String, List<Member>> rooms = new HashMap<>();
    private final Map<String, RedPack> redPacks = new HashMap<>();
    private int packetCount;

    private static class RedPack {
        long left;
        int shares;
        final List<String> grabbed = new ArrayList<>();
    }
    private ServerSocket server;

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
                    for (Member m : members(member)) {
                        m.send(line);
                    }
                } else {
                    for (Member other : others(member)) {
                        other.send(line);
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
    }

    private void leave(Member member) {
        if (member.room == null) {
            return;
        }
        List<Member> others = others(member);
        synchronized (rooms) {
            rooms.get(member.room).remove(member);
        }
        member.room = null;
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
        pack.shares = Math.max(1, others(member).size());
        String id;
        synchronized (redPacks) {
            id = String.valueOf(++packetCount);
            redPacks.put(id, pack);
        }
        json.addProperty("packetid", id);
        json.addProperty("num", String.valueOf(pack.shares));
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
        for (Member m : members(member)) {
            m.send(result.toString());
        }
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
