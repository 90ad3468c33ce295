/*
 * Provisions a device onto Wi-Fi by running several channels at once and reporting the first
 * outcome to a LinkConfigListener. start2 opens a UDP listener for the device's reply and hands a
 * JSON config to easyConfigApi on a worker thread. It may also start SmartConfigSender with a
 * pulse thread, and it starts a thread that encodes the SSID and key into multicast destination
 * addresses. Every result reaches the Handler as GET_DEVICE_RSP or TIME_OUT. Handling either one
 * calls stop, which clears the listener, sets finished and shuts down all threads and sockets, so
 * only the first result is delivered.
 */
package com.talveren.corelibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.broadlink.easyconfig.BLEasyConfigAPI;

import com.talveren.corelibrary.Bean.ConfigResultBean;
import com.talveren.corelibrary.Interface.LinkConfigListener;
import com.talveren.lib.c.JsonUtil;
import com.elvorix.SmartConfigSender;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

public class EasyConfig {
    //接收端
    protected class ResponseReceiver implements Runnable {
        /**
         * Set by restartReceiver and stop but checked only between receive calls; a loop blocked
         * in receive ends when its socket is closed, because receive then throws an IOException.
         */
        boolean stopped = false;
        DatagramSocket socket = null;

        @Override
        public void run() {
            String err = null;
            try {
                // The socket is also stored in listenSocket so that stop and restartReceiver can
                // close it and unblock receive.
                listenSocket = socket = new DatagramSocket(listenPort);
                socket.setBroadcast(true);
            } catch (SocketException e1) {
                e1.printStackTrace();
                err = e1.toString();
            }
            // When binding failed, socket is null and receiveLoop returns at once.
            receiveLoop();
            if (socket != null)
                socket.close();
            // After a normal exit the message keeps what 0, which the handler ignores; a bind
            // failure becomes an error report with arg1 0 and the exception text.
            Message msg = Message.obtain();
            if (err != null) {
                msg.what = GET_DEVICE_RSP;
                msg.arg1 = 0;
                msg.obj = err;
            }
            handler.sendMessage(msg);
        }

        private void receiveLoop() {
            int MAX_UDP_DATAGRAM_LEN = 1024;
            byte[] buffer = new byte[MAX_UDP_DATAGRAM_LEN];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                // Runs until the thread is interrupted, stopped is set or the socket is closed;
                // every reply that parses is posted, and the first one makes the handler call
                // stop.
                L:while (!Thread.currentThread().isInterrupted()) {
                    if (socket == null||stopped){
                        break L;
                    }
                    // The length is reset before each receive because receive shrinks it to the
                    // size of the last datagram.
                    packet.setLength(buffer.length);
                    socket.receive(packet);//阻塞在这里
                    if (packet.getLength() != 0) {
                        Message msg = Message.obtain();
                        msg.what = GET_DEVICE_RSP;
                        byte[] buff = packet.getData();
                        // The payload is decoded as UTF-8 and trimmed; a datagram for which
                        // fromJson2 yields null is dropped without a message.
                        String result = new String(buff, packet.getOffset(), packet.getLength(), "utf-8");
                        ConfigResultBean confiresult = JsonUtil.fromJson2(result.trim(), ConfigResultBean.class);
                        if (confiresult != null) {
                            // r becomes arg1 and t becomes obj, which the handler compares with
                            // 200 and "configok"; deviceMac is stored before sending so the
                            // handler reads it when it reports success.
                            msg.arg1 = confiresult.getR();
                            msg.obj = confiresult.getT();
                            deviceMac = confiresult.getMac();
                            handler.sendMessage(msg);
                        }
                    }
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e1) {
                        // Catching the exception clears the interrupt flag, so an interrupt that
                        // lands during this sleep does not end the loop; stopped or a closed
                        // socket ends it instead.
                        e1.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * broadcastPort is the destination port of the multicast packets; listenPort is the local UDP
     * port on which device replies are awaited.
     */
    public  final int broadcastPort = 9957;//广播包端口号
    /**
     * GET_DEVICE_RSP carries a result from the receiver or from sendConfig; start2 posts TIME_OUT
     * 120 s after the start.
     */
    private static final int GET_DEVICE_RSP = 0x123, TIME_OUT = 0X124;
    public final String multicastAddress = "239.0.0.254";//广播包地址
    public final int listenPort = 8001;//socket监听端口号
    private String deviceMac = "";//获取广播包返回的Mac地址
    private Thread senderThread = null, receiverThread = null;//senderThread - 发送广播包线程		receiverThread - socket 监听线程
    private BroadcastSender broadcaster = null;//发送广播包对象
    private ResponseReceiver receiver = null;

    /**
     * Written by start2 and stop and polled by the sendConfig and pulse threads, which keep
     * working until it becomes true.
     */
    private boolean finished;
    /**
     * Never changed after its initial value, so the sender always transmits as soon as its thread
     * starts.
     */
    private boolean sendEnabled = true;
    private  LinkConfigListener listener;
    private BLEasyConfigAPI easyConfigApi;
    /**
     * Shares the receiver's socket so the outer class can close it.
     */
    private DatagramSocket listenSocket = null;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DEVICE_RSP:
                    int  errCode = msg.arg1;
                    String  err = (String) msg.obj;
                    // For example, a reply with r 200 and t "configok" gives onSuccess(200,
                    // deviceMac), while r 400 gives onError(289, t).
                    if (errCode == 0) {//配网出错

                        if (listener != null)
                            listener.onError(289,err);
                    } else if (errCode == 200 && "configok".equals(err)) {//配网成功
                        if (listener != null)
                            listener.onSuccess(200,deviceMac);
                    } else {// 配网失败
                        if (listener != null)
                            listener.onError(289,err);
                    }
                    // stop nulls the listener and clears pending messages, so replies that arrive
                    // later are not reported a second time.
                    stop();//停止配网
                    break;
                case TIME_OUT:
                    if (listener != null) {
                        listener.onError(292,"out time");
                    }
                    stop();//停止配网
                    break;
                default:
                    break;
            }
        }
    };

    //手动查询设备信息
    private  String sendScan(String dstIP){
        // Sends the scan request to port 7000 of the given device address and returns the raw
        // reply; sendConfig retries once when the reply is empty.
        return CoreLib.getInstance().getDeviceLibInstance().SendDataSync(dstIP,7000,"{\"t\":\"scan\"}");
    }
    private String buildConfigJson(String ssid, String pwd, int version, String dis){
        // Version 2 sets senddelay to 90*60 = 5400 and other versions to 30*60 = 1800; timeout is
        // always 75. A JSONException still returns the fields added before it.
        int delay = 30;
        JSONObject objConfigInfo = new JSONObject();
        try {
            objConfigInfo.put("cfgversion", version);
            objConfigInfo.put("password", pwd);
            objConfigInfo.put("ssid", ssid);
            if (version == 2)
                delay = 90;
            else
                delay = 30;
            objConfigInfo.put("senddelay", delay * 60);
            objConfigInfo.put("timeout", 75);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return objConfigInfo.toString();
    }
    //模式启动配网
    private  void sendConfig(String configStr,boolean mac) {

        //创建一个线程，然后调用配网接口
        // mac = true 时直接从返回结果中取出Mac，否则扫描设备并解密设备信息得到Mac


        new Thread(new Runnable() {
            @Override
            public void run() {
               // The call blocks this worker thread; its result is parsed as JSON with msg, mac
               // and devaddr fields, and it is dropped once stop has set finished.
               String result = easyConfigApi.a(configStr);
                if (!finished) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if ("success".equals(jsonObject.getString("msg"))) {
                            // With mac true, the reply's mac is used with its colons removed, so
                            // AA:BB:CC:00:11:22 becomes AABBCC001122; otherwise the device at
                            // devaddr is scanned and its decrypted pack supplies the mac.
                            if (mac){
                                String mac = jsonObject.getString("mac");
                                deviceMac = mac.replaceAll(":","");
                            }else {
                                String extipString = jsonObject.getString("devaddr");
                                String scan_data = sendScan(extipString);
                                if(TextUtils.isEmpty(scan_data))
                                    scan_data = sendScan(extipString);
                                String  data = new JSONObject(scan_data).getString("pack");
                                String decry_data = CoreLib.getInstance().getDeviceLibInstance().DecryptData(data);
                                JSONObject deviceinfo = new JSONObject(decry_data);
                                deviceMac = deviceinfo.getString("mac");
                            }
                            // Success is posted as the same message a UDP reply would produce, so
                            // the first one handled wins and stop stops the other from being
                            // reported.
                            Message msg = Message.obtain();
                            msg.what = GET_DEVICE_RSP;
                            msg.arg1 = 200;
                            msg.obj = "configok";
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
    }


    //配网期间周期性地暂停/重启EasyConfig
    private  void pulseDeviceEasyConfig(){

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each cycle calls deviceEasyConfigPauseOrRestart after 1 s and again after 4 s,
                // about 5 s per cycle; finished is checked only at the start of a cycle.
                while (!finished){
                    try {
                        Thread.sleep(1000);
                        easyConfigApi.deviceEasyConfigPauseOrRestart();


                        Thread.sleep(4000);
                        easyConfigApi.deviceEasyConfigPauseOrRestart();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }).start();

    }



    //广播包发送
    //发送
    protected class BroadcastSender implements Runnable {
        DatagramSocket socket = null;
        boolean sending = false;
        public boolean running = true;
        DatagramPacket packet = null;
        /**
         * A 120-byte frame: byte 3 holds the frame length, the SSID bytes start at index 4 and the
         * key bytes at index 36, and all other bytes stay zero.
         */
        byte[] buff = new byte[40 + 80];
        String ssid = "", key = "";

        public BroadcastSender(DatagramSocket socket) {
            this.socket = socket;
        }

        public void setPayload(String cSSID, String cKey) {
            ssid = cSSID;
            key = cKey;
        }

        public void setSending(boolean isSending) {
            sending = isSending;
        }

        @Override
        public void run() {
            int frame_len = 40 + 80;
            int k = 0;
            try {
                packet = new DatagramPacket(buff, frame_len);
                packet.setLength(frame_len);
                packet.setPort(broadcastPort);//设置端口号
                packet.setAddress(InetAddress.getByName(multicastAddress));//设置广播包地址
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            while (!Thread.currentThread().isInterrupted()) {
                // stop clears running and also interrupts the thread, so an interrupt swallowed by
                // the sleep still ends the loop on the next check.
                if (socket == null || !running)
                    break;
                if (sending) {
                    // The frame is rebuilt on every pass, so a setPayload call takes effect on the
                    // next packet.
                    buff[3] = (byte) (frame_len);//写入帧长度
                    System.arraycopy(ssid.getBytes(), 0, buff, 4, ssid.getBytes().length);
                    System.arraycopy(key.getBytes(), 0, buff, 36, key.length());
                    InetAddress broadcastAddr = null;
                    try {
                        broadcastAddr = InetAddress.getByName(multicastAddress);
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    }
                    // Each packet carries one frame byte in its destination address: the second
                    // octet is the index k and the third is buff[k]. For example, k 3 gives the
                    // octets 3 and 120, the frame length. k runs 1 to 119 and then wraps to 0.
                    byte[] addrBuff = broadcastAddr.getAddress();

                    if (++k >= frame_len)
                        k = 0;
                    addrBuff[1] = (byte) k;
                    addrBuff[2] = buff[k];
                    try {
                        broadcastAddr = InetAddress.getByAddress(addrBuff);
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    }
                    packet.setAddress(broadcastAddr);//设置发送地址
                    try {
                        // lanAddress may replace the computed destination just before each send.
                        lanAddress(packet);
                        socket.send(packet);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // One byte every 20 ms means a full 120-byte frame takes about 2.4 s.
                    Thread.sleep(20);//发送间隔
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (socket != null) {
                socket.close();
            }

        }
    }

    /**
     * 局域网设置：系统属性 device.lan.host（和 device.lan.port）设了时（同 DeviceSocketManager），
     * 配网广播包发到这个地址（和端口），例如本机上的设备模拟
     */
    private static void lanAddress(DatagramPacket packet) throws UnknownHostException {
        // Without device.lan.host the packet keeps its computed multicast destination and port;
        // device.lan.port is read only when the host is set.
        String host = System.getProperty("device.lan.host");
        if (host != null) {
            packet.setAddress(InetAddress.getByName(host));
            String port = System.getProperty("device.lan.port");
            if (port != null) {
                packet.setPort(Integer.parseInt(port));
            }
        }
    }

    private void restartReceiver() {
        // Closing the old socket unblocks its receive, and stopped keeps that old loop from
        // running again before a new receiver binds listenPort.
        if (listenSocket != null)
            listenSocket.close();
        if (receiver != null)
            receiver.stopped = true;
        receiver = new ResponseReceiver();
        receiverThread = new Thread(receiver);
        receiverThread.start();//开启设备信息接收线程
    }
    // =========================================私有方法结束============================================

    public  void stop() {
        // removeCallbacksAndMessages(null) also drops a GET_DEVICE_RSP that is already queued, so
        // nothing reaches the listener after stop.
        handler.removeMessages(TIME_OUT);
        handler.removeCallbacksAndMessages(null);
        SmartConfigSender.getInstance().stop();

        // Set before the teardown so the sendConfig and pulse threads stop reporting and toggling.
        finished = true;

        //停止EasyLink 通信

        if (easyConfigApi != null){
            // easyConfigApi is nulled, so each start2 must create a new one.
            easyConfigApi.deviceEasyConfigCancel();
            easyConfigApi = null;
        }

        if (listener != null)
            listener = null;
        if (broadcaster != null) {
            broadcaster.running = false;//标记为停止
        }
        if (senderThread != null) {
            senderThread.interrupt();//直接停止线程
            senderThread=null;
        }
        if (receiver != null) {
            receiver.stopped = true;
        }
        if (receiverThread != null) {
            receiverThread.interrupt();
            receiverThread = null;
        }
        if (listenSocket != null) //关闭socket
        {
            listenSocket.close();
            listenSocket = null;
        }
    }


    /**
     * Does nothing when the SSID or password is null. env must not be null, and unless it equals
     * the default host it must contain a dot, because the prefix is cut at indexOf(".").
     */
    public void start2(Context context,String sdid ,String sdidpwd,String env, boolean bleEncryption, LinkConfigListener listener) {

        if(sdid != null && sdidpwd != null){//检查配网数据
            finished = false;
            easyConfigApi  = BLEasyConfigAPI.a(context);
            this.listener = listener;
            restartReceiver();//重新启动接收响应器

            // An earlier sender is told to stop; its thread leaves the loop on its next check and
            // closes its own socket.
            if (broadcaster != null) {
                broadcaster.running = false;//强制关闭广播包
            }
            // If the socket cannot be created, udpSocket stays null and the sender thread exits on
            // its first check.
            DatagramSocket udpSocket = null;
            try {
                udpSocket = new DatagramSocket();
            } catch (SocketException e1) {
                e1.printStackTrace();
            }
            //密码后附加环境前缀
            String ssid ;
            // The variable ssid holds the password plus an environment suffix: an env of "a.b"
            // gives password + "+a", and the default host gives password + "+".
            if (env.equals("dis.talveren.com")) {
                ssid = sdidpwd + "+";
            } else {
                String prefix = env.substring(0, env.indexOf("."));
                ssid = sdidpwd + "+" + prefix;
            }


            // bleEncryption selects cfgversion 3, where the mac comes from the easyConfigApi
            // reply, or cfgversion 2, where the mac comes from scanning the device.
            sendConfig(buildConfigJson(sdid,sdidpwd, bleEncryption?3:2, env), bleEncryption);//发送配网包

           boolean had_char = is_had_char_out_ascii(sdidpwd);
            boolean  isMaxPwd = passWordOutOfDate(sdidpwd);
            // SmartConfigSender runs only in encrypted mode with an all-ASCII password of at most
            // 60 bytes; a 61-byte password, or one with a non-ASCII character, skips it.
            if(bleEncryption&&!had_char&&!isMaxPwd){//用户信息符合Easy配网条件
                SmartConfigSender.getInstance().startConfig(null, ssid, null, context);
                //周期性暂停/重启easyLink
                pulseDeviceEasyConfig();
            }

            // The multicast key carries the full env string, unlike the prefix used for
            // SmartConfigSender.
            String  broadcastKey = sdidpwd + "+" + env;//广播用的密码，附加环境
            // A password over 60 bytes skips the multicast channel, leaving only easyConfigApi and
            // the UDP listener.
            if (!isMaxPwd) {

                broadcaster = new BroadcastSender(udpSocket);//创建广播包发送对象
                broadcaster.setPayload(sdid, broadcastKey);//给广播包存储配网wifi名称和密码
                broadcaster.setSending(sendEnabled);//激活广播发送
                senderThread = new Thread(broadcaster);
                senderThread.start();//启动发送线程
            }
            // If no reply arrives, this timeout reports error 292 and stops every channel.
            handler.sendEmptyMessageDelayed(TIME_OUT,120*1000);

        }
    }


    /**
     * 密码长度大于60字节
     * */
    private boolean passWordOutOfDate(String pwd){
        // getBytes uses the default charset, which is UTF-8 on Android, so 30 two-byte characters
        // make 60 bytes and are still accepted.
        return pwd.getBytes().length > 60;
    }
    

    /**
     * 密码字符串是否有非法
     * 是否有非ASCII码
     * */
    private boolean is_had_char_out_ascii(String pwd){

        // Any character that encodes to more than one byte makes the counts differ; for example,
        // "café" has 4 chars and 5 UTF-8 bytes.
        return pwd.length() != pwd.getBytes().length;
    }




}
