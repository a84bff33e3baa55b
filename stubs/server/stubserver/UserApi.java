// Part of the stand-in API server (see ApiServer): sign-up, sign-in and password endpoints.
package stubserver;

import java.util.HashMap;
import java.util.Map;

import stubserver.ApiServer.ApiError;
import stubserver.ApiServer.Req;
import stubserver.Store.Row;

class UserApi {
    private final Store store;
    /** Third-party identities waiting for a phone to be bound: other_id -> {type, id}. */
    private final Map<String, String[]> pendingOther = new HashMap<>();
    private final Map<String, Boolean> verifiedForReset = new HashMap<>();

    UserApi(Store store) {
        this.store = store;
        store.route("v1/user/login-send-code", r -> {
            if (store.userByPhone(r.need("phone")) == null) throw new ApiError(400, "该手机号未注册");
            return sendCode(r);
        });
        store.route("v1/user/register-send-code", r -> {
            if (store.userByPhone(r.need("phone")) != null) throw new ApiError(400, "该手机号已注册");
            return sendCode(r);
        });
        store.route("v1/user/binding-send-code", this::sendCode);
        store.route("v1/user/forget-send-code", r -> {
            if (store.userByPhone(r.need("phone")) == null) throw new ApiError(400, "该手机号未注册");
            return sendCode(r);
        });
        store.route("v1/user/login-by-code", r -> {
            checkCode(r.need("phone"), r.str("code"));
            return loginBean(registered(r.need("phone")));
        });
        store.route("v1/user/login-by-pwd", r -> {
            Row u = store.userByPhone(r.need("phone"));
            if (u == null || !u.s("password").equals(r.str("password"))) throw new ApiError(400, "手机号或密码错误");
            return loginBean(u);
        });
        store.route("v1/user/register", r -> {
            String phone = r.need("phone");
            Row u = store.userByPhone(phone);
            String[] pending = pendingOther.get(r.str("other_id"));
            if (u != null && pending == null) throw new ApiError(400, "该手机号已注册");
            String password = u == null ? password(r) : null;
            checkCode(phone, r.str("code"));
            pendingOther.remove(r.str("other_id"));
            if (u == null) u = store.addUser(phone, password);
            if (pending != null) u.put("other_" + pending[0], pending[1]);
            return loginBean(u);
        });
        store.route("v1/user/other-login", r -> {
            String type = r.need("type");
            String otherId = "1".equals(type) ? "wx_" + r.need("code") : r.need("other_user_id");
            Row u = store.userByOther(type, otherId);
            if (u == null) {
                String pendingId = store.newId();
                pendingOther.put(pendingId, new String[]{type, otherId});
                return new Row().with("type", "1").with("other_id", pendingId);
            }
            return new Row().with("type", "0").with("token", store.login(u));
        });
        store.route("v1/user/forget-password-valify", r -> {
            registered(r.need("phone"));
            checkCode(r.need("phone"), r.str("code"));
            verifiedForReset.put(r.need("phone"), Boolean.TRUE);
            return new Row();
        });
        store.route("v1/user/password-set", r -> {
            String phone = r.need("phone");
            String password = password(r);
            if (!password.equals(r.str("re_password"))) throw new ApiError(400, "两次输入的密码不一致");
            if (verifiedForReset.remove(phone) == null) throw new ApiError(400, "请先验证手机号");
            registered(phone).put("password", password);
            return new Row();
        });
        store.route("v1/user/get-url", r -> {
            Row urls = new Row();
            @SuppressWarnings("unchecked")
            Map<String, Object> pages = (Map<String, Object>) store.data.get("urls");
            for (Map.Entry<String, Object> e : pages.entrySet()) urls.put(e.getKey(), store.url() + e.getValue());
            return urls;
        });
    }

    private Row registered(String phone) {
        Row u = store.userByPhone(phone);
        if (u == null) throw new ApiError(400, "该手机号未注册");
        return u;
    }

    /** A new password: at least 6 characters. */
    private static String password(Req r) {
        String p = r.need("password");
        if (p.length() < 6) throw new ApiError(400, "密码不能少于6位");
        return p;
    }

    private Row loginBean(Row user) {
        ShopApi.credit(user, "login");
        return new Row().with("token", store.login(user)).with("userId", user.s("userId"));
    }

    /** "Sends" a 6-digit code by SMS: kept in store.smsCodes. */
    Object sendCode(Req req) {
        String phone = req.need("phone");
        if (!phone.matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
        store.smsCodes.put(phone, String.valueOf(100000 + (int) (Math.random() * 900000)));
        return null;
    }

    void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(store.smsCodes.get(phone))) throw new ApiError(400, "验证码错误");
        store.smsCodes.remove(phone);
    }
}
