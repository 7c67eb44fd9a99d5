package za.co.lanlenia.emdialmtn;

import android.view.View;

class DigitFiveClickListener implements View.OnClickListener {
    final MainActivity activity;

    DigitFiveClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends "5", then rechecks the input state after each keypress.
     */
    @Override
    public void onClick(View v) {
        activity.appendDigit("5");
        activity.postInputStateUpdate();
    }
}
