/*
 * Control command 0x52 that sends the key, then the local date and time as seven bytes.
 */
package io.gree.ble.doorlocklayer.command;

import java.util.Calendar;

/**
 * 同步时间（70101）：年（2字节）、月、日、时、分、秒
 */
public class DateTimeCommand extends BaseCommand {

	public DateTimeCommand(byte[] key, long millis) {
		super(TYPE_CONTROL, (byte) 0x52, join(key, dateTime(millis)));
	}

	private static byte[] dateTime(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		int year = c.get(Calendar.YEAR);
		// Calendar months start at 0, hence the +1. The year goes high byte first, and all fields
		// are read in the default time zone.
		return new byte[]{(byte) (year >> 8), (byte) year, (byte) (c.get(Calendar.MONTH) + 1),
				(byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY),
				(byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)};
	}
}
