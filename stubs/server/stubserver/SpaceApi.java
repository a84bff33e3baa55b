// Part of the stand-in API server (see ApiServer): a baby's zone, its dynamics, their comments,
// likes and shares.
package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.ApiServer.ApiError;
import stubserver.ApiServer.Req;
import stubserver.Store.Row;

class SpaceApi {
    /** Fields of a stored dynamic that the app's BabyDynamic reads as they are. */
    private static final String[] AS_STORED = {"event_id", "event_icon", "event_name", "position", "is_first",
            "height", "weight", "head_circum", "explain", "see_id"};

    private final Store store;
    private final Map<String, Object> ref = Store.load("baby");
    private final Map<String, Object> diary = Store.load("diary");

    SpaceApi(Store store) {
        this.store = store;
        store.route("v1/space/info", this::info);
        store.route("v1/space/day-lists", r -> {
            Row me = store.me(r);
            Row member = store.member(r.need("baby_id"), me);
            List<Row> list = new ArrayList<>();
            for (Row d : visible(member)) {
                if (r.str("index").isEmpty() || r.str("index").equals(index(day(d)))) list.add(bean(d, member));
            }
            return Store.paged(list, r);
        });
        store.route("v1/space/dynamic-group", r -> {
            Row member = store.member(r.need("baby_id"), store.me(r));
            return new Row().with("lists", groups(visible(member), store.babies.get(member.s("baby_id"))));
        });
        store.route("v1/space/dynamic-detail", r -> detail(r, 1));
        store.route("v1/space/grow-detail", r -> detail(r, 2));
        store.route("v1/space/comment", r -> {
            Row me = store.me(r);
            Row d = dynamic(r.need("relation_id"));
            store.member(d.s("baby_id"), me);
            String content = r.need("content");
            String replyTo = "";
            if (!r.str("comment_id").isEmpty()) replyTo = comment(d, r.str("comment_id")).s("user_id");
            comments(d).add(new Row().with("comment_id", store.newId()).with("user_id", me.s("userId"))
                    .with("content", content).with("reply_to", replyTo).with("created", Store.now()));
            MessageApi.dynamic(store, d, me, content);
            return "评论成功";
        });
        store.route("v1/space/thumbs-up", r -> {
            Row me = store.me(r);
            Row d = dynamic(r.need("relation_id"));
            store.member(d.s("baby_id"), me);
            int emoji = r.num("emoji", 0);
            if (emoji < 1 || emoji >= ((List<?>) ref.get("emoji")).size()) throw new ApiError(400, "表情不存在");
            List<Row> likes = list(d, "thumbs_up");
            for (Iterator<Row> it = likes.iterator(); it.hasNext(); ) {
                Row like = it.next();
                if (like.s("user_id").equals(me.s("userId"))) {
                    it.remove();
                    // the same emoji again takes the like back; another one replaces it
                    if (num(like, "emoji") == emoji) return "已取消";
                }
            }
            likes.add(new Row().with("user_id", me.s("userId")).with("emoji", emoji));
            MessageApi.dynamic(store, d, me, null);
            return "点赞成功";
        });
        store.route("v1/space/comment-delete", r -> {
            Row me = store.me(r);
            String id = r.need("comment_id");
            for (Row d : store.dynamics.values()) {
                for (Row c : comments(d)) {
                    if (!c.s("comment_id").equals(id)) continue;
                    if (!c.s("user_id").equals(me.s("userId"))) throw new ApiError(403, "只能删除自己的评论");
                    comments(d).remove(c);
                    return null;
                }
            }
            throw new ApiError(404, "评论不存在");
        });
        store.route("v1/space/dynamic-delete", r -> {
            Row me = store.me(r);
            Row d = dynamic(r.need("dynamic_id"));
            if (!mayModify(d, store.member(d.s("baby_id"), me))) throw new ApiError(403, "没有权限删除这条动态");
            store.dynamics.remove(d.s("relation_id"));
            return "删除成功";
        });
        store.route("v1/space/dynamic-share", r -> {
            Row me = store.me(r);
            Row d = dynamic(r.need("dynamic_id"));
            store.member(d.s("baby_id"), me);
            d.put("shares", num(d, "shares") + 1);
            String name = store.babies.get(d.s("baby_id")).s("baby_name");
            List<Row> pictures = pictures(d);
            String picture = pictures.isEmpty() ? store.media(store.babies.get(d.s("baby_id")).s("avatar"))
                    : (num(d, "type") == 2 ? pictures.get(0).s("cover") : pictures.get(0).s("url"));
            return new Row().with("title", String.format(String.valueOf(ref.get("share_title")), name))
                    .with("content", d.s("content").isEmpty()
                            ? String.format(String.valueOf(ref.get("share_text")), name) : d.s("content"))
                    .with("picture", picture).with("share_url", store.url() + "h5/dynamic-" + d.s("relation_id"));
        });
        // the diary ("大事记"): the dynamics the member sees that carry an event (a system label or
        // a custom name), newest first, then the suggested first times not recorded yet
        store.route("v1/space/event-lists", r -> {
            Row member = store.member(r.need("baby_id"), store.me(r));
            List<Row> list = new ArrayList<>();
            List<Long> recorded = new ArrayList<>();
            for (Row d : visible(member)) {
                if (num(d, "category") != 1 || (num(d, "event_id") == 0 && d.s("event_name").isEmpty())) continue;
                recorded.add(num(d, "event_id"));
                Map<String, Object> label = label(num(d, "event_id"));
                List<Row> pictures = pictures(d);
                list.add(new Row().with("dynamic_id", d.s("relation_id")).with("event_id", num(d, "event_id"))
                        .with("event_name", d.s("event_name").isEmpty() && label != null ? label.get("label_name") : d.s("event_name"))
                        .with("event_icon", store.media(!d.s("event_icon").isEmpty() ? d.s("event_icon")
                                : String.valueOf(label != null ? label.get("label_icon") : diary.get("custom_icon"))))
                        .with("is_first", num(d, "is_first")).with("is_default", 0).with("type", num(d, "type"))
                        .with("content", d.s("content")).with("picture", pictures.isEmpty() ? "" : pictures.get(0).s("url"))
                        .with("cover", pictures.isEmpty() ? "" : pictures.get(0).s("cover")));
            }
            for (Map<String, Object> label : labels()) {
                long id = ((Number) label.get("label_id")).longValue();
                if (!Boolean.TRUE.equals(label.get("suggest")) || recorded.contains(id)) continue;
                list.add(new Row().with("event_id", id).with("event_name", label.get("label_name"))
                        .with("event_icon", store.media(String.valueOf(label.get("label_icon")))).with("is_first", 1)
                        .with("is_default", 1));
            }
            return Store.paged(list, r);
        });
        store.route("v1/space/event-label-lists", r -> {
            store.member(r.need("baby_id"), store.me(r));
            List<Row> list = new ArrayList<>();
            for (Map<String, Object> label : labels()) {
                list.add(new Row().with("label_id", ((Number) label.get("label_id")).intValue())
                        .with("label_name", label.get("label_name")).with("label_icon", store.media(String.valueOf(label.get("label_icon"))))
                        .with("select_icon", store.media(String.valueOf(label.get("select_icon")))));
            }
            return new Row().with("lists", list).with("total_count", list.size());
        });

        // publishing: the babies one may publish to, a new dynamic (one per baby it is synced to),
        // and an edit of one
        store.route("v1/space/sync-baby-lists", r -> {
            Row me = store.me(r);
            List<Row> list = new ArrayList<>();
            for (Row m : store.members) {
                if (!m.s("user_id").equals(me.s("userId")) || num(m, "power") < 2) continue;
                Row baby = store.babies.get(m.s("baby_id"));
                list.add(new Row().with("baby_id", baby.s("baby_id")).with("avatar", store.media(baby.s("avatar")))
                        .with("nickname", baby.s("baby_name")).with("born", age(birthday(baby), LocalDate.now())));
            }
            return new Row().with("lists", list).with("total_count", list.size());
        });
        store.route("v1/space/dynamic-publish", r -> {
            Row me = store.me(r);
            List<Row> babies = new ArrayList<>();
            for (String id : new LinkedHashSet<>(Arrays.asList(r.need("baby_id").split(",")))) {
                if (id.trim().isEmpty()) continue;
                Row member = store.member(id.trim(), me);
                if (num(member, "power") < 2) throw new ApiError(403, "没有权限给这个宝宝发布动态");
                babies.add(store.babies.get(member.s("baby_id")));
            }
            List<Row> media = media(r.str("picture"));
            Row fields = fields(r, media);
            for (Row baby : babies) {
                List<Row> copy = new ArrayList<>();
                for (Row p : media) copy.add(copy(p));
                store.addDynamic(baby, me, copy(fields).with("picture", copy));
            }
            ShopApi.credit(me, "publish");
            return "发布成功";
        });
        store.route("v1/space/dynamic-update", r -> {
            Row me = store.me(r);
            Row d = dynamic(r.need("relation_id"));
            if (num(d, "category") != 1) throw new ApiError(404, "动态不存在");
            if (!mayModify(d, store.member(d.s("baby_id"), me))) throw new ApiError(403, "没有权限修改这条动态");
            List<Row> media = new ArrayList<>();
            List<?> reduce = r.str("reduce").isEmpty() ? new ArrayList<>() : ApiServer.GSON.fromJson(r.str("reduce"), List.class);
            for (Row p : list(d, "picture")) {
                if (!reduce.contains(p.s("url")) && !reduce.contains(store.media(p.s("url")))) media.add(p);
            }
            media.addAll(media(r.str("increase")));
            d.putAll(fields(r, media));
            d.put("picture", media);
            return "修改成功";
        });
    }

    /** The diary's system labels (diary.json). */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> labels() {
        return (List<Map<String, Object>>) diary.get("labels");
    }

    private Map<String, Object> label(long id) {
        for (Map<String, Object> label : labels()) {
            if (((Number) label.get("label_id")).longValue() == id) return label;
        }
        return null;
    }

    /**
     * The fields a publish or an edit sets, checked: the kind (1 pictures, 2 one video, 3 text),
     * something to show, who may see it (1 all, 2 only the author, 3 the chosen relatives).
     */
    private static Row fields(Req r, List<Row> media) {
        int type = r.num("type", 3);
        boolean fits = type == 3 ? media.isEmpty() : !media.isEmpty()
                && (type == 1 || type == 2 && media.size() == 1 && "true".equals(media.get(0).s("video")));
        if (!fits) throw new ApiError(400, "动态类型与内容不符");
        String content = r.str("content").trim();
        if (content.isEmpty() && media.isEmpty()) throw new ApiError(400, "请先输入内容");
        int see = r.num("see_type", 1);
        if (see < 1 || see > 3) throw new ApiError(400, "可见范围不正确");
        String seeId = see == 3 ? r.str("see_id").trim() : "";
        if (see == 3 && seeId.isEmpty()) throw new ApiError(400, "请先选择可以看的亲");
        long time = r.params.containsKey("recording_time") ? (long) Double.parseDouble(r.str("recording_time")) : 0;
        // a diary tag: a system label (event_id), or a custom name with event_id 0
        int event = r.num("event_id", 0);
        String eventName = r.str("event_name").trim();
        boolean tagged = event > 0 || !eventName.isEmpty();
        return new Row().with("type", type).with("content", content).with("see_type", see).with("see_id", seeId)
                .with("recording_time", time > 0 ? time : Store.now()).with("position", r.str("position"))
                .with("event_id", event).with("event_name", eventName)
                .with("is_first", tagged && r.num("is_first", 0) == 1 ? 1 : 0).with("modified", Store.now());
    }

    /** Media as the app sends them (MediaBean JSON): the uploaded objects' paths and what they are. */
    private static List<Row> media(String json) {
        List<Row> list = new ArrayList<>();
        if (json.trim().isEmpty()) return list;
        for (Object o : ApiServer.GSON.fromJson(json, List.class)) {
            Map<?, ?> m = (Map<?, ?>) o;
            Object url = m.get("url");
            if (url == null || String.valueOf(url).isEmpty()) throw new ApiError(400, "媒体文件还没有上传");
            boolean video = Boolean.TRUE.equals(m.get("video"));
            if (video && (m.get("cover") == null || String.valueOf(m.get("cover")).isEmpty())) throw new ApiError(400, "视频封面还没有上传");
            Row p = new Row().with("url", url).with("video", video);
            for (String k : new String[]{"cover", "duration", "md5", "size", "suffix", "time"}) {
                if (m.get(k) != null) p.put(k, m.get(k) instanceof Double ? (long) (double) (Double) m.get(k) : m.get(k));
            }
            list.add(p);
        }
        return list;
    }

    private static Row copy(Row r) {
        Row c = new Row();
        c.putAll(r);
        return c;
    }

    private Object info(Req r) {
        Row me = store.me(r);
        Row member = store.member(r.need("baby_id"), me);
        Row baby = store.babies.get(member.s("baby_id"));
        List<Row> relatives = new ArrayList<>();
        for (Row m : store.members) {
            if (m.s("baby_id").equals(baby.s("baby_id"))) relatives.add(m);
        }
        List<Row> func = new ArrayList<>();
        for (Object name : (List<?>) ref.get("functions")) {
            func.add(new Row().with("name", String.format(String.valueOf(name), relatives.size())).with("is_show", "0"));
        }
        // the first wanted relation nobody holds yet is the one the invite bar asks for
        String wanted = null;
        for (Object label : (List<?>) ref.get("invite_wanted")) {
            boolean held = false;
            for (Row m : relatives) held |= m.s("label_name").equals(label);
            if (!held) {
                wanted = String.valueOf(label);
                break;
            }
        }
        return new Row().with("cover", store.media(baby.s("cover"))).with("icon", "")
                .with("avatar", store.media(baby.s("avatar"))).with("baby_name", baby.s("baby_name"))
                .with("born", age(birthday(baby), LocalDate.now())).with("func", func)
                .with("content", wanted == null ? ref.get("invite_done") : String.format(String.valueOf(ref.get("invite_tip")), wanted))
                .with("invite", wanted == null ? "邀请亲友" : "邀请" + wanted).with("power", num(member, "power"));
    }

    private Row detail(Req r, int category) {
        Row me = store.me(r);
        Row d = dynamic(r.need("relation_id"));
        if (num(d, "category") != category) throw new ApiError(404, "动态不存在");
        Row member = store.member(d.s("baby_id"), me);
        if (!visible(member).contains(d)) throw new ApiError(403, "没有权限查看这条动态");
        return bean(d, member);
    }

    private Row dynamic(String id) {
        Row d = store.dynamics.get(id);
        if (d == null) throw new ApiError(404, "动态不存在或已被删除");
        return d;
    }

    private Row comment(Row d, String id) {
        for (Row c : comments(d)) {
            if (c.s("comment_id").equals(id)) return c;
        }
        throw new ApiError(404, "评论不存在");
    }

    /** The baby's dynamics the member may see, newest recording first. */
    List<Row> visible(Row member) {
        List<Row> list = new ArrayList<>();
        String me = member.s("user_id");
        for (Row d : store.dynamics.values()) {
            if (!d.s("baby_id").equals(member.s("baby_id"))) continue;
            long see = num(d, "see_type");
            boolean mine = d.s("user_id").equals(me);
            if (see == 2 && !mine) continue;
            if (see == 3 && !mine && !Arrays.asList(d.s("see_id").split(",")).contains(me)) continue;
            list.add(d);
        }
        list.sort((a, b) -> {
            int c = Long.compare(num(b, "recording_time"), num(a, "recording_time"));
            return c != 0 ? c : Long.compare(num(b, "relation_id"), num(a, "relation_id"));
        });
        return list;
    }

    /** A stored dynamic as the app's BabyDynamic reads it, for the given member. */
    Row bean(Row d, Row member) {
        Row baby = store.babies.get(d.s("baby_id"));
        Row b = new Row();
        for (String k : AS_STORED) {
            if (d.containsKey(k)) b.put(k, d.get(k));
        }
        boolean mine = d.s("user_id").equals(member.s("user_id"));
        List<Row> likes = new ArrayList<>();
        List<?> emoji = (List<?>) ref.get("emoji");
        for (Row like : list(d, "thumbs_up")) {
            likes.add(new Row().with("nickname", name(baby, like.s("user_id"))).with("emoji", num(like, "emoji"))
                    .with("content", emoji.get((int) num(like, "emoji"))));
        }
        List<Row> replies = new ArrayList<>();
        for (Row c : comments(d)) {
            replies.add(new Row().with("comment_id", c.s("comment_id")).with("content", c.s("content"))
                    .with("reply_user", name(baby, c.s("user_id")))
                    .with("replyed_user", c.s("reply_to").isEmpty() ? "" : name(baby, c.s("reply_to")))
                    .with("is_myself", c.s("user_id").equals(member.s("user_id")) ? 1 : 0));
        }
        List<Row> pictures = pictures(d);
        return b.with("relation_id", d.s("relation_id")).with("baby_id", d.s("baby_id"))
                .with("time", day(d).toString()).with("born", age(birthday(baby), day(d)))
                .with("category", num(d, "category")).with("type", num(d, "type")).with("content", d.s("content"))
                .with("picture", pictures).with("cover", pictures.isEmpty() ? "" : pictures.get(0).s("cover"))
                .with("is_event", num(d, "event_id") > 0 ? 1 : 2).with("see_type", num(d, "see_type"))
                .with("recording_time", num(d, "recording_time")).with("author", name(baby, d.s("user_id")) + " 记录")
                .with("is_myself", mine ? 1 : 0).with("is_modify", mayModify(d, member) ? 1 : 0)
                .with("comment", new Row().with("thumbs_up", likes).with("reply", replies));
    }

    /**
     * One group per month of this year ("2020-05", "2020年5月") and per earlier year ("2019",
     * "2019年"), newest first: the latest dynamic's kind and text, up to three pictures, the count.
     */
    private List<Row> groups(List<Row> dynamics, Row baby) {
        Map<String, List<Row>> byIndex = new LinkedHashMap<>();
        for (Row d : dynamics) byIndex.computeIfAbsent(index(day(d)), k -> new ArrayList<>()).add(d);
        List<Row> groups = new ArrayList<>();
        for (Map.Entry<String, List<Row>> e : byIndex.entrySet()) {
            Row latest = e.getValue().get(0);
            List<Row> pictures = new ArrayList<>();
            for (Row d : e.getValue()) {
                for (Row p : pictures(d)) {
                    if (pictures.size() < 3) pictures.add(num(d, "type") == 2 ? new Row().with("url", p.get("cover")).with("video", true) : p);
                }
            }
            String index = e.getKey();
            groups.add(new Row().with("index", index)
                    .with("time", index.length() == 4 ? index + "年" : index.substring(0, 4) + "年" + Integer.parseInt(index.substring(5)) + "月")
                    .with("born", age(birthday(baby), day(latest))).with("category", num(latest, "category"))
                    .with("type", pictures.isEmpty() ? 3 : num(latest, "type") == 3 ? 1 : num(latest, "type"))
                    .with("total", "共" + e.getValue().size() + "条").with("content", latest.s("content"))
                    .with("height", latest.s("height")).with("weight", latest.s("weight"))
                    .with("head_circum", latest.s("head_circum")).with("picture", pictures));
        }
        return groups;
    }

    /** The group a day belongs to: its month in the current year, else its year. */
    static String index(LocalDate day) {
        return day.getYear() == LocalDate.now().getYear() ? day.toString().substring(0, 7) : String.valueOf(day.getYear());
    }

    /** The age text of a baby born on birthday, on the given day ("1岁2个月", "3个月5天", "12天"). */
    static String age(LocalDate birthday, LocalDate day) {
        if (birthday == null) return "";
        if (day.isBefore(birthday)) return "出生前" + ChronoUnit.DAYS.between(day, birthday) + "天";
        Period p = Period.between(birthday, day);
        if (p.getYears() > 0) return p.getYears() + "岁" + (p.getMonths() > 0 ? p.getMonths() + "个月" : "");
        if (p.getMonths() > 0) return p.getMonths() + "个月" + (p.getDays() > 0 ? p.getDays() + "天" : "");
        return p.getDays() == 0 ? "出生当天" : p.getDays() + "天";
    }

    static LocalDate birthday(Row baby) {
        String s = baby.s("birthday").replace("-", "");
        return s.length() != 8 ? null : LocalDate.of(Integer.parseInt(s.substring(0, 4)),
                Integer.parseInt(s.substring(4, 6)), Integer.parseInt(s.substring(6)));
    }

    static LocalDate day(Row d) {
        return Instant.ofEpochSecond(num(d, "recording_time")).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The author, or an admin of the baby, may change or delete a dynamic. */
    static boolean mayModify(Row d, Row member) {
        return d.s("user_id").equals(member.s("user_id")) || num(member, "power") >= 3;
    }

    /** How a relative is called in the baby's family: the relation, else the user's nickname. */
    private String name(Row baby, String userId) {
        for (Row m : store.members) {
            if (m.s("baby_id").equals(baby.s("baby_id")) && m.s("user_id").equals(userId) && !m.s("label_name").isEmpty()) {
                return m.s("label_name");
            }
        }
        Row u = store.users.get(userId);
        return u == null ? "" : u.s("nickname");
    }

    /** The dynamic's media with their served URLs. */
    @SuppressWarnings("unchecked")
    private List<Row> pictures(Row d) {
        List<Row> list = new ArrayList<>();
        for (Object o : (List<?>) d.get("picture")) {
            Row p = new Row();
            p.putAll((Map<String, ?>) o);
            p.put("url", store.media(p.s("url")));
            p.put("cover", store.media(p.s("cover")));
            list.add(p);
        }
        return list;
    }

    private static List<Row> comments(Row d) {
        return list(d, "comments");
    }

    @SuppressWarnings("unchecked")
    private static List<Row> list(Row d, String key) {
        return (List<Row>) d.get(key);
    }

    static long num(Row r, String key) {
        try {
            return (long) Double.parseDouble(r.s(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
