/*
 * Wraps native encryption routines from the gree library, which the static block loads before any
 * instance can call them. encryptString and decryptString check their inputs first and return an
 * empty string without calling native code when a required argument is empty. decryptString
 * switches to GcmLib when a tag longer than five characters is given. decryptBytes passes raw
 * bytes and their length to the native routine.
 */
package com.talveren.nativelib;

import com.aes.gcm.GcmLib;
import com.aes.gcm.GcmRequest;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.StringUtils;

public class Greelib {

	private native String Encrypt(String str1, String str2, int encMode);

	public native byte[] Decrypt2(String str1, String str2, int encMode);
	
	static{
        System.loadLibrary("gree") ;
    }

	/*
	 * 加密
	 */
	public String encryptString(String data, String key, int encMode) {
		String retString = "";
		try {
			// Mode 0 needs both arguments; other modes need only data. Missing input gives an
			// empty string without calling native code.
			if (encMode == 0) {
				if (StringUtils.isEmpty(data) || StringUtils.isEmpty(key)) {
					throw new Exception();
				}
			} else {
				if (StringUtils.isEmpty(data)) {
					throw new Exception();
				}
			}
		} catch (Exception e) {
			return retString;
		}
		retString = Encrypt(data, key, encMode);
		return retString;
	}
	

	/**解密
	 * @param data
	 * @param key
	 * @param encMode
	 * @param sign
	 * @return
	 */
	public String decryptString(String data, String key, int encMode,
			String sign) {
		String retString = "";

		// A sign of up to five characters, for example "abc", counts as absent and selects the
		// native path; a longer one is used as the GCM tag.
		if (sign == null || sign.length() <= 5) {
			try {
				if (encMode == 0) {
					if (StringUtils.isEmpty(data) || StringUtils.isEmpty(key)) {
						throw new Exception();
					}
				} else {
					if (StringUtils.isEmpty(data)) {
						throw new Exception();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return retString;
			}

			byte[] decrypted = Decrypt2(data, key, encMode);
			try {
				// Decoded with the platform default charset; a failure here is logged and the
				// empty string is returned.
				retString = new String(decrypted);
			} catch (Exception e) {
				Logger.error("JNI",e.toString());
			}
		} else {
			GcmRequest gcmRequest = new GcmRequest();
			gcmRequest.output = data;
			gcmRequest.key = key;
			gcmRequest.tag = sign;

			GcmLib.decrypt(gcmRequest);

			retString = gcmRequest.result;
		}
		return retString;
	}
	
	/**解密
	 * @param data
	 * @param key
	 * @param encMode
	 * @return 数据为空时返回null
	 */
	public byte[] decryptBytes(byte[] data, String key, int encMode) {
		if(data == null || data.length == 0){
			return null ;
		}
		return DecryptByPower(data, data.length, key, encMode);
	}
	

	public native byte[] DecryptByPower(byte[] data, int length, String str2, int encMode);

}
