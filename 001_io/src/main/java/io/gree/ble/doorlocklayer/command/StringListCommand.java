/*
 * Control command 0x58: the payload is the key, a session byte, a count, and four bytes per hex
 * id.
 */
package io.gree.ble.doorlocklayer.command;

import com.talveren.lib.util.HexUtil;

import java.util.List;

/**
 * 删除临时密码：会话号、个数加每个4字节编号（十六进制文本）
 */
public class StringListCommand extends BaseCommand {

	public StringListCommand(byte[] key, int sessionId, List<String> passwordIds) {
		// Only the low byte of sessionId is sent.
		super(TYPE_CONTROL, (byte) 0x58, join(key, new byte[]{(byte) sessionId}, idList(passwordIds)));
	}

	private static byte[] idList(List<String> ids) {
		int count = ids == null ? 0 : ids.size();
		byte[] result = new byte[1 + count * 4];
		result[0] = (byte) count;
		for (int i = 0; i < count; i++) {
			// Each id is hex-decoded, then padded or cut to four bytes; a null list sends a zero
			// count.
			System.arraycopy(id4(HexUtil.decodeHex(ids.get(i))), 0, result, 1 + i * 4, 4);
		}
		return result;
	}
}
