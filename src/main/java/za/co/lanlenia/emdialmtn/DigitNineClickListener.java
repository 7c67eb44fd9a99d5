package za.co.lanlenia.emdialmtn;

import android.view.View;

class DigitNineClickListener implements View.OnClickListener {
    final MainActivity activity;

    DigitNineClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends "9", then rechecks the input state after each keypress.
     */
    @Override
    public void onClick(View v) {
        activity.appendDigit("9");
        activity.postInputStateUpdate();
    }
}
