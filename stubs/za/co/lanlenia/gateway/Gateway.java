/*
 * Stand-in for the gateway server that the app dials and that relays service codes to a mobile
 * network. That server can't be had here, so this small one answers the app on this machine, for
 * the tests and the start command: UDP on the fallback and primary ports of
 * MainActivity.loadServerConfig, and HTTP for registrations. Its replies are computed from what
 * it receives, and it reads and builds packets with the app's own tlv classes.
 */
package za.co.lanlenia.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import za.co.lanlenia.tlv.ByteBlock;
import za.co.lanlenia.tlv.ByteConverter;
import za.co.lanlenia.tlv.Tags;
import za.co.lanlenia.tlv.TlvMap;
import za.co.lanlenia.tlv.TlvUtil;

public class Gateway {

	public static final int FALLBACK_PORT = 7000;
	public static final int PRIMARY_PORT = 7001;
	// Below 32768, because the app carries the registration port as a short.
	public static final int HTTP_PORT = 8124;

	private static final Byte UNKNOWN_TYPE = 99;
	// Each packet is handled this long after it comes, as over a mobile network: the app arms its
	// listener only once its send has returned, and an answer that comes sooner races it.
	private static final int LATENCY_MS = 50;

	private final InetAddress address = InetAddress.getLoopbackAddress();
	private final DatagramSocket[] sockets;
	private final HttpServer http;
	private final ScheduledExecutorService keepAlive = Executors.newSingleThreadScheduledExecutor();
	private final SecureRandom random = new SecureRandom();

	private final Map<SocketAddress, Session> sessions = new ConcurrentHashMap<>();
	private final Set<String> pendingRefs = ConcurrentHashMap.newKeySet();
	private final Set<String> registered = ConcurrentHashMap.newKeySet();

	/** One dialled code, from the app's socket to one of ours. */
	private static class Session {
		final DatagramSocket socket;
		final SocketAddress peer;
		int service;
		byte[] token;
		volatile boolean waiting;

		Session(DatagramSocket socket, SocketAddress peer) {
			this.socket = socket;
			this.peer = peer;
		}
	}

	private Gateway() throws IOException {
		sockets = new DatagramSocket[] {
				new DatagramSocket(FALLBACK_PORT, address), new DatagramSocket(PRIMARY_PORT, address) };
		for (DatagramSocket socket : sockets) {
			Thread t = new Thread(() -> serve(socket), "gateway-" + socket.getLocalPort());
			t.setDaemon(true);
			t.start();
		}
		http = HttpServer.create(new InetSocketAddress(address, HTTP_PORT), 0);
		http.createContext("/register", this::register);
		http.start();
		// The app's listener gives up after 800 ms of silence, so a waiting session hears from
		// us more often than that.
		keepAlive.scheduleAtFixedRate(this::sendKeepAlives, 300, 300, TimeUnit.MILLISECONDS);
	}

	public static Gateway start() throws IOException {
		return new Gateway();
	}

	public void stop() {
		keepAlive.shutdownNow();
		http.stop(0);
		for (DatagramSocket socket : sockets) {
			socket.close();
		}
	}

	private void serve(DatagramSocket socket) {
		byte[] buf = new byte[1024];
		while (!socket.isClosed()) {
			DatagramPacket packet = new DatagramPacket(buf, buf.length);
			try {
				socket.receive(packet);
				Thread.sleep(LATENCY_MS);
				Session session = sessions.computeIfAbsent(packet.getSocketAddress(),
						peer -> new Session(socket, peer));
				handle(session, Arrays.copyOf(packet.getData(), packet.getLength()));
			} catch (IOException | RuntimeException | InterruptedException e) {
				// A closed socket ends the loop; a malformed packet is dropped.
			}
		}
	}

	private void handle(Session session, byte[] data) throws IOException {
		if (data.length < 2 || data[0] != Tags.APP_CONTEXT.byteValue()) {
			return;
		}
		switch (data[1]) {
		case 9:
			dial(session, TlvUtil.parseTlv(data).getString(Tags.TAG_3_B));
			break;
		case 2:
			if (session.waiting && session.service == 120) {
				session.waiting = false;
				end(session, "You replied: " + TlvUtil.parseTlv(data).getString(Tags.TAG_3_B));
			}
			break;
		case 10:
			if (session.waiting && session.service == 121) {
				session.waiting = false;
				byte status = TlvUtil.parseTlv(data).getByte(Tags.TAG_1_B);
				// The app shows the notification until this answer comes.
				keepAlive.schedule(() -> end(session, "Notification " + status + " acknowledged"),
						300, TimeUnit.MILLISECONDS);
			}
			break;
		case 11:
			pair(session, TlvUtil.parseTlvLongLength(data));
			break;
		case 7:
			sessions.remove(session.peer);
			break;
		default:
			// The handshake (type 12) needs no answer.
		}
	}

	/** The service number: the digits after the first character, up to the next '*' or '#'. */
	private static int service(String code) {
		String digits = code.substring(1).split("[*#]", 2)[0];
		try {
			return Integer.parseInt(digits);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private void dial(Session session, String code) throws IOException {
		session.service = service(code);
		int port = session.socket.getLocalPort();
		switch (session.service) {
		case 120:
			session.waiting = true;
			send(session, packet(Tags.TAG_4, entry(Tags.TAG_2_B, "Service " + code + ": enter a number")));
			break;
		case 121:
			session.waiting = true;
			send(session, packet(Tags.TAG_3, entry(Tags.TAG_1_B, new byte[] { 5 }),
					entry(Tags.TAG_3_B, "Your request is being processed")));
			break;
		case 122:
			int other = port == FALLBACK_PORT ? PRIMARY_PORT : FALLBACK_PORT;
			String host = address.getHostAddress();
			send(session, packet(Tags.TAG_14, entry(Tags.TAG_13_B, new byte[] { 1 }),
					entry(Tags.TAG_14_B, host), entry(Tags.TAG_15, ByteConverter.toBytes((short) other)),
					entry(Tags.TAG_2_B, "Server moved to " + host + ":" + other)));
			sessions.remove(session.peer);
			break;
		case 123:
		case 124:
			session.token = new byte[8];
			random.nextBytes(session.token);
			send(session, packet(Tags.TAG_8,
					TlvUtil.buildTlvShortLength(Tags.TAG_8_B, (short) session.token.length, session.token)));
			break;
		case 125:
			send(session, registration(newRef(), HTTP_PORT, "/missing"));
			break;
		case 126:
			send(session, registration(newRef(), HTTP_PORT + 1, "/register"));
			break;
		case 127:
			send(session, packet(Tags.TAG_7, entry(Tags.TAG_4_B, ByteConverter.toBytes(1))));
			end(session, "Keep-alive " + code + " done");
			break;
		case 128:
			send(session, packet(Tags.TAG_13));
			send(session, ByteConverter.toBytes(code));
			end(session, "Keep-alive " + code + " done");
			break;
		case 129:
			send(session, packet(UNKNOWN_TYPE));
			break;
		case 130:
			break;
		default:
			end(session, "Code " + code + " reached port " + port);
		}
	}

	/** The app's answer to a challenge: the token we sent, and its bundle. */
	private void pair(Session session, TlvMap map) throws IOException {
		if (session.token == null || !Arrays.equals(session.token, map.getValue(Tags.TAG_8_B))) {
			send(session, packet(UNKNOWN_TYPE));
			return;
		}
		// The bundle: 4 bytes of local address, tag 2, then a length and text for the label and
		// for the account id.
		byte[] bundle = map.getValue(Tags.TAG_7_B);
		int labelLength = bundle[5];
		int accountLength = bundle[6 + labelLength];
		String account = new String(bundle, 7 + labelLength, accountLength);
		if (session.service == 123) {
			end(session, "Identity confirmed for " + account);
		} else if (registered.contains(account)) {
			end(session, "Account " + account + " is registered");
		} else {
			send(session, registration(newRef(), HTTP_PORT, "/register"));
		}
	}

	private String newRef() {
		String ref = UUID.randomUUID().toString();
		pendingRefs.add(ref);
		return ref;
	}

	/** A registration reply, laid out as MainActivity.parseResponse reads it. */
	private byte[] registration(String ref, int port, String path) throws IOException {
		String host = address.getHostAddress();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[] { (byte) 0x80, 5, 1, (byte) ref.length() });
		out.writeBytes(ref);
		out.write(new byte[] { 2, 1, 1, 3, 0, 1, (byte) host.length() });
		out.writeBytes(host);
		out.write(new byte[] { 4, 1, 0, 5, 2 });
		out.writeShort(port);
		out.write(new byte[] { 6, (byte) path.length() });
		out.writeBytes(path);
		return bytes.toByteArray();
	}

	private void register(HttpExchange exchange) throws IOException {
		String ref = exchange.getRequestHeaders().getFirst("Ref");
		String account = exchange.getRequestHeaders().getFirst("Uuid");
		boolean known = ref != null && account != null
				&& exchange.getRequestHeaders().getFirst("Uvf") != null && pendingRefs.remove(ref);
		if (known) {
			registered.add(account);
		}
		exchange.sendResponseHeaders(known ? 200 : 403, -1);
		exchange.close();
	}

	private void sendKeepAlives() {
		for (Session session : sessions.values()) {
			if (session.waiting) {
				try {
					send(session, packet(Tags.TAG_13));
				} catch (IOException e) {
					sessions.remove(session.peer);
				}
			}
		}
	}

	/** A final message (type 1), which ends the session. */
	private void end(Session session, String text) {
		sessions.remove(session.peer);
		try {
			send(session, packet(Tags.TAG_1, entry(Tags.TAG_1_B, new byte[] { 1 }), entry(Tags.TAG_3_B, text)));
		} catch (IOException e) {
			// The app has gone.
		}
	}

	private static byte[] entry(Byte tag, String text) {
		return entry(tag, ByteConverter.toBytes(text));
	}

	private static byte[] entry(Byte tag, byte[] value) {
		return TlvUtil.buildTlv(tag, (byte) value.length, value);
	}

	private static byte[] packet(Byte type, byte[]... entries) {
		ByteBlock block = new ByteBlock(TlvUtil.buildHeader(Tags.APP_CONTEXT, type));
		for (byte[] entry : entries) {
			block.append(entry);
		}
		return block.toByteArray();
	}

	private static void send(Session session, byte[] data) throws IOException {
		session.socket.send(new DatagramPacket(data, data.length, session.peer));
	}
}
