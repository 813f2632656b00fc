/*
 * Gives other code a field for each layout resource id, each value copied from R.layout when the
 * class is first initialized. It is abstract and holds only static fields. Fields run in
 * alphabetical order ignoring case, with an underscore sorting before any letter. Every field name
 * is its resource name, either unchanged or in camel case, so a field leads straight to its layout
 * file.
 */
package com.torvinia.health;

/**
 * Holds layout ids. Each field is set from R, so it always names the resource the table holds; the
 * fields are static but not final, like those of the other holders, so none can be a switch label.
 */
public abstract class LayoutIds {
    /**
     * Snake-case names match the resource name exactly. They come before camel-case names with the
     * same start because the underscore sorts ahead of letters, e.g. activity_web_view_detail
     * precedes activityCommunicateList.
     */
    public static int activity_client_customize_ai_health = R.layout.activity_client_customize_ai_health;
    public static int activity_coupon_list = R.layout.activity_coupon_list;
    public static int activity_course_details = R.layout.activity_course_details;
    public static int activity_exchange_course = R.layout.activity_exchange_course;
    public static int activity_exclusive_find_end = R.layout.activity_exclusive_find_end;
    public static int activity_health_course_intro = R.layout.activity_health_course_intro;
    public static int activity_invite = R.layout.activity_invite;
    public static int activity_medal = R.layout.activity_medal;
    public static int activity_treasure_detail = R.layout.activity_treasure_detail;
    public static int activity_web_view_detail = R.layout.activity_web_view_detail;
    /**
     * From here the activity entries are camel case. activityCommunicateList reads
     * R.layout.activity_communicate_list: each capital becomes an underscore followed by the
     * lowercase letter.
     */
    public static int activityCommunicateList = R.layout.activity_communicate_list;
    public static int activityHealthReEvaluate = R.layout.activity_health_re_evaluate;
    public static int activityJoinIdentitySelect = R.layout.activity_join_identity_select;
    /**
     * The value is copied when the class initializes. Assigning a new int to activityMain changes
     * what later readers of this field get, but not R.layout.activity_main itself.
     */
    public static int activityMain = R.layout.activity_main;
    public static int activityNotices = R.layout.activity_notices;
    public static int activityNoticesDetails = R.layout.activity_notices_details;
    public static int activityPromotionDetail = R.layout.activity_promotion_detail;
    public static int client_ai_health_web = R.layout.client_ai_health_web;
    /**
     * The field keeps the resource's own spelling, so searching for course_anser_layout finds the
     * layout this id names.
     */
    public static int courseAnserLayout = R.layout.course_anser_layout;
    public static int dialog_home_acti = R.layout.dialog_home_acti;
    public static int dialog_home_acti_reward = R.layout.dialog_home_acti_reward;
    public static int dialog_reminds = R.layout.dialog_reminds;
    public static int dialog_send_discuss = R.layout.dialog_send_discuss;
    public static int dialog_tip_v_six = R.layout.dialog_tip_v_six;
    public static int fragThreeLevelClass = R.layout.frag_three_level_class;
    public static int invite_detail = R.layout.invite_detail;
    public static int itemExclusiveFindKey = R.layout.item_exclusive_find_key;
    public static int itemExclusiveGridImg = R.layout.item_exclusive_grid_img;
    public static int itemExclusiveManual = R.layout.item_exclusive_manual;
    public static int itemExclusiveManualBig = R.layout.item_exclusive_manual_big;
    public static int itemExclusiveManualFirst = R.layout.item_exclusive_manual_first;
    public static int itemExclusiveRootBig = R.layout.item_exclusive_root_big;
    public static int itemExclusiveScheme = R.layout.item_exclusive_scheme;
    public static int itemExclusiveSeconType = R.layout.item_exclusive_secon_type;
    public static int itemExclusiveThreeType = R.layout.item_exclusive_three_type;
    public static int itemHealthSchemeClock = R.layout.item_health_scheme_clock;
    public static int itemHomeHealthCourse = R.layout.item_home_health_course;
    public static int itemIntegralGet = R.layout.item_integral_get;
    public static int itemIntegralList = R.layout.item_integral_list;
    public static int itemJoinIdentitySelect = R.layout.item_join_identity_select;
    public static int itemJoinMember = R.layout.item_join_member;
    public static int itemQuickAccess = R.layout.item_quick_access;
    public static int itemQuickAccessBig = R.layout.item_quick_access_big;
    public static int itemRemindsList = R.layout.item_reminds_list;
    public static int itemTreasureChildren = R.layout.item_treasure_children;
    public static int itemTreasureChildrenHead = R.layout.item_treasure_children_head;
    public static int itemTreasureType = R.layout.item_treasure_type;
    public static int layoutAddCourseDiscuss = R.layout.layout_add_course_discuss;
    public static int medalItem = R.layout.medal_item;
    /**
     * my_health_scheme keeps its snake-case form while its neighbours myHealthSchemeFind and
     * myHealthSchemeJoin are camel case. Both styles share one alphabetical run.
     */
    public static int my_health_scheme = R.layout.my_health_scheme;
    public static int myHealthSchemeFind = R.layout.my_health_scheme_find;
    public static int myHealthSchemeJoin = R.layout.my_health_scheme_join;
    public static int newsHorTypeItem = R.layout.news_hor_type_item;
    public static int newsListItem = R.layout.news_list_item;
    public static int newsVideoItem = R.layout.news_video_item;
    public static int noticeItem = R.layout.notice_item;
    public static int promotionImgItem = R.layout.promotion_img_item;
    public static int remindsList = R.layout.reminds_list;
    public static int scheme = R.layout.scheme;
    public static int search_item = R.layout.search_item;
    /**
     * A new layout goes where its name falls in this order, so the list keeps reading
     * alphabetically to its end.
     */
    public static int webImgDetail = R.layout.web_img_detail;
}
