/*
 * Shows an error prompt with a caller-supplied heading in the content frame, clears the dialer,
 * disables calling, shows a red dismiss button and locks the keypad.
 */
package za.co.lanlenia.emdialmtn;

import android.view.View;

import za.co.lanlenia.mtn.mtnzakeypad.R;

class ErrorWithHeadingRunnable implements Runnable {
    final MainActivity activity;
    private final String heading;
    private final String message;


    ErrorWithHeadingRunnable(MainActivity activity, String heading, String message) {
        this.activity = activity;
        this.heading = heading;
        this.message = message;
    }

    @Override
    public void run() {
        // Unlike the heading-less error path, active is cleared only at the end, after the tone
        // and spinner steps.
        try {
            activity.fragmentTransaction = activity.fragmentManager.beginTransaction();
            activity.fragmentTransaction.replace(R.id.fragmentframe, HeadedPromptFragment.newInstance(heading, message), "ERROR_FRAGMENT");
            activity.fragmentTransaction.commit();
            activity.dialerEditText.setText("");
            activity.callButton.setEnabled(false);
            activity.dismissButton.setBackgroundResource(R.drawable.dismissred);
            activity.dismissButton.setVisibility(View.VISIBLE);
            activity.disableKeypad();
        } catch (Exception e) {
        }

        // These last steps run even when the fragment or view updates throw.
        activity.playTone("errorfrag", 1);
        activity.spinner.setVisibility(View.INVISIBLE);
        activity.active = false;

    }


}
