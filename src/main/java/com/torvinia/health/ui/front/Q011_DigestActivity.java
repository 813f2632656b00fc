/*
 * Shows one digest article, looked up by the "title" extra that the digest list sends. initView
 * binds the views and reads the extras, then loads the record and fills it in. That covers the
 * head image, the title broken onto two lines, the subtitle, the date, the source line, three text
 * blocks with "|" turned into line breaks, and three image strips from "@"-joined URLs. Blank
 * fields hide their views with GONE, and a record that is not found leaves the layout as it is.
 * The cancel area only hides the share panel.
 */
package com.torvinia.health.ui.front;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLSysSendDigest;
import com.torvinia.health.entity.SysSendDigest;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class Q011_DigestActivity extends BaseActivity
{

    /**
     * Built in the field initializer with the activity itself as its context, so it exists before
     * onCreate runs.
     */
    private final BLLSysSendDigest bllSysSendDigest = new BLLSysSendDigest(this);
    private SysSendDigest          ssdPo;
    Context                        mContext;

    private RelativeLayout         rl_image;
    /**
     * Lookup key for the record; it stays null when the intent carries no extras.
     */
    private String                 title;
    private String                 fromFlag;

    private ImageView              q011_head_view;
    private TextView               q011_title;
    private TextView               q011_subtitle;
    private TextView               q011_showDate;
    private TextView               q011_reprinted;
    private TextView               q011_text1;
    private TextView               q011_text2;
    private TextView               q011_text3;
    private LinearLayout           l_image1;
    private LinearLayout           l_image2;
    private LinearLayout           l_image3;

    private LinearLayout           l_share;
    private LinearLayout           l_cancel;

    // 图片展示定义
    public DisplayImageOptions     options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.page_moren)
                                                   .showImageForEmptyUri(R.drawable.page_moren)
                                                   .bitmapConfig(Bitmap.Config.RGB_565)
                                                   .imageScaleType(ImageScaleType.NONE)
                                                   .showImageOnFail(R.drawable.page_moren)
                                                   .cacheInMemory(true)
                                                   .cacheOnDisc(true)
                                                   .build();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.q011_digest);
        mContext = this;
        initView();
    }

    /**
     * @Description: 按传入的标题加载文摘并显示
     */
    private void initView()
    {
        setTitle(R.string.q011_digest_title);
        setToolBarLeftButton();
        q011_head_view = (ImageView)findViewById(R.id.q011_head_view);
        q011_title = (TextView)findViewById(R.id.q011_title);
        q011_subtitle = (TextView)findViewById(R.id.q011_subtitle);
        q011_showDate = (TextView)findViewById(R.id.q011_showDate);
        q011_reprinted = (TextView)findViewById(R.id.q011_reprinted);
        q011_text1 = (TextView)findViewById(R.id.q011_text1);
        q011_text2 = (TextView)findViewById(R.id.q011_text2);
        q011_text3 = (TextView)findViewById(R.id.q011_text3);

        l_image1 = (LinearLayout)findViewById(R.id.l_image1);
        l_image2 = (LinearLayout)findViewById(R.id.l_image2);
        l_image3 = (LinearLayout)findViewById(R.id.l_image3);

        l_share = (LinearLayout)findViewById(R.id.l_share);
        l_cancel = (LinearLayout)findViewById(R.id.l_cancel);
        l_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only hides the share panel; nothing in this class shows it again.
                l_share.setVisibility(View.GONE);
            }
        });

        if (this.getIntent().getExtras() != null)
        {
            // Read with a cast from Bundle.get, so a non-String value under these keys would throw
            // ClassCastException.
            title = (String)this.getIntent().getExtras().get("title");
            fromFlag = (String)this.getIntent().getExtras().get("fromFlag");
        }

        // A null record skips all filling below, so every view stays as the layout defines it.
        ssdPo = bllSysSendDigest.getSysSendDigest(title);
        if (ssdPo != null)
        {
            try
            {
                // Any exception from the image call is caught, so one bad head image does not stop
                // the rest of the page from filling.
                imageLoader.displayImage(ssdPo.getHeadPic(), q011_head_view, options);
            }
            catch (Exception e)
            {

            }

            // （1）当字数少于7个字的时候，就顶格显示；
            if (ssdPo.getTitle().length() < 7)
            {
                q011_title.setText(ssdPo.getTitle());
            }// （2）大于等于7个字，对标题字数进行均分，均分后进行断句优化。优化方向：找到逗号以后进行断点。
             // 【例如，“血糖，异常糖尿病找上门?”，均分后变成“血糖，异/常糖尿病找上门?” ，断句优化后为“血糖，/异常糖尿病找上门?”】
            else if (ssdPo.getTitle().contains("，"))
            {
                String titleStr = ssdPo.getTitle();
                // The limit of 2 splits at the first full-width comma only; any later commas stay
                // in the second line. The comma itself is dropped, e.g. "血糖，异常糖尿病找上门?" shows "血糖"
                // above "异常糖尿病找上门?".
                String[] strs = titleStr.split("，", 2);
                q011_title.setText(strs[0] + "\n" + strs[1]);
            }
            else
            {
                // With no comma the title is cut at its middle: a 9-character title gives half =
                // 4, so 4 characters go on the first line and 5 on the second.
                int half = ssdPo.getTitle().length() / 2;
                String preStr = ssdPo.getTitle().substring(0, half);
                q011_title.setText(preStr + "\n" + ssdPo.getTitle().substring(half));
            }

            if (!BaseUtil.isSpace(ssdPo.getSubTitle()))
            {
                q011_subtitle.setVisibility(View.VISIBLE);
                q011_subtitle.setText(ssdPo.getSubTitle());
            }
            else
            {
                q011_subtitle.setVisibility(View.GONE);
            }

            // The show date is formatted as year.month.day; a blank result hides the date view.
            String str = DateUtil.getFormatDate("yyyy.MM.dd", ssdPo.getDigestShow()); // 格式化时间
            if (!BaseUtil.isSpace(str))
            {
                q011_showDate.setVisibility(View.VISIBLE);
                q011_showDate.setText(str);
            }
            else
            {
                q011_showDate.setVisibility(View.GONE);
            }

            // Source or reprint note; hidden when blank.
            if (!BaseUtil.isSpace(ssdPo.getReprinted()))
            {
                q011_reprinted.setVisibility(View.VISIBLE);
                q011_reprinted.setText(ssdPo.getReprinted());
            }
            else
            {
                q011_reprinted.setVisibility(View.GONE);
            }

            if (!BaseUtil.isSpace(ssdPo.getMainText1()))
            {
                q011_text1.setVisibility(View.VISIBLE);
                String m1 = ssdPo.getMainText1().replace("|", "\n"); // 把“|”改为换行
                q011_text1.setText(m1);
            }
            else
            {
                q011_text1.setVisibility(View.GONE);
            }

            if (!BaseUtil.isSpace(ssdPo.getMainText2()))
            {
                q011_text2.setVisibility(View.VISIBLE);
                String m2 = ssdPo.getMainText2().replace("|", "\n"); // 把“|”改为换行
                q011_text2.setText(m2);
            }
            else
            {
                q011_text2.setVisibility(View.GONE);
            }

            if (!BaseUtil.isSpace(ssdPo.getMainText3()))
            {
                q011_text3.setVisibility(View.VISIBLE);
                String m3 = ssdPo.getMainText3().replace("|", "\n"); // 把“|”改为换行
                q011_text3.setText(m3);
            }
            else
            {
                q011_text3.setVisibility(View.GONE);
            }

            if (!BaseUtil.isSpace(ssdPo.getText1Pic()))
            {
                // An exception inside this block stops adding the remaining images for this strip
                // only; the other fields still fill.
                try
                {

                    String[] s = ssdPo.getText1Pic().split("@");
                    for (int i = 0; i < s.length; i++)
                    {
                        ImageView imageView = new ImageView(mContext);
                        imageView.setAdjustViewBounds(true); // 设置ImageView宽高比例为自适应
                        String url = s[i];
                        // Blank pieces are skipped, so "a@@b" still gives exactly two images.
                        if (!BaseUtil.isSpace(url))
                        {
                            imageLoader.displayImage(url, imageView, options);
                            l_image1.addView(imageView);
                        }
                    }
                }
                catch (Exception e)
                {

                }
            }
            else
            {
                // Only this branch hides the strip; a picture field made up only of separators
                // keeps the strip visible but empty.
                l_image1.setVisibility(View.GONE);
            }

            if (!BaseUtil.isSpace(ssdPo.getText2Pic()))
            {
                try
                {
                    // Same splitting and skipping of blank pieces as the first strip.
                    String[] s = ssdPo.getText2Pic().split("@");
                    for (int i = 0; i < s.length; i++)
                    {
                        ImageView imageView = new ImageView(mContext);
                        imageView.setAdjustViewBounds(true); // 设置ImageView宽高比例为自适应
                        String url = s[i];
                        if (!BaseUtil.isSpace(url))
                        {
                            imageLoader.displayImage(url, imageView, options);
                            l_image2.addView(imageView);
                        }
                    }
                }
                catch (Exception e)
                {

                }
            }
            else
            {
                l_image2.setVisibility(View.GONE);
            }

            if (!BaseUtil.isSpace(ssdPo.getText3Pic()))
            {
                try
                {
                    // Same handling again, for the third strip.
                    String[] s = ssdPo.getText3Pic().split("@");
                    for (int i = 0; i < s.length; i++)
                    {
                        ImageView imageView = new ImageView(mContext);
                        imageView.setAdjustViewBounds(true); // 设置ImageView宽高比例为自适应
                        String url = s[i];
                        if (!BaseUtil.isSpace(url))
                        {
                            imageLoader.displayImage(url, imageView, options);
                            l_image3.addView(imageView);
                        }
                    }
                }
                catch (Exception e)
                {

                }
            }
            else
            {
                l_image3.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void rightButtonClick()
    {
    }
}
