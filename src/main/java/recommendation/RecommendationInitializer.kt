package recommendation

import android.content.Context

/**
 * Recommendations need no set-up beyond their client, which AiquaSdk builds from the remote
 * config; this is where the SDK would prepare one.
 */
object RecommendationInitializer {
    @JvmStatic
    fun initialize(context: Context) {
    }
}
