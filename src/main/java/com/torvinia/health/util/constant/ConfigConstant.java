/*
 * Defines named String keys grouped by feature through shared prefixes such as health_,
 * config_intestine_, config_weight_, config_management_ and user_. Every field is public static
 * final, so each is a compile-time constant inlined into its callers, and no two fields hold the
 * same text. Any comparison works on the value text, not the constant name, and String equality is
 * case-sensitive, so the mixed casing of the values matters. The class holds no state and has no
 * methods.
 */
package com.torvinia.health.util.constant;

/**
 * consts
 */
public class ConfigConstant {

    /**
     * The thirteen health_ keys from here to HEALTH_MANBING share one lower-case prefix and differ
     * only in the word after it, for example "health_tizhong" versus "health_tizhi".
     */
    public final static String HEALTH_TIZHONG = "health_tizhong";// 体重
    public final static String HEALTH_SHANSHI = "health_shanshi";// 营养膳食
    public final static String HEALTH_XIYAN = "health_xiyan";// 吸烟
    public final static String HEALTH_TIZHI = "health_tizhi";// 体质
    public final static String HEALTH_YUNDONG = "health_yundong";// 运动
    public final static String HEALTH_YINJIU = "health_yinjiu";// 饮酒
    public final static String HEALTH_YALI = "health_yali";//压力
    public final static String HEALTH_WENTI = "health_wenti";
    public final static String HEALTH_SHUIMIAN = "health_shuimian";// 睡眠


    public final static String HEALTH_YIYU = "health_yiyu";// 抑郁
    public final static String HEALTH_JIAOLV = "health_jiaolv";// 焦虑
    public final static String HEALTH_SHOUMING = "health_shouming";//预计寿命
    public final static String HEALTH_MANBING = "health_manbing";//慢病自测
    //健康问卷
    public final static String CONFIG_INTESTINE_QUESTION_RESULT = "Intestine_Question_Result";//问卷结果
    /**
     * Intestine values use two styles: some start with lower-case "config_intestine_", others with
     * mixed-case "Intestine_", so the CONFIG_INTESTINE_ constant prefix does not predict the value
     * text.
     */
    public final static String CONFIG_INTESTINE_QUESTION_PICTURE = "config_intestine_question_picture";//肠道问卷图片
    /**
     * "Intestine_Question_Result" is a leading part of this value, so only whole-string equality
     * keeps the two keys apart.
     */
    public final static String CONFIG_INTESTINE_QUESTION_RESULT_LIST = "Intestine_Question_Result_List";//问卷结果内容
    public final static String CONFIG_INTESTINE_CHECK_SCORE = "Intestine_check_Score";//体检得分
    public final static String CONFIG_INTESTINE_CHECK_CONTENT = "Intestine_check_Content";//体检内容
    public final static String CONFIG_INTESTINE_NEWS_CONTENT = "Intestine_news_Content";//资讯内容
    public final static String CONFIG_INTESTINE_HOME_NEWS_CONTENT = "Intestine_Home_news_Content";//首页资讯内容
    public final static String CONFIG_INTESTINE_INTESTINETYPE = "config_intestine_intestinetype";//肠道分型
    public final static String CONFIG_INTESTINE_CREATEDATE = "config_intestine_createdate";//创建日期
    public final static String CONFIG_INTESTINE_RECORDDAY = "config_intestine_recordday";
    public final static String CONFIG_INTESTINE_ACTIVEDAY = "config_intestine_activeday";
    public final static String CONFIG_INTESTINE_DIARYDATE = "config_intestine_diarydate";
    public final static String CONFIG_INTESTINE_ALLDAY = "config_intestine_allday";
    public final static String CONFIG_INTESTINE_USERNAME = "config_intestine_username";
    public final static String CONFIG_INTESTINE_HISTORY = "config_intestine_history";//肠道健康回顾
    /**
     * The knowledge, knowledge category and home knowledge category values all start with
     * "Intestine_Knowledge_" and end in "_Content"; only the middle words tell them apart.
     */
    public final static String CONFIG_INTESTINE_KNOWLEDGE_CONTENT = "Intestine_Knowledge_Content";//首页知识内容
    public final static String CONFIG_INTESTINE_KNOWLEDGE_CATEGORY_CONTENT = "Intestine_Knowledge_Category_Content";//知识分组内容
    public final static String CONFIG_INTESTINE_KNOWLEDGE_HOME_CATEGORY_CONTENT = "Intestine_Knowledge_Home_Category_Content";//首页知识分组
    public final static String CONFIG_INTESTINE_TIPS = "config_intestine_tips";//肠道类型建议
    /**
     * This key sits in the intestine block but its value carries no intestine prefix; it matches
     * CONFIG_QUICK_ACCESS_FOR_MAIN_FRAG in form, as both start with "config_quick_access_for_".
     */
    public final static String CONFIG_QUICK_ACCESS_FOR_ACTIV = "config_quick_access_for_activ";//课程活动入口
    //五脏
    public final static String CONFIG_WUZANG_FACE_RESULT = "config_wuzang_face_result";//表情得分
    public final static String CONFIG_WUZANG_DETAIL = "config_wuzang_detail";//五脏得分
    public final static String CONFIG_WUZANG_HISTORY = "config_wuzang_history";//五脏历史
    public final static String CONFIG_WUZANG_QUESTION = "config_wuzang_question";//五脏问题


    //课堂随堂测试
    public static final String JIANKANGKE_CURRENT_ACTIVITIES = "JIANKANGKE_CURRENT_ACTIVITIES";
    /**
     * This value and JIANKANGKE_CURRENT_ACTIVITIES above are their own names; the String
     * JIANKANGKE_CURRENT_ACTIVITIES has the same name as an int in CodeConstant, so a static
     * import of both is ambiguous.
     */
    public static final String SHOWED_JIANKANGKE_ACTIVITY = "SHOWED_JIANKANGKE_ACTIVITY";

    /**
     * The user_ keys through user_province form their own lower-case group without the "config_"
     * prefix used by most other keys.
     */
    public static final String user_token_password = "user_token_password";// 用户user_token(口令密码)
    public static final String user_code_location = "user_code_location";// 是否显示BDMAP的表字段
    public static final String user_citycode = "user_citycode";// 用户citycode
    public static final String user_city = "user_citys";// 用户citys
    public static final String user_wxopenid = "user_wxopenid";// 用户微信OpenId
    public static final String user_qqopenid = "user_qqopenid";// 用户QQ
    public static final String user_location = "user_location";
    public static final String user_hasaccount = "user_hasaccount";
    public static final String user_card = "user_card";// 用户身份证
    public static final String user_name = "user_name";
    public static final String user_birth = "user_birth";
    public static final String user_sex = "user_sex";
    public static final String user_photo = "user_photo";
    public static final String user_province = "user_province";
    /**
     * REFRESH_TIP and the seven tips_ keys after it are lower case; TIPS_YI through TIPS_XING
     * differ only in the word after "tips_".
     */
    public static final String REFRESH_TIP = "refresh_tip";
    public static final String TIPS_YI = "tips_yi";
    public static final String TIPS_YONG = "tips_yong";
    public static final String TIPS_ZHU = "tips_zhu";
    public static final String TIPS_SHI = "tips_shi";
    public static final String TIPS_YANG = "tips_yang";
    public static final String TIPS_LE = "tips_le";
    public static final String TIPS_XING = "tips_xing";
    public static final String APP_ID = "YOUR_WX_APP_ID";
    public static final String APP_SECRET = "YOUR_WX_APP_SECRET";
    public static final String APP_QQ_ID = "YOUR_QQ_APP_ID";
    /**
     * The six version_message_ keys differ only in their suffix; VERSION_MESSAGE_No has a
     * mixed-case name, but its value "version_message_no" is all lower case.
     */
    public static final String VERSION_MESSAGE_VERSIONCODE = "version_message_versioncode";
    public static final String VERSION_MESSAGE_DESCRIPTION = "version_message_description";
    public static final String VERSION_MESSAGE_DOWNLOADURL = "version_message_downloadurl";
    public static final String VERSION_MESSAGE_ISCOMPEL = "version_message_iscompel";
    public static final String VERSION_MESSAGE_No = "version_message_no";
    public static final String VERSION_MESSAGE_UPDATEDATE = "version_message_updatedate";

    //体重
    public final static String CONFIG_WEIGHT_HOME_NEWS_CONTENT = "Weight_Home_news_Content";//首页资讯内容
    /**
     * These two keys sit in the weight block, yet their values start with "config_tizhi_" and
     * "config_wenjuan_" rather than "config_weight_".
     */
    public final static String CONFIG_TIZHI_RESULT_DETAIL_INFO = "config_tizhi_result_detail_info";//体重得分
    public final static String CONFIG_WENJUAN_RESULT_DETAIL_INFO = "config_wenjuan_result_detail_info";//问卷得分
    /**
     * Weight values mix lower case, as in "config_weight_bmi", with camel case, as in
     * "config_weight_bodyFat"; because matching is case-sensitive, "config_weight_bodyfat" would
     * be a different key.
     */
    public final static String CONFIG_WEIGHT_BMI = "config_weight_bmi";//体重得分BMI
    public final static String CONFIG_WEIGHT_BODYFAT = "config_weight_bodyFat";//体重得分体脂
    /**
     * BMITYPE and WEIGHTTYPE carry the same description but hold different values, so they name
     * two separate entries.
     */
    public final static String CONFIG_WEIGHT_BMITYPE = "config_weight_bmiType";//体重分型
    public final static String CONFIG_WEIGHT_WEIGHTTYPE = "config_weight_weightType";//体重分型
    /**
     * Three target-like keys exist side by side with distinct text, "config_weight_targetWeight",
     * "config_weight_weighttarget" and "config_weight_weight_mubiao", and each is its own key.
     */
    public final static String CONFIG_WEIGHT_FIRSTWEIGHT = "config_weight_firstWeight";//第一次初始体重
    public final static String CONFIG_WEIGHT_TARGETWEIGHT = "config_weight_targetWeight";//目标体重
    public final static String CONFIG_WEIGHT_WEIGHTTARGE = "config_weight_weighttarget";
    public final static String CONFIG_WEIGHT_WEIGHT_MUBIAO = "config_weight_weight_mubiao";//target目标
    /**
     * "config_weight_weight" is the leading part of several other values here, such as
     * "config_weight_weightType" and "config_weight_weightScore", so only exact equality separates
     * them.
     */
    public final static String CONFIG_WEIGHT_WEIGHT = "config_weight_weight";//现在体重
    public final static String CONFIG_WEIGHT_CREATEDATE = "config_weight_createdate";//创建日期
    public final static String CONFIG_WEIGHT_RECORDDAY = "config_weight_recordDay";//体重马上记录天数
    public final static String CONFIG_WEIGHT_ACTIVEDAY = "config_weight_activeDay";//减重行动计划时间
    public final static String CONFIG_WEIGHT_ACTIVEDATENOW = "config_weight_activedatenow";//减重行动计划时间现在的
    public final static String CONFIG_WEIGHT_ISRESTDAY = "config_weight_isrestday";//是否休息日
    public final static String CONFIG_WEIGHT_RESDAYMEMO = "config_weight_resdaymemo";//休息日文字
    public final static String CONFIG_WEIGHT_WEIGHTCHANGEMEMO = "config_weight_weightchangememo";//体重增长文字
    public final static String CONFIG_WEIGHT_WEIGHTREDUCEMEMO = "config_weight_weightreducememo";//体重下降文字
    public final static String CONFIG_WEIGHT_DIARYDATE = "config_weight_diaryDate";//曾用减肥日记日期
    /**
     * REDUCEWEIGHT and REDUCEWEIGHT_NOW differ only by the "_now" suffix, so the shorter value is
     * a prefix of the longer one.
     */
    public final static String CONFIG_WEIGHT_REDUCEWEIGHT = "config_weight_reduceWeight";//已经减少的斤AAA
    public final static String CONFIG_WEIGHT_REDUCEWEIGHT_NOW = "config_weight_reduceWeight_now";//已经减少的斤当前的AAA
    public final static String CONFIG_WEIGHT_WEIGHTCHANGE = "config_weight_weightChange";//改变的斤AAA
    public final static String CONFIG_WEIGHT_WEIGHTSCORE = "config_weight_weightScore";//体重得分
    public final static String CONFIG_WEIGHT_CALVALUE = "config_weight_calValue";
    public final static String CONFIG_WEIGHT_HEIGHT = "config_weight_height";//身高AAA
    public final static String CONFIG_WEIGHT_CHECK_LIST = "config_weight_check_list";//体重检查
    /**
     * This value starts with "Weight_" and the foods and sports values below with lower-case
     * "weight_", so the weight block spells its prefix three ways along with "config_weight_".
     */
    public final static String CONFIG_WEIGHT_NEWS_CONTENT = "Weight_news_Content";//资讯内容
    public final static String CONFIG_WEIGHT_HISTORY = "config_weight_history";//重复回顾
    public final static String CONFIG_WEIGHT_FOODS_CONTENT = "weight_Foods_Content";//饮食内容
    public final static String CONFIG_WEIGHT_SPORTS_CONTENT = "weight_Sports_Content";//运动内容
    public final static String CONFIG_WEIGHT_SPORTS_USER = "weight_Sports_user";//体重计算公式
    public final static String CONFIG_WEIGHT_SPORTS_VIDEO = "weight_Sports_video";//体重运动视频
    public final static String CONFIG_WEIGHT_FOODS_USER = "weight_Foods_user";//饮食用
    /**
     * The four meal calorie keys share the "config_weight_" prefix and the "_cal" suffix; only the
     * meal word between them differs.
     */
    public final static String CONFIG_WEIGHT_LUNCH_CAL = "config_weight_lunch_cal";//大卡
    public final static String CONFIG_WEIGHT_BREAKFAST_CAL = "config_weight_breakfast_cal";//早卡
    public final static String CONFIG_WEIGHT_DINNER_CAL = "config_weight_dinner_cal";//晚卡
    public final static String CONFIG_WEIGHT_EXTRAMEAL_CAL = "config_weight_extrameal_cal";//加餐卡
    public final static String CONFIG_WEIGHT_PUSH_PICTURE = "config_weight_push_picture";//减重推送图片


    //自定义的key
    public static final String CONFIG_DESCRIBE = "config_describe";
    //判断该账号是否通过SMS验证
    public static final String CONFIG_PASSWORD_CHECK = "config_password_check";

    //设置首页顶部banner背景

    public static final String CONFIG_TODAY_BANNER = "config_today_banner";

    //更多天气信息
    public static final String CONFIG_MORE_WEATHER_INFO = "config_more_weather_info";
    //更多PM信息
    public static final String CONFIG_MORE_PM_INFO = "config_more_pm_info";
    /**
     * home 温馨提示
     */
    public static final String CONFIG_HOME_WELCOME = "config_home_welcome";
    /**
     * 老黄历
     */
    public static final String CONFIG_HOME_LUNAR = "config_home_lunar";
    /**
     * 健管家
     */
    public static final String CONFIG_HOME_TOPBG = "config_home_topBg";
    /**
     * 6个明天ID
     */
    public static final String CONFIG_HOME_PUSH_ID = "config_home_push_id";
    /**
     * 6个明天ITEM
     */
    public static final String CONFIG_HOME_PUSH_ITEM = "config_home_push_item";
    /**
     * 6个明天link
     */
    public static final String CONFIG_HOME_PUSH_LINK = "config_home_push_link";
    /**
     * 6个明天Picture
     */
    public static final String CONFIG_HOME_PUSH_PICTURE = "config_home_push_picture";
    /**
     * 日历dialog显示
     */
    public static final String CONFIG_NOTIFICATIONENABLE_TIPS = "config_notificationenable_tips";
    /**
     * 位置显示
     */
    public static final String CONFIG_LOCATION_TIPS = "config_location_tips";
    /**
     * 健康推荐
     */
    public static final String CONFIG_HOME_ACADEMY = "config_home_academy";
    /**
     * 健康推荐
     */
    public static final String CONFIG_CHANNEL_CONTENT = "config_channel_content";
    /**
     * This value extends CONFIG_CHANNEL_CONTENT with "_top"; CONFIG_HOME_ACADEMY has the same
     * description as CONFIG_CHANNEL_CONTENT but holds a different value.
     */
    public static final String CONFIG_CHANNEL_CONTENT_TOP = "config_channel_content_top";
    public static final String CONFIG_CHANNEL_LIST = "config_channel_list";

    /**
     * 新版本控制过程中需要存储的属性
     */
    //全民详情,人人皆知详情
    public static final String CONFIG_PEOPLE_ALL_SEE_CONTENT = "config_people_all_see_content";
    //个红豆细则说明
    public static final String CONFIG_PRODUCT_CHANNEL_CONTENT = "Product_channel_content";
    //版本控制
    public static final String CONFIG_VERSION_UPDATE = "config_version_update";
    //360评ads
    public static final String CONFIG_MANAGEMENT_TOP = "config_management_top";
    //设备令牌
    public static final String CONFIG_DEVICETOKEN = "config_devicetoken";
    //新闻列表
    public static final String CONFIG_NEWS_ALL = "config_news_all";
    //健康档案slow_bird_list
    public static final String CONFIG_HEALTH_SCORE = "congig_health_score";
    /**
     * "config_management" is the leading part of every value in this run except
     * GROUP_RANK_AVERAGE_LIST, which is upper case, and CONFIG_REXIAN; it also leads
     * "config_managementinfo_list", which has no underscore after it.
     */
    public static final String CONFIG_MANAGEMENT = "config_management";
    public static final String CONFIG_MANAGEMENT_GROUP = "config_management_group";
    public static final String CONFIG_MANAGEMENT_GROUP_MEMBER_LIST = "config_management_group_member_list";
    public static final String CONFIG_MANAGEMENT_GROUP_MEMBER_RANK = "config_management_group_member_rank";
    public static final String CONFIG_MANAGEMENT_GROUP_RANK = "config_management_group_rank";
    public static final String GROUP_RANK_AVERAGE_LIST = "GROUP_RANK_AVERAGE_LIST";
    public static final String CONFIG_MANAGEMENT_DATE_LIST = "config_management_date_list";
    public static final String CONFIG_MANAGEMENTINFO_LIST = "config_managementinfo_list";
    public static final String CONFIG_REXIAN = "config_rexian";
    //风险等级
    public static final String CONFIG_RISK_INFO = "config_risk_info";
    /**
     * "config_risk_info" and "config_risk_list_info" are separate values, and neither is a prefix
     * of the other.
     */
    public static final String CONFIG_RISK_LIST_INFO = "config_risk_list_info";
    //问卷调查
    public static final String CONFIG_REPORT_RESULT_INFO = "config_report_result_info";
    /**
     * The report and questionnaire values all end in "_info"; the result, list and item result
     * variants differ only in their middle words.
     */
    public static final String CONFIG_REPORT_ITEM_RESULT_INFO = "config_report_item_result_info";
    public static final String CONFIG_QUESTIONNAIRE_RESULT_INFO = "config_questionnaire_result_info";
    public static final String CONFIG_QUESTIONNAIRE_LIST_INFO = "config_questionnaire_list_info";
    public static final String CONFIG_QUESTIONNAIRE_ITEM_RESULT_INFO = "config_questionnaire_item_result_info";
    //视频
    public static final String CONFIG_VIDEO_INFO = "config_video_info";
    public static final String CONFIG_VIDEO_PAGE = "config_video_page";
    /**
     * 中医王牌专家
     */
    public static final String CONFIG_MAIN_COURSES = "config_main_courses";
    /**
     * 五输穴影响解析
     */
    public static final String CONFIG_ACUPOINT_INFO = "config_acupoint_info";
    /**
     * All three acupoint values start with "config_acupoint_" and end in "_info", differing only
     * in the word between.
     */
    public static final String CONFIG_ACUPOINT_PICTURE_INFO = "config_acupoint_picture_info";
    /**
     * 十二经络
     */
    public static final String CONFIG_ACUPOINT_CHANNEL_INFO = "config_acupoint_channel_info";
    /**
     * 搜索历史
     */
    public static final String CONFIG_SEARCH_HISTORY = "config_search_history";
    /**
     * ALL_COUPON uses its own upper-case name as its value, unlike the lower-case keys around it.
     */
    public static final String ALL_COUPON = "ALL_COUPON";
    //体检解读预约
    public static final String CONFIG_BOOKING_INFO = "config_booking_info";
    public static final String CONFIG_BOOKING_ITEM = "config_booking_item";
    //科普
    public static final String CONFIG_ACADEMY_LIST = "config_academy_list";
    public static final String CONFIG_ACADEMY_CATEGORY = "config_academy_category";
    //肤阳
    public static final String CONFIG_FUYA_LIST = "config_fuya_list";
    /**
     * The fuya and fuyang values differ only by the letters "ng", so "config_fuya_category" and
     * "config_fuyang_category" are separate entries.
     */
    public static final String CONFIG_FUYA_CATEGORY = "config_fuya_category";
    //肤养
    public static final String CONFIG_FUYANG_LIST = "config_fuyang_list";
    public static final String CONFIG_FUYANG_CATEGORY = "config_fuyang_category";
    //步数目标
    public static final String CONFIG_STEPS_TARGET = "config_steps_target";
    /**
     * "config_steps_target" is a prefix of this value; CONFIG_STEPS further down holds
     * "ConfigSteps", which differs from both in text and case.
     */
    public static final String CONFIG_STEPS_TARGET_CHANGE = "config_steps_target_change";
    /**
     * The value ends in "_new", so "config_ai_result_info" without that suffix is a different key.
     */
    public static final String CONFIG_AI_RESULT_INFO = "config_ai_result_info_new";
    public static final String CONFIG_LIB_ACCESS_TRACKING_UPDATE_TIME = "CONFIG_LIB_ACCESS_TRACKING_UPDATE_TIME";
    public final static String CONFIG_STEPS = "ConfigSteps";
    /**
     * The time keys from here on drop the lower-case "config_" form: the Last...SyncTime values
     * are camel case, while CONFIG_LIB_ACCESS_TRACKING_UPDATE_TIME above and the three at the end
     * are upper case.
     */
    public static final String CONFIG_LAST_CLOCK_SYNC_TIME = "LastClockSyncTime";//打卡页面同步profile
    public static final String CONFIG_LAST_CLOCK_UPDATE_TIME = "LastClockUpdateTime";//打卡页面同步Clock
    public static final String CONFIG_LAST_DIGEST_SYNC_TIME = "LastDigestSyncTime";//聊天---》》关于饮食页面同步Clock
    public static final String CONFIG_LAST_HA_SYNC_TIME = "LastHASyncTime";//聊天---》关于健康页面同步Clock
    public static final String CONFIG_LAST_ACTION_SYNC_TIME = "LastActionSyncTime";//聊天---》》关于健康页面同步Action
    public static final String CONFIG_LAST_MESSAGE_SYNC_TIME = "LastMessageSyncTime";//聊天---》》关于健康页面同步Message(1天同步一次)
    public static final String CONFIG_LAST_TOPADVERTISING_SYNC_TIME = "LastTopAdvertisingSyncTime";//首页banner图片同步时间
    public static final String CONFIG_LAST_STEP_SYNC_TIME = "LastStepSyncTime";//体重同步步数
    /**
     * Unlike the camel-case sync values above, this value and the two upload values after it are
     * identical to their constant names.
     */
    public static final String CONFIG_LAST_SYNC_USER_TEST_TIME = "CONFIG_LAST_SYNC_USER_TEST_TIME";//同步用户测试时间
    public static final String CONFIG_ACCESS_TRACKING_UPLOAD_TIME = "CONFIG_ACCESS_TRACKING_UPLOAD_TIME";//AccessTracking统计
    public static final String CONFIG_ACCESS_ERROR_UPLOAD_TIME = "CONFIG_ACCESS_ERROR_UPLOAD_TIME";//AccessError统计
    //缓存用户和病例字段需要
    public final static String CONFIG_TEMP_USER = "config_temp_user";

    /**
     * The value is the constant's own upper-case name, as with the sync-time keys just above.
     */
    public final static String CONFIG_AI_CHAT_CONVERSATION_ID = "CONFIG_AI_CHAT_CONVERSATION_ID";

    public final static String CONFIG_FRIEND_ACTIVE_WEIGHT = "config_friend_active_weight";
    public final static String CONFIG_FRIEND_RECUCE_WEIGHT = "config_friend_reduce_weight";
    public final static String CONFIG_FRIEND_USER_WEIGHT = "config_friend_user_weight";
    public final static String CONFIG_FRIEND_TARGET = "config_friend_target";
    /**
     * "config_friend_user" is a leading part of "config_friend_user_weight" two lines up, so the
     * two stay apart only under exact equality.
     */
    public final static String CONFIG_FRIEND_USER = "config_friend_user";
    /**
     * These Home_ and Skin_ values use mixed case with no "config_" prefix, while
     * CONFIG_SKIN_SKINTYPE below returns to the lower-case "config_skin_" form.
     */
    public final static String CONFIG_HOME_FOODS_CONTENT = "Home_Foods_Content";//首页饮食内容
    public final static String CONFIG_HOME_NEWS_CONTENT = "Home_news_Content";//首页资讯内容
    public final static String CONFIG_SKIN_PLAN_CONTENT = "Skin_Plan_Content";//皮肤方案
    public final static String CONFIG_SKIN_HOME_NEWS_CONTENT = "Skin_Home_news_Content";//皮肤首页新闻
    public final static String CONFIG_SKIN_QUESTION_RESULT = "Skin_Question_Result";//皮肤问卷结果
    public final static String CONFIG_SKIN_NEWS_CONTENT = "Skin_news_Content";//皮肤问卷内容
    public final static String CONFIG_SKIN_QUESTION_RESULT_LIST = "Skin_Question_Result_List";//皮肤问卷结果内容
    public final static String CONFIG_SKIN_SKINTYPE = "config_skin_skintype";//皮肤分型
    public static final String CONFIG_ADVICE_TYPE = "congig__advice_type";
    /**
     * "config_more_weight" is a prefix of the fat and record values just below it.
     */
    public static final String CONFIG_MORE_WEIGHT = "config_more_weight";
    public static final String CONFIG_MORE_WEIGHT_FAT = "config_more_weight_fat";
    public static final String CONFIG_MORE_WEIGHT_RECORD = "config_more_weight_record";
    //动态显示context
    public static final String CONFIG_USER_INIT = "CONFIG_USER_INIT";
    public static final String CONFIG_USER_WEIGHT_CHECK = "config_user_weight_check";
    public static final String CONFIG_USER_TISHI = "CONFIG_USER_TISHI";
    /**
     * Both quick-access values, this one and CONFIG_QUICK_ACCESS_FOR_ACTIV, are lower case, start
     * with "config_quick_access_for_", and differ only in their last word.
     */
    public static final String CONFIG_QUICK_ACCESS_FOR_MAIN_FRAG = "config_quick_access_for_main_frag";
}
