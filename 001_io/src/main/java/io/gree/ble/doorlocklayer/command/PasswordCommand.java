/*
 * Control command 0x59: the payload is the key, the id, the start and end times, a length-prefixed
 * name, and the length-prefixed password digits.
 */
package io.gree.ble.doorlocklayer.command;

import com.talveren.lib.util.HexUtil;

/**
 * 设置临时密码：编号（4字节）、开始和截止时间（秒）、名称、密码（每位数字一个字节）
 */
public class PasswordCommand extends BaseCommand {

	public PasswordCommand(byte[] key, String passwordId, String password, long startTime, long endTime, String name) {
		// passwordId is hex text decoded to bytes, then padded or cut to four; a null id gives
		// four zero bytes.
		super(TYPE_CONTROL, (byte) 0x59, join(key, id4(passwordId == null ? null : HexUtil.decodeHex(passwordId)),
				int4(startTime), int4(endTime), text(name), digits(password)));
	}

	private static byte[] digits(String password) {
		int length = password == null ? 0 : password.length();
		byte[] result = new byte[length + 1];
		result[0] = (byte) length;
		for (int i = 0; i < length; i++) {
			// Each character becomes its numeric value, so "09" gives 00 09. A non-digit gives -1,
			// stored as 0xFF.
			result[i + 1] = (byte) Character.digit(password.charAt(i), 10);
		}
		return result;
	}
}
