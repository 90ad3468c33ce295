/*
 * Static helpers that return the byte at index 3, 4 or 5 of an array; a shorter array throws
 * ArrayIndexOutOfBoundsException.
 */
package io.gree.ble.doorlocklayer.frame;

public class BaseFrame {
	
	public static byte byteAt3(byte[] data) {
		return data[3];
	}
	
	public static byte byteAt4(byte[] data) {
		return data[4];
	}
	
	public static byte byteAt5(byte[] data) {
		return data[5];
	}
	
}
