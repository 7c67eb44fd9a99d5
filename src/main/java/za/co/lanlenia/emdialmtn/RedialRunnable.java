/*
 * Dials the activity's last number again when run from the handler.
 */
package za.co.lanlenia.emdialmtn;

class RedialRunnable implements Runnable {

	final MainActivity activity;

	RedialRunnable(MainActivity activity) {

		this.activity = activity;

	}

	@Override
	public void run() {

		activity.dialNumber(activity.lastNumber);

	}

}
