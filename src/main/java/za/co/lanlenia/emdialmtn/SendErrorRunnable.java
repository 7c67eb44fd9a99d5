/*
 * Posted when sending fails with a non-IO exception. It stops the connection, then shows a plain
 * "Error" message.
 */
package za.co.lanlenia.emdialmtn;

class SendErrorRunnable implements Runnable {

	final SendMessageTask task;

	SendErrorRunnable(SendMessageTask task) {

		this.task = task;

	}

	@Override
	public void run() {

		this.task.connection.activity.stopConnection();

		this.task.connection.activity.postError("Error");

	}

}
