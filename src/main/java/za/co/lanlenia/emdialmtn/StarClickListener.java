package za.co.lanlenia.emdialmtn;

import android.view.View;

class StarClickListener implements View.OnClickListener {
    final MainActivity activity;

    StarClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends "*", then rechecks the input state after each keypress.
     */
    @Override
    public void onClick(View v) {
        activity.appendDigit("*");
        activity.postInputStateUpdate();
    }
}
