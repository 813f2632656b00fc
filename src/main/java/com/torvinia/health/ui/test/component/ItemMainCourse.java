/*
 * Holds the text fields of one course entry (titles, images, dates, ids, tag names, join state) in
 * a LinearLayout, with plain getters and setters. The constructor only stores the sixteen strings
 * and reads the app configuration. _init looks up child views by id, and changeColorMode then sets
 * the two tag icons and the bottom background from the "colorMode" setting. changeColorMode writes
 * to views that _init finds, so _init has to run first, and findViewById only finds them once a
 * layout holding those ids is part of this view.
 */
package com.torvinia.health.ui.test.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvinia.health.R;
import com.torvinia.health.colorMode.ColorMode;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ItemMainCourse extends LinearLayout {

    private Context mContext;

    /**
     * Null until _init runs; changeColorMode writes to iv_tag1, iv_tag2 and cl_bottom.
     */
    private RelativeLayout rv_course;
    private ImageView iv_course_img;
    private TextView tv_course_title;
    private TextView tv_tag1_name;
    private TextView tv_tag2_name;
    private TextView tv_applicants_num;
    private TextView tv_duration;
    private ImageView iv_tag1;
    private ImageView iv_tag2;
    private ConstraintLayout cl_bottom;

    /**
     * Stored exactly as given, with no parsing or validation, so dates and ids remain strings.
     */
    private String contentDetail;
    private String contentExplain;
    private String contentImg;
    private String contentMiniImg;
    private String contentRule;
    private String contentTitle;
    private String endDate;
    private String groupID;
    private String managementDay;
    private String managementID;
    private String managementUser;
    private String startDate;
    private String updateDateTime;
    private String tag1_name;
    private String tag2_name;
    private String isJoin;

    /**
     * Read by changeColorMode for the "colorMode" custom setting.
     */
    private SysConfig sysConfig;

    /**
     * Like the other setters, this one only updates the field, and nothing on screen changes.
     */
    public String getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }

    /**
     * ImageLoader.getInstance returns the library's shared singleton, so every item uses the same
     * loader and its caches.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * RGB_565 stores 2 bytes per pixel with no alpha channel, half the size of ARGB_8888, so
     * transparency in the loaded images is not kept.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)// 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.quesheng2)// 设置图片Uri为空或是错误的时候显示的图片
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2)// 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
            .build();// 创建配置过得DisplayImageOption对象


    /**
     * All sixteen data arguments are Strings in a fixed order, so swapping two of them still
     * compiles; callers must match the declared order exactly.
     */
    public ItemMainCourse(Context context, final String contentDetail, String contentExplain, String contentImg,
                          String contentMiniImg, String contentRule, String contentTitle, String endDate, String groupID,
                          String managementDay, String managementID, String managementUser, String startDate,
                          String updateDateTime, String tag1_name, String tag2_name, String isJoin) {
        super(context);

        mContext = context;

        this.contentDetail = contentDetail;
        this.contentExplain = contentExplain;
        this.contentImg = contentImg;
        this.contentMiniImg = contentMiniImg;
        this.contentRule = contentRule;
        this.contentTitle = contentTitle;
        this.endDate = endDate;
        this.groupID = groupID;
        this.managementDay = managementDay;
        this.managementID = managementID;
        this.managementUser = managementUser;
        this.startDate = startDate;
        this.updateDateTime = updateDateTime;
        this.tag1_name = tag1_name;
        this.tag2_name = tag2_name;
        this.isJoin = isJoin;

        // Kept so changeColorMode can read settings later without another Context lookup.
        sysConfig = SysConfig.getConfig(context);
    }

    /**
     * Each lookup returns null when this view has no child with that id.
     */
    private void _init() {
        rv_course = findViewById(R.id.rv_course);
        iv_course_img = findViewById(R.id.iv_course_img);
        tv_course_title = findViewById(R.id.tv_course_title);
        tv_tag1_name = findViewById(R.id.tv_tag1_name);
        tv_tag2_name = findViewById(R.id.tv_tag2_name);
        tv_applicants_num = findViewById(R.id.tv_applicants_num);
        tv_duration = findViewById(R.id.tv_duration);
        iv_tag1 = findViewById(R.id.iv_tag1);
        iv_tag2 = findViewById(R.id.iv_tag2);
        cl_bottom = findViewById(R.id.cl_bottom);
    }

    private void changeColorMode() {
        /**配置*/
        ColorMode orangeMode = new ColorMode(
                R.drawable.icon_main_course_tag2_green,
                R.drawable.icon_main_course_tag2,
                R.drawable.bg_main_rv_course
        );
        ColorMode greenMode = new ColorMode(
                R.drawable.icon_main_course_tag2_green,
                R.drawable.icon_main_course_tag2_green,
                R.drawable.bg_main_rv_course_green
        );
        /**替换*/
        String type=sysConfig.getCustomConfig("colorMode","");
        ColorMode colorMode=orangeMode;

        // Only the exact, case-sensitive value "GREEN" selects the green mode; any other value
        // keeps the orange one.
        if (type.equals("ORANGE")){
            colorMode=orangeMode;
        }else if (type.equals("GREEN")){
            colorMode=greenMode;
        }

        // Logs the chosen mode string and the raw resource ids under the tag "swong", so the
        // background id in use can be compared with both candidates.
        Log.i("swong","主题活动颜色模式为"+type);
        Log.i("swong","R.drawable.bg_main_rv_course:"+R.drawable.bg_main_rv_course);
        Log.i("swong","R.drawable.bg_main_rv_course_green:"+R.drawable.bg_main_rv_course_green);
        Log.i("swong","colorMode.getVariables()[2]:"+colorMode.getVariables()[2]);

        // The three indices must follow the argument order used when both ColorMode objects were
        // built above.
        iv_tag1.setImageResource(colorMode.getVariables()[0]);
        iv_tag2.setImageResource(colorMode.getVariables()[1]);
        cl_bottom.setBackgroundResource(colorMode.getVariables()[2]);
    }

    /**
     * These accessors only read or write the fields; setting a title or tag name does not update
     * the TextViews.
     */
    public String getContentDetail() {
        return contentDetail;
    }

    public void setContentDetail(String contentDetail) {
        this.contentDetail = contentDetail;
    }

    public String getContentExplain() {
        return contentExplain;
    }

    public void setContentExplain(String contentExplain) {
        this.contentExplain = contentExplain;
    }

    public String getContentImg() {
        return contentImg;
    }

    public void setContentImg(String contentImg) {
        this.contentImg = contentImg;
    }

    public String getContentMiniImg() {
        return contentMiniImg;
    }

    public void setContentMiniImg(String contentMiniImg) {
        this.contentMiniImg = contentMiniImg;
    }

    public String getContentRule() {
        return contentRule;
    }

    public void setContentRule(String contentRule) {
        this.contentRule = contentRule;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getManagementDay() {
        return managementDay;
    }

    public void setManagementDay(String managementDay) {
        this.managementDay = managementDay;
    }

    public String getManagementID() {
        return managementID;
    }

    public void setManagementID(String managementID) {
        this.managementID = managementID;
    }

    public String getManagementUser() {
        return managementUser;
    }

    public void setManagementUser(String managementUser) {
        this.managementUser = managementUser;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public String getTag1_name() {
        return tag1_name;
    }

    public void setTag1_name(String tag1_name) {
        this.tag1_name = tag1_name;
    }

    public String getTag2_name() {
        return tag2_name;
    }

    public void setTag2_name(String tag2_name) {
        this.tag2_name = tag2_name;
    }
}
