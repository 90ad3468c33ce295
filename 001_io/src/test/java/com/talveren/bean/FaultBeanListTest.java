/*
 * Checks that FaultBeanList steps over a fault record's first segment, whose length byte reads
 * 128, to find the next group key.
 */
package com.talveren.bean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** FaultBeanList: walking the segments of a device's fault record. */
@RunWith(RobolectricTestRunner.class)
public class FaultBeanListTest {

    /** A first segment of 128 data bytes (length byte 0x80) is stepped over to the 13800's group 52. */
    @Test(timeout = 10000)
    public void longSegmentIsSkipped() {
        // 176 bytes: the first length byte at 2 with key 53 at 3, then the second length byte 40
        // at 133 with key 52 at 134.
        byte[] record = new byte[2 + 131 + 3 + 40];
        record[2] = (byte) 128;
        record[3] = 53;
        record[133] = 40;
        record[134] = 52;
        // Both key positions must be found; the timeout fails the test instead of hanging if the
        // walk never advances.
        assertEquals(Arrays.asList(3, 134), FaultBeanList.getKeyindexs(record));
        assertEquals(134, FaultBeanList.getOffset(record, FaultBeanList.getKeyindexs(record), 52));
    }
}
