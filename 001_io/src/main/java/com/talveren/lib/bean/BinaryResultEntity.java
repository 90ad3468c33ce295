/*
 * Public mutable fields. dataHead is static and not final, so one value is shared by every
 * instance.
 */
package com.talveren.lib.bean;

/**
 * 电量统计的二进制结果（十六进制字符串），按数据头分成月、日、小时三段
 */
public class BinaryResultEntity {
    /** 每段数据的开头 */
    public static String dataHead = "7E7E";
    public String pack;
    public String monthdata;
    public String daydata;
    public String hourdata;
}
