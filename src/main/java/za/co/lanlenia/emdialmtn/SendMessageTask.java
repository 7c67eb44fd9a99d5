/*
 * Background task that sends one dialed string to the server. The first send on a connection marks
 * it started, sends a fixed five-byte packet once if no handshake was done, records the string as
 * the last number and encodes it as a StringPacket. Later sends wrap it in a TextPacket with the
 * connection's sequence byte. IOException and other failures go to the handler as separate error
 * runnables.
 */
package za.co.lanlenia.emdialmtn;

import android.os.AsyncTask;

import java.io.IOException;

import za.co.lanlenia.tlv.StringPacket;
import za.co.lanlenia.tlv.TextPacket;
import za.co.lanlenia.udp.PacketSender;

class SendMessageTask extends AsyncTask {

	final ServerConnection connection;

	SendMessageTask(ServerConnection connection) {

		this.connection = connection;

	}

	protected Void sendInBackground(String... messages) {

		String displayString = messages[0];

		byte[] bytes = null;

		try {

			if (this.connection.started == false) {

				this.connection.started = true;

				if (this.connection.handshakeDone == false) {

					try {

						// Failures of this packet are ignored and handshakeDone is still set, so
						// it is not sent again on this connection.
						PacketSender.send(this.connection.socket, new byte[] {
								(byte) 0x80, 0x0c, 0x01, 0x01, 1 });

					} catch (IOException e) {

						// no-op

					} catch (Exception e) {

						// no-op

					}

					this.connection.handshakeDone = true;

				}

				this.connection.activity.lastNumber = displayString;

				bytes = new StringPacket(displayString).getEncoded();

			} else {

				bytes = new TextPacket(this.connection.sequence, displayString)
						.getEncoded();

			}

			// Listening and the timeout only follow a successful send.
			PacketSender.send(this.connection.socket, bytes);

			this.connection.activity.listenForReply();

			this.connection.activity.startTimeout("asynctask");

		} catch (IOException e) {

			this.connection.activity.handler.post(new NoDataConnectionRunnable(
					this));

		} catch (Exception e) {

			this.connection.activity.handler.post(new SendErrorRunnable(this));

		}

		return null;

	}

	@Override
	protected Object doInBackground(Object... objects) {
		return sendInBackground((String[]) objects);
	}
}
