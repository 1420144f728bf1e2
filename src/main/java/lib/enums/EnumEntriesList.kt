/*
 * Presents an enum's entries array as a read-only list and answers membership and position in
 * constant time from each constant's ordinal, checking by identity that the array slot really
 * holds that constant.
 */
package lib.enums

import java.io.Serializable

internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {

    override val size: Int get() = entries.size

    override fun contains(element: T): Boolean {
        return containsEntry(element)
    }

    fun containsEntry(element: T): Boolean =
        entries.getOrNull(element.ordinal) === element

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("Index $index out of range for size ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        return indexOfEntry(element)
    }

    fun indexOfEntry(element: T): Int =
        element.ordinal.let { ordinal ->
            if (entries.getOrNull(ordinal) === element) ordinal else -1
        }

    override fun lastIndexOf(element: T): Int {
        return lastIndexOfEntry(element)
    }

    /**
     * Ordinals are unique, so an entry occurs at most once and its last index equals its first.
     */
    fun lastIndexOfEntry(element: T): Int = indexOf(element)
}
