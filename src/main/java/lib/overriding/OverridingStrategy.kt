/*
 * Defines callbacks for processing member descriptors: by default overrideMembers records the
 * given overridden descriptors on the member, while subclasses decide what happens for each
 * member, conflict and overlap.
 */
package lib.overriding

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor

abstract class OverridingStrategy {
    open fun overrideMembers(member: CallableMemberDescriptor, overridden: Collection<CallableMemberDescriptor>) {
        member.setOverriddenDescriptors(overridden)
    }
    abstract fun onMember(member: CallableMemberDescriptor)
    abstract fun onConflict(first: CallableMemberDescriptor, second: CallableMemberDescriptor)
    abstract fun onOverlap(fromSuper: CallableMemberDescriptor, fromCurrent: CallableMemberDescriptor)
}
