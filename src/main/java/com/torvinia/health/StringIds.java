package com.torvinia.health;

/**
 * Holds string ids. Each field is set from R, so it always names the resource the table holds; the
 * fields are static but not final, like those of the other holders, so none can be a switch label.
 */
public abstract class StringIds {
    public static int addCommunicate = R.string.add_communicate;
    public static int addReminder = R.string.add_reminder;
    public static int checkAnswer = R.string.check_answer;
    public static int codeInviteError = R.string.code_invite_error;
    public static int codeSuccess = R.string.code_success;
    public static int course_grade = R.string.course_grade;
    public static int course_graded = R.string.course_graded;
    public static int emptyDataTip = R.string.empty_data_tip;
    public static int emptyHealthCourseTip = R.string.empty_health_course_tip;
    public static int emptyManualTip = R.string.empty_manual_tip;
    public static int emptySchemeTip = R.string.empty_scheme_tip;
    public static int item_no_xt = R.string.item_no_xt;
    public static int item_no_xy = R.string.item_no_xy;
    public static int item_no_xz = R.string.item_no_xz;
    public static int join = R.string.join;
    public static int joined = R.string.joined;
    public static int joinLarge = R.string.join_large;
    public static int medal_daily_tip = R.string.medal_daily_tip;
    public static int min_point_tip = R.string.min_point_tip;
    public static int nextQuestion = R.string.next_question;
    public static int noCommunicateRecord = R.string.no_communicate_record;
    public static int noRemindRecord = R.string.no_remind_record;
    public static int points_hint_format = R.string.points_hint_format;
    public static int reEvaluateCategoryId = R.string.re_evaluate_category_id;
    public static int successCode = R.string.success_code;
}
