package app.tasks;

import com.google.android.gms.common.api.Status;

import z2.m_2;

public class TaskUtils {

	/*
	 * Helper to set the result or exception on the task source from a
	 * Status object
	 * 
	 */
	public static <ResultT> void setResultOrException(Status status,
			ResultT result, m_2<ResultT> taskSource) {

		// Each call touches the task source in exactly one of the two branches.
		if (status.J()) {
			taskSource.c(result);
		} else {
			taskSource.b(a2.b_2.a(status));
		}
	}

	public static void setVoidResultOrException(Status status,
			m_2<Void> taskSource) {

		// Void tasks always pass null as the result.
		TaskUtils.setResultOrException(status, null, taskSource);
	}
}
