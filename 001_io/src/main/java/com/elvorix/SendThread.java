/*
 * Repeatedly sends the preamble and, unless mode is 1, every queued data frame, then waits until
 * ReceiveThread notifies it. tryLock skips a round while ConfigThread is rebuilding the queue, and
 * the stopped checks end a round early.
 */
package com.elvorix;

final class SendThread extends Thread
{
    final SmartConfigSender owner;
	/**
	 * 构造方法
	 */
	SendThread(SmartConfigSender owner) {

		this.owner = owner;
	}

	/**
	 * 线程执行
	 */
	public final void run() {
		while ((!owner.stopped)) {
			try {
				if (owner.lock.tryLock()){
					// 发前导符
					if (this.owner.mode == 1) {
						owner.sendPreamble(1);
					} else {
						owner.sendPreamble(2);
						// 发送数据帧
						for (int i = 0; i < this.owner.sendQueue.size() && !owner.stopped;i++) {
							owner.sendPacket((Integer)this.owner.sendQueue.get(i));
						}
					}
					owner.lock.unlock();
				}
				synchronized (this) {
					wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
