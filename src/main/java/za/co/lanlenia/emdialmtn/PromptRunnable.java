/*
 * Shows a server prompt fragment under the "DIALOG" tag and, unlike the final and error paths,
 * re-enables the keypad so input can be entered again. It then hides the spinner and plays the
 * prompt tone.
 */
package za.co.lanlenia.emdialmtn;

import android.view.View;

import za.co.lanlenia.mtn.mtnzakeypad.R;

class PromptRunnable implements Runnable {

    final MainActivity activity;
    private final String message;


    PromptRunnable(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }


    @Override
    public void run() {


        try {

            activity.fragmentTransaction = activity.fragmentManager.beginTransaction();

            activity.fragmentTransaction.replace(R.id.fragmentframe, PromptFragment2.newInstance(message), "DIALOG");

            activity.fragmentTransaction.commit();

        } catch (Exception e) {
        }

        activity.enableKeypad();

        activity.spinner.setVisibility(View.INVISIBLE);

        activity.playTone("displayprompt", 0);

    }

}
