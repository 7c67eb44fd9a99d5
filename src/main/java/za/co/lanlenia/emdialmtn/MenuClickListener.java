/*
 * Clicking the menu control hands straight to the activity's connection reset.
 */
package za.co.lanlenia.emdialmtn;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    MenuClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetConnection();
    }
}
