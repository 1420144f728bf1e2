/*
 * Holds offer, present and repop strings; only present may be null.
 */
package app.campaign

data class Views(
    val offer: String = "",
    val present: String? = null,
    val repop: String = "",
)
