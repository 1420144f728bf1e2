/*
 * Downloads an RSS document through the shared Retrofit service and turns its items into a
 * FeedResponse. fetch() enqueues the request and returns a LiveData at once. The callback fills it
 * later with the parsed feed, or with null on an HTTP error, an empty body, a parse failure or a
 * network failure. setUrl must be called first, because fetch() sends whatever url holds.
 */
package api;

import android.util.Xml;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

import app.api.BasicAuthServiceFactory;
import feed.FeedItem;
import feed.FeedResponse;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches one RSS feed through the app's HTTP client. fetch() answers a LiveData that receives the
 * parsed feed, or null when the request or the parse fails.
 */
public class NewsRequest {

    private String url;

    public NewsRequest(Fragment fragment) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public LiveData<FeedResponse> fetch() {
        final MutableLiveData<FeedResponse> data = new MutableLiveData<>();
        new BasicAuthServiceFactory().getBlankAuthService().getFeed(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                FeedResponse feed = null;
                if (response.isSuccessful() && response.body() != null) {
                    try (InputStream in = response.body().byteStream()) {
                        feed = parse(in);
                    } catch (IOException | XmlPullParserException | RuntimeException e) {
                        feed = null;
                    }
                }
                // The factory's callback executor posts to the main looper, so this runs on the
                // main thread, as setValue requires.
                data.setValue(feed);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                data.setValue(null);
            }
        });
        return data;
    }

    /**
     * Reads each <item>'s title, link, pubDate and enclosure url.
     */
    static FeedResponse parse(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser take the encoding from the XML declaration or the
        // stream.
        parser.setInput(in, null);
        FeedResponse response = new FeedResponse();
        String title = null, link = null, pubDate = null, image = null;
        boolean inItem = false;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // getName() is null for text and other non-tag events, and the equals checks below
            // then simply fail.
            String name = parser.getName();
            if (event == XmlPullParser.START_TAG) {
                if ("item".equals(name)) {
                    inItem = true;
                    // Clears the previous item's values so that a field missing from this item
                    // stays null instead of carrying over.
                    title = link = pubDate = image = null;
                } else if (inItem && "title".equals(name)) {
                    // nextText() consumes through the matching end tag, so the loop's next()
                    // carries on after it.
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
                // An item is added even when some of its fields are null. Title or link tags
                // outside any item, such as the channel's, are ignored.
                response.getItems().add(new FeedItem(title, link, pubDate, image));
            }
        }
        return response;
    }
}
