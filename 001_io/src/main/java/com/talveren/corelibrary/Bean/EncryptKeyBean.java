/*
 * Mutable pair of an encryptionKey string and a tag string, each with a getter and setter; nothing
 * here checks either value or ties one to the other.
 */
package com.talveren.corelibrary.Bean;

/**
 * 加密保存的设备密钥
 */
public class EncryptKeyBean {
    private String encryptionKey;
    private String tag;

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
