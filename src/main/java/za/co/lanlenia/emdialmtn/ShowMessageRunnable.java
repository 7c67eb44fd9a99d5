/*
 * Shows the message as the final message, then stops the connection, ending the current session.
 */
package za.co.lanlenia.emdialmtn;

class ShowMessageRunnable implements Runnable {

    final MainActivity activity;
    private final String message;

    ShowMessageRunnable(MainActivity activity, String message) {

        this.activity = activity;

        this.message = message;

    }

    @Override
    public void run() {

        activity.postFinalMessage(message);

        activity.stopConnection();

    }

}
