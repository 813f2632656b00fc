/*
 * Shows a four-stage weight programme screen and refreshes it from the network each time the
 * screen resumes. A background thread stores the fetched programme in `bean`, then posts message
 * 1000001 so `myHandler` redraws the cards on the main thread. `_initView` gives every stage card
 * a default look once: white background, dark text, and `img_xiangxi`/`img_suo` hidden.
 * `_reInitData` then styles each card numbered up to `stage` and shows `img_suo` on the rest. Card
 * click listeners read the shared `stage` field to decide between opening WeightProgrammeActivity,
 * showing a notice dialog or doing nothing.
 */
package com.torvinia.health.ui.programme;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.WeightProgrammeListVo;
import com.torvinia.health.net.WeightFoodNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.butler.CommonWebViewActivity;
import com.torvinia.health.ui.dialog.DialogSingle;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.widget.CircleImageView;

/**
 * 体重管理方案
 */
public class WeightProgrammeListActivity extends BaseActivity {

    /**
     * Views are grouped by stage: each suffix 1 to 4 belongs to the matching card `r_content1` to
     * `r_content4`.
     */
    private TextView tv_tips, tv_target, tv_name, tv_stage1, tv_stage2, tv_stage3, tv_stage4, tv_jieduan1, tv_jieduan2, tv_jieduan3, tv_jieduan4;
    private TextView img_xiangxi1, img_xiangxi2, img_xiangxi3, img_xiangxi4;
    private ImageView img_suo1, img_suo2, img_suo3, img_suo4;
    private RelativeLayout r_content1, r_content2, r_content3, r_content4;
    private CircleImageView im_firstPhoto;
    /**
     * Stays 0 until a fetched `bean` is applied. At 0, tapping card 1 does nothing and tapping
     * cards 2 to 4 opens the dialog.
     */
    private int stage = 0;
    /**
     * Written on the worker thread in `_getData` and read on the main thread after the handler
     * message arrives. While it is null, `_reInitData` changes no card views.
     */
    private WeightProgrammeListVo bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any `findViewById` call in `_initView`.
        setContentView2Base(R.layout.pro_weight_programme_list);
        setTitle("体重管理方案");
        setToolBarLeftButton();
        _initView();
        // At creation `bean` is still null, so this first call only attaches the card click
        // listeners. Real data arrives through `onResume`.
        _reInitData();
    }

    private void _initView() {
        tv_tips = findViewById(R.id.tv_tips);
        tv_target = findViewById(R.id.tv_target);
        tv_name = findViewById(R.id.tv_name);
        tv_jieduan1 = findViewById(R.id.tv_jieduan1);
        tv_stage1 = findViewById(R.id.tv_stage1);
        img_xiangxi1 = findViewById(R.id.img_xiangxi1);
        img_suo1 = findViewById(R.id.img_suo1);
        tv_stage2 = findViewById(R.id.tv_stage2);
        tv_jieduan2 = findViewById(R.id.tv_jieduan2);
        img_xiangxi2 = findViewById(R.id.img_xiangxi2);
        img_suo2 = findViewById(R.id.img_suo2);
        tv_stage3 = findViewById(R.id.tv_stage3);
        tv_jieduan3 = findViewById(R.id.tv_jieduan3);
        img_xiangxi3 = findViewById(R.id.img_xiangxi3);
        img_suo3 = findViewById(R.id.img_suo3);
        tv_stage4 = findViewById(R.id.tv_stage4);
        tv_jieduan4 = findViewById(R.id.tv_jieduan4);
        img_xiangxi4 = findViewById(R.id.img_xiangxi4);
        img_suo4 = findViewById(R.id.img_suo4);
        r_content1 = findViewById(R.id.r_content1);
        r_content2 = findViewById(R.id.r_content2);
        r_content3 = findViewById(R.id.r_content3);
        r_content4 = findViewById(R.id.r_content4);
        im_firstPhoto = findViewById(R.id.im_firstPhoto);
        // Default state for all four cards. `_reInitData` only overrides these values for stages
        // the fetched data reaches or shows `img_suo` for the others.
        img_xiangxi1.setVisibility(View.GONE);
        img_suo1.setVisibility(View.GONE);
        img_xiangxi2.setVisibility(View.GONE);
        img_suo2.setVisibility(View.GONE);
        img_xiangxi3.setVisibility(View.GONE);
        img_suo3.setVisibility(View.GONE);
        img_xiangxi4.setVisibility(View.GONE);
        img_suo4.setVisibility(View.GONE);
        r_content1.setBackgroundResource(R.drawable.bg_ffffff_all_11);
        r_content2.setBackgroundResource(R.drawable.bg_ffffff_all_11);
        r_content3.setBackgroundResource(R.drawable.bg_ffffff_all_11);
        r_content4.setBackgroundResource(R.drawable.bg_ffffff_all_11);
        tv_stage1.setTextColor(getResources().getColor(R.color.black_high));
        tv_stage2.setTextColor(getResources().getColor(R.color.black_high));
        tv_stage3.setTextColor(getResources().getColor(R.color.black_high));
        tv_stage4.setTextColor(getResources().getColor(R.color.black_high));
        tv_jieduan1.setTextColor(getResources().getColor(R.color.black_light));
        tv_jieduan2.setTextColor(getResources().getColor(R.color.black_light));
        tv_jieduan3.setTextColor(getResources().getColor(R.color.black_light));
        tv_jieduan4.setTextColor(getResources().getColor(R.color.black_light));
        // Opens the shared web view screen, passing the page link and title as the `weblink` and
        // `webtitle` extras.
        tv_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("weblink", "http://www.weight-app.example/xsd/agreement/weighttipsnew.jspx");
                intent.putExtra("webtitle", "温馨提示");
                startActivity(intent);
            }
        });
        // The underline flag is added to the paint's existing flags.
        tv_tips.getPaint().setFlags(tv_tips.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void _reInitData() {
        if (bean != null) {
            // Thresholds below are cumulative. For example, stage 2 styles cards 1 and 2 green
            // with white text and shows `img_suo` on cards 3 and 4.
            stage = DoNumberUtil.intNullDowith(bean.getStage());
            String photoImageUrl = sysConfig.getCustomConfig("user_photo", "");
            // The photo is loaded only when the stored `user_photo` setting is not blank by
            // `BaseUtil.isSpace`. Otherwise `im_firstPhoto` keeps its current image.
            if (!BaseUtil.isSpace(photoImageUrl)) {
                imageLoader.displayImage(photoImageUrl, im_firstPhoto, optionsPhoto);
            }
            tv_name.setText("Hi!  " + bean.getUserName());
            // The concatenation turns the target weight into a String before it is passed to
            // `setText`.
            tv_target.setText(bean.getTargetWeight() + "");
            tv_stage1.setText(bean.getStageMemo1());
            tv_stage2.setText(bean.getStageMemo2());
            tv_stage3.setText(bean.getStageMemo3());
            tv_stage4.setText(bean.getStageMemo4());
            // The check for each card uses the same `stage` value, so a stage above 4 styles all
            // four cards.
            if (stage >= 1) {
                img_xiangxi1.setVisibility(View.VISIBLE);
                img_suo1.setVisibility(View.GONE);
                tv_jieduan1.setTextColor(getResources().getColor(R.color.white));
                tv_stage1.setTextColor(getResources().getColor(R.color.white));
                r_content1.setBackgroundResource(R.drawable.bg_30cc9d_6be080_all_12);
            } else {
                img_suo1.setVisibility(View.VISIBLE);
            }
            if (stage >= 2) {
                img_xiangxi2.setVisibility(View.VISIBLE);
                img_suo2.setVisibility(View.GONE);
                tv_jieduan2.setTextColor(getResources().getColor(R.color.white));
                tv_stage2.setTextColor(getResources().getColor(R.color.white));
                r_content2.setBackgroundResource(R.drawable.bg_30cc9d_6be080_all_12);
            } else {
                img_suo2.setVisibility(View.VISIBLE);
            }
            if (stage >= 3) {
                img_xiangxi3.setVisibility(View.VISIBLE);
                img_suo3.setVisibility(View.GONE);
                tv_jieduan3.setTextColor(getResources().getColor(R.color.white));
                tv_stage3.setTextColor(getResources().getColor(R.color.white));
                r_content3.setBackgroundResource(R.drawable.bg_30cc9d_6be080_all_12);
            } else {
                img_suo3.setVisibility(View.VISIBLE);
            }
            if (stage >= 4) {
                img_xiangxi4.setVisibility(View.VISIBLE);
                img_suo4.setVisibility(View.GONE);
                tv_jieduan4.setTextColor(getResources().getColor(R.color.white));
                tv_stage4.setTextColor(getResources().getColor(R.color.white));
                r_content4.setBackgroundResource(R.drawable.bg_30cc9d_6be080_all_12);
            } else {
                img_suo4.setVisibility(View.VISIBLE);
            }
        }
        // The listeners are re-attached on every refresh and replace the earlier ones. Each reads
        // the `stage` field when tapped, so clicks reflect the most recently applied data.
        r_content1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Card 1 has no else branch, so at stage 0 a tap is silently ignored, unlike cards
                // 2 to 4.
                if (stage >= 1) {
                    Intent intent = new Intent(mContext, WeightProgrammeActivity.class);
                    // Both extras are Strings, and `showJieduan` carries the tapped card's number,
                    // here "1".
                    intent.putExtra("showFlag", "1");
                    intent.putExtra("showJieduan", "1");
                    startActivity(intent);
                }
            }
        });
        r_content2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stage >= 2) {
                    Intent intent = new Intent(mContext, WeightProgrammeActivity.class);
                    intent.putExtra("showFlag", "1");
                    intent.putExtra("showJieduan", "2");
                    startActivity(intent);
                } else {
                    // The callback is empty: the dialog only informs the user and its button just
                    // closes it.
                    new DialogSingle(mContext, new DialogSingle.SingleDialogClick() {
                        @Override
                        public void dialogSubmit() {

                        }
                    }, "亲，减重需要循序渐进，请参照为你制定的方案进行~", "了解")
                    .show();
                }
            }
        });
        r_content3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stage >= 3) {
                    Intent intent = new Intent(mContext, WeightProgrammeActivity.class);
                    intent.putExtra("showFlag", "1");
                    intent.putExtra("showJieduan", "3");
                    startActivity(intent);
                } else {
                    new DialogSingle(mContext, new DialogSingle.SingleDialogClick() {
                        @Override
                        public void dialogSubmit() {

                        }
                    }, "亲，减重需要循序渐进，请参照为你制定的方案进行~", "了解")
                    .show();
                }
            }
        });
        r_content4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stage >= 4) {
                    Intent intent = new Intent(mContext, WeightProgrammeActivity.class);
                    intent.putExtra("showFlag", "1");
                    intent.putExtra("showJieduan", "4");
                    startActivity(intent);
                } else {
                    new DialogSingle(mContext, new DialogSingle.SingleDialogClick() {
                        @Override
                        public void dialogSubmit() {

                        }
                    }, "亲，减重需要循序渐进，请参照为你制定的方案进行~", "了解")
                    .show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after `onCreate` and again on each return to this screen, such as after closing
        // WeightProgrammeActivity, so the cards track the latest stage.
        _getData();
    }

    public void _getData() {
        // The wait dialog stays up until the handler calls `dismissDialog` after redrawing.
        showWaitDialog("刷新中...", false, null);
        // The network call runs off the main thread. The result reaches the UI only through
        // `myHandler`, never by touching views here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WeightFoodNET WeightFoodNET = new WeightFoodNET(mContext);
                // Whatever this returns, including null, replaces the previous `bean`.
                bean = WeightFoodNET.refreshWeightProgrammeList(sysConfig);
                // The code 1000001 is the only `what` value `myHandler` reacts to.
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to the
     * main thread's looper. This is why `handleMessage` can update views.
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000001) {
                // Redraw first, then close the wait dialog opened in `_getData`.
                _reInitData();
                dismissDialog();
            }
        }
    };

    @Override
    public void onDestroy() {
        LogUtil.e("home", "资源回收");
        // Stops the image loader's work as the activity is torn down. The null check skips this
        // when no loader was set.
        if (imageLoader != null) {
            imageLoader.stop();
        }
        LogUtil.e("home", "资源回收完毕");
        super.onDestroy();
    }

}
