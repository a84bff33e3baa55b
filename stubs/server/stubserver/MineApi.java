// Part of the stand-in API server (see ApiServer).
package stubserver;

import stubserver.Store.Row;

class MineApi {
    private final Store store;

    MineApi(Store store) {
        this.store = store;
        store.route("v1/mine/user-info", r -> {
            Row u = store.me(r);
            Row bean = new Row();
            for (String k : new String[]{"userId", "avatar", "nickname", "sex", "birthday", "city", "special_sign"}) {
                bean.put(k, u.get(k));
            }
            return bean.with("is_address", "0").with("perfect_info", "0");
        });
    }
}
