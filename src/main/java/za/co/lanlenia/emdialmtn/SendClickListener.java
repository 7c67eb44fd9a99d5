/*
 * Validates the dialer text and sends it: an open session gets it as a message, and otherwise the
 * activity dials it and remembers it as the last number.
 */
package za.co.lanlenia.emdialmtn;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final MainActivity activity;

    SendClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.dialerEditText.getText().toString().length() == 0) {
            activity.showToast("Please enter a dial code");
        } else if (activity.dialerEditText.getText().toString().length() > 160) {
            activity.showToast("Code exceeds maximum length");
        } else {
            // With a session the code goes over it and lastNumber stays unchanged.
            if (activity.session != null) {
                activity.session.postMessage(activity.dialerEditText.getText().toString());
                activity.disableKeypad();
                activity.postDialing("");
                activity.dialerEditText.setText("");
                activity.postInputStateUpdate();
            } else {
                activity.dialNumber(activity.dialerEditText.getText().toString());
                // This is read before the field is cleared three lines below, so it still holds
                // the code.
                activity.lastNumber = activity.dialerEditText.getText().toString();
                activity.disableKeypad();
                activity.postDialing("");
                activity.dialerEditText.setText("");
                activity.postInputStateUpdate();
            }
        }

    }
}
