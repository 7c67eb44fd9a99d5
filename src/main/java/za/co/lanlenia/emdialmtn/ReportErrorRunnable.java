package za.co.lanlenia.emdialmtn;

class ReportErrorRunnable implements Runnable {

    final MainActivity activity;
    private final String message;

    ReportErrorRunnable(MainActivity activity, String message) {

        this.activity = activity;

        this.message = message;

    }

    /**
     * The listener is re-armed only if posting the message succeeds, and an exception in either
     * step is swallowed.
     */
    @Override
    public void run() {

        try {

            activity.postPrompt(message);

            activity.listenForReply();

        } catch (Exception e) {

            // no-op

        }

    }

}
