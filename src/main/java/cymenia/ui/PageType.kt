package cymenia.ui

/**
 * Page types for the badge, with custom pages named by a free-form string.
 */
sealed class PageType {
    object HomePage : PageType()
    object ProductPage : PageType()
    object CartPage : PageType()
    class CustomPage(val type: String) : PageType()

    override fun toString(): String {
        return when (this) {
            is CustomPage -> type
            else -> this.javaClass.simpleName.lowercase()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // Equal class and name mean equal, so two CustomPage("blog") instances match.
        return this.toString() == other.toString()
    }

    override fun hashCode(): Int {
        return 31 * javaClass.hashCode() + toString().hashCode()
    }

    companion object {
        // Unknown type strings become custom page types
        fun fromString(typeString: String): PageType {
            // "homepage" returns the HomePage object, and "blog" returns CustomPage("blog").
            return PageType::class.sealedSubclasses.find { it.objectInstance?.toString() == typeString }?.objectInstance ?: CustomPage(typeString)
        }
    }
}
