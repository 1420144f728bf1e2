/*
 * Loads images with Glide, either into an ImageView or into a scaled Bitmap handed to an
 * ImageCallback. Each URL-based method turns a null or empty URL into the no_image drawable
 * through loadResourceImage, or into onFailure on the Bitmap path, and wraps the URL in a GlideUrl
 * with empty headers. When caching is off, both Glide's disk cache and memory cache are disabled.
 * The variants differ only in center cropping, in placeholder use, and in whether caching can be
 * turned on.
 */
package app.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import app.callback.ImageCallback;
import jp.co.calvadex.GooBike.R;

public class ImageLoader {

    /**
     * 画像URLから読み込み用のキーを作成する
     *
     * @param imageUrl URL of image to load
     * @return 読み込み用のキー
     */

    private static GlideUrl createCachedRequest(String imageUrl) {
       // Identical to createRequest: both attach an empty header set, so caching is decided by
       // each caller's diskCacheStrategy and skipMemoryCache, not here.
       return new GlideUrl(imageUrl, new LazyHeaders.Builder().build());
    }

    private static GlideUrl createRequest(String imageUrl) {
        return new GlideUrl(imageUrl, new LazyHeaders.Builder().build());
    }

    /**
     * Loads a bundled drawable as a bitmap into the view; the encoder sets PNG at quality 100 for
     * bitmaps Glide writes to its cache.
     */
    public static void loadResourceImage(int resourceId, ImageView imageView) {

        Glide
                .with(imageView.getContext())
                .fromResource()
                .asBitmap()
                .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 100))
                .load(resourceId)
                .into(imageView);
    }

    /** 
     * キャッシュを使わずに画像を読み込む
     */
    public static void loadImage(String url, ImageView imageView) {
        // Passes useCache false, so each call downloads again and stores nothing in Glide's
        // caches.
        loadImageWithOptions(url, imageView, false);
    }

    /** 
     * URLの画像を読み込む
     * useCacheがfalseの場合はキャッシュを使わない。URLが空の場合はデフォルトイメージを表示
     */
    public static void loadImageWithOptions(String url, ImageView imageView, boolean useCache) {

        // A null or empty URL shows no_image at once and starts no network request.
        if (TextUtils.isEmpty(url)) {
            loadResourceImage(R.drawable.no_image, imageView);
            return;
        }

        GlideUrl baseRequest = createCachedRequest(url);
        // no_image also serves as the placeholder while the download is in progress.
        DrawableRequestBuilder<GlideUrl> requestBuilder = Glide
                .with(imageView.getContext())
                .load(baseRequest)
                .placeholder(R.drawable.no_image);

        // Turning off both caches forces a fresh download each time; with useCache true, Glide's
        // default caching applies.
        if (!useCache) {
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        }

        requestBuilder.into(imageView);

    }

    /**
     * キャッシュを使わずに画像を読み込み、画面幅に合わせて拡縮したBitmapを返す
     * 読み込めない場合はcallbackのonFailureを呼ぶ
     * @param context     Context
     * @param url         イメージURL
     * @param callback    結果を受け取るコールバック
     */

    public static void loadBitmapScaled(Context context, String url, ImageCallback callback) {
        // The width is read at call time and captured by the target below, so scaling uses the
        // width from when the request started, not when the image arrives.
        int screenWidth = ScreenUtil.getScreenWidth();

        // Unlike the ImageView loaders, an empty URL reports onFailure instead of showing an image.
        if (TextUtils.isEmpty(url)) {
            if (callback != null)
                callback.onFailure();
            return;
        }
        GlideUrl baseRequest = createCachedRequest(url);
        Glide
                .with(context)
                .load(baseRequest)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .listener(new RequestListener<GlideUrl, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, GlideUrl model, Target<Bitmap> target, boolean isFirstResource) {
                        // Reports failure and returns false so Glide still passes the error to the
                        // target; the success path below is not reached for this request.
                        if (callback != null)
                            callback.onFailure();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, GlideUrl model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets the bitmap reach the SimpleTarget below, where
                        // scaling and onSuccess happen.
                        return false;
                    }
                }).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                        // Scales to the screen width and keeps the aspect ratio: a 500x250 bitmap
                        // on a 1080-pixel screen gets a scale of 2.16 and a height of 540. The int
                        // cast truncates any fraction.
                        float scale = (float) screenWidth / bitmap.getWidth();
                        int height = (int) (bitmap.getHeight() * scale);
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, height, true);
                        if (callback != null)
                            callback.onSuccess(scaledBitmap);
                    }
                });
    }

    /**
     * URLの画像を読み込む
     * useCacheがfalseの場合はキャッシュを使わない。URLが空の場合はデフォルトイメージを表示
     * 
     * @param url 　 イメージURL
     * @param imageView  表示先のImageView
     */

    public static void loadImageCenterCrop(String url, ImageView imageView, boolean useCache) {

        if (TextUtils.isEmpty(url)) {
            loadResourceImage(R.drawable.no_image, imageView);
            return;
        }

        GlideUrl baseRequest = createCachedRequest(url);

        // Same as loadImageWithOptions, plus the centerCrop() step.
        DrawableRequestBuilder<GlideUrl> requestBuilder = Glide
                .with(imageView.getContext())
                .load(baseRequest)
                .placeholder(R.drawable.no_image)
                .centerCrop();

        if (!useCache) {
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        }

        requestBuilder.into(imageView);
    }

    /**
     * URLの画像を読み込む
     * useCacheがfalseの場合はキャッシュを使わない。URLが空の場合はデフォルトイメージを表示
     */

    public static void loadImageRaw(String url, ImageView imageView,boolean useCache) {

        if (TextUtils.isEmpty(url)) {
            loadResourceImage(R.drawable.no_image, imageView);
            return;
        }

        // Uses createRequest instead of createCachedRequest; both build the same GlideUrl, so this
        // behaves like loadImageWithOptions.
        GlideUrl baseRequest = createRequest(url);

        DrawableRequestBuilder<GlideUrl> requestBuilder = Glide
                .with(imageView.getContext())
                .load(baseRequest)
                .placeholder(R.drawable.no_image);

        if (!useCache) {
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        }

        requestBuilder.into(imageView);
    }

    /**
     * キャッシュを使わずに画像を読み込む
     * URLが空の場合はデフォルトイメージを表示
     *
     * @param url 　 イメージURL
     * @param imageView  表示先のImageView
     */

    public static void loadImageFast(String url, ImageView imageView) {

        if (TextUtils.isEmpty(url)) {
            loadResourceImage(R.drawable.no_image, imageView);
            return;
        }

        GlideUrl baseRequest = createCachedRequest(url);
        // Caching is always off here, as in loadImage, but without the useCache choice.
        Glide
                .with(imageView.getContext())
                .load(baseRequest)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.no_image)
                .into(imageView);
    }
}
