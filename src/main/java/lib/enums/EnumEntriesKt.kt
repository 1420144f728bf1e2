package lib.enums

/** Returns a new [EnumEntries] instance referencing the given entries. */
fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
