/*
 * Sends a byte array as one datagram to the peer the connection's socket is connected to.
 */
package za.co.lanlenia.udp;

import java.io.IOException;
import java.net.DatagramPacket;

public class PacketSender {
    public static void send(UdpConnection connection, byte[] packet)
            throws IOException {
        DatagramPacket datagram = new DatagramPacket(packet, packet.length);
        connection.getSocket().send(datagram);
    }
}
