package app.callback;

import android.graphics.Bitmap;

/**
 * Result of ImageLoader.loadBitmapScaled: the scaled bitmap, or a failure.
 */
public interface ImageCallback {
    void onSuccess(Bitmap bitmap);

    void onFailure();
}
