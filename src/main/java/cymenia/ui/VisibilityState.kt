/*
 * Visibility values whose text form is the lowercase constant name, e.g. VISIBLE prints as
 * visible.
 */
package cymenia.ui

import java.util.Locale

enum class VisibilityState {
    VISIBLE,
    HIDDEN;

    override fun toString(): String = super.toString().lowercase(Locale.ROOT)
}
