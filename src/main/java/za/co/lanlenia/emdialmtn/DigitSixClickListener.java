package za.co.lanlenia.emdialmtn;

import android.view.View;

class DigitSixClickListener implements View.OnClickListener {
    final MainActivity activity;

    DigitSixClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends "6", then rechecks the input state after each keypress.
     */
    @Override
    public void onClick(View v) {
        activity.appendDigit("6");
        activity.postInputStateUpdate();
    }
}
