/*
 * Saves the host and port from a parsed settings record to shared preferences. It then shows the
 * record's text as the final message, reloads the server configuration and ends the connection.
 */
package za.co.lanlenia.emdialmtn;

import za.co.lanlenia.tlv.ParsedRecord;

class SaveServerAddressRunnable implements Runnable {

    final MainActivity activity;
    private final ParsedRecord settings;

    SaveServerAddressRunnable(MainActivity activity, ParsedRecord settings) {

        this.activity = activity;

        this.settings = settings;

    }

    @Override
    public void run() {

        // Stores the record's host and port.
        activity.preferencesEditor = activity.preferences.edit();

        activity.preferencesEditor.putString("IPADDRESS1.0", settings.getHost());

        activity.preferencesEditor.putInt("PORT1.0",
                settings.getPort());

        // commit() writes before returning, so the new values are stored before loadServerConfig
        // runs.
        activity.preferencesEditor.commit();

        activity.postFinalMessage(settings.getText());

        activity.loadServerConfig();

        activity.stopConnection();

    }

}
