// Part of the stand-in API server (see ApiServer): the babies a user follows.
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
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
