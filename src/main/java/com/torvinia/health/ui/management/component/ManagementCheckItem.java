/*
 * Renders one check-in task of a course day from a UsrManagementContentCheckVo and routes taps on
 * its action button by task type. The constructor fills the title, score, required or optional
 * badge and HTML body, shows any text or picture already submitted, and labels the button by
 * completion state and type. Taps on unfinished tasks go to the ItemClick callback for types 1 to
 * 3, with a text dialog first for type 2. Type 4 starts ManagementQuestionActivity, passing the
 * group, course and day identifiers given to the constructor.
 */
package com.torvinia.health.ui.management.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.UsrManagementContentCheckVo;
import com.torvinia.health.ui.dialog.DialogGroupText;
import com.torvinia.health.ui.management.ManagementQuestionActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ManagementCheckItem extends LinearLayout {

    private Context mContext;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_check;
    private TextView tv_checkcontent;
    private TextView tv_status;
    private TextView tv_score;
    private ImageView img_left;
    private ImageView im_content;
    private LinearLayout im_layout;
    private RelativeLayout r_content;
    private View tv_line;
    /**
     * Final because the click handler built in init reads it when a tap happens, long after
     * construction.
     */
    private final UsrManagementContentCheckVo bean;
    private final ItemClick itemClick;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Result-picture options: a loading drawable while fetching, a fallback drawable for an empty
     * URI or a failure, RGB_565 decoding, exact scaling, and memory and disk caching.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
            .showImageForEmptyUri(R.mipmap.quesheng2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2)
            .cacheInMemory(true).cacheOnDisc(true)
            .build();
    private String groupID;
    private String managementID;
    private String showDay;

    public ManagementCheckItem(Context context, String groupID, String managementID, String showDay, int itime, UsrManagementContentCheckVo bean, ItemClick itemClick) {
        super(context);
        this.mContext = context;
        this.groupID = groupID;
        this.managementID = managementID;
        this.showDay = showDay;
        this.bean = bean;
        this.itemClick = itemClick;
        // Must come before the setText calls below, since it binds every child view.
        init(mContext);
        tv_score.setText(bean.getScore());
        tv_title.setText(bean.getCheckTitle());

        // Compared with equals on the getter results, so the bean's necessity, content, type and
        // checked values must be non-null.
        if (bean.getIsNecessary().equals("1")) {

            tv_status.setText("必做");
            tv_status.setBackgroundResource(R.drawable.bg_border_course_item);
            tv_status.setTextColor(getResources().getColor(R.color.text_orange_50));
        } else {
            tv_status.setText("选做");
            tv_status.setBackgroundResource(R.drawable.bg_border_course_item2);
            tv_status.setTextColor(getResources().getColor(R.color.black_light));
        }

        // Paragraph tags are removed before HTML parsing, so the body does not pick up the extra
        // line breaks that paragraph elements produce.
        tv_content.setText(Html.fromHtml(bean.getCheckContent().replace("<p>", "").replace("</p>", "")));

        // Both result areas start hidden. Each is shown only for its type with a non-blank result:
        // type 2 shows the submitted text, and type 3 loads the submitted picture.
        tv_checkcontent.setVisibility(GONE);
        im_layout.setVisibility(GONE);
        if (bean.getCheckType().equals("2")){

            if(!BaseUtil.isSpace(bean.getCheckResult())){

                tv_checkcontent.setVisibility(VISIBLE);
                tv_checkcontent.setText("打卡内容：" + bean.getCheckResult());
            }
        }

        if (bean.getCheckType().equals("3")){

            if(!BaseUtil.isSpace(bean.getCheckResultUrl())){
                LogUtil.e("bean.getCheckResultUrl()=" + bean.getCheckResultUrl());
                im_layout.setVisibility(VISIBLE);
                imageLoader.displayImage(bean.getCheckResultUrl(), im_content, options);
            }
        }
        LogUtil.e("tempgetCheckResultUrl=" + bean.getCheckResultUrl());
        // A finished task ("1") shows the done label whatever its type. Otherwise the label and
        // icon follow the type, and because a type matches at most one value, at most one branch
        // runs. An unknown type keeps the layout's label and icon.
        if(bean.getIsChecked().equals("1")){
            tv_check.setText("已完成");
            img_left.setImageResource(R.drawable.course_test);
        }else{
            LogUtil.e("bean.getCheckType()=" + bean.getCheckType());
            if(bean.getCheckType().equals("1")){
                tv_check.setText("立即打卡");
                img_left.setImageResource(R.drawable.course_test);
            }if(bean.getCheckType().equals("2")){
                tv_check.setText("上传文字");
                img_left.setImageResource(R.drawable.course_test);
            }if(bean.getCheckType().equals("3")){
                tv_check.setText("上传图片");
                img_left.setImageResource(R.drawable.course_upload_img);
            }if(bean.getCheckType().equals("4")){
                tv_check.setText("去答题");
                img_left.setImageResource(R.drawable.course_weight_record);
            }
            // Applied to every unfinished task, including one with an unknown type.
            tv_check.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        // Only itime 1 hides the divider; any other value shows it.
        if (itime == 1 )
        {
            tv_line.setVisibility(GONE);
        }
        else
        {
            tv_line.setVisibility(VISIBLE);
        }
    }


    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.management_check_item, this, true);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_check = (TextView) findViewById(R.id.tv_check);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_status= (TextView) findViewById(R.id.tv_status);
        tv_checkcontent = (TextView) findViewById(R.id.tv_checkcontent);
        im_content = (ImageView) findViewById(R.id.im_content);
        img_left = (ImageView) findViewById(R.id.img_left);
        im_layout = (LinearLayout) findViewById(R.id.im_layout);
        tv_line = (View) findViewById(R.id.tv_line);
        // Taps do nothing unless isChecked is exactly "0", so finished tasks and unexpected flags
        // are inert.
        tv_check.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (bean.getIsChecked().equals("0")) {

                    if (bean.getCheckType().equals("1"))
                    {
                        // Plain check-in submits at once with an empty text.
                        itemClick.itemSubmit(bean, "");
                    }

                    if (bean.getCheckType().equals("2"))
                    {
                        // Text check-in: the string the dialog returns becomes the callback's
                        // text, and cancelling sends nothing.
                        new DialogGroupText(mContext, new DialogGroupText.DialogClick() {
                            @Override
                            public void dialogSubmit(String str) {

                                itemClick.itemSubmit(bean, str);

                            }

                            @Override
                            public void dialogCancel() {
                            }

                        }).show();
                    }

                    if (bean.getCheckType().equals("3"))
                    {
                        // Picture check-in hands only the bean to the callback; no text is passed.
                        itemClick.itemPicture(bean);
                    }

                    if (bean.getCheckType().equals("4"))
                    {
                        // The question screen receives the check ID and type plus the group,
                        // course and day values kept from the constructor, and it must read them
                        // under these exact extra keys.
                        Intent intent1 = new Intent(mContext, ManagementQuestionActivity.class);
                        intent1.putExtra("checkID", bean.getID());
                        intent1.putExtra("checkType", bean.getCheckType());
                        intent1.putExtra("groupID", groupID);
                        intent1.putExtra("managementID", managementID);
                        intent1.putExtra("showDay", showDay);
                        mContext.startActivity(intent1);
                    }
                }
            }
        });
    }

    /**
     * itemSubmit gets the task and its text, which is empty for type 1; itemPicture gets the task
     * for type 3.
     */
    public interface ItemClick {
        void itemSubmit(UsrManagementContentCheckVo usrManagementContentCheckVo, String context);

        void itemPicture(UsrManagementContentCheckVo usrManagementContentCheckVo );
    }
}
