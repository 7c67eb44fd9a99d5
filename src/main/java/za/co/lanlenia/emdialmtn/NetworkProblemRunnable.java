/*
 * Posted to the activity's handler to show a "Network Problem" status, which says a mobile data
 * connection is needed and that Wi-Fi is not supported.
 */
package za.co.lanlenia.emdialmtn;

class NetworkProblemRunnable implements Runnable {

    final MainActivity activity;

    NetworkProblemRunnable(MainActivity activity) {

        this.activity = activity;

    }

    @Override
    public void run() {

        activity.postStatus(
                "Network Problem",
                "Are you sure that you're connected to\nMTN's data network?"
                        + "\n\nPlease note that this service does not\nsupport WiFi connections");

    }

}
