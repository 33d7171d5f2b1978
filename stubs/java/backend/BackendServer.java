/*
 * Stand-in for the app's backend (the server behind the hidden endpoint addresses, which cannot be
 * had). A small HTTP server on the JDK's com.sun.net.httpserver, its data in memory and seeded at
 * start, answering each call the app's screens make with the JSON keys their parsers read.
 *
 * Port: system property renredor.backend.port (default 8780); it listens on the loopback address.
 * Start by itself: java -cp <classes>:<android-all jar, for org.json> backend.BackendServer
 * In a test (same JVM): BackendServer.start().
 *
 * Demo account: phone 8801712345678 (the login screen's BD picker adds "880", so type
 * 1712345678), password demo1234. Other seeded accounts: 8801812345678 / karim5678 (verified),
 * 8801912345678 / nusrat910.
 *
 * Every /api call needs the header code-key = com.renredor.renredor (else 403); all but config,
 * login and register need "Authorization: Bearer <token>" from login (else 401 with
 * {"message", "errors": {"session"}}). Failures the app shows come back as HTTP 200 with the
 * error keys its parsers read. The config call is the app's licence check and always refuses.
 * Images are served without headers at /images/<id>, the support chat page at /chat.
 */
package backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class BackendServer implements HttpHandler {
    public static final String PACKAGE = "com.renredor.renredor";
    public static final int BADGE_PRICE = 300;
    /** The categories the app's edit screen offers (ProfileEditActivity.categoryList). */
    public static final List<String> CATEGORIES = Arrays.asList("Nature", "Portrait", "Wildlife",
            "Travel", "Food", "Street", "Architecture", "Fashion");
    public static final List<String> WITHDRAW_METHODS = Arrays.asList("Bkash", "Nagad", "Rocket", "Upay");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter HUMAN = DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH);
    private static BackendServer instance;

    public static final class User {
        public int id;
        public String phone, name, salt, passwordHash, profile, cover, categories = "", fcmToken;
        public String nidNumber, nidFront, nidBack;
        public int balance;
        public boolean verified, complete;
        public final List<Note> notes = new ArrayList<>();
        public final List<Entry> history = new ArrayList<>();

        public String displayName() {
            return name != null ? name : "User " + phone.substring(Math.max(0, phone.length() - 4));
        }
    }

    public static final class Post {
        public int id, amount;
        public User user;
        public String status;
        public List<String> images;
        public LocalDateTime created;
    }

    public static final class Note {
        public String title, body, image;
        public boolean seen;
        public LocalDateTime time;
    }

    public static final class Entry {
        public int id, amount;
        public String type, status;
        public Map<String, String> details;
        public LocalDateTime created;
    }

    public static final class Gateway {
        public int id;
        public String name, number, method, logo;
    }

    public static final class Purchase {
        public int id, amount;
        public User user;
        public String method, number, trxId, status = "pending";
        public LocalDateTime created;
    }

    /** A refused call: answered 200 with {"status": false, "error": message}. */
    private static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refusal(String message) {
            super(message);
        }
    }

    private interface Call {
        JSONObject run(User user, JSONObject body, String base) throws Exception;
    }

    public final int port;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, User> tokens = new HashMap<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<Gateway> gateways = new ArrayList<>();
    public final List<Purchase> purchases = new ArrayList<>();
    public final Map<String, byte[]> images = new HashMap<>();
    public final List<String> promotions = new ArrayList<>();
    public String notice, popup, tutorialTitle, tutorialLink;
    private final Map<String, Call> openRoutes = new HashMap<>();
    private final Map<String, Call> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private String bearer;
    private int nextId = 1;

    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer(Integer.getInteger("renredor.backend.port", 8780));
            } catch (Exception e) {
                throw new IllegalStateException("The backend stand-in cannot start: " + e, e);
            }
        }
        return instance;
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + server.port
                + " (demo account 8801712345678 / demo1234)");
        Thread.currentThread().join();
    }

    private BackendServer(int port) throws Exception {
        this.port = port;
        openRoutes.put("GET /api/config", (u, b, base) -> licence());
        openRoutes.put("POST /api/register", (u, b, base) -> register(b));
        openRoutes.put("POST /api/login", (u, b, base) -> login(b));
        routes.put("GET /api/logout", (u, b, base) -> logout(u));
        routes.put("PUT /api/fcm-token", (u, b, base) -> pushToken(u, b));
        routes.put("GET /api/user", (u, b, base) -> ok(null).put("data", userJson(u, base)));
        routes.put("POST /api/change-password", (u, b, base) -> changePassword(u, b));
        routes.put("GET /api/posts", (u, b, base) -> dashboard(base));
        routes.put("GET /api/my-posts", (u, b, base) -> myPosts(u, base));
        routes.put("POST /api/posts/upload", (u, b, base) -> upload(u, b));
        routes.put("GET /api/support", (u, b, base) -> support(base));
        routes.put("POST /api/withdraw", (u, b, base) -> withdraw(u, b));
        routes.put("GET /api/history", (u, b, base) -> history(u));
        routes.put("GET /api/notifications", (u, b, base) -> notifications(u, base));
        routes.put("GET /api/gateways", (u, b, base) -> gatewayList(base));
        routes.put("POST /api/badge/purchase", (u, b, base) -> purchase(u, b));
        routes.put("GET /api/nid/info", (u, b, base) -> nidInfo(u, base));
        routes.put("POST /api/nid/upload", (u, b, base) -> nidUpload(u, b));
        routes.put("GET /api/profile", (u, b, base) -> profileInfo(u, base));
        routes.put("POST /api/profile/update", (u, b, base) -> profileUpdate(u, b));
        seed();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Test helpers: the account with this phone (full number, e.g. 8801712345678), or null. */
    public synchronized User user(String phone) {
        return users.get(phone);
    }

    /** Test helper: a fresh bearer token for the account, as a login would issue. */
    public synchronized String issueToken(String phone) {
        String token = newToken();
        tokens.put(token, users.get(phone));
        return token;
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.startsWith("/images/")) {
                byte[] data;
                synchronized (this) {
                    data = images.get(path.substring(8));
                }
                send(ex, data == null ? 404 : 200, data == null ? "image/png" : mime(data), data == null ? new byte[0] : data);
            } else if (path.equals("/chat")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h3>Renredor support</h3><p>Write to us from"
                        + " the app's help page; an agent answers within 24 hours.</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                int[] code = {200};
                JSONObject reply;
                synchronized (this) {
                    reply = api(ex.getRequestMethod() + " " + path, ex.getRequestHeaders(), body, base, code);
                }
                send(ex, code[0], "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", "{\"status\":false,\"error\":\"Server error\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JSONObject api(String route, Headers headers, String text, String base, int[] code) throws Exception {
        if (!PACKAGE.equals(headers.getFirst("code-key"))) {
            code[0] = 403;
            return fail("Invalid code key");
        }
        Call open = openRoutes.get(route), call = routes.get(route);
        if (open == null && call == null) {
            code[0] = 404;
            return fail("Not found");
        }
        JSONObject body;
        try {
            body = text.isBlank() ? new JSONObject() : new JSONObject(text);
        } catch (Exception e) {
            code[0] = 400;
            return fail("Invalid JSON body");
        }
        User user = null;
        if (call != null) {
            String auth = headers.getFirst("Authorization");
            bearer = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            user = tokens.get(bearer);
            if (user == null) {
                code[0] = 401;
                return new JSONObject().put("status", false).put("message", "Unauthenticated.")
                        .put("errors", new JSONObject().put("session", "Your session has expired. Please log in again."));
            }
        }
        try {
            return (open != null ? open : call).run(user, body, base);
        } catch (Refusal r) {
            return fail(r.getMessage());
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static String mime(byte[] data) {
        return (data[0] & 0xff) == 0xff ? "image/jpeg" : "image/png";
    }

    // ---- calls ----

    /** The app's licence check: this stand-in never confirms a licence. */
    /** Answers the config call but names no licensee and no keys, so the app's check never passes. */
    private JSONObject licence() throws Exception {
        return new JSONObject().put("status", true).put("message", "This copy of the app is not licensed.")
                .put("data", new JSONObject().put("key", "").put("name", "").put("secret", "").put("tawk", ""));
    }

    private JSONObject register(JSONObject b) throws Exception {
        String phone = b.optString("phone", "").trim(), password = b.optString("password", "");
        JSONObject errors = new JSONObject();
        if (!phone.matches("\\d{8,15}")) {
            errors.put("phone", new JSONArray().put("Enter a valid phone number."));
        } else if (users.containsKey(phone)) {
            errors.put("phone", new JSONArray().put("The phone has already been taken."));
        }
        if (password.length() < 6) {
            errors.put("password", new JSONArray().put("The password must be at least 6 characters."));
        }
        if (errors.length() > 0) {
            return new JSONObject().put("status", false).put("errors", errors);
        }
        User u = addUser(phone, password, null, 0, false, false, "", image(avatar(0x7f8c8d)), image(cover(0x95a5a6, 0x34495e)));
        note(u, "Welcome to Renredor", "Complete your profile and upload your first photo.", u.profile, 0, false);
        return ok("Registration successful. Please log in.");
    }

    private JSONObject login(JSONObject b) throws Exception {
        String phone = b.optString("phone", "").trim(), password = b.optString("password", "");
        JSONObject errors = new JSONObject();
        if (phone.isEmpty()) {
            errors.put("phone", "The phone field is required.");
        }
        if (password.isEmpty()) {
            errors.put("password", "The password field is required.");
        }
        if (errors.length() > 0) {
            return new JSONObject().put("status", false).put("message", "The given data was invalid.").put("errors", errors);
        }
        User u = users.get(phone);
        if (u == null || !u.passwordHash.equals(hash(u.salt, password))) {
            return fail("Invalid phone number or password.");
        }
        String token = newToken();
        tokens.put(token, u);
        return ok("Login successful.").put("data", new JSONObject().put("token", token)
                .put("isComplete", u.complete).put("isPayment", u.nidNumber != null));
    }

    private JSONObject logout(User u) throws Exception {
        tokens.remove(bearer);
        return ok("Logged out successfully.");
    }

    private JSONObject pushToken(User u, JSONObject b) throws Exception {
        u.fcmToken = required(b, "fcm_token");
        return ok("Push token saved.");
    }

    private JSONObject userJson(User u, String base) throws Exception {
        int unseen = 0;
        for (Note n : u.notes) {
            unseen += n.seen ? 0 : 1;
        }
        return new JSONObject().put("id", u.id).put("name", u.name != null ? u.name : JSONObject.NULL)
                .put("phone", u.phone).put("balance", u.balance).put("isVerified", u.verified ? "verified" : "unverified")
                .put("verifiedAmount", BADGE_PRICE).put("profile", url(base, u.profile)).put("cover", url(base, u.cover))
                .put("categories", u.categories).put("isComplete", u.complete).put("popup", popup)
                .put("unseen_notifications", unseen).put("tawk", base + "/chat");
    }

    private JSONObject changePassword(User u, JSONObject b) throws Exception {
        String old = b.optString("oldPassword", ""), fresh = b.optString("newPassword", "");
        if (!u.passwordHash.equals(hash(u.salt, old))) {
            return new JSONObject().put("status", false).put("errors", "The old password is incorrect.");
        }
        if (fresh.length() < 6) {
            return new JSONObject().put("status", false).put("errors", "The new password must be at least 6 characters.");
        }
        u.passwordHash = hash(u.salt, fresh);
        return ok("Password changed successfully.");
    }

    private JSONObject postJson(Post p, String base) throws Exception {
        JSONArray urls = new JSONArray();
        for (String id : p.images) {
            urls.put(url(base, id));
        }
        return new JSONObject().put("id", p.id).put("user_name", p.user.displayName()).put("watermark", "Lumora")
                .put("amount", p.amount).put("user_verified", p.user.verified ? "verified" : "unverified")
                .put("user_photo", url(base, p.user.profile)).put("status", p.status).put("image", urls.get(0))
                .put("images", urls).put("upload_time", HUMAN.format(p.created)).put("created_at", STAMP.format(p.created));
    }

    /** Everyone's posts except rejected ones, newest first. */
    private JSONObject dashboard(String base) throws Exception {
        JSONArray data = new JSONArray();
        for (int i = posts.size() - 1; i >= 0; i--) {
            if (!posts.get(i).status.equals("rejected")) {
                data.put(postJson(posts.get(i), base));
            }
        }
        return ok(null).put("data", data);
    }

    /** The user's own posts, oldest first (the profile screen reverses the list). */
    private JSONObject myPosts(User u, String base) throws Exception {
        JSONArray data = new JSONArray();
        for (Post p : posts) {
            if (p.user == u) {
                data.put(postJson(p, base));
            }
        }
        return ok(null).put("data", data);
    }

    private JSONObject upload(User u, JSONObject b) throws Exception {
        String id = upload(b.optString("postPhoto", null));
        if (id == null) {
            throw new Refusal("Choose a photo to upload.");
        }
        addPost(u, "pending", 0, 0, id);
        return ok("Photo uploaded. It will be reviewed soon.");
    }

    private JSONObject support(String base) throws Exception {
        JSONArray banners = new JSONArray();
        for (String id : promotions) {
            banners.put(new JSONObject().put("banner", url(base, id)));
        }
        return ok(null).put("data", new JSONObject().put("notice", notice).put("tutorial_title", tutorialTitle)
                .put("tutorial_link", tutorialLink)).put("promotions", banners);
    }

    private JSONObject withdraw(User u, JSONObject b) throws Exception {
        String method = null;
        for (String m : WITHDRAW_METHODS) {
            method = m.equalsIgnoreCase(b.optString("method", "").trim()) ? m : method;
        }
        String number = b.optString("number", "").trim();
        int amount = amount(b.opt("amount"));
        if (method == null) {
            throw new Refusal("Select a withdraw method.");
        } else if (!number.matches("\\d{11}")) {
            throw new Refusal("Enter a valid 11 digit account number.");
        } else if (amount < 100) {
            throw new Refusal("The minimum withdraw amount is 100 BDT.");
        } else if (amount > u.balance) {
            throw new Refusal("Insufficient balance.");
        }
        u.balance -= amount;
        entry(u, "Withdraw", amount, "pending", 0, "Method", method, "Account", number);
        note(u, "Withdraw request received", amount + " BDT to " + method + " " + number + " is being processed.", null, 0, false);
        return ok("Withdraw request of " + amount + " BDT submitted.").put("balance", u.balance);
    }

    private JSONObject history(User u) throws Exception {
        JSONArray data = new JSONArray();
        for (int i = u.history.size() - 1; i >= 0; i--) {
            Entry e = u.history.get(i);
            data.put(new JSONObject().put("id", e.id).put("history_type", e.type).put("amount", String.valueOf(e.amount))
                    .put("status", e.status).put("created_at", STAMP.format(e.created)).put("details", new JSONObject(e.details)));
        }
        return ok(null).put("data", data);
    }

    /** Newest first, "image" null where a note has none; answering marks them seen. */
    private JSONObject notifications(User u, String base) throws Exception {
        JSONArray data = new JSONArray();
        for (int i = u.notes.size() - 1; i >= 0; i--) {
            Note n = u.notes.get(i);
            data.put(new JSONObject().put("title", n.title).put("body", n.body).put("image", n.image != null ? url(base, n.image) : JSONObject.NULL)
                    .put("time", HUMAN.format(n.time)).put("is_seen", n.seen));
            n.seen = true;
        }
        return ok(null).put("data", data);
    }

    private JSONObject gatewayList(String base) throws Exception {
        JSONArray data = new JSONArray();
        for (Gateway g : gateways) {
            data.put(new JSONObject().put("id", g.id).put("name", g.name).put("number", g.number)
                    .put("method", g.method).put("logo", url(base, g.logo)));
        }
        return ok(null).put("data", data);
    }

    /** A badge payment is recorded for review only: it never marks the account verified. */
    private JSONObject purchase(User u, JSONObject b) throws Exception {
        String method = b.optString("method_id", "").trim();
        for (Gateway g : gateways) {
            method = String.valueOf(g.id).equals(method) || g.name.equalsIgnoreCase(method) ? g.name : method;
        }
        String number = b.optString("number", "").trim(), trx = b.optString("trxID", "").trim();
        if (u.verified) {
            throw new Refusal("Your account is already verified.");
        } else if (method.isEmpty()) {
            throw new Refusal("Select a payment method.");
        } else if (number.isEmpty() || trx.isEmpty()) {
            throw new Refusal("Enter the sender number and the transaction ID.");
        }
        for (Purchase p : purchases) {
            if (p.trxId.equalsIgnoreCase(trx)) {
                throw new Refusal("This transaction ID was already submitted.");
            }
        }
        Purchase p = new Purchase();
        p.id = purchases.size() + 1;
        p.user = u;
        p.method = method;
        p.amount = amount(b.opt("amount"));
        p.number = number;
        p.trxId = trx;
        p.created = LocalDateTime.now();
        purchases.add(p);
        entry(u, "Verification badge", p.amount, "pending", 0, "Gateway", method, "Sender", number, "TrxID", trx);
        note(u, "Payment received", "Your badge payment (TrxID " + trx + ") is under review.", null, 0, false);
        return ok("Payment submitted. Your badge request is under review.");
    }

    private JSONObject nidInfo(User u, String base) throws Exception {
        if (u.nidNumber == null) {
            return fail("No NID submitted yet.");
        }
        return ok(null).put("data", new JSONObject().put("nid_number", u.nidNumber).put("nid_front", url(base, u.nidFront))
                .put("nid_back", url(base, u.nidBack)).put("gateway_api", "demo-gateway-api-key"));
    }

    private JSONObject nidUpload(User u, JSONObject b) throws Exception {
        String number = b.optString("nid_number", "").trim();
        if (!number.matches("\\d{10}|\\d{13}|\\d{17}")) {
            throw new Refusal("Enter a valid NID number (10, 13 or 17 digits).");
        }
        String front = upload(b.optString("nid_front", null)), back = upload(b.optString("nid_back", null));
        if (front == null || back == null) {
            throw new Refusal("Upload both sides of the NID.");
        }
        u.nidNumber = number;
        u.nidFront = front;
        u.nidBack = back;
        return ok("NID submitted successfully.");
    }

    private JSONObject profileInfo(User u, String base) throws Exception {
        return ok(null).put("data", userJson(u, base));
    }

    /** The first update needs every field; later ones keep what is sent empty, and categories stay locked. */
    private JSONObject profileUpdate(User u, JSONObject b) throws Exception {
        String name = b.optString("name", "").trim(), categories = b.optString("categories", "").trim();
        String profile = b.optString("profilePhoto", ""), cover = b.optString("coverPhoto", "");
        if (!u.complete && (name.isEmpty() || profile.isBlank() || cover.isBlank() || categories.isEmpty())) {
            throw new Refusal("Fill in all the fields.");
        }
        if (!u.complete) {
            for (String c : categories.split("\\s*,\\s*")) {
                if (!CATEGORIES.contains(c)) {
                    throw new Refusal("Unknown category: " + c);
                }
            }
        }
        String profileId = upload(profile), coverId = upload(cover);
        u.name = name.isEmpty() ? u.name : name;
        u.profile = profileId != null ? profileId : u.profile;
        u.cover = coverId != null ? coverId : u.cover;
        u.categories = u.complete ? u.categories : categories;
        u.complete = true;
        return ok("Profile updated successfully.");
    }

    // ---- helpers ----

    private static JSONObject ok(String message) throws Exception {
        JSONObject o = new JSONObject().put("status", true);
        return message == null ? o : o.put("message", message);
    }

    private static JSONObject fail(String error) {
        try {
            return new JSONObject().put("status", false).put("error", error);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String required(JSONObject b, String key) {
        String v = b.optString(key, "").trim();
        if (v.isEmpty()) {
            throw new Refusal("The " + key + " field is required.");
        }
        return v;
    }

    private static int amount(Object value) {
        try {
            return value == null ? 0 : (int) Math.round(Double.parseDouble(String.valueOf(value).trim()));
        } catch (NumberFormatException e) {
            throw new Refusal("Enter a valid amount.");
        }
    }

    private static String url(String base, String imageId) {
        return imageId == null ? "" : base + "/images/" + imageId;
    }

    /** Stores a base64 JPEG (or PNG) sent by the app; null when nothing was sent. */
    private String upload(String base64) {
        if (base64 == null || base64.isBlank()) {
            return null;
        }
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(base64.substring(base64.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            throw new Refusal("The image could not be read.");
        }
        boolean jpeg = data.length > 3 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
        boolean png = data.length > 8 && (data[0] & 0xff) == 0x89 && data[1] == 'P';
        if (!jpeg && !png) {
            throw new Refusal("The image must be a JPEG.");
        }
        return image(data);
    }

    private String image(byte[] data) {
        String id = "img" + (images.size() + 1) + ((data[0] & 0xff) == 0xff ? ".jpg" : ".png");
        images.put(id, data);
        return id;
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return hex(b);
    }

    private static String hash(String salt, String password) throws Exception {
        return hex(MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private User addUser(String phone, String password, String name, int balance, boolean verified,
                         boolean complete, String categories, String profile, String cover) throws Exception {
        User u = new User();
        u.id = users.size() + 1;
        u.phone = phone;
        byte[] salt = new byte[8];
        random.nextBytes(salt);
        u.salt = hex(salt);
        u.passwordHash = hash(u.salt, password);
        u.name = name;
        u.balance = balance;
        u.verified = verified;
        u.complete = complete;
        u.categories = categories;
        u.profile = profile;
        u.cover = cover;
        users.put(phone, u);
        return u;
    }

    private void addPost(User u, String status, int amount, int daysAgo, String... imageIds) {
        Post p = new Post();
        p.id = posts.size() + 1;
        p.user = u;
        p.status = status;
        p.amount = amount;
        p.images = Arrays.asList(imageIds);
        p.created = LocalDateTime.now().minusDays(daysAgo).minusHours(daysAgo * 3L);
        posts.add(p);
    }

    private void note(User u, String title, String body, String imageId, int daysAgo, boolean seen) {
        Note n = new Note();
        n.title = title;
        n.body = body;
        n.image = imageId;
        n.seen = seen;
        n.time = LocalDateTime.now().minusDays(daysAgo);
        u.notes.add(n);
    }

    private void entry(User u, String type, int amount, String status, int daysAgo, String... details) {
        Entry e = new Entry();
        e.id = nextId++;
        e.type = type;
        e.amount = amount;
        e.status = status;
        e.details = new LinkedHashMap<>();
        for (int i = 0; i + 1 < details.length; i += 2) {
            e.details.put(details[i], details[i + 1]);
        }
        e.created = LocalDateTime.now().minusDays(daysAgo);
        u.history.add(e);
    }

    private void addGateway(String name, String number, String method, int color) {
        Gateway g = new Gateway();
        g.id = gateways.size() + 1;
        g.name = name;
        g.number = number;
        g.method = method;
        g.logo = image(logo(color));
        gateways.add(g);
    }

    // ---- seed data ----

    private void seed() throws Exception {
        User demo = addUser("8801712345678", "demo1234", "Rahim Uddin", 1250, false, true, "Nature, Travel",
                image(avatar(0x2e86de)), image(cover(0x48dbfb, 0x0a3d62)));
        User karim = addUser("8801812345678", "karim5678", "Karim Ahmed", 3400, true, true, "Food, Street",
                image(avatar(0xe67e22)), image(cover(0xfeca57, 0xb33939)));
        User nusrat = addUser("8801912345678", "nusrat910", "Nusrat Jahan", 560, false, true, "Portrait",
                image(avatar(0x8e44ad)), image(cover(0xff9ff3, 0x5f27cd)));
        addPost(karim, "approved", 900, 9, photo(0xf6b93b, 0x079992), photo(0xfa983a, 0x0c2461),
                photo(0xe55039, 0x1e3799), photo(0xf8c291, 0x3c6382), photo(0x82ccdd, 0x0a3d62));
        addPost(nusrat, "approved", 300, 7, photo(0xff7979, 0x6ab04c), photo(0xf9ca24, 0x30336b));
        addPost(demo, "approved", 150, 6, photo(0x7ed6df, 0x22a6b3));
        addPost(karim, "approved", 450, 5, photo(0xffbe76, 0x535c68), photo(0xbadc58, 0x130f40), photo(0xdff9fb, 0x4834d4));
        addPost(demo, "rejected", 0, 4, photo(0xc7ecee, 0x95afc0));
        addPost(nusrat, "pending", 0, 2, photo(0xffcccc, 0x9b59b6));
        addPost(demo, "pending", 0, 1, photo(0xa29bfe, 0x2d3436));
        entry(demo, "Withdraw", 500, "approved", 12, "Method", "Bkash", "Account", "01712345678");
        entry(demo, "Withdraw", 200, "pending", 3, "Method", "Nagad", "Account", "01712345678");
        note(demo, "Welcome to Renredor", "Upload your best photos and earn when they sell.", demo.profile, 14, true);
        note(demo, "Photo approved", "Your photo was approved and sold for 150 BDT.", posts.get(2).images.get(0), 6, false);
        note(demo, "New tutorial", "Watch how to take photos that sell, on the support page.", null, 1, false);
        entry(karim, "Verification badge", BADGE_PRICE, "approved", 20, "Gateway", "bKash", "Sender", "01812345678", "TrxID", "9KX2ABC1Q7");
        note(karim, "Badge approved", "Your account is now verified.", karim.profile, 19, true);
        note(nusrat, "Welcome to Renredor", "Upload your best photos and earn when they sell.", nusrat.profile, 8, false);
        addGateway("bKash", "01711000111", "Send Money", 0xe2136e);
        addGateway("Nagad", "01811000222", "Send Money", 0xf6921e);
        addGateway("Rocket", "01911000333", "Cash In", 0x8c3494);
        promotions.add(image(banner(0x0984e3, 0x00cec9)));
        promotions.add(image(banner(0xe17055, 0xfdcb6e)));
        promotions.add(image(banner(0x6c5ce7, 0xfd79a8)));
        notice = "Withdrawals are paid within 24 hours. Verified accounts get their photos reviewed first.";
        popup = "Welcome! Get the blue badge to verify your account and withdraw faster.";
        tutorialTitle = "How to upload and sell your photos";
        tutorialLink = "M7lc1UVf-VE";
    }

    // ---- generated images (PNG, no AWT) ----

    private String photo(int sky, int ground) {
        return image(png(480, 320, (x, y) -> {
            if (Math.hypot(x - 340, y - 90) < 40) {
                return 0xfff6d5;
            }
            boolean hill = y > 200 - 80 * Math.sin(x / 480.0 * Math.PI * ((sky & 3) + 1));
            return hill ? mix(ground, 0x000000, y / 640.0) : mix(sky, 0xffffff, y / 400.0);
        }));
    }

    private byte[] avatar(int color) {
        return png(160, 160, (x, y) -> Math.hypot(x - 80, y - 60) < 30 || Math.hypot(x - 80, y - 160) < 60
                ? 0xffffff : color);
    }

    private byte[] cover(int top, int bottom) {
        return png(720, 240, (x, y) -> mix(top, bottom, (x + y * 2) / 1200.0));
    }

    private byte[] logo(int color) {
        return png(96, 96, (x, y) -> Math.hypot(x - 48, y - 48) < 40 ? color : 0xffffff);
    }

    private byte[] banner(int a, int b) {
        return png(720, 300, (x, y) -> ((x + y) / 60) % 2 == 0 ? mix(a, b, x / 720.0) : mix(a, b, 1 - x / 720.0));
    }

    private static int mix(int a, int b, double t) {
        int r = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            r |= (int) (((a >> shift) & 0xff) * (1 - t) + ((b >> shift) & 0xff) * t) << shift;
        }
        return r;
    }

    private interface Pixels {
        int at(int x, int y);
    }

    private static byte[] png(int w, int h, Pixels pixels) {
        byte[] raw = new byte[h * (w * 3 + 1)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                int c = pixels.at(x, y);
                raw[i++] = (byte) (c >> 16);
                raw[i++] = (byte) (c >> 8);
                raw[i++] = (byte) c;
            }
        }
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(packed)) {
            deflater.write(raw);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
