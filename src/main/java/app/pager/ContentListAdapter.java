/*
 * Supplies a ListView with a header row at position 0, followed by one row per bike item, or by a
 * single empty-state row when the item list is empty. getItemViewType picks one of four row kinds
 * and getView sends the row to the matching build method. Each build method reuses the recycled
 * view through the view holder kept in its tag, then binds the current data. The header text, page
 * index, item list and layout choice are fields that the setters replace. setItems must run before
 * the list first asks for its count.
 */
package app.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import app.list.BikeListItem;
import listener.BikeListListener;
import favorites.BikeSearchPresenter;
import jp.co.calvadex.GooBike.views.adapters.viewholders.AbstractBikeItemViewHolder;
import jp.co.calvadex.GooBike.views.adapters.viewholders.ContentEmptyViewHolder;
import jp.co.calvadex.GooBike.views.adapters.viewholders.ContentHeaderViewHolder;
import jp.co.calvadex.GooBike.views.adapters.viewholders.ContentLargeViewHolder;
import jp.co.calvadex.GooBike.views.adapters.viewholders.ContentListViewHolder;

public class ContentListAdapter extends BaseAdapter {

    /**
     * Ordinals double as view type ids: COUNT is 0, EMPTY 1, LIST 2 and LARGE 3, and
     * getViewTypeCount returns 4. ListView therefore hands each build method only views of its own
     * type, so the tag casts there match.
     */
    private enum ViewType {
        COUNT,
        EMPTY,
        LIST,
        LARGE;

    }

    /**
     * Shown by the header row; it stays empty text until setTotalCountText is called.
     */
    private String totalCountText = "";
    /**
     * Given to every holder as its list type or count; HistoryPagerAdapter sets it to the pager
     * page position.
     */
    private int pageIndex = 0;
    /**
     * Chooses between LARGE and LIST for item rows only; the header and empty rows ignore it.
     */
    private boolean largeLayout;
    private ArrayList<BikeListItem> items;
    private BikeSearchPresenter stockSelection;
    private BikeListListener listener;

    public ContentListAdapter(boolean largeLayout, BikeSearchPresenter stockSelection, BikeListListener listener) {
        this.largeLayout = largeLayout;
        this.stockSelection = stockSelection;
        this.listener = listener;
    }

    /**
     * Shared by LIST and LARGE rows. The holder gets the item at position minus one (position 1
     * reads items[0]), the listener and the presenter, then binds. The view is returned unchanged
     * because the caller already inflated or recycled it.
     */
    private View bindItem(AbstractBikeItemViewHolder holder, int position, View convertView, ViewGroup parent) {

        holder.setListType(pageIndex)
                .setBikeItem(getItem(position))
                .setListener(listener)
                .setFavoriteManager(stockSelection)
                .bind(position);

        return convertView;
    }

    /**
     * Its content depends on pageIndex and the presenter's history type, not on any item.
     */
    private View buildEmptyView(int position, View convertView, ViewGroup parent) {

        ContentEmptyViewHolder holder;

        if (convertView == null) {
            holder = new ContentEmptyViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(holder.getLayoutId(), parent, false);
            holder.setupLayout(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ContentEmptyViewHolder)convertView.getTag();
        }

        holder
                .setCount(pageIndex)
                .setEmptyValue(stockSelection.getHistoryType())
                .showEmptyState(position);

        return convertView;
    }

    /**
     * The header receives the whole item list and the count text rather than a single item.
     */
    private View buildHeaderView(int position, View convertView, ViewGroup parent) {


        ContentHeaderViewHolder holder;

        if (convertView == null) {
            holder = new ContentHeaderViewHolder();
            // Headerを取得
            convertView = LayoutInflater.from(parent.getContext()).inflate(holder.getLayoutId(), parent, false);
            holder.bindViews(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ContentHeaderViewHolder)convertView.getTag();
        }

        holder
                .setCountText(totalCountText)
                .setSelectedIndex(pageIndex)
                .setItems(items)
                .setListener(listener)
                .bind(position);

        return convertView;
    }

    private View buildLargeView(int position, View convertView, ViewGroup parent) {

        ContentLargeViewHolder holder;

        if (convertView == null) {
            holder = new ContentLargeViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(holder.getLayoutId(), parent, false);
            holder.bindView(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ContentLargeViewHolder)convertView.getTag();
        }

        return bindItem(holder, position, convertView, parent);
    }

    private View buildListView(int position, View convertView, ViewGroup parent) {

        ContentListViewHolder holder;

        if (convertView == null) {
            holder = new ContentListViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(holder.getLayoutId(), parent, false);
            holder.bindView(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ContentListViewHolder)convertView.getTag();
        }

        return bindItem(holder, position, convertView, parent);
    }

    /**
     * Positions shift down by one because of the header, so position 3 reads items[2]. Position 0,
     * or the empty-state row of an empty list, has no item here and the get throws.
     */
    @Override
    public BikeListItem getItem(int position) {
        return items.get(position - 1);
    }

    public void setItems(ArrayList<BikeListItem> items) {
        this.items = items;
    }


    @Override
    public int getCount() {

        // An empty list still yields two rows, the header and the empty-state row; otherwise the
        // count is items plus the header, e.g. 5 items give 6 rows.
        if (items.size() == 0) {
            return 2;
        }

        return items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // The header test comes first, so position 0 is the header even for an empty list. With 0
        // items, position 1 is EMPTY; with items, every later position is LARGE or LIST according
        // to largeLayout.
        if (position == 0) {
            return ViewType.COUNT.ordinal();
        }

        if (items.size() == 0) {
            return ViewType.EMPTY.ordinal();
        }

        if (largeLayout) {
            return ViewType.LARGE.ordinal();
        }

        return ViewType.LIST.ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final int viewType = getItemViewType(position);

        if (viewType == ViewType.COUNT.ordinal()) {
            return buildHeaderView(position, convertView, parent);

        } else if (viewType == ViewType.EMPTY.ordinal()) {
            return buildEmptyView(position, convertView, parent);

        } else  if (viewType == ViewType.LIST.ordinal()) {
            return buildListView(position, convertView, parent);

        } else if (viewType == ViewType.LARGE.ordinal()) {
            return buildLargeView(position, convertView, parent);
        }

        // Reached only by a view type that has no branch above.
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    public void setTotalCountText(String totalCountText) {
        this.totalCountText = totalCountText;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Changes the type reported for every item row, so rows switch layout only after
     * notifyDataSetChanged, as HistoryPagerAdapter.setCompactMode calls it.
     */
    public void setLargeLayout(boolean largeLayout) {
        this.largeLayout = largeLayout;
    }
}
