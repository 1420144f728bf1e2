package app.cache

import android.content.Context
import app.core.Logger
import com.minevel.aiqua.sdk.SdkUtils
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Keeps the bytes of downloaded in-app files (badge GIFs, images) as they came, one file per URL.
 */
object FileCache {

    private fun fileFor(context: Context, url: String): File =
        File(File(context.cacheDir, "aiq_files"), SdkUtils.sha1(url))

    /** The cached file of [url], or null when it was never downloaded. */
    @JvmStatic
    fun getFile(context: Context, url: String): File? = fileFor(context, url).takeIf { it.isFile }

    /**
     * Downloads [url] into the cache unless it is there. Returns the url when its file is cached
     * (an empty url has nothing to fetch and passes), null when the download failed.
     */
    @JvmStatic
    fun checkUrl(context: Context, url: String): String? {
        if (url.isEmpty()) return url
        if (getFile(context, url) != null) return url
        val file = fileFor(context, url)
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return null
                file.parentFile?.mkdirs()
                val tmp = File(file.path + ".tmp")
                connection.inputStream.use { input -> tmp.outputStream().use { input.copyTo(it) } }
                if (tmp.renameTo(file)) url else null
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            Logger.error(e, "download failed: %s", url)
            null
        }
    }
}
