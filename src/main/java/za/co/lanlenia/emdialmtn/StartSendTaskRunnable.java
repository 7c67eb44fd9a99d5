/*
 * Runs on the handler to create a fresh SendMessageTask and start it with the message. An
 * AsyncTask instance can execute only once, so each message needs a new one.
 */
package za.co.lanlenia.emdialmtn;

class StartSendTaskRunnable implements Runnable {

	final ServerConnection connection;
	private final String message;

	StartSendTaskRunnable(ServerConnection connection, String message) {

		this.connection = connection;

		this.message = message;

	}

	@Override
	public void run() {

		SendMessageTask task = new SendMessageTask(this.connection);

		this.connection.activity.postInputStateUpdate();

		task.execute(new String[] { message });

	}

}
