/*
 * Encodes a pair packet and hands the bytes to the activity's session. Any exception is discarded,
 * so a failed send produces no error display.
 */
package za.co.lanlenia.emdialmtn;

import za.co.lanlenia.tlv.PairPacket;

class SendMessageRunnable implements Runnable {

    final MainActivity activity;
    private final PairPacket message;

    SendMessageRunnable(MainActivity activity, PairPacket message) {

        this.activity = activity;

        this.message = message;

    }

    @Override
    public void run() {

        try {

            activity.session.sendPacket(message.getEncoded());

        } catch (Exception e) {

            /* no-op */

        }

    }

}
