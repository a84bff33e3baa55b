// Part of the stand-in API server (see ApiServer): relation labels, and joining a baby's relatives.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.ApiServer.ApiError;
import stubserver.Store.Row;

class RelativeApi {
    private static final Map<String, Object> REF = Store.load("baby");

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
            return new Row().with("baby_id", baby.s("baby_id")).with("is_first", 1);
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

    /** A fixed relation by id; refused when there is none. */
    static Row relation(String id) {
        for (Row row : relations()) {
            if (row.s("id").equals(id)) return row;
        }
        throw new ApiError(400, "关系不存在");
    }
}
