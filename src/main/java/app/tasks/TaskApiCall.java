/*
 * Describes one remote call: its d_2 features, an auto-resolve flag, a request id, and doExecute,
 * which runs the call against an A and reports through an m_2. Builder collects an executor and
 * these settings. build refuses to proceed without an executor and then passes the builder itself,
 * with its settings, to V_2.
 */
package app.tasks;

import android.os.RemoteException;

import X1.d_2;

import z2.m_2;

public abstract class TaskApiCall<A extends Y1.a_2.b_2, ResultT> {

	private final d_2[] features;
	private final boolean autoResolve;
	private final int requestId;

	protected TaskApiCall(d_2[] features, boolean autoResolve, int requestId) {

		this.features = features;
		// The flag holds only when features are present: setAutoResolve(true) without setFeatures
		// gives isAutoResolve() false, because features stays null.
		this.autoResolve = (features != null && autoResolve);
		this.requestId = requestId;
	}

	public static <A extends Y1.a_2.b_2, ResultT> Builder<A, ResultT> builder() {

		return new Builder<>(null);
	}

	public boolean isAutoResolve() {

		return autoResolve;
	}

	public final int getRequestId() {
		return this.requestId;
	}

	public final d_2[] getFeatures() {

		return features;
	}

	protected abstract void doExecute(A a, m_2<ResultT> taskSource)
			throws RemoteException;

	public static class Builder<A extends Y1.a_2.b_2, ResultT> {

		private RemoteBiConsumer taskExecutor;

		/**
		 * Defaults to true, but the constructor drops it whenever features is still null.
		 */
		private boolean autoResolve = true;

		private d_2[] features;

		/**
		 * Stays 0 unless setRequestId is called.
		 */
		private int requestId = 0;

		// The token is unused; callers pass null.
		Builder(W_2 token) {
		}

		// Lets the built call read the executor of its builder.
		static RemoteBiConsumer getExecutor(Builder builder) {
			return builder.taskExecutor;
		}

		public TaskApiCall<A, ResultT> build() {

			// The check is false when setExecutor was never called or was given null; features may
			// stay null and requestId 0.
			a2.n_2.b(taskExecutor != null, "execute parameter required");

			return new V_2(this, this.features, this.autoResolve, this.requestId);
		}

		public Builder<A, ResultT> setExecutor(RemoteBiConsumer<A, m_2<ResultT>> executor) {

			this.taskExecutor = executor;

			return this;
		}

		public Builder<A, ResultT> setAutoResolve(boolean autoResolve) {

			this.autoResolve = autoResolve;

			return this;
		}

		/**
		 * Calling this with no arguments stores an empty array, which is non-null and therefore
		 * keeps autoResolve in effect.
		 */
		public Builder<A, ResultT> setFeatures(d_2... features) {

			this.features = features;

			return this;
		}

		public Builder<A, ResultT> setRequestId(int requestId) {
			this.requestId = requestId;
			return this;
		}
	}
}
