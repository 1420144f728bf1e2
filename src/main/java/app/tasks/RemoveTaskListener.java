/*
 * Each call of a, whatever task it is given, removes the captured m_2 from the collection that
 * r_2.a(outer) returns.
 */
package app.tasks;

import z2.f_2;
import z2.l_2;
import z2.m_2;

final class RemoveTaskListener implements f_2 {

	final m_2 taskSource;
	final r_2 outer;

	RemoveTaskListener(r_2 outer, m_2 taskSource) {
		this.outer = outer;
		this.taskSource = taskSource;
	}

	@Override
	public final void a(l_2 completedTask) {
		r_2.a(this.outer).remove(this.taskSource);
	}
}
