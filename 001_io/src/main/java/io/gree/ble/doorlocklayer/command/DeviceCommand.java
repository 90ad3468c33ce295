/*
 * Control command whose payload is the 4-byte key followed by extra unchanged.
 */
package io.gree.ble.doorlocklayer.command;

/**
 * 带密钥和一段附加数据的控制指令
 */
public class DeviceCommand extends BaseCommand {

	public DeviceCommand(byte command, byte[] key, byte[] extra) {
		super(TYPE_CONTROL, command, join(key, extra));
	}
}
