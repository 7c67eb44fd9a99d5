package za.co.lanlenia.emdialmtn;

import android.view.View;

class DigitFourClickListener implements View.OnClickListener {
    final MainActivity activity;

    DigitFourClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends "4", then rechecks the input state after each keypress.
     */
    @Override
    public void onClick(View v) {
        activity.appendDigit("4");
        activity.postInputStateUpdate();
    }
}
