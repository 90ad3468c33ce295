/*
 * Finds and names the faults reported in a device byte frame. getKeyindexs walks the frame's
 * length-prefixed segments and lists the position just after each length byte, getOffset picks the
 * first such position whose byte equals the model code, and getFaultList supplies that model's
 * fault beans. parseFaults then tests each bean's bit at the offset plus its seatByte, records the
 * state in the bean and returns the names whose bits are set.
 */
package com.talveren.bean;

import android.content.Context;

import com.talveren.ewpesmart.R;
import com.talveren.lib.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class FaultBeanList {
    /**
     * 按机型返回故障列表
     */
    public static ArrayList<FaultBean> getFaultList(Context c, int jixing) {
        ArrayList<FaultBean> falutList = new ArrayList<FaultBean>();
        switch (jixing) {
            case 52:
                FaultBean V2Fault1 = faultBeanFactory(c.getString(R.string.GR_13800_Error_L1), 21, 4);
                FaultBean V2Fault2 = faultBeanFactory(c.getString(R.string.GR_13800_Error_F1), 21, 3);
                FaultBean V2Fault3 = faultBeanFactory(c.getString(R.string.GR_13800_Error_F2), 21, 1);
                FaultBean V2Fault4 = faultBeanFactory(c.getString(R.string.GR_13800_Error_JF), 38, 4);
                // Reuses the JF name at a second position, so parseFaults can return that name
                // twice when the bits in both byte 38 and byte 15 are set.
                FaultBean V2Fault5 = faultBeanFactory(c.getString(R.string.GR_13800_Error_JF), 15, 5);
                FaultBean V2Fault6 = faultBeanFactory(c.getString(R.string.GR_13800_Error_H8), 22, 6);

                falutList.add(V2Fault1);
                falutList.add(V2Fault2);
                falutList.add(V2Fault3);
                falutList.add(V2Fault4);
                falutList.add(V2Fault5);
                falutList.add(V2Fault6);
                break;
            case 53:
                FaultBean V1Fault1 = faultBeanFactory(c.getString(R.string.GR_13800_Error_F5), 22, 6);
                FaultBean V1Fault2 = faultBeanFactory(c.getString(R.string.GR_13800_Error_E4), 23, 6);
                FaultBean V1Fault3 = faultBeanFactory(c.getString(R.string.GR_13800_Error_H3), 23, 7);
                FaultBean V1Fault4 = faultBeanFactory(c.getString(R.string.GR_13800_Error_F0), 24, 3);

                falutList.add(V1Fault1);
                falutList.add(V1Fault2);
                falutList.add(V1Fault3);
                falutList.add(V1Fault4);
                break;
        }
        return falutList;
    }

    /**
     * 工厂方法,设置故障名时,故障默认为0
     */
    public static FaultBean faultBeanFactory(String name, int seatByte, int seatBit) {
        return new FaultBean(name, seatByte, seatBit);
    }

    /**
     * @param result   完整字符数组
     * @param keyindex 故障位在类型中的位置
     * @param jixing   型号
     */
    public static int getOffset(byte[] result, ArrayList<Integer> keyindex, int jixing) {
        int offset = 0;
        Logger.error("getOffset", jixing + "");
        for (int i = 0; i < keyindex.size(); i++) {
            Logger.error("result[keyindexs.get(i)]", result[keyindex.get(i)] + "");
            //从故障参数开始找
            if (result[keyindex.get(i)] == jixing) {
                offset = keyindex.get(i);
                break;
            }
        }
        return offset;
    }

    /**
     * 获取参数位列表
     */
    public static ArrayList<Integer> getKeyindexs(byte[] result) {
        ArrayList<Integer> keyindexs = new ArrayList<Integer>();
        int t = 2;
        while (t < result.length) {
            // Skips the record when the length byte is the frame's last byte, since the position
            // after it would be out of range.
            if (t + 1 < result.length) {
                keyindexs.add(t + 1);
            }
            // The length byte is read as unsigned, so the step is always at least 3 and t moves
            // forward.
            t += ((result[t] & 0xff) + 3);
            Logger.error("getKeyindexs", t + "");
        }
        return keyindexs;
    }

    /**
     * @return 返回故障名列表, 通过故障的offset字节位求字节值的bit位值
     */
    public static ArrayList<String> parseFaults(byte[] faultBytes, int faultOffset, List<FaultBean> faultBeanList) {

        ArrayList<String> faultNameList = new ArrayList<String>();
        int mOffset = faultOffset;
        for (int i = 0; i < faultBeanList.size(); i++) {
            FaultBean mFaultBean = faultBeanList.get(i);
            //求字节值的bit位值
            if ((((((int) faultBytes[mOffset + mFaultBean.getSeatByte()]) & 0xff) >>> mFaultBean.getSeatBit()) & 0x01) == 1) {
                mFaultBean.setFaultState(1);
                faultNameList.add(mFaultBean.getFaultName());
                Logger.error("parseFaults", "offset:" + mOffset + "Byte:" + mFaultBean.getSeatByte() + "Bit:" + mFaultBean.getSeatBit() + mFaultBean.getFaultName());
            } else {
                // Resetting to 0 keeps a bean reused from an earlier parse from still reporting a
                // fault whose bit is now clear.
                mFaultBean.setFaultState(0);
            }
        }
        return faultNameList;
    }


}
