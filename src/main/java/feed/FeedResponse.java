package feed;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one RSS feed, in the feed's order.
 */
public class FeedResponse {

    private final List<FeedItem> items = new ArrayList<>();

    public List<FeedItem> getItems() {
        return items;
    }
}
