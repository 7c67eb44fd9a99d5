/*
 * Delivers the string returned by the registration POST to the activity's onHttpResult, run
 * through the handler.
 */
package za.co.lanlenia.emdialmtn;

class RegistrationSuccessRunnable implements Runnable {

	final RegistrationTask task;
	private final String result;

	RegistrationSuccessRunnable(RegistrationTask task, String result) {

		this.task = task;

		this.result = result;

	}

	@Override
	public void run() {

		task.activity.onHttpResult(result);

	}

}
