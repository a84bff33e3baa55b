// Part of the stand-in API server (see ApiServer).
package stubserver;

class GrowthApi {
    private final Store store;

    GrowthApi(Store store) {
        this.store = store;
    }
}
