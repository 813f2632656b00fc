/*
 * Holds the string constants the app uses to reach its backend. URL is the base address, and most
 * fields are relative endpoint or page paths that join onto it. A few fields are complete
 * addresses: the AI stream addresses, which repeat the host, and some on outside hosts. The rest
 * are plain keys. URL ends with a slash and the relative paths start without one, so URL + path
 * gives a full address. Paths ending in = or ? expect a value or query string after them. Each
 * field is a compile-time constant String, so javac copies its value into every class that reads
 * it, and a changed value takes effect only after those classes are recompiled.
 */
package com.torvinia.health.util.constant;

/**
 * Has only static fields and no methods, so nothing here needs an instance, though the implicit
 * public constructor still allows one. Every value is a fixed string, so there is no mutable state
 * and no call order to respect.
 */
public class NetConstant {
    /**
     * Base for the relative paths below. Its trailing slash joins directly onto paths that begin
     * without one, so URL + GETQUESTIONLIST is the base followed by
     * xsd/api/customwuzang/getquestionList.jspx with one separator. A path given a leading slash
     * would produce a double slash at the join.
     */
    public static final String URL = "https://www.health-app.example/";

    /**
     * The value keeps mixed case (getquestionList) while the field name is all upper case, so copy
     * values exactly when editing rather than rebuilding them from the name.
     */
    public static final String GETQUESTIONLIST = "xsd/api/customwuzang/getquestionList.jspx";
    public static final String SAVEWUZANGRESULT = "xsd/api/customwuzang/savewuzangresult.jspx";
    public static final String GETWUZANGFACERESULTLIST = "xsd/api/customwuzang/getwuzangfaceresultList.jspx";
    public static final String SAVEWUZANGFACERESULTLIST = "xsd/api/customwuzang/savewuzangfaceresultList.jspx";
    /**
     * The custom and management paths sit in different segments even where field names look
     * related. Only the string decides the endpoint, so renaming a field never changes which path
     * is called.
     */
    public static final String GETCUSTOMMANAGEMENT = "xsd/api/custom/getcustommanagement.jspx";
    public static final String GETCUSTOMMANAGEMENTHISTORY = "xsd/api/custom/getcustommanagementhistory.jspx";
    public static final String GETMANAGEMENTCHECKITEM = "xsd/api/management/getmanagementcheckitem.jspx";
    public static final String SAVECUSTOMMANAGEMENT = "xsd/api/custom/savecustommanagement.jspx";
    public static final String SAVEMANAGEMENTCHECKQUESTIONNAIRE = "xsd/api/management/savemanagementcheckquestionnaire.jspx";
    public static final String GETUSERREPORTLIST = "xsd/api/userreport/getuserreportlist.jspx";
    public static final String GETUSERITEMREPORTLIST = "xsd/api/userreport/getuseritemreportlist.jspx";


    /**
     * 获取跳转
     */
    public static final String MOBCTSEARCHLIST = "xsd/api/search/mobctsearchlist.jspx";
    public static final String MOBCTSEARCHACUPOINTLIST = "xsd/api/acupoint/mobctsearchacupointlist.jspx";
    /**
     * The value ends in mobgetverifycodenew.jspx although the field name has no such suffix, and
     * the same holds for the password variant below. Readers of the field get the path in the
     * string, not one derived from its name.
     */
    public static final String MOBGETVERIFYCODE = "xsd/api/login/mobgetverifycodenew.jspx";
    public static final String MOBGETPASSWORDVERIFYCODE = "xsd/api/login/mobgetpasswordverifycodenew.jspx";
    public static final String MOBCHECKVERIFYCODE = "xsd/api/login/mobcheckverifycode.jspx";
    public static final String MOBCHECKPASSWORDVERIFYCODE = "xsd/api/login/mobcheckpasswordverifycode.jspx";
    public static final String MOBCHECKACCOUNT = "xsd/api/login/mobcheckaccount.jspx";//校验账号
    public static final String MOBSETPASSWORD = "xsd/api/login/mobsetpassword.jspx";
    public static final String MOBSAVEUSERPICTURE = "xsd/api/login/mobsaveuserpicture.jspx";
    public static final String MOBSAVEUSERINFO = "xsd/api/login/mobsaveuserinfo.jspx";
    /**
     * These paths sit in the openlogin segment, apart from the login segment used by the
     * neighbouring fields. Swapping one for a login counterpart reaches a different server
     * endpoint even when the names differ by one word.
     */
    public static final String MOBCHECKOPENVERIFYCODE = "xsd/api/openlogin/mobcheckopenverifycode.jspx";//校验验证码
    public static final String MOBGETOPENVERIFYCODE = "xsd/api/openlogin/mobgetopenverifycodenew.jspx";
    public static final String MOBSAVEUSERSTEPTARGET = "xsd/api/login/mobsaveusersteptarget.jspx";
    /**
     * The two openid checks differ only in the qq and wx letters of their paths, so each needs its
     * own constant.
     */
    public static final String MOBCHECKQQOPENID = "xsd/api/openlogin/mobcheckqqopenid.jspx";
    public static final String MOBCHECKWXOPENID = "xsd/api/openlogin/mobcheckwxopenid.jspx";
    public static final String MOBBINDPHONEVERIFYCODE = "xsd/api/login/mobbindphoneverifycode.jspx";//绑定手机号码
    public static final String MOBBINDUSERCARD = "xsd/api/login/mobbindusercard.jspx";//绑定用户卡
    public static final String MOBCHECKBINDVERIFYCODE = "xsd/api/login/mobcheckbindverifycode.jspx";//检查绑定手机号码验证码
    public static final String MOBBINDOPENID = "xsd/api/openlogin/mobbindopenid.jspx";//绑定openid
    /**
     * The field name says GETDIGEST but the path is digest/mobctgetsyssenddigest. Search by the
     * string value, not the name, when tracing which endpoint a call hits.
     */
    public static final String MOBGETDIGEST = "xsd/api/digest/mobctgetsyssenddigest.jspx";//获取摘要
    public static final String MOBGETTIZHIQUESTIONLIST = "xsd/api/tizhi/gettizhiquestionlist.jspx";//获取体质问卷
    public static final String MOBGETPRODUCTLIST = "xsd/api/product/mobctgetproductlist.jspx";//产品列表
    public static final String MOBGETMESSAGELIST = "xsd/api/message/mobgetmessagelist.jspx";//获取消息列表

    /**
     * Blank lines group the fields by feature. The grouping has no effect on behaviour, since each
     * field is an independent constant.
     */
    public static final String MOBGETTODAYBANNER = "xsd/api/config/mobgettodaybanner.jspx";//获取今日爆款到
    public static final String MOBGETTESTRESULTLIST = "xsd/api/testresult/mobgettestresultlist.jspx";//获取测试结果
    public static final String MOBGETHEALTHRESULTLIST = "xsd/api/healthresult/mobgethealthresultlist.jspx";//获取指标结果
    public static final String MOBSAVEHEALTHRESULTLIST = "xsd/api/healthresult/mobsavehealthresultlist.jspx";//保存指标结果
    public static final String MOBCTGETMANAGEMENTCONTENT = "xsd/api/management/mobctgetmanagementcontent.jspx";//获取管理具体详情课程数据
    public static final String MOBCTGETMANAGEMENTGROUPLIST = "xsd/api/management/mobctgetmanagementgrouplist.jspx";//获取管理分组列表
    public static final String MOBCTGETMANAGEMENTGROUPINFO = "xsd/api/management/mobctgetmanagementgroupinfo.jspx";//获取管理分组信息
    public static final String MOBCTGETMANAGEMENTLIST = "xsd/api/management/mobctgetmanagementlist.jspx";//获取管理信息
    public static final String MOBGETTOPNEWSCHANNELCONTENT = "xsd/api/content/gettopnewschannelcontent.jspx";//获取置顶新闻频道
    public static final String MOBGETTOPADVERTISING = "xsd/api/content/mobctgettopadvertising.jspx";//获取广告

    /**
     * Health, risk and ha questionnaire calls each use their own segment, so a get and a save for
     * the same topic are separate paths.
     */
    public static final String MOBGETHEALTHSCORE = "xsd/api/health/mobgethealthscore.jspx";//获取健康评分
    public static final String MOBGETRISKQUESTIONLIST = "xsd/api/risk/getriskquestionlist.jspx";//获取风险问卷
    public static final String MOBGETRISKRESULT = "xsd/api/risk/getriskresult.jspx";//获取风险结果
    public static final String MOBSAVERISKRESULT = "xsd/api/risk/saveriskresult.jspx";//保存风险结果
    public static final String MOBGETHAQUESTIONNAIRELIST = "xsd/api/haquestionnaire/gethaquestionnairelist.jspx";//获取风险列表
    public static final String MOBGETHARESULTLIST = "xsd/api/haresult/getharesultlist.jspx";//获取风险结果列表
    public static final String MOBSAVEHARESULT = "xsd/api/haresult/saveharesult.jspx";//保存风险评估结果
    /**
     * These three use the usrweight segment. The intestine group below has its own
     * getdiarychecklist and savediarycheck under the intestine segment, so the two sets are
     * distinct endpoints despite matching file names.
     */
    public static final String MOBGETDIARYCHECK = "xsd/api/usrweight/getdiarycheck.jspx";//获取打卡
    public static final String MOBGETDIARYCHECKLIST = "xsd/api/usrweight/getdiarychecklist.jspx";//获取打卡列表
    public static final String MOBSAVEDIARYCHECK = "xsd/api/usrweight/savediarycheck.jspx";//保存打卡
    public static final String MOBGETFEEDBACKLIST = "xsd/api/advicefeedback/getfeedbacklist.jspx";//获取反馈列表
    public static final String MOBSAVEADVICEFEEDBACK = "xsd/api/advicefeedback/saveadvicefeedback.jspx";//保存反馈意见
    public static final String MOBCTGETMANAGEMENTGROUPRANKLIST = "xsd/api/management/mobctgetmanagementgroupranklist.jspx";//获取排名列表

    /**
     * Points at the mobgethealthstatusnew variant of the path; nothing in the field name hints at
     * the suffix.
     */
    public static final String MOBGETHEALTHSTATUS = "xsd/api/health/mobgethealthstatusnew.jspx";//获取健康状态
    public static final String MOBGETFOODSCHANNELCONTENT = "xsd/api/content/getfoodschannelcontent.jspx";//获取饮食频道
    public static final String MOBGETNEWSCHANNELCONTENT = "xsd/api/content/getnewschannelcontent.jspx";//获取好物频道
    public static final String MOBGETFOODCONTENT = "xsd/api/content/gethomefoodcontent.jspx";
    public static final String MOBGETNEWSCONTENT = "xsd/api/content/getnewscontent.jspx";
    public static final String MOBGETSKINNEWSLIST = "xsd/api/skin/getskinnewslist.jspx";//获取皮肤列表
    public static final String MOBGETINTESTINENEWSLIST = "xsd/api/intestine/getintestinenewslist.jspx";//获取肠道文章列表
    public static final String MOBGETWEIGHTFOODLIST = "xsd/api/weightfood/getweightfoodlist.jspx";//获取减肥食谱
    public static final String MOBDELUSERWEIGHTFOOD = "xsd/api/weightfood/deluserweightfood.jspx";//删除减肥食谱
    public static final String MOBSAVEUSERWEIGHTFOOD = "xsd/api/weightfood/saveuserweightfood.jspx";//保存减肥食谱
    public static final String MOBGETUSERWEIGHTFOOD = "xsd/api/weightfood/getuserweightfood.jspx";//获取用户减肥食谱
    public static final String MOBGETWEIGHTSPORTSLIST = "xsd/api/weightsports/getweightsportslist.jspx";//获取减肥运动列表
    public static final String MOBDELUSERWEIGHTSPORTS = "xsd/api/weightsports/deluserweightsports.jspx";//删除减肥运动
    public static final String MOBSAVEUSERWEIGHTSPORTS = "xsd/api/weightsports/saveuserweightsports.jspx";//保存减肥运动
    public static final String MOBGETUSERWEIGHTSPORTS = "xsd/api/weightsports/getuserweightsports.jspx";//获取用户减肥运动

    /**
     * Skin paths are split across two segments: skinquestion for the questionnaire calls and skin
     * for plans and content. Keep each constant in its own segment when editing.
     */
    public static final String MOBGETSKINQUESTIONNAIREITEM = "xsd/api/skinquestion/questionnaireitem.jspx";//获取皮肤问题选择
    public static final String MOBSAVESKINQUESTIONNAIRERESULT = "xsd/api/skinquestion/savequestionnaireresult.jspx";//保存皮肤问卷结果
    public static final String MOBGETSKINPLANLIST = "xsd/api/skin/getskinplanlist.jspx";//获取皮肤计划
    public static final String MOBGETSKINRESULTLIST = "xsd/api/skinquestion/getquestionnaireresultlist.jspx";//获取皮肤诊断结果
    public static final String MOBGETSKINQUESTIONNAIRERESULT = "xsd/api/skinquestion/getquestionnaireresult.jspx";//获取皮肤二级结果
    public static final String MOBGETSKINQUESTION = "xsd/api/skinquestion/getquestion.jspx";//获取皮肤问卷
    public static final String MOBGETNEWSKIN = "xsd/api/skin/getnewskin.jspx";//获取皮肤诊断2
    public static final String MOBGETSKINNEWS = "xsd/api/skin/getskinnews.jspx";//获取皮肤内容
    public static final String MOBGETUSERINTESTINEHISTORY = "xsd/api/intestine/getuserintestinehistory.jspx";//获取肠道历史
    public static final String MOBGETKNOWLEDGEHOMECATEGORY = "xsd/api/intestineknowledge/getknowledgehomecategory.jspx";//获取肠道二级知识类型
    public static final String MOBGETKNOWLEDGECATEGORY = "xsd/api/intestineknowledge/getknowledgecategory.jspx";//获取肠道一级知识类型
    public static final String MOBGETKNOWLEDGELIST = "xsd/api/intestineknowledge/getknowledgelist.jspx";//获取肠道知识大全
    public static final String MOBGETNEWINTESTINE = "xsd/api/intestine/getnewintestine.jspx";//获取肠道诊断
    public static final String MOBGETINTESTINENEWS = "xsd/api/intestine/getintestinenews.jspx";//获取肠道内容
    public static final String MOBGETINTESTINEQUESTIONNAIREITEM = "xsd/api/intestinequestion/questionnaireitem.jspx";//获取肠道问题选择
    public static final String MOBSAVEINTESTINEQUESTIONNAIRERESULT = "xsd/api/intestinequestion/savequestionnaireresult.jspx";//保存肠道问题结果
    public static final String MOBGETQUESTIONNAIRERESULTLIST = "xsd/api/intestinequestion/getquestionnaireresultlist.jspx";//获取肠道结果
    /**
     * The value is the intestine-segment getdiarychecklist path, not the usrweight one held by
     * MOBGETDIARYCHECKLIST.
     */
    public static final String MOBGETGETDIARYCHECKLIST = "xsd/api/intestine/getdiarychecklist.jspx";//获取肠道打卡列表
    public static final String MOBSAVEINTESTINEDIARYCHECK = "xsd/api/intestine/savediarycheck.jspx";//保存肠道打卡
    /**
     * Its note matches the line above, but it targets savediarycheckfile, so the plain and the
     * file variant are two endpoints rather than two spellings of one.
     */
    public static final String MOBSAVEINTESTINEDIARYCHECKFILE = "xsd/api/intestine/savediarycheckfile.jspx";//保存肠道打卡
    public static final String MOBGETINTESTINEQUESTIONNAIRERESULT = "xsd/api/intestinequestion/getquestionnaireresult.jspx";//获取肠道元结果
    public static final String MOBGETINTESTINEQUESTION = "xsd/api/intestinequestion/getquestion.jspx";//获取肠道问卷
    public static final String MOBSAVEFIRSTINTESTINE = "xsd/api/intestine/savefirstintestine.jspx";//开启肠道计划


    public static final String MOBCLOSEINTESTINEPROGRAMME = "xsd/api/intestine/closeintestineprogramme.jspx";//关闭肠道计划
    public static final String MOBCLOSEWEIGHTPROGRAMME = "xsd/api/weightplan/closeweightprogramme.jspx";//关闭瘦身计划

    /**
     * These three sit under the face segment, like the upload and report paths further down.
     */
    public static final String MOBSAVEQUESTION = "xsd/api/face/mobsavequestion.jspx";//保存第二次体质问卷结果
    public static final String MOBGETDISEASE = "xsd/api/face/mobgetdisease.jspx";//获取疾病
    public static final String MOBSAVEDISEASE = "xsd/api/face/mobsavedisease.jspx";//保存疾病

    /**
     * The file variants of create and edit are under the v5 segment, while the plain variants on
     * the following lines are not. Each pair is two separate endpoints.
     */
    public static final String MOBCREATEMANAGEMENTGROUPFILE = "xsd/api/v5/management/mobcreatemanagementgroupfile.jspx";//创建管理小组
    public static final String MOBCREATEMANAGEMENTGROUP = "xsd/api/management/mobcreatemanagementgroup.jspx";//创建管理小组
    public static final String MOBEDITMANAGEMENTGROUPFILE = "xsd/api/v5/management/mobeditmanagementgroupfile.jspx";//修改管理小组、
    public static final String MOBEDITMANAGEMENTGROUP = "xsd/api/management/mobeditmanagementgroup.jspx";//修改管理小组、
    public static final String MOBDISMISSMANAGEMENTGROUP = "xsd/api/management/mobdismissmanagementgroup.jspx";
    public static final String MOBOUTMANAGEMENTGROUP = "xsd/api/management/moboutmanagementgroup.jspx";
    public static final String MOBEXPELMANAGEMENTGROUP = "xsd/api/management/mobexpelmanagementgroup.jspx";
    public static final String MOBADDMANAGEMENTGROUP = "xsd/api/management/mobaddmanagementgroup.jspx";
    public static final String MOBCTGETMANAGEMENTDATELIST = "xsd/api/management/mobctgetmanagementdatelist.jspx";//获得管理日期
    /**
     * Action calls use the action segment, while the friend calls nearby use friend and the step
     * list uses step. Which segment a call hits depends only on its string.
     */
    public static final String MOBCHANGEACTION = "xsd/api/action/mobchangeaction.jspx";//打卡点赞
    public static final String MOBGETACTIONLIST = "xsd/api/action/mobgetactionlist.jspx";//获取打卡列表
    public static final String MOBGETLASTACTIONLIST = "xsd/api/action/mobgetlastactionlist.jspx";//获取上次打卡列表
    public static final String MOBCTGETMANAGEMENTGROUPMEMBERRANKLIST = "xsd/api/management/mobctgetmanagementgroupmemberranklist.jspx";//获取管理分组成员列表排名
    public static final String MOBCTGETMANAGEMENTGROUPMEMBERLIST = "xsd/api/management/mobctgetmanagementgroupmemberlist.jspx";//获取管理分组成员列表
    public static final String MOBGETFRIENDUSER = "xsd/api/friend/mobgetfrienduser.jspx";//获取好友信息
    public static final String MOBGETFRIENDLIST = "xsd/api/friend/mobgetfriendlist.jspx";//获取好友列表
    public static final String MOBGETINVITEFRIENDUSER = "xsd/api/friend/mobgetinvitefrienduser.jspx";//获取好友邀请信息
    public static final String MOBGETFRIENDINVITELIST = "xsd/api/friend/mobgetfriendinvitelist.jspx";//好友邀请列表
    public static final String MOBGETFRIENDACTION = "xsd/api/action/mobgetfriendaction.jspx";//获取好友行动数量
    public static final String MOBSETFRIEND = "xsd/api/friend/mobsetfriend.jspx";//设置好友
    public static final String MOBAGREEFRIENDINVITE = "xsd/api/friend/mobagreefriendinvite.jspx";//同意好友邀请
    public static final String MOBGETACTIONNUM = "xsd/api/action/mobgetactionnum.jspx";//获取今日打卡数
    public static final String MOBINVITEFRIEND = "xsd/api/friend/mobinvitefriend.jspx";//添加好友
    public static final String MOBSEARCHUSER = "xsd/api/friend/mobsearchuser.jspx";//搜索好友
    public static final String MOBGETFRIENDSTEPLIST = "xsd/api/step/mobgetfriendsteplist.jspx";//获取好友步数
    /**
     * The path keeps a capital T in deviceToken. The string is used exactly as written, so copy it
     * unchanged when editing.
     */
    public static final String MOBSAVEUSRPUSHDEVICETOKEN = "xsd/api/usrpush/saveusrpushdeviceToken.jspx";//保存推送token
    public static final String MOBGETQUESTIONNAIRELIST = "xsd/api/questionnaire/questionnairelist.jspx";//获取问卷列表
    /**
     * QUESTIONNAIRERESULT and MOBGETQUESTIONNAIRERESULT carry the same note but hold different
     * paths, questionnaireresult and getquestionnaireresult, so they are not interchangeable.
     */
    public static final String QUESTIONNAIRERESULTLIST = "xsd/api/questionnaire/questionnaireresultlist.jspx";//获取问题结果列表
    public static final String QUESTIONNAIRERESULT = "xsd/api/questionnaire/questionnaireresult.jspx";//获取问题结果二级
    public static final String MOBGETQUESTIONNAIRERESULT = "xsd/api/questionnaire/getquestionnaireresult.jspx";//获取问题结果二级
    public static final String MOBGETQUESTIONNAIREITEM = "xsd/api/questionnaire/questionnaireitem.jspx";//获取问题结果选择
    public static final String MOBSAVEQUESTIONNAIRERESULT = "xsd/api/questionnaire/savequestionnaireresult.jspx";//保存体质问卷结果
    public static final String MOBGETCHANNEL = "xsd/api/channel/mobgetchannel.jspx";//获取功能频道
    /**
     * Each weather call comes in a plain form and a code form with distinct paths.
     * MOBGETWEATHERCODE maps to mobgetweathercitycode, not to a file ending in weathercode.
     */
    public static final String MOBGETMOREAQI = "xsd/api/weather/mobgetmoreaqi.jspx";//获取详细空气质量
    public static final String MOBGETMOREAQICODE = "xsd/api/weather/mobgetmoreaqicode.jspx";//获取详细空气质量
    public static final String MOBGETMOREWEATHER = "xsd/api/weather/mobgetmoreweather.jspx";//获取详细天气数据
    public static final String MOBGETMOREWEATHERCODE = "xsd/api/weather/mobgetmoreweathercode.jspx";//获取详细天气数据
    public static final String MOBGETWEATHER = "xsd/api/weather/mobgetweather.jspx";//获取简约天气数据
    public static final String MOBGETWEATHERCODE = "xsd/api/weather/mobgetweathercitycode.jspx";//获取简约天气数据
    public static final String MOBGETSTEPLIST = "xsd/api/step/mobgetsteplist.jspx";//步数列表
    public static final String MOBSAVESTEPLIST = "xsd/api/step/mobsavesteplist.jspx";//保存步数列表
    public static final String MOBSAVEERRORMESSAGE = "xsd/api/errormessage/mobsaveerrormessage.jspx";//保存错误信息
    public static final String MOBGETTEMPUSERLIST = "xsd/api/tempuser/mobgettempuserlist.jspx";//获取伙伴列表
    public static final String MOBGETTEMPUSER = "xsd/api/tempuser/mobgettempuser.jspx";//获取伙伴信息
    public static final String MOBDELETETEMPUSER = "xsd/api/tempuser/mobdeletetempuser.jspx";//删除伙伴信息
    public static final String MOBUPDATETEMPUSER = "xsd/api/tempuser/mobupdatetempuser.jspx";//更新伙伴信息
    public static final String MOBSAVETEMPUSER = "xsd/api/tempuser/mobsavetempuser.jspx";//保存伙伴信息
    /**
     * The 25- and 28-question saves differ only by the 28 in the path. MOBGETTIZHIQUESTIONLIST
     * near the top and MOBGETTIZHIQUESTION28LIST here likewise fetch from separate paths.
     */
    public static final String MOBSAVETIZHIRESULT = "xsd/api/tizhi/savetizhiresult.jspx";//保存25题体质问卷结果
    public static final String MOBSAVETIZHI28RESULT = "xsd/api/tizhi/savetizhi28result.jspx";//保存28题体质问卷结果
    public static final String MOBGETTIZHIQUESTION28LIST = "xsd/api/tizhi/gettizhi28questionlist.jspx";//获取28题体质问卷
    public static final String MOBGETTIZHIRESULT = "xsd/api/tizhi/gettizhiresult.jspx";//获取体质问卷结果
    public static final String MOBGETADVICETYPE = "xsd/api/advicefeedback/getadvicetype.jspx";//获取意见反馈类别
    public static final String MOBCTGETTIPSLIST = "xsd/api/tips/mobctgettipslistcode.jspx";//获取提示信息列表带编号
    /**
     * The field name has CT but the path is plain mobgetversion; the string, not the name, picks
     * the endpoint.
     */
    public static final String MOBCTGETVERSION = "xsd/api/version/mobgetversion.jspx";//获得版本信息
    public static final String MOBCTSAVEMANAGEMENTPRAISE = "xsd/api/management/mobctsavemanagementpraise.jspx";//保存管理点赞

    public static final String MOBCTGETMANAGEMENTINFOLIST = "xsd/api/management/mobctgetmanagementinfolist.jspx";//获得管理历史列表
    /**
     * All booking calls share the booking segment. Reading, saving, deleting and updating are
     * separate paths, so each action needs its own constant.
     */
    public static final String MOBGETBOOKING = "xsd/api/booking/mobgetbooking.jspx";//获得预约列表

    public static final String MOBGETBOOKINGITEM = "xsd/api/booking/mobgetbookingitem.jspx";//获得预约项目
    public static final String MOBGETPAVILION = "xsd/api/booking/mobgetpavilion.jspx";//获得预约展馆
    public static final String MOBGETBOOKINGITEMDATE = "xsd/api/booking/mobgetbookingitemdate.jspx";//获得预约日期
    public static final String MOBGETBOOKINGITEMDATETIME = "xsd/api/booking/mobgetbookingitemdatetime.jspx";//获得预约时间
    public static final String MOBSAVEBOOKING = "xsd/api/booking/mobsavebooking.jspx";//提交预约
    public static final String MOBDELETEBOOKING = "xsd/api/booking/mobdeletebooking.jspx";//取消预约
    public static final String MOBUPDATEBOOKING = "xsd/api/booking/mobupdatebooking.jspx";//修改预约

    /**
     * These friend weight calls live in the usrweight segment with the diary check paths, not in
     * the friend segment.
     */
    public static final String MOBGETFRIENDRECORDDAY = "xsd/api/usrweight/getfriendrecordday.jspx";//获取好友礼包天数
    public static final String MOBGETFRIENDWEIGHTCHANGE = "xsd/api/usrweight/getfriendweightchange.jspx";//获取好友体重变化
    public static final String MOBGETFRIENDWEIGHTRESULT = "xsd/api/usrweight/getfriendweightresult.jspx";//获取好友体重结果


    //ai
    public static final String AI_DS = "https://www.health-app.example/aixsd/api/AI/QAStream-sse-ds";
    /**
     * This and AI_DS above are complete addresses with the host written out, so prefixing URL
     * would produce a broken address. Because the host is not built from URL, changing URL leaves
     * these two values as they are.
     */
    public static final String AI_BAIDU = "https://www.health-app.example/aixsd/api/AI/QAStream-sse";
    public static final String AI_AGREEMENT = "xsd/api/AI/aiAgreement.jspx";
    /**
     * Relative despite its lower-case name, so it joins onto URL like the upper-case path
     * constants.
     */
    public static final String getAliToken = "xsd/api/AI//aliVoice/getToken.jspx";
    /**
     * URL + runChatModel is the same string as AI_BAIDU, so the two must be changed together to
     * stay equal.
     */
    public static final String runChatModel = "aixsd/api/AI/QAStream-sse";
    /**
     * Complete addresses on another host, never joined to URL. The next field is this value plus
     * /runs, so the two share a prefix.
     */
    public static final String NEW_RAG_CONVERSATION = "https://qianfan.baidubce.com/v2/app/conversation";//新建对话
    public static final String RUN_RAG_CONVERSATION = "https://qianfan.baidubce.com/v2/app/conversation/runs";//运行对话

    //优惠券
    public static final String ALL_COUPON = "xsd/api/vv/activity/queryCouponListByUserSysId.jspx?UserSysId=";
    //获取主要课程进度
    public static final String GET_MAIN_COURSES = "xsd/api/management/mobctgetvisitormanagementinfolist.jspx?UserSysId=";
    /**
     * A complete external address with no trailing query marker. It is read as is and not joined
     * to URL.
     */
    public static final String GET_MAIN_COURSES1= "https://tsn.baidu.com/text2audio";//文字转换为语音


    /**
     * Ends with parentID=, so the id goes straight after it: URL + MATERIAL_CATEGORIES + "12" ends
     * in selectCategoryList.jspx?parentID=12. The next two fields follow the same pattern with
     * categoryID and productID.
     */
    public static final String MATERIAL_CATEGORIES = "xsd/api/vv/product/selectCategoryList.jspx?parentID=";
    public static final String MATERIALS = "xsd/api/vv/product/selectProductListByCategoryID.jspx?categoryID=";
    public static final String MATERIAL_DETAIL = "xsd/api/vv/product/selectProductDetailByProductID.jspx?productID=";

    //健康人活动
    public static final String JIANKANGKE_ACTIVITY_CHECK_IN = "xsd/api/vv/activity/activitySignAndGenerateCouponCode.jspx?UserSysId=";//活动签到
    /**
     * Unlike the check-in path, this and the next constant end without = or ?, so no parameter is
     * attached by appending.
     */
    public static final String JIANKANGKE_AGREEMENT = "xsd/api/vv/activity/activityRuleHtml.jspx";//获取协议接口
    public static final String JIANKANGKE_CURRENT_ACTIVITIES = "xsd/api/vv/activity/selectActivityInfo.jspx";
    //进行中的活动


    public static final String GET_QUICK_ACCESS_FOR_MAIN_FRAG = "xsd/api/home/selectJigangList_new.jspx";
    public static final String GET_QUICK_ACCESS_FOR_ACTIV = "xsd/api/home/selectMoreJigangList_new.jspx";
    /**
     * Append the user id after userID=. For id 42, the relative part becomes
     * xsd/api/home/everyDaySignIn.jspx?userID=42.
     */
    public static final String DAILY_NOTE_SIGN_IN = "xsd/api/home/everyDaySignIn.jspx?userID=";//签到
    /**
     * Ends with a bare ?, so a whole query string follows, for example a=1&b=2 giving
     * selectTip.jspx?a=1&b=2. No parameter names are fixed by this string.
     */
    public static final String REFRESH_TIP = "xsd/api/home/selectTip.jspx?";//刷新提示
    /**
     * Uses the found segment, as does GET_NEWS_ALL below, not the home segment of the fields
     * around it.
     */
    public static final String PEOPLE_ALL_SEE = "xsd/api/found/selectAllLoveContent.jspx";//大家都在看 p2


    public static final String GET_NEWS_ALL = "xsd/api/found/selectSysNewByPageAndCond.jspx";//获取所有文章//搜索功能使用

    public static final String GETHOMEINFO = "xsd/api/home/gethomeinfo.jspx";//获取主页信息

    /**
     * Ends with day=, so only the day value is appended; the string sets no format for it.
     */
    public static final String GET_DAILY_NOTE = "xsd/api/home/selectEveryTipsByDay.jspx?day=";//每日便签

    /**
     * Takes the user id after userID=, the same way as DAILY_NOTE_SIGN_IN.
     */
    public static final String GET_DAILY_NOTE_SIGN_IN_DATA = "xsd/api/home/selectSignInDaysByUserID.jspx?userID=";//每日便签打卡数据

    /**
     * Has no trailing ? or =, so the value named in its note cannot be attached by simple
     * appending, unlike the neighbouring fields.
     */
    public static final String getJoinedStatusByUserSysID = "xsd/api/home/selectJoinStatusByUserSysID.jspx";//用户是否加入健康管理惯（管理传参uid，否则传-1）


    /**
     * A relative file path under upload rather than xsd. URL + PDF_URL gives the document's full
     * address.
     */
    public static final String PDF_URL="upload/u/cms/www/v5/HMArchives.pdf";//pdf地址


    /**
     * Sits in the v5 segment directly under api, without a feature folder.
     */
    public static final String SAVE_MSG_TO_SERVER ="xsd/api/v5/saveAIChatHistory.jspx";//保存ai聊天历史
    /**
     * Ends with a bare ?, so the caller supplies the full query string after it.
     */
    public final static String IS_CHECKED_ALL_COURSE = "xsd/api/management/isMedal.jspx?";//是否已经完成全部课程
    /**
     * Uses the aixsd prefix like runChatModel, and has no .jspx suffix, unlike the other api
     * paths.
     */
    public final static String MY_HEALTH = "aixsd/api/v5/myHealth";//我的健康信息
    /**
     * These image paths start with u/cms, while PDF_URL starts with upload/u/cms. Joined to URL,
     * they point into different folders.
     */
    public final static String MY_HEALTH_MAN ="u/cms/www/v5/wdjk/man.png";//我的健康信息男
    public final static String MY_HEALTH_WOMAN="u/cms/www/v5/wdjk/woman.png";//我的健康信息女

    /**
     * Ends with a bare ? like IS_CHECKED_ALL_COURSE, so its query string is appended whole.
     */
    public static final String GROUP_RANK_AVERAGE_LIST = "xsd/api/management/mobctgetmanagementgroupavgranklist.jspx?";//小组平均排名



    /**
     * A short key with no slash or suffix, so it is not part of an address. Together with FILEKEY1
     * through FILEKEY4 it gives five distinct keys.
     */
    public static final String FILEKEY = "myFile";

    public static final String FILEKEY1 = "myFile1";

    public static final String FILEKEY2 = "myFile2";

    public static final String FILEKEY3 = "myFile3";

    public static final String FILEKEY4 = "myFile4";

    /**
     * A literal platform label rather than a path; it is not joined to URL.
     */
    public static final String FROM = "android";

    /**
     * Page paths without the api segment, each ending in contentID= for the id to append. The
     * three content variants differ by their content, knowledge and intestine segments.
     */
    public static final String MOBCONTENTURL = "xsd/content/showcontentnew.jspx?contentID=";//内容接口
    public static final String MOBKNOWLEDGECONTENTURL = "xsd/knowledge/showcontentnew.jspx?contentID=";//内容接口
    public static final String MOBINTESTINECONTENTURL = "xsd/intestine/intestinecontentnew.jspx?contentID=";//内容接口
    /**
     * The acupoint and channel pages both take contentID= and differ only in showacupointnew
     * versus showacupointchannel.
     */
    public static final String MOBACUPOINTURL = "xsd/acupoint/showacupointnew.jspx?contentID=";//穴位页
    public static final String MOBACUPOINTCHANNELURL = "xsd/acupoint/showacupointchannel.jspx?contentID=";//经络页



    /**
     * A get and save pair in the accesstracking segment. The save path is mobsaveaccesstracking,
     * without the usr that appears in the field name.
     */
    public static final String MOBGETLIBACCESSTRACKING = "xsd/api/accesstracking/mobgetlibaccesstracking.jspx";//获取用户访问接口
    public static final String MOBSAVEUSRACCESSTRACKING = "xsd/api/accesstracking/mobsaveaccesstracking.jspx";//上传用户访问接口


    /**
     * Sits in the management segment with the other management lists, though it is grouped here
     * away from them.
     */
    public static final String MOBCTGETMANAGEMENTTOPLIST = "xsd/api/management/mobctgetmanagementtoplist.jspx";//获取首页管理课程列表
    public static final String MOBUSERCANCELACCOUNT = "xsd/api/login/mobusercancelaccount.jspx";//注销账号
    /**
     * Both carry the same note, but the second targets mobsavemanagementcheckfile, so they are
     * separate endpoints.
     */
    public static final String MOBSAVEMANAGEMENTCHECK = "xsd/api/management/mobsavemanagementcheck.jspx";//管理打卡
    public static final String MOBSAVEMANAGEMENTCHECKFILE = "xsd/api/management/mobsavemanagementcheckfile.jspx";//管理打卡


    /**
     * These weight content calls share the weightcontent segment. The detail and non-detail food
     * paths are distinct even though their notes match.
     */
    public static final String MOBGETWEIGHTFOODCONTENTDETAIL = "xsd/api/weightcontent/getweightfoodcontentdetail.jspx";//饮食瘦身计划
    public static final String MOBGETWEIGHTFOODCONTENT = "xsd/api/weightcontent/getweightfoodcontent.jspx";//饮食瘦身计划
    public static final String MOBGETWEIGHTSPORTSVIDEO = "xsd/api/weightcontent/getweightsportsvideo.jspx";//运动瘦身推荐
    public static final String MOBGETWEIGHTSPORTSCONTENT = "xsd/api/weightcontent/getweightsportscontent.jspx";//运动瘦身计划
    public static final String MOBGETWEIGHTPROGRAMMELIST = "xsd/api/weightcontent/getweightprogrammelist.jspx";//瘦身计划列表


    /**
     * Agreement pages carry neither the api segment nor a query marker, so URL + MOBPRIVACYURL is
     * already a complete address.
     */
    public static final String MOBPRIVACYURL = "xsd/agreement/privacynew.jspx";//隐私政策
    public static final String MOBUSERAGREEMENTURL = "xsd/agreement/useragreementnew.jspx";//用户协议
    public static final String MOBPROBLEMURL = "xsd/agreement/problemnew.jspx";//常见问题
    public static final String MOBWEIGHTTIPSURL = "xsd/agreement/weighttipsnew.jspx";//瘦身须知


    /**
     * The sports id is appended after sportsID=.
     */
    public static final String MOBSHOWVIDEODETAILURL = "xsd/programme/showvideodetail.jspx?sportsID=";

    /**
     * Both programme pages take the user id after userID=.
     */
    public static final String MOBPROFRAMMEURL = "xsd/programme/showprogrammelistnew.jspx?userID=";//饮食瘦身计划
    public static final String MOBPROGRAMMERESULTURL = "xsd/programme/programmeresultnew.jspx?userID=";//运动瘦身结果
    /**
     * Although it sits among the page paths, its value is in the api/face segment.
     */
    public static final String MOBGETQUESTION = "xsd/api/face/mobgetquestion.jspx";//获取测试问题
    /**
     * This page and the next end in a bare ?, so their whole query string is supplied after them.
     */
    public static final String MOBTIZHIRESULTURL = "xsd/tizhi/tizhiresultnew.jspx?";//体质结果报告
    public static final String MOBWENJUANRESULTURL = "xsd/wenjuan/wenjuanresultnew.jspx?";//问卷测试结果
    public static final String MOBGETREXIAN = "xsd/api/config/mobgetrexian.jspx";//获取热线

    /**
     * The tongue page and the face pages below all end in faceID=, so they are keyed by the same
     * kind of id.
     */
    public static final String MOBTONGUERESULTURL = "xsd/face/tongueresultnew.jspx?faceID=";

    public static final String MOBFACERESULTURL = "xsd/face/faceresultnew.jspx?faceID=";//获取面象结果
    public static final String MOBFACEREPORTURL = "xsd/face/facereportnew.jspx?faceID=";//获取面象报告
    /**
     * The video id goes after videoID=; the list page on the next line takes no parameter.
     */
    public static final String MOBVIDEOURL = "xsd/video/videoIDnew.jspx?videoID=";//视频播放页
    public static final String MOBVIDEOLISTTURL = "xsd/video/showvideotoplist.jspx";//视频播放列表页
    /**
     * The tongue and face uploads share the face segment and differ only in their picture file
     * names.
     */
    public static final String MOBUPLOADTONGUEPICTURE = "xsd/api/face/mobuploadtonguepicture.jspx";//上传舌象
    public static final String MOBUPLOADFACEPICTURE = "xsd/api/face/mobuploadfacepicture.jspx";//上传面象
    /**
     * Takes contentID=, while the report page below ends in a bare ? for a full query string.
     */
    public static final String MOBSKINPLANURL = "xsd/skin/showskinplan.jspx?contentID=";//皮肤计划页
    public static final String MOBREPORTRESULTURL = "xsd/report/reportresult.jspx?";//报告结果页
    /**
     * The path is savefirstweight in the weightplan segment, and MOBGETSAVEWEIGHT below maps to
     * saveweight. The GET in these names does not change what the string holds.
     */
    public static final String MOBGETSAVEFIRSTWEIGHT = "xsd/api/weightplan/savefirstweight.jspx";//保存第一次体重

    public static final String MOBGETSAVEWEIGHT = "xsd/api/weightplan/saveweight.jspx";//保存体重

    public static final String MOBGETWEIGHTFATLIST = "xsd/api/weightplan/getweightfatlist.jspx";//获取体脂肪关系
    public static final String MOBGETNEWWEIGHT = "xsd/api/weightplan/getnewweight.jspx";//获取新的瘦身计划
    /**
     * Unlike its weightplan neighbours, this path lives in the login segment.
     */
    public static final String MOBENDFIRSTESTIMATE = "xsd/api/login/mobendfirstestimate.jspx";//保存是否评估过


    public static final String MOBGETUSERWEIGHTHISTORY = "xsd/api/weightplan/getuserweighthistory.jspx";//获取体重历史

    /**
     * The AI report is served from the face segment, not from the aixsd prefix used by the other
     * AI fields.
     */
    public static final String MOBGETAIREPORT = "xsd/api/face/mobgetaireport.jspx";//获取AI报告
    public static final String MOBGETTARGETWEIGHTAREA = "xsd/api/weightplan/gettargetweightarea.jspx";//获取目标体重范围
    public static final String MOBGETAIDESCRIBE = "xsd/api/config/mobgetaidescribe.jspx";//获取瘦身声明

    /**
     * The weight push and home push calls use separate weightpush and homepush segments.
     */
    public static final String MOBGETUSERWEIGHTPUSH = "xsd/api/weightpush/getuserweightpush.jspx";//获取用户推送

    public static final String MOBGETUSERHOMEPUSH = "xsd/api/homepush/getuserhomepush.jspx";//获取首页弹窗内容
    public static final String MOBSAVEUSERHOMEPUSH = "xsd/api/homepush/saveuserhomepush.jspx";//保存首页弹窗内容

    /**
     * These three share the video segment, which is apart from the page path in MOBVIDEOURL.
     */
    public static final String MOBCTGETCATEGORYPICTURE = "xsd/api/video/mobctgetcategorypicture.jspx"; //类别图片
    public static final String MOBCTGETVIDEOLIST = "xsd/api/video/mobctgetvideolist.jspx"; //视频列表
    public static final String MOBCTGETVIDEOTOPLIST = "xsd/api/video/mobctgetvideotoplist.jspx"; //置顶视频列表

    /**
     * Both region lists share the province segment and take no parameter in the string.
     */
    public static final String MOBCTGETPROVINCELIST = "xsd/api/province/mobctgetprovincelist.jspx"; //获取区县(省)列表
    public static final String MOBCTGETCITYSLIST = "xsd/api/province/mobctgetcityslist.jspx"; //获取市列表

    /**
     * The clock save and list share the clock segment, apart from the other check-in paths in
     * usrweight, intestine and action.
     */
    public static final String MOBSAVEUSRCLOCK = "xsd/api/clock/saveusrclock.jspx"; //打卡
    public static final String MOBGETUSRCLOCKLIST = "xsd/api/clock/getusrclocklist.jspx"; //获取打卡列表
    public static final String MOBGETCONTENTSEARCH = "xsd/api/content/getcontentsearch.jspx"; //获取搜索列表
    /**
     * The programme list lives in api/programme, while the programme pages above use xsd/programme
     * without api.
     */
    public static final String MOBGETPROGRAMMELIST = "xsd/api/programme/mobgetprogrammelist.jspx"; //获取计划列表
    public static final String MOBGETWEIGHTRECORDLIST = "xsd/api/weightplan/getweightrecordlist.jspx"; //获取减肥记录列表
    public static final String MOBGETWEIGHTLIST = "xsd/api/weightplan/getweightlist.jspx"; //获取减肥计划

    /**
     * Weight news list and detail are separate paths in the weightplan segment.
     */
    public static final String MOBGETWEIGHTNEWSLIST = "xsd/api/weightplan/getweightnewslist.jspx"; //获取减肥文章列表
    public static final String MOBGETWEIGHTNEWS = "xsd/api/weightplan/getweightnews.jspx"; //获取减肥文章
    public static final String MOBGETUSERLOCATION = "xsd/api/login/getuserlocation.jspx"; //获取用户地址
    public static final String MOBSAVETESTRESULT = "xsd/api/testresult/mobsavetestresult.jspx"; //保存问答

    /**
     * Academy calls share the academy segment. The home item list is a separate path from the
     * general item list.
     */
    public static final String MOBCTGETACADEMYCONTENTCATEGORYLIST = "xsd/api/academy/mobctgetacademycontentcategorylist.jspx"; //获取课程内容分类
    public static final String MOBCTGETACADEMYCONTENTLIST = "xsd/api/academy/mobctgetacademycontentlist.jspx"; //获取课程内容列表
    public static final String MOBCTGETACADEMYCONTENTDETAILLIST = "xsd/api/academy/mobctgetacademycontentdetaillist.jspx"; //获取课程内容详情列表
    public static final String MOBCTGETACADEMYCOMPLETE = "xsd/api/academy/mobctgetacademycomplete.jspx"; //获取课程进度
    public static final String MOBCTGETACADEMYITEMLIST = "xsd/api/academy/mobctgetacademyitemlist.jspx"; //获取课程
    public static final String MOBCTGETHOMEACADEMYITEMLIST = "xsd/api/academy/mobctgethomeacademyitemlist.jspx"; //获取首页课程

    /**
     * The fuya and fuyang groups differ in both segment and file prefix. Each group has its own
     * category, list and detail-list path, so the two groups are not interchangeable.
     */
    public static final String MOBCTGETFUYACONTENTCATEGORYLIST = "xsd/api/fuya/mobctgetfuyacontentcategorylist.jspx"; //获取fuya内容分类
    public static final String MOBCTGETFUYACONTENTLIST = "xsd/api/fuya/mobctgetfuyacontentlist.jspx"; //获取fuya内容列表
    public static final String MOBCTGETFUYACONTENTDETAILLIST = "xsd/api/fuya/mobctgetfuyacontentdetaillist.jspx"; //获取fuya内容详情列表
    public static final String MOBCTGETFUYANGCONTENTCATEGORYLIST = "xsd/api/fuyang/mobctgetfuyangcontentcategorylist.jspx"; //获取fuyang内容分类
    public static final String MOBCTGETFUYANGCONTENTLIST = "xsd/api/fuyang/mobctgetfuyangcontentlist.jspx"; //获取fuyang内容列表
    public static final String MOBCTGETFUYANGCONTENTDETAILLIST = "xsd/api/fuyang/mobctgetfuyangcontentdetaillist.jspx"; //获取fuyang内容详情列表


    /**
     * The acupoint channel, picture and list paths share the acupoint segment with
     * MOBCTSEARCHACUPOINTLIST near the top.
     */
    public static final String MOBCTGETACUPOINTCHANNELLIST = "xsd/api/acupoint/mobctgetacupointchannellist.jspx"; //获取经络详情
    public static final String MOBCTGETACUPOINTPICTURELIST = "xsd/api/acupoint/mobctgetacupointpicturelist.jspx"; //获取穴位图片
    public static final String MOBCTGETACUPOINTLIST = "xsd/api/acupoint/mobctgetacupointlist.jspx"; //获取穴位列表


    /**
     * 获取中医理疗等
     */
    public final static String MOBCTGETPRODUCTCHANNELLIST = "xsd/api/product/mobctgetproductchannellist.jspx";//获取分类
}
