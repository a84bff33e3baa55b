// Part of the stand-in API server (see ApiServer): the babies a user follows.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store.Row;

class BabyApi {
    private final Store store;

    BabyApi(Store store) {
        this.store = store;
        store.route("v1/baby/lists", r -> {
            Row me = store.me(r);
            List<Row> top = new ArrayList<>();
            List<Row> rest = new ArrayList<>();
            for (Row m : store.members) {
                if (!m.s("user_id").equals(me.s("userId"))) continue;
                Row b = store.babies.get(m.s("baby_id"));
                Row bean = new Row().with("baby_id", b.s("baby_id")).with("baby_name", b.s("baby_name"))
                        .with("avatar", store.media(b.s("avatar"))).with("remark", b.s("remark"))
                        .with("sex", b.s("sex")).with("birthday", b.s("birthday"))
                        .with("label_name", m.s("label_name")).with("is_top", "1".equals(m.s("is_top")) ? 1 : 0);
                ("1".equals(m.s("is_top")) ? top : rest).add(bean);
            }
            top.addAll(rest);
            return new Row().with("lists", top);
        });
    }
}
