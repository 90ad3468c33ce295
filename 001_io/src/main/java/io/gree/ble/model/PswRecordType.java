/*
 * Mutable holder for one record as raw bytes. Getters return the stored arrays themselves, so a
 * caller that changes them changes the record.
 */
package io.gree.ble.model;

/**
 * 门锁中的一条普通用户密码或指静脉记录
 */
public class PswRecordType {

	private byte userSerial;
	private byte[] expiryTime;
	private byte[] code;
	private byte[] timestamp;
	private byte status;
	/**
	 * Set separately from text, and nothing here keeps the two consistent.
	 */
	private byte textLength;
	private byte[] text;

	public byte getUserSerial() {
		return userSerial;
	}

	public void setUserSerial(byte userSerial) {
		this.userSerial = userSerial;
	}

	public byte[] getExpiryTime() {
		return expiryTime;
	}

	public void setExpiryTime(byte[] expiryTime) {
		this.expiryTime = expiryTime;
	}

	public byte[] getCode() {
		return code;
	}

	public void setCode(byte[] code) {
		this.code = code;
	}

	public byte[] getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(byte[] timestamp) {
		this.timestamp = timestamp;
	}

	public byte getStatus() {
		return status;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	public byte getTextLength() {
		return textLength;
	}

	public void setTextLength(byte textLength) {
		this.textLength = textLength;
	}

	public byte[] getText() {
		return text;
	}

	public void setText(byte[] text) {
		this.text = text;
	}
}
