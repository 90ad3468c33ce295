/*
 * Holds a fixed mac for the demo device and int result codes. The hundreds digit of each code
 * names its group: 1xx ACCOUNT, 2xx CC, 3xx COMMON, 4xx DELETE, 5xx DEVICE, 6xx FIRM, 7xx FP, 8xx
 * INPUT, 9xx MAC and 10xx SAVE.
 */
package com.talveren.corelibrary.Bean;

/**
 * 常量: 体验设备的mac, 以及界面提示用的结果码(各不相同)
 */
public class Constants {

    /** 体验设备的mac */
    public static final String experience_Mac = "0123456789";

    /**
     * Within a group, values run on from x01, so a new ACCOUNT code would take 106, and every code
     * stays distinct across groups.
     */
    public static final int ACCOUNT_CHOOSE_DISTRICT_NULL = 101;
    public static final int ACCOUNT_INPUT_PASSWORD_NULL = 102;
    public static final int ACCOUNT_INPUT_USERIS_NULL = 103;
    public static final int ACCOUNT_PASSWORD_AT_LEAST_6 = 104;
    public static final int ACCOUNT__USERNAME_AT_LEAST_3 = 105;

    public static final int CC_CHOOSE_DEVICE_NULL = 201;
    public static final int CC_GROUP_NAME_NULL = 202;
    public static final int CC_HOME_CHOOSE_DEVICE_NULL = 203;
    public static final int CC_WARMING_NETWORK = 204;

    public static final int COMMON_NETWORK_DELAY = 301;
    public static final int COMMON_SUBMIT_SUCCESS = 302;

    public static final int DELETE_DEVICE = 401;

    public static final int DEVICE_NAME_TOO_LONG = 501;
    public static final int DEVICE_NETWORK_DELAY = 502;
    public static final int DEVICE_WARMING_NETWORK = 503;

    public static final int FIRM__NO_FIRMWARE = 601;
    public static final int FIRM__WARMING_NETWORK = 602;

    /**
     * The FP group fills 701 through 718, so it can grow up to 799 before it meets
     * INPUT_DEVICE_NAME at 801.
     */
    public static final int FP_CHOOSE_DISTRICT_NULL = 701;
    public static final int FP_EMAIL_EMPTY = 702;
    public static final int FP_EMAIL_RESET_FAIL = 703;
    public static final int FP_EMAIL_RESET_SUCCESS = 704;
    public static final int FP_EMAIL_UNREGISTER = 705;
    public static final int FP_EMPTY_VALIDATECODE = 706;
    public static final int FP_GET_VALIDATECODE_FIRST = 707;
    public static final int FP_GET_VERIFY_FAIL = 708;
    public static final int FP_GET_VERIFY_SUCCESS = 709;
    public static final int FP_INPUT_PASSWORLD = 710;
    public static final int FP_INPUT_PASSWORLD_EXIST_EMO = 711;
    public static final int FP_NETWORK_DELAY = 712;
    public static final int FP_PASSWORLD_LENGTH = 713;
    public static final int FP_VERIFY_EMAIL_FAIL = 714;
    public static final int FP_VERIFY_EMAIL_SUCCESS = 715;
    public static final int FP_WARNING_NETWORK = 716;
    public static final int FP_WRONG_CONFIRM_PASSWORLD = 717;
    public static final int FP_WRONG_EMAIL_FORMAT = 718;

    public static final int INPUT_DEVICE_NAME = 801;

    /**
     * MAC_LATEST_VERSION shares the 9xx block with the MAC_ADDRESS_URL codes, which is why it
     * follows 905 instead of starting a block of its own.
     */
    public static final int MAC_ADDRESS_URL_FORMAT = 901;
    public static final int MAC_ADDRESS_URL_NETWORK_DELAY = 902;
    public static final int MAC_ADDRESS_URL_NULL = 903;
    public static final int MAC_ADDRESS_URL_SUBMIT_FAILED = 904;
    public static final int MAC_ADDRESS_URL_SUBMIT_SUCCESS = 905;
    public static final int MAC_LATEST_VERSION = 906;

    /**
     * The tenth group needs four digits, 1001 and 1002, but it keeps the same pattern as 10xx.
     */
    public static final int SAVE_FAILED = 1001;
    public static final int SAVE_SUCCESS = 1002;

}
