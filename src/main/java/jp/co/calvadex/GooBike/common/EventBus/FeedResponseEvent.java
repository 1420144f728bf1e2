/*
 * Carries one news-feed answer, as TopPagePresenter.refreshData received it, over the event bus to
 * subscribers.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import feed.FeedResponse;

public class FeedResponseEvent {
    FeedResponse feedResponse;

    public FeedResponseEvent(FeedResponse feedResponse) {
        this.feedResponse = feedResponse;
    }

    public FeedResponse getFeedResponse() {
        return this.feedResponse;
    }
}
