/*
 * Named integer result codes grouped by range: 200 for success and 500 and 502 for server and
 * cache errors. Codes 400 to 415 cover initialization and login errors, the 10400s SMS and
 * registration, and the 10500s email and password. The 10600s cover device info, the 10720s house
 * sharing, and -10000 a queried value outside the allowed range. The class holds only static final
 * ints and has no state or methods.
 */
package com.talveren.lib.bean;

/**
 * LOGIN_FREQUENTLY_ERROR is defined as LOGIN_FAILED, so both are 411, and code that receives 411
 * cannot tell which one was meant. A switch that lists both constants as case labels fails to
 * compile. LOGIN_TOOMUCH is a separate code, 10407. Every value is a compile-time constant, so
 * code that uses one has the number inlined and must be recompiled if it changes.
 * ERR_MAX_TIME_LIST is the only negative code.
 */
public class ResultCode {

	//全局
	/**
	 * 成功返回码
	 */
	public static final int SUCCESS = 200;
	/**
	 * 服务器错误异常
	 */
	public static final int SERVER_ERROR = 500;

	/**
	 * key在缓存中不存在
	 */
	public static final int KEY_NOT_EXIST = 502;

	/* 初始化相关错误=============================start */
	/**
	 * 请求接口API错误
	 */
	public static final int ERR_API = 400;
	/**
	 * 返回的json字符串错误，无法解析
	 */
	public static final int ERR_JSON_PARSE = 401;
	/**
	 * 需要用户授权
	 */
	public static final int NEED_UER_AUTHORIZATION = 402;
	/**
	 * 数据校验错误
	 */
	public static final int ERR_DATA_CHECK = 403;
	/**
	 * 上传错误
	 */
	public static final int ERR_UPLOAD = 404;
	/**
	 * 未上传成功
	 */
	public static final int NOT_UPLOAD = 405;
	/**
	 * 非法的数据
	 */
	public static final int ILLEGAL_DATA = 406;
	/**
	 * 备份删除错误
	 */
	public static final int BACKUP_DELETE_FAILED = 407;
	/**
	 * 非法操作
	 */
	public static final int INVALID_OPERATE = 408;
	/**
	 * 保存失败
	 */
	public static final int SAVE_FAILED = 409;
	/**
	 * 登录校验时间非法,建议用户校准手机时间
	 */
	public static final int LOGIN_CHECK_TIME_INVALID = 410;
	/**
	 * 登录失败，请检查用户名密码是否正确
	 */
	public static final int LOGIN_FAILED = 411;
	/**
	 * 登录尝试过于频繁，请待会儿再试
	 */
	public static final int LOGIN_FREQUENTLY_ERROR = LOGIN_FAILED;
	/**
	 * 用户不存在
	 */
	public static final int USER_NOT_EXIST = 412;
	/**
	 * 查询在线设备信息错误
	 */
	public static final int QUERY_ONLINE_DEVICE_FAILED = 413;
	/**
	 * API秘钥为空
	 */
	public static final int API_NULL = 414;
	/**
	 * 刷新太频繁了
	 */
	public static final int API_USE_TOOMUCH = 415;
	/* 初始化相关错误=============================end */

	/**
	 * 要查询的值不在给定的范围内
	 */
	public static final int ERR_MAX_TIME_LIST = -10000;

	/* app服务器相关=============================start */
	/**
	 * 短信发送错误
	 */
	public static final int SMS_SEND_ERR = 10400;
	/**
	 * 短信验证码不一致
	 */
	public static final int SMS_VERIFY_CODE_NOT_MATCHED = 10401;
	/**
	 * 短信验证码超时
	 */
	public static final int SMS_VERIFY_CODE_TIME_OUT = 10402;
	/**
	 * 手机号码已注册
	 */
	public static final int PHONE_REGISTERED = 10403;
	/**
	 * 用户名已注册
	 */
	public static final int USERNAME_REGISTERED = 10404;
	/**
	 * 用户信息保存错误
	 */
	public static final int ERR_SAVE_USER = 10405;
	/**
	 * 第三方用户绑定不成功
	 */
	public static final int THIRD_USER_BIND_FAILED = 10406;
	/**
	 * 您的登录次数太多,具体待会儿再试
	 */
	public static final int LOGIN_TOOMUCH = 10407;
	/**
	 * 邮件发送错误
	 */
	public static final int EMAIL_SEND_ERR =10500 ;
	/**
	 * 邮件验证码不一致
	 */
	public static final int EMAIL_VERIFY_CODE_NOT_MATCHED = 10501;
	/**
	 * 邮件验证码超时
	 */
	public static final int EMAIL_VERIFY_CODE_TIME_OUT = 10502;
	/**
	 * 邮箱已注册
	 */
	public static final int EMAIL_REGISTERED = 10503;
	/**
	 * 修改后密码与原始密码一样
	 */
	public static final int ERR_PWD = 10504;
	/**
	 * 修改密码失败
	 */
	public static final int CHANGE_PWD_FAILED = 10505;
	/**
	 * 账号被保护不能操作
	 */
	public static final int ACCOUNT_IS_PROTECTED = 10506;

	/* app服务器相关=============================end */

	/**
	 * 获取设备信息失败
	 */
	public static final int GET_DEVICE_FAILED = 10600;

	/**
	 * 修改设备信息失败
	 */
	public static final int CHANGE_DEVICE_INFO_FAILED = 10601;

	/**
	 * 不允许添加自己的房子并且都是第一层用户
	 */
	public static final int HOUSE_FORBID_ADD_OWN = 10720;

	/**
	 * 不允许邀请接受的用户邀请别人加入这个房子
	 */
	public static final int HOUSE_FORBID_INVITE_ACCEPT = 10721;

	/**
	 * 房间已经邀请过不允许再邀请
	 */
	public static final int HOUSE_FORBID_INVITED = 10722;

	/**
	 * 拒绝邀请的用户不允许再邀请加入
	 */
	public static final int HOUSE_FORBID_REFUSED = 10723;
}
