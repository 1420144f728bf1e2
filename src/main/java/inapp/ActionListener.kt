package inapp

/**
 * What an in-app view tells the view that holds it. Each holder overrides what it handles.
 */
interface ActionListener {
    /** The view is on screen. */
    fun onShown() {}

    /** The view's content has loaded. */
    fun onReady() {}

    /** A creative-studio interaction started. */
    fun onStart() {}

    /** The message ends; a null reason means the user closed it. */
    fun onError(error: String? = null) {}

    /** The badge was tapped. */
    fun onBadgeClick() {}

    /** The holder switches between badge and expanded content. */
    fun onExpandToggle() {}

    /** The badge was dropped on the delete arrow. */
    fun onDismiss() {}
}
