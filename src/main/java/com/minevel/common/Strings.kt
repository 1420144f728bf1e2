package com.minevel.common

/**
 * Appends prefix, then each element through callback with ", " between two elements, then postfix.
 */
fun <T> Iterable<T>.joinToStringBuilder(builder: StringBuilder, prefix: String = "", postfix: String = "", callback: (T) -> Unit): StringBuilder {
    builder.append(prefix)
    forEachIndexed { index, element ->
        if (index > 0) builder.append(", ")
        callback(element)
    }
    return builder.append(postfix)
}
