package com.aes.gcm;

/**
 * Stand-in for the vendor's AES-GCM JNI wrapper's request (com.aes.gcm, no registry serves it).
 * One request carries the fields of one encrypt or decrypt call.
 */
public class GcmRequest {
    /** Plain text to encrypt. */
    public String input;
    /** Key text; empty means the library's built-in key. */
    public String key;
    /** Cipher text: what encrypt gives, what decrypt takes (Base64). */
    public String output;
    /** Authentication tag: what encrypt gives, what decrypt checks (Base64). */
    public String tag;
    /** Plain text that decrypt gives; null when the tag does not match. */
    public String result;
}
