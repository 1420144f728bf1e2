package app.core

/**
 * Told when a server data fetch has been applied.
 */
interface Callback {
    fun onComplete()
}
