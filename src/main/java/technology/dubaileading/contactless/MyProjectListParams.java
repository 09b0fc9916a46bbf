/*
 * Holds the URL and form-encoded body of one project list request.
 */
package technology.dubaileading.contactless;

public class MyProjectListParams {
    String url;
    String requestBody;

    public MyProjectListParams(String url, String requestBody) {
        this.url = url;
        this.requestBody = requestBody;
    }
}
