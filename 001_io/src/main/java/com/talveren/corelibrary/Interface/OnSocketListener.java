/*
 * Receives each UDP payload as a string, with the sender's ip and port.
 */
package com.talveren.corelibrary.Interface;

/**
 * UDP 数据接收回调
 */
public interface OnSocketListener {

    void ReceiveData(String data, String ip, int port);

}
