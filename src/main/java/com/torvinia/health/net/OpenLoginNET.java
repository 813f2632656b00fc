/*
 * Handles sign-in by phone verification code or by unionid/openid pairs, and binds those IDs to an
 * account. getVerify asks for a code, signing the request with a per-device offsetCode.
 * isVerifyCode, wxlogin and qqlogin each parse a "100" reply with Gson into UserLoginVo and copy
 * its user ID, token, phone and profile fields into SysConfig, which sets up the session. bindopen
 * sends the stored token, so it needs an earlier login. None of these methods catch exceptions, so
 * errors from the request or from parsing reach the caller.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.google.gson.Gson;
import com.torvinia.health.R;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.entity.common.UserLoginVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.EncryptUtil;
import com.torvinia.health.util.MD5Util;
import com.torvinia.health.util.NetUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;
import com.torvinia.health.util.constant.BaseConstant;

import java.util.HashMap;
import java.util.Map;

public class OpenLoginNET {
    private final Context context;

    public OpenLoginNET(Context context) {
        this.context = context;
    }

    /**
     * 获取验证码
     * @param phone 电话
     * @return  返回是否发送成功
     */
    public boolean getVerify(final String phone) {
        boolean result = false;

        // Returns false with no toast when offline, so the user sees no message in that case.
        if (!NetUtil.isNetworkConnected(context)) {
            return false;
        }

        SysConfig sysConfig = SysConfig.getConfig(context);

        // The offsetCode is an MD5 of the current time joined with a random ID. It is generated
        // once, stored under BaseConstant.DeviceToken and reused by later calls, so it stays the
        // same for the device until that entry is cleared.
        String offsetCode = sysConfig.getCustomConfig(BaseConstant.DeviceToken, "");
        if (BaseUtil.isSpace(offsetCode)) {
            offsetCode = MD5Util.encode(DateUtil.getNow() + BaseUtil.getRandomID());
            sysConfig.setCustomConfig(BaseConstant.DeviceToken, offsetCode);
        }

        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("offsetCode", offsetCode);
        // EncryptUtil derives accessToken from the phone and offsetCode, so both inputs must be
        // the values sent in this same request.
        map.put("accessToken",EncryptUtil.getEncodingStrNew(phone,offsetCode));
        map.put("from","android");

        ResultVo resultVo = WebUtil.getResultVoFile("xsd/api/openlogin/mobgetopenverifycodenew.jspx", map, context, null);
        // Success shows a sent-confirmation toast. Codes "207" and "92001" each show their own
        // message, other codes show nothing, and a null reply shows the service-error message
        // through the application context.
        if (resultVo != null) {
            if (resultVo.getCode().equals("100")) {
                BaseUtil.showToast(context, R.string.i_login_getverify_aftersent);
                result = true;
            } else {
                if (resultVo.getCode().equals("207")) {
                    BaseUtil.showToast(context, R.string.e_login_inputphone);
                } else if (resultVo.getCode().equals("92001")) {
                    BaseUtil.showToast(context, R.string.e_login_getverify_times);
                }
            }
        } else {
            BaseUtil.showToast(context.getApplicationContext(), R.string.e_service);
        }
        return result;
    }

    /**
     * 验证验证码是否匹配
     * @param phone 电话
     * @param verifyCode 码
     * @return 是否匹配
     */
    public boolean isVerifyCode(String phone, String verifyCode,String unionid,String wxopenid ,String qqopenid) {
        // Returns false on a null reply or any code other than "100", leaving the stored session
        // unchanged. Only code "92003" shows a toast.
        boolean isok = false;
        NetUtil.isNetworkConnected(context);
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", verifyCode);
        map.put("unionid",unionid);
        map.put("wxopenid",wxopenid);
        map.put("qqopenid",qqopenid);
        map.put("from","android");

        SysConfig sysConfig = SysConfig.getConfig(context);
        ResultJSONVo result =  WebUtil.getResultJSONVoFile("xsd/api/openlogin/mobcheckopenverifycode.jspx", map, context, null);
        if (result != null) {
            if (result.getCode().equals("100")) {
                // getData() is turned into a string and mapped by Gson onto UserLoginVo's fields.
                UserLoginVo userLoginVO = new Gson().fromJson(result.getData().toString(),UserLoginVo.class);
                // These sixteen writes, four setters and twelve custom keys, are repeated in
                // wxlogin and qqlogin, so any change to the stored fields must be made in all
                // three places.
                sysConfig.setUserID(userLoginVO.getUserID());
                sysConfig.setToken(userLoginVO.getUserToken());
                sysConfig.setPhone(userLoginVO.getUserPhone());
                sysConfig.setFirstEstimate(userLoginVO.getUserFirstEstimate());
                sysConfig.setCustomConfig("user_name", userLoginVO.getUserName());
                sysConfig.setCustomConfig("user_birth", userLoginVO.getUserBirth());
                sysConfig.setCustomConfig("user_location", userLoginVO.getUserHome());
                sysConfig.setCustomConfig("user_sex", userLoginVO.getUserSex());
                sysConfig.setCustomConfig("user_photo", userLoginVO.getUserPhoto());
                sysConfig.setCustomConfig("user_province", userLoginVO.getUserProvince());
                sysConfig.setCustomConfig("user_citys", userLoginVO.getUserCity());
                sysConfig.setCustomConfig("user_card", userLoginVO.getUserCard());
                sysConfig.setCustomConfig("user_hasaccount", userLoginVO.getHasAccount());
                sysConfig.setCustomConfig("user_wxopenid", userLoginVO.getWxopenid());
                sysConfig.setCustomConfig("user_qqopenid", userLoginVO.getQqopenid());
                sysConfig.setCustomConfig("config_steps_target",userLoginVO.getUserStepTarget());

                isok =  true;
            } else {
                if (result.getCode().equals("92003")) {
                    BaseUtil.showToast(context.getApplicationContext(), R.string.e_login_inputverifycode);
                }
            }
        }
        return isok;
    }
    /**
     * Signs in with unionid and openid against the mobcheckwxopenid endpoint. A null reply or any
     * code other than "100" returns false with no toast and leaves the stored session as it was.
     */
    public boolean wxlogin(String unionid, String openid) {
        boolean isok = false;
        NetUtil.isNetworkConnected(context);

        Map<String, String> map = new HashMap<>();
        map.put("unionid", unionid);
        map.put("openid", openid);
        map.put("from","android");

        SysConfig sysConfig = SysConfig.getConfig(context);
        ResultJSONVo result =  WebUtil.getResultJSONVoFile("xsd/api/openlogin/mobcheckwxopenid.jspx", map, context, null);
        if (result != null && result.getCode().equals("100")) {
            UserLoginVo userLoginVO = new Gson().fromJson(result.getData().toString(),UserLoginVo.class);
            sysConfig.setUserID(userLoginVO.getUserID());
            sysConfig.setToken(userLoginVO.getUserToken());
            sysConfig.setPhone(userLoginVO.getUserPhone());
            sysConfig.setFirstEstimate(userLoginVO.getUserFirstEstimate());
            sysConfig.setCustomConfig("user_name", userLoginVO.getUserName());
            sysConfig.setCustomConfig("user_birth", userLoginVO.getUserBirth());
            sysConfig.setCustomConfig("user_location", userLoginVO.getUserHome());
            sysConfig.setCustomConfig("user_sex", userLoginVO.getUserSex());
            sysConfig.setCustomConfig("user_photo", userLoginVO.getUserPhoto());
            sysConfig.setCustomConfig("user_province", userLoginVO.getUserProvince());
            sysConfig.setCustomConfig("user_citys", userLoginVO.getUserCity());
            sysConfig.setCustomConfig("user_card", userLoginVO.getUserCard());
            sysConfig.setCustomConfig("user_hasaccount", userLoginVO.getHasAccount());
            sysConfig.setCustomConfig("user_wxopenid", userLoginVO.getWxopenid());
            sysConfig.setCustomConfig("user_qqopenid", userLoginVO.getQqopenid());
            sysConfig.setCustomConfig("config_steps_target",userLoginVO.getUserStepTarget());
            isok =  true;
        }
        return isok;
    }
    /**
     * Works like wxlogin but calls the mobcheckqqopenid endpoint.
     */
    public boolean qqlogin(String unionid, String openid) {
        boolean isok = false;
        NetUtil.isNetworkConnected(context);

        Map<String, String> map = new HashMap<>();
        map.put("unionid", unionid);
        map.put("openid", openid);
        map.put("from","android");

        SysConfig sysConfig = SysConfig.getConfig(context);
        ResultJSONVo result =  WebUtil.getResultJSONVoFile("xsd/api/openlogin/mobcheckqqopenid.jspx", map, context, null);
        if (result != null && result.getCode().equals("100")) {
            UserLoginVo userLoginVO = new Gson().fromJson(result.getData().toString(),UserLoginVo.class);
            sysConfig.setUserID(userLoginVO.getUserID());
            sysConfig.setToken(userLoginVO.getUserToken());
            sysConfig.setPhone(userLoginVO.getUserPhone());
            sysConfig.setFirstEstimate(userLoginVO.getUserFirstEstimate());
            sysConfig.setCustomConfig("user_name", userLoginVO.getUserName());
            sysConfig.setCustomConfig("user_birth", userLoginVO.getUserBirth());
            sysConfig.setCustomConfig("user_location", userLoginVO.getUserHome());
            sysConfig.setCustomConfig("user_sex", userLoginVO.getUserSex());
            sysConfig.setCustomConfig("user_photo", userLoginVO.getUserPhoto());
            sysConfig.setCustomConfig("user_province", userLoginVO.getUserProvince());
            sysConfig.setCustomConfig("user_citys", userLoginVO.getUserCity());
            sysConfig.setCustomConfig("user_card", userLoginVO.getUserCard());
            sysConfig.setCustomConfig("user_hasaccount", userLoginVO.getHasAccount());
            sysConfig.setCustomConfig("user_wxopenid", userLoginVO.getWxopenid());
            sysConfig.setCustomConfig("user_qqopenid", userLoginVO.getQqopenid());
            sysConfig.setCustomConfig("config_steps_target",userLoginVO.getUserStepTarget());

            isok =  true;
        }
        return isok;
    }

    /**
     * Links the given IDs to the account behind the stored token; returns true only on code "100".
     */
    public boolean bindopen(String unionid,String wxopenid,String qqopenid){
        boolean isok = false;
        NetUtil.isNetworkConnected(context);
        SysConfig sysConfig = SysConfig.getConfig(context);
        Map<String, String> map = new HashMap<>();
        map.put("token",sysConfig.getToken());
        map.put("unionid", unionid);
        map.put("wxopenid",wxopenid);
        map.put("qqopenid",qqopenid);
        map.put("from","android");
        // Non-blank IDs are saved locally before the request is sent, so they stay in the config
        // even when the bind call fails or returns another code.
        if (!BaseUtil.isSpace(wxopenid)) {
            sysConfig.setCustomConfig("user_wxopenid", wxopenid);
        }
        if (!BaseUtil.isSpace(qqopenid)){
            sysConfig.setCustomConfig("user_qqopenid", qqopenid);
        }

        ResultVo result =  WebUtil.getResultVoFile("xsd/api/openlogin/mobbindopenid.jspx", map, context, null);
        if (result != null && result.getCode().equals("100")) {
            isok = true;
        }
        return isok;
    }
}
