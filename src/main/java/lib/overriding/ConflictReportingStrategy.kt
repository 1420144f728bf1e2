package lib.overriding

import c6.b_2

abstract class ConflictReportingStrategy : OverridingStrategy() {
    /**
     * Conflicts and overlaps both end in `resolve`. Here `first` takes the `fromSuper` slot.
     */
    override fun onConflict(first: b_2, second: b_2) =
        resolve(first, second)

    override fun onOverlap(fromSuper: b_2, fromCurrent: b_2) =
        resolve(fromSuper, fromCurrent)

    protected abstract fun resolve(fromSuper: b_2, fromCurrent: b_2)
}
