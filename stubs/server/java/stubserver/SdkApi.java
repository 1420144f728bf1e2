package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The messaging SDK's servers: its remote config (with endpoints on this server), the user data
 * (in-app and push campaigns from data.json's "sdk_user") and the event upload, which is
 * recorded.
 */
final class SdkApi {

    private SdkApi() {
    }

    static void register(StubServer server) {
        JsonObject data = server.data();
        server.route("GET", "/mobile/{config}", r -> {
            if (!r.vars.get("config").endsWith(".json")) throw new StubServer.HttpError(404, "not_found", r.path);
            JsonObject config = data.getAsJsonObject("sdk_config").deepCopy();
            JsonObject endpoints = new JsonObject();
            for (String name : new String[]{"dback", "user", "personalization", "recommendation", "cstudio"}) {
                endpoints.addProperty(name, r.base + "sdk/" + name);
            }
            config.add("endpoints", endpoints);
            return config;
        });
        server.route("*", "/sdk/user", r -> {
            // geofences go only to a device that can use them (the request's "geofencing")
            JsonObject user = data.getAsJsonObject("sdk_user").deepCopy();
            if (r.body.isEmpty() || !JsonParser.parseString(r.body).getAsJsonObject().has("geofencing")
                    || !JsonParser.parseString(r.body).getAsJsonObject().get("geofencing").getAsBoolean()) {
                user.remove("geofencing");
            }
            return user;
        });
        // event batches: <dback>/<app id>/data/, answered {"success": true} when they hold events
        server.route("POST", "/sdk/dback/{app}/data", r -> {
            JsonObject batch = JsonParser.parseString(r.body).getAsJsonObject();
            if (!batch.has("userId") || !batch.has("events")) throw new StubServer.HttpError(400, "bad_batch", r.body);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return answer;
        });
    }

}
