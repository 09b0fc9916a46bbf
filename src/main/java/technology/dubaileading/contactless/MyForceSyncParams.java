/*
 * Holds the URL, form query and force flag for one employee sync request.
 */
package technology.dubaileading.contactless;

public class MyForceSyncParams {
    String url;
    String query;
    boolean force;

    public MyForceSyncParams(String url, String query, boolean force) {
        this.url = url;
        this.query = query;
        this.force = force;
    }
}
