/*
 * Listens on owner.port with a short receive timeout and treats each timeout as the tick that
 * wakes SendThread for another round. Received packets are not examined. The loop runs until
 * requestStop clears running, and then the socket is closed.
 */
package com.elvorix;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

final class ReceiveThread extends Thread
{
    final SmartConfigSender owner;
	/**
	 * UDP 接收
	 */
	private boolean running;
	private DatagramSocket socket;

	public ReceiveThread(SmartConfigSender owner) {

		this.owner = owner;
	}
	
	/**
	 * 停止接收
	 */
	public final void requestStop() {
		this.running = false;
	}

	/**
	 * 线程执行
	 */
	public final void run() {
		// A single 1024-byte buffer is reused for every receive.
		byte[] buffer = new byte[1024];
		int count = 0;
		Log.d(SmartConfigSender.logTag, "DatagramPacket run");
		while (this.running) {
			// 创建一个新的数据包，用来接收长度为 length 的数据包。 接收的数据包的方式是从此套接字接收数据报的方式。
			try {
				DatagramPacket packet = new DatagramPacket(buffer,
						buffer.length);
				socket.receive(packet);
			} catch (SocketTimeoutException timeoutException) {

				Log.d(SmartConfigSender.logTag, "count =" + count);
				// 超时超过 10 次后暂停 1 秒
				if ((this.owner.mode != 1) && (++count > 10)) {
					SmartConfigSender.pause(1000);
					count = 0;
				}
				// notify needs the monitor of sendThread, which SendThread holds while it waits in
				// synchronized(this).
				synchronized (this.owner.sendThread) {
					this.owner.sendThread.notify();
				}
			} catch (IOException ioException) {
				ioException.printStackTrace();
			}

		}
		// 关闭接收 socket
		if (this.socket != null) {
			this.socket.close();
			this.socket = null;
		}

	}

	/**
	 * 启动接收线程
	 */
	public final void start() {
		this.running = true;
		Log.d(SmartConfigSender.logTag, "RecvThread start");
		// If the port cannot be bound, start returns without starting the thread.
		if (socket == null) {
			try {
				socket = new DatagramSocket(owner.port);
				socket.setSoTimeout(owner.timeout);
			} catch (SocketException e1) {
				e1.printStackTrace();
				return;
			}
		}
		super.start();
	}
}
