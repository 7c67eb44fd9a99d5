/*
 * Creates a server connection, stores it as the activity's session, refreshes input state and
 * sends the dial code over it.
 */
package za.co.lanlenia.emdialmtn;

import java.io.IOException;

class ConnectRunnable implements Runnable {
    final MainActivity activity;
    private final String dialCode;

    ConnectRunnable(MainActivity activity, String dialCode) {
        this.activity = activity;
        this.dialCode = dialCode;
    }

    @Override
    public void run() {
        try {
            activity.session = new ServerConnection(activity);
            activity.postInputStateUpdate();
            activity.session.postMessage(dialCode);
        } catch (IOException e) {
            // A failed connection is reported through the activity's handler.
            activity.handler.post(new ConnectionErrorRunnable(this));
        }
    }
}
