package za.co.lanlenia.emdialmtn;

import android.view.View;

class DigitTwoClickListener implements View.OnClickListener {
    final MainActivity activity;

    DigitTwoClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends "2", then rechecks the input state after each keypress.
     */
    @Override
    public void onClick(View v) {
        activity.appendDigit("2");
        activity.postInputStateUpdate();
    }
}
