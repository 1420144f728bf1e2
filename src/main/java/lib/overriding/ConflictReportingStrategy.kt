/*
 * Routes both conflicts and overlaps between two member descriptors to one resolve method, so
 * subclasses handle the two cases alike; onMember stays abstract for subclasses.
 */
package lib.overriding

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor

abstract class ConflictReportingStrategy : OverridingStrategy() {
    override fun onConflict(first: CallableMemberDescriptor, second: CallableMemberDescriptor) =
        resolve(first, second)

    override fun onOverlap(fromSuper: CallableMemberDescriptor, fromCurrent: CallableMemberDescriptor) =
        resolve(fromSuper, fromCurrent)

    protected abstract fun resolve(fromSuper: CallableMemberDescriptor, fromCurrent: CallableMemberDescriptor)
}
