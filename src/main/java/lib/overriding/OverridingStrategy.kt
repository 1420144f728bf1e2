package lib.overriding

import c6.b_2

abstract class OverridingStrategy {
    /**
     * By default the whole overridden collection is handed to the member in a single call.
     */
    open fun overrideMembers(member: b_2, overridden: Collection<b_2>) {
        member.q0(overridden)
    }
    abstract fun onMember(member: b_2)
    abstract fun onConflict(first: b_2, second: b_2)
    abstract fun onOverlap(fromSuper: b_2, fromCurrent: b_2)
}
