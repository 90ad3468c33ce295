/*
 * Prepares a sender for a new transmission on its own thread, holding the owner's lock the whole
 * time. It sets the target address from the device.lan.host property or the Wi-Fi subnet broadcast
 * address, optionally AES-encrypts the payload, appends the extra bytes, and turns the result into
 * codes and frames queued on the owner. It then asks the owner to start sending. The context,
 * extra, payload and aesKey fields must be set before start; with a null context the owner is left
 * unchanged.
 */
package com.elvorix;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.util.ByteArrayBuffer;

final class ConfigThread extends Thread {

	Context context = null;
	String extra;
	String payload;
	String aesKey;

	final SmartConfigSender owner;
	/**
	 * 构造方法
	 */
	public ConfigThread(SmartConfigSender owner) {
		this.owner = owner;
	}

	/**
	 * 线程执行
	 */
	public final void run() {
		int j = -1;
		InetAddress broadcastAddress;

		// Held so the owner's address, payload, mode and queues are replaced together; the finally
		// releases it even on the early return.
		owner.lock.lock();
		try {
		if (context != null) {
			WifiManager wifimanager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			int i = -1;

			try {
				DhcpInfo dhcpInfo = wifimanager.getDhcpInfo();
				broadcastAddress=null;
				if (dhcpInfo != null) {
					i = dhcpInfo.ipAddress & dhcpInfo.netmask;
					j = i | ~dhcpInfo.netmask;
					// 设置广播地址
					byte[] addressBytes = new byte[4];
					for (int n = 0; n < 4; n++) {
						int i1 = n * 8;
						// Shifting by 8n takes the low byte first, which is the first octet under
						// that packing.
						addressBytes[n] = (byte) (0xFF & j >> i1);
					}
					broadcastAddress = InetAddress.getByAddress(addressBytes);
				}
				// 局域网设置 device.lan.host 设了时（同 DeviceSocketManager），广播发到这个地址
				String lanHost = System.getProperty("device.lan.host");
				owner.address = lanHost != null ? InetAddress.getByName(lanHost) : broadcastAddress;
			} catch (IOException e1) {
				// On failure the exception is only printed and owner.address keeps its previous
				// value.
				e1.printStackTrace();
			}

			owner.payload = payload != null ? payload.getBytes() : null;
			owner.aesKey = null;
			if (aesKey != null) {
					// 加密
				owner.aesKey = aesKey.getBytes();
				try {
					byte[] encrypted = null;
					// Any other length ends the run before the queues are touched, though
					// owner.payload and owner.aesKey are already set.
					if ( (aesKey == null) || (aesKey.length() != 16))
					{
						Log.e(SmartConfigSender.logTag, "Key is not 16 bytes.");
						return;
					} else {
						SecretKeySpec spec = new SecretKeySpec(aesKey.getBytes(), "AES");
						Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
						// Mode 1 is Cipher.ENCRYPT_MODE.
						cipher.init(1, spec, new IvParameterSpec(spec.getEncoded()));
						encrypted = cipher.doFinal(payload.getBytes());

						String hex = "";
						for (int n = 0; n < encrypted.length; n++) {
							hex = hex + Integer.toHexString(0xFF & encrypted[n]);
							hex = hex + " ";
						}
						Log.d(SmartConfigSender.logTag, hex);
					}
				 owner.payload = encrypted;
				} catch (Exception e) {
					Log.e(SmartConfigSender.logTag, "AES is error.");
				}
			}
			owner.extra = extra != null ? extra.getBytes() : null;
			owner.mode = 0;// 发送模式
			// Reset on every run so repeated runs do not pile up codes.
			owner.preambleCodes.clear();// 前导符队列
			owner.preambleCodes.add(767);
			owner.preambleCodes.add(768);
			owner.sendQueue.clear();
			ByteArrayBuffer byteBuffer = new ByteArrayBuffer(0);
			if (owner.payload != null)
				byteBuffer.append(owner.payload, 0,
						owner.payload.length);
			if (owner.extra != null && owner.extra.length > 0)
				byteBuffer.append(owner.extra,
						0, owner.extra.length);
			//将ByteArrayBuffer转换成byte数组
			byte[] data = byteBuffer.toByteArray();

			// The same flag goes to toCodes and encodeFrames so both steps treat the data alike.
			Boolean raw = SmartConfigSender.isAscii(data);
			List codes = SmartConfigSender.toCodes(data, raw);
			owner.sendQueue.addAll(owner.encodeFrames(codes, raw));

			// Called only after sendQueue holds the new frames.
			owner.ensureRunning();
		}
		} finally {
			owner.lock.unlock();
		}
	}

}
