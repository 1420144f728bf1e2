package app.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import app.callback.ImageCallback;
import jp.co.calvadex.GooBike.R;

/**
 * In the ImageView loaders, empty or null URLs never start a request; R.drawable.no_image is shown
 * instead.
 */
public class ImageLoader {

    /**
     * 画像URLから読み込み用のキーを作成する
     *
     * @param imageUrl URL of image to load
     * @return 読み込み用のキー
     */

    private static k1.d_2 createCachedRequest(String imageUrl) {
       // createCachedRequest and createRequest build the same request. Cache use depends only on
       // the options the callers add.
       return new k1.d_2(imageUrl, new k1.j_2.a_2().a());
    }

    private static k1.d_2 createRequest(String imageUrl) {
        return new k1.d_2(imageUrl, new k1.j_2.a_2().a());
    }

    public static void loadResourceImage(int resourceId, ImageView imageView) {

        // Resource images always pass through the PNG encoder at quality 100.
        Z0.g_2
                .v(imageView.getContext())
                .r()
                .S()
                .E(new o1.b_2(Bitmap.CompressFormat.PNG, 100))
                .J(resourceId)
                .m(imageView);
    }

    /** 
     * キャッシュを使わずに画像を読み込む
     */
    public static void loadImage(String url, ImageView imageView) {
        // Always skips the cache.
        loadImageWithOptions(url, imageView, false);
    }

    /** 
     * URLの画像を読み込む
     * useCacheがfalseの場合はキャッシュを使わない。URLが空の場合はデフォルトイメージを表示
     */
    public static void loadImageWithOptions(String url, ImageView imageView, boolean useCache) {

        if (TextUtils.isEmpty(url)) {
            loadResourceImage(R.drawable.no_image, imageView);
            return;
        }

        k1.d_2 baseRequest = createCachedRequest(url);
        Z0.c_2 requestBuilder = Z0.g_2
                .v(imageView.getContext())
                .t(baseRequest)
                .M(R.drawable.no_image);

        // useCache false adds the same two options that loadImageFast always applies.
        if (!useCache) {
            requestBuilder.i(f1.b_2.NONE).u(true);
        }

        requestBuilder.m(imageView);

    }

    /**
     * キャッシュを使わずに画像を読み込み、画面幅に合わせて拡縮したBitmapを返す
     * 読み込めない場合はcallbackのonFailureを呼ぶ
     * @param context     Context
     * @param url         イメージURL
     * @param callback    結果を受け取るコールバック
     */

    public static void loadBitmapScaled(Context context, String url, ImageCallback callback) {
        // Read once when the call starts, so a rotation during the load scales to the earlier
        // width.
        int screenWidth = ScreenUtil.getScreenWidth();

        // Unlike the ImageView loaders, there is no empty-URL check here.
        k1.d_2 baseRequest = createCachedRequest(url);
        Z0.g_2
                .v(context)
                .t(baseRequest)
                .S()
                .i(f1.b_2.NONE).u(true)
                .G(new x1.d_2<k1.d_2, Bitmap>() {
                    @Override
                    public boolean b(Exception e, k1.d_2 model, z1.j_2<Bitmap> target, boolean isFirstResource) {
                        // callback may be null on both paths.
                        if (callback != null)
                            callback.onFailure();
                        return false;
                    }

                    @Override
                    public boolean a(Bitmap resource, k1.d_2 model, z1.j_2<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).n(new z1.g_2<Bitmap>() {
                    @Override
                    public void g(Bitmap bitmap, y1.c_2<? super Bitmap> transition) {
                        // The width fills the screen and the height keeps the aspect ratio,
                        // truncated. A 500x333 bitmap on a 1080 screen gives scale 2.16 and height
                        // 719.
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

        k1.d_2 baseRequest = createCachedRequest(url);

        // Same as loadImageWithOptions, plus the F() step.
        Z0.c_2 requestBuilder = Z0.g_2
                .v(imageView.getContext())
                .t(baseRequest)
                .M(R.drawable.no_image)
                .F();

        if (!useCache) {
            requestBuilder.i(f1.b_2.NONE).u(true);
        }

        requestBuilder.m(imageView);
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

        // The only loader that uses createRequest. Its request matches the one from
        // createCachedRequest.
        k1.d_2 baseRequest = createRequest(url);

        Z0.c_2 requestBuilder = Z0.g_2
                .v(imageView.getContext())
                .t(baseRequest)
                .M(R.drawable.no_image);

        if (!useCache) {
            requestBuilder.i(f1.b_2.NONE).u(true);
        }

        requestBuilder.m(imageView);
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

        k1.d_2 baseRequest = createCachedRequest(url);
        // The no-cache options are fixed; there is no useCache parameter.
        Z0.g_2
                .v(imageView.getContext())
                .t(baseRequest)
                .i(f1.b_2.NONE)
                .u(true)
                .M(R.drawable.no_image)
                .m(imageView);
    }
}
