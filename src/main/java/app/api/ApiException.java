package app.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import retrofit2.Response;

/**
 * A failed API call: either an HTTP error response (getResponse() holds it, getErrorBody() its
 * text) or an exception before any response (getCause() holds it, getResponse() is null).
 */
public class ApiException extends Exception {

    private final Response<?> response;
    private String errorBody;

    public ApiException(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
        this.response = response;
        try {
            this.errorBody = response.errorBody() != null ? response.errorBody().string() : null;
        } catch (IOException e) {
            this.errorBody = null;
        }
    }

    public ApiException(Throwable cause) {
        super(cause);
        this.response = null;
    }

    public Response<?> getResponse() {
        return response;
    }

    public String getErrorBody() {
        return errorBody;
    }

    /**
     * The "error_code" (or "code") of a JSON error body; null when there is no such body.
     */
    public String getErrorCode() {
        if (errorBody == null) return null;
        try {
            JsonElement json = JsonParser.parseString(errorBody);
            if (!json.isJsonObject()) return null;
            JsonObject object = json.getAsJsonObject();
            for (String key : new String[]{"error_code", "code"}) {
                if (object.has(key) && !object.get(key).isJsonNull()) {
                    return object.get(key).getAsString();
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
