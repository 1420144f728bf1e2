package app.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services of the app's servers. Answers are delivered on the main thread.
 *
 * The system property "goobike.server" (e.g. http://127.0.0.1:8080/) sends every request to that
 * server instead: the backend's base URL and the scheme, host and port of every absolute URL the
 * app names (maintenance, banners, feeds) are replaced by it, the path is kept.
 */
public class BasicAuthServiceFactory {

    public static final String SERVER_PROPERTY = "goobike.server";
    static final String BASE_URL = "https://api.bikes.example/";

    private static OkHttpClient httpClient;

    private final Retrofit retrofit;
    private IBasicAuthService blankAuthService;
    private IClientService clientService;
    private IAccessLogService accessLogService;

    public BasicAuthServiceFactory() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }

    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        HttpUrl url = HttpUrl.get(serverUrl(request.url().toString()));
                        return chain.proceed(request.newBuilder().url(url).build());
                    })
                    .build();
        }
        return httpClient;
    }

    /**
     * The address to fetch for a URL: unchanged, or on the server the "goobike.server" property
     * names, with the same path and query.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl target = HttpUrl.parse(url);
        if (server == null || server.isEmpty() || target == null) return url;
        HttpUrl base = HttpUrl.get(server);
        if (base.host().equals(target.host()) && base.port() == target.port()) return url;
        String basePath = base.encodedPath().endsWith("/")
                ? base.encodedPath().substring(0, base.encodedPath().length() - 1) : base.encodedPath();
        return target.newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .encodedPath(basePath + target.encodedPath())
                .build()
                .toString();
    }

    public synchronized IBasicAuthService getBlankAuthService() {
        if (blankAuthService == null) {
            blankAuthService = retrofit.create(IBasicAuthService.class);
        }
        return blankAuthService;
    }

    public IBasicAuthService getApi() {
        return getBlankAuthService();
    }

    public synchronized IClientService getClientService() {
        if (clientService == null) {
            clientService = retrofit.create(IClientService.class);
        }
        return clientService;
    }

    public IClientService getClientDetailService() {
        return getClientService();
    }

    public synchronized IAccessLogService getAnonymousService() {
        if (accessLogService == null) {
            accessLogService = retrofit.create(IAccessLogService.class);
        }
        return accessLogService;
    }
}
