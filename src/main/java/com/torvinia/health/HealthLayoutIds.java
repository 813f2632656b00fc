package com.torvinia.health;

/**
 * Holds layout ids. Each field is set from R, so it always names the resource the table holds; the
 * fields are static but not final, like those of the other holders, so none can be a switch label.
 */
public abstract class HealthLayoutIds {
    public static int dialogCourseGroupInviteCode = R.layout.dialog_course_group_invite_code;
    public static int dialogCourseQuestionSubmitAnswer = R.layout.dialog_course_question_submit_answer;
    public static int dialogHealthHDataPicker = R.layout.dialog_health_h_data_picker;
    public static int frag_exclusive = R.layout.frag_exclusive;
    public static int fragMonitorHistory = R.layout.frag_monitor_history;
    public static int fragWebDetail = R.layout.frag_web_detail;
    public static int itemHealthHDataPickerOption = R.layout.item_health_h_data_picker_option;
    public static int itemMonitorHistory = R.layout.item_monitor_history;
}
