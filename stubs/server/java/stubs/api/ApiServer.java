/*
 * Stand-in for the app's HTTP API server (ApiConfig.baseUrl: v5/*), which can't be had here.
 * A small in-memory server on loopback (JDK com.sun.net.httpserver): what the app posts is stored and
 * what it lists is read back from what was stored, per user (token). It starts empty or from a JSON
 * seed file, answers plain JSON {"api_code","api_msg","data"}, and serves uploaded files back by URL.
 * Area endpoints are added to ROUTES by the same pattern as the user endpoints below.
 */
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ApiServer {

    /** A request as the handlers see it: its path, its parameters (query and form) and its user. */
    public static class Request {
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public JsonObject user;
        /** The reply's api_msg, which some screens show after a success. */
        public String msg = "";
    }

    interface Handler {
        JsonElement handle(ApiServer server, Request request) throws ApiError;
    }

    static class ApiError extends Exception {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final Map<String, Handler> ROUTES = new LinkedHashMap<>();
    private static final Map<String, String> FORM_IDS = new HashMap<>();
    /** Paths whose answer carries the data object's members at its top level instead (an api_msg there is the message). */
    private static final java.util.Set<String> FLAT = new java.util.HashSet<>();
    /** iumobile/apis/index.php answers by its "action" parameter. */
    private static final Map<String, Handler> ACTIONS = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    final Map<String, String> scans = new ConcurrentHashMap<>();
    final Map<String, java.util.Set<String>> follows = new ConcurrentHashMap<>();
    final Map<String, java.util.Set<String>> blacklists = new ConcurrentHashMap<>();
    final Map<String, java.util.Set<String>> clanMembers = new ConcurrentHashMap<>();
    final Map<String, java.util.List<JsonObject>> evaluations = new ConcurrentHashMap<>();
    final Map<String, java.util.Set<String>> courseZans = new ConcurrentHashMap<>();
    final Map<String, java.util.Set<String>> boughtCourses = new ConcurrentHashMap<>();
    final Map<String, java.util.Set<String>> learnedLessons = new ConcurrentHashMap<>();
    final Map<String, java.util.Set<String>> joinedQuanzi = new ConcurrentHashMap<>();
    final java.util.List<JsonObject> posts = new java.util.concurrent.CopyOnWriteArrayList<>();
    final Map<String, java.util.Set<String>> postLikes = new ConcurrentHashMap<>();
    final Map<String, java.util.Set<String>> postCollects = new ConcurrentHashMap<>();
    final Map<String, java.util.Set<String>> postBuys = new ConcurrentHashMap<>();
    /** The users who opened each post's detail (its view count). */
    final Map<String, java.util.Set<String>> postViews = new ConcurrentHashMap<>();
    final Map<String, java.util.Set<String>> themeSubs = new ConcurrentHashMap<>();
    final Map<String, java.util.Set<String>> workCollects = new ConcurrentHashMap<>();
    final Map<String, java.util.Set<String>> actApplies = new ConcurrentHashMap<>();
    final Map<String, java.util.List<JsonObject>> published = new ConcurrentHashMap<>();
    final Map<String, JsonObject> rooms = new ConcurrentHashMap<>();
    /** The last show id given (a start_show begins a new show). */
    final java.util.concurrent.atomic.AtomicInteger shows = new java.util.concurrent.atomic.AtomicInteger();
    final java.util.List<JsonObject> giftSends = new java.util.concurrent.CopyOnWriteArrayList<>();
    final java.util.List<JsonObject> guards = new java.util.concurrent.CopyOnWriteArrayList<>();
    final JsonObject seed;
    private HttpServer http;

    public ApiServer(JsonObject seed) {
        this.seed = seed == null ? new JsonObject() : seed;
        if (this.seed.has("guards")) {
            this.seed.getAsJsonArray("guards").forEach(e -> guards.add(e.getAsJsonObject().deepCopy()));
        }
        if (this.seed.has("users")) {
            for (JsonElement e : this.seed.getAsJsonArray("users")) {
                JsonObject user = e.getAsJsonObject();
                users.put(user.get("id").getAsString(), user);
                if (user.has("token")) {
                    tokens.put(user.get("token").getAsString(), user.get("id").getAsString());
                }
            }
        }
        // seed "files" ({path: base64}): pictures the file server holds from the start (an advert's banner)
        if (this.seed.has("files")) {
            this.seed.getAsJsonObject("files").entrySet().forEach(f -> uploads.put(f.getKey(), java.util.Base64.getDecoder().decode(f.getValue().getAsString())));
        }
        // The shows live at start: each seed live's fields go on its anchor's room.
        for (JsonElement e : this.seed.has("lives") ? this.seed.getAsJsonArray("lives") : new JsonArray()) {
            JsonObject live = e.getAsJsonObject().deepCopy();
            JsonObject room = rooms.computeIfAbsent(users.get(field(live.remove("anchor").getAsJsonObject(), "id")).get("haoma").getAsString(), this::newRoom);
            live.entrySet().forEach(f -> room.add(f.getKey(), f.getValue()));
            shows.accumulateAndGet(Integer.parseInt(field(live, "showid")), Math::max);
        }
        // seed "activities": auditions as v5/activity/create stores them, each with "applies", the users who applied
        for (JsonElement e : this.seed.has("activities") ? this.seed.getAsJsonArray("activities") : new JsonArray()) {
            JsonObject act = e.getAsJsonObject().deepCopy();
            act.remove("applies").getAsJsonArray().forEach(id -> setOf(actApplies, field(act, "id")).add(id.getAsString()));
            published.computeIfAbsent("v5/activity/create", k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(act);
        }
    }

    /** Starts on 127.0.0.1 at the given port (0: any free one); returns the base URL, ending in "/". */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        RUNNING.add(this);
        return baseUrl();
    }

    /** The servers started in this JVM: the room relay moves a red packet's coins on them. */
    static final java.util.List<ApiServer> RUNNING = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** A field of the user as stored ("" for no such user or field): the room relay tells a gift's receiver's points by it. */
    public static String userField(String userid, String key) {
        for (ApiServer s : RUNNING) {
            JsonObject user = userid == null ? null : s.users.get(userid);
            if (user != null) {
                synchronized (user) {
                    return field(user, key);
                }
            }
        }
        return "";
    }

    /** Whether the user holds a guard of the anchor of room roomnumber: the room relay's welcome tells the room. */
    public static boolean guards(String userid, String roomnumber) {
        for (ApiServer s : RUNNING) {
            JsonObject anchor = s.findUser("haoma", roomnumber);
            if (anchor != null && s.guards.stream().anyMatch(g -> field(g, "from").equals(userid) && field(g, "to").equals(field(anchor, "id")))) {
                return true;
            }
        }
        return false;
    }

    /** The user now follows the anchor of room roomnumber (told by the room relay, as its follow button tells the room). */
    public static void follow(String userid, String roomnumber) {
        for (ApiServer s : RUNNING) {
            JsonObject anchor = s.findUser("haoma", roomnumber);
            if (anchor != null && s.users.containsKey(userid)) {
                s.followsOf(userid).add(field(anchor, "id"));
            }
        }
    }

    /** Adds amount (taken when negative) to the user's balance; answers the balance after ("" for no such user, null when it can't pay the take). */
    public static String addBalance(String userid, long amount) {
        String after = "";
        for (ApiServer s : RUNNING) {
            JsonObject user = userid == null ? null : s.users.get(userid);
            if (user != null) {
                synchronized (user) {
                    long balance = user.has("balance") ? user.get("balance").getAsLong() : 0;
                    if (amount < 0 && balance + amount < 0) {
                        return null;
                    }
                    user.addProperty("balance", String.valueOf(balance + amount));
                    after = user.get("balance").getAsString();
                }
            }
        }
        return after;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        RUNNING.remove(this);
        http.stop(0);
    }

    /** The last code "sent by SMS" to a mobile, as the phone would show it. */
    public String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** The kind ("device", "fcm") a push token was registered as, as the push service would know it. */
    public String pushToken(String token) {
        return pushTokens.get(token);
    }

    /** The last step a PC-login QR code reached: "1" scanned, "2" login confirmed on the phone. */
    public String scanState(String code) {
        return scans.get(code);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("files/") || path.startsWith("avatar/")) {
                byte[] data = uploads.get(path.startsWith("files/") ? path.substring(6) : path);
                send(exchange, data == null ? 404 : 200, data == null ? new byte[0] : data, "application/octet-stream");
                return;
            }
            Request request = parse(exchange, path);
            // the session token as HttpUtil sends it, in the query: a form field named "token" doesn't replace it
            Map<String, String> query = new HashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), query);
            String token = query.containsKey("token") ? query.get("token") : exchange.getRequestHeaders().getFirst("token");
            if (token == null) {
                token = request.params.get("token");
            }
            if (token != null && tokens.containsKey(token)) {
                request.user = users.get(tokens.get(token));
            }
            // The terms and help pages: plain HTML from the seed's "pages" ({"<path>": {title, text}}).
            String page = path.endsWith("help_page.php") ? path + "?id=" + request.params.get("id") : path;
            if (seed.has("pages") && seed.getAsJsonObject("pages").has(page)) {
                JsonObject content = seed.getAsJsonObject("pages").getAsJsonObject(page);
                String title = content.get("title").getAsString();
                String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                        + "</h3><p>" + content.get("text").getAsString().replace("\n", "</p><p>") + "</p></body></html>";
                send(exchange, 200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                return;
            }
            JsonObject reply = new JsonObject();
            try {
                Handler handler = route(path);
                if (handler == null) {
                    throw new ApiError("404", "no such endpoint: " + path);
                }
                JsonElement data = handler.handle(this, request);
                reply.addProperty("api_code", "200");
                reply.addProperty("api_msg", request.msg);
                if (data != null) {
                    if (!FLAT.contains(path)) {
                        reply.add("data", data);
                    }
                    if (path.startsWith("upload") && data.isJsonObject() && data.getAsJsonObject().has("url")) {
                        reply.add("url", data.getAsJsonObject().get("url"));
                    }
                    if (path.equals("v5/post/list") && request.user != null) {
                        reply.addProperty("has_subcribe", setOf(themeSubs, request.user.get("id").getAsString())
                                .contains(request.params.getOrDefault("tag", "")) ? "1" : "0");
                    }
                    if (path.equals("v5/post/detail") || path.equals("v5/onetoone/status")) {
                        data.getAsJsonObject().entrySet().forEach(e -> reply.add(e.getKey(), e.getValue()));
                    }
                    if (path.equals("v5/webrtc/do") || "get_room_info".equals(request.params.get("action")) || FLAT.contains(path)) {
                        data.getAsJsonObject().entrySet().forEach(e -> reply.add(e.getKey(), e.getValue()));
                    }
                }
            } catch (ApiError e) {
                reply.addProperty("api_code", e.code);
                reply.addProperty("api_msg", e.getMessage());
            }
            send(exchange, 200, new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    /** Exact path first, then the longest registered prefix ending in "/" (e.g. v5/users/detail/). */
    private static Handler route(String path) {
        Handler handler = ROUTES.get(path);
        if (handler != null) {
            return handler;
        }
        String best = null;
        for (String key : ROUTES.keySet()) {
            if (key.endsWith("/") && path.startsWith(key) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : ROUTES.get(best);
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private static Request parse(HttpExchange exchange, String path) throws IOException {
        Request request = new Request();
        request.path = path;
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        } else if (body.length > 0) {
            parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    private static void parseQuery(String query, Map<String, String> out) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (headers.contains("filename=")) {
                request.files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                request.params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static JsonObject requireUser(Request request) throws ApiError {
        if (request.user == null) {
            throw new ApiError("505", "please log in again");
        }
        return request.user;
    }

    static String require(Request request, String key) throws ApiError {
        String value = request.params.get(key);
        if (value == null || value.isEmpty()) {
            throw new ApiError("400", key + " is required");
        }
        return value;
    }

    JsonObject login(JsonObject user, boolean isNew) {
        String token = UUID.randomUUID().toString().replace("-", "");
        String id = user.get("id").getAsString();
        // A new login ends the account's earlier session: its token then gets 505.
        tokens.values().remove(id);
        tokens.put(token, id);
        registerChatAccount(id, token);
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("token", token);
        data.addProperty("is_new", isNew ? "1" : "0");
        return data;
    }

    JsonObject findUser(String key, String value) {
        for (JsonObject user : users.values()) {
            if (user.has(key) && value.equals(user.get(key).getAsString())) {
                return user;
            }
        }
        return null;
    }

    JsonObject newUser(String mobile) {
        JsonObject user = new JsonObject();
        String id = String.valueOf(10000 + users.size() + 1);
        user.addProperty("id", id);
        user.addProperty("haoma", String.valueOf(800000 + users.size() + 1));
        user.addProperty("nickname", "user" + id);
        if (mobile != null) {
            user.addProperty("mobile", mobile);
        }
        users.put(id, user);
        return user;
    }

    /**
     * Gives the user the chat account the app signs in with, userid / the token of this login, as `prosodyctl register`
     * would (new or not), through the chat server's admin socket (`prosodyctl shell`): a prosodyctl process per login
     * is slower. It returns once the server has answered. id and token are ours (digits, hex).
     */
    static void registerChatAccount(String id, String token) {
        String data = System.getenv().getOrDefault("PROSODY_DATA", "/tmp/commonapp-prosody");
        try (java.nio.channels.SocketChannel admin = java.nio.channels.SocketChannel.open(java.net.UnixDomainSocketAddress.of(data + "/prosody.sock"))) {
            admin.write(StandardCharsets.UTF_8.encode("<stream:stream xmlns:stream='http://etherx.jabber.org/streams' xmlns='xmpp:prosody.im/admin'>"
                    + "<repl-input>>require(\"core.usermanager\").create_user(\"" + id + "\", \"" + token + "\", \""
                    + System.getProperty("xmpp.domain", "localhost") + "\")</repl-input>"));
            new java.util.Scanner(java.nio.channels.Channels.newInputStream(admin), StandardCharsets.UTF_8).findWithinHorizon("</repl-result>", 0);
        } catch (IOException e) {
            System.out.println("[api stand-in] no chat account for " + id + ": " + e);
        }
    }

    /** The user named by the request's "userid". */
    JsonObject lookUp(Request request) throws ApiError {
        JsonObject user = users.get(require(request, "userid"));
        if (user == null) {
            throw new ApiError("404", "no such user");
        }
        return user;
    }

    /** The named fields of a record, "" where it has none. */
    static JsonObject fieldsOf(JsonObject record, String... keys) {
        JsonObject data = new JsonObject();
        for (String key : keys) {
            data.add(key, record.has(key) ? record.get(key) : new com.google.gson.JsonPrimitive(""));
        }
        return data;
    }

    static JsonElement storeField(JsonObject user, String key, String value) {
        user.addProperty(key, value);
        return null;
    }

    /** oto_status "0" is free for a call (the user's own "oto_status" otherwise); online: a session is open. */
    JsonObject oneToOneStatus(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("oto_status", user.has("oto_status") ? user.get("oto_status").getAsString() : "0");
        data.addProperty("online", tokens.containsValue(user.get("id").getAsString()) ? "1" : "0");
        return data;
    }

    static {
        // ---- user endpoints ----
        ROUTES.put("v5/users/code", (s, r) -> {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.codes.put(require(r, "mobile"), code);
            System.out.println("[api stand-in] SMS code for " + r.params.get("mobile") + ": " + code);
            return null;
        });
        ROUTES.put("v5/users/register", (s, r) -> {
            String mobile = require(r, "mobile");
            if (!require(r, "code").equals(s.codes.get(mobile))) {
                throw new ApiError("400", "wrong code");
            }
            if (s.findUser("mobile", mobile) != null) {
                throw new ApiError("400", "this mobile is registered already");
            }
            JsonObject user = s.newUser(mobile);
            user.addProperty("password", require(r, "password"));
            if (r.params.containsKey("tuijianren")) {
                user.addProperty("tuijianren", r.params.get("tuijianren"));
            }
            s.codes.remove(mobile);
            return s.login(user, true);
        });
        ROUTES.put("v5/users/login", (s, r) -> {
            String mobile = require(r, "mobile");
            JsonObject user = s.findUser("mobile", mobile);
            if (r.params.containsKey("code")) {
                if (!r.params.get("code").equals(s.codes.get(mobile))) {
                    throw new ApiError("400", "wrong code");
                }
                s.codes.remove(mobile);
                boolean isNew = user == null;
                return s.login(isNew ? s.newUser(mobile) : user, isNew);
            }
            if (user == null || !user.has("password") || !require(r, "password").equals(user.get("password").getAsString())) {
                throw new ApiError("400", "wrong account or password");
            }
            return s.login(user, false);
        });
        ROUTES.put("v5/users/oauth", (s, r) -> {
            String key = require(r, "platform") + ":" + require(r, "unionid");
            JsonObject user = s.findUser("oauth", key);
            boolean isNew = user == null;
            if (isNew) {
                user = s.newUser(null);
                user.addProperty("oauth", key);
                if (r.params.containsKey("nickname")) {
                    user.addProperty("nickname", r.params.get("nickname"));
                }
            }
            return s.login(user, isNew);
        });
        // with the counts of its follows, fans and friends (follows both ways) from the follows held
        ROUTES.put("v5/users", (s, r) -> {
            JsonObject user = publicUser(requireUser(r));
            String uid = user.get("id").getAsString();
            user.addProperty("follow_num", String.valueOf(s.fanFavList(r, uid, id -> s.followsOf(uid).contains(id)).size()));
            user.addProperty("fans_num", String.valueOf(s.fanFavList(r, uid, id -> s.followsOf(id).contains(uid)).size()));
            user.addProperty("haoyou_num", String.valueOf(s.fanFavList(r, uid, id -> s.followsOf(uid).contains(id) && s.followsOf(id).contains(uid)).size()));
            // the radar's count: the users v5/immsg/sayHi would greet
            user.addProperty("say_hi_num", String.valueOf(s.sayHiTargets(requireUser(r)).size()));
            // the user's own push address, on this stand-in's address (his streams go nowhere here)
            user.addProperty("push_video_add", s.baseUrl() + "live/" + uid);
            // what the user's gifts sent cost in all (the page's spending)
            user.addProperty("total_send_gift", String.valueOf(s.giftSends.stream().filter(g -> uid.equals(field(g, "from"))).mapToLong(g -> g.get("point").getAsLong()).sum()));
            return user;
        });
        ROUTES.put("v5/users/save", (s, r) -> {
            JsonObject user = requireUser(r);
            // The session's token, from and platform come with every request; the rest are profile fields.
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (e.getKey().equals("photo_pics")) {
                    // the photo wall's comma-joined paths, kept as the list the profile reads back
                    JsonArray pics = new JsonArray();
                    java.util.Arrays.stream(e.getValue().split(",")).filter(p -> !p.isEmpty()).forEach(pics::add);
                    user.add("photo_pics", pics);
                } else if (!java.util.Set.of("token", "from", "platform", "id", "password").contains(e.getKey())) {
                    user.addProperty(e.getKey(), e.getValue());
                }
            }
            return null;
        });
        ROUTES.put("v5/users/detail/", (s, r) -> {
            String key = r.path.substring("v5/users/detail/".length());
            JsonObject user = "roomnumber".equals(r.params.get("type")) ? s.findUser("haoma", key) : s.users.get(key);
            if (user == null) {
                throw new ApiError("404", "no such user");
            }
            // with its fan count (the profile's header shows it) from the follows held
            JsonObject data = publicUser(user);
            data.addProperty("fans_num", String.valueOf(s.fansNum(field(user, "id"))));
            return data;
        });
        ROUTES.put("v5/ali/authinfo", (s, r) -> {
            // The auth string the Alipay SDK signs in with; its target_id names this sign-in.
            String target = UUID.randomUUID().toString().replace("-", "");
            JsonObject data = new JsonObject();
            data.addProperty("authinfo", "apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get"
                    + "&biz_type=openservice&scope=kuaijie&product_id=APP_FAST_LOGIN&target_id=" + target);
            return data;
        });
        ROUTES.put("v5/users/phoneAuth", (s, r) -> {
            // No carrier here: the token of a successful one-tap check stands for the verified number.
            String mobile = r.params.get("token");
            if (!"success".equals(r.params.get("result")) || mobile == null || mobile.isEmpty()) {
                throw new ApiError("400", "phone number sign-in failed");
            }
            JsonObject user = s.findUser("mobile", mobile);
            return user == null ? s.login(s.newUser(mobile), true) : s.login(user, false);
        });
        // The app sends these two with no session token (its URL builder skips a path naming "token").
        ROUTES.put("v5/device/token", (s, r) -> {
            s.pushTokens.put(require(r, "device_token"), "device");
            return null;
        });
        ROUTES.put("v5/fcm/token", (s, r) -> {
            s.pushTokens.put(require(r, "fcm_token"), "fcm");
            return null;
        });
        ROUTES.put("v5/person/setCity", (s, r) -> storeField(requireUser(r), "city", require(r, "city")));
        ROUTES.put("v5/person/video", (s, r) -> fieldsOf(s.lookUp(r), "record", "vod_id1"));
        ROUTES.put("v5/person/opentype", (s, r) -> fieldsOf(s.lookUp(r), "opentype"));
        ROUTES.put("v5/person/onmic", (s, r) -> {
            // A user is on the mic of its own room while it is live (start_show .. stop_show).
            JsonObject user = s.lookUp(r);
            JsonObject data = new JsonObject();
            String room = user.has("haoma") ? user.get("haoma").getAsString() : "";
            boolean live = s.rooms.containsKey(room) && "1".equals(fieldsOf(s.rooms.get(room), "live_status").get("live_status").getAsString());
            data.addProperty("onmic", live ? "1" : "0");
            data.addProperty("roomnumber", live ? room : "");
            return data;
        });
        ROUTES.put("v5/person/pkrankinfo", (s, r) -> {
            JsonObject user = r.params.containsKey("userid") ? s.lookUp(r) : s.findUser("haoma", require(r, "roomnumber"));
            if (user == null) {
                throw new ApiError("404", "no such user");
            }
            JsonObject data = fieldsOf(user, "pk_level", "pk_score");
            data.add("userid", user.get("id"));
            data.add("roomnumber", user.get("haoma"));
            return data;
        });
        ROUTES.put("v5/onetoone/status", (s, r) -> s.oneToOneStatus(s.lookUp(r)));
        ROUTES.put("v5/onetoone/slideinfo", (s, r) -> {
            JsonObject user = s.lookUp(r);
            JsonObject data = publicUser(user);
            s.oneToOneStatus(user).entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
            return data;
        });
        ROUTES.put("v5/adv/list", (s, r) -> {
            JsonArray list = new JsonArray();
            if (s.seed.has("advs")) {
                for (JsonElement e : s.seed.getAsJsonArray("advs")) {
                    JsonObject adv = e.getAsJsonObject();
                    if (!adv.has("type") || adv.get("type").getAsString().equals(r.params.get("type"))) {
                        list.add(adv);
                    }
                }
            }
            return list;
        });
        // ---- profile endpoints ----
        ROUTES.put("v5/scan/scanSuccess", (s, r) -> {
            requireUser(r);
            s.scans.put(require(r, "code"), require(r, "type"));
            return null;
        });
        ROUTES.put("v5/task/list", (s, r) -> userTasks(s, requireUser(r)));
        ROUTES.put("v5/task/ling", (s, r) -> {
            String id = require(r, "id");
            for (JsonElement e : userTasks(s, requireUser(r))) {
                JsonObject task = e.getAsJsonObject();
                if (id.equals(task.get("id").getAsString()) && "1".equals(task.get("status").getAsString())) {
                    task.addProperty("status", "2");
                    r.msg = "reward claimed";
                    return null;
                }
            }
            throw new ApiError("400", "nothing to claim");
        });
        ROUTES.put("v5/apply/company", (s, r) -> {
            JsonObject user = requireUser(r);
            // the operator's phone is checked by the SMS code sent to it (v5/users/code)
            String phone = r.params.get("owner_phone");
            if ((phone != null || r.params.containsKey("phone_code")) && !r.params.getOrDefault("phone_code", "").equals(s.codes.get(String.valueOf(phone)))) {
                throw new ApiError("400", "wrong code");
            }
            JsonObject company = new JsonObject();
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (!e.getKey().equals("token")) {
                    company.addProperty(e.getKey(), e.getValue());
                }
            }
            company.addProperty("addtime", String.valueOf(System.currentTimeMillis()));
            user.add("company", company);
            user.addProperty("company_verify", "2");
            return null;
        });
        ROUTES.put("v5/apply/companyInfo", (s, r) -> requireUser(r).get("company"));
        ROUTES.put("v5/userVerify", (s, r) -> {
            JsonObject user = requireUser(r);
            // the hub's submit sends no form: it submits again the one the user stored before
            if (user.has("verify") && !r.params.containsKey("name") && !r.params.containsKey("id_card_no") && !r.params.containsKey("phone")) {
                return null;
            }
            // the form sends the name, ID number and phone with the SMS code sent to it as "token" (the session's token comes in the address)
            if (r.params.getOrDefault("name", "").isEmpty() || r.params.getOrDefault("id_card_no", "").isEmpty() || r.params.getOrDefault("phone", "").isEmpty()) {
                throw new ApiError("400", "name, ID number and phone needed");
            }
            if (!String.valueOf(s.codes.get(r.params.get("phone"))).equals(r.params.get("token"))) {
                throw new ApiError("400", "wrong code");
            }
            JsonObject verify = new JsonObject();
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (!e.getKey().equals("token")) {
                    verify.addProperty(e.getKey(), e.getValue());
                }
            }
            for (String name : r.files.keySet()) {
                verify.addProperty(name, "file");
            }
            user.add("verify", verify);
            user.addProperty("person_verify", "2");
            return null;
        });
        // ---- shares: v5/share/success keeps each share (userid, roomnumber, task id; stored("v5/share/success")) and
        // makes the user's open share task (status "0") done ("1"); v5/school/shareLog counts the user's shares (share_log) ----
        ROUTES.put("v5/share/success", (s, r) -> {
            JsonObject user = requireUser(r);
            JsonObject share = new JsonObject();
            share.addProperty("userid", user.get("id").getAsString());
            share.addProperty("roomnumber", r.params.getOrDefault("roomnumber", ""));
            share.addProperty("id", r.params.getOrDefault("id", ""));
            share.addProperty("addtime", String.valueOf(System.currentTimeMillis()));
            s.published.computeIfAbsent("v5/share/success", k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(share);
            for (JsonElement e : userTasks(s, user)) {
                JsonObject task = e.getAsJsonObject();
                if (task.get("id").getAsString().equals(share.get("id").getAsString()) && "0".equals(task.get("status").getAsString())) {
                    task.addProperty("status", "1");
                }
            }
            return null;
        });
        ROUTES.put("v5/school/shareLog", (s, r) -> {
            JsonObject user = requireUser(r);
            user.addProperty("share_log", user.has("share_log") ? user.get("share_log").getAsInt() + 1 : 1);
            return null;
        });
        // ---- home endpoints ----
        // Tags from the seed: type=center those marked "center", type=all every one, pid=<id> those under it (empty: all).
        ROUTES.put("v5/tag/list", (s, r) -> {
            JsonArray list = new JsonArray();
            if (s.seed.has("tags")) {
                for (JsonElement e : s.seed.getAsJsonArray("tags")) {
                    JsonObject tag = e.getAsJsonObject();
                    String pid = r.params.get("pid");
                    boolean keep = pid != null && !pid.isEmpty() ? tag.has("pid") && pid.equals(tag.get("pid").getAsString())
                            : !"center".equals(r.params.get("type")) || tag.has("center");
                    if (keep) {
                        list.add(tag);
                    }
                }
            }
            return list;
        });
        // Live lists: the live rooms (lives()), each with its anchor's stored user, selected by what the path
        // names; paged by page/num.
        // Lives of a tag (tag "0": all of them).
        ROUTES.put("v5/live/list/anchor-tag/", (s, r) -> {
            String tag = r.path.substring("v5/live/list/anchor-tag/".length());
            return s.page(r, s.lives((live, anchor) -> "0".equals(tag) || tag.equals(field(live, "tag"))));
        });
        ROUTES.put("v5/live/list/voice-tag/", (s, r) -> {
            String tag = r.path.substring("v5/live/list/voice-tag/".length());
            return s.page(r, s.lives((live, anchor) -> "audio".equals(field(live, "item_type")) && tag.equals(field(live, "tag"))));
        });
        ROUTES.put("v5/live/list/hot", (s, r) -> s.page(r, s.lives((live, anchor) -> true)));
        ROUTES.put("v5/live/list/voicehot", (s, r) -> s.page(r, s.lives((live, anchor) -> "audio".equals(field(live, "item_type")))));
        ROUTES.put("v5/live/list/videohot", (s, r) -> s.page(r, s.lives((live, anchor) -> !"audio".equals(field(live, "item_type")))));
        ROUTES.put("v5/live/list/toutiao", (s, r) -> s.page(r, s.lives((live, anchor) -> "1".equals(field(live, "toutiao")))));
        // Teacher rooms: the lives of verified teachers (ds_verify "1").
        ROUTES.put("v5/live/list/tec", (s, r) -> s.page(r, s.lives((live, anchor) -> "1".equals(field(anchor, "ds_verify")))));
        // Newest first (highest id first).
        ROUTES.put("v5/live/list/new", (s, r) -> {
            JsonArray list = s.lives((live, anchor) -> true);
            list.asList().sort(java.util.Comparator.comparingLong(e -> -Long.parseLong(field(e.getAsJsonObject(), "id"))));
            return s.page(r, list);
        });
        ROUTES.put("v5/live/list/follow", (s, r) -> {
            java.util.Set<String> followed = s.followsOf(requireUser(r).get("id").getAsString());
            return s.page(r, s.lives((live, anchor) -> followed.contains(field(anchor, "id"))));
        });
        // The lives of a family's members.
        ROUTES.put("v5/live/list/clan", (s, r) -> {
            java.util.Set<String> members = s.clanMembers(require(r, "clanid"));
            return s.page(r, s.lives((live, anchor) -> members.contains(field(anchor, "id"))));
        });
        // Nearby: the lives of a tag or of anchors in a city, by the last path segment.
        ROUTES.put("v5/live/list/nearby/", (s, r) -> {
            String key = r.path.substring("v5/live/list/nearby/".length());
            return s.page(r, s.lives((live, anchor) -> key.equals(field(live, "tag")) || key.equals(field(anchor, "city"))));
        });
        // Noble anchors' lives (a user's "guizhu" level set).
        ROUTES.put("v5/guizhu/recommendList", (s, r) -> s.page(r, s.lives((live, anchor) -> !field(anchor, "guizhu").isEmpty()
                && !"0".equals(field(anchor, "guizhu")))));
        ROUTES.put("v5/live/list/search", (s, r) -> s.page(r, s.lives((live, anchor) -> field(live, "showtitle").contains(r.params.getOrDefault("condition", "")))));
        // The tags that have lives, as category items.
        ROUTES.put("v5/live/catelist", (s, r) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.seed.has("tags") ? s.seed.getAsJsonArray("tags") : new JsonArray()) {
                JsonObject tag = e.getAsJsonObject();
                if (!s.lives((live, anchor) -> field(tag, "id").equals(field(live, "tag"))).isEmpty()) {
                    JsonObject item = new JsonObject();
                    item.add("id", tag.get("id"));
                    item.add("name", tag.get("name"));
                    item.add("showcatename", tag.get("name"));
                    list.add(item);
                }
            }
            return list;
        });
        // Game shows: per game of the seed's "games", the lives playing it (live "game": gameid).
        ROUTES.put("v5/show_list_cate", (s, r) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.seed.has("games") ? s.seed.getAsJsonArray("games") : new JsonArray()) {
                JsonObject game = e.getAsJsonObject();
                JsonObject cate = new JsonObject();
                cate.add("id", game.get("gameid"));
                cate.add("catename_phone", game.get("name"));
                cate.add("data", s.lives((live, anchor) -> field(game, "gameid").equals(field(live, "game"))));
                list.add(cate);
            }
            return s.page(r, list);
        });
        // One-to-one: the users open to calls (onetoone_on "1"); follow: those the token's user follows;
        // new: newest first; anchor-tag: those of a tag (user "tag"); fav=1 / score=N on v5/live/list/onetoone.
        ROUTES.put("v5/onetoone/list/hot", (s, r) -> s.page(r, s.otoUsers(user -> true)));
        ROUTES.put("v5/onetoone/list/anchor-tag/", (s, r) -> {
            String tag = r.path.substring("v5/onetoone/list/anchor-tag/".length());
            return s.page(r, s.otoUsers(user -> tag.equals(field(user, "tag"))));
        });
        ROUTES.put("v5/onetoone_list", (s, r) -> {
            String par = require(r, "par1");
            if ("follow".equals(par)) {
                java.util.Set<String> followed = s.followsOf(requireUser(r).get("id").getAsString());
                return s.page(r, s.otoUsers(user -> followed.contains(field(user, "id"))));
            }
            JsonArray list = s.otoUsers(user -> true);
            if ("new".equals(par)) {
                java.util.Collections.reverse(list.asList());
            }
            return s.page(r, list);
        });
        ROUTES.put("v5/live/list/onetoone", (s, r) -> {
            String uid = r.user == null ? "" : r.user.get("id").getAsString();
            String score = r.params.getOrDefault("score", "");
            return s.page(r, s.otoUsers(user -> (!"1".equals(r.params.get("fav")) || s.followsOf(uid).contains(field(user, "id")))
                    && (score.isEmpty() || score.equals(field(user, "score")))));
        });
        // Weather of "city" (none: the token's user's city) from the seed's "weather": {"<city>": {tmp, wea}}.
        ROUTES.put("v5/weather/info", (s, r) -> {
            String city = r.params.containsKey("city") ? r.params.get("city") : field(requireUser(r), "city");
            JsonObject weather = s.seed.has("weather") ? s.seed.getAsJsonObject("weather") : new JsonObject();
            if (!weather.has(city)) {
                throw new ApiError("404", "no weather for " + city);
            }
            JsonObject data = weather.getAsJsonObject(city).deepCopy();
            data.addProperty("address", city);
            return data;
        });
        // Radar: the token's user greets the users in its city (all others when it has none); kept as
        // {from, to} under "v5/immsg/sayHi"; answers how many were greeted.
        ROUTES.put("v5/immsg/sayHi", (s, r) -> {
            JsonObject self = requireUser(r);
            java.util.List<JsonObject> sent = s.published.computeIfAbsent("v5/immsg/sayHi", k -> new java.util.concurrent.CopyOnWriteArrayList<>());
            java.util.List<JsonObject> targets = s.sayHiTargets(self);
            for (JsonObject user : targets) {
                JsonObject hi = new JsonObject();
                hi.add("from", self.get("id"));
                hi.add("to", user.get("id"));
                sent.add(hi);
            }
            JsonObject data = new JsonObject();
            data.addProperty("num", targets.size());
            return data;
        });
        // The recharge amounts and pay channels, from the seed's "charge".
        ROUTES.put("v5/charge/list", (s, r) -> {
            requireUser(r);
            return s.seed.has("charge") ? s.seed.get("charge") : new JsonObject();
        });
        // ---- friends: follows per user (seed "follows": {"<userid>": ["<followed id>", ...]}) ----
        ROUTES.put("v5/follow/", (s, r) -> {
            s.followsOf(requireUser(r).get("id").getAsString()).add(r.path.substring("v5/follow/".length()));
            return null;
        });
        ROUTES.put("v5/unfollow/", (s, r) -> {
            s.followsOf(requireUser(r).get("id").getAsString()).remove(r.path.substring("v5/unfollow/".length()));
            return null;
        });
        // "company": only the followed users whose company_verify is that value ("0" for a user without one);
        // have_job "1": only those with a job.
        ROUTES.put("v5/follows", (s, r) -> {
            String uid = require(r, "user_id");
            String company = r.params.get("company");
            boolean job = "1".equals(r.params.get("have_job"));
            return s.fanFavList(r, uid, id -> s.followsOf(uid).contains(id)
                    && (company == null || company.equals(s.users.get(id).has("company_verify") ? s.field(s.users.get(id), "company_verify") : "0"))
                    && (!job || !s.field(s.users.get(id), "job").isEmpty()));
        });
        // The fans of "target_id" (the friend list) or of "user_id" (the contacts library).
        ROUTES.put("v5/fans", (s, r) -> {
            String uid = r.params.containsKey("target_id") ? require(r, "target_id") : require(r, "user_id");
            return s.fanFavList(r, uid, id -> s.followsOf(id).contains(uid));
        });
        ROUTES.put("v5/friends", (s, r) -> {
            String uid = require(r, "user_id");
            return s.fanFavList(r, uid, id -> s.followsOf(uid).contains(id) && s.followsOf(id).contains(uid));
        });
        // Search. type person: the users whose nickname holds "condition" (all users without one) and,
        // with "player", whose user_role is that value, as contact items {id, nickname, is_follow, the profile fields and counts a search row reads, user, target}
        // (target, as v5/follows gives it: the project pickers' rows read the user's gender, job and city there).
        // Other types: add their branch here.
        ROUTES.put("v5/search", (s, r) -> {
            JsonArray list = new JsonArray();
            String player = r.params.get("player");
            if ("person".equals(r.params.get("type"))) {
                for (JsonElement e : s.fanFavList(r, "", id -> player == null || player.equals(s.field(s.users.get(id), "user_role")))) {
                    JsonObject user = e.getAsJsonObject().getAsJsonObject("user");
                    JsonObject item = new JsonObject();
                    item.add("id", user.get("id"));
                    item.add("nickname", user.get("nickname"));
                    item.add("is_follow", user.get("is_follow"));
                    // a search row reads the user's profile and counts on the item itself
                    for (String key : new String[]{"summary", "job", "hometown_city", "fans_num", "follow_num", "work_num", "update_avatar_time"}) {
                        if (user.has(key)) {
                            item.add(key, user.get(key));
                        }
                    }
                    item.add("user", user);
                    item.add("target", user);
                    list.add(item);
                }
            }
            return list;
        });
        // A user's blacklist and the reports on a user, kept per user.
        ROUTES.put("v5/blacklist/add/", (s, r) -> {
            String id = s.existingUser(r.path.substring("v5/blacklist/add/".length()));
            s.setOf(s.blacklists, requireUser(r).get("id").getAsString()).add(id);
            s.followsOf(r.user.get("id").getAsString()).remove(id);
            r.msg = "added to your blacklist";
            return null;
        });
        ROUTES.put("v5/report/person/", (s, r) -> {
            String id = s.existingUser(r.path.substring("v5/report/person/".length()));
            JsonObject report = new JsonObject();
            report.add("reporter", requireUser(r).get("id"));
            report.addProperty("reason", r.params.getOrDefault("reason", ""));
            s.published.computeIfAbsent("reports/" + id, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(report);
            r.msg = "report sent";
            return null;
        });
        // The families from the seed's "clans", paged by page/num; a family's members are its seed
        // "members" and those who joined through ajax/applyjoinclan.php (until they quit).
        ROUTES.put("v5/clan_list", (s, r) -> s.page(r, s.seed.has("clans") ? s.seed.getAsJsonArray("clans") : new JsonArray()));
        ROUTES.put("v5/clan_detail", (s, r) -> {
            JsonObject clan = s.clan(require(r, "id")).deepCopy();
            JsonArray members = new JsonArray();
            s.clanMembers(clan.get("id").getAsString()).forEach(members::add);
            clan.add("members", members);
            clan.addProperty("is_member", r.user != null && s.clanMembers(clan.get("id").getAsString()).contains(r.user.get("id").getAsString()) ? "1" : "0");
            return clan;
        });
        ROUTES.put("ajax/applyjoinclan.php", (s, r) -> {
            String uid = requireUser(r).get("id").getAsString();
            for (JsonElement e : s.seed.has("clans") ? s.seed.getAsJsonArray("clans") : new JsonArray()) {
                if (s.clanMembers(e.getAsJsonObject().get("id").getAsString()).contains(uid)) {
                    throw new ApiError("400", "you are in a family already");
                }
            }
            s.clanMembers(s.clan(require(r, "clanid")).get("id").getAsString()).add(uid);
            return null;
        });
        ROUTES.put("ajax/applyquitclan.php", (s, r) -> {
            if (!s.clanMembers(s.clan(require(r, "clanid")).get("id").getAsString()).remove(requireUser(r).get("id").getAsString())) {
                throw new ApiError("400", "you are not in this family");
            }
            return null;
        });
        // The token's user's one-to-one call records, from the seed's "oto_logs": {"<userid>": [...]}.
        ROUTES.put("v5/onetoone/loglist", (s, r) -> {
            String uid = requireUser(r).get("id").getAsString();
            JsonObject logs = s.seed.has("oto_logs") ? s.seed.getAsJsonObject("oto_logs") : new JsonObject();
            return s.page(r, logs.has(uid) ? logs.getAsJsonArray(uid) : new JsonArray());
        });
        // ---- files ----
        // Multipart "file" stored under "key" and served back at files/<key>; type avatar / live_banner
        // also set the token's user's avatar or live banner.
        ROUTES.put("upload", (s, r) -> {
            byte[] file = r.files.get("file");
            if (file == null) {
                throw new ApiError("400", "no file");
            }
            String key = require(r, "key");
            s.uploads.put(key, file);
            String type = r.params.get("type");
            if ("avatar".equals(type) || "live_banner".equals(type)) {
                JsonObject user = requireUser(r);
                if ("avatar".equals(type)) {
                    s.uploads.put("avatar/" + user.get("id").getAsString(), file);
                    user.addProperty("update_avatar_time", String.valueOf(System.currentTimeMillis() / 1000));
                } else {
                    user.addProperty("live_banner", "/" + key);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("url", s.baseUrl() + "files/" + key);
            return data;
        });
        // ---- courses (seed "courses": [{classid, class_roomnumber, class_name, price, is_free, anchor_id,
        // lesson_list: [{showid, showtitle, class_list: [{showid, showtitle, videoid}]}]}]) ----
        ROUTES.put("v5/class/detail", (s, r) -> {
            JsonObject course = s.course(require(r, "roomnumber")).deepCopy();
            String uid = r.user == null ? "" : r.user.get("id").getAsString();
            course.addProperty("is_buy", s.setOf(s.boughtCourses, uid).contains(course.get("class_roomnumber").getAsString()) ? "1" : "0");
            course.addProperty("intro", s.introUrl(course));
            course.addProperty("user_number", String.valueOf(s.buyers(course)));
            course.addProperty("isfollow", s.followsOf(uid).contains(course.get("classid").getAsString()) ? "1" : "0");
            int learned = 0;
            for (JsonObject lesson : lessonsOf(course)) {
                learned += s.setOf(s.learnedLessons, uid).contains(lesson.get("showid").getAsString()) ? 1 : 0;
            }
            course.addProperty("learn_num", String.valueOf(learned));
            // the course's score: the average of the ratings it was given, once it has any; iseva: the user rated it
            java.util.List<JsonObject> ratings = s.evaluations.getOrDefault(course.get("class_roomnumber").getAsString(), java.util.List.of());
            course.addProperty("iseva", ratings.stream().anyMatch(e -> e.get("userid").getAsString().equals(uid)) ? "1" : "0");
            if (!ratings.isEmpty()) {
                course.addProperty("pingfen", new java.text.DecimalFormat("0.#", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.ROOT)).format(ratings.stream().mapToDouble(e -> Double.parseDouble(e.get("evaluate_point").getAsString())).average().getAsDouble()));
            }
            if (course.has("anchor_id") && s.users.containsKey(course.get("anchor_id").getAsString())) {
                course.add("anchor", publicUser(s.users.get(course.get("anchor_id").getAsString())));
                // the teacher is live while the teacher's room is (the store of live rooms)
                course.getAsJsonObject("anchor").addProperty("live_status", field(s.rooms.get(field(course.getAsJsonObject("anchor"), "haoma")), "live_status"));
                // the teacher card's follow button and fan count, from the follows held
                String teacher = course.get("anchor_id").getAsString();
                course.getAsJsonObject("anchor").addProperty("is_follow", s.followsOf(uid).contains(teacher) ? "1" : "0");
                course.getAsJsonObject("anchor").addProperty("fans_num", String.valueOf(s.fanFavList(r, teacher, id -> s.followsOf(id).contains(teacher)).size()));
            }
            return course;
        });
        ROUTES.put("v5/class/evaluate", (s, r) -> {
            String uid = r.user == null ? "" : r.user.get("id").getAsString();
            JsonArray list = new JsonArray();
            for (JsonObject eva : s.evaluations.getOrDefault(require(r, "roomnumber"), new java.util.ArrayList<>())) {
                JsonObject item = eva.deepCopy();
                java.util.Set<String> zans = s.setOf(s.courseZans, eva.get("id").getAsString());
                item.addProperty("zan_num", String.valueOf(zans.size()));
                item.addProperty("iszan", zans.contains(uid) ? "1" : "0");
                list.add(item);
            }
            return list;
        });
        ROUTES.put("v5/add/evaluate", (s, r) -> {
            JsonObject user = requireUser(r);
            s.course(require(r, "roomnumber"));
            JsonObject eva = new JsonObject();
            eva.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
            eva.addProperty("userid", user.get("id").getAsString());
            eva.addProperty("nickname", user.has("nickname") ? user.get("nickname").getAsString() : "");
            eva.addProperty("evaluate_point", require(r, "point"));
            eva.addProperty("evaluate_content", require(r, "content"));
            eva.addProperty("evaluate_time", String.valueOf(System.currentTimeMillis() / 1000));
            s.evaluations.computeIfAbsent(r.params.get("roomnumber"), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(eva);
            return null;
        });
        // type 1 likes the comment, 2 takes the like back.
        ROUTES.put("v5/class/zan", (s, r) -> {
            String uid = requireUser(r).get("id").getAsString();
            java.util.Set<String> zans = s.setOf(s.courseZans, require(r, "eva_id"));
            if ("1".equals(require(r, "type"))) {
                zans.add(uid);
            } else {
                zans.remove(uid);
            }
            return null;
        });
        ROUTES.put("v5/class/delEva", (s, r) -> {
            String uid = requireUser(r).get("id").getAsString();
            String id = require(r, "eva_id");
            for (java.util.List<JsonObject> list : s.evaluations.values()) {
                if (list.removeIf(e -> e.get("id").getAsString().equals(id) && e.get("userid").getAsString().equals(uid))) {
                    return null;
                }
            }
            throw new ApiError("400", "no such comment of yours");
        });
        ROUTES.put("v5/is/buy", (s, r) -> {
            String uid = requireUser(r).get("id").getAsString();
            if (s.setOf(s.boughtCourses, uid).contains(s.course(require(r, "roomnumber")).get("class_roomnumber").getAsString())) {
                throw new ApiError("400", "you have bought this course");
            }
            return null;
        });
        // A free course is opened at once; a paid one answers needpay with its price and pay channels.
        ROUTES.put("v5/class/buyfree", (s, r) -> {
            String uid = requireUser(r).get("id").getAsString();
            JsonObject course = s.course(require(r, "roomnumber"));
            JsonObject data = new JsonObject();
            boolean free = course.has("is_free") && "1".equals(course.get("is_free").getAsString());
            data.addProperty("needpay", !free);
            if (free) {
                s.setOf(s.boughtCourses, uid).add(course.get("class_roomnumber").getAsString());
            } else {
                for (String key : new String[]{"price", "androidalitype", "androidwxtype"}) {
                    if (course.has(key)) {
                        data.add(key, course.get(key));
                    }
                }
            }
            return data;
        });
        // Only a bought course's lessons get a play credential.
        ROUTES.put("v5/get/playauth", (s, r) -> {
            String uid = requireUser(r).get("id").getAsString();
            String lessonId = require(r, "lesson_id");
            for (JsonElement e : s.seed.has("courses") ? s.seed.getAsJsonArray("courses") : new JsonArray()) {
                for (JsonObject lesson : lessonsOf(e.getAsJsonObject())) {
                    if (lesson.get("showid").getAsString().equals(lessonId)) {
                        if (!s.setOf(s.boughtCourses, uid).contains(e.getAsJsonObject().get("class_roomnumber").getAsString())) {
                            throw new ApiError("403", "buy the course first");
                        }
                        JsonObject data = new JsonObject();
                        data.addProperty("lessionid", lessonId);
                        data.add("videoid", lesson.get("videoid"));
                        data.addProperty("playauth", UUID.randomUUID().toString());
                        data.addProperty("position", "0");
                        return data;
                    }
                }
            }
            throw new ApiError("404", "no such lesson");
        });
        // The circles of a course (seed course "quanzi": [{id, name}]), and joining circles.
        ROUTES.put("v5/class/quanzi", (s, r) -> {
            String classid = require(r, "classid");
            for (JsonElement e : s.seed.has("courses") ? s.seed.getAsJsonArray("courses") : new JsonArray()) {
                if (classid.equals(e.getAsJsonObject().get("classid").getAsString())) {
                    return e.getAsJsonObject().has("quanzi") ? e.getAsJsonObject().get("quanzi") : new JsonArray();
                }
            }
            throw new ApiError("404", "no such course");
        });
        ROUTES.put("v5/quanzi/add", (s, r) -> {
            java.util.Collections.addAll(s.setOf(s.joinedQuanzi, requireUser(r).get("id").getAsString()), require(r, "ids").split(","));
            return null;
        });
        ROUTES.put("v5/learn_finish", (s, r) -> {
            s.setOf(s.learnedLessons, requireUser(r).get("id").getAsString()).add(require(r, "lession_id"));
            return null;
        });
        // The courses as list items: type guard those the user bought, teacher those "userid" teaches, search
        // those whose name holds "condition", otherwise (hot, anchor-tag) all or those of "tag" (seed course "tag");
        // orderby price_up / price_down / sell_down (user_number, its buyers).
        ROUTES.put("v5/edu/list", (s, r) -> {
            String uid = r.user == null ? "" : r.user.get("id").getAsString();
            String type = r.params.getOrDefault("type", "");
            java.util.List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonElement e : s.seed.has("courses") ? s.seed.getAsJsonArray("courses") : new JsonArray()) {
                JsonObject c = e.getAsJsonObject();
                boolean keep = type.equals("guard") ? s.setOf(s.boughtCourses, uid).contains(field(c, "class_roomnumber"))
                        : type.equals("teacher") ? r.params.getOrDefault("userid", "").equals(field(c, "anchor_id"))
                        : type.equals("search") ? field(c, "class_name").contains(r.params.getOrDefault("condition", ""))
                        : matches(r, "tag", c, "tag");
                if (keep) {
                    found.add(s.courseItem(c, uid));
                }
            }
            String orderby = r.params.getOrDefault("orderby", "");
            java.util.Comparator<JsonObject> order = java.util.Comparator.comparingDouble(
                    c -> Double.parseDouble(field(c, orderby.startsWith("price") ? "price" : "user_number").isEmpty() ? "0"
                            : field(c, orderby.startsWith("price") ? "price" : "user_number")));
            if (orderby.equals("price_up")) {
                found.sort(order);
            } else if (orderby.equals("price_down") || orderby.equals("sell_down")) {
                found.sort(order.reversed());
            }
            JsonArray all = new JsonArray();
            found.forEach(all::add);
            return s.page(r, all);
        });
        // Film themes (seed "themes": [{id, name, cover, tag}]): type anchor-tag those of "tag",
        // mycollect those the user subscribed to, otherwise all; v5/online/collect type 1 subscribes, 2 drops.
        ROUTES.put("v5/online/classList", (s, r) -> {
            java.util.Set<String> subs = s.setOf(s.themeSubs, r.user == null ? "" : r.user.get("id").getAsString());
            JsonArray list = new JsonArray();
            for (JsonElement e : s.seed.has("themes") ? s.seed.getAsJsonArray("themes") : new JsonArray()) {
                JsonObject theme = e.getAsJsonObject().deepCopy();
                String type = r.params.getOrDefault("type", "");
                if (type.equals("mycollect") ? subs.contains(field(theme, "id")) : !type.equals("anchor-tag") || matches(r, "tag", theme, "tag")) {
                    theme.addProperty("is_subscribe", subs.contains(field(theme, "id")) ? "1" : "0");
                    list.add(theme);
                }
            }
            return s.page(r, list);
        });
        ROUTES.put("v5/online/collect", (s, r) -> {
            java.util.Set<String> subs = s.setOf(s.themeSubs, requireUser(r).get("id").getAsString());
            String id = require(r, "theme_id");
            if ("1".equals(require(r, "type"))) {
                subs.add(id);
            } else {
                subs.remove(id);
            }
            return null;
        });
        ROUTES.put("upload/delete", (s, r) -> {
            s.uploads.remove(require(r, "key"));
            return null;
        });
    }

    java.util.Set<String> setOf(Map<String, java.util.Set<String>> sets, String key) {
        return sets.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet());
    }

    /** A course's lessons: the entries of lesson_list without a class_list, and those inside each class_list. */
    static java.util.List<JsonObject> lessonsOf(JsonObject course) {
        java.util.List<JsonObject> lessons = new java.util.ArrayList<>();
        for (JsonElement e : course.has("lesson_list") ? course.getAsJsonArray("lesson_list") : new JsonArray()) {
            if (e.getAsJsonObject().has("class_list")) {
                e.getAsJsonObject().getAsJsonArray("class_list").forEach(l -> lessons.add(l.getAsJsonObject()));
            } else {
                lessons.add(e.getAsJsonObject());
            }
        }
        return lessons;
    }

    /** A course as a list item; its anchor is the teacher, whose haoma is the course's roomnumber (as the course screens ask for it). */
    JsonObject courseItem(JsonObject c, String uid) {
        JsonObject item = new JsonObject();
        item.addProperty("id", field(c, "classid"));
        item.addProperty("roomnumber", field(c, "class_roomnumber"));
        item.addProperty("title", field(c, "class_name"));
        item.addProperty("showtitle", field(c, "class_name"));
        for (String key : new String[]{"intro", "cover", "price", "user_number"}) {
            item.addProperty(key, field(c, key));
        }
        item.addProperty("is_buy", setOf(boughtCourses, uid).contains(field(c, "class_roomnumber")) ? "1" : "0");
        item.addProperty("intro", introUrl(c));
        item.addProperty("user_number", String.valueOf(buyers(c)));
        JsonObject anchor = users.containsKey(field(c, "anchor_id")) ? publicUser(users.get(field(c, "anchor_id"))) : new JsonObject();
        anchor.addProperty("haoma", field(c, "class_roomnumber"));
        anchor.addProperty("price", field(c, "price"));
        anchor.addProperty("is_free", field(c, "is_free"));
        item.add("anchor", anchor);
        return item;
    }

    /** How many users hold the course (v5/class/buyfree records them). */
    long buyers(JsonObject c) {
        return boughtCourses.values().stream().filter(b -> b.contains(field(c, "class_roomnumber"))).count();
    }

    /** A course's intro, a path of the seed's "pages", as the URL the course page loads. */
    String introUrl(JsonObject c) {
        return field(c, "intro").isEmpty() ? "" : baseUrl() + field(c, "intro");
    }

    static String field(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    JsonObject course(String roomnumber) throws ApiError {
        for (JsonElement e : seed.has("courses") ? seed.getAsJsonArray("courses") : new JsonArray()) {
            if (roomnumber.equals(e.getAsJsonObject().get("class_roomnumber").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError("404", "no such course");
    }

    private JsonArray page(Request r, JsonArray all) {
        int page = Integer.parseInt(r.params.getOrDefault("page", "0"));
        int num = Integer.parseInt(r.params.getOrDefault("num", "1000"));
        JsonArray list = new JsonArray();
        for (int i = page * num; i < all.size() && list.size() < num; i++) {
            list.add(all.get(i));
        }
        return list;
    }

    /** The live rooms that keep selects by the list item and its anchor's user, by show id: each room's show as a
     *  list item (id, tag, game, item_type, title, activity_id) with the room's user as anchor. */
    JsonArray lives(java.util.function.BiPredicate<JsonObject, JsonObject> keep) {
        JsonArray list = new JsonArray();
        java.util.List<JsonObject> live = new java.util.ArrayList<>();
        rooms.values().stream().filter(room -> "1".equals(field(room, "live_status"))).forEach(live::add);
        live.sort(java.util.Comparator.comparingInt(room -> Integer.parseInt(field(room, "showid"))));
        for (JsonObject room : live) {
            JsonObject item = room.deepCopy();
            item.remove("pwd"); // a locked room's password goes to no list (get_room_info tells a viewer it is locked)
            JsonObject anchor = users.get(field(room, "userid"));
            item.addProperty("id", field(room, "showid"));
            item.addProperty("tag", field(room, "showercateid"));
            item.addProperty("game", field(room, "gameid"));
            item.addProperty("item_type", "voice".equals(field(room, "live_mode")) ? "audio" : "live");
            item.addProperty("title", field(room, "showtitle"));
            item.addProperty("activity_id", field(room, "act_id"));
            item.add("anchor", publicUser(anchor));
            if (keep.test(item, anchor)) {
                list.add(item);
            }
        }
        return list;
    }

    /** The users a greeting of self goes to: the others of its city (all others when it has none). */
    java.util.List<JsonObject> sayHiTargets(JsonObject self) {
        java.util.List<JsonObject> targets = new java.util.ArrayList<>();
        for (JsonObject user : users.values()) {
            if (user != self && (field(self, "city").isEmpty() || field(self, "city").equals(field(user, "city")))) {
                targets.add(user);
            }
        }
        return targets;
    }

    /** The users open to one-to-one calls that keep selects, by id, as items with the user as anchor. */
    JsonArray otoUsers(java.util.function.Predicate<JsonObject> keep) {
        java.util.List<String> ids = new java.util.ArrayList<>(users.keySet());
        java.util.Collections.sort(ids);
        JsonArray list = new JsonArray();
        for (String id : ids) {
            JsonObject user = users.get(id);
            if ("1".equals(field(user, "onetoone_on")) && keep.test(user)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", id);
                item.addProperty("item_type", "oto");
                item.add("anchor", publicUser(user));
                list.add(item);
            }
        }
        return list;
    }

    String existingUser(String id) throws ApiError {
        if (!users.containsKey(id)) {
            throw new ApiError("404", "no such user");
        }
        return id;
    }

    JsonObject clan(String id) throws ApiError {
        for (JsonElement e : seed.has("clans") ? seed.getAsJsonArray("clans") : new JsonArray()) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError("404", "no such family");
    }

    java.util.Set<String> clanMembers(String clanId) {
        return clanMembers.computeIfAbsent(clanId, k -> {
            java.util.Set<String> set = ConcurrentHashMap.newKeySet();
            try {
                JsonObject clan = clan(k);
                if (clan.has("members")) {
                    clan.getAsJsonArray("members").forEach(e -> set.add(e.getAsString()));
                }
            } catch (ApiError e) {
                // no such family: no members
            }
            return set;
        });
    }

    /** How many users follow the user id. */
    long fansNum(String id) {
        return users.keySet().stream().filter(f -> !f.equals(id) && followsOf(f).contains(id)).count();
    }

    java.util.Set<String> followsOf(String uid) {
        return follows.computeIfAbsent(uid, k -> {
            java.util.Set<String> set = ConcurrentHashMap.newKeySet();
            if (seed.has("follows") && seed.getAsJsonObject("follows").has(k)) {
                seed.getAsJsonObject("follows").getAsJsonArray(k).forEach(e -> set.add(e.getAsString()));
            }
            return set;
        });
    }

    /**
     * The users matching keep, as fan/follow items {id: the user's, user, target: the same user, which the contacts
     * library reads}, ordered by id; "condition" filters by
     * nickname, page/num page it. is_follow tells whether the token's user follows each one.
     */
    private JsonArray fanFavList(Request r, String uid, java.util.function.Predicate<String> keep) {
        java.util.List<String> ids = new java.util.ArrayList<>(users.keySet());
        java.util.Collections.sort(ids);
        String condition = r.params.get("condition");
        int page = Integer.parseInt(r.params.getOrDefault("page", "0"));
        int num = Integer.parseInt(r.params.getOrDefault("num", "1000"));
        JsonArray list = new JsonArray();
        int index = 0;
        for (String id : ids) {
            JsonObject user = users.get(id);
            if (id.equals(uid) || !keep.test(id) || (condition != null && !condition.isEmpty()
                    && !(user.has("nickname") && user.get("nickname").getAsString().contains(condition)))) {
                continue;
            }
            if (index++ >= page * num && list.size() < num) {
                JsonObject item = new JsonObject();
                item.addProperty("id", id);
                JsonObject pub = publicUser(user);
                pub.addProperty("is_follow", r.user != null && followsOf(r.user.get("id").getAsString()).contains(id) ? "1" : "0");
                pub.addProperty("fans_num", String.valueOf(fansNum(id)));
                pub.addProperty("follow_num", String.valueOf(followsOf(id).stream().filter(f -> !f.equals(id) && users.containsKey(f)).count()));
                pub.addProperty("work_num", String.valueOf(published.getOrDefault("v5/work/post", java.util.List.of()).stream().filter(w -> id.equals(field(w, "userid"))).count()));
                item.add("user", pub);
                item.add("target", pub);
                list.add(item);
            }
        }
        return list;
    }

    /** A page of a post's comments, each with its author. */
    private static JsonArray commentPage(ApiServer s, Request r, boolean mingShi) throws ApiError {
        java.util.List<JsonObject> comments = s.published.getOrDefault("comments/" + s.findPost(require(r, "id")).get("id").getAsString(), java.util.List.of());
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject comment : comments) {
            JsonObject user = s.users.get(comment.get("userid").getAsString());
            if (!mingShi || (user.has("ds_verify") && "1".equals(user.get("ds_verify").getAsString()))) {
                JsonObject view = comment.deepCopy();
                view.addProperty("id", String.valueOf(comments.indexOf(comment) + 1));
                view.add("user", publicUser(user));
                found.add(view);
            }
        }
        int num = Integer.parseInt(r.params.getOrDefault("num", "20"));
        int from = Integer.parseInt(r.params.getOrDefault("page", "0")) * num;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + num); i++) {
            list.add(found.get(i));
        }
        return list;
    }

    /** The roles an activity was created with (its "roles" JSON list; none when it isn't one). */
    private static JsonArray roles(JsonObject act) {
        try {
            return JsonParser.parseString(field(act, "roles")).getAsJsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    /** The activity's status by its dates (seconds) now: "1" not open yet, "2" open, "4" applying over and not
     *  started, "3" in progress (start_date..end_date), "5" ended. */
    private static String phase(JsonObject act) {
        long now = System.currentTimeMillis() / 1000;
        long start = act.has("apply_start_date") ? Long.parseLong(act.get("apply_start_date").getAsString()) : 0;
        long end = act.has("apply_end_date") ? Long.parseLong(act.get("apply_end_date").getAsString()) : Long.MAX_VALUE;
        long on = act.has("start_date") ? Long.parseLong(act.get("start_date").getAsString()) : 0;
        long off = act.has("end_date") ? Long.parseLong(act.get("end_date").getAsString()) : 0;
        return now < start ? "1" : now < end ? "2" : now < on ? "4" : now < off ? "3" : "5";
    }

    /** The user's audition in progress (phase "3"), or null. */
    JsonObject actOn(String userid) {
        for (JsonObject act : published.getOrDefault("v5/activity/create", java.util.List.of())) {
            if (field(act, "userid").equals(userid) && "3".equals(phase(act))) {
                return act;
            }
        }
        return null;
    }

    /** The user's own copy of the seed's "tasks", made on first use. */
    private static JsonArray userTasks(ApiServer s, JsonObject user) {
        if (!user.has("tasks")) {
            user.add("tasks", s.seed.has("tasks") ? s.seed.getAsJsonArray("tasks").deepCopy() : new JsonArray());
        }
        return user.getAsJsonArray("tasks");
    }

    static {
        // ---- dynamics (posts): what v5/post stores, listed back newest first; seed "post_cates" ----
        ROUTES.put("v5/post", (s, r) -> {
            JsonObject user = requireUser(r);
            JsonObject post = new JsonObject();
            r.params.forEach((k, v) -> {
                if (!k.equals("token")) {
                    post.addProperty(k, v);
                }
            });
            post.addProperty("id", String.valueOf(s.posts.size() + 1));
            // an update to a project (project_id) is numbered after the project's stored updates
            if (!r.params.getOrDefault("project_id", "").isEmpty()) {
                post.addProperty("update_no", String.valueOf(s.posts.stream().filter(p -> r.params.get("project_id").equals(field(p, "project_id"))).count() + 1));
            }
            String video = r.params.getOrDefault("video_address", r.params.getOrDefault("video_address_s", ""));
            post.addProperty("type", !video.isEmpty() ? "video" : "1".equals(r.params.get("only_txt")) ? "txt" : "pic");
            JsonArray imgs = new JsonArray();
            for (String img : r.params.getOrDefault("imgs", "").split(",")) {
                if (!img.isEmpty()) {
                    imgs.add(img);
                }
            }
            if (!video.isEmpty()) {
                post.addProperty("video_address", video);
                // The app sends no cover: a VOD server snaps one; the stand-in, which decodes nothing, lists the video itself (also as its thumbnail).
                if (imgs.size() == 0) {
                    imgs.add(video);
                }
            }
            post.add("imgs", imgs);
            post.add("imgs_thumb", imgs);
            // notfree=1: a paid post, unlocked for the seed's "post_cost" from the buyer's balance (v5/post/buy)
            if ("1".equals(r.params.get("notfree")) && s.seed.has("post_cost")) {
                post.addProperty("photo_cost", s.seed.get("post_cost").getAsString());
            }
            post.addProperty("userid", user.get("id").getAsString());
            post.addProperty("created_at", String.valueOf(System.currentTimeMillis() / 1000));
            s.posts.add(0, post);
            r.msg = "posted";
            return null;
        });
        ROUTES.put("v5/post/cate", (s, r) -> s.seed.has("post_cates") ? s.seed.get("post_cates") : new JsonArray());
        ROUTES.put("v5/post/list", (s, r) -> {
            String self = r.user == null ? "" : r.user.get("id").getAsString();
            String userid = r.params.containsKey("userid") && r.params.get("userid").isEmpty() ? self : r.params.get("userid");
            java.util.List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonObject post : s.posts) {
                // collect=1: the posts the user collected, whoever wrote them
                if ((userid == null || "1".equals(r.params.get("collect")) || userid.equals(post.get("userid").getAsString()))
                        && matches(r, "type", post, "type") && (matches(r, "tag", post, "cateid") || matches(r, "tag", post, "class_number")) && matches(r, "project_id", post, "project_id")
                        && matches(r, "playlet", post, "playlet") && s.dianping(r, post)
                        && (!"1".equals(r.params.get("collect")) || s.postCollects.getOrDefault(post.get("id").getAsString(), java.util.Set.of()).contains(self))) {
                    found.add(post);
                }
            }
            int num = Integer.parseInt(r.params.getOrDefault("num", "20"));
            int from = Integer.parseInt(r.params.getOrDefault("page", "0")) * num;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(found.size(), from + num); i++) {
                list.add(s.postView(found.get(i), self));
            }
            return list;
        });
        ROUTES.put("v5/post/detail", (s, r) -> {
            JsonObject post = s.findPost(require(r, "id"));
            String self = r.user == null ? "" : r.user.get("id").getAsString();
            // an opened detail counts its user as a viewer of the post
            s.setOf(s.postViews, post.get("id").getAsString()).add(self);
            return s.postView(post, self);
        });
        ROUTES.put("v5/post/like", (s, r) -> s.mark(s.postLikes, r, true));
        ROUTES.put("v5/post/unlike", (s, r) -> s.mark(s.postLikes, r, false));
        ROUTES.put("v5/post/collect", (s, r) -> s.mark(s.postCollects, r, true));
        ROUTES.put("v5/post/uncollect", (s, r) -> s.mark(s.postCollects, r, false));
        ROUTES.put("v5/post/islike", (s, r) -> new com.google.gson.JsonPrimitive(
                s.postLikes.getOrDefault(require(r, "id"), java.util.Set.of()).contains(requireUser(r).get("id").getAsString()) ? "1" : "0"));
        ROUTES.put("v5/post/buy", (s, r) -> {
            JsonObject user = requireUser(r);
            JsonObject post = s.findPost(require(r, "id"));
            long price = post.has("photo_cost") ? post.get("photo_cost").getAsLong() : 0;
            synchronized (user) {
                // a post the user holds already (bought, or his own) costs nothing more
                if ("1".equals(field(s.postView(post, user.get("id").getAsString()), "is_buy"))) {
                    return null;
                }
                long balance = user.has("balance") ? user.get("balance").getAsLong() : 0;
                if (balance < price) {
                    throw new ApiError("201", "balance too low");
                }
                user.addProperty("balance", String.valueOf(balance - price));
                return s.mark(s.postBuys, r, true);
            }
        });
        ROUTES.put("v5/post/comment", (s, r) -> {
            JsonObject comment = new JsonObject();
            comment.addProperty("content", require(r, "content"));
            comment.addProperty("userid", requireUser(r).get("id").getAsString());
            comment.addProperty("created_at", String.valueOf(System.currentTimeMillis() / 1000));
            s.published.computeIfAbsent("comments/" + s.findPost(require(r, "id")).get("id").getAsString(),
                    k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(comment);
            r.msg = "comment sent";
            return null;
        });
        // ---- dianping room: the comments v5/post/comment stored for a post, by page; mingshi: those by ds_verify users ----
        ROUTES.put("v5/post/comments", (s, r) -> commentPage(s, r, false));
        ROUTES.put("v5/post/mingshicomments", (s, r) -> commentPage(s, r, true));
        ROUTES.put("v5/post/delete", (s, r) -> {
            JsonObject post = s.findPost(require(r, "id"));
            if (!post.get("userid").getAsString().equals(requireUser(r).get("id").getAsString())) {
                throw new ApiError("403", "not your post");
            }
            s.posts.remove(post);
            return null;
        });
        // ---- audition activities: those created through v5/activity/create, newest first (mine=1: own;
        // type "2" ongoing (open, applying over, in progress), "3" not started, "4" ended; each with its status by its dates) ----
        ROUTES.put("v5/activity/list", (s, r) -> {
            String self = r.user == null ? "" : r.user.get("id").getAsString();
            JsonArray list = new JsonArray();
            int num = Integer.parseInt(r.params.getOrDefault("num", "20"));
            int from = Integer.parseInt(r.params.getOrDefault("page", "0")) * num;
            java.util.List<JsonObject> acts = new java.util.ArrayList<>();
            for (JsonObject act : s.published.getOrDefault("v5/activity/create", java.util.List.of())) {
                JsonObject view = act.deepCopy();
                view.addProperty("status", phase(act));
                // as a row shows it: type | subject as posted, the appliers' count and the host's name and avatar
                JsonObject host = s.users.get(field(act, "userid"));
                view.addProperty("type", field(act, "type"));
                view.addProperty("subject", field(act, "subject"));
                view.addProperty("apply_num", String.valueOf(s.setOf(s.actApplies, field(act, "id")).size()));
                view.addProperty("nickname", field(host, "nickname"));
                view.addProperty("avatar", field(host, "avatar"));
                view.addProperty("role_num", String.valueOf(roles(act).size()));
                view.addProperty("left_hour", act.has("apply_end_date") ? String.valueOf(Math.max(0, (Long.parseLong(field(act, "apply_end_date")) - System.currentTimeMillis() / 1000) / 3600)) : "");
                String type = r.params.get("type");
                if ((!"1".equals(r.params.get("mine")) || self.equals(act.get("userid").getAsString()))
                        && (type == null || type.equals(Map.of("1", "3", "5", "4").getOrDefault(view.get("status").getAsString(), "2")))) {
                    acts.add(view);
                }
            }
            for (int i = from; i < Math.min(acts.size(), from + num); i++) {
                list.add(acts.get(i));
            }
            return list;
        });
        // The home's audition index: the stored activities, newest first, as list items {activity_id, title,
        // cover, anchor: the creator}.
        ROUTES.put("v5/activity/index", (s, r) -> {
            JsonArray list = new JsonArray();
            for (JsonObject act : s.published.getOrDefault("v5/activity/create", java.util.List.of())) {
                JsonObject item = new JsonObject();
                item.add("activity_id", act.get("id"));
                item.addProperty("title", field(act, "title"));
                item.addProperty("cover", field(act, "cover"));
                item.add("anchor", publicUser(s.users.get(act.get("userid").getAsString())));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("activityList", list);
            return data;
        });
        // An activity as created, with its host, its appliers' count and whether the user applied;
        // its status by its dates (in seconds, as the form sends them).
        ROUTES.put("v5/activity/detail", (s, r) -> {
            JsonObject act = s.published("v5/activity/create", require(r, "act_id")).deepCopy();
            JsonObject host = s.users.get(field(act, "userid"));
            java.util.Set<String> applies = s.setOf(s.actApplies, field(act, "id"));
            act.addProperty("act_id", field(act, "id"));
            act.addProperty("nickname", field(host, "nickname"));
            act.addProperty("roomnumber", field(host, "haoma"));
            act.addProperty("apply_num", String.valueOf(applies.size()));
            act.addProperty("have_apply", r.user != null && applies.contains(field(r.user, "id")) ? "1" : "0");
            act.addProperty("is_follow", r.user != null && s.followsOf(field(r.user, "id")).contains(field(act, "userid")) ? "1" : "0");
            act.addProperty("fan_num", String.valueOf(s.fansNum(field(act, "userid"))));
            act.addProperty("is_verify", "1".equals(field(host, "person_verify")) ? "1" : "0");
            // the apply window (seconds) as the form's date pickers show a date
            if (act.has("apply_start_date") && act.has("apply_end_date")) {
                java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(java.time.ZoneId.systemDefault());
                act.addProperty("apply_time", day.format(java.time.Instant.ofEpochSecond(Long.parseLong(field(act, "apply_start_date"))))
                        + " - " + day.format(java.time.Instant.ofEpochSecond(Long.parseLong(field(act, "apply_end_date")))));
            }
            act.addProperty("status", Integer.parseInt(phase(act)));
            if (act.has("roles")) {
                act.add("role_info", roles(act));
            }
            return act;
        });
        ROUTES.put("v5/activity/apply", (s, r) -> {
            String uid = requireUser(r).get("id").getAsString();
            if (!s.setOf(s.actApplies, field(s.published("v5/activity/create", require(r, "act_id")), "id")).add(uid)) {
                throw new ApiError("400", "you have applied already");
            }
            return null;
        });
        // ---- publish forms: each form's posted fields stored per endpoint with the poster's id ----
        // A script's owner invites users (ids, comma-joined) to comment on it; a work is collected per user.
        ROUTES.put("v5/play/inviteUser", (s, r) -> {
            JsonObject play = s.published("v5/play/upload", require(r, "playid"));
            if (!field(play, "userid").equals(requireUser(r).get("id").getAsString())) {
                throw new ApiError("403", "not your script");
            }
            java.util.Set<String> invited = new java.util.LinkedHashSet<>(java.util.Arrays.asList(field(play, "invite_user").split(",")));
            invited.addAll(java.util.Arrays.asList(require(r, "invite_user").split(",")));
            invited.remove("");
            play.addProperty("invite_user", String.join(",", invited));
            r.msg = "invitation sent";
            return null;
        });
        ROUTES.put("v5/work/collect", (s, r) -> {
            s.setOf(s.workCollects, field(s.published("v5/work/post", require(r, "work_id")), "id")).add(requireUser(r).get("id").getAsString());
            return null;
        });
        ROUTES.put("v5/work/uncollect", (s, r) -> {
            s.setOf(s.workCollects, field(s.published("v5/work/post", require(r, "work_id")), "id")).remove(requireUser(r).get("id").getAsString());
            return null;
        });
        ROUTES.put("v5/work/detail", (s, r) -> {
            JsonObject work = s.published("v5/work/post", require(r, "work_id")).deepCopy();
            work.addProperty("is_collect", r.user != null && s.setOf(s.workCollects, field(work, "id")).contains(field(r.user, "id")) ? "1" : "0");
            return work;
        });
        // seed "labels": {"<TYPE>": ["label", ...]} for the forms' label pickers
        ROUTES.put("v5/label/list", (s, r) -> s.seed.has("labels") && s.seed.getAsJsonObject("labels").has(require(r, "type"))
                ? s.seed.getAsJsonObject("labels").get(r.params.get("type")) : new JsonArray());
        FORM_IDS.put("v5/play/upload", "play_id");
        FORM_IDS.put("v5/play/collection", "collection_id");
        FORM_IDS.put("v5/recruit/post", "recruit_id");
        FORM_IDS.put("v5/business/post", "business_id");
        FORM_IDS.put("v5/work/post", "work_id");
        FORM_IDS.put("v5/movieproject/post", "project_id");
        FORM_IDS.put("v5/activity/create", "act_id");
        for (String form : new String[]{"v5/play/upload", "v5/play/collection", "v5/recruit/post", "v5/business/post",
                "v5/work/post", "v5/movieproject/post", "v5/activity/create"}) {
            ROUTES.put(form, (s, r) -> {
                JsonObject item = new JsonObject();
                r.params.forEach((k, v) -> {
                    if (!k.equals("token")) {
                        item.addProperty(k, v);
                    }
                });
                java.util.List<JsonObject> list = s.published.computeIfAbsent(form, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
                if (!item.has("id") || item.get("id").getAsString().isEmpty()) {
                    item.addProperty("id", String.valueOf(list.size() + 1));
                }
                item.addProperty("userid", requireUser(r).get("id").getAsString());
                list.removeIf(old -> old.get("id").getAsString().equals(item.get("id").getAsString()));
                list.add(0, item);
                JsonObject data = new JsonObject();
                data.addProperty("id", item.get("id").getAsString());
                data.addProperty(FORM_IDS.get(form), item.get("id").getAsString());
                return data;
            });
        }
    }

    static {
        // ---- famous teachers: the users verified as teachers (ds_verify "1"), with cate_id only those of that
        // teacher-review category (seed user "mingjia_cate": "1,3"), by id, as user items with their userid ----
        ROUTES.put("v5/user/getMingjia", (s, r) -> {
            String cate = r.params.get("cate_id");
            java.util.List<String> ids = new java.util.ArrayList<>(s.users.keySet());
            java.util.Collections.sort(ids);
            JsonArray list = new JsonArray();
            for (String id : ids) {
                JsonObject user = s.users.get(id);
                if (user.has("ds_verify") && "1".equals(user.get("ds_verify").getAsString()) && (cate == null || cate.isEmpty()
                        || user.has("mingjia_cate") && java.util.Arrays.asList(user.get("mingjia_cate").getAsString().split(",")).contains(cate))) {
                    JsonObject item = publicUser(user);
                    item.addProperty("userid", id);
                    list.add(item);
                }
            }
            return s.page(r, list);
        });
    }

    private static boolean matches(Request r, String param, JsonObject post, String field) {
        String want = r.params.get(param);
        return want == null || want.isEmpty() || want.equals(field(post, field));
    }

    /**
     * With "dianping" only teacher-review posts (those tagging teachers) are listed: "" all, "1" those
     * a famous teacher (ds_verify) has commented on, "2" those still waiting.
     */
    boolean dianping(Request r, JsonObject post) {
        String want = r.params.get("dianping");
        if (want == null) {
            return true;
        }
        boolean reviewed = teacherReview(post) != null;
        return !field(post, "tag_userids").isEmpty() && (want.isEmpty() || want.equals(reviewed ? "1" : "2"));
    }

    /** The latest comment a famous teacher (ds_verify) left on the post, or null. */
    JsonObject teacherReview(JsonObject post) {
        JsonObject review = null;
        for (JsonObject comment : published.getOrDefault("comments/" + field(post, "id"), java.util.List.of())) {
            review = "1".equals(field(users.get(field(comment, "userid")), "ds_verify")) ? comment : review;
        }
        return review;
    }

    /** What a publish form stored under that id. */
    JsonObject published(String form, String id) throws ApiError {
        for (JsonObject item : published.getOrDefault(form, java.util.List.of())) {
            if (field(item, "id").equals(id)) {
                return item;
            }
        }
        throw new ApiError("404", "no such item");
    }

    JsonObject findPost(String id) throws ApiError {
        for (JsonObject post : posts) {
            if (post.get("id").getAsString().equals(id)) {
                return post;
            }
        }
        throw new ApiError("404", "no such post");
    }

    /** A post as the given user sees it: counts, own like/collect flags and the author. */
    JsonObject postView(JsonObject post, String self) {
        JsonObject view = post.deepCopy();
        String id = post.get("id").getAsString();
        view.addProperty("like_num", String.valueOf(postLikes.getOrDefault(id, java.util.Set.of()).size()));
        view.addProperty("comment_num", String.valueOf(published.getOrDefault("comments/" + id, java.util.List.of()).size()));
        // a free post is bought by no one: only a paid one (photo_cost) reads bought, by its buyers and its author
        view.addProperty("is_buy", post.has("photo_cost") && (postBuys.getOrDefault(id, java.util.Set.of()).contains(self) || self.equals(field(post, "userid"))) ? "1" : "0");
        view.addProperty("view_num", String.valueOf(postViews.getOrDefault(id, java.util.Set.of()).size()));
        view.addProperty("iszan", postLikes.getOrDefault(id, java.util.Set.of()).contains(self) ? "1" : "0");
        view.addProperty("is_collect", postCollects.getOrDefault(id, java.util.Set.of()).contains(self) ? "1" : "0");
        view.add("user", publicUser(users.get(post.get("userid").getAsString())));
        // whether the viewer follows the author (the row's follow button)
        view.getAsJsonObject("user").addProperty("is_follow", followsOf(self).contains(post.get("userid").getAsString()) ? "1" : "0");
        view.getAsJsonObject("user").addProperty("fans_num", String.valueOf(fansNum(post.get("userid").getAsString())));
        // the author is live now (the row's live badge opens his room)
        view.addProperty("is_living", "1".equals(field(rooms.get(field(users.get(post.get("userid").getAsString()), "haoma")), "live_status")) ? "1" : "0");
        JsonObject review = teacherReview(post);
        if (review != null) {
            // the teacher's review a review row shows
            view.addProperty("mingshi_content", field(review, "content"));
            view.addProperty("mingshi_userid", field(review, "userid"));
            view.addProperty("mingshi_nickname", field(users.get(field(review, "userid")), "nickname"));
            view.addProperty("mingjia_update_avatar_time", field(users.get(field(review, "userid")), "update_avatar_time"));
        }
        if ("video".equals(field(post, "type"))) {
            // a video post's cover (imgs_thumb) and what its review room plays (vod_id)
            view.add("imgs_thumb", post.get("imgs").deepCopy());
            view.addProperty("vod_id", field(post, "video_address"));
        }
        // what a share of the post carries: its title (else its text), text, first picture and its own link
        String text = post.has("content") ? post.get("content").getAsString() : "";
        view.addProperty("post_share_name", post.has("title") ? post.get("title").getAsString() : text);
        view.addProperty("post_share_desc", text);
        view.addProperty("post_share_image", post.getAsJsonArray("imgs").size() > 0 ? post.getAsJsonArray("imgs").get(0).getAsString() : "");
        view.addProperty("post_share_url", baseUrl() + "v5/post/detail?id=" + id);
        return view;
    }

    JsonElement mark(Map<String, java.util.Set<String>> marks, Request r, boolean on) throws ApiError {
        String user = requireUser(r).get("id").getAsString();
        java.util.Set<String> set = marks.computeIfAbsent(findPost(require(r, "id")).get("id").getAsString(), k -> ConcurrentHashMap.newKeySet());
        if (on) {
            set.add(user);
        } else {
            set.remove(user);
        }
        return null;
    }

    static {
        // ---- ranks: v5/activity/vote stores one vote (act_id, vote_user) per call (its api_msg the candidate's votes), v5/activity/rank
        // lists an act's voted users by votes; v5/rank/contribution lists who gave most to "userid",
        // from the seed's "gifts": [{"from", "to", "point"}] and the gifts sent. Both as rank items {point, consumer}. ----
        ROUTES.put("v5/activity/vote", (s, r) -> {
            JsonObject vote = new JsonObject();
            vote.addProperty("act_id", require(r, "act_id"));
            vote.addProperty("vote_user", require(r, "vote_user"));
            vote.addProperty("userid", requireUser(r).get("id").getAsString());
            s.published.computeIfAbsent("v5/activity/vote", k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(vote);
            r.msg = "Voted for " + field(s.users.get(field(vote, "vote_user")), "nickname") + ": " + s.published.get("v5/activity/vote").stream()
                    .filter(v -> field(v, "act_id").equals(field(vote, "act_id")) && field(v, "vote_user").equals(field(vote, "vote_user"))).count() + " votes";
            return null;
        });
        ROUTES.put("v5/activity/rank", (s, r) -> {
            String act = require(r, "act_id");
            Map<String, Long> points = new HashMap<>();
            for (JsonObject vote : s.published.getOrDefault("v5/activity/vote", java.util.List.of())) {
                if (act.equals(vote.get("act_id").getAsString())) {
                    points.merge(vote.get("vote_user").getAsString(), 1L, Long::sum);
                }
            }
            return s.page(r, s.rankItems(points, r));
        });
        // An act room's candidates (the act's appliers) by page, each with its votes as act_point (and vote_tickets) and
        // in_xuanjue_room "1" while in the room live_id on the relay; "haoma" asks for that user as lianmai_user.
        ROUTES.put("v5/activity/users", (s, r) -> {
            String act = field(s.published("v5/activity/create", require(r, "act_id")), "id");
            java.util.Set<String> inRoom = new java.util.HashSet<>(stubs.room.RoomRelay.userIds(r.params.getOrDefault("live_id", "")));
            JsonArray users = new JsonArray();
            JsonObject data = new JsonObject();
            for (String id : s.setOf(s.actApplies, act)) {
                JsonObject user = publicUser(s.users.get(id));
                user.addProperty("act_point", String.valueOf(s.published.getOrDefault("v5/activity/vote", java.util.List.of()).stream()
                        .filter(v -> act.equals(v.get("act_id").getAsString()) && id.equals(v.get("vote_user").getAsString())).count()));
                user.add("vote_tickets", user.get("act_point"));
                user.addProperty("in_xuanjue_room", inRoom.contains(id) ? "1" : "0");
                users.add(user);
                if (field(user, "haoma").equals(r.params.get("haoma"))) {
                    data.add("lianmai_user", user);
                }
            }
            int num = Integer.parseInt(r.params.getOrDefault("num", "10"));
            int from = Integer.parseInt(r.params.getOrDefault("page", "0")) * num;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(users.size(), from + num); i++) {
                page.add(users.get(i));
            }
            data.add("users", page);
            data.addProperty("totalNum", String.valueOf(users.size()));
            return data;
        });
        ROUTES.put("v5/rank/contribution", (s, r) -> {
            String to = require(r, "userid");
            Map<String, Long> points = new HashMap<>();
            for (JsonElement e : s.seed.has("gifts") ? s.seed.getAsJsonArray("gifts") : new JsonArray()) {
                JsonObject gift = e.getAsJsonObject();
                if (to.equals(gift.get("to").getAsString())) {
                    points.merge(gift.get("from").getAsString(), gift.get("point").getAsLong(), Long::sum);
                }
            }
            // and the gifts sent through send_gift
            for (JsonObject gift : s.giftSends) {
                if (to.equals(gift.get("to").getAsString())) {
                    points.merge(gift.get("from").getAsString(), gift.get("point").getAsLong(), Long::sum);
                }
            }
            return s.page(r, s.rankItems(points, r));
        });
    }

    /** Rank items {point, consumer} of the users in points, most points first; is_follow: the asking user follows the consumer. */
    JsonArray rankItems(Map<String, Long> points, Request r) {
        JsonArray list = new JsonArray();
        points.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).forEach(e -> {
            JsonObject consumer = users.containsKey(e.getKey()) ? publicUser(users.get(e.getKey())) : new JsonObject();
            consumer.addProperty("id", e.getKey());
            consumer.addProperty("is_follow", r.user != null && followsOf(r.user.get("id").getAsString()).contains(e.getKey()) ? "1" : "0");
            JsonObject item = new JsonObject();
            item.addProperty("point", String.valueOf(e.getValue()));
            item.add("consumer", consumer);
            list.add(item);
        });
        return list;
    }

    /** A user as a room's user lists name one (RoomUser). */
    static JsonObject roomUser(JsonObject user) {
        JsonObject item = new JsonObject();
        item.add("userid", user.get("id"));
        item.add("usernumber", user.get("haoma"));
        for (String key : new String[]{"nickname", "gender", "guizhu", "viplevel", "richlevel"}) {
            item.addProperty(key, field(user, key));
        }
        return item;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        copy.remove("token");
        // the user's number as the profile shows it (unique_id)
        copy.add("unique_id", copy.get("haoma"));
        // a user who never had coins has none
        if (!copy.has("balance")) {
            copy.addProperty("balance", "0");
        }
        // the age the saved birthday (yyyy-MM-dd) gives today; no file names the star signs, so the constellation stays empty
        if (copy.has("birthday") && copy.get("birthday").getAsString().matches("\\d{4}-\\d{2}-\\d{2}")) {
            copy.addProperty("age", String.valueOf(java.time.Period.between(java.time.LocalDate.parse(copy.get("birthday").getAsString()), java.time.LocalDate.now()).getYears()));
            copy.addProperty("constellation", "");
        }
        return copy;
    }

    static {
        // ---- live rooms: a user's room is its haoma; one store (rooms) of what start_show set, read by the live
        // lists; seed "lives": the shows live at start ({showid, showercateid, live_mode, gameid, ..., anchor: {id}}) ----
        ROUTES.put("iumobile/apis/index.php", (s, r) -> {
            Handler action = ACTIONS.get(require(r, "action"));
            if (action == null) {
                throw new ApiError("404", "no such action: " + r.params.get("action"));
            }
            return action.handle(s, r);
        });
        // by "roomnumber", or by "pwd": the live room whose password (a meeting's code) it is; "pwd" with "roomnumber" opens a locked room
        ACTIONS.put("get_room_info", (s, r) -> {
            JsonObject found = null;
            if (!r.params.containsKey("roomnumber") && r.params.containsKey("pwd")) {
                for (JsonObject live : s.rooms.values()) {
                    if ("1".equals(live.get("live_status").getAsString()) && live.has("pwd") && r.params.get("pwd").equals(live.get("pwd").getAsString())) {
                        found = live;
                    }
                }
                if (found == null) {
                    throw new ApiError("404", "no such room");
                }
            }
            JsonObject room = (found != null ? found : s.room(require(r, "roomnumber"))).deepCopy();
            // a locked room's password is its owner's alone: another asker is told only that it is locked (pwd "1", which
            // start_show never keeps); one who gives it ("pwd", with the number or as the meeting's code) gets it open (no pwd), a wrong one is refused
            if (!field(room, "pwd").isEmpty() && (r.user == null || !field(room, "userid").equals(field(r.user, "id")))) {
                if (r.params.containsKey("pwd") && !r.params.get("pwd").equals(field(room, "pwd"))) {
                    throw new ApiError("403", "wrong password");
                }
                room.addProperty("pwd", r.params.containsKey("pwd") ? "" : "1");
            }
            // the anchor's avatar time (set by an avatar upload), which the room's avatar and share picture carry
            room.addProperty("update_avatar_time", field(s.users.get(field(room, "userid")), "update_avatar_time"));
            // the anchor's points (his "total_ticket"), and whether the asking user follows the anchor (the room's follow button)
            String points = field(s.users.get(field(room, "userid")), "total_ticket");
            room.addProperty("totalpoint", points.isEmpty() ? "0" : points);
            room.addProperty("isfav", r.user != null && s.followsOf(r.user.get("id").getAsString()).contains(field(room, "userid")) ? "1" : "0");
            // the anchor's stream, which a viewer plays: where his push address (v5/users' push_video_add) sends it
            room.addProperty("download_video_add", s.baseUrl() + "live/" + field(room, "userid"));
            // while its anchor's audition is in progress the room is in it: its act_id, and the guest seats of its room mode (pos_num: 1VN, N+1 in all)
            JsonObject act = s.actOn(field(room, "userid"));
            if (act != null) {
                room.addProperty("act_id", field(act, "id"));
                room.addProperty("guest_mic_num", field(act, "pos_num").matches("\\d+") ? String.valueOf(Integer.parseInt(field(act, "pos_num")) - 1) : field(room, "guest_mic_num"));
            }
            if (!"1".equals(r.params.get("need_img_list"))) {
                room.remove("img_list");
            }
            // the neighbours a viewer swipes to: the live rooms before and after this one by number (round)
            java.util.List<String> live = new java.util.ArrayList<>();
            s.rooms.forEach((number, other) -> {
                if ("1".equals(field(other, "live_status")) || number.equals(field(room, "roomnumber"))) {
                    live.add(number);
                }
            });
            java.util.Collections.sort(live);
            int at = live.indexOf(field(room, "roomnumber"));
            if (at >= 0 && live.size() > 1) {
                String top = live.get((at + live.size() - 1) % live.size());
                String bottom = live.get((at + 1) % live.size());
                room.addProperty("room_top", top);
                room.addProperty("room_top_upload_cover", field(s.rooms.get(top), "upload_cover"));
                room.addProperty("room_bottom", bottom);
                room.addProperty("room_bottom_upload_cover", field(s.rooms.get(bottom), "upload_cover"));
            }
            return room;
        });
        // an anchor starts a show: the posted set-up is kept on the anchor's room (read back by get_room_info);
        // roompwd "1" (and every meeting) gets a new password, the code others enter by
        ACTIONS.put("start_show", (s, r) -> {
            // a new show: the set-up of the room's last show goes; a live room started again (the password switch) stays its show
            JsonObject was = s.rooms.get(requireUser(r).get("haoma").getAsString());
            String running = "1".equals(field(was, "live_status")) ? field(was, "showid") : "";
            JsonObject room = s.newRoom(requireUser(r).get("haoma").getAsString());
            s.rooms.put(room.get("roomnumber").getAsString(), room);
            r.params.forEach((k, v) -> {
                if (!k.equals("token") && !k.equals("action") && !k.equals("roompwd")) {
                    room.addProperty(k, v);
                }
            });
            String pwd = r.params.getOrDefault("roompwd", "0");
            room.addProperty("pwd", "1".equals(pwd) || "meeting".equals(r.params.get("room_type"))
                    ? String.valueOf(100000 + RANDOM.nextInt(900000)) : "0".equals(pwd) ? "" : pwd);
            room.addProperty("live_status", "1");
            room.addProperty("showid", running.isEmpty() ? String.valueOf(s.shows.incrementAndGet()) : running);
            // a show while the anchor's audition is in progress is that audition's
            JsonObject act = s.actOn(requireUser(r).get("id").getAsString());
            if (act != null) {
                room.add("act_id", act.get("id"));
            }
            JsonObject data = new JsonObject();
            data.add("roompwd", room.get("pwd"));
            data.add("whiteboard", room.get("witeboard"));
            return data;
        });
        ACTIONS.put("stop_show", (s, r) -> {
            s.room(requireUser(r).get("haoma").getAsString()).addProperty("live_status", "0");
            return null;
        });
        // the viewers now in room "roomnumber" (the members the room relay holds), by page (from 1), with "num" their count
        ROUTES.put("v5/room/online", (s, r) -> {
            JsonArray all = new JsonArray();
            for (String id : stubs.room.RoomRelay.userIds(require(r, "roomnumber"))) {
                JsonObject user = s.users.get(id);
                if (user != null) {
                    JsonObject item = new JsonObject();
                    item.add("userid", user.get("id"));
                    item.add("usernumber", user.get("haoma"));
                    item.add("nickname", user.get("nickname"));
                    // ordered as a welcome's user: vip level, rich level, total cost, then the lower number
                    item.addProperty("sortvalue", String.join(",|", field(user, "viplevel").isEmpty() ? "0" : field(user, "viplevel"),
                            field(user, "richlevel").isEmpty() ? "0" : field(user, "richlevel"), field(user, "totalcost").isEmpty() ? "0" : field(user, "totalcost"),
                            String.valueOf(Integer.MAX_VALUE - Long.parseLong(field(user, "haoma")))));
                    all.add(item);
                }
            }
            // pages count from 1 here
            r.params.put("page", String.valueOf(Integer.parseInt(r.params.getOrDefault("page", "1")) - 1));
            JsonObject data = new JsonObject();
            data.add("list", s.page(r, all));
            data.addProperty("num", String.valueOf(all.size()));
            return data;
        });
        // a room's nobles (this project's path): the members the relay holds whose "guizhu" level is set, pages from 1
        ROUTES.put("v5/guizhu/room", (s, r) -> {
            JsonArray all = new JsonArray();
            for (String id : stubs.room.RoomRelay.userIds(require(r, "roomnumber"))) {
                JsonObject user = s.users.get(id);
                if (user != null && !field(user, "guizhu").isEmpty() && !"0".equals(field(user, "guizhu"))) {
                    all.add(roomUser(user));
                }
            }
            r.params.put("page", String.valueOf(Integer.parseInt(r.params.getOrDefault("page", "1")) - 1));
            return s.page(r, all);
        });
        // the fan group of a room's anchor (this project's path): the seed's "fan_groups" {anchor id: [member ids]}
        ROUTES.put("v5/fansgroup/users", (s, r) -> {
            JsonObject anchor = s.findUser("haoma", require(r, "roomnumber"));
            JsonObject groups = s.seed.has("fan_groups") ? s.seed.getAsJsonObject("fan_groups") : new JsonObject();
            JsonArray all = new JsonArray();
            if (anchor != null && groups.has(field(anchor, "id"))) {
                for (JsonElement id : groups.getAsJsonArray(field(anchor, "id"))) {
                    if (s.users.containsKey(id.getAsString())) {
                        all.add(roomUser(s.users.get(id.getAsString())));
                    }
                }
            }
            return all;
        });
        // the games a room can open, from the seed's "games" ([{gameid, name, http_address, height, full_screen}])
        ACTIONS.put("get_game_list", (s, r) -> s.seed.has("games") ? s.seed.get("games") : new JsonArray());
        // the room's OWT (WebRTC) room, made on first ask
        ROUTES.put("v5/webrtc/do", (s, r) -> {
            JsonObject room = s.room(require(r, "roomnumber"));
            if (!room.has("rtcroom")) {
                room.addProperty("rtcroom", "rtc" + room.get("roomnumber").getAsString());
            }
            JsonObject copy = room.deepCopy();
            // a locked room's password goes to its owner alone, as in get_room_info
            if (r.user == null || !field(room, "userid").equals(field(r.user, "id"))) {
                copy.remove("pwd");
            }
            return copy;
        });
    }

    static {
        // ---- gifts: the catalogue from the seed's "gift_list": [{giftid, giftname, giftimage, giftprice, giftvideo}],
        // categories from "gift_cates"; a send (chat or room) costs giftprice from the sender's "balance" and is kept,
        // answered with the sender's balance left (fromyue), the price added to the receiver's points ("total_ticket"); one the balance can't pay is refused (201) ----
        ROUTES.put("v5/gift/list", (s, r) -> s.page(r, s.seed.has("gift_list") ? s.seed.getAsJsonArray("gift_list") : new JsonArray()));
        ROUTES.put("v5/gift/cate", (s, r) -> s.seed.has("gift_cates") ? s.seed.get("gift_cates") : new JsonArray());
        ACTIONS.put("send_gift", (s, r) -> {
            JsonObject user = requireUser(r);
            String giftId = require(r, "giftid");
            JsonObject gift = null;
            for (JsonElement e : s.seed.has("gift_list") ? s.seed.getAsJsonArray("gift_list") : new JsonArray()) {
                if (giftId.equals(e.getAsJsonObject().get("giftid").getAsString())) {
                    gift = e.getAsJsonObject();
                }
            }
            if (gift == null) {
                throw new ApiError("404", "no such gift");
            }
            synchronized (user) {
                long balance = user.has("balance") ? user.get("balance").getAsLong() : 0;
                long price = gift.get("giftprice").getAsLong();
                if (balance < price) {
                    throw new ApiError("201", "balance too low");
                }
                user.addProperty("balance", String.valueOf(balance - price));
            }
            // the receiver earns the gift's price as points ("total_ticket", the app's totalpoint)
            JsonObject receiver = s.users.get(require(r, "touserid"));
            if (receiver != null) {
                synchronized (receiver) {
                    receiver.addProperty("total_ticket", String.valueOf((receiver.has("total_ticket") ? receiver.get("total_ticket").getAsLong() : 0) + gift.get("giftprice").getAsLong()));
                }
            }
            JsonObject send = new JsonObject();
            send.addProperty("from", user.get("id").getAsString());
            send.addProperty("to", require(r, "touserid"));
            send.addProperty("giftid", giftId);
            send.addProperty("point", gift.get("giftprice").getAsString());
            s.giftSends.add(send);
            JsonObject answer = send.deepCopy();
            answer.add("fromyue", user.get("balance"));
            return answer;
        });
    }

    static {
        // ---- profile: v5/mygift/list lists the catalogue gifts sent to "userid"; v5/guard/info lists the
        // guards of room "roomnumber" (the seed's "guards": [{"from", "to"}] and those bought) as {userStyle} items, and its top3 ----
        ROUTES.put("v5/mygift/list", (s, r) -> {
            String to = require(r, "userid");
            JsonArray list = new JsonArray();
            for (JsonObject send : s.giftSends) {
                for (JsonElement e : s.seed.has("gift_list") ? s.seed.getAsJsonArray("gift_list") : new JsonArray()) {
                    if (to.equals(send.get("to").getAsString()) && send.get("giftid").getAsString().equals(e.getAsJsonObject().get("giftid").getAsString())) {
                        list.add(e);
                    }
                }
            }
            return list;
        });
        ROUTES.put("v5/guard/info", (s, r) -> {
            JsonObject owner = s.findUser("haoma", require(r, "roomnumber"));
            if (owner == null) {
                throw new ApiError("404", "no such room");
            }
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            JsonObject top3 = new JsonObject();
            boolean self = false;
            for (JsonObject guard : s.guards) {
                if (owner.get("id").getAsString().equals(guard.get("to").getAsString())) {
                    String from = guard.get("from").getAsString();
                    JsonObject userStyle = s.users.containsKey(from) ? publicUser(s.users.get(from)) : new JsonObject();
                    userStyle.addProperty("userid", from);
                    // the days the guard bought, and those left of them since it was opened
                    long days = guard.has("validity") ? guard.get("validity").getAsLong() : 0;
                    long since = guard.has("addtime") ? (System.currentTimeMillis() - guard.get("addtime").getAsLong()) / 86400000L : 0;
                    userStyle.addProperty("guard_left_day", String.valueOf(Math.max(0, days - since)));
                    JsonObject item = new JsonObject();
                    item.add("userStyle", userStyle);
                    item.addProperty("guard_time", String.valueOf(days));
                    list.add(item);
                    // the room's top guard (most days) of all its guards, of those bought this month and this week
                    java.time.LocalDate bought = java.time.Instant.ofEpochMilli(guard.has("addtime") ? guard.get("addtime").getAsLong() : 0).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
                    java.time.LocalDate today = java.time.LocalDate.now();
                    boolean[] in = {true, bought.withDayOfMonth(1).equals(today.withDayOfMonth(1)), bought.with(java.time.DayOfWeek.MONDAY).equals(today.with(java.time.DayOfWeek.MONDAY))};
                    String[] keys = {"total", "this_month", "this_week"};
                    for (int i = 0; i < keys.length; i++) {
                        if (in[i] && (!top3.has(keys[i]) || days > top3.getAsJsonObject(keys[i]).get("guard_time").getAsLong())) {
                            top3.add(keys[i], item);
                        }
                    }
                    self |= r.user != null && from.equals(r.user.get("id").getAsString());
                }
            }
            data.addProperty("nickname", owner.has("nickname") ? owner.get("nickname").getAsString() : "");
            data.addProperty("guard_num", String.valueOf(list.size()));
            data.addProperty("is_guard", self ? "1" : "0");
            data.add("top3", top3);
            // a page of them (pages count from 1) when "page" is given
            if (r.params.containsKey("page")) {
                r.params.put("page", String.valueOf(Integer.parseInt(r.params.get("page")) - 1));
                list = s.page(r, list);
            }
            data.add("list", list);
            return data;
        });
    }

    /** What was kept under an endpoint's path (posted forms, greetings). */
    public java.util.List<JsonObject> stored(String path) {
        return published.getOrDefault(path, java.util.List.of());
    }
    static {
        // ---- profile: reports, pay, bank cards, verification, wallet and personal functions ----
        // a report (type, jubao_id, reason) is kept with its reporter's id; stored("v5/jubao/add") reads them back
        ROUTES.put("v5/jubao/add", (s, r) -> {
            JsonObject report = new JsonObject();
            report.addProperty("userid", requireUser(r).get("id").getAsString());
            report.addProperty("type", require(r, "type"));
            report.addProperty("jubao_id", require(r, "jubao_id"));
            report.addProperty("reason", r.params.getOrDefault("reason", ""));
            s.published.computeIfAbsent("v5/jubao/add", k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(report);
            return null;
        });
        // a charge makes an order of "amount" for the token's user in the channel's form; no pay service
        // answers here, so each order stays unpaid (status "0")
        for (String channel : new String[]{"h5", "wx", "zfb", "hw"}) {
            String path = "v5/charge/" + channel + "/android";
            FLAT.add(path);
            ROUTES.put(path, (s, r) -> {
                JsonObject user = requireUser(r);
                java.util.List<JsonObject> orders = s.published.computeIfAbsent("orders", k -> new java.util.concurrent.CopyOnWriteArrayList<>());
                JsonObject order = new JsonObject();
                order.addProperty("orderid", user.get("id").getAsString() + "-" + (orders.size() + 1));
                order.addProperty("userid", user.get("id").getAsString());
                order.addProperty("amount", require(r, "amount"));
                order.addProperty("channel", channel);
                order.addProperty("paytype", r.params.getOrDefault("paytype", r.params.getOrDefault("type", "")));
                order.addProperty("status", "0");
                orders.add(order);
                JsonObject data = order.deepCopy();
                String id = order.get("orderid").getAsString();
                if (channel.equals("zfb")) {
                    data.addProperty("paystring", "out_trade_no=" + id + "&total_amount=" + order.get("amount").getAsString());
                } else if (channel.equals("wx")) {
                    data.addProperty("prepayid", id);
                    data.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                    data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                } else if (channel.equals("hw")) {
                    data.addProperty("hwPayId", id);
                }
                return data;
            });
        }
        // the server's configuration (ConfigCache), asked once the app starts: the seed's "config"
        ROUTES.put("v5/config", (s, r) -> s.seed.has("config") ? s.seed.get("config") : new JsonObject());
        // bank cards: v5/config/bank the banks of the seed's "banks" [{code, name}]; v5/bank/bind keeps a
        // card of the bank "banktype" names by its code on the token's user once the SMS code sent to "mobile" matches; v5/bank/list lists them
        FLAT.add("v5/config/bank");
        ROUTES.put("v5/config/bank", (s, r) -> {
            JsonObject data = new JsonObject();
            data.add("bank_list", s.seed.has("banks") ? s.seed.get("banks") : new JsonArray());
            return data;
        });
        ROUTES.put("v5/bank/bind", (s, r) -> {
            JsonObject user = requireUser(r);
            String mobile = require(r, "mobile");
            if (!require(r, "code").equals(s.codes.get(mobile))) {
                throw new ApiError("400", "wrong code");
            }
            // "banktype" is the code of one of the seed's banks; the card is listed under that bank's name
            String bank = null;
            for (JsonElement b : s.seed.has("banks") ? s.seed.getAsJsonArray("banks") : new JsonArray()) {
                if (require(r, "banktype").equals(field(b.getAsJsonObject(), "code"))) {
                    bank = field(b.getAsJsonObject(), "name");
                }
            }
            if (bank == null) {
                throw new ApiError("400", "no such bank");
            }
            JsonObject card = new JsonObject();
            card.addProperty("code", require(r, "banknumber"));
            card.addProperty("name", bank);
            card.addProperty("bankname", require(r, "bankname"));
            card.addProperty("idcard", r.params.getOrDefault("idcard", ""));
            card.addProperty("mobile", mobile);
            if (!user.has("banks")) {
                user.add("banks", new JsonArray());
            }
            user.getAsJsonArray("banks").add(card);
            s.codes.remove(mobile);
            return null;
        });
        ROUTES.put("v5/bank/list", (s, r) -> {
            JsonObject user = requireUser(r);
            return user.has("banks") ? user.get("banks") : new JsonArray();
        });
        // the "me" page's function tiles: the seed's "functions" (grid) and "functions_top" (row above)
        FLAT.add("v5/personal_function_list");
        ROUTES.put("v5/personal_function_list", (s, r) -> {
            requireUser(r);
            JsonObject data = new JsonObject();
            data.add("data", s.seed.has("functions") ? s.seed.get("functions") : new JsonArray());
            data.add("data_top", s.seed.has("functions_top") ? s.seed.get("functions_top") : new JsonArray());
            return data;
        });
        // a one-to-one call invitation from the token's user to "touserid" (is_voice "1": voice), kept
        FLAT.add("v5/onetoone/invite");
        ROUTES.put("v5/onetoone/invite", (s, r) -> {
            String from = requireUser(r).get("id").getAsString();
            String to = require(r, "touserid");
            if (!s.users.containsKey(to) || to.equals(from)) {
                throw new ApiError("400", "no one to invite");
            }
            JsonObject invite = new JsonObject();
            invite.addProperty("from", from);
            invite.addProperty("to", to);
            invite.addProperty("is_voice", r.params.getOrDefault("is_voice", "0"));
            s.published.computeIfAbsent("v5/onetoone/invite", k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(invite);
            JsonObject data = new JsonObject();
            data.addProperty("api_msg", "invitation sent");
            return data;
        });
        // a user's intro video and voice: method get reads "userid"'s record/vod_id1, else the token's user saves them
        ROUTES.put("v5/person/video", (s, r) -> {
            if ("get".equals(r.params.get("method"))) {
                JsonObject user = s.users.get(require(r, "userid"));
                if (user == null) {
                    throw new ApiError("404", "no such user");
                }
                JsonObject data = new JsonObject();
                data.addProperty("record", user.has("record") ? user.get("record").getAsString() : "");
                data.addProperty("vod_id1", user.has("vod_id1") ? user.get("vod_id1").getAsString() : "");
                return data;
            }
            JsonObject user = requireUser(r);
            for (String key : new String[]{"record", "vod_id1"}) {
                if (r.params.containsKey(key)) {
                    user.addProperty(key, r.params.get(key));
                }
            }
            return null;
        });
        // guards: v5/vip/guard the packages of the seed's "guard_packages" [{id, name, price, extra, validity}];
        // ajax/buy_guard.php takes the package's price from the buyer's "balance" and makes the buyer a
        // guard of "guard_userid" (read back by v5/guard/info)
        ROUTES.put("v5/vip/guard", (s, r) -> {
            if (s.findUser("haoma", require(r, "roomnumber")) == null) {
                throw new ApiError("404", "no such room");
            }
            return s.seed.has("guard_packages") ? s.seed.get("guard_packages") : new JsonArray();
        });
        FLAT.add("ajax/buy_guard.php");
        ROUTES.put("ajax/buy_guard.php", (s, r) -> {
            JsonObject user = requireUser(r);
            String to = require(r, "guard_userid");
            String type = require(r, "type");
            JsonObject pack = null;
            for (JsonElement e : s.seed.has("guard_packages") ? s.seed.getAsJsonArray("guard_packages") : new JsonArray()) {
                if (type.equals(e.getAsJsonObject().get("id").getAsString())) {
                    pack = e.getAsJsonObject();
                }
            }
            if (pack == null || !s.users.containsKey(to)) {
                throw new ApiError("404", "no such guard package");
            }
            synchronized (user) {
                long balance = user.has("balance") ? user.get("balance").getAsLong() : 0;
                long price = pack.get("price").getAsLong();
                if (balance < price) {
                    throw new ApiError("201", "balance too low");
                }
                user.addProperty("balance", String.valueOf(balance - price));
            }
            // a repeat buy extends the fan's guard of this anchor by the package's days
            for (JsonObject held : s.guards) {
                if (held.get("from").getAsString().equals(user.get("id").getAsString()) && held.get("to").getAsString().equals(to)) {
                    held.addProperty("validity", String.valueOf((held.has("validity") ? held.get("validity").getAsLong() : 0) + pack.get("validity").getAsLong()));
                    JsonObject data = new JsonObject();
                    data.addProperty("api_msg", "guard renewed: " + pack.get("name").getAsString());
                    return data;
                }
            }
            JsonObject guard = new JsonObject();
            guard.addProperty("from", user.get("id").getAsString());
            guard.addProperty("to", to);
            guard.addProperty("validity", pack.get("validity").getAsString());
            guard.addProperty("addtime", System.currentTimeMillis());
            s.guards.add(guard);
            JsonObject data = new JsonObject();
            data.addProperty("api_msg", "guard opened: " + pack.get("name").getAsString());
            return data;
        });
        // the guards the token's user opened, as fan group rows of the anchors guarded, by page/num
        ROUTES.put("v5/guard/myList", (s, r) -> {
            String self = requireUser(r).get("id").getAsString();
            JsonArray list = new JsonArray();
            for (JsonObject guard : s.guards) {
                JsonObject anchor = s.users.get(guard.get("to").getAsString());
                if (self.equals(guard.get("from").getAsString()) && anchor != null) {
                    JsonObject item = new JsonObject();
                    item.add("name", anchor.get("nickname"));
                    item.add("roomnumber", anchor.get("haoma"));
                    item.addProperty("gender", anchor.has("gender") ? anchor.get("gender").getAsString() : "");
                    item.addProperty("day", guard.has("validity") ? guard.get("validity").getAsString() : "");
                    // the row's description (FanGroupAdapter shows vaild)
                    item.addProperty("vaild", guard.has("validity") ? "valid for " + guard.get("validity").getAsString() + " days" : "");
                    list.add(item);
                }
            }
            return s.page(r, list);
        });
        // ---- verification: real-person check (ali rpb), face check (certification), OCR, statuses ----
        // v5/ali/getalirpb starts a check of truename/idcard (or the form's name/id_card_no) and answers its certify id; the check is
        // passed only when the verify service says so, which none does here: getalirpbresult refuses
        ROUTES.put("v5/ali/getalirpb", (s, r) -> {
            // a form with a phone sends the SMS code sent to it as "token", as to v5/userVerify
            if (r.params.containsKey("phone") && !String.valueOf(s.codes.get(r.params.get("phone"))).equals(r.params.get("token"))) {
                throw new ApiError("400", "wrong code");
            }
            JsonObject check = new JsonObject();
            check.addProperty("certifyid", UUID.randomUUID().toString().replace("-", ""));
            check.addProperty("truename", r.params.getOrDefault("truename", r.params.getOrDefault("name", "")));
            check.addProperty("idcard", r.params.getOrDefault("idcard", r.params.getOrDefault("id_card_no", "")));
            check.addProperty("passed", "0");
            requireUser(r).add("ali_rpb", check);
            return check.get("certifyid");
        });
        ROUTES.put("v5/ali/getalirpbresult", (s, r) -> {
            JsonObject user = requireUser(r);
            if (!user.has("ali_rpb")) {
                throw new ApiError("400", "no real-person check started");
            }
            if (!"1".equals(user.getAsJsonObject("ali_rpb").get("passed").getAsString())) {
                throw new ApiError("400", "real-person check not passed");
            }
            user.addProperty("beibei_verify", "1");
            return null;
        });
        ROUTES.put("v5/certification", (s, r) -> {
            JsonObject check = new JsonObject();
            check.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
            check.addProperty("passed", "0");
            requireUser(r).add("certification", check);
            String url = s.baseUrl() + "certify?id=" + check.get("id").getAsString();
            return new com.google.gson.JsonPrimitive("base64".equals(r.params.get("encode"))
                    ? java.util.Base64.getEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8)) : url);
        });
        ROUTES.put("v5/certification_query", (s, r) -> {
            JsonObject user = requireUser(r);
            if (!user.has("certification")) {
                throw new ApiError("400", "no face check started");
            }
            if (!"1".equals(user.getAsJsonObject("certification").get("passed").getAsString())) {
                throw new ApiError("400", "face check not passed");
            }
            user.addProperty("person_verify", "1");
            return null;
        });
        // OCR of a picture uploaded here ("scan_img" its URL, or "/" + its object key as the company form
        // sends it); no text-recognition engine runs here, so a found picture yields no text
        ROUTES.put("v5/OCR/readPic", (s, r) -> {
            requireUser(r);
            String url = require(r, "scan_img");
            if (!s.uploads.containsKey(url.contains("files/") ? url.substring(url.indexOf("files/") + 6) : url.substring(1))) {
                throw new ApiError("404", "no such picture");
            }
            throw new ApiError("400", "no text recognised in the picture");
        });
        // the token's user's statuses: is_submit "1" once v5/userVerify kept a submission; the others
        // are the user's own fields (set by the review), "0" until then
        ROUTES.put("v5/apply/status", (s, r) -> {
            JsonObject user = requireUser(r);
            JsonObject data = new JsonObject();
            data.addProperty("is_submit", user.has("verify") ? "1" : "0");
            for (String key : new String[]{"anchor_status", "invite_status", "nag_pass"}) {
                data.addProperty(key, user.has(key) ? user.get(key).getAsString() : "0");
            }
            data.addProperty("anchor_progress", user.has("anchor_progress") ? user.get("anchor_progress").getAsString() : "");
            return data;
        });
        // agents (guilds) of the seed's "agents" [{userid, nickname, usernumber, company}]; myJoin: the one
        // named by the agentid of the token's user's verification
        ROUTES.put("ajax/get_all_agent.php", (s, r) -> s.seed.has("agents") ? s.seed.get("agents") : new JsonArray());
        ROUTES.put("v5/agent/myJoin", (s, r) -> {
            JsonObject user = requireUser(r);
            JsonObject verify = user.has("verify") ? user.getAsJsonObject("verify") : new JsonObject();
            for (JsonElement e : s.seed.has("agents") ? s.seed.getAsJsonArray("agents") : new JsonArray()) {
                if (verify.has("agentid") && verify.get("agentid").getAsString().equals(e.getAsJsonObject().get("userid").getAsString())) {
                    return e;
                }
            }
            return null;
        });
        // auto-reply: the questions are the seed's "reply_questions" text; the token's user's answer is kept
        ROUTES.put("v5/reply/questions", (s, r) -> {
            requireUser(r);
            return s.seed.has("reply_questions") ? s.seed.get("reply_questions") : new com.google.gson.JsonPrimitive("");
        });
        ROUTES.put("v5/reply/setting", (s, r) -> {
            requireUser(r).addProperty("reply_answer", require(r, "answer"));
            return null;
        });
        // small submissions kept on the token's user: company info (under the names the user's company_info is read by:
        // the intro as company_info, the works as dbzp, the size as a list), invitation info (method get reads it back)
        ROUTES.put("v5/companyInfo/save", (s, r) -> {
            JsonObject user = requireUser(r);
            JsonObject info = user.has("company_info") ? user.getAsJsonObject("company_info") : new JsonObject();
            r.params.forEach((k, v) -> {
                if (k.equals("rang")) {
                    info.add(k, new Gson().toJsonTree(v.split(",")));
                } else if (!k.equals("token")) {
                    info.addProperty(Map.of("intro", "company_info", "com_dbzp", "dbzp").getOrDefault(k, k), v);
                }
            });
            user.add("company_info", info);
            return null;
        });
        ROUTES.put("v5/apply/inviteInfo", (s, r) -> {
            JsonObject user = requireUser(r);
            if ("get".equals(r.params.get("method"))) {
                return user.get("invite_info");
            }
            JsonObject info = new JsonObject();
            for (String key : new String[]{"video", "video_cover", "radio", "radio_time", "text"}) {
                if (r.params.containsKey(key)) {
                    info.addProperty(key, r.params.get(key));
                }
            }
            user.add("invite_info", info);
            return null;
        });
    }

    /** The gifts sent so far, in order: {from, to, giftid, point}. */
    public java.util.List<JsonObject> giftSends() {
        return giftSends;
    }

    /** The keys of the files stored through "upload". */
    public java.util.Set<String> uploadKeys() {
        return uploads.keySet();
    }

    /** The room numbered roomnumber: its owner's id, number and nickname over the seed's fields; made on first use. */
    JsonObject room(String roomnumber) throws ApiError {
        JsonObject room = rooms.get(roomnumber);
        if (room == null) {
            JsonObject user = findUser("haoma", roomnumber);
            if (user == null) {
                throw new ApiError("404", "no such room");
            }
            room = rooms.computeIfAbsent(roomnumber, this::newRoom);
        }
        return room;
    }

    private JsonObject newRoom(String roomnumber) {
        JsonObject user = findUser("haoma", roomnumber);
        JsonObject room = new JsonObject();
        room.addProperty("userid", user.get("id").getAsString());
        room.addProperty("usernumber", roomnumber);
        room.addProperty("roomnumber", roomnumber);
        room.addProperty("nickname", user.has("nickname") ? user.get("nickname").getAsString() : "");
        // a room no show has titled yet has an empty title (a share names it)
        room.addProperty("showtitle", "");
        room.addProperty("live_status", "0");
        return room;
    }

    /** Command line: ApiServer [port] [seed.json]; runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        JsonObject seed = args.length > 1 ? JsonParser.parseString(Files.readString(Path.of(args[1]))).getAsJsonObject() : null;
        System.out.println("API stand-in at " + new ApiServer(seed).start(port));
        Thread.currentThread().join();
    }
}
