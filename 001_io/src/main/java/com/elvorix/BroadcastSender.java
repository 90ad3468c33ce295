/*
 * Sends UDP datagrams through one socket that is opened when the object is built, with broadcast
 * enabled. If the socket cannot be opened it stays null, and every later send then returns without
 * sending anything.
 */
package com.elvorix;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*******************************************************************
 * 模块描述： UDP 广播发送 线程池
 *
 ******************************************************************/
final class BroadcastSender {

    private DatagramSocket socket = null;
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Socket errors are printed and leave socket null instead of throwing, so construction always
     * succeeds.
     */
    BroadcastSender() {
        try {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
        } catch (SocketException e) {
            e.printStackTrace();
            socket = null;
        }
    }

    /**
     * Sends the whole buffer to the given address and port. I/O errors are printed and swallowed,
     * so callers get no sign that a send failed.
     */
    public final void send(byte[] buf, InetAddress address, int port) {
        DatagramPacket pck = new DatagramPacket(buf, buf.length, address, port);
        try {
            if (socket != null)
                socket.send(pck);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
