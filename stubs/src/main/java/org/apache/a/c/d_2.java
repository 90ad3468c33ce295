package org.apache.a.c;

/**
 * Stand-in for the obfuscated transport base class of the Thrift copy bundled in MiPush
 * (org.apache.a.c, not served): a(buf, off, len) reads into buf and returns the count read,
 * b(buf, off, len) writes from buf.
 */
public abstract class d_2 {

    public abstract int a(byte[] buf, int off, int len);

    public abstract void b(byte[] buf, int off, int len);
}
