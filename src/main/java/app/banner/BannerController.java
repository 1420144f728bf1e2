/*
 * Keeps a cache of banner entries whose title field holds the banner image as Base64 text, and
 * turns a downloaded banner set into one ConfigHolder event per slot. fetchBanners restores the
 * cache from PreferenceStore, requests the banner JSON and posts it as a ListHolder. Once register
 * has been called, onEvent receives that post and updateBanners runs processBanner for eight fixed
 * slots, then pruneBanners. A slot whose image is already cached posts at once; otherwise
 * loadImage downloads it and onImageLoaded stores the encoded bitmap and posts later. Every post
 * writes the whole cache back to PreferenceStore.
 */
package app.banner;

import de.greenrobot.event.EventBus;

import app.api.BasicAuthServiceFactory;
import app.api.ApiException;
import app.api.TaggedCallback;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Response;

import app.search.CommonUtil;
import app.search.ImageLoader;

import app.callback.ImageCallback;

import app.manager.PreferenceStore;

import app.model.Banner;
import app.model.BannerSet;
import app.model.NamedImage;

import com.google.gson.Gson;

import jp.co.calvadex.GooBike.common.EventBus.ConfigHolder;
import jp.co.calvadex.GooBike.common.EventBus.ListHolder;

import android.content.Context;
import android.graphics.Bitmap;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * バナーコントローラー
 */
public class BannerController {

    /**
     * Cache of known banners keyed by image address; fetchBanners replaces it with the stored
     * copy, and postBannerEvent saves it back.
     */
    private List<Banner> banners = new ArrayList<>();
    /**
     * Image keys seen during the current updateBanners pass; pruneBanners keeps only cached
     * entries whose key is in here.
     */
    private final List<String> loadedKeys = new ArrayList<>();
    private final Context context;
    private final BasicAuthServiceFactory httpClient = new BasicAuthServiceFactory();

    public BannerController(final Context context) {
        this.context = context;
    }

    /**
     * バナーを開放します。
     */
    private void removeBanner(String key) {
        // Removes every entry with the key, not just the first, so the entry re-added afterwards
        // is the only one.
        for (Iterator<Banner> iterator = banners.iterator(); iterator.hasNext(); ) {
            if (iterator.next().getBannerImage().equals(key)) {
                iterator.remove();
            }
        }
    }

    private void pruneBanners() {
        for (Iterator<Banner> iterator = banners.iterator(); iterator.hasNext(); ) {
            Banner banner = iterator.next();
            // Example: the cache holds A and B and this pass saw A and C; B is removed, while A
            // and C stay, including C's entry still waiting for its download.
            if (!loadedKeys.contains(banner.getBannerImage())) {
                iterator.remove();
            }
        }

        // Emptied so the next pass starts from nothing.
        loadedKeys.clear();
    }

    /**
     * 単一バナーを処理します。
     */
    private void processBanner(Banner banner, String type) {
        // An empty slot still posts an event with no image, so screens showing that slot are
        // notified.
        if (banner == null || StringUtils.isEmpty(banner.getBannerImage())) {
            postBannerEvent(null, type, "", "");
            return;
        }

        loadedKeys.add(banner.getBannerImage());
        // An empty result means no cached entry has a downloaded image for this key yet.
        banner.setBannerTitle(findBannerValue(banners, banner.getBannerImage()));
        if (StringUtils.isEmpty(banner.getBannerTitle())) {
            // A download starts only when no entry for the key exists, so one already in flight is
            // not repeated.
            if (!containsBanner(banners, banner.getBannerImage())) {
                loadImage(banner.getBannerImage());
            }

            // Added with an empty title so onImageLoaded can find the entry and fill it when the
            // bitmap arrives.
            banners.add(new Banner(banner.getBannerImage(), banner.getBannerUrl(), type, banner.getBannerTitle()));
        } else {
            // Drops older entries for the key so the kept one carries this slot's type and link.
            removeBanner(banner.getBannerImage());
            banners.add(new Banner(banner.getBannerImage(), banner.getBannerUrl(), type, banner.getBannerTitle()));
            postBannerEvent(banner.getBannerTitle(), type, banner.getBannerUrl(), banner.getBannerImage());
        }
    }

    /**
     * キャッシュに対象のバナーが存在するかチェックします。
     */
    public boolean containsBanner(List<Banner> banners, String name) {
        for (Banner banner : banners) {
            if (banner.getBannerImage().equals(name)) return true;
        }

        return false;
    }

    /**
     * バナーのダウンロード
     */
    public void loadImage(final String url) {
        // Both outcomes go through onImageLoaded; a failed download passes a null bitmap.
        ImageLoader.loadBitmapScaled(context, url, new ImageCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                onImageLoaded(url, bitmap);
            }

            @Override
            public void onFailure() {
                onImageLoaded(url, null);
            }
        });
    }

    /**
     * 取得済みバナー情報の取り出し
     */
    public void fetchBanners() {
        // 前回のキャッシュを読み込む
        PreferenceStore store = PreferenceStore.getInstance();
        if (store.hasBannerInformation()) {
            // The stored list replaces the in-memory one, so images downloaded in an earlier run
            // are reused by processBanner.
            banners = store.getBannerInformation();
        }

        httpClient.getBlankAuthService().getBanners("https://www.banner-host.example/img/mobile_app/mobile_app_banner.json").enqueue(new TaggedCallback<BannerSet>() {
            @Override
            public void onFailure(ApiException e) {
                // A failed request still posts a ListHolder, holding an empty BannerSet, so
                // updateBanners runs anyway.
                EventBus.getDefault().post(new ListHolder(new BannerSet()));
            }

            @Override
            public void onSuccess(BannerSet banners, Response<BannerSet> response) {
                // The parameter banners shadows the field, hence the qualified reference; if the
                // body does not serialize to valid JSON the cache is emptied and every slot's
                // image is fetched again.
                if (!CommonUtil.isValidJson(GsonInstrumentation.toJson(new Gson(), response.body()))) {
                    BannerController.this.banners.clear();
                }

                // 一括バナー読み込み
                EventBus.getDefault().post(new ListHolder(banners));
            }
        });
    }

    /**
     * バナー値の検索処理.
     * @return バナーの画像データ
     */
    public String findBannerValue(List<Banner> banners, String name) {
        String value = "";
        // No break: when several entries share the key, the last one's title wins; no match
        // returns the empty string.
        for (Banner banner : banners) {
            if (banner.getBannerImage().equals(name)) {
                value = banner.getBannerTitle();
            }
        }
        return value;
    }

    public void register() {
        // The check makes repeated calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * バナーイベントを配信します。
     */
    public void postBannerEvent(String value, String link, String name, final String url) {
        // Callers pass the slot type as the second argument and the banner link as the third: the
        // image is named by its slot, which is what the screens look it up by.
        NamedImage namedImage = new NamedImage(link, url, name, CommonUtil.decodeBase64Bitmap(value));

        PreferenceStore.getInstance().clearBannerInformation();
        // The full cache is saved on each post, including entries still waiting for their images.
        PreferenceStore.getInstance().setBannerInformation(banners);

        EventBus.getDefault().post(new ConfigHolder(namedImage));
    }

    public void onImageLoaded(String url, Bitmap bitmap) {
        for (Iterator<Banner> iterator = banners.iterator(); iterator.hasNext(); ) {
            Banner banner = iterator.next();
            // Only entries still lacking an image are touched, so a late callback cannot overwrite
            // a filled entry.
            if (banner.getBannerImage().equals(url) && StringUtils.isEmpty(banner.getBannerTitle())) {
                if (bitmap == null) {
                    // Removal goes through the iterator to avoid a
                    // ConcurrentModificationException; the event below is still posted.
                    iterator.remove();
                } else {
                    banner.setBannerTitle(CommonUtil.encodeBitmapToBase64(bitmap));
                }
                postBannerEvent(CommonUtil.encodeBitmapToBase64(bitmap), banner.getBannerLabel(), banner.getBannerUrl(), url);
            }
        }
    }

    /**
     * Pruning comes after all eight slots because pruneBanners relies on loadedKeys holding every
     * key of this pass.
     */
    public void updateBanners(BannerSet bannerSet) {
        // 1) top
        processBanner(bannerSet.getTop(), "top");

        // 2) exhaust select
        processBanner(bannerSet.getExhaustSelect(), "exhaust_select");

        // 3) type select
        processBanner(bannerSet.getTypeSelect(), "type_select");

        // 4) bike list top
        processBanner(bannerSet.getBikeListTop(), "bike_list_top");

        // 5) bike list middle
        processBanner(bannerSet.getBikeListMiddle(), "bike_list_middle");

        // 6) bike detail
        processBanner(bannerSet.getBikeDetail(), "bike_detail");

        // 7) shop list
        processBanner(bannerSet.getShopList(), "shop_list");

        // 8) shop detail
        processBanner(bannerSet.getShopDetail(), "shop_detail");

        // バナーキャッシュを掃除します。
        pruneBanners();
    }

    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus calls this for each ListHolder posted, including the one from fetchBanners, while
     * this controller is registered.
     */
    public void onEvent(ListHolder objectHolder) {
        updateBanners(objectHolder.getList());
    }
}
