/*
 * Runs through the activity's handler after a connectivity broadcast. It locks the dialer while
 * Wi-Fi is connected and unlocks it otherwise.
 */
package za.co.lanlenia.emdialmtn;

import android.content.Context;

class ConnectivityChangeRunnable implements Runnable {

	final ConnectivityChangeReceiver receiver;
	/**
	 * Context delivered with the broadcast, handed on to the Wi-Fi check.
	 */
	private final Context context;

	ConnectivityChangeRunnable(ConnectivityChangeReceiver receiver,
			Context context) {

		this.receiver = receiver;

		this.context = context;

	}

	@Override
	public void run() {

		if (this.receiver.activity.isWifiConnected(this.context) == true) {

			this.receiver.activity.lockDialer();

		} else {

			this.receiver.activity.unlockDialer();

		}

	}

}
