package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The app's other documents: the maintenance window, the banner set, the news feeds (RSS), the
 * notices, the access log, and images (a plain one-colour PNG for any image path, the last
 * route).
 */
final class ContentApi {

    static final String MAINTENANCE = "/app/tool/WebContent/json/information/top/maintenance_information.json";
    static final String BANNERS = "/img/mobile_app/mobile_app_banner.json";
    static final int FEED_PAGE_SIZE = 10;

    private ContentApi() {
    }

    static void register(StubServer server) {
        JsonObject data = server.data();
        server.route("GET", MAINTENANCE, r -> data.get("maintenance"));
        server.route("GET", BANNERS, r -> data.get("banners"));
        for (Map.Entry<String, JsonElement> feed : data.getAsJsonObject("feeds").entrySet()) {
            server.route("GET", feed.getKey(), r -> rss(feed.getValue().getAsJsonObject(), r));
        }
        server.route("GET", "/information/notices.json", r -> notices(data, r));
        server.route("POST", "/access_log", ContentApi::accessLog);
    }

    /** One page (?paged=N, from 1) of a feed's items, newest first, as RSS 2.0. */
    private static StubServer.Raw rss(JsonObject feed, StubServer.Request r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : feed.getAsJsonArray("items")) items.add(item.getAsJsonObject());
        items.sort((a, b) -> BikeApi.text(b, "date").compareTo(BikeApi.text(a, "date")));
        int page = r.param("paged").isEmpty() ? 1 : Integer.parseInt(r.param("paged"));
        int from = (page - 1) * FEED_PAGE_SIZE;
        if (page < 1 || (from >= items.size() && page > 1)) {
            throw new StubServer.HttpError(404, "no_page", "no page " + page);
        }
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        SimpleDateFormat out = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>");
        xml.append("<title>").append(escape(BikeApi.text(feed, "title"))).append("</title>");
        for (JsonObject item : items.subList(from, Math.min(from + FEED_PAGE_SIZE, items.size()))) {
            String date;
            try {
                date = out.format(in.parse(BikeApi.text(item, "date")));
            } catch (java.text.ParseException e) {
                throw new StubServer.HttpError(500, "bad_date", "bad date in data: " + item);
            }
            String image = BikeApi.text(item, "image").replace("{server}/", r.base);
            xml.append("<item><title>").append(escape(BikeApi.text(item, "title"))).append("</title>")
                    .append("<link>").append(escape(BikeApi.text(item, "link").replace("{server}/", r.base))).append("</link>")
                    .append("<pubDate>").append(date).append("</pubDate>")
                    .append("<category>").append(escape(BikeApi.text(item, "category"))).append("</category>")
                    .append("<description>").append(escape(BikeApi.text(item, "description"))).append("</description>")
                    .append("<enclosure url=\"").append(escape(image)).append("\" type=\"image/png\" length=\"0\"/>")
                    .append("</item>");
        }
        xml.append("</channel></rss>");
        return new StubServer.Raw("application/rss+xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * The notices shown now (release_start_date <= now < release_end_date, yyyyMMdd) for the
     * os asked for (an empty release_os is every os), newest first.
     */
    private static JsonArray notices(JsonObject data, StubServer.Request r) {
        long now = Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        List<JsonObject> shown = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("notices")) {
            JsonObject notice = element.getAsJsonObject();
            String os = BikeApi.text(notice, "release_os");
            if (!r.param("os").isEmpty() && !os.isEmpty() && !os.equalsIgnoreCase(r.param("os"))) continue;
            if (BikeApi.number(notice, "release_start_date") > now || BikeApi.number(notice, "release_end_date") <= now) continue;
            shown.add(notice);
        }
        shown.sort((a, b) -> Double.compare(BikeApi.number(b, "release_start_date"), BikeApi.number(a, "release_start_date")));
        JsonArray answer = new JsonArray();
        for (JsonObject notice : shown) answer.add(notice);
        return answer;
    }

    /**
     * Records an access log (analytics.AccessLogReporter's form fields); its errors list the
     * required fields it lacks, none when it is accepted.
     */
    private static JsonObject accessLog(StubServer.Request r) {
        JsonArray errors = new JsonArray();
        for (String required : new String[]{"date_time", "report_type", "collection_type", "device_type",
                "media_type", "records", "request_key"}) {
            if (r.param(required).isEmpty()) errors.add(required + " is required");
        }
        JsonObject answer = new JsonObject();
        answer.add("errors", errors);
        return answer;
    }

    /**
     * A PNG of one colour, taken from the path, for any .png/.jpg/.jpeg/.gif path: 32x32, or a
     * banner's 320x50 under /img/banners/ (the app scales a banner to the screen's width).
     */
    static StubServer.Raw image(StubServer.Request r) throws IOException {
        String path = r.path.toLowerCase(Locale.ROOT);
        if (!path.matches(".*\\.(png|jpe?g|gif)$")) {
            throw new StubServer.HttpError(404, "not_found", "no such path: " + r.path);
        }
        // The body is always a generated PNG sent as image/png, also for .jpg, .jpeg and .gif
        // paths, where an image server would send the stored picture in its own format.
        int rgb = (r.path.hashCode() & 0x7f7f7f) | 0x404040;
        boolean banner = path.startsWith("/img/banners/");
        int width = banner ? 320 : 32;
        int height = banner ? 50 : 32;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[raw.size() + 64];
        int length = deflater.deflate(buffer);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray(), header.size());
        chunk(png, "IDAT", buffer, length);
        chunk(png, "IEND", new byte[0], 0);
        return new StubServer.Raw("image/png", png.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] bytes, int length) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        out.writeInt(length);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.write(name);
        out.write(bytes, 0, length);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(bytes, 0, length);
        out.writeInt((int) crc.getValue());
    }
}
