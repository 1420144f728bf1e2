package app.tasks;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public class TaskUtils {

	/*
	 * Helper to set the result or exception on the task source from a
	 * Status object
	 * 
	 */
	public static <ResultT> void setResultOrException(Status status,
			ResultT result, TaskCompletionSource<ResultT> taskSource) {

		// Each call touches the task source in exactly one of the two branches.
		if (status.isSuccess()) {
			taskSource.setResult(result);
		} else {
			taskSource.setException(ApiExceptionUtil.fromStatus(status));
		}
	}

	public static void setVoidResultOrException(Status status,
			TaskCompletionSource<Void> taskSource) {

		// Void tasks always pass null as the result.
		TaskUtils.setResultOrException(status, null, taskSource);
	}
}
