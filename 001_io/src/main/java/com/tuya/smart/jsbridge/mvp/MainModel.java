/*
 * Runs the two network requests behind the browser screen and reports them to MainPresenter as
 * handler messages with codes 1 to 4. requestToken turns the token reply into the HTTP headers the
 * page is loaded with, and requestWhiteList saves the domain whitelist to SharedPreferences and
 * reapplies it through Constants.updateWhiteList. The presenter calls requestToken first and only
 * then requestWhiteList, passing whether the page still has to be loaded once the list arrives.
 */
package com.tuya.smart.jsbridge.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.business.BrowserBusiness;
import com.tuya.smart.jsbridge.utils.Constants;
import com.tuya.smart.jsbridge.utils.SharedPreferencesUtil;
import com.tuya.smart.jsbridge.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class MainModel extends BaseModel {

    private BrowserBusiness browserBusiness;

    /**
     * These codes are matched in MainPresenter.handleMessage and must stay distinct from any other
     * code sent to the same handler.
     */
    public static final int WHAT_MSG_TO_LOAD_WHITELIST_SUCCESS = 1;
    public static final int WHAT_MSG_TO_LOAD_WHITELIST_FIALED= 2;
    public static final int WHAT_MSG_GET_TOKEN_SUCCESS= 3;
    public static final int WHAT_MSG_GET_TOKEN_FIALED= 4;
    public MainModel(Context context, SafeHandler handler) {
        super(context, handler);
        browserBusiness = new BrowserBusiness();
    }

    /**
     * needRefresh plays no part in the request; it is echoed back in the success message so the
     * presenter knows whether to load the page then.
     */
    public void requestWhiteList(boolean needRefresh){
        browserBusiness.getConfigHost(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                resultError(WHAT_MSG_TO_LOAD_WHITELIST_FIALED ,businessResponse.getErrorCode() ,businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                if (jsonObject != null && jsonObject.containsKey(MainPresenter.DOMAIN_WHITE_LIST)) {
                    String domains = jsonObject.getString(MainPresenter.DOMAIN_WHITE_LIST);
                    if (!TextUtils.isEmpty(domains)) {
                        // File "whiteList" and key "domainWhiteList" match the literals
                        // updateWhiteList passes to Constants.updateWhiteList.
                        SharedPreferencesUtil prefsUtil = new SharedPreferencesUtil(mContext, MainPresenter.SHARE_PREFRENCE_WHITE_LIST);
                        String lastWhiteList = prefsUtil.getStringValue(MainPresenter.DOMAIN_WHITE_LIST, "");
                        // The value is written only when nothing was stored or it differs; an
                        // equal list is left as is.
                        if (lastWhiteList.isEmpty()) {
                            prefsUtil.putStringValue(MainPresenter.DOMAIN_WHITE_LIST, domains);
                        } else {
                            if (!lastWhiteList.equals(domains)) {
                                prefsUtil.putStringValue(MainPresenter.DOMAIN_WHITE_LIST, domains);
                            }
                        }
                        updateWhiteList();
                    }
                }
                // Success is reported even when the reply has no whitelist key or an empty list,
                // so a page load waiting on needRefresh still proceeds.
                resultSuccess(WHAT_MSG_TO_LOAD_WHITELIST_SUCCESS,needRefresh);
            }
        });
    }

    public void requestToken() {
        browserBusiness.getToken(new Business.ResultListener<JSONObject>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject responseObject, String errorMsg) {
                // The toast shows the listener's errorMsg argument, while the failure message
                // carries the code and message from bizResponse.
                ToastUtil.shortToast(mContext, errorMsg);
                resultError(WHAT_MSG_GET_TOKEN_FIALED ,bizResponse.getErrorCode() ,bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject responseObject, String errorCode) {

                if(responseObject != null){
                    Map<String, String> headers = new HashMap<>();
                    String token = responseObject.getString("token");
                    // tuya-area-code comes from the user's domain region code and
                    // tuya-country-code from the user's phone code; Accept-Language and tuya-lang
                    // both get TyCommonUtil.getLang.
                    String countryCode = TuyaHomeSdk.getUserInstance().getUser().getDomain().getRegionCode();
                    String timeZoneId = TuyaHomeSdk.getUserInstance().getUser().getPhoneCode();
                    headers.put("Accept-Language", TyCommonUtil.getLang(mContext));
                    headers.put("tuya-area-code", countryCode);
                    headers.put("tuya-country-code", timeZoneId);
                    headers.put("tuya-lang", TyCommonUtil.getLang(mContext));
                    headers.put("tuya-token", token);
                    resultSuccess(WHAT_MSG_GET_TOKEN_SUCCESS,headers);
                }
            }

        });

    }

    /**
     * Returns Constants.updateWhiteList's result; MainPresenter takes true to mean the page can be
     * loaded without waiting for requestWhiteList.
     */
    public boolean updateWhiteList() {
      return   Constants.updateWhiteList(mContext, "whiteList", "domainWhiteList");
    }


    @Override
    public void onDestroy() {

    }
}
