package stubserver;

import com.google.gson.JsonObject;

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
        server.route("*", "/sdk/user", r -> data.get("sdk_user"));
        server.route("POST", "/sdk/dback", r -> new JsonObject());
    }

}
