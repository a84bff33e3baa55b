// Part of the stand-in API server (see ApiServer).
package stubserver;

class AlbumApi {
    private final Store store;

    AlbumApi(Store store) {
        this.store = store;
    }
}
