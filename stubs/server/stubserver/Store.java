// Part of the stand-in API server (see ApiServer): what it keeps in memory, and the endpoints.
package stubserver;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.reflect.TypeToken;

import stubserver.ApiServer.ApiError;
import stubserver.ApiServer.Req;

public class Store {
    public static final String OSS_BUCKET = "babyfamily";

    /** One stored record: its fields as the app reads them. */
    public static class Row extends LinkedHashMap<String, Object> {
        public String s(String key) {
            Object v = get(key);
            return v == null ? "" : String.valueOf(v);
        }

        public Row with(String key, Object value) {
            put(key, value);
            return this;
        }
    }

    interface Handler {
        Object handle(Req req);
    }

    private final ApiServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    public final Map<String, Row> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    /** The last code "sent by SMS" to each phone, where a test can read it. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Babies by baby_id: baby_name, sex, birthday (yyyyMMdd), avatar, cover, invitation_code, ... */
    public final Map<String, Row> babies = new LinkedHashMap<>();
    /** Who follows which baby: baby_id, user_id, label_id, label_name, nickname, power, is_top, ... */
    public final List<Row> members = new ArrayList<>();
    /**
     * Dynamics by relation_id (category 1, or 2 for growth records in the zone): baby_id, user_id,
     * type, content, picture, recording_time, see_type, comments (comment_id, user_id, content,
     * reply_to), thumbs_up (user_id, emoji), shares; see addDynamic.
     */
    public final Map<String, Row> dynamics = new LinkedHashMap<>();
    /**
     * Babies' vaccine records (VaccineApi): record_id, baby_id, vaccine_id, status (0 not yet / 1
     * done), vaccine_date (yyyyMMdd, empty for the planned date), deleted (removed from the list);
     * a custom vaccine also keeps custom=true, vaccine_name and desc.
     */
    public final List<Row> vaccines = new ArrayList<>();
    /** Presence reports (v1/app/reported) by user_id, "" for a device without a session: type, time. */
    public final Map<String, List<Row>> presence = new LinkedHashMap<>();
    /** Fixed reference data (data.json beside this class). */
    public final Map<String, Object> data;

    Store(ApiServer server) {
        this.server = server;
        data = load("data");
        // the OSS credentials and the folder an upload of the given type goes to (one level: the
        // app copies an object by the last two segments of its path, folder/name)
        route("v1/set/security", r -> {
            Row u = me(r);
            String[] folders = {"", "dynamic", "baby", "avatar", "cover", "feedback"};
            int type = r.num("type", 1);
            return new Row().with("AccessKeyId", "STS." + u.s("userId")).with("AccessKeySecret", newId())
                    .with("SecurityToken", UUID.randomUUID().toString()).with("Expiration", "2099-01-01T00:00:00Z")
                    .with("bucket", OSS_BUCKET).with("host", server.url().replaceAll("/$", ""))
                    .with("FilePath", "/" + folders[type > 0 && type < folders.length ? type : 1]);
        });
        new UserApi(this);
        new MineApi(this);
        new BabyApi(this);
        new RelativeApi(this);
        new AlbumApi(this, new SpaceApi(this));
        new GrowthApi(this);
        new VaccineApi(this);
        new ArticleApi(this);
        new MessageApi(this);
        new ShopApi(this);
    }

    /** Reference data from NAME.json beside this class. */
    static Map<String, Object> load(String name) {
        return ApiServer.GSON.fromJson(new InputStreamReader(Store.class.getResourceAsStream(name + ".json"),
                StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() {}.getType());
    }

    /** The URL an uploaded object's path ("/folder/user/name") is served at; full URLs stay. */
    String media(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path;
        return server.url() + OSS_BUCKET + (path.startsWith("/") ? path : "/" + path);
    }

    String url() {
        return server.url();
    }

    /** Holds an object in the storage under its path ("/folder/name"), as an upload would. */
    void putObject(String path, byte[] data) {
        server.objects.put(path.replaceAll("^/+", ""), data);
    }

    /** The text of an H5 page the server hands out. */
    String page(String name) {
        @SuppressWarnings("unchecked")
        Map<String, Object> pages = (Map<String, Object>) data.get("pages");
        Object text = pages.get(name);
        return text == null ? "" : String.valueOf(text);
    }

    /** One page of a list, as the app's ApiListResp: lists and total_count. */
    static Row paged(List<?> all, Req r) {
        int size = Math.max(1, r.num("page_size", 20));
        int from = Math.max(0, (r.num("page", 1) - 1) * size);
        List<Object> page = new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
        return new Row().with("lists", page).with("total_count", all.size());
    }

    Object call(String path, Req req) {
        Handler h = routes.get(path);
        if (h == null) throw new ApiError(404, "no such endpoint: " + path);
        synchronized (this) {
            return h.handle(req);
        }
    }

    void route(String path, Handler h) {
        routes.put(path, h);
    }

    String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A user's membership of a baby; refused when the user does not follow it. */
    public Row member(String babyId, Row user) {
        for (Row m : members) {
            if (m.s("baby_id").equals(babyId) && m.s("user_id").equals(user.s("userId"))) return m;
        }
        throw new ApiError(403, "你还没有关注这个宝宝");
    }

    /** The signed-in user of a request; an unknown token is refused as expired. */
    Row me(Req req) {
        String id = req.token == null ? null : tokens.get(req.token);
        if (id == null) throw new ApiError(ApiServer.TOKEN_EXPIRED, "登录已失效，请重新登录");
        return users.get(id);
    }

    Row userByPhone(String phone) {
        for (Row u : users.values()) {
            if (phone.equals(u.s("phone"))) return u;
        }
        return null;
    }

    Row userByOther(String type, String otherId) {
        for (Row u : users.values()) {
            if (otherId.equals(u.s("other_" + type))) return u;
        }
        return null;
    }

    /** Makes a user the way registering does (a test's shortcut to a signed-up account). */
    public Row addUser(String phone, String password) {
        Row u = new Row().with("userId", newId()).with("phone", phone).with("password", password)
                .with("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)))
                .with("avatar", "").with("sex", "0").with("birthday", "").with("city", "")
                .with("special_sign", "").with("baby_coin", 0);
        users.put(u.s("userId"), u);
        return u;
    }

    /**
     * Makes a baby and its creator's membership the way adding a baby does (power 4: creator and
     * admin; 3 admin, 2 may add records, 1 may only look).
     */
    public Row addBaby(Row user, String name, String sex, String birthday, String labelId, String labelName) {
        Row b = new Row().with("baby_id", newId()).with("baby_name", name).with("sex", sex).with("birthday", birthday)
                .with("avatar", "").with("cover", "").with("blood", "").with("moment_birth", "").with("remark", "")
                .with("invitation_code", inviteCode()).with("creator", user.s("userId"));
        babies.put(b.s("baby_id"), b);
        join(b, user, labelId, labelName, 4);
        return b;
    }

    /** Adds a user to a baby's relatives with a relation and a power. */
    public Row join(Row baby, Row user, String labelId, String labelName, int power) {
        Row m = new Row().with("baby_id", baby.s("baby_id")).with("user_id", user.s("userId"))
                .with("label_id", labelId).with("label_name", labelName).with("nickname", user.s("nickname"))
                .with("power", power).with("is_top", "0").with("is_tip", "1").with("visit_num", 0)
                .with("visit_time", now()).with("created", now());
        members.add(m);
        return m;
    }

    /** A fresh 6-digit invitation code, not starting with 0 (the app offers a copied code only in that form). */
    String inviteCode() {
        String code;
        do {
            code = String.valueOf(100000 + (int) (Math.random() * 900000));
        } while (babyByCode(code) != null);
        return code;
    }

    Row babyByCode(String code) {
        for (Row b : babies.values()) {
            if (b.s("invitation_code").equalsIgnoreCase(code)) return b;
        }
        return null;
    }

    /**
     * Stores a dynamic of a baby by a user the way publishing does (v1/space/dynamic-publish): the
     * fields as the app sends them (type 1 pictures / 2 video / 3 text, content, recording_time in
     * seconds, see_type, see_id, position, event_id, event_name, is_first, picture: MediaBean maps
     * whose url/cover are object paths). With category 2 it is a growth record (height, weight,
     * head_circum, explain) as the zone shows it. Comments and likes start empty.
     */
    public Row addDynamic(Row baby, Row user, Row fields) {
        Row d = new Row().with("relation_id", newId()).with("baby_id", baby.s("baby_id"))
                .with("user_id", user.s("userId")).with("category", 1).with("type", 3).with("content", "")
                .with("picture", new ArrayList<Row>()).with("see_type", 1).with("see_id", "")
                .with("recording_time", now()).with("created", now());
        d.putAll(fields);
        d.with("comments", new ArrayList<Row>()).with("thumbs_up", new ArrayList<Row>()).with("shares", 0);
        dynamics.put(d.s("relation_id"), d);
        return d;
    }

    /** Signs a user in: a new token, as login answers. */
    public String login(Row user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.values().remove(user.s("userId"));
        tokens.put(token, user.s("userId"));
        return token;
    }

}
