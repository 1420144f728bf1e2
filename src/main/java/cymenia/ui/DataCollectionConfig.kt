/*
 * Reads the app manifest's metadata to decide whether data collection is on, treating a missing
 * key or missing metadata as enabled.
 */
package cymenia.ui

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

class DataCollectionConfig(application: Application) {
    private val dataCollectionKey = "apr_data_collection"
    private val appInfo: ApplicationInfo = application.packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
    fun isDataCollectionEnabled(): Boolean = (appInfo.metaData?.getBoolean(dataCollectionKey, true)) ?: true
}
