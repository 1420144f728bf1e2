package cymenia.ui

import java.util.Observer

class BadgeConfigHolder(badgeConfigObserver: Observer) {
    private var config = ObservableState()

    init {
        // The observer is added once, when the holder is constructed.
        config.addObserver(badgeConfigObserver)  // Observe the config object for changes
    }
}
