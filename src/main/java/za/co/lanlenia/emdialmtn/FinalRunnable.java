/*
 * Shows the final message fragment under the "DIALOG" tag, turns the dismiss button green and
 * makes it visible, and locks the keypad. It then hides the spinner, plays a tone and clears the
 * active flag.
 */
package za.co.lanlenia.emdialmtn;

import android.view.View;

import za.co.lanlenia.mtn.mtnzakeypad.R;

class FinalRunnable implements Runnable {

    final MainActivity activity;
    private final String message;


    FinalRunnable(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }


    @Override
    public void run() {
        try {

            activity.fragmentTransaction = activity.fragmentManager.beginTransaction();

            activity.fragmentTransaction.replace(R.id.fragmentframe, FinalFragment.newInstance(message), "DIALOG");

            activity.fragmentTransaction.commit();

            activity.dismissButton.setBackgroundResource(R.drawable.dismissgreen);
            activity.dismissButton.setVisibility(View.VISIBLE);
            activity.disableKeypad();

        } catch (Exception e) {
        }

        // These steps are outside the try, so the session ends even if the fragment or button
        // updates fail.
        activity.spinner.setVisibility(View.INVISIBLE);

        activity.playTone("finalfrag", 0);

        activity.active = false;

    }

}
