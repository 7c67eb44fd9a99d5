package za.co.lanlenia.emdialmtn;

import android.view.View;

class HashClickListener implements View.OnClickListener {
    final MainActivity activity;

    HashClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends "#", then rechecks the input state after each keypress.
     */
    @Override
    public void onClick(View v) {
        activity.appendDigit("#");
        activity.postInputStateUpdate();
    }
}
