/*
 * Holds the UDP socket and per-call flags for one dialing session. The constructor opens the
 * socket to the activity's current host and port, creates a receiver on it, reloads the server
 * config and marks the activity active. Messages go out through postMessage, which starts a
 * SendMessageTask via the handler; that task reads and sets started, handshakeDone and sequence.
 */
package za.co.lanlenia.emdialmtn;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;

import za.co.lanlenia.tlv.IntPacket;
import za.co.lanlenia.udp.DatagramReceiver;
import za.co.lanlenia.udp.PacketSender;
import za.co.lanlenia.udp.UdpConnection;

class ServerConnection {

	final MainActivity activity;

	final UdpConnection socket;

	boolean started;

	boolean handshakeDone;

	boolean listening;

	DatagramReceiver receiver;

	byte sequence;

	public ServerConnection(MainActivity activity) throws SocketException,

	UnknownHostException {

		this.activity = activity;

		this.started = false;

		this.handshakeDone = false;

		this.listening = false;

		// The socket uses currentHost and currentPort as they stand before loadServerConfig runs
		// below.
		this.socket = new UdpConnection(activity.currentHost, activity.currentPort);

		this.receiver = new DatagramReceiver(this.socket);

		activity.loadServerConfig();

		activity.active = true;

	}

	void postMessage(String msg) {

		activity.handler.post(new StartSendTaskRunnable(this, msg));

	}

	/**
	 * Send failures are swallowed, and then neither listening nor the timeout starts.
	 */
	void sendPacket(byte[] bytes) {

		try {

			PacketSender.send(socket, bytes);

			activity.listenForReply();

			activity.startTimeout("handshakeresponse");

		} catch (IOException e) {

			// no-op

		} catch (Exception e) {

			// no-op

		}

	}

	public void close() {

		this.socket.close();

	}

	public byte[] getLocalAddress() {

		return this.socket.getLocalAddress();

	}

	/**
	 * Sends an IntPacket(0), then closes the activity's session. Each step swallows its own
	 * failures, so the close is attempted even when the send fails.
	 */
	public void sendHangup() {

		try {

			byte[] abyte = new IntPacket(0).getEncoded();

			PacketSender.send(this.socket, abyte);

		} catch (IOException e) {

			// no-op

		} catch (Exception e) {

			// no-op

		}

		try {

			this.activity.session.close();

		} catch (Exception e) {

			// no-op

		}

	}

}
