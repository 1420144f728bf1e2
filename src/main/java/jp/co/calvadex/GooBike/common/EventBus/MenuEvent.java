package jp.co.calvadex.GooBike.common.EventBus;

/**
 * Posted by the side menu when one of its items is tapped; withCondition is set for the
 * search-conditions item.
 */
public class MenuEvent {
    private final boolean closed;
    private final boolean withCondition;

    public MenuEvent(boolean closed) {
        this(closed, false);
    }

    public MenuEvent(boolean closed, boolean withCondition) {
        this.closed = closed;
        this.withCondition = withCondition;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isWithCondition() {
        return withCondition;
    }
}
