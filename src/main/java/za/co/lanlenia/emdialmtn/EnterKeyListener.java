package za.co.lanlenia.emdialmtn;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final MainActivity activity;

    EnterKeyListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Every key event triggers the input state check. An Enter key-down only hides the soft keyboard
     * and consumes the event.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        activity.postInputStateUpdate();

        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            return true;
        } else
            activity.postInputStateUpdate();
        return false;
    }
}
