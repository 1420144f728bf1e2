/*
 * When run, calls d on the object from helper.u(helper), passing that object's class name followed
 * by a fixed signed-out disconnect message.
 */
package app.tasks;

final class SignOutDisconnectRunnable implements Runnable {

	final A_2 owner;

	SignOutDisconnectRunnable(A_2 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {

		B_2 helper = owner.a;
		helper.u(helper).d(helper.u(helper).getClass().getName()
				.concat(" disconnecting because it was signed out."));
	}

}
