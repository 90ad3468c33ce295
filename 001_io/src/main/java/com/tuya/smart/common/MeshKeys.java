/*
 * Holds an out-of-mesh status string and default key bytes parsed by HexParser.
 */
package com.tuya.smart.common;

public class MeshKeys {

    public static final String OUT_OF_MESH = "out_of_mesh";

    public static final byte[] DEFAULT_KEY = HexParser.parseHex("123456",16);
}
