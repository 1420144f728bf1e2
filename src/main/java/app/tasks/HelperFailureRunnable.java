/*
 * Runnable that calls helper.A with the helper and the error code captured when it was built.
 */
package app.tasks;

final class HelperFailureRunnable implements Runnable {

	final B_2 helper;
	final int errorCode;

	HelperFailureRunnable(B_2 helper,
						  int errorCode) {
		this.helper = helper;
		this.errorCode = errorCode;
	}

	@Override
	public final void run() {
		this.helper.A(helper, errorCode);
	}
}
