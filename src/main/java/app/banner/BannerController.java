package app.banner;

import I4.BasicAuthServiceFactory;
import I4.ApiException;
import I4.TaggedCallback;

import J7.StringUtils;

import L7.F_2;

import N4.CommonUtil;
import N4.ImageLoader;

import O4.ImageLoadListener;

import Q4.PreferenceStore;

import R4.Banner;
import R4.BannerSet;
import R4.NamedImage;

import Y3.e_2;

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

    private List<Banner> banners = new ArrayList<>();
    private final List<String> loadedKeys = new ArrayList<>();
    private final Context context;
    private final I4.BasicAuthServiceFactory httpClient = new I4.BasicAuthServiceFactory();

    public BannerController(final Context context) {
        this.context = context;
    }

    /**
     * バナーを開放します。
     */
    private void removeBanner(String key) {
        for (Iterator<Banner> iterator = banners.iterator(); iterator.hasNext(); ) {
            if (iterator.next().getImageUrl().equals(key)) {
                iterator.remove();
            }
        }
    }

    /**
     * Must run after all slots are processed. It keeps only the URLs recorded this round and
     * resets the record for the next round.
     */
    private void pruneBanners() {
        for (Iterator<Banner> iterator = banners.iterator(); iterator.hasNext(); ) {
            Banner banner = iterator.next();
            if (!loadedKeys.contains(banner.getImageUrl())) {
                iterator.remove();
            }
        }

        loadedKeys.clear();
    }

    /**
     * 単一バナーを処理します。
     */
    private void processBanner(Banner banner, String type) {
        // A missing banner or an empty URL still posts an event with no image, so that slot always
        // gets a reply.
        if (banner == null || StringUtils.isEmpty(banner.getImageUrl())) {
            postBannerEvent(null, type, "", "");
            return;
        }

        // Records every URL seen in this round. pruneBanners later drops cache entries whose URL
        // was not recorded, so this must run for every non-empty URL, cached or not.
        loadedKeys.add(banner.getImageUrl());
        banner.setImageData(findBannerValue(banners, banner.getImageUrl()));
        if (StringUtils.isEmpty(banner.getImageData())) {
            // Only the first slot that uses a URL starts a download. The entry added below, even
            // with empty data, stops later slots from loading it again, and onImageLoaded fills
            // every matching empty entry.
            if (!containsBanner(banners, banner.getImageUrl())) {
                loadImage(banner.getImageUrl());
            }

            banners.add(new Banner(banner.getImageUrl(), banner.getLink(), type, banner.getImageData()));
        } else {
            // Saved data exists, so every entry for this URL is replaced by one for this slot and
            // the event is posted at once, with no download.
            removeBanner(banner.getImageUrl());
            banners.add(new Banner(banner.getImageUrl(), banner.getLink(), type, banner.getImageData()));
            postBannerEvent(banner.getImageData(), type, banner.getLink(), banner.getImageUrl());
        }
    }

    /**
     * キャッシュに対象のバナーが存在するかチェックします。
     */
    public boolean containsBanner(List<Banner> banners, String name) {
        for (Banner banner : banners) {
            if (banner.getImageUrl().equals(name)) return true;
        }

        return false;
    }

    /**
     * バナーのダウンロード
     */
    public void loadImage(final String url) {
        ImageLoader.load(context, url, new ImageLoadListener() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                onImageLoaded(url, bitmap);
            }

            @Override
            public void onFailed() {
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
        // Loads the stored cache first so processBanner can reuse saved image data instead of
        // downloading.
        if (store.hasBannerInformation()) {
            banners = store.getBannerInformation();
        }

        httpClient.getBlankAuthService().getBanners("https://www.banner-host.example/img/mobile_app/mobile_app_banner.json").enqueue(new TaggedCallback<BannerSet>() {
            @Override
            public void onFailure(ApiException e) {
                q4.c_2.b().i(new ListHolder(new BannerSet()));
            }

            @Override
            public void onSuccess(BannerSet banners, F_2 response) {
                // When the re-serialized body is not valid JSON, the in-memory cache is emptied,
                // so every slot downloads again.
                if (!CommonUtil.isValidJson(GsonInstrumentation.toJson(new e_2(), response.a()))) {
                    BannerController.this.banners.clear();
                }

                // 一括バナー読み込み
                q4.c_2.b().i(new ListHolder(banners));
            }
        });
    }

    /**
     * バナー値の検索処理.
     * @return バナーの画像データ
     */
    public String findBannerValue(List<Banner> banners, String name) {
        // Returns "" when nothing matches. With duplicates, the last match wins.
        String value = "";
        for (Banner banner : banners) {
            if (banner.getImageUrl().equals(name)) {
                value = banner.getImageData();
            }
        }
        return value;
    }

    public void register() {
        if (!q4.c_2.b().g(this)) {
            q4.c_2.b().m(this);
        }
    }

    /**
     * バナーイベントを配信します。
     */
    public void postBannerEvent(String value, String link, String name, final String url) {
        // Callers pass the slot type as the second argument and the banner link as the third.
        NamedImage namedImage = new NamedImage(url, name, link, CommonUtil.stringToBitmap(value));

        // Every event rewrites the whole stored list, so the store matches the current cache.
        PreferenceStore.getInstance().clearBannerInformation();
        PreferenceStore.getInstance().setBannerInformation(banners);

        q4.c_2.b().i(new ConfigHolder(namedImage));
    }

    public void onImageLoaded(String url, Bitmap bitmap) {
        for (Iterator<Banner> iterator = banners.iterator(); iterator.hasNext(); ) {
            Banner banner = iterator.next();
            // Entries that already hold image data are skipped. Each matching empty entry posts
            // its own event.
            if (banner.getImageUrl().equals(url) && StringUtils.isEmpty(banner.getImageData())) {
                if (bitmap == null) {
                    // A failed load drops the placeholder, so the next update finds no entry and
                    // tries the download again.
                    iterator.remove();
                } else {
                    banner.setImageData(CommonUtil.bitmapToString(bitmap));
                }
                postBannerEvent(CommonUtil.bitmapToString(bitmap), banner.getPosition(), banner.getLink(), url);
            }
        }
    }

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
        if (q4.c_2.b().g(this)) {
            q4.c_2.b().p(this);
        }
    }

    public void onEvent(ListHolder objectHolder) {
        updateBanners(objectHolder.getValue());
    }
}
