/*
 * Declares one callback for each list action the screen handles. In the shown code only
 * onPageSelected is called: PagerContainer calls it when its ViewPager settles on a page.
 */
package listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.list.BikeListItem;
import jp.co.calvadex.GooBike.views.view.PagerContainer;

/**
 * What the result list's pager, rows and header hand back to the list screen.
 */
public interface BikeListListener {
    void onSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout, int tabIndex);

    void requestNextPage(int page, int tabIndex);

    void onDetail(String stockbikeId);

    void onCall(String telNumber);

    void onFavoriteSaved(String stockbikeId, String clientId, String makerName);

    void onFavoriteToggled(BikeListItem item, boolean isChecked);

    void showFavoriteLimit();

    void onContactClicked(String stockbikeIds);

    void onPurchase();

    void openInfo(String bikeId, String bikeName);

    void onBannerClick(String link, String title);

    void onSelectItemsAtOnce(List<BikeListItem> targets);

    void onSearchConditionClick();

    void onConditionsChanged();

    void onShowError();

    void onSelectionCleared();

    /**
     * Receives the container itself along with the page index. A screen with several
     * PagerContainers sharing one listener can therefore tell which pager moved.
     */
    void onPageSelected(PagerContainer container, int position);
}
