/*
 * A failed connect attempt posts this, and it reaches the activity through that attempt to show a
 * fixed internet-connection error.
 */
package za.co.lanlenia.emdialmtn;

class ConnectionErrorRunnable implements Runnable {
    final ConnectRunnable owner;

    ConnectionErrorRunnable(ConnectRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.postError("Please check internet connection");
    }
}
