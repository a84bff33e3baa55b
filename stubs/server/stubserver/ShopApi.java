// Part of the stand-in API server (see ApiServer).
package stubserver;

class ShopApi {
    private final Store store;

    ShopApi(Store store) {
        this.store = store;
    }
}
