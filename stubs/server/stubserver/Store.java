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

        Row with(String key, Object value) {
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
    /** Fixed reference data (data.json beside this class). */
    public final Map<String, Object> data;

    Store(ApiServer server) {
        this.server = server;
        data = ApiServer.GSON.fromJson(new InputStreamReader(Store.class.getResourceAsStream("data.json"),
                StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() {}.getType());
        userRoutes();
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

    /** Signs a user in: a new token, as login answers. */
    public String login(Row user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.values().remove(user.s("userId"));
        tokens.put(token, user.s("userId"));
        return token;
    }

    private Row loginBean(Row user) {
        return new Row().with("token", login(user)).with("userId", user.s("userId"));
    }

    private String sendCode(Req req) {
        String phone = req.need("phone");
        if (!phone.matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        smsCodes.put(phone, code);
        return null;
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) throw new ApiError(400, "验证码错误");
        smsCodes.remove(phone);
    }

    private void userRoutes() {
        route("v1/user/login-send-code", r -> {
            if (userByPhone(r.need("phone")) == null) throw new ApiError(400, "该手机号未注册");
            return sendCode(r);
        });
        route("v1/user/register-send-code", r -> {
            if (userByPhone(r.need("phone")) != null) throw new ApiError(400, "该手机号已注册");
            return sendCode(r);
        });
        route("v1/user/binding-send-code", this::sendCode);
        route("v1/user/forget-send-code", r -> {
            if (userByPhone(r.need("phone")) == null) throw new ApiError(400, "该手机号未注册");
            return sendCode(r);
        });
        route("v1/user/login-by-code", r -> {
            checkCode(r.need("phone"), r.str("code"));
            return loginBean(userByPhone(r.need("phone")));
        });
        route("v1/user/login-by-pwd", r -> {
            Row u = userByPhone(r.need("phone"));
            if (u == null || !u.s("password").equals(r.str("password"))) throw new ApiError(400, "手机号或密码错误");
            return loginBean(u);
        });
        route("v1/user/register", r -> {
            String phone = r.need("phone");
            checkCode(phone, r.str("code"));
            Row u = userByPhone(phone);
            if (u == null) {
                u = addUser(phone, r.need("password"));
            } else if (r.str("other_id").isEmpty()) {
                throw new ApiError(400, "该手机号已注册");
            }
            // binding after a third-party sign-in: other_id names the pending identity
            String[] pending = pendingOther.remove(r.str("other_id"));
            if (pending != null) u.put("other_" + pending[0], pending[1]);
            return loginBean(u);
        });
        route("v1/user/other-login", r -> {
            String type = r.need("type");
            String otherId = "1".equals(type) ? "wx_" + r.need("code") : r.need("other_user_id");
            Row u = userByOther(type, otherId);
            Row bean = new Row();
            if (u == null) {
                String pendingId = newId();
                pendingOther.put(pendingId, new String[]{type, otherId});
                return bean.with("type", "1").with("other_id", pendingId);
            }
            return bean.with("type", "0").with("token", login(u));
        });
        route("v1/user/forget-password-valify", r -> {
            checkCode(r.need("phone"), r.str("code"));
            verifiedForReset.put(r.need("phone"), Boolean.TRUE);
            return new Row();
        });
        route("v1/user/password-set", r -> {
            String phone = r.need("phone");
            if (verifiedForReset.remove(phone) == null) throw new ApiError(400, "请先验证手机号");
            if (!r.need("password").equals(r.str("re_password"))) throw new ApiError(400, "两次输入的密码不一致");
            userByPhone(phone).put("password", r.need("password"));
            return new Row();
        });
        route("v1/user/get-url", r -> {
            Row urls = new Row();
            @SuppressWarnings("unchecked")
            Map<String, Object> pages = (Map<String, Object>) data.get("urls");
            for (Map.Entry<String, Object> e : pages.entrySet()) urls.put(e.getKey(), server.url() + e.getValue());
            return urls;
        });
    }

    private final Map<String, String[]> pendingOther = new HashMap<>();
    private final Map<String, Boolean> verifiedForReset = new HashMap<>();

    static <T> List<T> list() {
        return new ArrayList<>();
    }
}
