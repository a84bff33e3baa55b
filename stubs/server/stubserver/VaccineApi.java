// Part of the stand-in API server (see ApiServer).
package stubserver;

class VaccineApi {
    private final Store store;

    VaccineApi(Store store) {
        this.store = store;
    }
}
