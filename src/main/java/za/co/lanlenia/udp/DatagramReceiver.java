/*
 * Receives one datagram on a connection's socket in a background worker and keeps a copy of its
 * bytes for getPayload.
 */
package za.co.lanlenia.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

import za.co.lanlenia.tlv.TlvUtil;

public class DatagramReceiver extends AsyncWorker {
    private byte[] received;
    private UdpConnection connection;

    public DatagramReceiver(UdpConnection conn) {
        connection = conn;
    }

    public byte[] getPayload() {
        return TlvUtil.copyBytes(received);
    }

    @Override
    protected void receive() throws IOException {
        DatagramSocket sock = connection.getSocket();
        // Waits at most 800 ms, so a silent peer causes a timeout exception, which the worker
        // thread passes to the listener.
        sock.setSoTimeout(800);

        byte[] buf = new byte[1024];
        DatagramPacket packet = new DatagramPacket(buf, buf.length);
        sock.receive(packet);

        // Copies only the received length out of the 1024-byte buffer, and a longer datagram
        // arrives truncated.
        received = new byte[packet.getLength()];
        System.arraycopy(packet.getData(), 0, received, 0, packet.getLength());

        packet.setData(new byte[1024], 0, 1024);
    }
}
