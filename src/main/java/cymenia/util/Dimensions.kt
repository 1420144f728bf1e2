package cymenia.util

import android.content.res.Resources

/** This many density-independent pixels in screen pixels, by the system display's density. */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
