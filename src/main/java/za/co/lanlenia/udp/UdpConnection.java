/*
 * Owns a datagram socket connected to a single host and port, which the sender and receiver use
 * for all traffic with that peer.
 */
package za.co.lanlenia.udp;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UdpConnection {
    private DatagramSocket socket;

    public UdpConnection(String host, int port) throws SocketException,
            UnknownHostException {
        InetAddress address = InetAddress.getByName(host);

        socket = new DatagramSocket();
        // Connecting lets packets go out without an address and limits incoming datagrams to this
        // peer.
        socket.connect(address, port);
    }

    public void close() {
        
        // Failures here are ignored, so both steps are tried and the field is always cleared.
        try { socket.disconnect(); } catch (Exception e) {}
        try { socket.close(); } catch (Exception e) {}
        
        // From here on, getSocket returns null and any send or receive through it fails.
        socket = null;
    }

    public byte[] getLocalAddress() {
        // A closed socket, or none after close(), gives four zero bytes instead of the local
        // address.
        return socket == null || socket.isClosed() ? new byte[4] : socket.getLocalAddress().getAddress();
    }

    public DatagramSocket getSocket() {
        return socket;
    }
}
