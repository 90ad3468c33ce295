/*
 * Control command with an empty payload, so the frame carries no key.
 */
package io.gree.ble.doorlocklayer.command;

/**
 * 绑定前不带密钥的控制指令（设置、验证、放弃录入管理员等）
 */
public class SingleByteCommand extends BaseCommand {

	public SingleByteCommand(byte command) {
		super(TYPE_CONTROL, command, new byte[0]);
	}
}
