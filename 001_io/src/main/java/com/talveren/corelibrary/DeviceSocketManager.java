/*
 * Sends text or byte commands to LAN devices over UDP and TCP, either blocking for a reply or
 * handing replies to registered OnSocketListener objects. Blocking calls open their own socket per
 * call, send once, then read until a reply arrives or a time limit passes. The asynchronous UDP
 * path shares one DatagramSocket: startSocket creates it along with two threads. ReceiveTask turns
 * each incoming datagram into a ReceivedMessage on a bounded queue, and DispatchTask takes from
 * that queue and calls notifyListeners. TcpRequestTask feeds the same queue, so its replies reach
 * listeners only after startSocket has created the queue and its threads.
 */
package com.talveren.corelibrary;

import android.text.TextUtils;

import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Interface.OnSocketListener;
import com.talveren.lib.d.MessageCallback;
import com.talveren.lib.util.FileUtils;
import com.talveren.lib.util.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

class DeviceSocketManager {
    private static String  logTag           = "GR_DeviceManage";
    // 等待分发给监听者的消息队列
    private BlockingQueue<ReceivedMessage> responseQueue;
    private Thread                         receiveThread;
    private Thread                         dispatchThread;
    private DatagramSocket                 udpSocket;
    /**
     * Set by startSocket and cleared by stopSocket; the receive and dispatch loops keep running
     * only while it is true.
     */
    private boolean                        running = false;
    /**
     * Raw HashSet created lazily by addListener, so adding the same listener twice keeps one
     * entry; it is null until the first add, which notifyListeners treats as having no listeners.
     */
    private Collection                     listeners;

    /**
     * 局域网设置：系统属性 device.lan.host（和 device.lan.port）设了时，发给设备的 UDP 包
     * （扫描广播和发给各设备的包）都发到这个地址（和端口），例如本机上的设备模拟
     */
    private static InetAddress lanAddress(String address) throws UnknownHostException {
        String host = System.getProperty("device.lan.host");
        // A set property replaces the caller's address for every send, so all devices map to one
        // host; getByName accepts either a literal IP or a hostname to resolve.
        return InetAddress.getByName(host != null ? host : address);
    }

    private static int lanPort(int port) {
        String value = System.getProperty("device.lan.port");
        // A non-numeric property makes parseInt throw NumberFormatException rather than fall back
        // to the given port.
        return value != null ? Integer.parseInt(value) : port;
    }

    /**
     * 添加UDP事件回调
     *
     * @param listener 监听者
     */
    protected void addListener(OnSocketListener listener) {
        if (listeners == null) {
            listeners = new HashSet();
        }
        listeners.add(listener);
    }

    /**
     * 用UDP协议发送指令，并取得响应
     *
     * @param address 设备IP
     * @param port    设备端口号
     * @param words   指令(以字符串表示)
     * @return 设备响应
     */
    protected String sendUdpText(String address, int port, String words) {
        // Null or empty words return "" without opening a socket; otherwise the text is encoded
        // with the platform default charset.
        return TextUtils.isEmpty(words) ? "" : sendUdpBytes(address, port, words.getBytes());
    }

    /**
     * 用UDP协议发送指令，并取得响应
     * <br>带有超时
     *
     * @param address  设备IP
     * @param port     设备端口号
     * @param cmd      指令(以字符串表示)
     * @param time_out 超时时间
     */
    protected void sendUdpWithCallback(final String address, final int port, final String cmd, final int time_out, MessageCallback callback) {
        final byte[] sendBuffer = cmd.getBytes();
        InetAddress targetAddress;
        DatagramSocket udpSend = null;
        try {
            udpSend = new DatagramSocket();
            targetAddress = lanAddress(address);
            DatagramPacket sendPacket = new DatagramPacket(sendBuffer, sendBuffer.length, targetAddress, lanPort(port));
            // The 60 s timeout bounds each single receive, not the whole loop, because time_out is
            // only checked between datagrams. With time_out 1000 and a device that never answers,
            // the call still waits up to 60 s before the SocketTimeoutException branch calls
            // onClear.
            udpSend.setSoTimeout(60000);
            udpSend.send(sendPacket);
            long send_time = System.currentTimeMillis();
            while (System.currentTimeMillis() - send_time < time_out) {
                byte[] receiveBuffer = new byte[2048];
                DatagramPacket receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
                udpSend.receive(receivePacket);
                if (receivePacket != null) {
                    // Copying only getLength bytes drops the unused tail of the 2048-byte buffer;
                    // a datagram longer than the buffer arrives truncated to 2048 bytes.
                    byte[] buffer = new byte[receivePacket.getLength()];
                    System.arraycopy(receivePacket.getData(), 0, buffer, 0, receivePacket.getLength());
                    callback.onMessage(new String(buffer));
                }
            }
            // onClear is called once, either when the loop ends normally or on a read timeout.
            // Other IO failures only print a stack trace and skip onClear.
            callback.onClear();
            udpSend.close();
        } catch (java.net.SocketTimeoutException e) {
            callback.onClear();
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (udpSend != null)
                udpSend.close();
        }
    }

    /**
     * 用UDP协议发送文字指令，并传回设备通知的回调解析信息
     * <br>不用等待响应)
     *
     * @param address 设备IP
     * @param port    设备端口号
     * @param cmd     发送的文字指令
     */
    protected void sendUdpTextAsync(final String address, final int port, final String cmd) {
        if (!TextUtils.isEmpty(cmd))
            sendUdpAsync(address, port, cmd.getBytes());
    }

    /**
     * 用UDP协议发送字节指令，并传回设备通知的信息
     * <br>不用等待响应)
     *
     * @param address 设备IP
     * @param port    设备端口号
     * @param sb      发送字节数组
     * @return 套接字可用并已开始发送时为true
     */
    protected boolean sendUdpAsync(final String address, final int port, final byte[] sb) {
        // The first async send lazily starts the shared socket with its receive and dispatch
        // threads, then pauses 500 ms so those threads are running before the first packet leaves.
        if (!running) {
            try {
                startSocket();
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // udpSocket stays null if startSocket could not create it; then nothing is sent and false
        // is returned. True only means a send thread was started, not that the packet went out,
        // because send errors are only logged by UdpSendTask.
        if (udpSocket != null) {
            final UdpSendTask udpTask = new UdpSendTask(address, port, sb);
            new Thread(udpTask).start();
            return true;
        }
        return false;
    }

    /**
     * 用UDP协议发送指令，并取得响应
     * <br>带有超时
     *
     * @param address  设备IP
     * @param port     设备端口号
     * @param cmd      指令(以数据字节组表示)
     */
    protected byte[] sendUdpRaw(final String address, final int port, final byte[] cmd) {
        byte[] sendBuffer;
        sendBuffer = cmd;
        InetAddress targetAddress;
        DatagramSocket udpSend = null;
        try {
            udpSend = new DatagramSocket();
            targetAddress = lanAddress(address);
            DatagramPacket sendPacket = new DatagramPacket(sendBuffer, sendBuffer.length, targetAddress, lanPort(port));
            // Waits at most 8 s for one reply. A timeout is an IOException, so the method returns
            // null, as it also does for any resolve or send failure.
            udpSend.setSoTimeout(8000);
            udpSend.send(sendPacket);

            byte[] receiveBuffer = new byte[2048];
            DatagramPacket receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
            udpSend.receive(receivePacket);
            udpSend.close();
            if (receivePacket != null) {
                byte[] buffer = new byte[receivePacket.getLength()];
                System.arraycopy(receivePacket.getData(), 0, buffer, 0, receivePacket.getLength());
                return buffer;
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (udpSend != null)
                udpSend.close();
        }
        return null;
    }

    /**
     * 用UDP协议发送指令，并取得响应
     *
     * @param address 设备IP
     * @param port    设备端口号
     * @param cmd     指令(以数据字节组表示)
     * @return 设备响应
     */
    protected String sendUdpBytes(String address, int port, byte[] cmd) {
        byte[] sendBuffer;
        sendBuffer = cmd;
        InetAddress targetAddress;
        DatagramSocket udpSend = null;
        try {
            udpSend = new DatagramSocket();
            targetAddress = lanAddress(address);
            DatagramPacket sendPacket = new DatagramPacket(sendBuffer, sendBuffer.length, targetAddress, lanPort(port));
            // Same single-reply exchange as sendUdpRaw, except that a timeout or any other IO
            // failure yields "" instead of null.
            udpSend.setSoTimeout(8000);
            udpSend.send(sendPacket);

            byte[] receiveBuffer = new byte[2048];
            DatagramPacket receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
            udpSend.receive(receivePacket);
            udpSend.close();
            if (receivePacket != null) {
                byte[] buffer = new byte[receivePacket.getLength()];
                System.arraycopy(receivePacket.getData(), 0, buffer, 0, receivePacket.getLength());
                // Decoded with the platform default charset.
                return new String(buffer);
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (udpSend != null)
                udpSend.close();
        }
        return "";
    }

    /**
     * 用UDP协议发送信息
     */
    class UdpSendTask implements Runnable {

        String host;
        int port;
        byte[] sd_data;

        UdpSendTask(String host, int port, byte[] sd_data) {
            this.host = host;
            this.port = port;
            this.sd_data = sd_data;
        }

        @Override
        public void run() {
            try {
                InetAddress inetAddress = lanAddress(host);
                DatagramPacket sendPacket = new DatagramPacket(sd_data, sd_data.length, inetAddress, lanPort(port));
                // Sends through the shared udpSocket rather than a fresh one, so the device's
                // reply returns to the local port ReceiveTask reads and reaches listeners through
                // the queue.
                udpSocket.send(sendPacket);
            } catch (Exception e) {
                Logger.error(logTag, e.toString());
            }
        }
    }

    /**
     * UDP建立连接的接收与发送转换机制
     *
     * @return 0：建立连接不成功；> 0：建立连接成功
     */
    protected synchronized int startSocket() {
        // Returns the local port of the shared socket, which the system picks because no port is
        // given; 0 means the DatagramSocket could not be created. Synchronized so that concurrent
        // first calls from sendUdpAsync create only one socket and one thread pair; when already
        // running, it just returns the existing port.
        int intType = 0;
        try {
            if (!running) {
                udpSocket = new DatagramSocket();
                running = true;
                // 添加socket监听
                if (responseQueue == null) {
                    // The queue survives stop and restart, so messages still queued at stop are
                    // dispatched after the next start. With capacity 100, put blocks the receiving
                    // thread once the queue is full, until dispatch takes an entry.
                    responseQueue = new LinkedBlockingQueue<ReceivedMessage>(100);
                }
                receiveThread = new Thread(new ReceiveTask(this, responseQueue));
                dispatchThread = new Thread(new DispatchTask(this, responseQueue));
                receiveThread.start();
                dispatchThread.start();
            }
            intType = udpSocket.getLocalPort();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return intType;
    }

    /**
     * UDP关闭转换机制
     *
     * @return 是否关闭成功
     */
    protected synchronized boolean stopSocket() {
        // Called before any start, receiveThread is null and the resulting exception yields false.
        // Clearing running lets both loops end, and closing the socket ends a receive that is
        // blocked waiting.
        try {
            if (receiveThread.isAlive())
                receiveThread.interrupt();
            receiveThread = null;
            if (dispatchThread.isAlive())
                dispatchThread.interrupt();
            dispatchThread = null;
            udpSocket.close();
            running = false;
            udpSocket = null;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 持续监听的协议消息接收机制
     */
    class ReceiveTask implements Runnable {
        private final BlockingQueue<ReceivedMessage> queue;
        private DeviceSocketManager                  owner;

        public ReceiveTask(DeviceSocketManager owner, BlockingQueue<ReceivedMessage> queue) {
            this.queue = queue;
            this.owner = owner;
        }

        @Override
        public void run() {
            // Each datagram becomes a ReceivedMessage tagged with the sender's address and port.
            // Any IO error, including the one raised when the socket is closed, calls stopSocket,
            // which clears running and so ends this loop.
            while (owner.running) {
                try {
                    byte[] receiveBuffer = new byte[2048];
                    DatagramPacket receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
                    owner.udpSocket.receive(receivePacket);
                    byte[] data = receivePacket.getData();
                    if (data != null) {
                        byte[] buffer = new byte[receivePacket.getLength()];
                        System.arraycopy(data, 0, buffer, 0, buffer.length);
                        ReceivedMessage rm = new ReceivedMessage();
                        rm.setMessage(new String(buffer));
                        // getHostAddress gives the bare IP text, unlike the InetAddress.toString
                        // form that TcpRequestTask stores.
                        rm.setHost(receivePacket.getAddress().getHostAddress().replace("/", ""));
                        rm.setPort(receivePacket.getPort());
                        queue.put(rm);
                    }
                } catch (IOException e) {
                    stopSocket();
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    stopSocket();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 消息发送机制
     */
    class DispatchTask implements Runnable {
        private final BlockingQueue<ReceivedMessage> queue;
        private DeviceSocketManager                  owner;

        public DispatchTask(DeviceSocketManager owner, BlockingQueue<ReceivedMessage> queue) {
            this.queue = queue;
            this.owner = owner;
        }

        @Override
        public void run() {
            // Listener callbacks all run on this single thread, so listeners see messages in queue
            // order and a slow listener delays the rest. An interrupt is swallowed, and the loop
            // then re-checks running.
            while (owner.running) {
                try {
                    ReceivedMessage rm = queue.take();
                    // host and port are read directly from the fields because ReceivedMessage has
                    // a getter only for the message.
                    owner.notifyListeners(rm.getMessage(), rm.host, rm.port);
                } catch (InterruptedException e) {

                }
            }
        }
    }

    /**
     * Carries one reply's text, together with its sender host and port, from the receive or TCP
     * task to the dispatch thread.
     */
    class ReceivedMessage {
        private String message;
        private String host;
        private int    port;

        public String getMessage() {
            return message;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setHost(String host) {
            this.host = host;
        }
    }

    /**
     * @param ip       ip地址
     * @param port     端口号
     * @param cmd      发送命令
     * @param time_out 超时时间
     * @param device   设备bean
     */
    protected void sendTcpAsync(String ip, int port, String cmd, int time_out, DeviceBean device) {
        // Returns at once; the reply reaches listeners through responseQueue and never comes back
        // as a return value.
        final TcpRequestTask tcpRequest = new TcpRequestTask(ip, port, cmd, time_out, device);
        new Thread(tcpRequest).start();
    }

    /**
     * 用TCP协议发送指令，并通过回调传回设备响应
     * <br>带有超时
     *
     * @param address  设备IP
     * @param port     设备端口号
     * @param cmd      指令(以字符串表示)
     * @param time_out 超时时间
     * @param callback 响应回调
     */
    protected void sendTcpWithCallback(String address, int port, String cmd, int time_out, MessageCallback callback) {
        Socket tcp_socket = null;
        try {
            // No connect timeout is set; each readLine waits at most time_out, and time_out is
            // also checked between lines.
            tcp_socket = new Socket(address, port);
            // Math.max keeps the timeout at 1 ms or more, because setSoTimeout(0) would mean wait
            // forever. With time_out 0 the loop below never runs and onClear is called straight
            // away.
            tcp_socket.setSoTimeout(Math.max(time_out, 1));
            BufferedReader in = new BufferedReader(new InputStreamReader(tcp_socket.getInputStream()));
            PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(tcp_socket.getOutputStream())), true);
            if (tcp_socket.isConnected() && !tcp_socket.isOutputShutdown()) {
                out.println(cmd);
            }
            long send_time = System.currentTimeMillis();
            // Every non-null line goes to onMessage until time_out elapses or a readLine times
            // out, and either way ends in one onClear. With time_out 3000 and lines at 1 s and 2
            // s, there are two onMessage calls; the next readLine then waits its own 3000 ms, so
            // onClear comes at about 5 s.
            while (System.currentTimeMillis() - send_time < time_out) {
                //接收数据
                if (!tcp_socket.isClosed() && tcp_socket.isConnected() && !tcp_socket.isInputShutdown()) {
                    String msg = in.readLine();
                    // At end of stream readLine keeps returning null, so the loop keeps polling
                    // until time_out runs out.
                    if (msg != null) {
                        callback.onMessage(msg);
                    }
                }
            }
            callback.onClear();
            tcp_socket.close();
        } catch (SocketTimeoutException e) {
            callback.onClear();
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (tcp_socket != null) {
                try {
                    tcp_socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs one TCP request off the caller's thread and queues the first reply line on
     * responseQueue for the listeners.
     */
    class TcpRequestTask implements Runnable {
        String ip;
        int             port;
        int             time_out;
        String          cmd;
        DeviceBean      device;

        TcpRequestTask(String ip, int port, String cmd, int time_out, DeviceBean device) {
            this.ip = ip;
            this.port = port;
            this.cmd = cmd;
            this.time_out = time_out;
            this.device = device;
        }

        @Override
        public void run() {
            try {
                // When no trust factory is available, nothing is sent and no message is queued.
                TrustManagerFactory tmf = FileUtils.getAsTrustFactory();
                if (tmf != null) {
                    // Only a device whose version string contains "V2." uses TLS with the loaded
                    // trust managers; every other device, including one with a null version, gets
                    // a plain socket.
                    if (device.getVer() != null && device.getVer().contains("V2.")) {
                        SSLContext context = SSLContext.getInstance("TLS");
                        context.init(null, tmf.getTrustManagers(), new SecureRandom());
                        SSLSocketFactory socketFactory = context.getSocketFactory();
                        SSLSocket tcp_socket;
                        // Neither socket in this task gets a read timeout, so a single readLine
                        // can block past time_out; time_out is only checked between lines.
                        tcp_socket = (SSLSocket) socketFactory.createSocket(ip, port);
                        BufferedReader in = new BufferedReader(new InputStreamReader(tcp_socket.getInputStream()));
                        Logger.error(logTag, "TCP_Socket_In:" + in);
                        PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(tcp_socket.getOutputStream())), true);
                        if (tcp_socket.isConnected() && !tcp_socket.isOutputShutdown()) {
                            out.println(cmd);
                        }
                        long send_time = System.currentTimeMillis();
                        while (System.currentTimeMillis() - send_time < time_out) {
                            //接收数据
                            if (!tcp_socket.isClosed() && tcp_socket.isConnected() && !tcp_socket.isInputShutdown()) {
                                String msg = in.readLine();
                                if (msg == null)
                                    continue;
                                ReceivedMessage rm = new ReceivedMessage();
                                rm.setMessage(msg);
                                // InetAddress.toString gives "hostname/ip" text, unlike the bare
                                // IP that ReceiveTask stores, so listeners see a different host
                                // form for TCP replies.
                                rm.setHost(tcp_socket.getInetAddress().toString());
                                rm.setPort(tcp_socket.getPort());
                                // responseQueue exists only after startSocket; before that, put
                                // throws NullPointerException, which the outer catch-all logs.
                                try {
                                    //加入发送信息的队列
                                    responseQueue.put(rm);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // Only the first non-null line is queued, and the loop ends right
                                // after it.
                                break;
                            }
                        }
                        tcp_socket.close();
                    } else {
                        Socket tcp_socket = new Socket(ip, port);
                        BufferedReader in = new BufferedReader(new InputStreamReader(tcp_socket.getInputStream()));
                        Logger.error(logTag, "TCP_Socket_In:" + in);
                        PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(tcp_socket.getOutputStream())), true);
                        if (tcp_socket.isConnected() && !tcp_socket.isOutputShutdown()) {
                            out.println(cmd);
                        }
                        long send_time = System.currentTimeMillis();
                        while (System.currentTimeMillis() - send_time < time_out) {
                            //接收数据
                            if (!tcp_socket.isClosed() && tcp_socket.isConnected() && !tcp_socket.isInputShutdown()) {
                                String msg = in.readLine();
                                if (msg == null)
                                    continue;
                                ReceivedMessage rm = new ReceivedMessage();
                                rm.setMessage(msg);
                                rm.setHost(tcp_socket.getInetAddress().toString());
                                rm.setPort(tcp_socket.getPort());
                                try {
                                    //加入发送信息的队列
                                    responseQueue.put(rm);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                        tcp_socket.close();
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception err) {
                Logger.error(logTag, err.toString());
            }
        }
    }

    /**
     * 用TCP协议发送指令，并取得响应
     *
     * @param address       设备IP地址
     * @param port          通讯端口号
     * @param str_to_device 下达设备的指令
     * @param time_out      通讯超时值
     * @param device        设备bean
     */
    protected String sendTcpAndReceive(String address, int port, String str_to_device, int time_out, DeviceBean device) {
        Socket tcp_socket = null;
        try {
            String str_from_device = "";
            // A null address, a port of 0, or a missing trust factory returns "" without
            // connecting; every caught exception also ends in "".
            if (address != null && port != 0) {
                TrustManagerFactory tmf = FileUtils.getAsTrustFactory();
                if (tmf != null) {
                    if (device.getVer() != null && device.getVer().contains("V2.")) {
                        // This branch uses an "SSL" context and sets no read timeout, unlike the
                        // "TLS" context in TcpRequestTask and the timed plain socket below.
                        SSLContext context = SSLContext.getInstance("SSL");
                        context.init(null, tmf.getTrustManagers(), new SecureRandom());
                        SSLSocketFactory socketFactory = context.getSocketFactory();
                        SSLSocket tcp_ssl_socket = (SSLSocket) socketFactory.createSocket(address, port);
                        BufferedReader in = new BufferedReader(new InputStreamReader(tcp_ssl_socket.getInputStream()));
                        PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(tcp_ssl_socket.getOutputStream())), true);
                        if (tcp_ssl_socket.isConnected() && !tcp_ssl_socket.isOutputShutdown()) {
                            out.println(str_to_device);
                        }
                        long send_time = System.currentTimeMillis();
                        while (System.currentTimeMillis() - send_time < time_out) {
                            //接收数据
                            if (!tcp_ssl_socket.isClosed() && tcp_ssl_socket.isConnected() && !tcp_ssl_socket.isInputShutdown()) {
                                // Returns the first line read. If time_out passes first, the
                                // result is whatever the last readLine left, which is null once
                                // the peer has closed the stream; if time_out is 0 or less, the
                                // loop is skipped and "" is returned.
                                if ((str_from_device = in.readLine()) != null)
                                    break;
                            }
                        }
                        tcp_ssl_socket.close();
                        return str_from_device;

                    } else {
                        tcp_socket = new Socket(address, port);
                        // With time_out 2000 and a silent device, readLine throws
                        // SocketTimeoutException after about 2 s; that is an IOException, so the
                        // method returns "".
                        tcp_socket.setSoTimeout(Math.max(time_out, 1));
                        BufferedReader in = new BufferedReader(new InputStreamReader(tcp_socket.getInputStream()));
                        PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(tcp_socket.getOutputStream())), true);

                        if (tcp_socket.isConnected()) {
                            if (!tcp_socket.isOutputShutdown()) {
                                out.println(str_to_device);
                            }
                        }
                        long send_time = System.currentTimeMillis();
                        while ((System.currentTimeMillis() - send_time) < time_out) {
                            if (!tcp_socket.isClosed() && tcp_socket.isConnected() && !tcp_socket.isInputShutdown()) {
                                if ((str_from_device = in.readLine()) != null) {
                                    break;
                                }
                            }
                        }
                        tcp_socket.close();
                        return str_from_device;
                    }
                } else {
                    return "";
                }
            } else {
                return "";
            }

        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            if (tcp_socket != null) {
                try {
                    tcp_socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * 向所有监听此套接口的客户端发送数据
     *
     * @param msg  收到的消息
     * @param host 来源地址
     * @param port 来源端口号
     */
    private void notifyListeners(String msg, String host, int port) {
        // Called only from DispatchTask, so listeners run on the dispatch thread; messages taken
        // before any listener is added are dropped.
        if (listeners != null) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ((OnSocketListener) iterator.next()).ReceiveData(msg, host, port);
            }
        }
    }
}
