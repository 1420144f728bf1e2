/*
 * Holds an ApiKey and a TaskCompletionSource side by side and returns each through its own getter.
 */
package app.tasks;

import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.TaskCompletionSource;

final class ApiKeyTaskPair {

	private ApiKey apiKey;
	private TaskCompletionSource taskSource;

	public final ApiKey getApiKey() {
		return apiKey;
	}

	public final TaskCompletionSource getTaskSource() {
		return taskSource;
	}
}
