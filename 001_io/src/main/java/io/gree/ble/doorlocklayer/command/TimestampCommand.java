/*
 * Control command 0x52 that sends the key, then the time as 4-byte Unix seconds.
 */
package io.gree.ble.doorlocklayer.command;

/**
 * 同步时间：4字节秒数
 */
public class TimestampCommand extends BaseCommand {

	public TimestampCommand(byte[] key, long millis) {
		super(TYPE_CONTROL, (byte) 0x52, join(key, int4(millis / 1000)));
	}
}
