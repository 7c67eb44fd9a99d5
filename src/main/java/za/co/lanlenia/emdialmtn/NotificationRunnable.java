/*
 * Shows a message as a "Notification" event with the given type byte. Any exception from posting
 * it is caught, so it does not propagate out of run.
 */
package za.co.lanlenia.emdialmtn;

class NotificationRunnable implements Runnable {

    final MainActivity activity;
    private final String message;
    /**
     * Passed unchanged to postEvent.
     */
    private final byte type;

    NotificationRunnable(MainActivity activity, String message, byte type) {

        this.activity = activity;

        this.message = message;

        this.type = type;

    }

    @Override
    public void run() {

        try {

            activity.postEvent("Notification", message, type);

        } catch (Exception e) {

            // Ignore...

        }

    }

}
