package za.co.lanlenia.emdialmtn;

class RefreshRunnable implements Runnable {

    final MainActivity activity;

    RefreshRunnable(MainActivity activity) {

        this.activity = activity;

    }

    /**
     * Does nothing but listen for the next reply, for callers that need it as a Runnable.
     */
    @Override
    public void run() {

        activity.listenForReply();

    }

}
