/*
 * Shows a "Transaction aborted by server" problem status and then stops the connection.
 */
package za.co.lanlenia.emdialmtn;

class TransactionAbortedRunnable implements Runnable {

    final MainActivity activity;

    TransactionAbortedRunnable(MainActivity activity) {

        this.activity = activity;

    }

    @Override
    public void run() {

        activity.postStatus(" Problem ",
                " Transaction aborted by server ");

        activity.stopConnection();

    }

}
