package api;

import android.util.Xml;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import feed.FeedItem;
import feed.FeedResponse;

/**
 * Fetches one RSS feed off the main thread. fetch() answers a LiveData that receives the parsed
 * feed, or null when the request or the parse fails.
 */
public class NewsRequest {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private String url;

    public NewsRequest(Fragment fragment) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public LiveData<FeedResponse> fetch() {
        final MutableLiveData<FeedResponse> data = new MutableLiveData<>();
        final String feedUrl = url;
        EXECUTOR.execute(() -> data.postValue(read(feedUrl)));
        return data;
    }

    private static FeedResponse read(String feedUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(feedUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return parse(in);
            }
        } catch (IOException | XmlPullParserException | RuntimeException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads each <item>'s title, link, pubDate and enclosure url.
     */
    static FeedResponse parse(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        FeedResponse response = new FeedResponse();
        String title = null, link = null, pubDate = null, image = null;
        boolean inItem = false;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            String name = parser.getName();
            if (event == XmlPullParser.START_TAG) {
                if ("item".equals(name)) {
                    inItem = true;
                    title = link = pubDate = image = null;
                } else if (inItem && "title".equals(name)) {
                    title = parser.nextText();
                } else if (inItem && "link".equals(name)) {
                    link = parser.nextText();
                } else if (inItem && "pubDate".equals(name)) {
                    pubDate = parser.nextText();
                } else if (inItem && "enclosure".equals(name)) {
                    image = parser.getAttributeValue(null, "url");
                }
            } else if (event == XmlPullParser.END_TAG && "item".equals(name)) {
                inItem = false;
                response.getItems().add(new FeedItem(title, link, pubDate, image));
            }
        }
        return response;
    }
}
