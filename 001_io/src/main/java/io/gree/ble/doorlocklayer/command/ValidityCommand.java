/*
 * Control command 0x51 that sends the key, id, start seconds, a 4-byte end date, and a
 * length-prefixed name. parse is shared with TimeLimitCommand.
 */
package io.gree.ble.doorlocklayer.command;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 设置普通用户有效期（70101）：编号、开始时间（秒）、截止日期（年2字节、月、日，全0xFF为永久）、名称
 */
public class ValidityCommand extends BaseCommand {

	public ValidityCommand(byte[] key, byte[] id, long startMillis, String validDate, String name) {
		// startMillis is turned into whole seconds; only the end is sent as a calendar date.
		super(TYPE_CONTROL, (byte) 0x51, join(key, id4(id), int4(startMillis / 1000), endDate(validDate), text(name)));
	}

	private static byte[] endDate(String validDate) {
		Calendar c = parse(validDate);
		if (c == null || c.get(Calendar.YEAR) >= 9999) {
			return new byte[]{-1, -1, -1, -1};
		}
		int year = c.get(Calendar.YEAR);
		// Year high byte first, then a one-based month and the day; the time of day is dropped.
		return new byte[]{(byte) (year >> 8), (byte) year, (byte) (c.get(Calendar.MONTH) + 1), (byte) c.get(Calendar.DAY_OF_MONTH)};
	}

	/**
	 * 解析"yyyy-MM-dd HH:mm:ss"，无法解析时返回null（按永久处理）
	 */
	static Calendar parse(String date) {
		if (date == null) {
			return null;
		}
		try {
			// Parsing uses the default time zone and a lenient SimpleDateFormat, so out-of-range
			// fields roll over instead of failing.
			Calendar c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date));
			return c;
		} catch (ParseException e) {
			return null;
		}
	}
}
