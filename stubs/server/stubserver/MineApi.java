// Part of the stand-in API server (see ApiServer): the "mine" area (profile, feedback, bound
// accounts, password and phone, logout), per-baby update reminders, the app's version and share.
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubserver.ApiServer.ApiError;
import stubserver.ApiServer.Req;
import stubserver.Store.Row;

class MineApi {
    /** The answer of version-upgrade when there is nothing newer. */
    static final int NO_UPDATE = 50123;
    private static final String[] PLATFORMS = {"", "微信", "微博", "QQ"};

    private final Store store;
    /**
     * Reference data (mine.json): regions, the release on offer, the share text. It is kept in
     * store.data under "mine", where a test publishes a newer release.
     */
    private final Map<String, Object> ref;

    @SuppressWarnings("unchecked")
    MineApi(Store store) {
        this.store = store;
        ref = Store.load("mine");
        store.data.put("mine", ref);

        store.route("v1/mine/user-info", r -> userInfo(store.me(r)));
        store.route("v1/mine/user-update", r -> {
            Row u = store.me(r);
            Map<String, String> p = r.params;
            if (p.containsKey("nickname")) {
                String name = p.get("nickname").trim();
                if (name.isEmpty()) throw new ApiError(400, "昵称不能为空");
                if (name.length() > 15) throw new ApiError(400, "昵称请控制在15字范围内");
            }
            if (p.containsKey("sex") && !p.get("sex").matches("[012]")) throw new ApiError(400, "性别不正确");
            if (p.containsKey("birthday") && !p.get("birthday").matches("-?\\d+")) throw new ApiError(400, "生日不正确");
            if (p.containsKey("special_sign") && p.get("special_sign").length() > 50) {
                throw new ApiError(400, "输入内容请控制在50字范围内");
            }
            if (p.containsKey("city_code")) {
                // an area; the profile shows its province and city
                List<Row> path = regionPath(p.get("city_code"));
                if (path == null || path.size() != 3) throw new ApiError(400, "请选择所在地区");
                u.put("city_code", p.get("city_code"));
                u.put("city", path.get(0).s("area_name") + " " + path.get(1).s("area_name"));
            }
            for (String k : new String[]{"avatar", "nickname", "sex", "birthday", "special_sign"}) {
                if (p.containsKey(k)) u.put(k, p.get(k).trim());
            }
            if (p.containsKey("nickname")) {
                for (Row m : store.members) {
                    if (m.s("user_id").equals(u.s("userId"))) m.put("nickname", u.s("nickname"));
                }
            }
            return new Row();
        });
        // provinces without a code, else the cities of a province or the areas of a city
        store.route("v1/mine/address-list", r -> {
            String code = r.str("city_code");
            List<Object> level = (List<Object>) ref.get("regions");
            if (!code.isEmpty()) {
                List<Row> path = regionPath(code);
                if (path == null) throw new ApiError(400, "没有这个地区");
                Object children = path.get(path.size() - 1).get("children");
                level = children == null ? new ArrayList<>() : (List<Object>) children;
            }
            List<Row> answer = new ArrayList<>();
            for (Object o : level) {
                Map<String, Object> region = (Map<String, Object>) o;
                answer.add(new Row().with("area_name", region.get("area_name")).with("city_code", region.get("city_code")));
            }
            return answer;
        });
        store.route("v1/mine/feed-back", r -> {
            Row u = store.me(r);
            String content = r.str("content").trim();
            if (content.isEmpty()) throw new ApiError(400, "请填写反馈内容");
            String phone = r.str("phone").trim();
            if (!phone.isEmpty() && !phone.matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
            List<Row> feedbacks = (List<Row>) u.computeIfAbsent("feedbacks", k -> new ArrayList<Row>());
            feedbacks.add(new Row().with("content", content).with("photo", r.str("photo")).with("phone", phone)
                    .with("created", Store.now()));
            return new Row();
        });

        store.route("v1/mine/account-info", r -> {
            Row u = store.me(r);
            return new Row().with("phone", u.s("phone")).with("is_password", u.s("password").isEmpty() ? "0" : "1")
                    .with("is_wechat", bound(u, "1")).with("is_Weibo", bound(u, "2")).with("is_qq", bound(u, "3"));
        });
        // type 1 WeChat (its code), 2 Weibo and 3 QQ (their user id), keyed as other-login keys them
        store.route("v1/mine/binding-other", r -> {
            Row u = store.me(r);
            String type = platform(r);
            String otherId;
            if ("1".equals(type)) {
                otherId = "wx_" + r.need("code");
            } else {
                otherId = r.need("other_user_id");
                r.need("access_token");
            }
            if ("1".equals(bound(u, type))) throw new ApiError(400, "已绑定" + PLATFORMS[Integer.parseInt(type)] + "账号");
            if (store.userByOther(type, otherId) != null) {
                throw new ApiError(400, "该" + PLATFORMS[Integer.parseInt(type)] + "账号已绑定其他用户");
            }
            u.put("other_" + type, otherId);
            return new Row();
        });
        store.route("v1/mine/unbound", r -> {
            Row u = store.me(r);
            String type = platform(r);
            if (u.remove("other_" + type) == null) throw new ApiError(400, "未绑定" + PLATFORMS[Integer.parseInt(type)] + "账号");
            return new Row();
        });

        // a changed password or phone signs the user out everywhere: the next login checks the new one
        store.route("v1/mine/update-password", r -> {
            Row u = store.me(r);
            if (!u.s("password").equals(r.str("old_password"))) throw new ApiError(400, "原密码错误");
            String password = r.str("password");
            if (password.length() < 6) throw new ApiError(400, "请输入至少6位的密码");
            if (password.length() > 20) throw new ApiError(400, "密码请控制在20位以内");
            if (!password.equals(r.str("re_password"))) throw new ApiError(400, "两次输入的密码不一致");
            if (password.equals(u.s("password"))) throw new ApiError(400, "新密码不能与原密码相同");
            u.put("password", password);
            signOut(u);
            return new Row();
        });
        store.route("v1/mine/change-send-code", r -> {
            Row u = store.me(r);
            String phone = newPhone(u, r);
            sendCode(phone);
            return null;
        });
        store.route("v1/mine/change-phone", r -> {
            Row u = store.me(r);
            String phone = newPhone(u, r);
            checkCode(phone, r.str("code"));
            u.put("phone", phone);
            signOut(u);
            return new Row();
        });
        store.route("v1/mine/old-phone-send-code", r -> {
            sendCode(store.me(r).s("phone"));
            return new Row();
        });
        store.route("v1/mine/valify-phone", r -> {
            checkCode(store.me(r).s("phone"), r.str("code"));
            return new Row();
        });
        store.route("v1/mine/logout", r -> {
            signOut(store.me(r));
            return new Row();
        });

        // the babies the user follows, with the user's own reminder switch (is_tip) for each
        store.route("v1/baby-dynamic/list", r -> {
            Row me = store.me(r);
            List<Row> top = new ArrayList<>();
            List<Row> rest = new ArrayList<>();
            for (Row m : store.members) {
                if (!m.s("user_id").equals(me.s("userId"))) continue;
                ("1".equals(m.s("is_top")) ? top : rest).add(remindRow(m));
            }
            top.addAll(rest);
            return Store.paged(top, r);
        });
        // switches the reminder of one baby on or off
        store.route("v1/baby-dynamic/prompt-set", r -> {
            Row m = store.member(r.need("id"), store.me(r));
            m.put("is_tip", "1".equals(m.s("is_tip")) ? "0" : "1");
            return remindRow(m);
        });

        // the release on offer, when it is newer than the installed one (the app sends no version:
        // installed_version_code is the version of this build)
        store.route("v1/app/version-upgrade", r -> {
            Map<String, Object> release = (Map<String, Object>) ref.get("release");
            long installed = Long.parseLong(String.valueOf(ref.get("installed_version_code")));
            if (Long.parseLong(String.valueOf(release.get("version_code"))) <= installed) {
                throw new ApiError(NO_UPDATE, "当前已经是最新版本了");
            }
            Row answer = new Row();
            answer.putAll(release);
            answer.put("filename", store.media(String.valueOf(release.get("filename"))));
            return answer;
        });
        store.route("v1/user/app-share", r -> {
            Row u = store.me(r);
            Map<String, Object> share = (Map<String, Object>) ref.get("share");
            return new Row().with("title", share.get("title"))
                    .with("content", u.s("nickname") + "邀请你：" + share.get("content"))
                    .with("picture", store.url() + share.get("picture"))
                    .with("share_url", store.url() + share.get("share_url") + "?from=" + u.s("userId"));
        });
        // presence (the app's ReportModel): type 1 a screen came up, 2 the hourly report while the
        // app runs, 3 the user left it (back, Home, screen off); kept per user in store.presence,
        // a device without a session under ""
        store.route("v1/app/reported", r -> {
            int type = r.num("type", 0);
            if (type < 1 || type > 3) throw new ApiError(400, "上报类型不正确");
            String who = r.token == null || r.token.isEmpty() ? "" : store.me(r).s("userId");
            store.presence.computeIfAbsent(who, k -> new ArrayList<>()).add(new Row().with("type", type).with("time", Store.now()));
            return new Row();
        });
    }

    private Row userInfo(Row u) {
        Row bean = new Row();
        for (String k : new String[]{"userId", "nickname", "sex", "birthday", "city", "special_sign"}) {
            bean.put(k, u.s(k));
        }
        return bean.with("avatar", store.media(u.s("avatar"))).with("is_address", ShopApi.addresses(u).isEmpty() ? "0" : "1")
                .with("perfect_info", perfectInfo(u));
    }

    /** The user's relation to the first baby followed (the top one first) and that baby's age. */
    private String perfectInfo(Row u) {
        Row first = null;
        for (Row m : store.members) {
            if (m.s("user_id").equals(u.s("userId")) && (first == null || "1".equals(m.s("is_top")) && !"1".equals(first.s("is_top")))) {
                first = m;
            }
        }
        if (first == null) return "";
        Row baby = store.babies.get(first.s("baby_id"));
        return baby.s("baby_name") + "的" + first.s("label_name") + " · " + age(baby.s("birthday"));
    }

    /** "2岁3个月", "3个月12天", "12天" from a yyyyMMdd birthday; "待出生" before it. */
    private static String age(String birthday) {
        if (!birthday.matches("\\d{8}")) return "";
        Calendar born = Calendar.getInstance();
        born.clear();
        born.set(Integer.parseInt(birthday.substring(0, 4)), Integer.parseInt(birthday.substring(4, 6)) - 1,
                Integer.parseInt(birthday.substring(6)));
        Calendar today = Calendar.getInstance();
        if (today.before(born)) return "待出生";
        int months = (today.get(Calendar.YEAR) - born.get(Calendar.YEAR)) * 12 + today.get(Calendar.MONTH) - born.get(Calendar.MONTH);
        if (today.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) months--;
        Calendar monthDay = (Calendar) born.clone();
        monthDay.add(Calendar.MONTH, months);
        int days = (int) ((today.getTimeInMillis() - monthDay.getTimeInMillis()) / 86400000L);
        if (months >= 12) return months / 12 + "岁" + (months % 12 > 0 ? months % 12 + "个月" : "");
        return (months > 0 ? months + "个月" : "") + (days > 0 || months == 0 ? days + "天" : "");
    }

    /** A baby in the reminder list; diff_days tells how long ago its last dynamic was posted. */
    private Row remindRow(Row m) {
        Row b = store.babies.get(m.s("baby_id"));
        long last = -1;
        for (Row d : store.dynamics.values()) {
            Object created = d.get("created");
            if (d.s("baby_id").equals(b.s("baby_id")) && created instanceof Number) {
                last = Math.max(last, ((Number) created).longValue());
            }
        }
        long days = (Store.now() - last) / 86400;
        return new Row().with("baby_id", b.s("baby_id")).with("baby_name", b.s("baby_name"))
                .with("avatar", store.media(b.s("avatar"))).with("is_top", "1".equals(m.s("is_top")) ? "1" : "0")
                .with("is_tip", "0".equals(m.s("is_tip")) ? "0" : "1")
                .with("diff_days", last < 0 ? "还没有动态" : days == 0 ? "今天有更新" : days + "天未更新");
    }

    /**
     * A region and its parents (province, city, area) by code; null for an unknown code. ShopApi's
     * addresses name their area the same way.
     */
    @SuppressWarnings("unchecked")
    static List<Row> regionPath(Store store, String code) {
        return find((List<Object>) ((Map<String, Object>) store.data.get("mine")).get("regions"), code, new ArrayList<>());
    }

    private List<Row> regionPath(String code) {
        return regionPath(store, code);
    }

    @SuppressWarnings("unchecked")
    private static List<Row> find(List<Object> level, String code, List<Row> path) {
        if (level == null) return null;
        for (Object o : level) {
            Row region = new Row();
            region.putAll((Map<String, Object>) o);
            path.add(region);
            if (code.equals(region.s("city_code"))) return path;
            List<Row> found = find((List<Object>) region.get("children"), code, path);
            if (found != null) return found;
            path.remove(path.size() - 1);
        }
        return null;
    }

    private static String platform(Req r) {
        String type = r.need("type");
        if (!type.matches("[123]")) throw new ApiError(400, "不支持的账号类型");
        return type;
    }

    private static String bound(Row u, String type) {
        return u.s("other_" + type).isEmpty() ? "0" : "1";
    }

    private String newPhone(Row u, Req r) {
        String phone = r.need("phone");
        if (!phone.matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
        if (phone.equals(u.s("phone"))) throw new ApiError(400, "新手机号不能与原手机号相同");
        if (store.userByPhone(phone) != null) throw new ApiError(400, "该手机号已注册");
        return phone;
    }

    /** "Sends" a 6-digit code by SMS: kept in store.smsCodes. */
    private void sendCode(String phone) {
        store.smsCodes.put(phone, String.valueOf(100000 + (int) (Math.random() * 900000)));
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(store.smsCodes.get(phone))) throw new ApiError(400, "验证码错误");
        store.smsCodes.remove(phone);
    }

    private void signOut(Row u) {
        store.tokens.values().removeIf(id -> id.equals(u.s("userId")));
    }
}
