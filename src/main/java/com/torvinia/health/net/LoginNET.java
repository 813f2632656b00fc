/*
 * Wraps the account, verification, profile and password calls to the server for the Android
 * client. Each method builds a string map of form parameters, always tagged with from=android, and
 * posts it through WebUtil (or WebPicUtil for the photo upload). It then checks the result code,
 * where "100" means success, and returns a boolean, or the raw code for bindCard. On success it
 * copies returned values into the shared SysConfig store, which later calls read back, such as the
 * login token and the password-reset token. The methods block on the network call, and several
 * show toasts, so callers choose the thread.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.google.gson.Gson;
import com.torvinia.health.R;
import com.torvinia.health.entity.UserLocationVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.entity.common.UserLoginVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.EncryptUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.MD5Util;
import com.torvinia.health.util.NetUtil;
import com.torvinia.health.util.RegexUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebPicUtil;
import com.torvinia.health.util.WebUtil;
import com.torvinia.health.util.constant.BaseConstant;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Login & Setting 相关
 */
public class LoginNET {

    /**
     * Endpoint paths are relative and are passed as-is to WebUtil or WebPicUtil, which pair them
     * with the server address; each constant is used by exactly one method below.
     */
    private final static String LOGIN_GETVERIFY = "xsd/api/login/mobgetverifycodenew.jspx";
    private final static String LOGIN_ISVERIFYCODE = "xsd/api/login/mobcheckverifycode.jspx";
    private final static String LOGIN_LOGIN = "xsd/api/login/mobcheckaccount.jspx";
    private final static String LOGIN_SENDINFO = "xsd/api/login/mobsaveuserinfo.jspx";
    private final static String LOGIN_ENDFIRST = "xsd/api/login/mobendfirstestimate.jspx";
    private final static String LOGIN_SETTARGET = "xsd/api/login/mobsaveusersteptarget.jspx";
    private final static String LOGIN_UPDATEPICTURE = "xsd/api/login/mobsaveuserpicture.jspx";
    private final static String LOGIN_SETPASSWORD = "xsd/api/login/mobsetpassword.jspx";
    private final static String LOGIN_PASSWORD_GETVERIFY = "xsd/api/login/mobgetpasswordverifycodenew.jspx";
    private final static String LOGIN_PASSWORD_ISVERIFYCODE = "xsd/api/login/mobcheckpasswordverifycode.jspx";

    /**
     * The bind-phone pair sends the current login token rather than an offsetCode, so it needs a
     * user who is already logged in.
     */
    private final static String LOGIN_SETPHONE_GETVERIFY = "xsd/api/login/mobbindphoneverifycode.jspx";
    private final static String LOGIN_SETPHONE_ISVERIFYCODE = "xsd/api/login/mobcheckbindverifycode.jspx";

    /**
     * Used by getLocation, which overwrites the same location keys that a login stores.
     */
    private final static String LOGIN_GET_LOCATION = "xsd/api/login/getuserlocation.jspx";

    /**
     * Used by bindCard, the only method here that hands the server's raw result code back to the
     * caller.
     */
    private final static String LOGIN_BINDCARD = "xsd/api/login/mobbindusercard.jspx";

    /**
     * Used for the connectivity check, for reaching SysConfig and for toasts; some toasts go
     * through the application context taken from it.
     */
    private final Context context;

    public LoginNET(Context context) {
        this.context = context;
    }

    /**
     * 获取手机验证码
     */
    public boolean getVerify(String phone) {
        // With no connection this returns false before any config write or toast.
        if (!NetUtil.isNetworkConnected(context))
            return false;
        SysConfig sysConfig = SysConfig.getConfig(context);

        // The offsetCode is a per-install value kept under DeviceToken, so every code request
        // after the first reuses the same one.
        String offsetCode = sysConfig.getCustomConfig(BaseConstant.DeviceToken, "");
        if (BaseUtil.isSpace(offsetCode)) {
            // The first time, it is made by hashing the current time joined with a random ID, then
            // saved so getVerifyPwd finds the same value.
            offsetCode = MD5Util.encode(DateUtil.getNow() + BaseUtil.getRandomID());
            sysConfig.setCustomConfig(BaseConstant.DeviceToken, offsetCode);
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("offsetCode", offsetCode);
        // The accessToken is derived from the phone and the offsetCode, so the server can check
        // the pair sent alongside it.
        params.put("accessToken", EncryptUtil.getEncodingStrNew(phone, offsetCode));
        params.put("from", "android");
        ResultVo resultVo = WebUtil.getResultVoFile(LOGIN_GETVERIFY, params, context, null);
        if (resultVo != null) {
            // Code 100 shows the "sent" message and is the only true result; 207 and 92001 each
            // get their own message, and any other code returns false without one.
            if (resultVo.getCode().equals("100")) {
                BaseUtil.showToast(context, R.string.i_login_getverify_aftersent);
                return true;
            } else if (resultVo.getCode().equals("207"))
                BaseUtil.showToast(context, R.string.e_login_inputphone);
            else if (resultVo.getCode().equals("92001"))
                BaseUtil.showToast(context, R.string.e_login_getverify_times);
        } else {
            // A null result, meaning no usable response, is reported with the generic service
            // error.
            BaseUtil.showToast(context.getApplicationContext(), R.string.e_service);
        }

        return false;
    }

    /**
     * 获取手机验证码(修改密码)
     */
    public boolean getVerifyPwd(String phone) {
        // Follows the same steps as getVerify and shares the stored DeviceToken, but posts to the
        // password-reset endpoint.
        if (!NetUtil.isNetworkConnected(context))
            return false;
        SysConfig sysConfig = SysConfig.getConfig(context);

        String offsetCode = sysConfig.getCustomConfig(BaseConstant.DeviceToken, "");
        if (BaseUtil.isSpace(offsetCode)) {
            offsetCode = MD5Util.encode(DateUtil.getNow() + BaseUtil.getRandomID());
            sysConfig.setCustomConfig(BaseConstant.DeviceToken, offsetCode);
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("offsetCode", offsetCode);
        params.put("accessToken", EncryptUtil.getEncodingStrNew(phone, offsetCode));
        params.put("from", "android");
        ResultVo resultVo = WebUtil.getResultVoFile(LOGIN_PASSWORD_GETVERIFY, params, context, null);
        if (resultVo != null) {
            // Compared with getVerify, code 204 is also handled here and shows the no-such-user
            // message. A null result returns false with no toast.
            if (resultVo.getCode().equals("100")) {
                BaseUtil.showToast(context.getApplicationContext(), R.string.i_login_getverify_aftersent);
                return true;
            } else if (resultVo.getCode().equals("207"))
                BaseUtil.showToast(context.getApplicationContext(), R.string.e_login_inputphone);
            else if (resultVo.getCode().equals("204"))
                BaseUtil.showToast(context.getApplicationContext(), R.string.e_login_no_user);
            else if (resultVo.getCode().equals("92001"))
                BaseUtil.showToast(context.getApplicationContext(), R.string.e_login_getverify_times);
        }

        return false;
    }

    /**
     * 获取手机验证码（设置）
     */
    public boolean getVerifySetPhone(String phone) {
        // Unlike the other two code requests, this one sends no offsetCode or accessToken; the
        // stored login token identifies the user.
        if (!NetUtil.isNetworkConnected(context))
            return false;
        SysConfig sysConfig = SysConfig.getConfig(context);

        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("token", sysConfig.getToken());
        params.put("from", "android");
        ResultVo resultVo = WebUtil.getResultVoFile(LOGIN_SETPHONE_GETVERIFY, params, context, null);
        if (resultVo != null) {
            // Code 208 is handled only here and shows the cannot-bind message; any code not listed
            // returns false silently.
            if (resultVo.getCode().equals("100")) {
                BaseUtil.showToast(context.getApplicationContext(), R.string.i_login_getverify_aftersent);
                return true;
            } else if (resultVo.getCode().equals("207"))
                BaseUtil.showToast(context.getApplicationContext(), R.string.e_login_inputphone);
            else if (resultVo.getCode().equals("208"))
                BaseUtil.showToast(context.getApplicationContext(), R.string.e_login_canot_bind);
            else if (resultVo.getCode().equals("92001"))
                BaseUtil.showToast(context.getApplicationContext(), R.string.e_login_getverify_times);
        }

        return false;
    }

    /**
     * 校验手机验证码并登录
     */
    public boolean isVerifyCode(String phone, String verifyCode) {
        NetUtil.isNetworkConnected(context);

        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("code", verifyCode);
        params.put("from", "android");
        SysConfig sysConfig = SysConfig.getConfig(context);
        // Uses the JSON result variant because, on success, the data is a user object rather than
        // a plain string.
        ResultJSONVo resultVo = WebUtil.getResultJSONVoFile(LOGIN_ISVERIFYCODE, params, context, null);
        if (resultVo != null) {
            if (resultVo.getCode().equals("100")) {
                Gson gson = new Gson();
                // The data is turned back into JSON text and parsed by Gson into UserLoginVo;
                // every field below comes from that one object.
                UserLoginVo userLoginVo = gson.fromJson(resultVo.getData().toString(), UserLoginVo.class);
                // Writes the same session set as login: ID, token, phone, first-estimate marker
                // and the profile keys. A code login and a password login therefore leave
                // SysConfig in the same shape.
                sysConfig.setUserID(userLoginVo.getUserID());
                sysConfig.setToken(userLoginVo.getUserToken());
                sysConfig.setPhone(userLoginVo.getUserPhone());
                sysConfig.setFirstEstimate(userLoginVo.getUserFirstEstimate());
                sysConfig.setCustomConfig("user_name", userLoginVo.getUserName());
                sysConfig.setCustomConfig("user_birth", userLoginVo.getUserBirth());
                sysConfig.setCustomConfig("user_location", userLoginVo.getUserHome());
                sysConfig.setCustomConfig("user_sex", userLoginVo.getUserSex());
                sysConfig.setCustomConfig("user_photo", userLoginVo.getUserPhoto());
                sysConfig.setCustomConfig("user_province", userLoginVo.getUserProvince());
                sysConfig.setCustomConfig("user_citys", userLoginVo.getUserCity());
                sysConfig.setCustomConfig("user_card", userLoginVo.getUserCard());
                sysConfig.setCustomConfig("user_hasaccount", userLoginVo.getHasAccount());
                sysConfig.setCustomConfig("user_wxopenid", userLoginVo.getWxopenid());
                sysConfig.setCustomConfig("user_qqopenid", userLoginVo.getQqopenid());
                // The step target is stored under config_steps_target, the key a setTarget success
                // would need to update locally, since setTarget itself writes nothing.
                sysConfig.setCustomConfig("config_steps_target", userLoginVo.getUserStepTarget());
                return true;
            }

            // Only 92003, a wrong or expired code, gets a message; every other failure returns
            // false without one.
            if (resultVo.getCode().equals("92003"))
                BaseUtil.showToast(context.getApplicationContext(), R.string.e_login_inputverifycode);
        }

        return false;
    }

    /**
     * 根据城市编码获取用户位置信息
     */
    public boolean getLocation(String cityCode) {
        NetUtil.isNetworkConnected(context);

        Map<String, String> params = new HashMap<String, String>();
        params.put("citycode", cityCode);
        params.put("from", "android");
        SysConfig sysConfig = SysConfig.getConfig(context);
        // On success, replaces only the three location keys (user_location, user_province,
        // user_citys) that a login also writes, and leaves the rest of the profile alone.
        ResultJSONVo resultVo = WebUtil.getResultJSONVoFile(LOGIN_GET_LOCATION, params, context, null);
        if (resultVo != null) {
            if (resultVo.getCode().equals("100")) {
                Gson gson = new Gson();
                UserLocationVo userLoginVo = gson.fromJson(resultVo.getData().toString(), UserLocationVo.class);
                sysConfig.setCustomConfig("user_location", userLoginVo.getUserHome());
                sysConfig.setCustomConfig("user_province", userLoginVo.getUserProvince());
                sysConfig.setCustomConfig("user_citys", userLoginVo.getUserCity());
                return true;
            }
        }

        return false;
    }

    /**
     * 校验手机验证码(修改密码)
     */
    public boolean isVerifyCodePwd(String phone, String verifyCode) {
        NetUtil.isNetworkConnected(context);

        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("code", verifyCode);
        params.put("from", "android");
        SysConfig sysConfig = SysConfig.getConfig(context);
        // Uses the string result variant: on success the data is a single value, the reset token.
        ResultVo resultVo = WebUtil.getResultVoFile(LOGIN_PASSWORD_ISVERIFYCODE, params, context, null);
        if (resultVo != null) {
            if (resultVo.getCode().equals("100")) {
                // The reset token saved here under user_token_password is what setPassword sends
                // when no login token exists. This call must succeed first on the forgot-password
                // path.
                sysConfig.setCustomConfig("user_token_password", resultVo.getData());
                return true;
            }

            if (resultVo.getCode().equals("92003"))
                BaseUtil.showToast(context.getApplicationContext(), R.string.e_login_inputverifycode);
            else if (resultVo.getCode().equals("204"))
                BaseUtil.showToast(context.getApplicationContext(), R.string.e_login_no_user);
        }

        return false;
    }

    /**
     * 校验手机验证码(绑定手机)
     */
    public boolean isVerifyCodeSetPhone(String phone, String verifyCode) {
        NetUtil.isNetworkConnected(context);

        // SysConfig is read before the map is built because the request carries the current login
        // token.
        SysConfig sysConfig = SysConfig.getConfig(context);

        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("code", verifyCode);
        params.put("token", sysConfig.getToken());
        params.put("from", "android");
        ResultVo resultVo = WebUtil.getResultVoFile(LOGIN_SETPHONE_ISVERIFYCODE, params, context, null);
        if (resultVo != null) {
            if (resultVo.getCode().equals("100")) {
                // On success, the phone that was sent is stored locally as the account phone;
                // nothing from the response is used.
                sysConfig.setPhone(phone);
                return true;
            }

            if (resultVo.getCode().equals("92003"))
                BaseUtil.showToast(context.getApplicationContext(), R.string.e_login_inputverifycode);
        }

        return false;
    }

    /**
     * 发送登录信息
     */
    public boolean login(String account, String password) {
        NetUtil.isNetworkConnected(context);

        Map<String, String> params = new HashMap<String, String>();
        params.put("account", account);
        // The password is sent only as its MD5 hash; setPassword hashes in the same way.
        params.put("passcode", MD5Util.encode(password));
        params.put("from", "android");
        SysConfig sysConfig = SysConfig.getConfig(context);
        ResultJSONVo resultVo = WebUtil.getResultJSONVoFile(LOGIN_LOGIN, params, context, null);
        if (resultVo != null) {
            if (resultVo.getCode().equals("100")) {
                Gson gson = new Gson();
                UserLoginVo userLoginVo = gson.fromJson(resultVo.getData().toString(), UserLoginVo.class);
                // The same field-by-field session copy as isVerifyCode, so a change to the stored
                // keys must be made in both methods.
                sysConfig.setUserID(userLoginVo.getUserID());
                sysConfig.setToken(userLoginVo.getUserToken());
                sysConfig.setPhone(userLoginVo.getUserPhone());
                sysConfig.setFirstEstimate(userLoginVo.getUserFirstEstimate());
                sysConfig.setCustomConfig("user_name", userLoginVo.getUserName());
                sysConfig.setCustomConfig("user_birth", userLoginVo.getUserBirth());
                sysConfig.setCustomConfig("user_location", userLoginVo.getUserHome());
                sysConfig.setCustomConfig("user_sex", userLoginVo.getUserSex());
                sysConfig.setCustomConfig("user_photo", userLoginVo.getUserPhoto());
                sysConfig.setCustomConfig("user_province", userLoginVo.getUserProvince());
                sysConfig.setCustomConfig("user_citys", userLoginVo.getUserCity());
                sysConfig.setCustomConfig("user_card", userLoginVo.getUserCard());
                sysConfig.setCustomConfig("user_hasaccount", userLoginVo.getHasAccount());
                sysConfig.setCustomConfig("user_wxopenid", userLoginVo.getWxopenid());
                sysConfig.setCustomConfig("user_qqopenid", userLoginVo.getQqopenid());
                sysConfig.setCustomConfig("config_steps_target", userLoginVo.getUserStepTarget());

                // If the plain password fails RegexUtil.check, config_password_check is set to 1.
                // Nothing in this class clears that flag, so it stays set after later logins.
                if (!RegexUtil.check(password))
                    sysConfig.setCustomConfig("config_password_check", "1");

                return true;
            }

            // Code 204 shows the account error; other failures return false with no message.
            if (resultVo.getCode().equals("204"))
                BaseUtil.showToast(context.getApplicationContext(), R.string.e_login_account);
        }

        return false;
    }

    /**
     * 上传个人信息
     */
    public boolean sendInfo(SysConfig sysConfig, String name, String sex, String birth,
                            String provinceID, String cityID) {
        NetUtil.isNetworkConnected(context);

        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", name);
        params.put("userSex", sex);
        params.put("userBirth", birth);
        params.put("userProvince", provinceID);
        params.put("userCity", cityID);
        // The profile is sent under the session token that the caller's SysConfig holds, not one
        // read here.
        params.put("token", sysConfig.getToken());
        params.put("from", "android");
        ResultVo resultVo = WebUtil.getResultVoFile(LOGIN_SENDINFO, params, context, null);
        if (resultVo != null) {
            if (resultVo.getCode().equals("100")) {
                LogUtil.e("resultVO.getData()=", resultVo.getData());
                // The returned data replaces the stored photo only if it is non-blank and contains
                // "http". For example, an empty data value or a non-URL one leaves user_photo as
                // it was.
                if (!BaseUtil.isSpace(resultVo.getData())
                        && resultVo.getData().contains("http")) {
                    sysConfig.setCustomConfig("user_photo", resultVo.getData());
                }

                return true;
            }
        }

        return false;
    }

    /**
     * 绑定证件
     */
    public String bindCard(SysConfig sysConfig, String card) {
        NetUtil.isNetworkConnected(context);

        Map<String, String> params = new HashMap<String, String>();
        params.put("userCard", card);
        params.put("token", sysConfig.getToken());
        params.put("from", "android");
        // No result code is interpreted here: any response returns its code unchanged, and a null
        // result becomes an empty string, so the caller tells the outcomes apart.
        ResultVo resultVo = WebUtil.getResultVoFile(LOGIN_BINDCARD, params, context, null);
        if (resultVo != null) {
            return resultVo.getCode();
        }

        return "";
    }

    /**
     * 设置步数目标
     */
    public boolean setTarget(SysConfig sysConfig, String target) {
        NetUtil.isNetworkConnected(context);

        Map<String, String> params = new HashMap<String, String>();
        params.put("target", target);
        params.put("token", sysConfig.getToken());
        params.put("from", "android");
        ResultVo resultVo = WebUtil.getResultVoFile(LOGIN_SETTARGET, params, context, null);
        // Comparing with "100".equals keeps this line from throwing when the result has a null
        // code; success is not written to local config.
        return resultVo != null && "100".equals(resultVo.getCode());
    }

    /**
     * 完成初次测量
     */
    public boolean endFirstEstimate(SysConfig sysConfig) {
        NetUtil.isNetworkConnected(context);

        Map<String, String> params = new HashMap<String, String>();
        params.put("token", sysConfig.getToken());
        params.put("from", "android");
        ResultVo resultVo = WebUtil.getResultVoFile(LOGIN_ENDFIRST, params, context, null);
        if (resultVo != null) {
            if (resultVo.getCode().equals("100")) {
                // On success, the first-estimate marker is set to the current time from DateUtil,
                // the same field a login fills from the server.
                sysConfig.setFirstEstimate(DateUtil.getNow());
                return true;
            }
        }

        return false;
    }

    /**
     * 更新用户头像
     */
    public boolean updatePhoto(SysConfig sysConfig, File photo) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            // A null file returns false before any request is made.
            if (photo == null)
                return false;
            params.put("token", sysConfig.getToken());
            params.put("from", "android");

            // The file goes through the picture uploader as well as the token, unlike every other
            // call here, which uses WebUtil.
            ResultVo resultVo = WebPicUtil.getResultVoFile(LOGIN_UPDATEPICTURE, params, context, photo);
            if (resultVo != null) {
                if (resultVo.getCode().equals("100")) {
                    // On success, the server's data is stored as the new photo value with no
                    // check, unlike the URL check in sendInfo.
                    sysConfig.setCustomConfig("user_photo", resultVo.getData());
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 设置密码
     */
    public boolean setPassword(SysConfig sysConfig, String password) {
        NetUtil.isNetworkConnected(context);

        Map<String, String> params = new HashMap<String, String>();
        // Without a login token, the reset token saved by isVerifyCodePwd is sent instead. If
        // neither was ever saved, the default empty string is sent.
        if (BaseUtil.isSpace(sysConfig.getToken()))
            params.put("token", sysConfig.getCustomConfig("user_token_password", ""));
        else
            params.put("token", sysConfig.getToken());
        params.put("password", MD5Util.encode(password));
        params.put("from", "android");
        ResultJSONVo resultVo = WebUtil.getResultJSONVoFile(LOGIN_SETPASSWORD, params, context, null);
        if (resultVo != null) {
            if (resultVo.getCode().equals("100")) {
                // Only success shows a message; a failure or missing response returns false
                // silently.
                BaseUtil.showToast(context.getApplicationContext(), R.string.i_login_setpassword);
                return true;
            }
        }

        return false;
    }

}
