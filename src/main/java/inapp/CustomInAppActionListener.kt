package inapp

/**
 * What an HTML in-app view (InAppView) tells its holder.
 */
interface CustomInAppActionListener {
    /** The message closes. */
    fun onAction()

    /** The message closes and must not show again. */
    fun onDismissPermanently()
}
