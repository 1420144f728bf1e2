/*
 * Contract for sources that deliver a RemoteConfig or a Throwable through callbacks.
 */
package app.remoteconfig

interface RemoteConfigSource {

    fun fetch(response: (RemoteConfig) -> Unit, error: (Throwable) -> Unit)
}
