/*
 * Runnable that, when run, calls helper.z with the stored helper.
 */
package app.tasks;

final class HelperConnectRunnable implements Runnable {

	final B_2 helper;

	HelperConnectRunnable(B_2 helper) {
		this.helper = helper;
	}

	@Override
	public final void run() {
		this.helper.z(helper);
	}
}
