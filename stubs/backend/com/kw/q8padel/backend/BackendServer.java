/*
 * Keeps every player, ground, booking, friend link, notification, chat and tournament team in maps
 * and lists that seed fills at construction. It answers each request from that state one at a
 * time, because handle is synchronized. handle serves stored files by GET and sends multipart
 * bodies to upload and the contact JSON to contacts. Any other JSON body is flattened to strings
 * by params and goes to route. route answers the open endpoints itself and, once auth matches
 * user_id and sessionToken, passes the rest to routeUser.
 */
package com.kw.q8padel.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's REST backend, which cannot be reached here: an HTTP server on the loopback
 * interface that answers every endpoint of network/NetworkInterface from state it keeps in memory
 * (seeded with a few players, grounds, games, chats and tournaments), in the JSON field names of the
 * classes in network/response.
 * <p>
 * Paths: the endpoint is the raw path after the last "/Api/" of the request, matched exactly as
 * NetworkInterface writes it (spelling, case and slashes, "sendChatMessage//" included), so any
 * prefix before "/Api/" works; {@link #baseUrl()} is "http://127.0.0.1:PORT/Api/". Endpoints take
 * POST; uploaded files are served back by GET at "uploads/NAME" under the same prefix, and so are the
 * picture of every ground and category (ground.png beside this class, a plain placeholder) and the
 * QR picture of each tournament team's registration ("uploads/qr_team_ID.png", reading "Q8P-TID").
 * <p>
 * Civil ID cards: upload_civil_image and upload_civil_back_image read the card number from a JPEG
 * comment segment (0xFF 0xFE, 2-byte big-endian length including itself, ASCII text
 * "civil_id:NUMBER"), which the IDCardCamera stand-in writes right after SOI.
 * <p>
 * Run on its own: java -cp gson.jar:zxing-core.jar:classes com.kw.q8padel.backend.BackendServer [port]
 * (default 8080).
 */
public final class BackendServer {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("M/d/yyyy");
    private static final DateTimeFormatter REQ_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter MSG_TIME = DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm:ss", java.util.Locale.US);

    static final class Player {
        String id, name, lname, phone, level, email = "", address = "", civilId = "", civilImage = "",
                civilBackImage = "", profileImage = "", deviceToken = "", token, otp, vip = "0";
    }

    static final class Ground {
        String id, categoryId, areaId, name, arName, address, arAddress, price, rating, location;
        boolean solo, open = true;
        List<String> tags;
    }

    static final class Booking {
        String id, code, groundId, date, slotId, ownerId;
        boolean solo;
        String[] names = {"", "", "", ""}, phones = {"", "", "", ""};
    }

    static final class Note {
        String id, to, from, type, msg, bookid = "", time;
    }

    static final class Join {
        String id, bookingId, userId;
    }

    static final class Group {
        String id, name, img, adminId;
        List<String> members = new ArrayList<>();
    }

    static final class Msg {
        String id, from, to, group, text, time;
    }

    static final class Tournament {
        String id, groundId, date, time;
        boolean visible;
    }

    static final class Team {
        String id, tournamentId, userId, name, name1, name2, phone1, phone2;
    }

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private int seq = 100;

    private final Map<String, Player> players = new LinkedHashMap<>();
    private final String[][] categories = {
            {"1", "Solo Games", "Join a game and meet new players"},
            {"2", "Padel Courts", "Book a court for your team"},
            {"3", "Training Courts", "Practice with a coach"}};
    private final String[][] areas = {{"1", "Salmiya", "السالمية"}, {"2", "Hawalli", "حولي"}, {"3", "Kuwait City", "مدينة الكويت"}};
    private final String[][] slots = {{"1", "04:00 PM", "05:30 PM"}, {"2", "05:30 PM", "07:00 PM"},
            {"3", "07:00 PM", "08:30 PM"}, {"4", "08:30 PM", "10:00 PM"}};
    private final Map<String, Ground> grounds = new LinkedHashMap<>();
    private final Map<String, Booking> bookings = new LinkedHashMap<>();
    private final Set<String> friends = new HashSet<>();
    private final Set<String> requests = new HashSet<>();
    private final List<Note> notes = new ArrayList<>();
    private final Map<String, Join> joins = new LinkedHashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final List<Tournament> tournaments = new ArrayList<>();
    private final List<Team> teams = new ArrayList<>();
    private final List<Map<String, String>> helpdesk = new ArrayList<>();
    private final List<JsonElement> contacts = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> civilNumbers = new HashMap<>();
    private String fileBase;

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("ground.png")) {
            files.put("ground.png", in.readAllBytes());
        }
        seed();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("Backend could not start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port() + "/Api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The contact uploads received so far (read-only copy, for tests). */
    public synchronized List<JsonElement> uploadedContacts() {
        return new ArrayList<>(contacts);
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(backend.baseUrl());
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath();
            int at = raw.lastIndexOf("/Api/");
            if (at < 0) {
                send(ex, 404, fail("Not found"));
                return;
            }
            String path = raw.substring(at + 5);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (ex.getRequestMethod().equals("GET") && path.startsWith("uploads/")) {
                byte[] data = files.get(path.substring(8));
                if (data == null) {
                    send(ex, 404, fail("Not found"));
                    return;
                }
                ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
                ex.sendResponseHeaders(200, data.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(data);
                }
                return;
            }
            if (!ex.getRequestMethod().equals("POST")) {
                send(ex, 405, fail("Method not allowed"));
                return;
            }
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            fileBase = "http://" + ex.getRequestHeaders().getFirst("Host") + raw.substring(0, at + 5) + "uploads/";
            Object answer;
            if (type.startsWith("multipart/")) {
                answer = upload(path, filePart(body, type));
            } else if (path.equals("upload_contact_file_new")) {
                answer = contacts(new JsonParser().parse(new String(body, StandardCharsets.UTF_8)));
            } else {
                answer = route(path, params(body));
            }
            send(ex, answer == null ? 404 : 200, answer == null ? fail("Not found") : answer);
        } catch (RuntimeException e) {
            send(ex, 500, fail("Server error: " + e));
        }
    }

    private void send(HttpExchange ex, int code, Object answer) throws IOException {
        byte[] data = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static Map<String, String> params(byte[] body) {
        Map<String, String> p = new HashMap<>();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                p.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString().trim() : v.toString());
            }
        }
        return p;
    }

    /** The bytes of the first multipart part that carries a file (the app names it "file_name"). */
    static byte[] filePart(byte[] body, String contentType) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("filename=")) continue;
            String data = part.substring(head + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            return data.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    /** The number of a "civil_id:NUMBER" JPEG comment segment in the bytes, or null. */
    static String civilNumber(byte[] d) {
        for (int i = 0; d != null && i + 3 < d.length; i++) {
            if ((d[i] & 0xFF) != 0xFF || (d[i + 1] & 0xFF) != 0xFE) continue;
            int len = ((d[i + 2] & 0xFF) << 8) | (d[i + 3] & 0xFF);
            if (len < 2 || i + 2 + len > d.length) continue;
            String text = new String(d, i + 4, len - 2, StandardCharsets.US_ASCII);
            if (text.startsWith("civil_id:") && text.length() > 9) return text.substring(9).trim();
        }
        return null;
    }

    // ---- JSON helpers ----

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(String message, Object... kv) {
        Map<String, Object> m = obj("status", true, "status_code", "200", "message", message);
        m.putAll(obj(kv));
        return m;
    }

    private static Map<String, Object> fail(String message) {
        return obj("status", false, "status_code", "400", "message", message);
    }

    private static Map<String, Object> expired() {
        return obj("status", false, "status_code", "103", "message", "Your session has expired, please login again");
    }

    private static String g(Map<String, String> p, String key) {
        return p.getOrDefault(key, "");
    }

    private String next() {
        return String.valueOf(++seq);
    }

    private String otp() {
        return String.valueOf(1000 + random.nextInt(9000));
    }

    /** The user of user_id when sessionToken is that user's current token, otherwise null. */
    private Player auth(String userId, String token) {
        Player u = players.get(userId);
        return u != null && u.token != null && u.token.equals(token) ? u : null;
    }

    private Player byPhone(String phone) {
        for (Player u : players.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    private static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    private static int left(Booking b) {
        int n = 0;
        for (String phone : b.phones) if (phone.isEmpty()) n++;
        return n;
    }

    private String[] slot(String id) {
        for (String[] s : slots) if (s[0].equals(id)) return s;
        return null;
    }

    private Tournament visibleTournament() {
        for (Tournament t : tournaments) if (t.visible) return t;
        return null;
    }

    // ---- endpoints ----

    private Object route(String path, Map<String, String> p) {
        switch (path) {
            case "login": {
                Player u = byPhone(g(p, "phone"));
                if (u == null) return fail("This phone number is not registered");
                u.otp = otp();
                return ok("OTP sent to your phone", "user_id", u.id, "otp", u.otp);
            }
            case "signup": {
                if (g(p, "phone").isEmpty() || g(p, "name").isEmpty()) return fail("Name and phone are required");
                if (byPhone(g(p, "phone")) != null) return fail("This phone number is already registered");
                String civilError = g(p, "civil_id").isEmpty() ? null : civilError(p);
                if (civilError != null) return fail(civilError);
                Player u = player(next(), g(p, "name"), g(p, "lname"), g(p, "phone"), "Beginner", g(p, "civil_id"));
                u.email = g(p, "email");
                u.address = g(p, "address");
                u.civilImage = g(p, "civil_image");
                u.civilBackImage = g(p, "civil_back_image");
                u.otp = otp();
                return ok("Account created, OTP sent to your phone", "user_id", u.id, "otp", u.otp);
            }
            case "verifyOTP": {
                Player u = players.get(g(p, "user_id"));
                if (u == null || u.otp == null || !u.otp.equals(g(p, "otp"))) return fail("Invalid OTP");
                u.otp = null;
                u.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                if (!g(p, "deviceToken").isEmpty()) u.deviceToken = g(p, "deviceToken");
                return ok("Login successful", "user_id", u.id, "name", u.name, "lname", u.lname, "phone", u.phone,
                        "civil_id", u.civilId, "profile_image", u.profileImage, "address", u.address,
                        "deviceToken", u.deviceToken, "sessionToken", u.token, "lang", g(p, "lang"), "is_vip", u.vip);
            }
            case "fetch_my_reserve_booking/": {
                if (g(p, "phone").isEmpty()) return fail("Phone is required");
                List<Object> list = new ArrayList<>();
                for (Booking b : bookings.values()) if (Arrays.asList(b.phones).contains(g(p, "phone"))) list.add(reservation(b));
                return ok(list.isEmpty() ? "No reservations" : "", "data", list);
            }
            case "viewbooking/": {
                Booking b = bookings.get(g(p, "id"));
                if (b == null) return fail("Booking not found");
                Map<String, Object> data = reservation(b);
                data.putAll(obj("ground_name", data.get("ground_title"), "ground_rating", grounds.get(b.groundId).rating,
                        "ground_image", fileBase + "ground.png", "qrcode", b.code, "name1", b.names[0], "name2", b.names[1],
                        "name3", b.names[2], "name4", b.names[3], "phone1", b.phones[0], "phone2", b.phones[1], "phone3", b.phones[2], "phone4", b.phones[3]));
                return ok("", "data", data);
            }
            case "fetchallavilablesolobooking/": {
                List<Object> list = new ArrayList<>();
                for (Booking b : bookings.values()) if (b.solo && left(b) > 0) list.add(soloGame(b));
                return ok(list.isEmpty() ? "No solo games available" : "", "data", list, "tournament_details", tournamentDetails());
            }
            case "submithelpdesk": {
                if (!g(p, "user_id").isEmpty() && auth(g(p, "user_id"), g(p, "sessionToken")) == null) return expired();
                if (g(p, "msg").isEmpty()) return fail("Please enter your message");
                helpdesk.add(Map.of("user_id", g(p, "user_id"), "name", g(p, "name"), "email", g(p, "email"),
                        "phone", g(p, "phone"), "msg", g(p, "msg")));
                return ok("Your message has been submitted");
            }
            default:
                break;
        }
        if (!isDeclared(path)) return null;
        Player u = auth(g(p, "user_id"), g(p, "sessionToken"));
        if (u == null) return expired();
        return routeUser(path, p, u);
    }

    private static boolean isDeclared(String path) {
        return Arrays.asList("home_page_data", "get_ground_by_category", "submit_booking", "submit_tournment",
                "leaderboard", "getPlayerfriendList", "sendPlayerfriendRequest", "CancelRequest",
                "getPlayerNotification/", "updatePlayerfriendRequest/", "updateGroundBookingRequest/",
                "group_chat_list1", "fetchChatMessage/", "fetchGroupChatMessageBygroupid/", "sendChatMessage//",
                "sendMsgintoGroup/", "createGroup", "getPlayerProfile/", "UpdatePlayerProfile",
                "updateKYCDocument").contains(path);
    }

    private Object routeUser(String path, Map<String, String> p, Player u) {
        switch (path) {
            case "home_page_data": {
                if (!g(p, "deviceToken").isEmpty()) u.deviceToken = g(p, "deviceToken");
                List<Object> cats = new ArrayList<>();
                for (String[] c : categories)
                    cats.add(obj("category_id", c[0], "category_name", c[1], "category_sub_title", c[2], "category_image", fileBase + "ground.png"));
                long count = notes.stream().filter(n -> n.to.equals(u.id)).count();
                return ok("", "ground_categories", cats, "player_data", others(u), "notification_count", String.valueOf(count),
                        "tournament_details", tournamentDetails(), "isKYC", !u.civilId.isEmpty());
            }
            case "get_ground_by_category": {
                List<Object> list = new ArrayList<>();
                for (Ground gr : grounds.values()) {
                    if ((g(p, "category_id").isEmpty() || gr.categoryId.equals(g(p, "category_id")))
                            && (g(p, "area_id").isEmpty() || gr.areaId.equals(g(p, "area_id")))) list.add(ground(gr));
                }
                List<Object> times = new ArrayList<>(), areaList = new ArrayList<>();
                for (String[] s : slots) times.add(obj("time_slot_id", s[0], "time_slot", s[1] + " - " + s[2]));
                for (String[] a : areas) areaList.add(obj("id", a[0], "name", a[1], "ar_name", a[2]));
                return ok(list.isEmpty() ? "No grounds found" : "", "grounds", list, "time_slots", times, "area_list", areaList);
            }
            case "submit_booking":
                return submitBooking(p, u);
            case "submit_tournment": {
                Tournament t = visibleTournament();
                if (t == null) return fail("No tournament is open for registration");
                if (g(p, "team_name").isEmpty() || g(p, "phone1").isEmpty() || g(p, "phone2").isEmpty()) return fail("Team name and both players are required");
                for (Team team : teams) {
                    if (!team.tournamentId.equals(t.id)) continue;
                    if (team.name.equalsIgnoreCase(g(p, "team_name"))) return fail("This team name is already taken");
                    List<String> phones = Arrays.asList(team.phone1, team.phone2);
                    if (phones.contains(g(p, "phone1")) || phones.contains(g(p, "phone2"))) return fail("A player of this team is already registered");
                }
                teams.add(team(t.id, u.id, g(p, "team_name"), g(p, "name1"), g(p, "phone1"), g(p, "name2"), g(p, "phone2")));
                return ok("Your team is registered for the tournament");
            }
            case "leaderboard": {
                Map<Player, Integer> points = new LinkedHashMap<>();
                for (Player pl : players.values()) {
                    int pts = 0;
                    for (Booking b : bookings.values()) if (Arrays.asList(b.phones).contains(pl.phone)) pts += 10;
                    for (Team t : teams) if (pl.phone.equals(t.phone1) || pl.phone.equals(t.phone2)) pts += 20;
                    points.put(pl, pts);
                }
                List<Player> ranked = new ArrayList<>(points.keySet());
                ranked.sort(Comparator.comparing((Player pl) -> -points.get(pl)).thenComparing(pl -> pl.name));
                List<Object> rows = new ArrayList<>();
                for (Player pl : ranked)
                    rows.add(obj("rank", String.valueOf(rows.size() + 1), "label", points.get(pl) + " pts",
                            "name", (pl.name + " " + pl.lname).trim(), "profile", pl.profileImage));
                return ok("", "data", rows);
            }
            case "getPlayerfriendList":
                return ok("", "data", others(u));
            case "sendPlayerfriendRequest": {
                Player f = players.get(g(p, "friend_user_id"));
                if (f == null || f == u) return fail("Player not found");
                if (friends.contains(pair(u.id, f.id))) return fail("You are already friends");
                if (requests.contains(u.id + ">" + f.id)) return fail("Friend request already sent");
                if (requests.remove(f.id + ">" + u.id)) {
                    notes.removeIf(n -> n.to.equals(u.id) && n.from.equals(f.id) && n.type.equals("friend request"));
                    friends.add(pair(u.id, f.id));
                    return ok("You are now friends");
                }
                friendRequest(u, f);
                return ok("Friend request sent");
            }
            case "CancelRequest": {
                String f = g(p, "friend_user_id");
                if (!requests.remove(u.id + ">" + f)) return fail("No pending friend request");
                notes.removeIf(n -> n.to.equals(f) && n.from.equals(u.id) && n.type.equals("friend request"));
                return ok("Friend request cancelled");
            }
            case "getPlayerNotification/": {
                String type = g(p, "type").equals("friend_request") ? "friend request"
                        : g(p, "type").equals("booking_request") ? "join now" : "";
                List<Object> list = new ArrayList<>();
                for (int i = notes.size() - 1; i >= 0; i--) {
                    Note n = notes.get(i);
                    if (n.to.equals(u.id) && (type.isEmpty() || n.type.equals(type)))
                        list.add(obj("id", n.id, "msg", n.msg, "user_id", n.to, "friend_user_id", n.from, "type", n.type,
                                "status", "0", "bookid", n.bookid, "reqtime", n.time));
                }
                return ok(list.isEmpty() ? "No notifications" : "", "data", list);
            }
            case "updatePlayerfriendRequest/": {
                String f = g(p, "friend_user_id");
                if (!requests.remove(f + ">" + u.id)) return fail("No pending friend request");
                notes.removeIf(n -> n.to.equals(u.id) && n.from.equals(f) && n.type.equals("friend request"));
                if (!g(p, "status").equals("1")) return ok("Friend request declined");
                friends.add(pair(u.id, f));
                return ok("Friend request accepted");
            }
            case "updateGroundBookingRequest/": {
                Join j = joins.get(g(p, "bookid"));
                Booking game = j == null ? null : bookings.get(j.bookingId);
                if (game == null || !game.ownerId.equals(u.id)) return fail("No pending join request");
                if (g(p, "status").equals("1") && left(game) == 0) return fail("This game is already full");
                joins.remove(j.id);
                notes.removeIf(n -> n.bookid.equals(j.id));
                if (!g(p, "status").equals("1")) return ok("Join request declined");
                Player joiner = players.get(j.userId);
                int free = Arrays.asList(game.phones).indexOf("");
                game.names[free] = (joiner.name + " " + joiner.lname).trim();
                game.phones[free] = joiner.phone;
                return ok("Join request accepted");
            }
            case "group_chat_list1":
                return chatList(u);
            case "fetchChatMessage/":
            case "sendChatMessage//": {
                Player other = players.get(g(p, "to_user_id"));
                if (other == null || other == u) return fail("Player not found");
                if (path.startsWith("send")) return sendMessage(u.id, other.id, null, g(p, "msg"));
                List<Object> list = new ArrayList<>();
                for (Msg m : messages)
                    if (m.group == null && (m.from.equals(u.id) && m.to.equals(other.id) || m.from.equals(other.id) && m.to.equals(u.id))) list.add(chatItem(m));
                return ok("", "data", list);
            }
            case "fetchGroupChatMessageBygroupid/":
            case "sendMsgintoGroup/": {
                Group gr = groups.get(g(p, "group_id"));
                if (gr == null || !gr.members.contains(u.id)) return fail("Group not found");
                if (path.startsWith("send")) return sendMessage(u.id, gr.id, gr.id, g(p, "msg"));
                List<Object> list = new ArrayList<>();
                for (Msg m : messages) if (gr.id.equals(m.group)) list.add(chatItem(m));
                return ok("", "data", list);
            }
            case "createGroup": {
                if (g(p, "name").isEmpty()) return fail("Please enter the group name");
                List<String> members = new ArrayList<>(List.of(u.id));
                for (String id : g(p, "players").split(",")) {
                    if (players.containsKey(id.trim()) && !members.contains(id.trim())) members.add(id.trim());
                }
                if (members.size() < 2) return fail("Please select at least one player");
                group(next(), g(p, "name"), g(p, "img"), members);
                return ok("Group created");
            }
            case "getPlayerProfile/": {
                List<Object> friendList = new ArrayList<>(), tours = new ArrayList<>();
                for (Player f : players.values()) if (friends.contains(pair(u.id, f.id))) friendList.add(playerJson(u, f));
                for (Team t : teams) {
                    if (!u.phone.equals(t.phone1) && !u.phone.equals(t.phone2) && !u.id.equals(t.userId)) continue;
                    Tournament tour = tournaments.stream().filter(x -> x.id.equals(t.tournamentId)).findFirst().get();
                    Ground gr = grounds.get(tour.groundId);
                    String qr = "qr_team_" + t.id + ".png";
                    files.computeIfAbsent(qr, name -> qrPicture("Q8P-T" + t.id));
                    tours.add(obj("ground_id", gr.id, "message", t.name, "name1", t.name1, "name2", t.name2, "phone1", t.phone1,
                            "phone2", t.phone2, "ground_title", gr.name, "ar_ground_title", gr.arName, "ground_price", gr.price,
                            "ground_rating", gr.rating, "ground_image", fileBase + "ground.png", "ground_address", gr.address,
                            "ar_ground_address", gr.arAddress, "qrcodeimg", fileBase + qr,
                            "timeslot", tour.time, "booking_date", tour.date));
                }
                Map<String, Object> me = playerJson(u, u);
                me.putAll(obj("civil_id", u.civilId, "email", u.email, "civil_image", u.civilImage));
                return ok("", "data", obj("player_data", me, "friend_data", friendList, "tournment_data", tours));
            }
            case "UpdatePlayerProfile": {
                if (p.containsKey("name") && g(p, "name").isEmpty()) return fail("Please enter your name");
                if (p.containsKey("name")) u.name = g(p, "name");
                if (p.containsKey("lname")) u.lname = g(p, "lname");
                if (p.containsKey("email")) u.email = g(p, "email");
                if (p.containsKey("address")) u.address = g(p, "address");
                if (p.containsKey("level")) u.level = g(p, "level");
                return ok("Profile updated", "user_id", u.id);
            }
            case "updateKYCDocument": {
                String error = g(p, "civil_id").isEmpty() ? "Civil ID is required" : civilError(p);
                if (error != null) return fail(error);
                u.civilId = g(p, "civil_id");
                u.civilImage = g(p, "civil_image");
                u.civilBackImage = g(p, "civil_back_image");
                return ok("Your civil ID has been updated", "user_id", u.id);
            }
            default:
                return null;
        }
    }

    /** Both uploaded card sides must exist and carry the civil_id number. */
    private String civilError(Map<String, String> p) {
        for (String side : new String[]{"civil_image", "civil_back_image"}) {
            if (!g(p, "civil_id").equals(civilNumbers.get(g(p, side)))) return "The civil ID does not match the uploaded card";
        }
        return null;
    }

    private Object submitBooking(Map<String, String> p, Player u) {
        Ground gr = grounds.get(g(p, "ground_id"));
        if (gr == null) return fail("Ground not found");
        if (slot(g(p, "time_slot_id")) == null) return fail("Please select a time slot");
        try {
            LocalDate.parse(g(p, "booking_date"), DAY);
        } catch (RuntimeException e) {
            return fail("Please select a valid date");
        }
        if (!gr.open) return fail("This ground is not available");
        Booking same = null;
        for (Booking b : bookings.values()) {
            if (b.groundId.equals(gr.id) && b.date.equals(g(p, "booking_date")) && b.slotId.equals(g(p, "time_slot_id"))) same = b;
        }
        if (same != null && !gr.solo) return fail("This time slot is already booked");
        if (same == null) {
            Booking b = booking(gr.id, g(p, "booking_date"), g(p, "time_slot_id"), u.id, gr.solo);
            for (int i = 0; i < 4; i++) {
                b.names[i] = g(p, "name" + (i + 1));
                b.phones[i] = g(p, "phone" + (i + 1));
            }
            if (b.phones[0].isEmpty()) {
                b.names[0] = u.name;
                b.phones[0] = u.phone;
            }
            return booked(b, gr.solo ? "Your solo game is created" : "Your booking is confirmed");
        }
        Booking game = same;
        if (Arrays.asList(game.phones).contains(u.phone)) return fail("You are already in this game");
        if (left(game) == 0) return fail("This game is already full");
        for (Join j : joins.values()) if (j.bookingId.equals(game.id) && j.userId.equals(u.id)) return fail("Join request already sent");
        requestJoin(game, u);
        return booked(game, "Join request sent to the organiser");
    }

    private void friendRequest(Player from, Player to) {
        requests.add(from.id + ">" + to.id);
        note(to.id, from.id, "friend request", from.name + " " + from.lname + " sent you a friend request", "");
    }

    /** A pending join of the game, with a "join now" notification for its owner. */
    private void requestJoin(Booking game, Player u) {
        Join j = new Join();
        j.id = next();
        j.bookingId = game.id;
        j.userId = u.id;
        joins.put(j.id, j);
        note(game.ownerId, u.id, "join now", u.name + " " + u.lname + " wants to join your game at "
                + grounds.get(game.groundId).name + " on " + game.date, j.id);
    }

    private Map<String, Object> booked(Booking b, String message) {
        Ground gr = grounds.get(b.groundId);
        String[] s = slot(b.slotId);
        return ok(message, "booking_id", b.id, "booking_data", obj("ground_id", gr.id, "ground_price", gr.price,
                "ground_rating", gr.rating, "ground_name", gr.name, "ground_image", fileBase + "ground.png", "ground_address", gr.address,
                "qrcode", b.code, "booking_date", b.date, "time_slot", s[1] + " - " + s[2]));
    }

    private Object upload(String path, byte[] data) {
        String[] parts = path.split("/", -1);
        boolean profile = parts.length == 4 && parts[0].equals("upload_image");
        if (!profile && !path.equals("upload_civil_image") && !path.equals("upload_civil_back_image")) return null;
        if (data == null) return fail("No file uploaded");
        if (profile) {
            Player u = auth(URLDecoder.decode(parts[1], StandardCharsets.UTF_8), URLDecoder.decode(parts[2], StandardCharsets.UTF_8));
            if (u == null) return expired();
            String name = "profile_" + u.id + "_" + next() + ".jpg";
            files.put(name, data);
            u.profileImage = fileBase + name;
            return ok("Profile picture updated", "data", u.profileImage);
        }
        String number = civilNumber(data);
        if (number == null) return fail("The civil ID number could not be read, please take the picture again");
        String name = (path.contains("back") ? "civil_back_" : "civil_front_") + next() + ".jpg";
        files.put(name, data);
        civilNumbers.put(name, number);
        return ok("Civil ID read", "data", name, "civil_id_no", number);
    }

    /** Stores the uploaded contacts and answers the registered players' phones found among them. */
    private Object contacts(JsonElement json) {
        contacts.add(json);
        Set<String> found = new java.util.TreeSet<>();
        List<JsonElement> todo = new ArrayList<>(List.of(json));
        while (!todo.isEmpty()) {
            JsonElement e = todo.remove(todo.size() - 1);
            if (e.isJsonArray()) e.getAsJsonArray().forEach(todo::add);
            else if (e.isJsonObject()) todo.addAll(e.getAsJsonObject().entrySet().stream().map(Map.Entry::getValue).toList());
            else if (e.isJsonPrimitive()) {
                String digits = e.getAsString().replaceAll("\\D", "");
                for (Player u : players.values()) if (!digits.isEmpty() && digits.endsWith(u.phone)) found.add(u.phone);
            }
        }
        return ok("Contacts uploaded", "data", new ArrayList<>(found));
    }

    private Object sendMessage(String from, String to, String group, String text) {
        if (text.isEmpty()) return fail("Please enter a message");
        Msg m = new Msg();
        m.id = next();
        m.from = from;
        m.to = to;
        m.group = group;
        m.text = text;
        m.time = LocalDateTime.now().format(MSG_TIME);
        messages.add(m);
        return ok("Message sent");
    }

    private Map<String, Object> chatList(Player u) {
        List<Object[]> rows = new ArrayList<>();
        for (Group gr : groups.values()) {
            if (!gr.members.contains(u.id)) continue;
            Msg last = null;
            for (Msg m : messages) if (gr.id.equals(m.group)) last = m;
            rows.add(new Object[]{Integer.parseInt(last == null ? gr.id : last.id), obj("id", gr.id, "group_id", gr.id,
                    "type", "group", "name", gr.name, "profile", gr.img, "adminid", gr.adminId,
                    "msg", last == null ? "" : last.text, "user_id", last == null ? gr.adminId : last.from, "to_user_id", gr.id)});
        }
        Map<String, Msg> direct = new LinkedHashMap<>();
        for (Msg m : messages) {
            if (m.group == null && (m.from.equals(u.id) || m.to.equals(u.id))) direct.put(m.from.equals(u.id) ? m.to : m.from, m);
        }
        for (Map.Entry<String, Msg> e : direct.entrySet()) {
            Player other = players.get(e.getKey());
            Msg m = e.getValue();
            rows.add(new Object[]{Integer.parseInt(m.id), obj("id", m.id, "group_id", "", "type", "member",
                    "name", (other.name + " " + other.lname).trim(), "profile", other.profileImage, "adminid", "",
                    "msg", m.text, "user_id", m.from, "to_user_id", m.to)});
        }
        rows.sort(Comparator.comparing((Object[] r) -> -(Integer) r[0]));
        List<Object> list = new ArrayList<>();
        for (Object[] r : rows) list.add(r[1]);
        boolean admin = groups.values().stream().anyMatch(gr -> gr.adminId.equals(u.id));
        return ok("", "playerlist", others(u), "new_list", list, "is_group_admin", admin ? 1 : 0);
    }

    private Map<String, Object> chatItem(Msg m) {
        return obj("id", m.id, "user_id", m.from, "to_user_id", m.to, "msgtime", m.time, "msg", m.text,
                "user_id_profile_image", players.get(m.from).profileImage);
    }

    /** Every other player as the caller sees them (PlayerData and FriendsData fields). */
    private List<Object> others(Player me) {
        List<Object> list = new ArrayList<>();
        for (Player pl : players.values()) if (pl != me) list.add(playerJson(me, pl));
        return list;
    }

    private Map<String, Object> playerJson(Player me, Player pl) {
        boolean friend = friends.contains(pair(me.id, pl.id));
        String status = friend ? "friend" : requests.contains(me.id + ">" + pl.id) ? "requested"
                : requests.contains(pl.id + ">" + me.id) ? "received" : "addfriend";
        return obj("id", pl.id, "name", pl.name, "lname", pl.lname, "phone", pl.phone, "level", pl.level,
                "profile_image", pl.profileImage, "address", pl.address, "is_friend", friend ? "1" : "0",
                "is_friend_request", requests.contains(pl.id + ">" + me.id) ? "1" : "0", "request_status", status);
    }

    private Map<String, Object> ground(Ground gr) {
        String leftPlayer = "4";
        for (Booking b : bookings.values()) {
            if (b.solo && b.groundId.equals(gr.id) && left(b) > 0) {
                leftPlayer = String.valueOf(left(b));
                break;
            }
        }
        return obj("ground_id", gr.id, "ground_name", gr.name, "ground_price", gr.price, "ground_rating", gr.rating,
                "ground_image", fileBase + "ground.png", "ground_address", gr.address, "ground_categories", gr.tags, "location", gr.location,
                "is_available", gr.open, "is_solo_ground", gr.solo, "left_player", leftPlayer);
    }

    private Map<String, Object> reservation(Booking b) {
        Ground gr = grounds.get(b.groundId);
        String[] s = slot(b.slotId);
        return obj("booking_id", b.id, "booking_unique_id", b.code, "booking_date", b.date, "timeslot", s[1] + " - " + s[2],
                "ground_title", gr.name, "ar_ground_title", gr.arName, "ground_address", gr.address,
                "ar_ground_address", gr.arAddress, "qrcodeimg", "");
    }

    private Map<String, Object> soloGame(Booking b) {
        Ground gr = grounds.get(b.groundId);
        String[] s = slot(b.slotId);
        Map<String, Object> m = obj("ground_id", gr.id, "ground_title", gr.name, "ground_price", gr.price,
                "ground_rating", gr.rating, "ground_address", gr.address, "ground_image", fileBase + "ground.png", "location", gr.location,
                "booking_date", b.date, "start_time", s[1], "end_time", s[2], "time_slot_id", s[0],
                "time_slot_data", s[1] + " - " + s[2], "left_player", String.valueOf(left(b)));
        for (int i = 0; i < 4; i++) {
            Player pl = byPhone(b.phones[i]);
            m.putAll(obj("name" + (i + 1), b.names[i], "phone" + (i + 1), b.phones[i],
                    "profile_image" + (i + 1), pl == null ? "" : pl.profileImage));
        }
        return m;
    }

    private Map<String, Object> tournamentDetails() {
        Tournament t = visibleTournament();
        return t == null ? obj("tournament_is_visible", false) : obj("tournament_is_visible", true, "date", t.date, "time", t.time);
    }

    // ---- state builders and seed ----

    private Player player(String id, String name, String lname, String phone, String level, String civilId) {
        Player u = new Player();
        u.id = id;
        u.name = name;
        u.lname = lname;
        u.phone = phone;
        u.level = level;
        u.civilId = civilId;
        players.put(id, u);
        return u;
    }

    private void ground(String id, String category, String area, String name, String arName, String address,
                        String price, String rating, boolean open, String... tags) {
        Ground gr = new Ground();
        gr.id = id;
        gr.categoryId = category;
        gr.areaId = area;
        gr.name = name;
        gr.arName = arName;
        gr.address = address;
        gr.arAddress = areas[Integer.parseInt(area) - 1][2];
        gr.price = price;
        gr.rating = rating;
        gr.open = open;
        gr.solo = category.equals("1");
        gr.tags = List.of(tags);
        gr.location = "geo:0,0?q=" + address.replace(' ', '+');
        grounds.put(id, gr);
    }

    private Booking booking(String groundId, String date, String slotId, String ownerId, boolean solo, String... userIds) {
        Booking b = new Booking();
        b.id = next();
        b.code = "Q8P-" + b.id;
        b.groundId = groundId;
        b.date = date;
        b.slotId = slotId;
        b.ownerId = ownerId;
        b.solo = solo;
        for (int i = 0; i < userIds.length; i++) {
            Player pl = players.get(userIds[i]);
            b.names[i] = (pl.name + " " + pl.lname).trim();
            b.phones[i] = pl.phone;
        }
        bookings.put(b.id, b);
        return b;
    }

    private void note(String to, String from, String type, String msg, String bookid) {
        Note n = new Note();
        n.id = next();
        n.to = to;
        n.from = from;
        n.type = type;
        n.msg = msg;
        n.bookid = bookid;
        n.time = LocalDateTime.now().format(REQ_TIME);
        notes.add(n);
    }

    private Group group(String id, String name, String img, List<String> members) {
        Group gr = new Group();
        gr.id = id;
        gr.name = name;
        gr.img = img;
        gr.adminId = members.get(0);
        gr.members.addAll(members);
        groups.put(id, gr);
        return gr;
    }

    private Team team(String tournamentId, String userId, String name, String name1, String phone1, String name2, String phone2) {
        Team t = new Team();
        t.id = next();
        t.tournamentId = tournamentId;
        t.userId = userId;
        t.name = name;
        t.name1 = name1;
        t.phone1 = phone1;
        t.name2 = name2;
        t.phone2 = phone2;
        return t;
    }

    /** A PNG of the QR code of text: black modules on white, 196 pixels square. */
    private static byte[] qrPicture(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 196, 196);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).format(DAY);
    }

    private void seed() {
        player("1", "Ahmad", "Alsabah", "55500001", "Advanced", "289010100001");
        player("2", "Fatima", "Alali", "55500002", "Intermediate", "289010100002");
        player("3", "Yousef", "Hassan", "55500003", "Intermediate", "289010100003");
        player("4", "Noor", "Khaled", "55500004", "Beginner", "");
        player("5", "Omar", "Saleh", "55500005", "Beginner", "289010100005");
        player("6", "Sara", "Almutairi", "55500006", "Advanced", "289010100006").vip = "1";

        ground("1", "1", "1", "Salmiya Solo Arena", "ساحة السالمية", "Block 10, Salem Al Mubarak St, Salmiya", "8", "4.5", true, "Indoor", "Solo");
        ground("2", "1", "2", "Hawalli Padel Hub", "مركز حولي", "Block 5, Tunis St, Hawalli", "7", "4.0", true, "Outdoor", "Solo");
        ground("3", "2", "1", "Marina Padel Club", "نادي مارينا", "Arabian Gulf St, Salmiya", "12", "4.8", true, "Indoor", "Glass walls");
        ground("4", "2", "2", "Hawalli Courts", "ملاعب حولي", "Block 3, Beirut St, Hawalli", "10", "4.2", true, "Outdoor", "Floodlights");
        ground("5", "2", "3", "City Padel Center", "مركز المدينة", "Fahad Al Salem St, Kuwait City", "14", "3.9", false, "Indoor", "Parking");
        ground("6", "3", "1", "Salmiya Academy", "أكاديمية السالمية", "Block 12, Amman St, Salmiya", "15", "4.6", true, "Coach", "Indoor");
        ground("7", "3", "3", "Capital Training Courts", "ملاعب العاصمة", "Mubarak Al Kabeer St, Kuwait City", "13", "4.1", true, "Coach", "Outdoor");

        friends.addAll(List.of(pair("1", "2"), pair("1", "3"), pair("2", "3")));
        friendRequest(players.get("5"), players.get("1"));
        friendRequest(players.get("6"), players.get("1"));
        friendRequest(players.get("1"), players.get("4"));

        booking("1", day(2), "2", "2", true, "2");
        requestJoin(booking("2", day(3), "3", "1", true, "1", "3"), players.get("5"));
        booking("1", day(4), "1", "6", true, "6", "4");
        booking("3", day(1), "3", "1", false, "1", "2");
        booking("4", day(5), "4", "1", false, "1", "3", "4", "5");
        booking("6", day(6), "2", "2", false, "2", "5");

        Group weekend = group(next(), "Weekend Padel", "", List.of("1", "2", "3"));
        group(next(), "Salmiya Players", "", List.of("2", "1", "5"));
        sendMessage("2", "1", null, "Are you free on Thursday?");
        sendMessage("1", "2", null, "Yes, let's book a court");
        sendMessage("3", "1", null, "Good game yesterday!");
        sendMessage("1", weekend.id, weekend.id, "Who is in for Friday?");
        sendMessage("2", weekend.id, weekend.id, "Count me in");

        String[][] tours = {{"1", "3", day(-20), "06:00 PM", "false"}, {"2", "4", day(-5), "05:00 PM", "false"},
                {"3", "3", day(10), "06:00 PM", "true"}};
        for (String[] row : tours) {
            Tournament t = new Tournament();
            t.id = row[0];
            t.groundId = row[1];
            t.date = row[2];
            t.time = row[3];
            t.visible = Boolean.parseBoolean(row[4]);
            tournaments.add(t);
        }
        teams.add(team("1", "1", "Desert Eagles", "Ahmad Alsabah", "55500001", "Fatima Alali", "55500002"));
        teams.add(team("2", "1", "Gulf Smashers", "Ahmad Alsabah", "55500001", "Yousef Hassan", "55500003"));
        teams.add(team("3", "2", "Net Ninjas", "Fatima Alali", "55500002", "Yousef Hassan", "55500003"));
        teams.add(team("3", "5", "Blue Waves", "Omar Saleh", "55500005", "Sara Almutairi", "55500006"));
    }
}
