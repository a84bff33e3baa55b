// Part of the stand-in API server (see ApiServer): a user's messages, made from what happens
// (a relative's comment or like on the user's dynamic, an invitation accepted into a baby the user
// follows) and the system notices of data.json; those of a kind count as unread until the user
// lists that kind (the system notices, the invitations, a baby's dynamics).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.ApiServer.ApiError;
import stubserver.ApiServer.Req;
import stubserver.Store.Row;

class MessageApi {
    private final Store store;

    MessageApi(Store store) {
        this.store = store;
        store.route("v1/message/system", r -> {
            store.me(r).put("notices_read", notices().size());
            return Store.paged(notices(), r);
        });
        store.route("v1/message/num", r -> {
            Row me = store.me(r);
            int unread = unread(messages(me));
            boolean any = unread > 0 || unreadNotices(me) > 0;
            return new Row().with("num", String.valueOf(unread)).with("is_show", any ? 1 : 0);
        });
        store.route("v1/message/category", r -> Store.paged(categories(store.me(r)), r));
        // the invitations, newest first
        store.route("v1/message/invite", r -> {
            List<Row> messages = newest(store.me(r), "3", null);
            List<Row> list = new ArrayList<>();
            for (Row m : messages) {
                list.add(new Row().with("baby_id", m.s("baby_id")).with("button", "去看看").with("content", m.s("content"))
                        .with("date", format("yyyy-MM-dd", m)).with("time", format("HH:mm", m)));
            }
            for (Row m : messages) m.put("read", true);
            return Store.paged(list, r);
        });
        // a baby's dynamics the user got messages about, the latest message first, as the zone shows them
        store.route("v1/message/dynamic", r -> {
            Row me = store.me(r);
            String babyId = r.need("baby_id");
            store.member(babyId, me);
            List<Row> messages = newest(me, "2", babyId);
            Map<String, Object> dynamics = new LinkedHashMap<>();
            for (Row m : messages) {
                String id = m.s("relation_id");
                Row d = store.dynamics.get(id);
                if (d == null || dynamics.containsKey(id)) continue;
                Map<String, String> params = new LinkedHashMap<>();
                params.put("relation_id", id);
                String path = SpaceApi.num(d, "category") == 2 ? "v1/space/grow-detail" : "v1/space/dynamic-detail";
                try {
                    dynamics.put(id, store.call(path, new Req(params, r.token, "POST")));
                } catch (ApiError e) {
                    // no longer to be seen by this user
                }
            }
            for (Row m : messages) m.put("read", true);
            return Store.paged(new ArrayList<>(dynamics.values()), r);
        });
    }

    /**
     * Tells the author of a dynamic that another relative commented on it (the comment's text) or
     * liked it (comment null).
     */
    static void dynamic(Store store, Row dynamic, Row from, String comment) {
        Row author = store.users.get(dynamic.s("user_id"));
        if (author == null || author == from) return;
        String name = name(store, dynamic.s("baby_id"), from);
        messages(author).add(new Row().with("type", "2").with("baby_id", dynamic.s("baby_id"))
                .with("relation_id", dynamic.s("relation_id")).with("user_id", from.s("userId"))
                .with("content", comment == null ? name + "赞了你的动态" : name + "评论了你的动态：" + comment)
                .with("created", Store.now()).with("read", false));
    }

    /** Tells a baby's other relatives that a user accepted an invitation and joined them. */
    static void invited(Store store, Row baby, Row joined) {
        for (Row m : store.members) {
            Row u = store.users.get(m.s("user_id"));
            if (!m.s("baby_id").equals(baby.s("baby_id")) || u == null || u == joined) continue;
            messages(u).add(new Row().with("type", "3").with("baby_id", baby.s("baby_id")).with("user_id", joined.s("userId"))
                    .with("content", joined.s("nickname") + "接受了邀请，加入了" + baby.s("baby_name") + "的亲友团")
                    .with("created", Store.now()).with("read", false));
        }
    }

    /** A user's messages, oldest first: type ("2" dynamic, "3" invitation), baby_id, relation_id, user_id, content, created, read. */
    @SuppressWarnings("unchecked")
    static List<Row> messages(Row user) {
        return (List<Row>) user.computeIfAbsent("messages", k -> new ArrayList<Row>());
    }

    /** The system notices published since the user last listed them. */
    private int unreadNotices(Row user) {
        return notices().size() - (int) SpaceApi.num(user, "notices_read");
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> notices() {
        return (List<Map<String, Object>>) store.data.get("system_messages");
    }

    /**
     * The rows of the message tab: the system notices, the invitations (once there are any), then
     * one row per baby with dynamic messages, the latest first; each with its latest message and
     * its unread count.
     */
    private List<Row> categories(Row me) {
        List<Row> rows = new ArrayList<>();
        Map<String, Object> notice = notices().get(0);
        int unreadNotices = unreadNotices(me);
        rows.add(new Row().with("type", "1").with("avatar", "").with("baby_id", "").with("baby_name", "系统消息")
                .with("content", notice.get("title")).with("time", notice.get("time"))
                .with("num", String.valueOf(unreadNotices)).with("is_show", unreadNotices > 0 ? 1 : 0));
        List<Row> invites = newest(me, "3", null);
        if (!invites.isEmpty()) rows.add(category("3", invites).with("baby_id", "").with("baby_name", "邀请消息").with("avatar", ""));
        Set<String> babies = new LinkedHashSet<>();
        for (Row m : newest(me, "2", null)) babies.add(m.s("baby_id"));
        for (String id : babies) {
            Row baby = store.babies.get(id);
            if (baby == null) continue;
            rows.add(category("2", newest(me, "2", id)).with("baby_id", id).with("baby_name", baby.s("baby_name"))
                    .with("avatar", store.media(baby.s("avatar"))));
        }
        return rows;
    }

    private static Row category(String type, List<Row> messages) {
        int unread = unread(messages);
        Row latest = messages.get(0);
        return new Row().with("type", type).with("content", latest.s("content")).with("time", format("yyyy-MM-dd HH:mm", latest))
                .with("num", String.valueOf(unread)).with("is_show", unread > 0 ? 1 : 0);
    }

    private static int unread(List<Row> messages) {
        int unread = 0;
        for (Row m : messages) unread += Boolean.TRUE.equals(m.get("read")) ? 0 : 1;
        return unread;
    }

    /** The user's messages of a type (and of a baby, when given), newest first. */
    private static List<Row> newest(Row user, String type, String babyId) {
        List<Row> list = new ArrayList<>();
        for (Row m : messages(user)) {
            if (m.s("type").equals(type) && (babyId == null || m.s("baby_id").equals(babyId))) list.add(0, m);
        }
        return list;
    }

    /** How a user is called in a baby's family: the relation, else the nickname. */
    private static String name(Store store, String babyId, Row user) {
        for (Row m : store.members) {
            if (m.s("baby_id").equals(babyId) && m.s("user_id").equals(user.s("userId")) && !m.s("label_name").isEmpty()) {
                return m.s("label_name");
            }
        }
        return user.s("nickname");
    }

    private static String format(String pattern, Row m) {
        return new SimpleDateFormat(pattern).format(new Date(SpaceApi.num(m, "created") * 1000));
    }
}
