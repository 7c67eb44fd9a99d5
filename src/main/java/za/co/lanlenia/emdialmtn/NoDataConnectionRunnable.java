/*
 * Posted when sending fails with an IOException. It stops the connection first, then shows a "No
 * data connection" error.
 */
package za.co.lanlenia.emdialmtn;

class NoDataConnectionRunnable implements Runnable {

	final SendMessageTask task;

	NoDataConnectionRunnable(SendMessageTask task) {

		this.task = task;

	}

	@Override
	public void run() {

		this.task.connection.activity.stopConnection();

		this.task.connection.activity.postError("No data connection");

	}

}
