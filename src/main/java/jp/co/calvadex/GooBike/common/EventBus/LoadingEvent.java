package jp.co.calvadex.GooBike.common.EventBus;

/**
 * Posted when a screen starts (true) or ends (false) loading.
 */
public class LoadingEvent {
    private final boolean loading;

    public LoadingEvent(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
