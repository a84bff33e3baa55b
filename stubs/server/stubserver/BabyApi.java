// Part of the stand-in API server (see ApiServer).
package stubserver;

class BabyApi {
    private final Store store;

    BabyApi(Store store) {
        this.store = store;
    }
}
