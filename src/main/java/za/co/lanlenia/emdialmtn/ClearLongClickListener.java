/*
 * Long-pressing clears the dialer field and then asks the activity to refresh its input state.
 */
package za.co.lanlenia.emdialmtn;

import android.view.View;

class ClearLongClickListener implements View.OnLongClickListener {
    final MainActivity activity;

    ClearLongClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            activity.dialerEditText.setText("");
            activity.postInputStateUpdate();

        } catch (Exception e) {

        }

        // Returning true consumes the long press.
        return true;
    }
}
