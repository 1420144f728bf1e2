/*
 * Wraps one process-wide Volley queue that shares the application context.
 */
package cymenia.ui

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

class RequestManager(
    private val requestQueue: RequestQueue
) {
    companion object {
        @Volatile
        private var instance: RequestManager? = null

        fun getInstance(context: Context): RequestManager {
            // Double-checked locking on the volatile field, so concurrent first calls create only
            // one queue.
            return instance ?: synchronized(this) {
                instance ?: RequestManager(Volley.newRequestQueue(context.applicationContext)).also {
                    instance = it
                }
            }
        }
    }

    fun <T> add(req: Request<T>) {
        requestQueue.add(req)
    }
}
