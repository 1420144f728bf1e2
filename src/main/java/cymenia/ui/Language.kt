package cymenia.ui

/**
 * Languages that the UI can be set to use.
 */
enum class Language {
    ENGLISH,
    JAPANESE,
    UNIVERSAL;

    companion object {}
}
