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
 * {"cmd":"welcome","userinfo":{userid,usernumber,nickname}}. {"cmd":"leave"} or a closed socket
 * sends {"cmd":"bye","userid","usernumber"} to the others. Any other line is passed unchanged to
 * the other members of the sender's room. Start: new RoomRelay().start(0) returns "127.0.0.1:port";
 * from a shell: java stubs.room.RoomRelay [port] (default 8091).
 */
public class RoomRelay {

    private final Map<String, List<Member>> rooms = new HashMap<>();
    private ServerSocket server;

    private static class Member {
        final Writer writer;
        String room;
        String userid;
        String usernumber;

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
        return "127.0.0.1:" + server.getLocalPort();
    }

    public void stop() throws IOException {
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
        JsonObject user = new JsonObject();
        user.addProperty("userid", member.userid);
        user.addProperty("usernumber", member.usernumber);
        user.addProperty("nickname", string(json, "nickname"));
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

    private List<Member> others(Member member) {
        synchronized (rooms) {
            List<Member> list = new ArrayList<>(rooms.getOrDefault(member.room, new ArrayList<>()));
            list.remove(member);
            return list;
        }
    }

    private static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    public static void main(String[] args) throws Exception {
        System.out.println(new RoomRelay().start(args.length > 0 ? Integer.parseInt(args[0]) : 8091));
        Thread.currentThread().join();
    }
}
