package com.talveren.corelibrary.Interface;

import com.talveren.corelibrary.Bean.AccountAvailableBean;
import com.talveren.corelibrary.Bean.ClearLocksEventRecordsRequestBean;
import com.talveren.corelibrary.Bean.CommonRequestBean;
import com.talveren.corelibrary.Bean.DelCloudTimerDataBean;
import com.talveren.corelibrary.Bean.DeleteAccountBean;
import com.talveren.corelibrary.Bean.DeleteLinkBean;
import com.talveren.corelibrary.Bean.DeleteSceneDataBean;
import com.talveren.corelibrary.Bean.DeviceCommonRequestBean;
import com.talveren.corelibrary.Bean.EmailForgetPasswordBean;
import com.talveren.corelibrary.Bean.EmailRegisterVbBean;
import com.talveren.corelibrary.Bean.EmailSmsSendBean;
import com.talveren.corelibrary.Bean.EmailVerifyBean;
import com.talveren.corelibrary.Bean.FeedbackBean;
import com.talveren.corelibrary.Bean.GetCloudTimerByMacBean;
import com.talveren.corelibrary.Bean.GetCloudTimerInfoBean;
import com.talveren.corelibrary.Bean.GetCloudTimerOfHomeBean;
import com.talveren.corelibrary.Bean.GetDevFirmwarePtpUpdateFlagBean;
import com.talveren.corelibrary.Bean.GetElecGenerLisBean;
import com.talveren.corelibrary.Bean.GetHomeDataBean;
import com.talveren.corelibrary.Bean.GetLinkInfoBean;
import com.talveren.corelibrary.Bean.GetLinkScenesBean;
import com.talveren.corelibrary.Bean.GetSceneInfoBean;
import com.talveren.corelibrary.Bean.GetScenesBean;
import com.talveren.corelibrary.Bean.GetUserDataBean;
import com.talveren.corelibrary.Bean.GetUserSyncDeviceBean;
import com.talveren.corelibrary.Bean.GuaranteeBean;
import com.talveren.corelibrary.Bean.HomeAckHomeInviteBean;
import com.talveren.corelibrary.Bean.HomeGetInfosBean;
import com.talveren.corelibrary.Bean.HomeMacInfoBean;
import com.talveren.corelibrary.Bean.HomeModifyBean;
import com.talveren.corelibrary.Bean.HomeRemoveUserBean;
import com.talveren.corelibrary.Bean.LoginBean;
import com.talveren.corelibrary.Bean.LoginTelInfoBean;
import com.talveren.corelibrary.Bean.ModCloudTimerDataBean;
import com.talveren.corelibrary.Bean.ModHomeDeviceBean;
import com.talveren.corelibrary.Bean.ModifyUserImageBean;
import com.talveren.corelibrary.Bean.ModifyUserInfoBean;
import com.talveren.corelibrary.Bean.MsgParamsBean;
import com.talveren.corelibrary.Bean.OptionHistoryBean;
import com.talveren.corelibrary.Bean.PhoneForgetPasswordBean;
import com.talveren.corelibrary.Bean.PhoneRegisterBean;
import com.talveren.corelibrary.Bean.QueryDeviceOnlineParamBean;
import com.talveren.corelibrary.Bean.RegisterBean;
import com.talveren.corelibrary.Bean.SaveDevFirmwareInfoBean;
import com.talveren.corelibrary.Bean.SaveLockPswOrDigitalVeinBean;
import com.talveren.corelibrary.Bean.SetCloudTimerDataBean;
import com.talveren.corelibrary.Bean.SetHomeDataBean;
import com.talveren.corelibrary.Bean.SetLinkSceneDataBean;
import com.talveren.corelibrary.Bean.SetSceneDataBean;
import com.talveren.corelibrary.Bean.SetUserDataBean;
import com.talveren.corelibrary.Bean.SmsVerifyBean;
import com.talveren.corelibrary.Bean.StartOrCanceLinkBean;
import com.talveren.corelibrary.Bean.StartOrCancelCloudTimerBean;
import com.talveren.corelibrary.Bean.SyncDeviceBean;
import com.talveren.corelibrary.Bean.SyncHomeDeviceBean;
import com.talveren.corelibrary.Bean.ThirdLoginBean;
import com.talveren.corelibrary.Bean.TurnOffDevFirmwarePtpUpdateFlagBean;
import com.talveren.corelibrary.Bean.UnlockRecordPostParmBean;
import com.talveren.lib.bean.APIInfoBean;
import com.talveren.lib.bean.DevBoardFullOrPTPLastVersionRequestBean;
import com.talveren.lib.bean.SetDevCustomDataBean;
import com.talveren.lib.bean.TuyaDirectiveBean;
import com.talveren.lib.d.EmptyOrStringCallback;

import java.util.List;

/**
 * APIManger
 *
 */

public interface IAPIManger {


    /**
     * 设置server的api
     * @param url
     */
    void setRestApiHost(String url);

    /**
     * 设置插件服务器类型
     * @param type
     */
    void setPluginServerType(int type);

    /**
     * 用户注册
     * @param registerBean
     * @param callback
     */
    void registerRequest(RegisterBean registerBean, EmptyOrStringCallback callback);

    /**
     * 邮件找回密码
     * @param registerBean
     * @param callback
     */
    void emailForgetPswRequest( EmailForgetPasswordBean registerBean, EmptyOrStringCallback callback);

    /**
     * 手机找回密码
     * @param phoneForgetPasswordBean
     * @param callback
     */
    void phoneForgetPswRequest(PhoneForgetPasswordBean phoneForgetPasswordBean, EmptyOrStringCallback callback);

    /**
     * 获取手机验证码
     * @param phoneNumber
     * @param lang
     * @param callback
     */
    void getSmsCodeRequest(String phoneNumber, String lang,
                           EmptyOrStringCallback callback);

    /**
     * 验证验证码
     * @param smsVerifyBean
     * @param callback
     */
    void verifyCodeRequest(SmsVerifyBean smsVerifyBean, EmptyOrStringCallback callback);

    /**
     * 邮箱验证
     * @param emailVerifyBean
     * @param callback
     */
    void emailVerifyRequest(EmailVerifyBean emailVerifyBean, EmptyOrStringCallback callback);

    /**
     * 用户通过邮箱注册邮件发送
     *
     * @param accessCode
     * @param EmailSmsSendBean
     * @param callback
     */
    void emailSmsSendRequest(String accessCode , EmailSmsSendBean EmailSmsSendBean, EmptyOrStringCallback callback);
    /**
     * 用户通过邮箱注册
     *
     * @param emailRegisterVbBean
     * @param callback
     */
    void emailRegisterRequest( EmailRegisterVbBean emailRegisterVbBean, EmptyOrStringCallback callback);

    /**
     * 删除家庭
     * @param token
     * @param uid
     * @param homeId
     * @param callback
     */
    void deleteHomeRequest(String token, long uid, int homeId, EmptyOrStringCallback callback);

    /**
     * 获取家庭信息
     * @param token
     * @param uid
     * @param homeId
     * @param callback
     */
    void getHomeInfoRequest(String token, long uid, int homeId, EmptyOrStringCallback callback);

    /**
     * 发送家庭邀请
     * @param token
     * @param uid
     * @param homeId
     * @param target
     * @param callback
     */
    void sendHomeInviteRequest(String token, long uid, int homeId, String target, EmptyOrStringCallback callback);

    /**
     * 确认分享
     * @param ackHomeInviteRequest
     * @param callback
     */
    void ackHomeInviteRequest(HomeAckHomeInviteBean ackHomeInviteRequest, EmptyOrStringCallback callback);

    /**
     * 解绑设备
     * @param token
     * @param uid
     * @param homeId
     * @param macList
     * @param callback
     */
    void unBindDevHomeDeviceRequest(String token, long uid, int homeId, List<String> macList, EmptyOrStringCallback callback);

    /**
     * 从家庭删除用户
     * @param removeUserFromHomeRequest
     * @param callback
     */
    void removeUserFromHomeRequest(HomeRemoveUserBean removeUserFromHomeRequest, EmptyOrStringCallback callback);

    /**
     * 通过手机注册
     * @param phoneRegisterBean
     * @param callback
     */
    void registerByPhoneRequest(PhoneRegisterBean phoneRegisterBean, EmptyOrStringCallback callback);

    /**
     * 获取家庭设备列表
     * @param token
     * @param uid
     * @param homeId
     * @param callback
     */
    void getHomeDevRequest(String token, long uid, int homeId, EmptyOrStringCallback callback);

    /**
     * 添加设备到家庭设备列表
     * @param addDev
     * @param callback
     */
    void bindDevHomeDeviceRequest(SyncHomeDeviceBean addDev, EmptyOrStringCallback callback);

    /**
     * 更新服务器上的家庭设备列表
     * @param modHomeDeviceBean
     * @param callback
     */
    void modDevHomeDeviceRequest(ModHomeDeviceBean modHomeDeviceBean, EmptyOrStringCallback callback);

    /**
     * 修改家庭名字
     * @param modifyHomeBean
     * @param callback
     */
    void modifyHomeName(HomeModifyBean modifyHomeBean, EmptyOrStringCallback callback);

    /**
     * 获取服务器列表
     * @param version
     * @param cultureCode
     * @param callback
     */
    void serverListRequest( int version, String cultureCode, EmptyOrStringCallback callback);

    /**
     * 上报操作记录
     * @param options
     */
    void updateOptionRequest(OptionHistoryBean options);

    /**
     * 检查账号是否可用
     * @param bean
     * @param callback
     */
    void checkAccountRequest(AccountAvailableBean bean, EmptyOrStringCallback callback);
    /**
     * 第三方登录
     * @param cultureCode
     * @param thirdLoginBean
     * @param callback
     */
    void thirdLoginRequest( String cultureCode, ThirdLoginBean thirdLoginBean, EmptyOrStringCallback callback);

    /**
     * 修改密码
     *
     * @param token
     * @param uid
     * @param oldPassword
     * @param newPassword
     * @param callback
     */
    void changePasswordRequest(String token,long uid,String oldPassword, String newPassword, EmptyOrStringCallback callback);

    /**
     * 修改用户头像
     * @param changeImage
     * @param callback
     */
    void modifyUserImage(ModifyUserImageBean changeImage, EmptyOrStringCallback callback);

    /**
     * 获取用户参数
     * @param oauth_consumer_key
     * @param callback
     */
    void getUserDataRequest(GetUserDataBean oauth_consumer_key, EmptyOrStringCallback callback);

    /**
     * 用户设置信息
     * @param userDataBean
     * @param callback
     */
    void setUserDataRequest(SetUserDataBean userDataBean, EmptyOrStringCallback callback);

    /**
     * 获取家庭信息
     * @param clientId
     * @param callback
     */
    void getHomeDataRequest(GetHomeDataBean clientId, EmptyOrStringCallback callback);

    /**
     * 同步用户信息列表
     * @param getUserSyncDevice
     * @param callback
     */
    void getUserDeviceListRequest(GetUserSyncDeviceBean getUserSyncDevice, EmptyOrStringCallback callback);

    /**
     * 设置家庭信息
     * @param setHomeData
     * @param callback
     */
    void setHomeDataRequest(SetHomeDataBean setHomeData, EmptyOrStringCallback callback);

    /**
     * 1.获取用户信息列表
     * @param token
     * @param uid
     * @param callback
     */
    void getUserInfoRequest(String token, long uid, EmptyOrStringCallback callback);

    /**
     * 2.添加到服务端信息列表
     * @param syncUserDevice
     * @param callback
     */
    void syncUserDeviceRequest(SyncDeviceBean syncUserDevice, EmptyOrStringCallback callback);

    /**
     * 获取消息
     * @param msgParamsBean
     * @param callback
     */
    void getMsgRequest(MsgParamsBean msgParamsBean, EmptyOrStringCallback callback);

    /**
     * 透传登录的用户数据
     * @param token
     * @param uid
     * @param key
     * @param value
     * @param callback
     */
    void pluginTranslateDataRequest( String token, long uid, String key, String value, EmptyOrStringCallback callback);

    /**
     * 意见反馈
     * @param fbs
     * @param callback
     */
    void commitFeedback(FeedbackBean fbs, EmptyOrStringCallback callback);

    /**
     * 删除账号
     * @param deleteAccountRequest
     * @param callback
     */
    void deleteAccountRequest( DeleteAccountBean deleteAccountRequest, EmptyOrStringCallback callback);

    /**
     * 查询设备是否在线
     * @param queryDeviceOnlineParamBean
     * @param callback
     */
    void queryOnlineRequest(QueryDeviceOnlineParamBean queryDeviceOnlineParamBean, EmptyOrStringCallback callback);

    /**
     * 登录
     * @param loginBean
     * @param callback
     */
    void loginRequest(LoginBean loginBean, EmptyOrStringCallback callback);

    /**
     * 创建家庭
     * @param accessToken
     * @param cloudUserId
     * @param homeName
     * @param callback
     */
    void createHomeRequest( String accessToken, long cloudUserId, String homeName, EmptyOrStringCallback callback);

    /**
     * 解除绑定设备
     * @param accessToken
     * @param cloudUserId
     * @param homeId
     * @param macList
     * @param callback
     */
    void unBindSubDevHomeDeviceRequest( String accessToken, long cloudUserId, int homeId, List<String> macList, EmptyOrStringCallback callback);

    /**
     * 邮件登录获取tel信息
     * @param loginTelInfoBean
     * @param callback
     */
    void getTelInfoRequest(LoginTelInfoBean loginTelInfoBean, EmptyOrStringCallback callback);

    /**
     * 退出家庭
     * @param token
     * @param uid
     * @param homeId
     * @param callback
     */
    void  quitHomeRequest(String token, long uid, int homeId, EmptyOrStringCallback callback);

    /**
     * 获取家庭列表
     * @param accessToken
     * @param cloudUserId
     * @param callback
     */
    void  getHomeListRequest(String accessToken, long cloudUserId, EmptyOrStringCallback callback);

    /**
     * 获取场景列表
     * @param getScenesBean
     * @param callback
     */
    void  getScenes(GetScenesBean getScenesBean, EmptyOrStringCallback callback);

    /**
     * 设置场景
     * @param scenes
     * @param callback
     */
    void  setSceneData( SetSceneDataBean scenes, EmptyOrStringCallback callback);

    /**
     *删除场景
     * @param deleteSceneDataBean
     * @param callback
     */
    void  deleteSceneData( DeleteSceneDataBean deleteSceneDataBean, EmptyOrStringCallback callback);

    /**
     * 设置联动和场景
     * @param scenes
     * @param callback
     */
    void setLinkAndSceneData( SetLinkSceneDataBean scenes, EmptyOrStringCallback callback);

    /**
     * 编辑联动和场景
     * @param scenes
     * @param callback
     */
    void editorLinkAndSceneData(SetLinkSceneDataBean scenes, EmptyOrStringCallback callback);

    /**
     *删除联动
     * @param deleteLinkDataBean
     * @param callback
     */
    void  deleteLinkData( DeleteLinkBean deleteLinkDataBean, EmptyOrStringCallback callback);

    /**
     *开启/关闭联动
     * @param startOrCanceLinkBean
     * @param callback
     */
    void  startOrCanceLink( StartOrCanceLinkBean startOrCanceLinkBean, EmptyOrStringCallback callback);

    /**
     *获取联动信息
     * @param getLinkInfoBean
     * @param callback
     */
    void  getLinkInfo( GetLinkInfoBean getLinkInfoBean,  EmptyOrStringCallback callback);


    /**
     * 获取云定时信息
     * @param getCloudTimerInfoBean
     * @param callback
     */
    void  getCloudTimerInfo( GetCloudTimerInfoBean getCloudTimerInfoBean,  EmptyOrStringCallback callback);

    /**
     * 获取家庭的云定时数据
     * @param GetCloudTimerOfHome
     * @param callback
     */
    void  getCloudTimerData( GetCloudTimerOfHomeBean GetCloudTimerOfHome,  EmptyOrStringCallback callback);


    /**
     *设置云定时的参数
     * @param setCloudTimerDataBean
     * @param callback
     */
    void  setCloudTimerData( SetCloudTimerDataBean setCloudTimerDataBean, EmptyOrStringCallback callback);

    /**
     *修改云定时的参数
     * @param modCloudTimerDataBean
     * @param callback
     */
    void  modCloudTimerData( ModCloudTimerDataBean modCloudTimerDataBean,  EmptyOrStringCallback callback);

    /**
     *删除云定时的参数
     * @param delCloudTimerData
     * @param callback
     */
    void  delCloudTimerData( DelCloudTimerDataBean delCloudTimerData,  EmptyOrStringCallback callback);

    /**
     *开启或关闭云定时
     * @param StartOrCancelCloudTimer
     * @param callback
     */
    void  startOrCancelCloudTimer( StartOrCancelCloudTimerBean StartOrCancelCloudTimer,  EmptyOrStringCallback callback);

    /**
     *根据mac地址获取云定时
     * @param getCloudTimerByMac
     * @param callback
     */
    void  getCloudTimerByMac( GetCloudTimerByMacBean getCloudTimerByMac,  EmptyOrStringCallback callback);

    /**
     * 获取场景信息
     * @param getSceneInfoBean
     * @param callback
     */
    void  getSceneInfo( GetSceneInfoBean getSceneInfoBean,  EmptyOrStringCallback callback);


    /**
     * 获取联动场景
     * @param getLinkScenesBean
     * @param callback
     */
    void  getLinkScenes( GetLinkScenesBean getLinkScenesBean,  EmptyOrStringCallback callback);

    /**
     * 光伏电量统计
     * @param deviceCommonRequestBean
     * @param callback
     */
    void  photovoltaicElecStatic(DeviceCommonRequestBean deviceCommonRequestBean, EmptyOrStringCallback callback);

    /**
     *获取用户家庭下的设备
     * @param deviceCommonRequestBean
     * @param callback
     */
    void  getDevsOfUserHomes( CommonRequestBean deviceCommonRequestBean, EmptyOrStringCallback callback);
    /**
     *获取ZigBee设备发现的指令
     * @param tuyaDirectiveBean
     * @param callback
     */
    void  getZigBeeDevFound( TuyaDirectiveBean tuyaDirectiveBean, EmptyOrStringCallback callback);
    /**
     * 获取设备客制化数据
     * @param setDevCustomDataBean
     * @param callback
     */
    void  getDevCustomData(SetDevCustomDataBean setDevCustomDataBean, EmptyOrStringCallback callback);

    /**
     * 设置设备客制化数据
     * @param setDevCustomDataBean
     * @param callback
     */
    void  setDevCustomData(SetDevCustomDataBean setDevCustomDataBean, EmptyOrStringCallback callback);


    /**
     * 日用电量/日发电量
     * @param deviceCommonRequestBean
     * @param callback
     */
    void  getDayUseAndGenerElec(DeviceCommonRequestBean deviceCommonRequestBean, EmptyOrStringCallback callback);


    /**
     * 发电量列表
     * @param bean
     * @param callback
     */
    void  getElecGenerList(GetElecGenerLisBean bean, EmptyOrStringCallback callback);

    /**
     * 并网情况
     * @param bean
     * @param callback
     */
    void  getGridConList(GetElecGenerLisBean bean, EmptyOrStringCallback callback);

    /**
     * 一个设备的某个模块最新的rom版本
     * @param producoodes       productCode	;设备类型
     * @param programerCodes    programCode	:设备版本
     * @param publicKey         产品公钥
     * @param softwareCode		软件版本
     * @param mac
     * @param callback
     */
    void devBoardFullOrPTPLastVersion(String producoodes, String programerCodes, String publicKey, String softwareCode, String mac, EmptyOrStringCallback callback);

    /**
     * 一个设备的某个模块最新的rom版本
     * @param requestBean
     * @param callback
     */
    void devBoardFullOrPTPLastVersion(  DevBoardFullOrPTPLastVersionRequestBean requestBean,EmptyOrStringCallback callback);

    /**
     * 一个设备的某个模块历史的rom版本列表
     * @param ProductCodeList   设备类型
     * @param callback
     */
    void getDeviceVersionList( String ProductCodeList, EmptyOrStringCallback callback);
    /**
     * 一个设备的某个模块历史的rom版本列表
     * @param ProductCodeList    设备类型
     * @param ProgramCodeList    项目类型
     * @param callback
     */
    void getDeviceMainBoardVersionList( String ProductCodeList,  String ProgramCodeList, EmptyOrStringCallback callback);
    /**
     * 一个设备的某个模块历史的rom版本列表
     * @param ProductCodeList    设备类型
     * @param ProgramCodeList    项目类型
     * @param callback
     */
    void getDeviceWiFiVersionList( String ProductCodeList,  String ProgramCodeList, EmptyOrStringCallback callback);

    /**
     * Same request shape as the main-board and WiFi version list calls above, but for the outer
     * firmware module. It takes a product code list and a program code list, and the matching
     * version list is delivered through the callback rather than returned. The strings are passed
     * as they are, so the caller must already have formatted them as the server expects. Like
     * every other request in this interface it returns nothing, so the only way to learn of
     * success or failure is the callback.
     */
    void getDeviceOuterFmVersionList(String ProductCodeList, String ProgramCodeList, EmptyOrStringCallback callback);

    /**
     * 设备升级前保存到server的文件信息
     * @param saveDevFirmwareInfoBean
     * @param callback
     */
    void saveDevFirmwareInfo(SaveDevFirmwareInfoBean saveDevFirmwareInfoBean, EmptyOrStringCallback callback);

    /**
     * 获取设备升级时下发的升级信息
     * @param getDevFirmwarePtpUpdateFlagBean
     * @param callback
     */
    void getDevFirmwarePtpUpdateFlag(GetDevFirmwarePtpUpdateFlagBean getDevFirmwarePtpUpdateFlagBean, EmptyOrStringCallback callback);

    /**
     * 关闭设备升级标志
     * @param turnOffDevFirmwarePtpUpdateFlagBean
     * @param callback
     */
    void turnOffDevFirmwarePtpUpdateFlag(TurnOffDevFirmwarePtpUpdateFlagBean turnOffDevFirmwarePtpUpdateFlagBean, EmptyOrStringCallback callback);

    /**
     * 修改用户昵称
     * @param modifyUserInfoBean
     * @param callback
     */
    void modifyNicknameRequest(ModifyUserInfoBean modifyUserInfoBean, EmptyOrStringCallback callback);

    /**
     *
     * 查询设备历史或实时报警信息
     * @param gethomeMacInfoBean
     * @param callback
     */
    void getDevRealTimeFault(HomeMacInfoBean gethomeMacInfoBean, EmptyOrStringCallback callback);

    /**
     * 查询家庭下全部设备实时报警信息
     * @param getHomeGetInfos
     * @param callback
     */
    void getDevRealTimeFaultByHomeId(HomeGetInfosBean getHomeGetInfos, EmptyOrStringCallback callback);

    /**
     * 设备升级前记录升级request事件到server的服务器
     * @param version
     * @param cmd
     * @param status
     * @param callback
     */
    void getVersionMessageForServer(String version, String cmd,int status, EmptyOrStringCallback callback);

    /**
     * 获取文件的大小
     * @return
     */
    int getFileLength();

    /**
     * 获取下载文件的大小
     * @return
     */
    int getDownLoadFileLength();

    /**
     * 远程开锁记录
     * @param unlockRecordPostParm
     * @param callback
     */
    void getUnlockRecord(UnlockRecordPostParmBean unlockRecordPostParm, EmptyOrStringCallback callback);


    /**
     * 设置门锁密码
     * @param unlockRecordPostParm
     * @param callback
     */
    void saveLockPswOrDigitalVein(SaveLockPswOrDigitalVeinBean unlockRecordPostParm, EmptyOrStringCallback callback);

    /**
     * 上报设备的保修申请
     * @param warrantyBean
     * @param callback
     */
    void WarrantyClaimDataReport(GuaranteeBean warrantyBean,EmptyOrStringCallback callback);

    /**
     * 清除门锁记录
     * @param clearLocksEventRecords
     * @param callback
     */
    void clearLocksEventRecords(ClearLocksEventRecordsRequestBean clearLocksEventRecords, EmptyOrStringCallback callback);


    /**
     * Looks up the API description registered for the given uri. Every request method here goes
     * through an uri, so a change to how uris are keyed must keep this lookup and the request
     * methods in step. What comes back for an unknown uri is up to the implementation and is not
     * fixed by this interface, so callers should not assume a non-null bean without checking.
     */
    APIInfoBean getAPIinfo(String uri);

    /**
     * Returns the host that was last passed to setRestApiHost. Request uris are resolved against
     * this host, so switching server regions means calling the setter before issuing any further
     * request; calls already in flight keep whatever host they started with. Reading the host
     * before any setter call gives whatever default the implementation holds.
     */
    String getRestApiHost();

}
