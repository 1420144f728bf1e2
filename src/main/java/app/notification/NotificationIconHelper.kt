/*
 * Finds and renders notification icons from the app's own resources, looking them up by name where
 * 0 means not found. The small icon is resolved from a drawable named ic_notification, then a
 * mipmap of the same name, and finally the app's launcher icon. Drawables are rendered into
 * ARGB_8888 bitmaps, and adaptive icons can optionally be drawn without their background layer.
 * resizeBitmap scales results down to fit a maximum side.
 */
package app.notification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.content.res.ResourcesCompat
import app.core.Logger

internal object NotificationIconHelper {

    @JvmStatic
    fun getDrawableId(context: Context, value: String): Int {
        // getIdentifier returns 0 when no resource of that name and type exists in the package.
        return context.resources.getIdentifier(value, "drawable", context.packageName)
    }

    @JvmStatic
    fun getMipmapId(context: Context, value: String): Int {
        return context.resources.getIdentifier(value, "mipmap", context.packageName)
    }

    @JvmStatic
    fun getSmallIconId(context: Context): Int {
        // Search R.drawable.ic_notification
        var id = getDrawableId(context, "ic_notification")
        // Search R.mipmap.ic_notification
        val mipmapId = getMipmapId(context, "ic_notification")
        // The drawable takes priority, and the mipmap is used only when no drawable exists.
        if (id == 0) {
            id = if (mipmapId != 0) mipmapId else 0
        }
        return id
    }

    @JvmStatic
    fun getColorId(context: Context, value: String): Int {
        return context.resources.getIdentifier(value, "color", context.packageName)
    }

    @JvmStatic
    fun getSmallIconBitmap(context: Context, drawBackground: Boolean): Bitmap? {
        val smallIconId = getSmallIconId(context)
        return if (smallIconId != 0) {
            // If the resource id exists but yields no drawable, this returns null without trying
            // the mipmap.
            val smallIconDrawable = ResourcesCompat.getDrawable(context.resources, smallIconId, null) ?: return null
            drawableToBitmap(smallIconDrawable, drawBackground)
        } else null
    }

    @JvmStatic
    fun getSmallIcon(context: Context): Bitmap? {
        // 1. ic_notification
        var bitmap = getSmallIconBitmap(context, false)
        if (bitmap == null) {
            // 2. app icon
            bitmap = getAppIcon(context, false)
            if (bitmap == null) {
                Logger.warn("Failed to get small notification icon since app icon and ic_notification don't exist")
                return null
            }
        }
        return bitmap
    }

    @JvmStatic
    fun getSmallIconOrFallback(context: Context): Int {
        var id = getSmallIconId(context)
        // The manifest's application icon id, which is 0 when none is declared.
        val fallbackSmallIconId = context.applicationInfo.icon
        if (id == 0) {
            id = if (fallbackSmallIconId != 0) {
                fallbackSmallIconId
            } else {
                Logger.warn("Failed to get small notification icon since app icon and ic_notification don't exist")
                0
            }
        }
        return id
    }

    @JvmStatic
    fun getAppIcon(context: Context, drawBackground: Boolean): Bitmap? {
        // Asks the package manager only when the manifest declares an icon; otherwise it returns
        // null.
        return if (context.applicationInfo.icon != 0) {
            val drawable = context.packageManager.getApplicationIcon(context.packageName)
            drawableToBitmap(drawable, drawBackground)
        } else null
    }

    @JvmStatic
    fun resizeBitmap(bitmap: Bitmap?, maxSideLength: Int): Bitmap? {
        if (bitmap == null) {
            return null
        }
        val oldWidth = bitmap.width.toFloat()
        val oldHeight = bitmap.height.toFloat()
        val maxSizeF = maxSideLength.toFloat()
        // A bitmap whose sides are both within the limit is returned as the same instance,
        // unscaled.
        if (!(oldHeight > maxSizeF || oldWidth > maxSizeF)) {
            return bitmap
        }
        var aw: Float
        var ah: Float
        // The longer side is set to the limit and the other keeps the aspect ratio. For example,
        // 100x200 with max 50 becomes 25x50, and 200x100 becomes 50x25. Squares take the else
        // branch.
        if (oldHeight > oldWidth) {
            aw = oldWidth * maxSizeF / oldHeight
            ah = maxSizeF
        } else {
            aw = maxSizeF
            ah = oldHeight * maxSizeF / oldWidth
        }
        // Falls back to the original bitmap when scaling fails
        var resized: Bitmap = bitmap
        try {
            resized = Bitmap.createScaledBitmap(bitmap, Math.round(aw), Math.round(ah), true)
            Logger.debug(
                "resize image: %.2fx%.2f -> %.2fx%.2f, %d", oldWidth, oldHeight, aw, ah, maxSideLength
            )
        } catch (e: Throwable) {
            Logger.error(e, "resize image failed: %s, %d", resized, maxSideLength)
        }
        return resized
    }

    @JvmStatic
    fun drawableToBitmap(drawable: Drawable, drawBackground: Boolean): Bitmap {
        // The drawable must report positive intrinsic dimensions, since the bitmap is sized from
        // them.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        // On API 26+ adaptive icons are drawn layer by layer, background first so the foreground
        // sits on top, letting callers omit the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drawable is AdaptiveIconDrawable) {
            if (drawBackground) {
                drawable.background.draw(canvas)
            }
            drawable.foreground.draw(canvas)
        } else {
            drawable.draw(canvas)
        }
        return bitmap
    }

}
