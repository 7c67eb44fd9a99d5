/*
 * Rebuilds the dialer text one character at a time through the activity's append path, refreshing
 * input state after each character.
 */
package za.co.lanlenia.emdialmtn;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {
    final MainActivity activity;

    ReplayClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String code = activity.dialerEditText.getText().toString();

        // Clearing first makes the appends start from empty, so "*141#" is rebuilt as "*141".
        activity.dialerEditText.setText("");

        // Re-enter every character except the last one
        for (int i = 0; i < code.length() - 1; i++) {
            try {
                activity.appendDigit(code.substring(i, i + 1));
                activity.postInputStateUpdate();
            } catch (Exception e) {

            }
        }

        activity.postInputStateUpdate();
    }
}
