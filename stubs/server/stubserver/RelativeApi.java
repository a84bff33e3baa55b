// Part of the stand-in API server (see ApiServer): relation labels, and joining a baby's relatives.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubserver.ApiServer.ApiError;
import stubserver.Store.Row;

class RelativeApi {
    private static final Map<String, Object> REF = Store.load("baby");
    /** relatives.json: the power names and the invitation texts. */
    private static final Map<String, Object> TEXTS = Store.load("relatives");

    private final Store store;

    RelativeApi(Store store) {
        this.store = store;
        store.route("v1/relation/default", r -> {
            store.me(r);
            List<Row> list = new ArrayList<>();
            for (Object id : (List<?>) REF.get("default_relations")) list.add(relation(String.valueOf(id)));
            return new Row().with("relation", list);
        });
        store.route("v1/relation/lists", r -> {
            store.me(r);
            return new Row().with("lists", relations());
        });
        // the relations a relative may be changed to: the fixed ones and the custom ones they use
        store.route("v1/relation/modify", r -> {
            store.me(r);
            List<Row> list = relations();
            for (Row m : store.members) {
                if (m.s("user_id").equals(r.need("user_id")) && "0".equals(m.s("label_id")) && !m.s("label_name").isEmpty()) {
                    list.add(new Row().with("id", "0").with("label_name", m.s("label_name")).with("nickname", m.s("nickname")));
                }
            }
            return new Row().with("lists", list);
        });
        store.route("v1/relation/add", r -> {
            Row m = store.member(r.need("baby_id"), store.me(r));
            String labelId = r.need("label_id");
            String label = "0".equals(labelId) ? r.need("label_name") : relation(labelId).s("label_name");
            m.with("label_id", labelId).with("label_name", label).with("nickname", r.need("nickname"));
            return null;
        });
        store.route("v1/relative/invite", r -> {
            Row me = store.me(r);
            Row baby = store.babyByCode(r.need("invitation_code"));
            if (baby == null) throw new ApiError(404, "邀请码不正确或已失效");
            for (Row m : store.members) {
                if (m.s("baby_id").equals(baby.s("baby_id")) && m.s("user_id").equals(me.s("userId"))) {
                    return new Row().with("baby_id", baby.s("baby_id")).with("is_first", 0);
                }
            }
            // a new relative may add records; the relation is chosen next (v1/relation/add)
            store.join(baby, me, "0", "", 2);
            MessageApi.invited(store, baby, me);
            return new Row().with("baby_id", baby.s("baby_id")).with("is_first", 1);
        });
        // the relatives group: the mother and the father (in that order), the other relatives, the
        // fixed relations nobody holds yet (to invite) and the caller's power
        store.route("v1/relative/lists", r -> {
            Row me = store.me(r);
            Row mine = store.member(r.need("baby_id"), me);
            List<Row> parents = new ArrayList<>();
            List<Row> others = new ArrayList<>();
            List<String> held = new ArrayList<>();
            for (String parent : new String[]{"妈妈", "爸爸"}) {
                for (Row m : relatives(mine.s("baby_id"))) {
                    if (m.s("label_name").equals(parent)) {
                        parents.add(bean(m, me));
                        break;
                    }
                }
            }
            for (Row m : relatives(mine.s("baby_id"))) {
                held.add(m.s("label_name"));
                boolean parent = false;
                for (Row p : parents) parent |= p.s("user_id").equals(m.s("user_id"));
                if (!parent) others.add(bean(m, me));
            }
            List<String> labels = new ArrayList<>();
            for (Row rel : relations()) {
                if (!held.contains(rel.s("label_name"))) labels.add(rel.s("label_name"));
            }
            return new Row().with("power", power(mine)).with("label", labels).with("parents", parents).with("relative", others);
        });
        store.route("v1/relative/detail", r -> {
            Row me = store.me(r);
            Row m = relative(store.member(r.need("baby_id"), me), r.need("user_id"));
            Row u = store.users.get(m.s("user_id"));
            int power = power(m);
            return new Row().with("user_id", m.s("user_id")).with("baby_id", m.s("baby_id"))
                    .with("label_id", m.s("label_id")).with("relation", m.s("label_name")).with("nickname", m.s("nickname"))
                    .with("avatar", store.media(u.s("avatar"))).with("is_admin", power >= 3 ? "1" : "0")
                    .with("is_creater", power == 4 ? "1" : "0").with("power_type", power)
                    .with("power", ((List<?>) TEXTS.get("powers")).get(power));
        });
        // a relative's relation, nickname and power: an admin may change another relative's (not the
        // creator's), anyone their own relation and nickname but not their own power; 4 is never given
        store.route("v1/relative/update", r -> {
            Row me = store.me(r);
            Row mine = store.member(r.need("baby_id"), me);
            Row m = relative(mine, r.need("user_id"));
            if (m != mine && power(mine) < 3) throw new ApiError(403, "你没有权限修改TA的信息");
            if (m != mine && power(m) == 4) throw new ApiError(403, "不能修改创建者的信息");
            int power = r.num("power", power(m));
            if (power != power(m)) {
                if (m == mine) throw new ApiError(403, "不能修改自己的权限");
                if (power < 1 || power > 3) throw new ApiError(400, "权限不正确");
            }
            String label = r.str("label_name").trim();
            if (!label.isEmpty()) {
                // a fixed relation keeps its id; a name of one's own is a custom relation ("0")
                String id = r.str("label_id");
                boolean fixed = !id.isEmpty() && !"0".equals(id) && relation(id).s("label_name").equals(label);
                m.with("label_id", fixed ? id : "0").with("label_name", label);
            }
            if (!r.str("nickname").trim().isEmpty()) m.put("nickname", r.str("nickname").trim());
            m.put("power", power);
            return null;
        });
        store.route("v1/relative/delete", r -> {
            Row me = store.me(r);
            Row mine = store.member(r.need("baby_id"), me);
            Row m = relative(mine, r.need("user_id"));
            if (m == mine) throw new ApiError(400, "不能删除自己");
            if (power(mine) < 3) throw new ApiError(403, "你没有权限删除亲友");
            if (power(m) == 4) throw new ApiError(403, "不能删除宝宝的创建者");
            if (power(m) == 3) throw new ApiError(403, "该亲的权限为管理员，无法直接删除");
            store.members.remove(m);
            return null;
        });
        // the profile of someone who follows one of the caller's babies
        store.route("v1/relative/info", r -> {
            Row me = store.me(r);
            Row u = store.users.get(r.need("user_id"));
            boolean related = false;
            for (Row m : store.members) {
                if (m.s("user_id").equals(me.s("userId"))) related |= u != null && isRelative(m.s("baby_id"), u.s("userId"));
            }
            if (!related) throw new ApiError(403, "TA不是你的亲友");
            String birthday = u.s("birthday").matches("-?\\d+")
                    ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(u.s("birthday")) * 1000L)) : "";
            return new Row().with("userId", u.s("userId")).with("avatar", store.media(u.s("avatar")))
                    .with("nickname", u.s("nickname")).with("sex", u.s("sex")).with("birthday", birthday)
                    .with("city", u.s("city")).with("special_sign", u.s("special_sign"));
        });
        // the invitation screen: type 1 asks the mother, 2 the father, else any relative
        store.route("v1/relative/invite-detail", r -> {
            Row baby = inviting(r);
            String who = "1".equals(r.str("type")) ? "妈妈" : "2".equals(r.str("type")) ? "爸爸" : "亲友";
            return new Row().with("title", "邀请" + who).with("invitation_code", baby.s("invitation_code"))
                    .with("content", text("invite_detail", who, baby.s("baby_name")));
        });
        // the text of an SMS invitation; handing one out is the day's "invite relatives" task
        store.route("v1/relative/invite-message", r -> {
            Row baby = inviting(r);
            ShopApi.credit(store.me(r), "invite");
            return new Row().with("content", text("invite_message", baby.s("baby_name"),
                    store.url() + TEXTS.get("download_page"), baby.s("invitation_code")));
        });
        // a WeChat invitation card: the baby's avatar, a page with the code, the inviter's relation
        store.route("v1/relative/invite-wechat", r -> {
            Row baby = inviting(r);
            Row me = store.me(r);
            Row mine = store.member(baby.s("baby_id"), me);
            ShopApi.credit(me, "invite");
            String inviter = mine.s("label_name").isEmpty() ? me.s("nickname") : baby.s("baby_name") + "的" + mine.s("label_name");
            return new Row().with("title", text("invite_wechat_title", baby.s("baby_name")))
                    .with("content", text("invite_wechat", inviter, baby.s("invitation_code")))
                    .with("picture", baby.s("avatar").isEmpty() ? store.url() + TEXTS.get("picture") : store.media(baby.s("avatar")))
                    .with("share_url", store.url() + TEXTS.get("download_page") + "?invitation_code=" + baby.s("invitation_code"));
        });
        // who a dynamic may be shown to: the baby's other relatives, by the relation they hold
        store.route("v1/relative/dynamic-lists", r -> {
            Row me = store.me(r);
            Row mine = store.member(r.need("baby_id"), me);
            List<Row> list = new ArrayList<>();
            for (Row m : store.members) {
                if (!m.s("baby_id").equals(mine.s("baby_id")) || m.s("user_id").equals(me.s("userId"))) continue;
                Row u = store.users.get(m.s("user_id"));
                list.add(new Row().with("user_id", m.s("user_id")).with("avatar", store.media(u.s("avatar")))
                        .with("nickname", m.s("label_name").isEmpty() ? u.s("nickname") : m.s("label_name")));
            }
            return new Row().with("lists", list).with("total_count", list.size());
        });
    }

    @SuppressWarnings("unchecked")
    static List<Row> relations() {
        List<Row> list = new ArrayList<>();
        for (Object o : (List<?>) REF.get("relations")) {
            Row row = new Row();
            row.putAll((Map<String, Object>) o);
            list.add(row);
        }
        return list;
    }

    /** The relatives of a baby, in the order they joined. */
    private List<Row> relatives(String babyId) {
        List<Row> list = new ArrayList<>();
        for (Row m : store.members) {
            if (m.s("baby_id").equals(babyId)) list.add(m);
        }
        return list;
    }

    private boolean isRelative(String babyId, String userId) {
        for (Row m : relatives(babyId)) {
            if (m.s("user_id").equals(userId)) return true;
        }
        return false;
    }

    /** Another relative of the caller's baby; refused when they are not (or no longer) one. */
    private Row relative(Row mine, String userId) {
        for (Row m : relatives(mine.s("baby_id"))) {
            if (m.s("user_id").equals(userId)) return m;
        }
        throw new ApiError(404, "TA已不在亲友团中");
    }

    /** The baby of an invitation request, when the caller may invite (power 3 or 4). */
    private Row inviting(ApiServer.Req r) {
        Row mine = store.member(r.need("baby_id"), store.me(r));
        if (power(mine) < 3) throw new ApiError(403, "您还没有邀请权限");
        return store.babies.get(mine.s("baby_id"));
    }

    /** One relative in the group as QytBean reads it: how often and when they last visited. */
    private Row bean(Row m, Row me) {
        Row u = store.users.get(m.s("user_id"));
        long visited = SpaceApi.num(m, "visit_time");
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(visited * 1000L));
        if (day.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) day = "今天";
        return new Row().with("user_id", m.s("user_id")).with("avatar", store.media(u.s("avatar")))
                .with("is_myself", m.s("user_id").equals(me.s("userId")) ? "1" : "0")
                .with("label_name", m.s("label_name").isEmpty() ? u.s("nickname") : m.s("label_name"))
                .with("num", text("visits", SpaceApi.num(m, "visit_num"))).with("latest", text("latest", day));
    }

    private static int power(Row member) {
        return (int) SpaceApi.num(member, "power");
    }

    private static String text(String name, Object... args) {
        return String.format(String.valueOf(TEXTS.get(name)), args);
    }

    /** A fixed relation by id; refused when there is none. */
    static Row relation(String id) {
        for (Row row : relations()) {
            if (row.s("id").equals(id)) return row;
        }
        throw new ApiError(400, "关系不存在");
    }
}
