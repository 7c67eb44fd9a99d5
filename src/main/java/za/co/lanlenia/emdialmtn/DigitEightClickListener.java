package za.co.lanlenia.emdialmtn;

import android.view.View;

class DigitEightClickListener implements View.OnClickListener {
    final MainActivity activity;

    DigitEightClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends "8" to the code, then rechecks the input state after it.
     */
    @Override
    public void onClick(View v) {
        activity.appendDigit("8");
        activity.postInputStateUpdate();
    }
}
