package app.campaign

/**
 * value is private, so only this enum's own code can read it.
 */
enum class PageType(private val value: String) {
    STANDARD("timesale_ver5_app"),
    ONE_STEP("bannar_and_link_app"),
    UNKNOWN(""),
    ;

    companion object

}
