/*
 * Shows a FinalFragment with the given heading and body. It then sends a five-byte acknowledgement
 * over the session socket, starts the reply timeout, listens for the reply, shows the spinner and
 * disables the keypad. All of it shares one try block, so the first exception ends the sequence
 * silently.
 */
package za.co.lanlenia.emdialmtn;

import android.view.View;

import za.co.lanlenia.mtn.mtnzakeypad.R;
import za.co.lanlenia.udp.PacketSender;

class ShowHandshakeDialogRunnable implements Runnable {

    final MainActivity activity;
    private final String heading;
    private final String body;
    /**
     * Copied unchanged into the last byte of the acknowledgement.
     */
    private final byte flag;

    ShowHandshakeDialogRunnable(MainActivity activity, String heading,
                               String body, byte flag) {

        this.activity = activity;

        this.heading = heading;

        this.body = body;

        this.flag = flag;

    }

    @Override
    public void run() {

        try {

            activity.fragmentTransaction = activity.fragmentManager.beginTransaction();

            activity.fragmentTransaction.replace(R.id.fragmentframe, FinalFragment.newInstance(heading, body),
                    "DIALOG");

            activity.fragmentTransaction.commit();

            // Only the final byte varies. The first four are fixed.
            byte[] acknowledgement = {(byte) 0x80, 0x0a, 0x01, 0x01, flag};

            // Any failure up to here skips the timeout, the listening, the spinner and the
            // keypad lock.
            PacketSender.send(activity.session.socket, acknowledgement);

            activity.startTimeout("handshakeresponse");

            activity.listenForReply();

            activity.spinner.setVisibility(View.VISIBLE);

            activity.disableKeypad();

        } catch (Exception e) {

            // no-op

        }

    }

}
