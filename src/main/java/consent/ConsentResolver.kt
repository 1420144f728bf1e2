package consent

/**
 * Reads the provider's flags into one state; without a provider nothing is allowed.
 */
class ConsentResolver(private val provider: ConsentProvider?) {
    fun resolve(): ConsentState = ConsentState(
        provider?.isAdvertisingInfoAllowed() ?: false,
        provider?.isLocationAllowed() ?: false
    )
}
