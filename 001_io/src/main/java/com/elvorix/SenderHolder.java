/*
 * Holds the single BroadcastSender, created on first use of this class and shared by every
 * SmartConfigSender.
 */
package com.elvorix;

/*******************************************************************
 * 模块描述： 广播发送器的单例持有类
 *
 ******************************************************************/
final class SenderHolder {
	static final BroadcastSender sender = new BroadcastSender();
	
}
