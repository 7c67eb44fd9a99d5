/*
 * Timer task that cancels the pending timeout and then moves the timeout handling onto the
 * activity's handler through ReceiveTimeoutRunnable.
 */
package za.co.lanlenia.emdialmtn;

import java.util.TimerTask;

class ReceiveTimeoutTask extends TimerTask {

	final MainActivity activity;

	ReceiveTimeoutTask(MainActivity activity) {

		this.activity = activity;

	}

	@Override
	public final void run() {

		activity.cancelTimeout("receviretimeouttask");

		activity.handler.post(new ReceiveTimeoutRunnable(this));

	}
}
