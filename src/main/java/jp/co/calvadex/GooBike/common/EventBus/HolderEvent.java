package jp.co.calvadex.GooBike.common.EventBus;

import feed.FeedResponse;

public class HolderEvent {
    FeedResponse item;

    /**
     * Keeps the FeedResponse reference as given, null included.
     */
    public HolderEvent(FeedResponse feedResponse) {
        this.item = feedResponse;
    }

    public FeedResponse getItem() {
        return this.item;
    }
}
