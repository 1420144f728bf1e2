/*
 * Wraps each boolean it receives in a message with what 1 and sends it through owner.n(owner).
 */
package app.tasks;

final class ConnectivityChangeListener implements c_2.a_2 {
	final e_2 owner;

	ConnectivityChangeListener(e_2 owner) {

		this.owner = owner;
	}

	@Override
	public final void a(boolean isConnected) {

		owner.n(owner).sendMessage(owner.n(owner).obtainMessage(1, isConnected));
	}
}
