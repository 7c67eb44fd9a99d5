/*
 * Returns the screen to idle. It swaps in the starting fragment, refreshes the input state, clears
 * the dialer, hides the spinner and re-enables the keypad, step for step as ResetScreenRunnable
 * does.
 */
package za.co.lanlenia.emdialmtn;

import android.view.View;

import za.co.lanlenia.mtn.mtnzakeypad.R;

class ResetScreenDuplicateRunnable implements Runnable {

    final MainActivity activity;

    ResetScreenDuplicateRunnable(MainActivity activity) {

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
