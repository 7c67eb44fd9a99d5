package za.co.lanlenia.emdialmtn;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final MainActivity activity;

    EnterKeyListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Every key event triggers the network check. An Enter key-down only hides the soft keyboard
     * and consumes the event.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        activity.postNetworkCheck();

        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            return true;
        } else
            activity.postNetworkCheck();
        return false;
    }
}
