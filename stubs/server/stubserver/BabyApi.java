// Part of the stand-in API server (see ApiServer): the babies a user follows, a baby's profile,
// deleting (or leaving) a baby after handing its admin role over, and its invitation code.
package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ApiServer.ApiError;
import stubserver.ApiServer.Req;
import stubserver.Store.Row;

class BabyApi {
    private final Store store;

    BabyApi(Store store) {
        this.store = store;
        store.route("v1/baby/lists", this::lists);
        store.route("v1/baby/visit", r -> {
            Row m = store.member(r.need("baby_id"), store.me(r));
            m.put("visit_num", SpaceApi.num(m, "visit_num") + 1);
            m.put("visit_time", Store.now());
            return null;
        });
        store.route("v1/baby/top", r -> {
            Row m = store.member(r.need("baby_id"), store.me(r));
            m.put("is_top", "1".equals(r.str("is_top")) ? "1" : "0");
            m.put("top_time", Store.now() * 1000 + System.nanoTime() % 1000);
            return lists(r);
        });
        store.route("v1/baby/add", r -> {
            Row me = store.me(r);
            String name = r.need("baby_name");
            String sex = r.need("sex");
            if (!sex.equals("1") && !sex.equals("2")) throw new ApiError(400, "性别不正确");
            String birthday = r.need("birthday");
            LocalDate born;
            try {
                born = SpaceApi.birthday(new Row().with("birthday", birthday));
            } catch (RuntimeException e) {
                born = null;
            }
            if (born == null || born.isAfter(LocalDate.now())) throw new ApiError(400, "生日不正确");
            Row relation = RelativeApi.relation(r.need("label_id"));
            Row b = store.addBaby(me, name, sex, born.toString().replace("-", ""), relation.s("id"), relation.s("label_name"));
            b.put("avatar", r.str("avatar"));
            return new Row().with("baby_id", b.s("baby_id")).with("baby_name", name).with("sex", sex)
                    .with("birthday", b.s("birthday")).with("avatar", store.media(b.s("avatar")))
                    .with("invitation_code", b.s("invitation_code")).with("pid", me.s("userId"))
                    .with("cover", "").with("status", 1);
        });
        store.route("v1/baby/detail", this::detail);
        store.route("v1/baby/modify", r -> {
            Row b = babyOfAdmin(r, "没有权限修改宝宝信息");
            Row changed = new Row();
            for (String key : new String[]{"baby_name", "sex", "birthday", "blood", "moment_birth", "avatar", "cover"}) {
                if (r.params.containsKey(key)) changed.put(key, r.str(key).trim());
            }
            if (changed.containsKey("baby_name") && changed.s("baby_name").isEmpty()) throw new ApiError(400, "请填写宝宝小名");
            if (changed.containsKey("sex") && !changed.s("sex").matches("[12]")) throw new ApiError(400, "性别不正确");
            if (changed.containsKey("birthday")) {
                LocalDate born;
                try {
                    born = LocalDate.parse(changed.s("birthday"), DateTimeFormatter.BASIC_ISO_DATE);
                } catch (DateTimeParseException e) {
                    born = null;
                }
                if (born == null || born.isAfter(LocalDate.now())) throw new ApiError(400, "生日不正确");
            }
            if (changed.containsKey("blood") && !changed.s("blood").isEmpty() && !BLOOD.contains(changed.s("blood"))) {
                throw new ApiError(400, "血型不正确");
            }
            if (!changed.s("moment_birth").matches("|([01]\\d|2[0-3]):[0-5]\\d")) throw new ApiError(400, "出生时刻不正确");
            // an unchanged picture comes back as the URL detail gave: keep its object path
            String served = store.url() + Store.OSS_BUCKET;
            for (String key : new String[]{"avatar", "cover"}) {
                if (changed.s(key).startsWith(served)) changed.put(key, changed.s(key).substring(served.length()));
            }
            b.putAll(changed);
            return null;
        });
        store.route("v1/relative/reset-invite-code", r -> {
            Row b = babyOfAdmin(r, "只有管理员可以重置邀请码");
            b.put("invitation_code", store.inviteCode());
            return null;
        });
        store.route("v1/baby/del-pre", r -> {
            Row me = store.member(r.need("baby_id"), store.me(r));
            return new Row().with("baby_id", me.s("baby_id")).with("is_transfer", mustTransfer(me) ? 1 : 0);
        });
        // the relatives the admin role can go to: everyone else following the baby
        store.route("v1/relation/group", r -> {
            Row me = store.member(r.need("baby_id"), store.me(r));
            List<Row> list = new ArrayList<>();
            for (Row m : others(me)) {
                Row u = store.users.get(m.s("user_id"));
                list.add(new Row().with("user_id", m.s("user_id")).with("label_name", m.s("label_name"))
                        .with("nickname", m.s("nickname").isEmpty() ? u.s("nickname") : m.s("nickname"))
                        .with("avatar", store.media(u.s("avatar"))).with("remark", "访问" + SpaceApi.num(m, "visit_num") + "次")
                        .with("visit_num", SpaceApi.num(m, "visit_num")).with("visit_time", m.s("visit_time")));
            }
            return new Row().with("lists", list);
        });
        // leaves the baby, first handing the admin role to to_uid; the last one to leave deletes it
        store.route("v1/baby/del", r -> {
            Row me = store.member(r.need("baby_id"), store.me(r));
            String to = r.str("to_uid");
            if (!to.isEmpty() && !to.equals(me.s("user_id")) && SpaceApi.num(me, "power") >= 3) {
                Row heir = null;
                for (Row m : others(me)) {
                    if (m.s("user_id").equals(to)) heir = m;
                }
                if (heir == null) throw new ApiError(404, "这位亲友没有关注宝宝");
                heir.put("power", 4);
                store.babies.get(me.s("baby_id")).put("creator", to);
            }
            if (mustTransfer(me)) throw new ApiError(400, "你是宝宝的唯一管理员，请先转让管理员身份");
            store.members.removeIf(m -> m == me);
            if (others(me).isEmpty()) {
                store.babies.remove(me.s("baby_id"));
                store.dynamics.values().removeIf(d -> d.s("baby_id").equals(me.s("baby_id")));
            }
            return new Row().with("baby_id", me.s("baby_id"));
        });
    }

    private static final List<String> BLOOD = Arrays.asList("O型", "A型", "B型", "AB型", "未知");

    /** The baby as its detail screen reads it, for the signed-in relative (their power, their user_id). */
    private Object detail(Req r) {
        Row me = store.member(r.need("baby_id"), store.me(r));
        Row b = store.babies.get(me.s("baby_id"));
        LocalDate born = SpaceApi.birthday(b);
        // this month's latest measurement (the screen's "当月" height and weight)
        String height = "", weight = "";
        long latest = Long.MIN_VALUE;
        for (Row d : store.dynamics.values()) {
            if (!d.s("baby_id").equals(b.s("baby_id")) || SpaceApi.num(d, "category") != 2) continue;
            long t = SpaceApi.num(d, "recording_time");
            if (t > latest && YearMonth.from(Instant.ofEpochSecond(t).atZone(ZoneId.systemDefault()))
                    .equals(YearMonth.now())) {
                latest = t;
                height = d.s("height");
                weight = d.s("weight");
            }
        }
        return new Row().with("baby_id", b.s("baby_id")).with("baby_name", b.s("baby_name")).with("sex", b.s("sex"))
                .with("birthday", born == null ? "" : born.toString()).with("blood", b.s("blood"))
                .with("moment_birth", b.s("moment_birth")).with("height", height).with("weight", weight)
                .with("cover", store.media(b.s("cover"))).with("avatar", store.media(b.s("avatar")))
                .with("remark", SpaceApi.age(born, LocalDate.now())).with("power", SpaceApi.num(me, "power"))
                .with("user_id", me.s("user_id"));
    }

    /** The baby of a request whose signed-in relative is an admin (power 3 or 4); refused otherwise. */
    private Row babyOfAdmin(Req r, String refusal) {
        Row me = store.member(r.need("baby_id"), store.me(r));
        if (SpaceApi.num(me, "power") < 3) throw new ApiError(403, refusal);
        return store.babies.get(me.s("baby_id"));
    }

    /** The baby's other relatives. */
    private List<Row> others(Row member) {
        List<Row> list = new ArrayList<>();
        for (Row m : store.members) {
            if (m.s("baby_id").equals(member.s("baby_id")) && m != member) list.add(m);
        }
        return list;
    }

    /** Whether the member is the baby's only admin while others follow it: the role must go to one of them first. */
    private boolean mustTransfer(Row member) {
        if (SpaceApi.num(member, "power") < 3) return false;
        List<Row> others = others(member);
        for (Row m : others) {
            if (SpaceApi.num(m, "power") >= 3) return false;
        }
        return !others.isEmpty();
    }

    /** The user's babies, pinned ones first (the latest pinned on top), each with the user's relation. */
    private Object lists(Req r) {
        Row me = store.me(r);
        List<Row> top = new ArrayList<>();
        List<Row> rest = new ArrayList<>();
        for (Row m : store.members) {
            if (!m.s("user_id").equals(me.s("userId"))) continue;
            Row b = store.babies.get(m.s("baby_id"));
            String age = SpaceApi.age(SpaceApi.birthday(b), LocalDate.now());
            Row bean = new Row().with("baby_id", b.s("baby_id")).with("baby_name", b.s("baby_name"))
                    .with("avatar", store.media(b.s("avatar"))).with("remark", b.s("remark").isEmpty() ? age : b.s("remark"))
                    .with("age", age).with("sex", b.s("sex")).with("birthday", b.s("birthday"))
                    .with("label_name", m.s("label_name")).with("power", SpaceApi.num(m, "power"))
                    .with("is_top", "1".equals(m.s("is_top")) ? 1 : 0).with("top_time", SpaceApi.num(m, "top_time"));
            ("1".equals(m.s("is_top")) ? top : rest).add(bean);
        }
        top.sort((a, b) -> Long.compare(SpaceApi.num(b, "top_time"), SpaceApi.num(a, "top_time")));
        top.addAll(rest);
        for (Row bean : top) bean.remove("top_time");
        return r.params.containsKey("page") ? Store.paged(top, r) : new Row().with("lists", top);
    }
}
