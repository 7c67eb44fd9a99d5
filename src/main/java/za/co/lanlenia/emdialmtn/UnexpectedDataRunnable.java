/*
 * Shows an "unexpected data" error, then stops the connection.
 */
package za.co.lanlenia.emdialmtn;

class UnexpectedDataRunnable implements Runnable {

    final MainActivity activity;

    UnexpectedDataRunnable(MainActivity activity) {

        this.activity = activity;

    }

    @Override
    public void run() {

        activity.postError("Error is: unexpected data");

        activity.stopConnection();

    }

}
