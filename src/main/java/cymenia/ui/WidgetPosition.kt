/*
 * Models where the widget sits: either a fixed left-bottom object or a custom position with X and
 * Y offsets. toString gives Custom or left_bottom.
 */
package cymenia.ui

sealed class WidgetPosition {
    companion object

    object LeftBottomPosition : WidgetPosition()

    class CustomPosition protected constructor() : WidgetPosition() {
        var offsetX: Float = 0f
            private set
        var offsetY: Float = 0f
            private set
    }

    override fun toString(): String = when (this) {
        is CustomPosition -> "Custom"
        else -> "left_bottom"
    }
}
