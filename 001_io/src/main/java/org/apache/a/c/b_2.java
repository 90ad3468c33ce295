/*
 * Collects written bytes in an org.apache.a.d_2 and reads them back in order, with b as the read
 * cursor.
 */
package org.apache.a.c;

public class b_2 extends d_2 {

    private org.apache.a.d_2 a;
    private int b;

    public b_2(int size) {
        a = new org.apache.a.d_2(size);
    }

    public int D_() {
        return a.size();
    }

    @Override
    public int a(byte[] buf, int off, int len) {
        byte[] data = a.a();
        // Limits len to the bytes between the cursor and a.b(). For example, a.b()=10, b=7 and
        // len=5 copy 3 bytes and return 3.
        if (len > a.b() - b) {
            len = a.b() - b;
        }
        if (len > 0) {
            System.arraycopy(data, b, buf, off, len);
            b += len;
        }
        return len;
    }

    @Override
    public void b(byte[] buf, int off, int len) {
        a.write(buf, off, len);
    }
}
