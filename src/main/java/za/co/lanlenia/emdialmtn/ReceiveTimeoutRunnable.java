/*
 * Handles a fired reply timeout on the handler. Only while the activity is active does it clear
 * the flag, try a hangup, show "No response from server!" and stop the connection.
 */
package za.co.lanlenia.emdialmtn;

class ReceiveTimeoutRunnable implements Runnable {

	final ReceiveTimeoutTask task;

	ReceiveTimeoutRunnable(ReceiveTimeoutTask task) {

		this.task = task;

	}

	@Override
	public void run() {

		if (task.activity.active) {

			task.activity.active = false;

			try {

				task.activity.session.sendHangup();

			} catch (Exception e) {

				/* no-op */

			}

			task.activity.postStatus("Problem",
					"No response from server!");

			task.activity.stopConnection();

		}

	}

}
