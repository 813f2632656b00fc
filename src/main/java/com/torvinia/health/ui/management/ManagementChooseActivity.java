/*
 * Lets the user pick one of two roles for a management item and then join in that role. It reads
 * nine values describing the item from the launching Intent and shows its image. Tapping a row
 * sets choose and moves the check mark. The join button forwards the values to the group-add
 * screen for choice 1 or the group-list screen for choice 2. Back returns to the info screen,
 * carrying the same values.
 */
package com.torvinia.health.ui.management;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseActivity;

/**
 * 选择身份
 *
 */
public class ManagementChooseActivity extends BaseActivity {

    private TextView tv_memo ;// 简介
    private TextView tv_add ;// 加入
    private TextView tv_title1 ;
    private TextView tv_content1 ;
    private TextView tv_title2 ;
    private TextView tv_content2 ;
    private RelativeLayout l_title1 ;
    private RelativeLayout l_title2 ;
    private ImageView iv_checked_1;
    private ImageView iv_checked_2;

    private ImageView iv_contentImg;

    /**
     * The selected role, 1 (the default) or 2, changed only by the two row listeners. The check
     * marks change only when a row is tapped, so at first they show whatever the layout sets.
     */
    private int choose = 1;
    /**
     * These nine values are copied from the launching Intent and only passed on: to the next
     * screen on join, and to ManagementInfoActivity on back.
     */
    private String managementID;
    private String contentTitle;
    private String contentExplain;
    private String contentImg;
    private String contentMiniImg;
    private String contentRule;
    private String startDate;
    private String endDate;
    private String contentDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.managementchoose);
        setTitle("选择身份");
        setToolBarLeftButton();
        hideTopLine();

        // getExtras() returns null when the Intent has no extras, so the starting Intent must
        // carry at least one. A missing key leaves its field null, and that null is forwarded
        // later.
        managementID = this.getIntent().getExtras().getString("managementID");
        contentTitle = this.getIntent().getExtras().getString("contentTitle");
        contentExplain = this.getIntent().getExtras().getString("contentExplain");
        contentImg = this.getIntent().getExtras().getString("contentImg");
        contentMiniImg = this.getIntent().getExtras().getString("contentMiniImg");
        contentRule = this.getIntent().getExtras().getString("contentRule");
        startDate = this.getIntent().getExtras().getString("startDate");
        endDate = this.getIntent().getExtras().getString("endDate");
        contentDetail = this.getIntent().getExtras().getString("contentDetail");

        iv_contentImg = (ImageView) this.findViewById(R.id.contentImg);
        tv_memo = (TextView) this.findViewById(R.id.tv_memo);
        tv_add = (TextView) this.findViewById(R.id.tv_add);

        l_title1 = (RelativeLayout)this.findViewById(R.id.l_title1);
        tv_title1 = (TextView) this.findViewById(R.id.tv_title1);
        tv_content1 = (TextView) this.findViewById(R.id.tv_content1);
        l_title2 = (RelativeLayout)this.findViewById(R.id.l_title2);
        tv_title2 = (TextView) this.findViewById(R.id.tv_title2);
        tv_content2 = (TextView) this.findViewById(R.id.tv_content2);
        iv_checked_1 = (ImageView) this.findViewById(R.id.iv_checked_1);
        iv_checked_2 = (ImageView) this.findViewById(R.id.iv_checked_2);


        // Each branch copies the values into the next screen's Intent and then calls close(). The
        // member branch leaves out contentMiniImg.
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choose == 1) {// 团长
                    Intent ac1 = new Intent(mContext, ManagementGroupAddActivity.class);
                    ac1.putExtra("contentImg",contentImg);
                    ac1.putExtra("contentDetail",contentDetail);
                    ac1.putExtra("contentExplain",contentExplain);
                    ac1.putExtra("contentRule",contentRule);
                    ac1.putExtra("contentTitle",contentTitle);
                    ac1.putExtra("startDate",startDate);
                    ac1.putExtra("contentMiniImg",contentMiniImg);
                    ac1.putExtra("endDate",endDate);
                    ac1.putExtra("managementID",managementID);
                    mContext.startActivity(ac1);
                    close();
                }
                // This is a separate if rather than else-if, but choose holds 1 or 2, so only one
                // branch runs per tap.
                if (choose == 2) {// 成员
                    Intent ac2 = new Intent(mContext, ManagementGroupListActivity.class);
                    ac2.putExtra("contentImg",contentImg);
                    ac2.putExtra("contentDetail",contentDetail);
                    ac2.putExtra("contentExplain",contentExplain);
                    ac2.putExtra("contentRule",contentRule);
                    ac2.putExtra("contentTitle",contentTitle);
                    ac2.putExtra("startDate",startDate);
                    ac2.putExtra("endDate",endDate);
                    ac2.putExtra("managementID",managementID);
                    mContext.startActivity(ac2);
                    close();
                }
            }
        });

        // The two row listeners keep choose and the check marks in step. The chosen row's mark is
        // VISIBLE and the other is INVISIBLE, so the layout keeps its space.
        l_title1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose = 1;
                iv_checked_1.setVisibility(View.VISIBLE);
                iv_checked_2.setVisibility(View.INVISIBLE);
            }
        });

        l_title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose = 2;
                iv_checked_1.setVisibility(View.INVISIBLE);
                iv_checked_2.setVisibility(View.VISIBLE);
            }
        });

        // Called once, after the listeners are set; nothing reloads the image later.
        _showData();
    }

    @Override
    public void onResume() {
        // Only calls super, so nothing is refreshed when the screen comes back to the front.
        super.onResume();
    }

    public void _showData() {
        // Loads contentImg into the header image with the imageLoader and options this class uses
        // without declaring them; a missing extra hands null to the loader.
        imageLoader.displayImage(contentImg, iv_contentImg, options);
    }

    @Override
    public void leftButtonClick() {
        // Back opens a new info screen with all nine values, including contentMiniImg, and then
        // finishes this one.
        Intent ac = new Intent(mContext, ManagementInfoActivity.class);
        ac.putExtra("contentImg",contentImg);
        ac.putExtra("contentDetail",contentDetail);
        ac.putExtra("contentExplain",contentExplain);
        ac.putExtra("contentRule",contentRule);
        ac.putExtra("contentTitle",contentTitle);
        ac.putExtra("contentMiniImg",contentMiniImg);
        ac.putExtra("startDate",startDate);
        ac.putExtra("endDate",endDate);
        ac.putExtra("managementID",managementID);
        mContext.startActivity(ac);
        finish();
    }

}
