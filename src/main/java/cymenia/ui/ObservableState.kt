/*
 * Holds the widget position and visibility as observable state, defaulting to left-bottom and
 * visible.
 */
package cymenia.ui

import java.util.Observable

class ObservableState : Observable() {
    var position: WidgetPosition = WidgetPosition.LeftBottomPosition
        private set

    var visible: Boolean = true
        private set


}
