/*
 * Shows a promotional dialog with two remotely loaded images, a close icon and a rules link.
 * Universal Image Loader fills both images from the URLs passed to the constructor. Every tap
 * target first dismisses the dialog. Tapping the sign-in image records an access-tracking event
 * and opens DailyNoteActivity, while the rules text opens CommonWebViewActivity on a fixed page
 * with a fixed title.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.ui.DailyNoteActivity;
import com.torvinia.health.ui.butler.CommonWebViewActivity;
import com.torvinia.health.util.AppInfoUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class DialogJiankangkeActivity extends Dialog {
    private String activity_main_image;
    private String signin_image;
    private ImageView _close_icon;
    private ImageView _activity_main_image;
    private ImageView _signin_image;
    private TextView _rules;
    Context mContext;
    /**
     * Shared singleton loader; the library needs its global configuration initialised before
     * displayImage is called here.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Decodes as RGB_565, which uses two bytes per pixel instead of four, and honours EXIF
     * orientation; only the sign-in image uses these options.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    public DisplayImageOptions optionsPhoto = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.touxiang_weishangchuan)
            .showImageForEmptyUri(R.mipmap.touxiang_weishangchuan)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.touxiang_weishangchuan)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    public DialogJiankangkeActivity(Context context, String activity_main_image, String signin_image) {
        super(context, R.style.dialogDailyNoteShare);
        setContentView(R.layout.dialog_jiankangke_activity);
        this.mContext = context;
        this.activity_main_image = activity_main_image;
        this.signin_image = signin_image;
        initView();
    }

    private void initView() {
        _close_icon = (ImageView) findViewById(R.id._close_icon);
        _activity_main_image = (ImageView) findViewById(R.id._activity_main_image);
        _signin_image = (ImageView) findViewById(R.id._signin_image);
        _rules = (TextView) findViewById(R.id._rules);
        // The main image is loaded with the loader's default display options, the sign-in image
        // with the options above.
        imageLoader.displayImage(activity_main_image, _activity_main_image);
        imageLoader.displayImage(signin_image, _signin_image, options);
        _close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogJiankangkeActivity.this.dismiss();
            }
        });

        _signin_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DialogJiankangkeActivity.this.dismiss();
                // The tracking key is saved before the activity is started, so the event is
                // recorded on every tap of the sign-in image.
                AppInfoUtil.saveAccessTracking(mContext, "HOME_DAILY_NOTE");
                // mContext needs to be an Activity context, because the intent carries no new-task
                // flag and the platform rejects such a start from other contexts.
                Intent intent = new Intent(mContext, DailyNoteActivity.class);
                mContext.startActivity(intent);
            }

        });

        _rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogJiankangkeActivity.this.dismiss();
                // The page address and title travel as the "weblink" and "webtitle" extras, the
                // same keys DialogPrivacy uses for its agreement links.
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("weblink", "http://www.health-portal.example/xsd/api/vv/activity/activityRuleHtml.jspx");
                intent.putExtra("webtitle", "签到规则");
                mContext.startActivity(intent);
            }
        });


    }


}
