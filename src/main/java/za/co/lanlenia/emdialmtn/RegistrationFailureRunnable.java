/*
 * Shows a "Registration Failure..." error through the handler after the registration request
 * throws.
 */
package za.co.lanlenia.emdialmtn;

class RegistrationFailureRunnable implements Runnable {

	final RegistrationTask task;

	RegistrationFailureRunnable(RegistrationTask task) {

		this.task = task;

	}

	@Override
	public void run() {

		task.activity.postError("Registration Failure...");

	}

}
