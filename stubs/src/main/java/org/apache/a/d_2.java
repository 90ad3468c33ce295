package org.apache.a;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the obfuscated byte buffer of the Thrift copy bundled in MiPush (org.apache.a,
 * not served): a ByteArrayOutputStream whose backing array (a()) and filled length (b()) can be
 * read.
 */
public class d_2 extends ByteArrayOutputStream {

    public d_2(int size) {
        super(size);
    }

    public byte[] a() {
        return buf;
    }

    public int b() {
        return count;
    }
}
