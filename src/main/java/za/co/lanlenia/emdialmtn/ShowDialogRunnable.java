/*
 * Replaces the fragment area with a "Dialing" prompt showing the message, then shows the spinner
 * and disables the keypad.
 */
package za.co.lanlenia.emdialmtn;

import android.view.View;

import za.co.lanlenia.mtn.mtnzakeypad.R;

class ShowDialogRunnable implements Runnable {

    final MainActivity activity;
    private final String message;

    ShowDialogRunnable(MainActivity activity, String message) {

        this.activity = activity;

        this.message = message;

    }

    @Override
    public void run() {

        try {

            activity.fragmentTransaction = activity.fragmentManager.beginTransaction();

            activity.fragmentTransaction.replace(R.id.fragmentframe, PromptFragment.newInstance(message), "DIALOG");

            activity.fragmentTransaction.commit();

        } catch (Exception e) {

            // Ignore...

        }

        // These run even if the fragment transaction throws, so the busy state is entered either
        // way.
        activity.spinner.setVisibility(View.VISIBLE);

        activity.disableKeypad();

    }

}
