package cymenia.ui

/**
 * Trigger kinds whose text form is lowercase, for example "scroll".
 */
enum class TriggerType {
    SCROLL,
    VISIBILITY;

    override fun toString(): String {
        return super.toString().lowercase()
    }
}
