/*
 * Passes typing in MainActivity's dialer on to postInputStateUpdate, but only while the dialer has
 * focus.
 */
package za.co.lanlenia.emdialmtn;

import android.text.Editable;
import android.text.TextWatcher;

class DialerTextWatcher implements TextWatcher {
    final MainActivity activity;

    DialerTextWatcher(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Both callbacks before the change are empty, so the input state is rechecked only once an
     * edit is complete.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Typing on the soft keyboard, like every other input listener, has the activity recheck the
     * input state. Only the focused dialer takes typing: the screens that set its text while it
     * is not focused (an error empties it) keep the state that they set, Dismiss included.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (activity.dialerEditText.hasFocus()) {
            activity.postInputStateUpdate();
        }
    }
}
