/*
 * Background task that sends a registration POST built from the first DialCodeInfo. It reports the
 * outcome through the activity's handler as a success or failure runnable.
 */
package za.co.lanlenia.emdialmtn;

import android.os.AsyncTask;

class RegistrationTask extends AsyncTask {

    final MainActivity activity;

    RegistrationTask(MainActivity activity) {

        this.activity = activity;

    }

    /**
     * Only info[0] is used. Any exception, including one from an empty array, ends in the failure
     * runnable.
     */
    protected Void register(DialCodeInfo... info) {

        try {

            DialCodeInfo i = info[0];

            // Set before the request, and this method never resets it.
            activity.connecting = true;

            final String result = activity.sendHttpPost(i.getRef(),
                    i.getIpAddress(), i.getPort(), i.getPath(), i.getUuid());

            activity.handler.post(new RegistrationSuccessRunnable(this, result));

        } catch (Exception e) {

            activity.handler.post(new RegistrationFailureRunnable(this));

        }

        return null;

    }

    @Override
    protected Object doInBackground(Object... objects) {
        return register((DialCodeInfo[]) objects);
    }
}
