/*
 * Control command 0x51: the payload is the key, id, type byte, start seconds, end seconds, and a
 * length-prefixed name.
 */
package io.gree.ble.doorlocklayer.command;

import java.util.Calendar;

/**
 * 设置普通用户有效时长：编号、时长类型、开始时间（秒）、截止时间（秒，全0xFF为永久）、名称
 */
public class TimeLimitCommand extends BaseCommand {

	public TimeLimitCommand(byte[] key, byte[] id, long startMillis, String validDate, String name, int type) {
		super(TYPE_CONTROL, (byte) 0x51, join(key, id4(id), new byte[]{(byte) type}, int4(startMillis / 1000),
				endTime(validDate), text(name)));
	}

	private static byte[] endTime(String validDate) {
		Calendar c = ValidityCommand.parse(validDate);
		// An unparsable or null date, or a year of 9999 or later, sends FF FF FF FF.
		if (c == null || c.get(Calendar.YEAR) >= 9999) {
			return new byte[]{-1, -1, -1, -1};
		}
		return int4(c.getTimeInMillis() / 1000);
	}
}
