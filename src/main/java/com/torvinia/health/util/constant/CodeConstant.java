/*
 * Collects two separate code sets: String result codes such as "100" and "201", and int message
 * codes in the 1000000 to 1000005 range, at 9000000, and from 10000001 to 10000029. All are static
 * final compile-time constants, so callers compile the values in and need rebuilding after a
 * change here. Every int value is different from every other, which lets them all sit as case
 * labels in one switch.
 */
package com.torvinia.health.util.constant;

/**
 * consts
 */
public class CodeConstant {
    /**
     * 成功
     */
    public final static String SUCCESSFUL = "100";
    /**
     * md5校验失败
     */
    public final static String MD5ERROR = "202";
    /**
     * 有空的数据字段
     */
    public final static String LISTEMPTY = "204";
    /**
     * SMS验证失败
     */
    public final static String SMSERROR = "206";

    /**
     * 手机号码格式错误
     */
    public final static String PHONEERROR = "207";
    /**
     * 手机号码已被注册
     */
    public final static String PHONEREPEAT = "208";

    /**
     * 用户身份证或手机格式错误
     */
    public final static String VERIFICATIONERROR = "92003";
    /**
     * 体检预约已经存在
     */
    public final static String ERRORBOOKINGCODE = "93005";
    /**
     * 体检预约已经取消
     */
    public final static String ERRORBOOKINGCANOTCODE = "93006";
    /**
     * 用户未存在
     */
    public final static String ERRORUSRCARD = "93007";

    /**
     * 口令密码错误
     */
    public final static String ERRORPASSWORD = "93008";


    /**
     * 令牌过期
     */
    public final static String TOKENERROR = "201";

    /**
     * As a String, MROETHANMSG equals only the exact text "92001"; a numeric 92001 or a padded
     * form such as "092001" does not equal it.
     */
    public final static String MROETHANMSG = "92001";

    /**
     * 未注册或账号未审核
     */
    public final static String UNAUTH = "205";

    /**
     * 获取version成功
     */
    public static final int MSG_SUCCESS = 1000001;
    /**
     * 获取version错误
     */
    public static final int MSG_ERROR = 1000005;
    /**
     * 独发数据 顺序2
     */
    public static final int MSG_SUCCESS_TWO = 1000002;
    /**
     * 独发数据 顺序3
     */
    public static final int MSG_SUCCESS_THREE = 1000003;
    /**
     * 独发数据 顺序4
     */
    public static final int MSG_SUCCESS_FOUR = 1000004;
    /**
     * 独发数据 submit
     */
    public static final int MSG_SUCCESS_SUBMIT = 1000000;
    /**
     * 独发数据 提交错误
     */
    public static final int MSG_SUCCESS_SUBMIT_ERROR = 9000000;
    /**
     * 独发数据 饮食计划
     */
    public static final int MSG_SUCCESS_DIGIEST = 10000001;
    /**
     * 独发数据 饮食指导foods
     */
    public static final int MSG_SUCCESS_FOODS = 10000002;
    /**
     * 独发数据 健康档案news
     */
    public static final int MSG_SUCCESS_NEWS = 10000003;
    /**
     * 独发数据 关联商品products
     */
    public static final int MSG_SUCCESS_PRODUCTS = 10000004;
    /**
     * 独发数据 搜索饮食指导SEARCH
     */
    public static final int MSG_SUCCESS_SEARCHFOODS = 10000005;
    /**
     * 独发数据 历史测果
     */
    public static final int MSG_SUCCESS_HARESULT = 10000006;
    /**
     * 独发数据 消息message
     */
    public static final int MSG_SUCCESS_MESSAGE = 10000007;

    /**
     * 独发数据行动计划
     */
    public static final int MSG_SUCCESS_ACTION = 10000008;
    /**
     * 独发数据健康档案
     */
    public static final int MSG_SUCCESS_HEALTH = 10000009;
    //下载运动步数
    public static final int MSG_REFRESH_STEPS = 10000010;
    //人人皆知
    public static final int MSG_SUCCESS_PEOPLE_ALL_SEE = 10000011;
    /**
     * This continues the eight-digit run at 10000012; these codes are easy to confuse with the
     * seven-digit 1000001 to 1000005 codes, which differ by one zero.
     */
    public static final int POST_SIGN_IN_DATA = 10000012;
    public static final int RUN_RAG_CONVERSATION_ID = 10000013;
    public static final int NOTIFY_DATA_CHANGE = 10000014;
    public static final int GET_CONVERSATION_ID = 10000015;
    public static final int RECEIVE_MESSAGE = 10000016;
    public static final int GET_LEADER_AVATAR = 10000018;
    /**
     * The names from here through requestGetAliTokenPermissions use lower camel case but are still
     * static final int constants, numbered 10000019 to 10000025.
     */
    public static final int getAliToken = 10000019;
    public static final int generateSharedContent = 10000020;
    public static final int generateTTSAudio = 10000021;
    public static final int getTTSAudio = 10000022;
    public static final int playTTSAudio = 10000023;
    public static final int triggerTTSPlay = 10000024;
    public static final int requestGetAliTokenPermissions = 10000025;
    /**
     * This int shares its name with the String ConfigConstant.JIANKANGKE_CURRENT_ACTIVITIES, so
     * statically importing both makes the simple name ambiguous and it must be qualified with the
     * class name.
     */
    public static final int JIANKANGKE_CURRENT_ACTIVITIES = 10000026;
    public static final int RECEIVE_MESSAGE_FROM_SSE_START = 10000027;
    public static final int RECEIVE_MESSAGE_FROM_SSE = 10000028;
    public static final int RECEIVE_MESSAGE_FROM_SSE_OVER = 10000029;

    /**
     * AI_WRONG fills the 10000017 slot between RECEIVE_MESSAGE and GET_LEADER_AVATAR, so 10000001
     * to 10000029 has no gaps; a new code needs an unused value such as 10000030 to stay unique.
     */
    public static final int AI_WRONG = 10000017;

}
