// Part of the stand-in API server (see ApiServer).
package stubserver;

class ArticleApi {
    private final Store store;

    ArticleApi(Store store) {
        this.store = store;
    }
}
