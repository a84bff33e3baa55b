// Part of the stand-in API server (see ApiServer).
package stubserver;

class SpaceApi {
    private final Store store;

    SpaceApi(Store store) {
        this.store = store;
    }
}
