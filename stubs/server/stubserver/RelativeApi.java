// Part of the stand-in API server (see ApiServer).
package stubserver;

class RelativeApi {
    private final Store store;

    RelativeApi(Store store) {
        this.store = store;
    }
}
