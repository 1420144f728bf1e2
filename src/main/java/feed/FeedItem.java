package feed;

/**
 * One entry of an RSS feed: title, link, publication date (RFC 822 text as the feed gives it) and
 * the eye-catch image from its enclosure.
 */
public class FeedItem {

    private String title;
    private String link;
    private String pubDate;
    private String imageUrl;

    public FeedItem(String title, String link, String pubDate, String imageUrl) {
        this.title = title;
        this.link = link;
        this.pubDate = pubDate;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
