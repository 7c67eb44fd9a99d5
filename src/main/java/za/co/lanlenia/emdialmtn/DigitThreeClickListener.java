package za.co.lanlenia.emdialmtn;

import android.view.View;

class DigitThreeClickListener implements View.OnClickListener {
    final MainActivity activity;

    DigitThreeClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends "3" to the code, then rechecks the input state after it.
     */
    @Override
    public void onClick(View v) {
        activity.appendDigit("3");
        activity.postInputStateUpdate();
    }
}
