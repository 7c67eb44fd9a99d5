/*
 * Switches the activity into an error state: an error prompt replaces the content frame under the
 * "ERROR_FRAGMENT" tag, the dialer is cleared, calling is disabled, a red dismiss button appears
 * and the keypad is locked.
 */
package za.co.lanlenia.emdialmtn;

import android.view.View;

import za.co.lanlenia.mtn.mtnzakeypad.R;

class ErrorRunnable implements Runnable {

    final MainActivity activity;
    private final String message;


    ErrorRunnable(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;

    }

    @Override
    public void run() {
        try {
            activity.active = false;

            activity.fragmentTransaction = activity.fragmentManager.beginTransaction();
            activity.fragmentTransaction.replace(R.id.fragmentframe, HeadedPromptFragment.newInstance(message), "ERROR_FRAGMENT");
            activity.fragmentTransaction.commit();
            activity.dialerEditText.setText("");
            activity.callButton.setEnabled(false);
            activity.dismissButton.setBackgroundResource(R.drawable.dismissred);
            activity.dismissButton.setVisibility(View.VISIBLE);
            activity.disableKeypad();
        } catch (Exception e) {
        }

        // The tone, spinner and flag steps sit outside the try, so they run even if a UI step
        // above throws.
        activity.playTone("errorfrag", 1);
        activity.spinner.setVisibility(View.INVISIBLE);
        activity.active = false;
    }


}
