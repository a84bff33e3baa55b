// Part of the stand-in API server (see ApiServer).
package stubserver;

import java.util.List;

class MessageApi {
    private final Store store;

    MessageApi(Store store) {
        this.store = store;
        store.route("v1/message/system", r -> {
            store.me(r);
            return Store.paged((List<?>) store.data.get("system_messages"), r);
        });
    }
}
