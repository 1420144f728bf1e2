/*
 * Loads bike search results for a fragment and keeps the favorite, history and selection state
 * that goes with them. reloadAll sends one request per stored search condition (Squeeze).
 * loadSqueeze sends one request per page, up to the condition's stored page. Both replace a shared
 * CountDownLatch that a background thread awaits, and then post a single BikeResultsEvent on the
 * main looper. loadNextPage skips the latch and posts its own event. Results sit in bikeResults by
 * condition number; favorite and history conditions drop ids the server no longer returns;
 * onDestroy nulls the result maps so late callbacks return early.
 */
package favorites;

import app.api.ApiException;
import app.api.BasicAuthServiceFactory;
import app.api.TaggedCallback;

import retrofit2.Call;
import retrofit2.Response;

import analytics.AccessLogReporter;
import analytics.AiquaTracker;
import analytics.GaEventTracker;

import app.manager.PreferenceStore;

import app.model.BikeItem;
import app.model.CarsNumberResponse;
import app.model.SearchResponse;

import app.list.BikeListItem;

import app.search.AppLogger;

import org.apache.commons.lang3.StringUtils;

import de.greenrobot.event.EventBus;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;

import jp.co.calvadex.GooBike.common.EventBus.BikeDetailEvent;
import jp.co.calvadex.GooBike.common.EventBus.ModelErrorEvent;
import jp.co.calvadex.GooBike.common.EventBus.BikeResultsEvent;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.Entity.BikeDetail;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.models.FragmentModel;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

public class BikeSearchPresenter extends FragmentModel {

    /**
     * Each reloadAll and loadSqueeze call replaces this latch. Their callbacks hold their own
     * reference (requestLatch), so a late reply from an older load counts down that older latch,
     * not the current one.
     */
    private CountDownLatch latch = new CountDownLatch(1);
    /**
     * Results keyed by condition number. onDestroy sets it to null, and the load callbacks test
     * for that before touching it.
     */
    private TreeMap<Integer, SearchResponse> bikeResults = new TreeMap<Integer, SearchResponse>();
    /**
     * The last HTTP response and the last failure seen by any callback. Both are carried into the
     * next BikeResultsEvent.
     */
    private Response response = null;
    private ApiException apiResponse = null;
    /**
     * Type number reported in place of INITIAL_SQUEEZE_NO_HISTORY whenever history results are
     * stored. The tracking-name lookups below also compare against it.
     */
    private int historyType = 2;
    /**
     * Type sent with the combined event: reloadAll sets it up front, and loadSqueeze and
     * loadNextPage set it when their replies arrive.
     */
    private int currentType = 1;
    private boolean refreshing = false;
    /**
     * Set while a load or next-page request is in flight. loadSqueeze does nothing while it is
     * true. notifyListUpdated and the loadNextPage callbacks clear it.
     */
    private boolean requesting = false;//リクエストストップ用
    /**
     * Per-page item lists collected by loadSqueeze until every page has replied, then merged and
     * cleared.
     */
    private TreeMap<Integer, List<BikeItem>> pageItems = new TreeMap<Integer, List<BikeItem>>();
    /**
     * Largest nowDispDataCnt seen among the pages of the current loadSqueeze. It is written onto
     * the merged result.
     */
    private Integer maxCount = 0;
    /**
     * Cache flag passed on in the combined event: true for reloadAll, the caller's choice for
     * loadSqueeze.
     */
    private boolean cacheEnabled = true;
    private boolean needsRefresh = false;
    private List<BikeListItem> selectedItems = new ArrayList<BikeListItem>();
    private ArrayList<String> selectedIds = new ArrayList<String>();
    /**
     * When true, the next non-empty ALL result from reloadAll sends prefecture records once and
     * resets the flag.
     */
    public boolean pendingFavoriteSync = false;
    private BasicAuthServiceFactory apiProvider;


    public BikeSearchPresenter(BaseToolbarFragment fragment){
        super(fragment);
        apiProvider = new BasicAuthServiceFactory();
    }

    /**
     * 通信終了を待ってから更新を実行する
     */
    private void notifyListUpdated() {
        requesting = false;
        EventBus.getDefault().post(new BikeResultsEvent(response, apiResponse, bikeResults, currentType, cacheEnabled));
    }

    /**
     * Runs off the main thread. It blocks until every request of the current load has counted
     * down, then posts the list update to the main looper unless a newer load has replaced the
     * latch. If interrupted, no update is posted and requesting stays true.
     */
    private void awaitLatch(Handler h) {
        try {
            // Taken before blocking, so the posted check compares this latch with whichever latch
            // is current when the runnable runs on the main thread.
            final CountDownLatch awaited = latch;
            awaited.await();
            h.post(() -> {
                if (awaited == latch) {
                    notifyListUpdated();
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * 通信終了待機をスキップしてしまう。異常系か画面がすでに消えてしまった場合に呼ぶ
     */
    private void releaseLatch() {
        // Counts down to zero so a thread blocked on this latch wakes. If the caller then assigns
        // a new latch, that thread's posted check fails and nothing is posted. If not
        // (loadSqueeze's failure path, or reloadAll with no stored conditions), the update is
        // posted at once.
        while (latch.getCount() > 0) {
            AppLogger.logWithTag("CountDownLatchLog", "not end count down.");
            latch.countDown();
        }
    }

    private void startAwaitThread() {
        // The handler is bound to the main looper, so the event is posted on the UI thread while
        // the blocking wait runs on the new thread.
        Handler h = new Handler(Looper.getMainLooper());
        new Thread(() -> awaitLatch(h)).start();
    }

    /**
     * キーワード検索
     */

    public void searchBikes(String keyword, String sort) {
        // Builds a keyword condition with a fixed result title and the optional sort.
        Squeeze newSqueeze = new Squeeze();
        newSqueeze.setKeywordSearch(true);
        newSqueeze.setPharase(keyword);
        if (!TextUtils.isEmpty(sort)) {
            newSqueeze.setSort(sort);
        }
        newSqueeze.setSqueezeName("\u691c\u7d22\u7d50\u679c");
        // Stored in the ALL slot first because loadSqueeze reads the condition back from
        // PreferenceStore. The store happens even when loadSqueeze then returns early because a
        // request is running.
        PreferenceStore.getInstance().putSqueeze(newSqueeze, AppConst.INITIAL_SQUEEZE_NO_ALL);

        loadSqueeze(AppConst.INITIAL_SQUEEZE_NO_ALL, newSqueeze.getSort(), true, false, true);
    }

    /**
     * 全ての検索条件から検索を行う
     */
    public void reloadAll(int typeId) {
        Map<String, String> parameter;
        TreeMap<Integer, Squeeze> squeezeMap = PreferenceStore.getInstance().getSqueezeMap();
        // Wakes the wait of any unfinished earlier load before its latch is replaced.
        if (latch != null && latch.getCount() > 0) {
            releaseLatch();
        }

        // With no stored conditions nothing is requested. The released old latch stays current, so
        // its waiting thread may still post.
        if (squeezeMap == null) {return;}
        // One count per condition. Each empty result, success or failure counts down once.
        // Example: three stored conditions give a count of 3, and the combined event is posted
        // after the third reply.
        latch = new CountDownLatch(squeezeMap.size());
        // Callbacks count down this local copy, so replies from this load never touch a latch
        // created by a later load.
        final CountDownLatch requestLatch = latch;
        currentType = typeId;
        mFragment.showConnectingDialog();
        requesting = true;
        cacheEnabled = true;
        // The waiting thread starts before the requests go out and posts one combined
        // BikeResultsEvent once the count reaches zero.
        startAwaitThread();
        for (Map.Entry<Integer, Squeeze> entry : squeezeMap.entrySet()) {
            final Integer squeezeNo = entry.getKey();
            final Squeeze squeeze = entry.getValue();
            parameter = squeeze.parameterWithWarrantyFlag();

            //記憶してるidがゼロの場合
            final boolean invalidStockBikeId =
                    squeeze.isOnlyStockbikeId() && TextUtils.isEmpty(parameter.get("stockbike_id"));
            // A condition limited to stored stock ids but with no stockbike_id parameter gets an
            // empty, titled result and no request. It still counts down so the wait can finish.
            if (invalidStockBikeId) {
                if (bikeResults == null) {
                    latch.countDown();
                    // After onDestroy this stops the loop, so no further conditions are requested.
                    return;
                }
                SearchResponse emptyResult = new SearchResponse();
                emptyResult.setResultTitle(squeeze.getSqueezeName());
                bikeResults.put(squeezeNo, emptyResult);
                latch.countDown();
                continue;
            }

            Call<SearchResponse> call = apiProvider.getBlankAuthService().searchBikes(parameter);

            // Keyword conditions use the keyword endpoint instead. The first call object is simply
            // replaced and never enqueued.
            if (squeeze.isKeywordSearch()) {
                call = apiProvider.getBlankAuthService().searchByKeyword(parameter);
            }

            call.enqueue(new TaggedCallback<SearchResponse>(mFragment.FRAGMENT_TAG) {
                @Override
                public void onSuccess(SearchResponse result, Response response) {
                    if (bikeResults == null) {
                        requestLatch.countDown();
                        return;
                    }
                    result.setResultTitle(squeeze.getSqueezeName());

                    if (squeeze.isKeywordSearch()) {
                        // Keyword replies carry their items in docs, so they are copied into
                        // results and the code below reads one field for both kinds.
                        result.results = result.docs;
                    }

                    //お気に入りと履歴の場合は取得できなかったIDを条件から除く
                    if (AppConst.INITIAL_SQUEEZE_NO_FAVORITE.equals(squeezeNo) || AppConst.INITIAL_SQUEEZE_NO_HISTORY.equals(squeezeNo)) {
                        // Favorite and history conditions drop ids missing from this reply. An
                        // intermediate event with extra flags is posted right away, before this
                        // reply is stored; the combined event follows once the latch reaches zero.
                        pruneStockbikes(squeezeNo, result.getResults(), squeeze);
                        EventBus.getDefault().post(new BikeResultsEvent(BikeSearchPresenter.this.response, bikeResults, BikeSearchPresenter.this.currentType, false, true));
                    }


                    result.setDocs(new ArrayList<>(result.getResults()));
                    result.setTotalResultsAvailable(result.getTotalResultsAvailable());
                    bikeResults.put(squeezeNo, result);
                    BikeSearchPresenter.this.response = response;

                    requestLatch.countDown();

                    // Sends prefecture records only for a non-empty ALL result while the flag is
                    // set. Clearing the flag keeps later reloads from sending again.
                    if (AppConst.INITIAL_SQUEEZE_NO_ALL.equals(squeezeNo) && pendingFavoriteSync && result.getResults().size() > 0) {
                        AccessLogReporter.sendPrefectureRecords(result.getResults(), 1);
                        pendingFavoriteSync = false;
                    }
                }

                @Override
                public void onFailure(ApiException exception) {
                    if (bikeResults == null) {
                        requestLatch.countDown();
                        return;
                    }
                    // The failure is kept for the combined event. An empty result titled with the
                    // condition name fills the slot so the list can still show that condition.
                    BikeSearchPresenter.this.apiResponse = exception;
                    SearchResponse errorResult = new SearchResponse();
                    errorResult.setResultTitle(squeeze.getSqueezeName());
                    bikeResults.put(squeezeNo, errorResult);
                    BikeSearchPresenter.this.response = exception.getResponse();
                    requestLatch.countDown();
                }
            });
        }
    }


    /**
     * 条件から検索を行う
     */
    public void loadSqueeze(final Integer squeezeNo, String sort, boolean cache, boolean resetPage, boolean connecting) {
        // Reloads one condition from page 1 up to its stored page, merging every page into one
        // result before the latch releases the update.
        Map<String, String> parameter;
        Squeeze squeeze;
        int maxPageNumber;
        // Ignored while a load or next-page request is running, and after onDestroy.
        if (requesting || bikeResults == null) return;
        // Reset here because each page reply keeps the largest nowDispDataCnt in it.
        maxCount = 0;

        squeeze = PreferenceStore.getInstance().getSqueeze(squeezeNo);
        // resetPage restarts at page 1, so only one request is sent.
        if(resetPage) {
            squeeze.setPage(1);
        }

        // With no ids to look up, this stores an empty result and clears the old-id snapshot that
        // syncFavorite compares against. It then posts immediately with squeezeNo as the type;
        // requesting is not set and no latch is used.
        if (squeeze.isOnlyStockbikeId() && squeeze.getStockbikeId().size() == 0) {
            SearchResponse emptyResult = new SearchResponse();
            emptyResult.setResultTitle(squeeze.getSqueezeName());
            bikeResults.put(squeezeNo, emptyResult);
            squeeze.setOldStockbikeId(new ArrayList<String>()); //reset
            PreferenceStore.getInstance().putSqueeze(squeeze, squeezeNo);
            EventBus.getDefault().post(new BikeResultsEvent(null, null, bikeResults, squeezeNo, cacheEnabled));
            return;
        }
        // Takes the caller's sort when it clears a stored sort or differs from it. Examples: sort
        // null with stored "2" sets null; sort "3" with stored "2" sets "3"; sort empty with
        // stored empty changes nothing.
        if ((TextUtils.isEmpty(sort) && !TextUtils.isEmpty(squeeze.getSort())) || (!TextUtils.isEmpty(sort) && !sort.equals(squeeze.getSort()))) {
            squeeze.setSort(sort);
        }
        requesting = true;
        cacheEnabled = cache;
        if (connecting) {
            mFragment.showConnectingDialog();
        }
        parameter = squeeze.parameterWithWarrantyFlag();
        if (latch != null && latch.getCount() > 0) {
            releaseLatch();
        }
        // Every page from 1 to the stored page is refetched, so a list paged to 3 comes back with
        // pages 1 to 3. Example: page 3 gives a latch of 3 and three requests.
        maxPageNumber = squeeze.getPage();
        latch = new CountDownLatch(maxPageNumber);
        final CountDownLatch requestLatch = latch;
        startAwaitThread(); //スレッドスタート
        for (int i = 1; i <= maxPageNumber; i++) {
            // The same parameter map is reused for every request; only its page entry changes per
            // iteration.
            parameter.put("page", String.valueOf(i));

            final int pageNo = i;


            Call<SearchResponse> call = apiProvider.getBlankAuthService().searchBikes(parameter);

            if (squeeze.isKeywordSearch()) {
                call = apiProvider.getBlankAuthService().searchByKeyword(parameter);
            }
            call.enqueue(new TaggedCallback<SearchResponse>(mFragment.FRAGMENT_TAG) {
                @Override
                public void onSuccess(SearchResponse result, Response response) {
                    if(bikeResults == null) {
                        requestLatch.countDown();
                        return;
                    }
                    result.setResultTitle(squeeze.getSqueezeName());
                    // Replies can arrive in any order. The TreeMap keeps them by page number, so
                    // the merge below concatenates pages in ascending order.
                    pageItems.put(pageNo, result.getResults());
                    if (maxCount <= result.getNowDispDataCnt()) {
                        maxCount = result.getNowDispDataCnt();
                    }

                    // The reply that brings the collected count up to the stored page number
                    // becomes the merged result. Example: page 3 with replies arriving for 2, 1, 3
                    // merges on the third reply, joining items of pages 1, 2 and 3.
                    if (pageItems.size() == squeeze.getPage()) {
                        result.setNowDispDataCnt(maxCount);
                        //最終ページの処理
                        boolean isLikeSqueeze = false;
                        ArrayList<BikeItem> allItems = new ArrayList<BikeItem>();
                        for (List<BikeItem> items : pageItems.values()) {
                            allItems.addAll(items);
                        }
                        result.setDocs(allItems);
                        // Pruning runs once over the items of all pages.
                        if (AppConst.INITIAL_SQUEEZE_NO_FAVORITE.equals(squeezeNo) || AppConst.INITIAL_SQUEEZE_NO_HISTORY.equals(squeezeNo)) {
                            // Pruning runs over the items of every page, because ids that appear
                            // only on earlier pages must not be removed.
                            pruneStockbikes(squeezeNo, allItems, squeeze);
                            isLikeSqueeze = true;
                        }
                        if (isLikeSqueeze) {
                            EventBus.getDefault().post(new BikeResultsEvent(BikeSearchPresenter.this.response, bikeResults, BikeSearchPresenter.this.currentType, false, true));
                        }

                        result.setDocs(new ArrayList<>(result.getResults()));
                        result.setTotalResultsAvailable(result.getTotalResultsAvailable());
                        bikeResults.put(squeezeNo, result);
                        BikeSearchPresenter.this.response = response;

                        // History results are reported under historyType rather than the history
                        // condition number.
                        BikeSearchPresenter.this.currentType = squeezeNo;
                        if (BikeSearchPresenter.this.currentType == AppConst.INITIAL_SQUEEZE_NO_HISTORY) {
                            BikeSearchPresenter.this.currentType = getHistoryType();
                        }
                        // Cleared so the next load collects its pages from an empty map.
                        pageItems.clear();
                        // Saves the condition with its sort and any ids removed by pruning.
                        PreferenceStore.getInstance().putSqueeze(squeeze, squeezeNo);
                    }
                    // Every page reply counts down, including the one that merged.
                    requestLatch.countDown();
                }

                @Override
                public void onFailure(ApiException exception) {
                    if (bikeResults == null) {
                        requestLatch.countDown();
                        return;
                    }
                    BikeSearchPresenter.this.apiResponse = exception;
                    BikeSearchPresenter.this.response = exception.getResponse();

                    // The failure path uses the same history mapping and clears the collected
                    // pages.
                    BikeSearchPresenter.this.currentType = squeezeNo;
                    if (BikeSearchPresenter.this.currentType == AppConst.INITIAL_SQUEEZE_NO_HISTORY) {
                        BikeSearchPresenter.this.currentType = getHistoryType();
                    }
                    pageItems.clear();

                    SearchResponse result = new SearchResponse();
                    result.setResultTitle(squeeze.getSqueezeName());
                    bikeResults.put(squeezeNo, result);

                    // Releasing only when this load's latch is still current ends the wait early,
                    // so the error event is posted without waiting for the remaining pages; their
                    // later count downs do nothing.
                    if (requestLatch == latch) {
                        releaseLatch();
                    }
                }
            });
        }
    }

    /**
     * 次ページ取得
     */
    public void loadNextPage(final Integer searchType, int lastPage) {
        Map<String, String> parameter;
        Squeeze squeeze;
        squeeze = PreferenceStore.getInstance().getSqueeze(searchType);
        // Requests the page after the last one shown. Example: lastPage 2 requests page 3.
        squeeze.setPage(lastPage + 1); // page++

        parameter = squeeze.parameterWithWarrantyFlag();

        // Marks a request in flight without a latch, which blocks loadSqueeze until a reply clears
        // it.
        requesting = true;
        mFragment.showConnectingDialog();

        Call<SearchResponse> call = apiProvider.getBlankAuthService().searchBikes(parameter);

        if (squeeze.isKeywordSearch()) {
            call = apiProvider.getBlankAuthService().searchByKeyword(parameter);
        }

        call.enqueue(new TaggedCallback<SearchResponse>(mFragment.FRAGMENT_TAG) {
            @Override
            public void onSuccess(SearchResponse result1, Response response) {
                if (bikeResults == null) return;

                // Only next pages of the ALL list send prefecture records.
                if (BikeSearchPresenter.this.currentType == AppConst.INITIAL_SQUEEZE_NO_ALL && result1.getResults().size() > 0) {
                    AccessLogReporter.sendPrefectureRecords(result1.getResults(), 1);
                }
                // Needs an entry for searchType from an earlier load. The new items are appended
                // to that list, which then becomes the docs of this reply, and this reply replaces
                // the entry.
                List<BikeItem> items1 = bikeResults.get(searchType).getResults();
                items1.addAll(result1.getResults());
                result1.setDocs(items1);
                result1.setResultTitle(squeeze.getSqueezeName());
                result1.setTotalResultsAvailable(result1.getTotalResultsAvailable());
                bikeResults.put(searchType, result1);
                BikeSearchPresenter.this.response = response;

                BikeSearchPresenter.this.currentType = searchType;
                if (BikeSearchPresenter.this.currentType == AppConst.INITIAL_SQUEEZE_NO_HISTORY) {
                    BikeSearchPresenter.this.currentType = getHistoryType();
                }
                requesting = false;
                // Posted directly instead of through the waiting thread, always with the cache
                // flag off.
                EventBus.getDefault().post(new BikeResultsEvent(BikeSearchPresenter.this.response, bikeResults, BikeSearchPresenter.this.currentType, false));
                // The advanced page number is saved only on success, so loadSqueeze later
                // refetches exactly the pages that were shown.
                PreferenceStore.getInstance().putSqueeze(squeeze, searchType);
            }

            @Override
            public void onFailure(ApiException exception) {
                // On failure bikeResults and the stored page stay as they were; only the error,
                // type and requesting flag change before the event.
                BikeSearchPresenter.this.apiResponse = exception;
                BikeSearchPresenter.this.response = exception.getResponse();
                BikeSearchPresenter.this.currentType = searchType;
                if (BikeSearchPresenter.this.currentType == AppConst.INITIAL_SQUEEZE_NO_HISTORY) {
                    BikeSearchPresenter.this.currentType = getHistoryType();
                }
                requesting = false;
                EventBus.getDefault().post(new BikeResultsEvent(BikeSearchPresenter.this.response, exception, bikeResults, BikeSearchPresenter.this.currentType, false));
            }
        });
    }

    /**
     * get bike name
     */
    public void fetchBikeNames() {
        // Requests the bike name list for the ALL condition and posts a ModelErrorEvent on both
        // outcomes, with a null result on failure.
        Map<String, String> parameter = new HashMap<>();
        Squeeze typeIds = PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_ALL);
        if (typeIds.getTypeId() != null && !typeIds.getTypeId().isEmpty()) {
            parameter.put("type_id", StringUtils.join(typeIds.getSyasyuId(), ","));
        }

        apiProvider.getBlankAuthService().getBikeNames(parameter).enqueue(new TaggedCallback<CarsNumberResponse>(BikeSearchPresenter.class.getSimpleName()) {
            @Override
            public void onSuccess(CarsNumberResponse result, Response response) {
                EventBus.getDefault().post(new ModelErrorEvent(response, result));
                AppLogger.logInfo("fetch bike name success!!");
            }

            @Override
            public void onFailure(ApiException exception) {
                EventBus.getDefault().post(new ModelErrorEvent(exception, null));
                AppLogger.logFormatted("fetch bike name error", exception);
            }
        });
    }

    public void fetchBikeDetail(String stockBikeId) {
        // Shows the connecting dialog, then posts a BikeDetailEvent with the reply or, on failure,
        // the exception and a null detail.
        mFragment.showConnectingDialog();
        apiProvider.getBlankAuthService().getBikeDetail(stockBikeId).enqueue(new TaggedCallback<BikeDetail>(mFragment.FRAGMENT_TAG) {
            @Override
            public void onSuccess(BikeDetail result, Response response) {
                EventBus.getDefault().post(new BikeDetailEvent(response, result));
            }

            @Override
            public void onFailure(ApiException exception) {
                EventBus.getDefault().post(new BikeDetailEvent(exception, null));
            }
        });
    }

    //ユーティリティ

    public List<String> toStockbikeIds(List<BikeListItem> items) {
        // Keeps the order of the items, one id per item.
        ArrayList<String> result = new ArrayList<String>();
        for (BikeListItem item : items) {
            result.add(item.getStockbikeId());
        }
        return result;
    }

    public List<BikeListItem> getSelectedItems() {
        return selectedItems;
    }

    public ArrayList<String> getSelectedIds() {
        return selectedIds;
    }

    public ArrayList<String> collectNamesOfType(List<BikeListItem> ls) {
        // Only items of type 0 contribute their url, the same rule addSelectedId uses.
        ArrayList<String> result = new ArrayList<>();
        for (BikeListItem item : ls) {
            if (item.getItemType() == 0) {
                result.add(item.getUrl());
            }
        }
        return result;
    }

    public int getHistoryType() {
        return historyType;
    }

    public TreeMap<Integer, SearchResponse> getBikeResults() {
        return bikeResults;
    }


    public String getListTrackingName(int type){
        // Favorite is checked before historyType; any other type gets the search-list label.
        // getListScreenName applies the same choice with analytics labels.
        String name = AiquaTracker.AiquaTapLabel.BikeSearchList.toString();
        if(type == AppConst.INITIAL_SQUEEZE_NO_FAVORITE){
            name = AiquaTracker.AiquaTapLabel.FavoriteList.toString();
        } else if(type == getHistoryType()) {
            name = AiquaTracker.AiquaTapLabel.BrowseHistoryList.toString();
        }
        return name;
    }

    public String getListScreenName(int type){
        String name = GaEventTracker.ClickLabel.BikeSearchList.toString();
        if(type == AppConst.INITIAL_SQUEEZE_NO_FAVORITE){
            name = GaEventTracker.ClickLabel.FavoriteList.toString();
        } else if(type == getHistoryType()) {
            name = GaEventTracker.ClickLabel.BrowseHistoryList.toString();
        }
        return name;
    }

    public boolean isRefreshing() {
        return this.refreshing;
    }

    public boolean isNeedsRefresh() {
        return this.needsRefresh;
    }

    /**
     * ページングが必要かを判断する
     */
    public boolean isFullPage(List<BikeListItem> list) {
        // A list of exactly 10 items is treated as needing paging; any other size is not.
        return list.size() == 10;
    }

    /**
     * お気に入りに登録されているかを調べる
     */
    public boolean isFavorite(String stockbikeId) {
        // Linear scan of the stored favorite condition's ids.
        boolean result = false;
        Squeeze squeeze = PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_FAVORITE);
        for (int i = 0; i < squeeze.getStockbikeId().size(); i++) {
            if (squeeze.getStockbikeId().get(i).equals(stockbikeId)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public boolean containsStockbikeId(List<BikeListItem> ls, String stockbikeId) {
        boolean result = false;
        for (int i = 0; i < ls.size(); i++) {
            if (ls.get(i).getStockbikeId().equals(stockbikeId)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public void removeSelectedById(String stockbikeId) {
        // Removes only the first selected item with this id.
        for (Iterator<BikeListItem> i = selectedItems.iterator(); i.hasNext(); ) {
            BikeListItem item = i.next();
            if (item.getStockbikeId().equals(stockbikeId)) {
                i.remove();
                break;
            }
        }
    }

    public void removeSelected(BikeListItem t) {
        selectedItems.remove(t);
    }

    public void removeSelectedId(String t) {
        selectedIds.remove(t);
    }

    public boolean removeFavorites(List<BikeListItem> bikeItems) {
        // Saves the favorite condition without these bikes and requests an uncached reload. It
        // then re-reads the stored ids and returns false if any of these bikes is still listed.
        // The reload is skipped while another request runs, which the return value does not show.
        Squeeze squeeze;
        squeeze = PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_FAVORITE);
        for (int i = 0; i < bikeItems.size(); i++) {
            squeeze.removeStockbikeId(bikeItems.get(i).getStockbikeId());
            squeeze.removeClientId(bikeItems.get(i).getClientId());
        }
        PreferenceStore.getInstance().putSqueeze(squeeze, AppConst.INITIAL_SQUEEZE_NO_FAVORITE);

        this.loadSqueeze(AppConst.INITIAL_SQUEEZE_NO_FAVORITE, null, false, false, true);
        List<String> ids = PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_FAVORITE).getStockbikeId();
        boolean successResult = true;
        for (BikeListItem item : bikeItems) {
            if (ids.contains(item.getStockbikeId())) {
                successResult = false;
            }
        }
        return successResult;
    }


    /**
     * 保持しているsqueezeのページをリセットする
     */
    public void resetPages() {
        // Sets every stored condition back to page 1 and turns off its keyword flag, so later
        // loads send one page of a regular search.
        TreeMap<Integer, Squeeze> squeezeMap = PreferenceStore.getInstance().getSqueezeMap();
        if (squeezeMap != null) {
            Squeeze squeeze;
            for (Map.Entry<Integer, Squeeze> entry : squeezeMap.entrySet()) {
                Integer key = entry.getKey();
                squeeze = entry.getValue();
                squeeze.setPage(1);
                squeeze.setKeywordSearch(false); // キーワード検索の場合は解除
                PreferenceStore.getInstance().putSqueeze(squeeze, key);
            }
        }
    }

    /**
     * アクセスログ送信
     */

    public void trackPageView(int type) {
        AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.PageView.toString(), getListTrackingName(type), "");
    }

    public void trackScreenView(int type) {
        GaEventTracker.sendEventWithBrand(GaEventTracker.EventName.PageView.toString(), getListScreenName(type), "");
    }




    //セッター

    public void setRefreshing(boolean b) {
        this.refreshing = b;
    }

    public void setSelectedItems(List<BikeListItem> items) {
        this.selectedItems = items;
    }

    public void setSelectedIds(ArrayList<String> ids) {
        this.selectedIds = ids;
    }

    public void setNeedsRefresh(boolean bool) {
        this.needsRefresh = bool;
    }

    public void setPendingFavoriteSync(boolean bool) {
        this.pendingFavoriteSync = bool;
    }

    public void setHistoryType(int type) {
        this.historyType = type;
    }

    /**
     * お気に入りがすでに追加されているかを調べ、追加されていれば削除、されていなければ追加する。
     * 上限に達していて追加できない場合はtrueを返す。
     */

    public boolean toggleFavorite(String stockbikeId, String dealerClientId, String url) {
        // Returns true only when adding is refused because the favorite list already holds
        // LIMIT_FAVORITE ids. Removing also drops the bike from both selections.
        Squeeze squeeze;
        boolean isFav = isFavorite(stockbikeId);
        squeeze = PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_FAVORITE);
        boolean isLimitFav = false;
        if (isFav) {
            squeeze.removeStockbikeId(stockbikeId);
            squeeze.removeClientId(dealerClientId);
            PreferenceStore.getInstance().putSqueeze(squeeze, AppConst.INITIAL_SQUEEZE_NO_FAVORITE);
            removeSelectedById(stockbikeId);
            removeSelectedId(url);
        } else {
            if (squeeze.getStockbikeId().size() == AppConst.LIMIT_FAVORITE) {
                isLimitFav = true;
            } else {
                squeeze.addStockbikeId(stockbikeId);
                squeeze.addClientId(dealerClientId);
                PreferenceStore.getInstance().putSqueeze(squeeze, AppConst.INITIAL_SQUEEZE_NO_FAVORITE);
            }
        }
        return isLimitFav;
    }



    @Override
    public void onDestroy() {
        // Nulling both maps makes pending callbacks return early and stops loadSqueeze from
        // starting new loads.
        if (bikeResults != null) {
            bikeResults.clear();
            bikeResults = null;
        }

        if (pageItems != null) {
            pageItems.clear();
            pageItems = null;
        }
        super.onDestroy();
    }

    public void addSelected(BikeListItem t) {
        selectedItems.add(t);
    }

    public void addSelectedId(BikeListItem t) {
        // Only items of type 0 add their url to the id selection.
        if (t.getItemType() == 0) {
            selectedIds.add(t.getUrl());
        }
    }

    public void clearSelected() {
        selectedItems.clear();
    }

    public void clearSelectedIds() {
        selectedIds.clear();
    }

    public void syncFavorite(Integer searchType) {
        // Reloads when the condition's ids differ from the snapshot saved at the last sync, or
        // when needsRefresh is set. Example: ids [a, b] against snapshot [a] saves [a, b] as the
        // new snapshot and reloads.
        Squeeze squeeze = PreferenceStore.getInstance().getSqueeze(searchType);
        String sort = null;
        boolean isChanged = !squeeze.getStockbikeId().equals(squeeze.getOldStockbikeId());
        if (isChanged) {
            squeeze.setOldStockbikeId(squeeze.getStockbikeId());
            PreferenceStore.getInstance().putSqueeze(squeeze, searchType);

            // A stored sort of "0" or an empty one is passed as an empty string, which makes
            // loadSqueeze clear the sort.
            if (!TextUtils.isEmpty(squeeze.getSort()) && !"0".equals(squeeze.getSort())) {
                sort = squeeze.getSort();
            } else {
                sort = "";
            }
            this.loadSqueeze(searchType, sort, false, false, true);
        } else if (isNeedsRefresh()) {
            squeeze.setOldStockbikeId(squeeze.getStockbikeId());
            PreferenceStore.getInstance().putSqueeze(squeeze, searchType);
            // A null sort likewise clears any stored sort in loadSqueeze.
            this.loadSqueeze(searchType, null, false, false, true);
        }
        // Cleared on every call, whether or not a reload ran.
        setNeedsRefresh(false);
    }


    /**
     * 取得結果に含まれない在庫IDを、お気に入り・履歴の検索条件から除去する。
     */
    public void pruneStockbikes(Integer searchType, List<BikeItem> resultItems, Squeeze squeeze) {
        // Collects the ids of the returned items for the membership checks below.
        List<String> bikeItemStockbikeIds = new ArrayList<String>();
        for (BikeItem item : resultItems) {
            bikeItemStockbikeIds.add(item.getStockbikeId());
        }
        //お気に入りには指定されているけど取得データ中には無い場合はお気に入りから外す
        for (int i = squeeze.getStockbikeId().size() - 1; i >= 0; i--) {
            // The loop walks from the end, so removing an id never shifts the ids not yet visited.
            // Example: ids [x, y, z] with results holding x and z removes y. Each removal is saved
            // at once, and conditions other than favorite or history are left unchanged.
            String squeezeStockBikeId = squeeze.getStockbikeId().get(i);
            if (AppConst.INITIAL_SQUEEZE_NO_FAVORITE.equals(searchType) && !bikeItemStockbikeIds.contains(squeezeStockBikeId)) {
                squeeze.removeStockbikeId(squeezeStockBikeId);
                PreferenceStore.getInstance().putSqueeze(squeeze, AppConst.INITIAL_SQUEEZE_NO_FAVORITE);
            }
            if (AppConst.INITIAL_SQUEEZE_NO_HISTORY.equals(searchType) && !bikeItemStockbikeIds.contains(squeezeStockBikeId)) {
                squeeze.removeStockbikeId(squeezeStockBikeId);
                PreferenceStore.getInstance().putSqueeze(squeeze, AppConst.INITIAL_SQUEEZE_NO_HISTORY);
            }
        }
    }

}
