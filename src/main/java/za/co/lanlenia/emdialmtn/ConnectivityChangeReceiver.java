/*
 * Receives connectivity broadcasts and passes each one to the activity's handler as a
 * ConnectivityChangeRunnable, which then locks or unlocks the dialer.
 */
package za.co.lanlenia.emdialmtn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectivityChangeReceiver extends BroadcastReceiver {

	final MainActivity activity;

	ConnectivityChangeReceiver(MainActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onReceive(Context context, Intent intent) {

		activity.handler.post(new ConnectivityChangeRunnable(this, context));

	}

}
