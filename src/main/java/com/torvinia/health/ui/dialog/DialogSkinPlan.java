/*
 * Fills a dialog with up to six skin plan entries, each made of a title, a thumbnail and a
 * tappable row. The constructor inflates the layout and binds the six slots in initView. It then
 * sizes each thumbnail to a square of 16 percent of the screen width. Last, it fetches the list
 * from DataSkinNET inside the constructor and maps list index i to slot i+1. Tapping a filled slot
 * opens CommonWebViewShareActivity on a page link built from that entry's content ID. Slots
 * without an entry keep their layout content and get no click listener, and entries past the sixth
 * are not shown.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.NewsVo;
import com.torvinia.health.net.DataSkinNET;
import com.torvinia.health.ui.butler.CommonWebViewShareActivity;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class DialogSkinPlan  extends Dialog {

    /**
     * Used for screen sizing, for the data fetch, and for starting the web activity on a tap.
     */
    Context mContext;
    /**
     * Fields are grouped by slot: the number n in tv_plan, img_plan and r_content belongs to list
     * entry n-1.
     */
    private TextView tv_plan1 , tv_plan2,tv_plan3,tv_plan4,tv_plan5,tv_plan6;
    private ImageView img_plan1 , img_plan2,img_plan3,img_plan4,img_plan5,img_plan6;
    private LinearLayout r_content1,r_content2,r_content3,r_content4,r_content5,r_content6;
    private LinearLayout l_dialog;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shows a placeholder while loading and a fallback image for empty or failed URIs; it decodes
     * as RGB_565 and caches in memory and on disk.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
            .showImageForEmptyUri(R.mipmap.quesheng2)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2).cacheInMemory(true)
            .cacheOnDisc(true).build();

    public DialogSkinPlan(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_skin_plan);
        // Runs before initView, so it logs l_dialog as it stands before any binding.
        LogUtil.e("l_dialog",  l_dialog+ "");
        mContext = context;
        // Must follow setContentView and come before the sizing and data steps, which all use the
        // bound views.
        initView();
        //自动计算图片高宽
        int screenWidth =  SysConfig.getConfig(context).getScreenWidth();
        // Each thumbnail is made square at 0.16 × screen width, cut to an int: a width of 1080 px
        // gives 172.8, so the image is 172 × 172. The cast needs each image's parent to be a
        // RelativeLayout in dialog_skin_plan, or a ClassCastException is thrown.
        RelativeLayout.LayoutParams lp6 = (RelativeLayout.LayoutParams) img_plan6.getLayoutParams();
        lp6.width = (int) (screenWidth * 0.16f);
        lp6.height = (int) (screenWidth * 0.16f);
        img_plan6.setLayoutParams(lp6);
        // Logs the height just applied; slots 4 and 1 are sized the same way but without a log
        // line.
        LogUtil.e("lp6.heighthou=" + lp6.height);

        RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams) img_plan5.getLayoutParams();
        lp5.width = (int) (screenWidth * 0.16f);
        lp5.height = (int) (screenWidth * 0.16f);
        img_plan5.setLayoutParams(lp5);
        LogUtil.e("lp5.heighthou=" + lp5.height);

        RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) img_plan4.getLayoutParams();
        lp4.width = (int) (screenWidth * 0.16f);
        lp4.height = (int) (screenWidth * 0.16f);
        img_plan4.setLayoutParams(lp4);

        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) img_plan3.getLayoutParams();
        lp3.width = (int) (screenWidth * 0.16f);
        lp3.height = (int) (screenWidth * 0.16f);
        img_plan3.setLayoutParams(lp3);
        LogUtil.e("lp3.heighthou=" + lp3.height);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) img_plan2.getLayoutParams();
        lp2.width = (int) (screenWidth * 0.16f);
        lp2.height = (int) (screenWidth * 0.16f);
        img_plan2.setLayoutParams(lp2);
        LogUtil.e("lp2.heighthou=" + lp2.height);

        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) img_plan1.getLayoutParams();
        lp1.width = (int) (screenWidth * 0.16f);
        lp1.height = (int) (screenWidth * 0.16f);
        img_plan1.setLayoutParams(lp1);

        // The list is fetched synchronously inside the constructor using the shared SysConfig, so
        // building the dialog waits on this call before any slot is filled.
        List<NewsVo> list = new DataSkinNET(mContext).
                getSkinPlanList(SysConfig.getConfig(mContext));

        // Index i selects the slot through a chain of ifs: 0 to 5 map to slots 1 to 6, and higher
        // indices match none. With three entries, slots 4 to 6 keep what the layout defines and
        // get no click listener here.
        for (int i = 0; i < list.size(); i++) {
            // Declared final inside the loop body, so each click listener captures its own entry
            // and not whatever the loop reaches last.
            final NewsVo vo = list.get(i);
            // First entry: its title and small image go to slot 1, and tapping r_content1 opens
            // that entry's page.
            if (i == 0) {
                tv_plan1.setText(vo.getContentTitle());
                imageLoader.displayImage(vo.getContentImgSmall(), img_plan1, options);
                r_content1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The web activity receives the title twice, as newstitle and webtitle,
                        // along with topFlag "3", an empty subtitle, a link to this contentID's
                        // skin plan page, and the small image URL.
                        Intent intent = new Intent(mContext, CommonWebViewShareActivity.class);
                        intent.putExtra("newstitle", vo.getContentTitle());
                        intent.putExtra("webtitle", vo.getContentTitle());
                        intent.putExtra("topFlag", "3");
                        intent.putExtra("websubtitle", "");
                        // The link is the fixed page address with contentID appended as the query
                        // value, concatenated as it is, with no encoding.
                        intent.putExtra("weblink", "http://www.app.example/xsd/skin/showskinplan.jspx?contentID=" + vo.getContentID());
                        intent.putExtra("imgurl", vo.getContentImgSmall());
                        // Started from mContext, the context that was passed to the constructor.
                        mContext.startActivity(intent);
                    }
                });
            }
            // Second entry fills slot 2; its click extras are built the same way as slot 1's, from
            // this entry's own fields.
            if (i == 1) {
                tv_plan2.setText(vo.getContentTitle());
                imageLoader.displayImage(vo.getContentImgSmall(), img_plan2, options);
                r_content2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, CommonWebViewShareActivity.class);
                        intent.putExtra("newstitle", vo.getContentTitle());
                        intent.putExtra("webtitle", vo.getContentTitle());
                        intent.putExtra("topFlag", "3");
                        intent.putExtra("websubtitle", "");
                        intent.putExtra("weblink", "http://www.app.example/xsd/skin/showskinplan.jspx?contentID=" + vo.getContentID());
                        intent.putExtra("imgurl", vo.getContentImgSmall());
                        mContext.startActivity(intent);
                    }
                });

            }
            // Third entry fills slot 3, with the same extras pattern.
            if (i == 2) {
                tv_plan3.setText(vo.getContentTitle());
                imageLoader.displayImage(vo.getContentImgSmall(), img_plan3, options);
                r_content3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, CommonWebViewShareActivity.class);
                        intent.putExtra("newstitle", vo.getContentTitle());
                        intent.putExtra("webtitle", vo.getContentTitle());
                        intent.putExtra("topFlag", "3");
                        intent.putExtra("websubtitle", "");
                        intent.putExtra("weblink", "http://www.app.example/xsd/skin/showskinplan.jspx?contentID=" + vo.getContentID());
                        intent.putExtra("imgurl", vo.getContentImgSmall());
                        mContext.startActivity(intent);
                    }
                });
            }
            // Fourth entry fills slot 4, with the same extras pattern.
            if (i == 3) {
                tv_plan4.setText(vo.getContentTitle());
                imageLoader.displayImage(vo.getContentImgSmall(), img_plan4, options);
                r_content4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, CommonWebViewShareActivity.class);
                        intent.putExtra("newstitle", vo.getContentTitle());
                        intent.putExtra("webtitle", vo.getContentTitle());
                        intent.putExtra("topFlag", "3");
                        intent.putExtra("websubtitle", "");
                        intent.putExtra("weblink", "http://www.app.example/xsd/skin/showskinplan.jspx?contentID=" + vo.getContentID());
                        intent.putExtra("imgurl", vo.getContentImgSmall());
                        mContext.startActivity(intent);
                    }
                });

            }
            // Fifth entry fills slot 5, with the same extras pattern.
            if (i == 4) {
                tv_plan5.setText(vo.getContentTitle());
                imageLoader.displayImage(vo.getContentImgSmall(), img_plan5, options);
                r_content5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, CommonWebViewShareActivity.class);
                        intent.putExtra("newstitle", vo.getContentTitle());
                        intent.putExtra("webtitle", vo.getContentTitle());
                        intent.putExtra("topFlag", "3");
                        intent.putExtra("websubtitle", "");
                        intent.putExtra("weblink", "http://www.app.example/xsd/skin/showskinplan.jspx?contentID=" + vo.getContentID());
                        intent.putExtra("imgurl", vo.getContentImgSmall());
                        mContext.startActivity(intent);
                    }
                });

            }
            // Sixth and last handled entry, slot 6; list entries from index 6 onward get no slot.
            if (i == 5) {
                tv_plan6.setText(vo.getContentTitle());
                imageLoader.displayImage(vo.getContentImgSmall(), img_plan6, options);
                r_content6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, CommonWebViewShareActivity.class);
                        intent.putExtra("newstitle", vo.getContentTitle());
                        intent.putExtra("webtitle", vo.getContentTitle());
                        intent.putExtra("topFlag", "3");
                        intent.putExtra("websubtitle", "");
                        intent.putExtra("weblink", "http://www.app.example/xsd/skin/showskinplan.jspx?contentID=" + vo.getContentID());
                        intent.putExtra("imgurl", vo.getContentImgSmall());
                        mContext.startActivity(intent);
                    }
                });

            }
        }
    }


    /**
     * Binds the six title, image and row views plus l_dialog by id. Every id must exist in
     * dialog_skin_plan, since the constructor then dereferences these views for sizing and for
     * text.
     */
    private void initView() {
        img_plan1 = (ImageView)findViewById(R.id.img_plan1);
        tv_plan1 = (TextView) findViewById(R.id.tv_plan1);
        img_plan2 = (ImageView)findViewById(R.id.img_plan2);
        tv_plan2 = (TextView)findViewById(R.id.tv_plan2);

        img_plan3 = (ImageView)findViewById(R.id.img_plan3);
        tv_plan3 = (TextView)findViewById(R.id.tv_plan3);

        img_plan4 = (ImageView)findViewById(R.id.img_plan4);
        tv_plan4 = (TextView)findViewById(R.id.tv_plan4);
        img_plan5 = (ImageView)findViewById(R.id.img_plan5);
        tv_plan5 = (TextView)findViewById(R.id.tv_plan5);

        img_plan6 = (ImageView)findViewById(R.id.img_plan6);
        tv_plan6 = (TextView)findViewById(R.id.tv_plan6);

        r_content1 =(LinearLayout) findViewById(R.id.r_content1);
        r_content2 =(LinearLayout) findViewById(R.id.r_content2);
        r_content3 =(LinearLayout) findViewById(R.id.r_content3);
        r_content4 =(LinearLayout) findViewById(R.id.r_content4);
        r_content5 =(LinearLayout) findViewById(R.id.r_content5);
        r_content6 =(LinearLayout) findViewById(R.id.r_content6);
        l_dialog =(LinearLayout) findViewById(R.id.l_dialog);

    }
}
