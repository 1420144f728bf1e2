package com.minevel.aiqua.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;

import app.core.Logger;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@Instrumented
public class MediaCache {

    /** The memory cache for images. */
    private static Map<String, Bitmap> memoryCache =
            Collections.synchronizedMap(new HashMap<>());

    /**
     * Loads an image from the given URL, caching it in memory if successful.
     *
     * @param context The application context.
     * @param url The URL of the image to load.
     * @return The loaded image bitmap.
     * @throws IOException if the image cannot be loaded.
     */
    static Bitmap loadImage(Context context, String url) throws IOException {
        Bitmap bitmap;
        // Entries are only ever added to memoryCache, never removed, so a cached bitmap stays for
        // the life of the process.
        if (memoryCache.containsKey(url)) {
            Logger.d("download image with cache (memory cached): %s", url);
            bitmap = memoryCache.get(url);
        } else {
            Logger.d("download image with cache (not memory cached): %s", url);
            bitmap = loadImageWithDiskCache(context, url);
            // A null result is not cached, so the next call for this url tries the disk and
            // network again.
            if (bitmap == null)
                return null;
            memoryCache.put(url, bitmap);
        }
        return bitmap;
    }

    /**
     * Loads an image from the given URL and fits it to the specified aspect ratio, caching it in
     * memory if successful.
     *
     * @param context The application context.
     * @param url The URL of the image to load.
     * @param aspectRatio The desired aspect ratio of the image.
     * @return The loaded and fitted image bitmap.
     * @throws IOException if the image cannot be loaded.
     */
    static Bitmap loadScaledImage(Context context, String url, Float aspectRatio) throws IOException {
        String cacheKey = url + aspectRatio;
        Bitmap bitmap;
        if (memoryCache.containsKey(cacheKey)) {
            Logger.d("download image with cache (cached): %s, %s", url, aspectRatio);
            bitmap = memoryCache.get(cacheKey);
        } else {
            Logger.d("download image with cache (not cached): %s, %s", url, aspectRatio);
            // Only the scaled bitmap is stored in memory. The unscaled image is not kept under the
            // plain url.
            Bitmap originalBitmap = loadImageWithDiskCache(context, url);
            if (originalBitmap == null)
                return null;
            bitmap = scaleToAspectRatio(originalBitmap, aspectRatio);
            memoryCache.put(cacheKey, bitmap);
        }
        return bitmap;
    }

    /**
     * Downloads an image from the given URL and saves it in the cache directory.
     *
     * @param context The application context.
     * @param url The URL of the image to download.
     * @param cacheFolder The folder within the cache directory to store the image.
     * @return The image bitmap, or null if the cached file cannot be decoded.
     * @throws IOException if the image cannot be downloaded or decoded.
     */
    static Bitmap downloadImageToCache(Context context, String url, String cacheFolder) throws IOException {
        // This locks the same monitor as the static synchronized downloadSound, so image and sound
        // downloads run one at a time across both methods.
        synchronized (MediaCache.class) {
            if (url == null || url.isEmpty() || url.contains(" "))
                throw new IOException("Invalid image url: " + url);

            String fileName = url.replaceAll("[^A-Za-z0-9]", "");
            File cacheDir = getCacheDirectory(context, cacheFolder);
            File cacheFile = new File(cacheDir.getAbsolutePath() + File.separator + fileName);
            // mkdir creates only the last folder. If the parent cannot be found or made, the image
            // is fetched and returned without writing a cache file.
            if (cacheFile.getParentFile() != null
                    && (cacheFile.getParentFile().exists() || cacheFile.getParentFile().mkdir())) {
                // Any existing file counts as a finished cache entry. That is why a failed write
                // below deletes the file.
                if (cacheFile.exists()) {
                    // An OutOfMemoryError doubles inSampleSize, so decoding is tried at 1, 2, 4 …
                    // 64, seven attempts in all. Each step halves width and height, e.g. 4000x3000
                    // at 4 gives 1000x750. If all seven run out of memory, the loop ends and null
                    // is returned.
                    for (int i = 1; i <= 64; i *= 2) {
                        try (InputStream is = new FileInputStream(cacheFile)) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = i;
                            Bitmap bitmap = BitmapFactoryInstrumentation.decodeStream(is, null, options);
                            if (bitmap != null) {
                                if (bitmap.getHeight() != 0 && bitmap.getWidth() != 0) {
                                    Logger.d("download image (cached): %dx%d, %d, %s",
                                            bitmap.getWidth(), bitmap.getHeight(), i, url);
                                    return bitmap;
                                }
                                Logger.d("download image (cached) decode failed (invalid size): %s", url);
                                return null;
                            } else {
                                Logger.d("download image (cached) decode failed (no bitmap): %s", url);
                                return null;
                            }
                        } catch (OutOfMemoryError e) {
                            Logger.e(e, "download image (cached) decode OOM: %d", i);
                        } catch (Throwable e) {
                            Logger.e(e, "download image (cached) decode failed: %s", url);
                            return null;
                        }
                    }
                    return null;
                } else {
                    Bitmap bitmap = fetchImage(url);
                    try {
                        // When the file already exists, createNewFile returns false. The
                        // downloaded bitmap is then still returned, with nothing written.
                        if (cacheFile.createNewFile()) {
                            try (FileOutputStream out = new FileOutputStream(cacheFile)) {
                                // PNG is lossless, so the quality value 100 has no effect here.
                                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                                    Logger.d("download image update cache: %dx%d, %s -> %s",
                                            bitmap.getWidth(), bitmap.getHeight(), url, cacheFile);
                                } else {
                                    Logger.d("download image update cache failed: %dx%d, %s -> %s",
                                            bitmap.getWidth(), bitmap.getHeight(), url, cacheFile);
                                    throw new IOException("Update cache failed: " + cacheFile);
                                }
                            }
                        } else {
                            Logger.d("download image create cache failed: %s", cacheFile);
                        }
                    } catch (Throwable e) {
                        Logger.e(e, "download image update cache failed: %s", url);
                        try {
                            if (cacheFile.exists()) {
                                if (cacheFile.delete()) {
                                    Logger.d("delete file: %s", cacheFile);
                                } else {
                                    Logger.d("delete file failed: %s", cacheFile);
                                }
                            }
                        } catch (Throwable e2) {
                            Logger.e(e2, "delete file failed: %s", cacheFile);
                        }
                    }
                    return bitmap;
                }
            } else {
                Logger.d("download image (not to cache): %s (%s)", url, cacheFile);
                return fetchImage(url);
            }
        }
    }

    /**
     * Fits a bitmap to a specific aspect ratio.
     *
     * If the current aspect ratio (width / height) of the bitmap differs from the target aspect ratio,
     * either the width or the height is enlarged and the bitmap is drawn centered on a transparent
     * canvas of that size.
     *
     * @param bitmap The input {@link Bitmap}.
     * @param aspectRatio The desired aspect ratio (width / height).
     * @return The input bitmap if it already has the ratio, otherwise a new padded {@link Bitmap}.
     */
    private static Bitmap scaleToAspectRatio(Bitmap bitmap, float aspectRatio) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // Height is never 0 here, because both decode paths reject zero-size bitmaps before
        // anything reaches memoryCache.
        float currentRatio = (float) width / (float) height;

        Logger.d("Aspect ratios required: %f present: %f", aspectRatio, currentRatio);
        Logger.d("image size: %dx%d", width, height);

        // This is an exact float comparison. Ratios that differ only by rounding still go through
        // padding.
        if (aspectRatio == currentRatio) {
            return bitmap;
        }

        int finalWidth;
        int finalHeight;

        // Only one side is enlarged, never shrunk. A 200x100 image with target 3.0 becomes
        // 300x100. With target 1.0 it becomes 200x200, because 100*1.0 is not above 200.
        if (height * aspectRatio > width) {
            finalWidth = (int) (height * aspectRatio);
            finalHeight = height;
        } else {
            finalWidth = width;
            finalHeight = (int) (width / aspectRatio);
        }

        Logger.d("final size: %dx%d", finalWidth, finalHeight);

        return createCenteredBitmap(bitmap, finalWidth, finalHeight);
    }

    /**
     * Returns the input bitmap without modification.
     *
     * @param bitmap The input bitmap.
     * @param context The application context.
     * @return The input bitmap without modification.
     */
    static Bitmap prepareBitmap(Bitmap bitmap, Context context) {
        return bitmap;
    }

    /**
     * Downloads an image from the given URL.
     *
     * @param url The URL of the image to download.
     * @return The downloaded image bitmap.
     * @throws IOException if the image cannot be downloaded or decoded.
     */
    private static Bitmap fetchImage(String url) throws IOException {
        final byte[] bytes;
        try {
            // A download failure and an empty body both end as the same IOException. The cause is
            // only logged.
            bytes = SdkUtils.downloadWithRetry(url);
            if (bytes.length == 0) {
                Logger.d("download image but no data: %s", url);
                throw new IOException("Fetch image failed: " + url);
            }
        } catch (Throwable e) {
            Logger.e(e, "download image failed: %s", url);
            throw new IOException("Fetch image failed: " + url);
        }

        // Same sample-size sequence as the cached-file path. Here, however, every failure ends in
        // an IOException instead of null.
        for (int i = 1; i <= 64; i *= 2) {
            try (InputStream is = new ByteArrayInputStream(bytes)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = i;
                Bitmap bitmap = BitmapFactoryInstrumentation.decodeStream(is, null, options);
                // This IOException, and the one for zero size, are caught by the Throwable handler
                // below. That handler breaks the loop, so the method still fails with the
                // IOException after it.
                if (bitmap == null) {
                    Logger.d("download image decode failed (no bitmap): %s", url);
                    throw new IOException("Fetch image failed: " + url);
                }
                if (bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                    Logger.d("download image decode failed (invalid size): %s", url);
                    throw new IOException("Fetch image failed: " + url);
                }
                Logger.d("download image: %dx%d, %d, %s",
                        bitmap.getWidth(), bitmap.getHeight(), i, url);
                return bitmap;
            } catch (OutOfMemoryError e) {
                Logger.e(e, "download image decode OOM: %d", i);
            } catch (Throwable e) {
                Logger.e(e, "download image decode failed: %s", url);
                break;
            }
        }
        throw new IOException("Fetch image failed: " + url);
    }

    /**
     * Clears the sound cache directory.
     *
     * @param context The application context.
     */
    public static void clearSoundCache(Context context) {
        // This must match the folder built in getSoundFilePath. list() returns null when the
        // folder is missing or unreadable.
        File dir = new File(context.getFilesDir().getPath() + File.separator + "qgsdkres");
        String[] list = dir.list();
        if (list == null)
            return;
        for (String fileName : list) {
            File file = new File(dir.getAbsolutePath() + File.separator + fileName);
            try {
                // delete() fails on a non-empty subfolder; that failure is only logged.
                if (file.delete()) {
                    Logger.d("clear sound cache: %s", fileName);
                } else {
                    Logger.d("clear sound cache failed: %s", fileName);
                }
            } catch (Throwable e) {
                Logger.e(e, "clear sound cache failed: %s", fileName);
            }
        }
    }

    /**
     * Loads an image, using the SDK's image folder of the cache directory as disk cache.
     *
     * @param context The application context.
     * @param url The URL of the image to load.
     * @return The loaded image bitmap.
     * @throws IOException if the image cannot be loaded.
     */
    static Bitmap loadImageWithDiskCache(Context context, String url) throws IOException {
        return downloadImageToCache(context, url, "qgsdk");
    }

    // Draws the bitmap centered on a transparent canvas of the given size; halves everything on OOM.
    private static Bitmap createCenteredBitmap(Bitmap src, int finalWidth, int finalHeight) {
        try {
            Bitmap resultBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);

            // The source is offset by half the padding on each axis. A 200x100 source on a 200x200
            // canvas is drawn at left 0, top 50.
            int bgWidth = src.getWidth() < finalWidth ? finalWidth - src.getWidth() : 0;
            int bgHeight = src.getHeight() < finalHeight ? finalHeight - src.getHeight() : 0;

            float left = bgWidth / 2f;
            float top = bgHeight / 2f;

            canvas.drawBitmap(src, left, top, null);

            return resultBitmap;
        } catch (OutOfMemoryError e) {
            // When memory runs out, the source and the canvas are both halved and the method tries
            // again. A 300x100 canvas for a 200x100 source becomes 150x50 for 100x50. The result
            // is then smaller than requested.
            Bitmap resizedSrc = Bitmap.createScaledBitmap(src, src.getWidth() / 2, src.getHeight() / 2, true);
            return createCenteredBitmap(resizedSrc, finalWidth / 2, finalHeight / 2);
        }
    }

    /**
     * Downloads a sound file from the given URL and saves it in the cache directory.
     *
     * @param context The application context.
     * @param url The URL of the sound file to download.
     * @return True if the sound file was successfully downloaded, false otherwise.
     * @throws IOException if the sound file cannot be downloaded or saved.
     */
    static synchronized boolean downloadSound(Context context, String url) throws IOException {
        // The static synchronized lock is the class monitor, the same one downloadImageToCache
        // holds.
        if (url == null || url.isEmpty() || url.contains(" ")) {
            throw new IOException("Invalid sound url: " + url);
        }

        File file = new File(getSoundFilePath(context, url));

        if (file.getParentFile() != null
                && (file.getParentFile().exists() || file.getParentFile().mkdir())) {
            // An existing sound file counts as already downloaded and is not checked.
            if (file.exists()) {
                Logger.d("download sound (cached): %s, %s", url, file);
                return true;
            }
        } else {
            Logger.d("download sound but invalid directory: %s, %s", url, file);
            throw new IOException("Invalid directory: " + file);
        }

        try {
            final byte[] bytes = SdkUtils.downloadWithRetry(url);
            // An empty body returns false without creating a file, unlike the image path, which
            // throws.
            if (bytes.length == 0) {
                Logger.d("download sound but no data: %s", url);
                return false;
            }
            try (InputStream is = new ByteArrayInputStream(bytes)) {
                if (file.createNewFile()) {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        final byte[] buffer = new byte[8192];
                        int bytesRead;
                        while ((bytesRead = is.read(buffer)) != -1) {
                            out.write(buffer, 0, bytesRead);
                        }
                        Logger.d("download sound success: %s, %s", url, file);
                        return true;
                    }
                } else {
                    // When the file could not be created, execution falls through to the
                    // IOException at the end.
                    Logger.d("download sound create file failed: %s, %s", url, file);
                }
            }
        } catch (Throwable e) {
            Logger.e(e, "download sound failed: %s", url);
            try {
                if (file.exists()) {
                    if (file.delete()) {
                        Logger.d("delete file: %s", file);
                    } else {
                        Logger.d("delete file failed: %s", file);
                    }
                }
            } catch (Throwable e2) {
                Logger.e(e2, "delete file failed: %s", file);
            }
            throw new IOException(e);
        }
        throw new IOException("Download sound failed: " + url);
    }

    /**
     * Returns the cache directory for the given application and folder.
     *
     * @param context The application context.
     * @param cacheFolder The folder within the cache directory.
     * @return The cache directory.
     */
    private static File getCacheDirectory(Context context, String cacheFolder) {
        String cachePath;
        // The app cache dir is used when external storage is unmounted and removable, or when
        // there is no external cache dir. Otherwise the external cache dir is used.
        if ((!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.isExternalStorageRemovable())
                || (context.getExternalCacheDir() == null)) {
            cachePath = context.getCacheDir().getPath();
        } else {
            cachePath = context.getExternalCacheDir().getPath();
        }
        return new File(cachePath + File.separator + cacheFolder);
    }

    /**
     * Returns the file path of the sound file for the given application and sound url.
     *
     * @param context The application context.
     * @param soundUrl The url of the sound file.
     * @return The file path of the sound file.
     * @throws IOException if the sound url is invalid
     */
    static String getSoundFilePath(Context context, String soundUrl) throws IOException {
        // The same url check as downloadSound, since this method is also called on its own.
        if (soundUrl == null || soundUrl.isEmpty() || soundUrl.contains(" ")) {
            throw new IOException("Invalid sound url: " + soundUrl);
        }
        String fileName = soundUrl.replaceAll("[^A-Za-z0-9]", "");
        return new File(context.getFilesDir().getPath()
                + File.separator + "qgsdkres").getAbsolutePath()
                + File.separator + fileName;
    }

    /**
     * Returns the content URI of the file at the given path.
     *
     * @param context The application context.
     * @param name The path of the file.
     * @return The URI of the file.
     */
    static Uri getFileUri(Context context, String name) {
        File newFile = new File(name);
        // The authority must match a FileProvider declared for this package. Otherwise
        // getUriForFile throws IllegalArgumentException.
        return androidx.core.content.FileProvider
                .getUriForFile(context, context.getPackageName() + ".qgsdk.fileprovider", newFile);
    }
}
