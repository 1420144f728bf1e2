/*
 * Holds the immutable result of one HttpRequest call: the status code, a success flag, the body
 * text and the request that produced it.
 */
package http;

public class HttpResponse {
    final HttpRequest request;
    final int statusCode;
    final boolean success;
    final String body;

    private HttpResponse(HttpRequest request, String body, int code, boolean success) {
        this.request = request;
        this.statusCode = code;
        this.success = success;
        this.body = body;
    }

    /**
     * When success is false, the body is an error label rather than server text, and the status
     * code may be -1.
     */
    static HttpResponse create(HttpRequest request, String body, int code, boolean success) {
        return new HttpResponse(request, body, code, success);
    }

    public boolean isSuccess() {
        return success;
    }

    public int getStatusCode() { return statusCode; }

    public String getBody() {
        return body;
    }
}
