/*
 * Builds one HTTP call and runs it synchronously, turning every outcome into an HttpResponse
 * instead of throwing. The get and post factories fix the method and optional JSON body. Chained
 * setters adjust timeouts and headers, and a socket factory can be set before execute. execute
 * turns the body into bytes and hands them to send, which opens the connection, writes the
 * payload, reads the reply text and finally closes its streams and disconnects.
 */
package http;

import app.api.BasicAuthServiceFactory;
import app.core.Logger;
import com.minevel.aiqua.sdk.SdkUtils;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

@Instrumented
public class HttpRequest {
    final String url;
    final String method;
    final JSONObject body;

    final Map<String, String> headers;
    private SSLSocketFactory sslSocketFactory;

    /**
     * Both timeouts are held in milliseconds and start at 5000, that is five seconds each.
     */
    int readTimeout, connectTimeout;

    HttpRequest(String url, String method, JSONObject body) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.headers = new HashMap<>();
        this.readTimeout = 5000;
        this.connectTimeout = 5000;
    }

    public static HttpRequest get(String url) {
        return new HttpRequest(url, "GET", null);
    }

    public static HttpRequest post(String url, JSONObject json) {
        return new HttpRequest(url, "POST", json);
    }

    /**
     * Takes whole seconds and stores milliseconds, so 10 becomes 10000.
     */
    public HttpRequest setConnectTimeout(int seconds) {
        this.connectTimeout = seconds * 1000;
        return this;
    }

    public HttpRequest setReadTimeout(int seconds) {
        this.readTimeout = seconds * 1000;
        return this;
    }

    public HttpRequest addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public HttpResponse execute() {
        byte[] buffer = null;
        if (this.body != null) {
            // getBytes with no argument encodes using the platform default charset.
            buffer = JSONObjectInstrumentation.toString(this.body).getBytes();
        }
        return send(buffer);
    }

    public void setSslSocketFactory(SSLSocketFactory factory) {
        this.sslSocketFactory = factory;
    }

    private HttpResponse send(byte[] data) {
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;
        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;
        HttpResponse httpResponse = null;

        // Stays -1 when the call fails before a status line is read, which tells a transport
        // failure apart from an HTTP error status.
        int code = -1;

        try {
            // The "goobike.server" setting sends the SDK's requests to that server, as the app's.
            conn = (HttpURLConnection)URLConnectionInstrumentation.openConnection(new URL(BasicAuthServiceFactory.serverUrl(url)).openConnection());
            // Only set if sslSocketFactory has been initialized.
            SSLSocketFactory socketFactory = sslSocketFactory;
            if (socketFactory != null && conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection)conn).setSSLSocketFactory(socketFactory);
            }
            // Headers must be applied before connect, because setRequestProperty on an already
            // connected HttpURLConnection throws.
            for (String headerKey : this.headers.keySet()){
                conn.setRequestProperty(headerKey, headers.get(headerKey));
            }

            // setDoOutput also has to precede connect, and it is only enabled when a body exists,
            // so a GET writes nothing.
            if (data != null) {
                conn.setDoOutput(true);
            }
            conn.setRequestMethod(method);
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.connect();

            if (data != null) {
                os = conn.getOutputStream();
                os.write(data);
            }

            // The status is read before getInputStream, which throws IOException for statuses of
            // 400 and above, so that status still reaches the failure response built in the catch.
            code = conn.getResponseCode();
            is = conn.getInputStream();
            reader = new InputStreamReader(is);
            bufferedReader = new BufferedReader(reader);

            StringBuilder builder = new StringBuilder();
            String line;
            Logger.d("before reading line");
            // readLine strips line terminators, so a multi-line reply is joined with no separator:
            // "a" and "b" become "ab".
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            SdkUtils.closeQuietly(bufferedReader);
            httpResponse = HttpResponse.create(this, builder.toString(), code, true);
        } catch (MalformedURLException e) {
            httpResponse = HttpResponse.create(this, "MalformedURLException", code, false);
        } catch (IOException e) {
            // Certificate validation failures arrive only inside the IOException message, so the
            // message text is checked to give them their own label.
            if (e.getMessage() != null && e.getMessage().contains("CertPathValidatorException")) {
                httpResponse = HttpResponse.create(this, "CertPathValidatorException", code, false);
            } else {
                httpResponse = HttpResponse.create(this, "IOException", code, false);
            }
        } catch (Exception e) {
            httpResponse = HttpResponse.create(this, e.toString(), code, false);
        } catch (OutOfMemoryError e) {
            // This handler must sit before the general Error handler below it, or it would never
            // be reached.
            httpResponse = HttpResponse.create(this, "OutOfMemoryError", code, false);
        } catch (Error e) {
            httpResponse = HttpResponse.create(this, e.toString(), code, false);
        } finally {
            // On success the reader was already closed above, and this repeat covers the paths
            // where an exception skipped that close.
            SdkUtils.closeQuietly(bufferedReader);
            SdkUtils.closeQuietly(reader);
            SdkUtils.closeQuietly(is);
            SdkUtils.closeQuietly(os);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return httpResponse;
    }
}
