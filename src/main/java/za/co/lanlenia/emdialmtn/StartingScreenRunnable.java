/*
 * Restores the starting fragment, hides the spinner, enables the keypad and refills the dialer
 * with the last number, then requests an input state update.
 */
package za.co.lanlenia.emdialmtn;

import android.view.View;

import za.co.lanlenia.mtn.mtnzakeypad.R;

class StartingScreenRunnable implements Runnable {

	final MainActivity activity;

	StartingScreenRunnable(MainActivity activity) {

		this.activity = activity;

	}

	@Override
	public void run() {

		activity.fragmentTransaction = activity.fragmentManager.beginTransaction();

		activity.fragmentTransaction.replace(R.id.fragmentframe,
				new StartingFragment(), "STARTING_FRAG");

		activity.fragmentTransaction.commit();

		activity.spinner.setVisibility(View.INVISIBLE);

		activity.enableKeypad();

        // A leading '!' becomes '#', so "!123#" is shown as "#123#". lastNumber must be non-empty
        // here, because charAt(0) is read unconditionally.
        if (activity.lastNumber.charAt(0) == '!'){

            StringBuilder sb = new StringBuilder(activity.lastNumber);

            sb.setCharAt(0,'#');

            activity.lastNumber = sb.toString();

        }

        activity.dialerEditText.setText(activity.lastNumber);

		activity.postInputStateUpdate();

	}

}
