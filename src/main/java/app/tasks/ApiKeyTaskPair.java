package app.tasks;

import z2.m_2;

/**
 * Holds an api key and its task source; it has getters only.
 */
final class ApiKeyTaskPair {

	private b_2 apiKey;
	private m_2 taskSource;

	public final b_2 getApiKey() {
		return apiKey;
	}

	public final m_2 getTaskSource() {
		return taskSource;
	}
}
