/*
 * Returns the screen to idle. It replaces the fragment area with a new StartingFragment, requests
 * an input state update, empties the dialer, hides the spinner and re-enables the keypad.
 */
package za.co.lanlenia.emdialmtn;

import android.view.View;

import za.co.lanlenia.mtn.mtnzakeypad.R;

class ResetScreenRunnable implements Runnable {

	final MainActivity activity;

	ResetScreenRunnable(MainActivity activity) {

		this.activity = activity;

	}

	@Override
	public void run() {

		activity.fragmentTransaction = activity.fragmentManager.beginTransaction();

		activity.fragmentTransaction.replace(R.id.fragmentframe,
				new StartingFragment(), "STARTING_FRAG");

		activity.fragmentTransaction.commit();

		activity.postInputStateUpdate();

		activity.dialerEditText.setText("");

		activity.spinner.setVisibility(View.INVISIBLE);

		activity.enableKeypad();

	}

}
