/*
 * Encodes configuration bytes as a sequence of UDP datagram lengths and broadcasts them
 * repeatedly. startConfig hands the strings to a ConfigThread, which fills payload, extra, aesKey,
 * address, preambleCodes and sendQueue under lock and then calls ensureRunning. SendThread sends
 * one datagram per code, with a byte length equal to the code value. ReceiveThread's receive
 * timeouts wake SendThread for each repeat. stop sets stopped and ends both loops, and a later
 * startConfig restarts them.
 */
package com.elvorix;

import android.content.Context;
import android.util.Log;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/*******************************************************************
 * 模块描述：一键配网模块
 *
 ******************************************************************/
public class SmartConfigSender {

    static String logTag = "LTLinkSSS";

    byte[] aesKey; // 秘钥
    byte[] payload; // 发送数据
    byte[] extra; // 附加数据
    boolean stopped;

    InetAddress address; // 广播地址

    private int interval = 10; //延时
    int port = 28888; // 端口号
    SendThread sendThread = null;
    private ReceiveThread receiveThread = null;
    int mode = 0; // 1 时只发送前导符
    private String lockKey = new String("lock");
    int timeout = 100; //socket 接收超时
    Lock lock = new ReentrantLock(); //加锁
    private BroadcastSender sender; // UDP 发送器
    /**
     * Copied from interval once, when the field is set up.
     */
    private int sleepMs = interval;
    /**
     * Codes sent before the data frames, each one used as a datagram length.
     */
    List preambleCodes;
    List sendQueue;

    private SmartConfigSender() {
        sender = SenderHolder.sender;
        receiveThread = new ReceiveThread(this);
        sendQueue = new ArrayList();
        preambleCodes = new ArrayList();
    }

    private static SmartConfigSender instance;

    /**
     * Creates the single instance on the first call.
     */
    public static SmartConfigSender getInstance() {
        if (instance == null) {
            instance = new SmartConfigSender();
        }

        return instance;
    }

    /**
     * Returns true when every byte has its top two bits clear, that is, lies in 0..63. An empty
     * array also gives true.
     */
    static Boolean isAscii(byte[] data) {
        int i = 0;
        while (true) {
            Boolean result = true;
            if (i < data.length) {
                if ((data[i] & 0xC0) != 0) {
                    result = false;
                    return result;
                }
            } else {
                return result;
            }
            i++;
        }
    }

    //编码
    List encodeFrames(List codes, Boolean raw) {
        // The result is the CRC code(s), then the header codes, then the data frames. Header
        // values carry a tag above their low 6 bits: 0x40 for the frame count plus one, 0x80 for
        // the flags, 0xC0 for the payload length and 0x100 for the extra length.
        List frameLst = new ArrayList();
        List headLst = new ArrayList();
        List resLst = new ArrayList();
        List lst2 = new ArrayList();
        // Number of frames of up to 8 codes, rounded up. For example, 20 codes give 3 frames, so
        // 4|0x40 is queued.
        int length= codes.size()/8;
        length += codes.size() % 8 > 0 ? 1 : 0;
        lst2.add(length+1|0x40);
        // headLst gathers the low 6 bits of every header value and data code as the CRC input.
        headLst.add((byte)((length+1)& 0x3F));

        // Flag bits: 1 means raw codes, 2 means a key is set, 4 means extra data is present.
        int j=0;
        if (raw) {
            j |= 1;
        }
        if( ((aesKey != null) && (aesKey.length > 0)) ){
            j |= 2;
        }
        if ((extra != null) && (extra.length > 0)) {
            j |= 4;
        }

        lst2.add(j|0x80);
        headLst.add((byte)(j & 0x3F));
        lst2.add(payload.length |0xC0);
        headLst.add((byte)(payload.length & 0x3F));
        if ((extra != null) && (extra.length > 0)) {
            lst2.add(extra.length |0x100);
            headLst.add((byte)(extra.length & 0x3F));
        }

        // i1 is the number of header values (3, or 4 with extra), and it goes into the leading CRC
        // code.
        int i1 = lst2.size();
        lst2.add(0xFF|0x200);
        lst2.add(0x300);

        // k tags each frame's length code: 0x210 for the first frame, 0x220 for the second, and so
        // on.
        int i=0,k=0x210;
        int count,lengthCode;
        while (i< codes.size()) {
            if(codes.size()-i <= 8){
                count = codes.size()-i;
            }else{
                count = 8;
            }
            // A frame whose first code is 0 leaves that code out, so its length code is one lower.
            // For example, 8 codes starting with 0 give 6|k.
            if ( (Integer)codes.get(i) == 0) {
                lengthCode = (count - 2) |k;
            } else {
                lengthCode = (count - 1) |k;
            }
            // The length code is queued twice.
            for (int i3=0;i3<2;i3++){
                frameLst.add(lengthCode);
            }
            int i2=0;
            while (i2 < count) {
                int code = (Integer)codes.get(i);
                if ((i2 != 0) || (code != 0)) {
                    // Each code carries its position in the frame in bits 6 and above. For
                    // example, position 3 with code 5 gives 0xC5.
                    frameLst.add(i2 << 6 | code);
                    headLst.add((byte)(code& 0x3F));
                }
                i2++;
                i++;
            }
            // Each frame ends with the same two terminator codes as the header.
            frameLst.add(0xFF|0x200);
            frameLst.add(0x300);
            k=k+0x10;
        }

        byte[] crcInput = new byte[headLst.size()];
        for (i=0;i<headLst.size();i++){
            crcInput[i] = (Byte) headLst.get(i);
        }
        int m = Crc8.crc8(crcInput);
        // Only the low 6 bits of the CRC-8 are sent.
        byte b = (byte) ((byte)(m)& 0x3F);

        // A zero CRC gets no code of its own; instead, bit 0x8 is set in the leading code.
        if (b != 0) {
            resLst.add(i1|0x200);
            resLst.add(0xFF & b&0xFF);
        }else {
            resLst.add(i1|0x200|0x8);
        }

        resLst.addAll(lst2);
        resLst.addAll(frameLst);
        return resLst;
    }

    /**
     * In raw mode each byte becomes one code. Otherwise the bytes are read as a bit stream and cut
     * into 6-bit codes, with the last partial group padded with zero bits on the right. For
     * example, bytes 0xFF, 0x01 give 63, 48, 4.
     */
    static List toCodes(byte[] data, Boolean raw) {
        List resLst = new ArrayList();
        int t;
        int p;

        if (raw) {
            for (int i = 0; i < data.length; i++) {
                resLst.add(Integer.valueOf(data[i] & 0xFF));
            }

        } else {
            // 按 6 位拆分
            t = 0;
            p = 0;
            int i4 = 0;
            while (i4 < data.length) {
                p = p << 8 | (data[i4] & 0xFF);
                t += 8;
                while (t >= 6) {
                    resLst.add(Integer.valueOf(p >> t - 6));
                    t -= 6;
                    // Keeps only the t low bits not yet consumed. Since -1 >> t stays -1, the mask
                    // is ~(-1 << t).
                    p &= ~(-1 >> t << t);
                }
                i4++;
            }

                if (t > 0) {
                    resLst.add(Integer.valueOf(p << 6 - t));
                }

    }
        return resLst;
    }

    //发送前导符/桥接码
    void sendPreamble(int times){
        // Sends the whole preamble list the given number of times, and stops early once stopped is
        // set.
        for(int t=0;t<times && !stopped; t++){
            for(int j=0;j < preambleCodes.size() && !stopped; j++){
                sendPacket((Integer)preambleCodes.get(j));
            }
        }
    }

    //发送包
    final void sendPacket(int length) {
        // The value is carried only by the datagram's length. Apart from the first byte, the
        // content is zeros.
        byte[] packet = new byte[length];
        packet[0] = 48;
        Log.d(logTag, "//" + Integer.toHexString(length));
        sender.send(packet, address, port);
        // Every datagram is followed by a sleepMs pause, which sets the send rate.
        pause(sleepMs);
    }

    /**
     * 小睡眠
     * @param ms 毫秒
     */
    static void pause(int ms ) {
        try {
            // Zero skips the sleep. An interrupt is printed and ends the pause early.
            if (ms != 0){
                Thread.sleep(ms);

            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once, because the encoding and thread start happen on the new ConfigThread.
     */
    public void startConfig(String extra, String payload,
                            String aesKey, Context context) {
        ConfigThread configThread = new ConfigThread(this);
        configThread.context = context;
        configThread.extra = extra;
        configThread.payload = payload;
        configThread.aesKey = aesKey;
        configThread.start();
    }


    /**
     * Both loops exit at their next check, and the receive thread closes its socket on the way
     * out.
     */
    public void stop()
    {
        stopped = true;
        receiveThread.requestStop();
    }

    /**
     * A new or finished SendThread is started or replaced, while a waiting one only has stopped
     * cleared.
     */
    public void ensureRunning() {
        boolean wasStopped = stopped;
        if (sendThread == null)
            sendThread = new SendThread(this);
        switch (sendThread.getState()){
            case NEW:
                stopped = false;
                sendThread.start();
                break;
            case TERMINATED:
                sendThread = new SendThread(this);
                stopped = false;
                sendThread.start();
                break;
            case WAITING:
            case TIMED_WAITING:
                stopped = false;
                break;
            default:
                break;
        }
        switch (receiveThread.getState()){
            // No break here: the replacement falls through to be started.
            case TERMINATED:
                receiveThread = new ReceiveThread(this);
            case NEW:
                receiveThread.start();
                break;
            default:
                // A live receiver is replaced only after stop(). The join lets it close its socket
                // before the new one binds the same port.
                if (wasStopped) {
                    try {
                        receiveThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    receiveThread = new ReceiveThread(this);
                    receiveThread.start();
                }
                break;
        }
    }
}
