package za.co.lanlenia.emdialmtn;

import android.view.View;

class DigitSevenClickListener implements View.OnClickListener {
    final MainActivity activity;

    DigitSevenClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends "7" to the code, then rechecks the input state after it.
     */
    @Override
    public void onClick(View v) {
        activity.appendDigit("7");
        activity.postInputStateUpdate();
    }
}
