/*
 * Builds one pager page per search response, in the ascending key order of the TreeMap given to
 * the constructor. Each page is a list view backed by a ContentListAdapter, with a
 * swipe-to-refresh layout, a blank footer and a scroll listener that asks for more results near
 * the end. Per-page data lives in parallel lists indexed by page position; the constructor fills
 * them and updatePage replaces entries. instantiateItem records each built page's list view,
 * refresh layout and adapter in pages, so a page must be built before getListView, refreshPage or
 * updatePage are called for it. The scroll listeners of all pages write the same adapter-level
 * scroll fields.
 */
package app.pager;

import app.model.BikeItem;
import app.model.SearchResponse;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import app.list.BikeListItem;
import listener.BikeListListener;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import app.manager.PreferenceStore;
import favorites.BikeSearchPresenter;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.CountEvent;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.view.CustomObservableListView;
import de.greenrobot.event.EventBus;

public class HistoryPagerAdapter extends PagerAdapter {

	// LayoutInflater
	LayoutInflater inflater = null;

	// コンテキスト
	Context context;

	// 各ページの情報を格納
	ArrayList<HashMap<String, Object>> pages = new ArrayList<HashMap<String, Object>>();

	/**
	 * Indexed by page position, like totalCounts, pageSizes, remainingCounts and stationGroups,
	 * which are filled in step so they have equal lengths.
	 */
	List<List<BikeItem>> itemLists;
	private BikeListListener loadListener = null;
	/**
	 * Set by checkLoadMore when it posts a CountEvent and cleared only through setLoading; while
	 * it is true, no page posts another CountEvent.
	 */
	private boolean loading = false;
	/**
	 * Kept as decimal text for the header and parsed back with Integer.valueOf wherever it is
	 * compared.
	 */
	ArrayList<String> totalCounts;
	ArrayList<Integer> pageSizes;
	/**
	 * A page whose value here is 0 or less never requests a next page from onScroll.
	 */
	ArrayList<Integer> remainingCounts;

	// お気に入りページのフッターに加える高さ
	final private int footerExtraHeight;

	/**
	 * Passed to each new ContentListAdapter as its largeLayout flag; setCompactMode also pushes it
	 * into pages already built.
	 */
	private boolean compactMode;

	private BikeSearchPresenter stockSelection;

	// 検索結果リスト
	private ArrayList<SearchResponse> stationGroups = new ArrayList<SearchResponse>();

	// スクロールイベント用
	private int firstVisibleItem;
	/**
	 * These fields hold the values from the last onScroll of whichever page scrolled most
	 * recently; checkLoadMore reads them when the scroll state changes.
	 */
	private int visibleItemCount;
	private int totalItemCount;
	private int scrollState;

	// 座標保持用
	private int firstVisiblePosition;
	/**
	 * Distance of the first visible row's top from the list's top padding, negative when that row
	 * is partly scrolled off; it pairs with firstVisiblePosition for restoreScrollPosition.
	 */
	private int scrollOffset;

	// スクロールコールバック
	private ObservableScrollViewCallbacks scrollCallbacks;

	/**
	 * The context must be a MainActivity, because addFooter loads its drawable through that cast.
	 * Each response adds one entry to every parallel list, so an empty map gives a pager with no
	 * pages.
	 */
	public HistoryPagerAdapter(
			Context context,
			boolean compactMode,
			TreeMap<Integer, SearchResponse> items,
			BikeListListener loadListener,
			BikeSearchPresenter stockSelection,
			ObservableScrollViewCallbacks scrollCallbacks,
			int extraHeight) {
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		List<List<BikeItem>> bikeItems = new ArrayList<List<BikeItem>>();
		ArrayList<String> totalCount = new ArrayList<String>();
		ArrayList<Integer> pageSize = new ArrayList<Integer>();
		ArrayList<Integer> remainingCount = new ArrayList<Integer>();

		Iterator it = items.values().iterator();
		while(it.hasNext()) {
			SearchResponse sRes = (SearchResponse) it.next();
			bikeItems.add(sRes.results);
			stationGroups.add(sRes);
			totalCount.add(String.valueOf(sRes.getTotalResultsAvailable()));
			pageSize.add(sRes.getPage());
			remainingCount.add(sRes.getNowDispDataCnt());
		}


		this.compactMode = compactMode;
		this.itemLists = bikeItems;
		this.context = context;
		this.stockSelection = stockSelection;
		this.totalCounts = totalCount;
		this.pageSizes = pageSize;
		this.footerExtraHeight = extraHeight;
		this.remainingCounts = remainingCount;
		this.loadListener = loadListener;
		this.scrollCallbacks = scrollCallbacks;
	}

	//--------------------
	// 指定したドローアブルを返す
	private Drawable loadDrawable(int resourceID) {
		return ((MainActivity)context).getDrawableById(resourceID);
	}

	@Override
	public int getCount() {
		return itemLists.size();
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
	@Override
	public CharSequence getPageTitle(int position) {
		return stationGroups.get(position).getResultTitle();
	}
	/**
	 * Inflates the page without a parent, so the list and refresh layout get MATCH_PARENT params
	 * set by hand. It then converts the position's BikeItems into BikeListItems, wires the
	 * adapter, listeners and footer, and records the page in pages. The page view itself is
	 * returned as the pager key that isViewFromObject matches.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View pageView = (LinearLayout)inflater.inflate(R.layout.bike_list_pager, null);

		CustomObservableListView listView = (CustomObservableListView) pageView.findViewById(R.id.cardListView);
		// The list's id equals the page position, so each page's list has a different id.
		listView.setId(position);
		listView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		container.addView(pageView);

		ArrayList<BikeListItem> bikeItems = new ArrayList<BikeListItem>();
		for(BikeItem bItem: itemLists.get(position)) {
			BikeListItem item = new BikeListItem();

			// The list's size before adding is this row's index, so indexes 9, 19, 29 get row type
			// 1 and all others 0.
			if(bikeItems.size() % 10 == 9){
				item.setRowType(1);
			}
			else{
				item.setRowType(0);
			}
			item.setSyasyuName(bItem.getSyasyuName());
			item.setMakerName(bItem.getMakerName());
			item.setTotalPrice(bItem.getTotalPrice());
			item.setPrice(bItem.getPrice());
			item.setGooWarrantyPrice(bItem.getGooWarrantyPrice());
			item.setGooWarrantyFlg(bItem.getGooWarrantyFlg());
			item.setNenshiki(bItem.getNenshiki());
			item.setNenshikiSNoN(bItem.getNenshikiSNoN());
			item.setSoukou(bItem.getSoukou());
			item.setKan(bItem.getKan());
			item.setAreaName(bItem.getAreaName());
			item.setImage(bItem.getImage());
			item.setNewFlag(bItem.getNewFlag());
			item.setMovieFlag(bItem.getMovieFlag());
			item.setShoppingFlag(bItem.getShoppingFlag());
			item.setJbaFlg(bItem.getJbaFlg());
			item.setStockbikeId(bItem.getStockbikeId());
			item.setClientTel(bItem.getClientTel());

			// Ids and the estimate flag are copied only when present; otherwise the item keeps its
			// own default.
			if (bItem.getSyasyuId() != null) {
				item.setSyasyuId(bItem.getSyasyuId());
			}
			item.setTypeName(bItem.getTypeName());
			if (bItem.getMakerId() != null) {
				item.setMakerId(bItem.getMakerId());
			}
			if (bItem.getAreaId() != null) {
				item.setAreaId(bItem.getAreaId());
			}
			if (bItem.getEstimateFlag() != null) {
				item.setEstimateFlag(bItem.getEstimateFlag());
			}

			// With no estimate flag, an MB flag of "01" or "02" still gives the item estimate flag
			// 1.
			if((bItem.getEstimateFlag() == null)&&(bItem.getMBFlag()!=null)&&(bItem.getMBFlag().equals("01")||bItem.getMBFlag().equals("02"))){
				item.setEstimateFlag(1);
			}

			item.setClientId(bItem.getClientId());
			item.setPageIndex(position);

			if(bItem.getWebNegotiationFlg() != null) {
				item.setWebNegotiationFlg(bItem.getWebNegotiationFlg());
			}
			item.setWebNegotiationText(bItem.getWebNegotiationText());

			item.setReservationContractFlg(bItem.getReservationContractFlg());

			bikeItems.add(item);
		}

		// compactMode becomes the adapter's largeLayout flag, and the position becomes its
		// pageIndex.
		final ContentListAdapter adapter = new ContentListAdapter(compactMode,this.stockSelection, this.loadListener);
		adapter.setItems(bikeItems);
		adapter.setTotalCountText(totalCounts.get(position));
		adapter.setPageIndex(position);

		listView.setAdapter(adapter);

		//----------------------
		// リストのスクロールリスナー
		//----------------------
		listView.setOnScrollListener(new ListView.OnScrollListener() {
			// True while the finger drags or the list flings. onScroll requests a next page only
			// in that state, so a list already resting at its end is left to checkLoadMore.
			boolean isScrolling = false;

			@Override
			public void onScrollStateChanged(AbsListView view, final int scrollState) {
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
					isScrolling = true;
				} else {
					isScrolling = false;
				}
				// Stored before checkLoadMore runs so that its idle test sees the state just
				// reported.
				HistoryPagerAdapter.this.scrollState = scrollState;

				checkLoadMore(view);
			}

			@Override
			public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {

				// Passes the event on to the listener the list view reports through
				// getOnScrollListener, so that listener still receives every scroll.
				CustomObservableListView inner = (CustomObservableListView)view;
				AbsListView.OnScrollListener scrollListener = inner.getOnScrollListener();
				scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

				//--------------------------
				// リスト座標の保持
				//--------------------------
				HistoryPagerAdapter.this.firstVisiblePosition = listView.getFirstVisiblePosition();
				View v = listView.getChildAt(0);
				// The offset is the first child's top minus the top padding, e.g. a row drawn at 8
				// px with 20 px padding gives -12; a list with no children gives 0.
				HistoryPagerAdapter.this.scrollOffset = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());

				// The end is reached when the last visible row is the last row, e.g. first 15 plus
				// visible 7 equals total 22.
				if ((remainingCounts.get(position) > 0) && (totalItemCount == (firstVisibleItem + visibleItemCount))) { //スクロールが終端に達した場合
					if(isScrolling){
						// The ratio uses integer division, so remaining 41 over page value 2 gives
						// 20 and passes, while 44 over 2 gives 22 and does not. No request is made
						// while the presenter is refreshing, or when the total equals the
						// remaining value.
						if((remainingCounts.get(position) / pageSizes.get(position)) == 20 && stockSelection.isRefreshing() == false && !Integer.valueOf(totalCounts.get(position)).equals(remainingCounts.get(position))){
							loadListener.requestNextPage(pageSizes.get(position), position);
						}
					}
				}

				// Saved last, so checkLoadMore on the next state change sees this scroll's values.
				HistoryPagerAdapter.this.firstVisibleItem = firstVisibleItem;
				HistoryPagerAdapter.this.visibleItemCount = visibleItemCount;
				HistoryPagerAdapter.this.totalItemCount = totalItemCount;
			}

			// listCount removes the adapter's header row and the list's header and footer views
			// from the row total. For example, 1 header row, 20 items and 1 footer give 22 rows,
			// and 22 - 1 - 0 - 1 = 20 items shown.
			private void checkLoadMore(AbsListView view) {

				if (HistoryPagerAdapter.this.firstVisibleItem + HistoryPagerAdapter.this.visibleItemCount == HistoryPagerAdapter.this.totalItemCount
						&& HistoryPagerAdapter.this.totalItemCount != 0
						&& HistoryPagerAdapter.this.scrollState == SCROLL_STATE_IDLE) { //末尾でスクロールアイドル

					//------------------------
					// ローディング処理
					//------------------------
					// 無限ローディング防止（ローディング中に次のローディングに入る事を許さない）

					int listCount = HistoryPagerAdapter.this.totalItemCount - 1;
					if(view instanceof CustomObservableListView){
						CustomObservableListView inner = (CustomObservableListView)view;
						listCount = listCount - inner.getHeaderViewsCount() - inner.getFooterViewsCount();
					}

					// ロード中でなく、表示件数が総件数より少ない場合に読み込みしに行く
					// Not while the next page that a drag to the end asked for (onScroll above) is
					// still loading, or that page would be appended twice.
					if (loading == false && stockSelection.isRefreshing() == false) {
						int totalIndex = Integer.valueOf(totalCounts.get(position));
						if (totalIndex > listCount) {
							// Set before posting, so a second idle stop at the end posts nothing
							// until setLoading(false) is called.
							loading = true;
							EventBus.getDefault().post(new CountEvent(loading, position));
						}
					}
				}

			}
		});

		listView.setScrollViewCallbacks(scrollCallbacks);

		// 最終要素の後ろの余白
		addFooter(listView, position);

		final SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout)pageView.findViewById(R.id.bikeSubListSwipeRefresh);
		swipeRefresh.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		//------------------
		// スワイプリフレッシュ
		//------------------
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The spinner is stopped at once; the layout and the page position go to
				// loadListener, which decides what to reload.
				swipeRefresh.setRefreshing(false);
				loadListener.onSwipeRefresh(swipeRefresh, position);
			}
		});


		// getListView, the refresh methods and updatePage read "listView" and "adapter" back by
		// these string keys.
		HashMap<String, Object> pageInfo = new HashMap<String, Object>();
		pageInfo.put("key", position);
		pageInfo.put("listView", listView);
		pageInfo.put("swipeRefresh", swipeRefresh);
		pageInfo.put("adapter", adapter);

		// The entry is stored at the page's position, whatever order the pager builds the pages
		// in (it builds the current page first). destroyItem leaves this list unchanged.
		while (pages.size() <= position) {
			pages.add(null);
		}
		pages.set(position, pageInfo);

		return pageView;
	}

	//---------------------
	// お気に入りフィルタリング
	//---------------------
	private ArrayList<BikeListItem> filterByStock(ArrayList<BikeListItem> items) {

		// お気に入りタブ用のフィルタを認定
		List<String> stockIdList = PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_HISTORY).getStockbikeId();

		// 履歴用リストにフィルタリングした「お気に入りidのみ」の新たなリストを作る
		ArrayList<BikeListItem> refiltered = new ArrayList<BikeListItem>();

		int count = items.size();

		// A null or empty stored id list yields an empty result. Matches are collected in the
		// order of the stored ids rather than of items, so an item whose id is stored twice is
		// added twice. Row types are recomputed over the filtered positions and written into the
		// same item objects passed in.
		if(stockIdList != null) {
			if(stockIdList.size() > 0) {
				for(String stockBikeId: stockIdList) {
					for(int j = 0; j < count; j++) {
						if(TextUtils.equals(items.get(j).getStockbikeId(), stockBikeId)){
							if(refiltered.size()%10 == 9){
								items.get(j).setRowType(1);
							}
							else{
								items.get(j).setRowType(0);
							}
							refiltered.add(items.get(j));
						}
					}
				}
			}
		}


		return refiltered;
	}

	/**
	 * The container is cast to ViewPager, so this adapter must be used by one.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
	}

	/**
	 * instantiateItem and updatePage read these fields, so they must not be called after release.
	 */
	public void release() {

		this.context = null;
		this.scrollCallbacks = null;
		this.loadListener = null;
		this.itemLists = null;
		this.stockSelection = null;
	}


	//------------------------
	// フッターを追加する
	//------------------------
	private void addFooter(CustomObservableListView listView, int index) {

		// The footer is a blank layout as tall as the bottom background drawable's intrinsic
		// height. On the INITIAL_SQUEEZE_NO_FAVORITE page footerExtraHeight is added, e.g. a 40 px
		// image and 100 extra give 140 px. The footer counts in the list's row total, which
		// checkLoadMore subtracts.
		final LinearLayout blank = new LinearLayout(context);
		int height = 0;

		Drawable backgroundImg = loadDrawable(R.drawable.goobike_search_result_bottom_bg);

		int image_fix = backgroundImg.getIntrinsicHeight();

		// 画像サイズを押し上げる減算値を計上
		if(index == AppConst.INITIAL_SQUEEZE_NO_FAVORITE) {
			height = backgroundImg.getIntrinsicHeight() + footerExtraHeight;
		}
		else{
			height = image_fix;
		}

		final AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height);
		blank.setLayoutParams(params);
		blank.requestLayout();
		listView.addFooterView(blank);

	}


	//----------------------
	// 表示を強制的に更新する
	//----------------------
	public void refreshAll() {
		//全ページのアダプター更新
		for(int i = 0; i < pages.size(); i++) {
			// Entries for positions not yet built are null and are skipped.
			HashMap<String, Object> pageInfo = pages.get(i);
			if (pageInfo == null) {
				continue;
			}
			int key = ((Integer) pageInfo.get("key")).intValue();

			((ContentListAdapter) pageInfo.get("adapter")).notifyDataSetChanged();
			((CustomObservableListView) pageInfo.get("listView")).invalidateViews();
		}
	}

	/**
	 * The flag is stored for pages built later and pushed into each built page's adapter as its
	 * largeLayout flag, so true shows the large rows. True also removes the dividers, and false
	 * restores 1 px ones.
	 */
	public void setCompactMode(boolean compactMode) {
		this.compactMode = compactMode;
		//全ページのアダプター更新
		for(int i = 0; i < pages.size(); i++) {
			HashMap<String, Object> pageInfo = pages.get(i);
			if (pageInfo == null) {
				continue;
			}

			ContentListAdapter adapter = (ContentListAdapter) pageInfo.get("adapter");
			adapter.setLargeLayout(compactMode);
			adapter.notifyDataSetChanged();

			CustomObservableListView listView = ((CustomObservableListView) pageInfo.get("listView"));
			listView.invalidateViews();

			if(compactMode) {
				listView.setDividerHeight(0);
			}
			else {
				listView.setDividerHeight(1);
			}
		}
	}

	/**
	 * Valid only for a page already built; a null entry or a position beyond pages throws.
	 */
	public CustomObservableListView getListView(int index) {
		return (CustomObservableListView) pages.get(index).get("listView");
	}

	public int getPageSize(int index) {
		return pageSizes.get(index);
	}

	/**
	 * Parses the stored total text back to an int.
	 */
	public int getTotalCount(int index) {
		return Integer.valueOf(totalCounts.get(index));
	}

	/**
	 * Works like refreshAll for one page, which must already be built.
	 */
	public void refreshPage(int index) {
		HashMap<String, Object> pageInfo = pages.get(index);
		((ContentListAdapter) pageInfo.get("adapter")).notifyDataSetChanged();
		((CustomObservableListView) pageInfo.get("listView")).invalidateViews();

	}

	/**
	 * Acts on the page recorded at position 0 of pages. index and offset are a list row and a
	 * pixel offset, as returned by getFirstVisiblePosition and getScrollOffset. The selection is
	 * posted to run later on the UI thread instead of directly after invalidateViews.
	 */
	public void restoreScrollPosition(int index, int offset) {
		HashMap<String, Object> pageInfo = pages.get(0);
		if (pageInfo == null) {
			return;
		}
		((ContentListAdapter) pageInfo.get("adapter")).notifyDataSetChanged();

		final CustomObservableListView listView = (CustomObservableListView) pageInfo.get("listView");
		listView.invalidateViews();
		listView.post(
				new Runnable() {
					public void run() {
						listView.setSelectionFromTop(index, offset);
					}
				});
	}

	public int getScrollOffset() {
		return this.scrollOffset;
	}

	public int getFirstVisiblePosition() {
		return this.firstVisiblePosition;
	}

	/**
	 * The only way to clear the flag that checkLoadMore sets; passing false allows the next
	 * CountEvent.
	 */
	public void setLoading(boolean value) {
		this.loading = value;
	}

	/**
	 * Same as refreshAll, but it also tolerates a page record that lacks an adapter or a list
	 * view.
	 */
	public void refreshAllSafely() {
		for (int i = 0; i < this.pages.size(); ++i) {
			HashMap<String, Object> pageInfo = this.pages.get(i);
			if (pageInfo == null) {
				continue;
			}
			ContentListAdapter adapter = (ContentListAdapter)pageInfo.get("adapter");
			if(adapter != null) {
				adapter.notifyDataSetChanged();
			}
			CustomObservableListView listView = (CustomObservableListView)(pageInfo.get("listView"));
			if(listView != null) {
				listView.invalidateViews();
			}
		}
	}

	/**
	 * pageNum addresses the parallel lists and pages. The response key is pageNum, except that the
	 * page equal to the presenter's history type reads the INITIAL_SQUEEZE_NO_HISTORY entry and
	 * has its rows filtered to stored stock ids. The map must hold that key and the page must be
	 * built. With refresh set, the list jumps to its first row after the header views.
	 */
	public void updatePage(int pageNum, TreeMap<Integer,SearchResponse> sResponses, boolean refresh) {
		final int index = (pageNum==stockSelection.getHistoryType()) ? AppConst.INITIAL_SQUEEZE_NO_HISTORY : pageNum;

		itemLists.set(pageNum, sResponses.get(index).getResults());
		totalCounts.set(pageNum, String.valueOf(sResponses.get(index).getTotalResultsAvailable()));
		pageSizes.set(pageNum, sResponses.get(index).getPage());
		remainingCounts.set(pageNum, sResponses.get(index).getNowDispDataCnt());

		HashMap<String, Object> pageInfo = this.pages.get(pageNum);
		ContentListAdapter adapter = (ContentListAdapter)pageInfo.get("adapter");

		ArrayList<BikeListItem> bikeItems = new ArrayList<BikeListItem>();
		// Uses the same conversion as instantiateItem, including the every-tenth row type, on the
		// new results.
		for(BikeItem bItem: itemLists.get(pageNum)) {
			BikeListItem item = new BikeListItem();
			if(bikeItems.size() % 10 == 9){
				item.setRowType(1);
			}
			else{
				item.setRowType(0);
			}
			item.setStockbikeId(bItem.getStockbikeId());
			item.setClientId(bItem.getClientId());
			item.setMakerName(bItem.getMakerName());
			item.setSyasyuName(bItem.getSyasyuName());
			item.setPrice(bItem.getPrice());
			item.setTotalPrice(bItem.getTotalPrice());
			item.setGooWarrantyPrice(bItem.getGooWarrantyPrice());
			item.setGooWarrantyFlg(bItem.getGooWarrantyFlg());
			item.setNenshiki(bItem.getNenshiki());
			item.setNenshikiSNoN(bItem.getNenshikiSNoN());
			item.setSoukou(bItem.getSoukou());
			item.setAreaName(bItem.getAreaName());
			item.setClientTel(bItem.getClientTel());
			item.setImage(bItem.getImage());
			item.setJbaFlg(bItem.getJbaFlg());
			item.setKan(bItem.getKan());
			item.setMovieFlag(bItem.getMovieFlag());
			item.setNewFlag(bItem.getNewFlag());
			item.setShoppingFlag(bItem.getShoppingFlag());
			item.setPageIndex(pageNum);

			if(bItem.getSyasyuId() != null) {
				item.setSyasyuId(bItem.getSyasyuId());
			}
			item.setTypeName(bItem.getTypeName());
			if(bItem.getMakerId() != null) {
				item.setMakerId(bItem.getMakerId());
			}
			if(bItem.getAreaId() != null) {
				item.setAreaId(bItem.getAreaId());
			}
			if(bItem.getEstimateFlag() != null) {
				item.setEstimateFlag(bItem.getEstimateFlag());
			}

			if((bItem.getEstimateFlag() == null)&&(bItem.getMBFlag()!=null)&&(bItem.getMBFlag().equals("01")||bItem.getMBFlag().equals("02"))){
				item.setEstimateFlag(1);
			}

			if(bItem.getWebNegotiationFlg() != null) {
				item.setWebNegotiationFlg(bItem.getWebNegotiationFlg());
			}
			item.setWebNegotiationText(bItem.getWebNegotiationText());
			item.setReservationContractFlg(bItem.getReservationContractFlg());

			bikeItems.add(item);
		}

		// Filtering recomputes row types over the rows that remain.
		if(index == AppConst.INITIAL_SQUEEZE_NO_HISTORY) {
			adapter.setItems(filterByStock(bikeItems));
		}
		else{
			adapter.setItems(bikeItems);
		}
		adapter.setTotalCountText(totalCounts.get(pageNum));
		adapter.notifyDataSetChanged();

		CustomObservableListView listView = (CustomObservableListView)pageInfo.get("listView");
		listView.invalidateViews();

		if(refresh) {
			listView.setSelectionAfterHeaderView();
		}
	}
}
