/*
 * Shows a coupon dialog and, as soon as it is constructed, puts the coupon code on the clipboard
 * and toasts that it was copied. Two images are loaded through Universal Image Loader. Tapping the
 * copy image launches a WeChat mini program whose page path carries the coupon code. The jump text
 * records a tracking event and opens HealthActivity. Every tap target dismisses the dialog first.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.torvinia.health.R;
import com.torvinia.health.ui.health.HealthActivity;
import com.torvinia.health.util.AppInfoUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class DialogJiankangkeActivityCoupon extends Dialog {
    private String coupon_main_image;
    private String copy_image;
    private ImageView _close_icon;
    private ImageView _coupon_main_image;
    private ImageView _copy_image;
    private TextView _jump_to;
    /**
     * Coupon code, copied to the clipboard in the constructor and inserted into the mini program
     * path on tap.
     */
    private String coupon;

    Context mContext;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Falls back to a placeholder image when the URL is empty or loading fails, and caches in
     * memory and on disk; both images use these options.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.quesheng2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2)
            .cacheInMemory(true)
            .cacheOnDisc(true)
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

    /**
     * Supplied by the caller, so the constructor needs a non-null manager to copy the code.
     */
    private ClipboardManager clipboardManager;

    public DialogJiankangkeActivityCoupon(Context context, String coupon_main_image, String copy_image, String coupon, ClipboardManager clipboardManager) {
        super(context, R.style.dialogDailyNoteShare);
        setContentView(R.layout.dialog_jiankangke_activity_coupon);
        this.mContext = context;
        this.coupon_main_image = coupon_main_image;
        this.copy_image = copy_image;
        this.coupon = coupon;
        this.clipboardManager = clipboardManager;
        initView();
        // The clipboard write happens in the constructor, so building the dialog copies the code
        // and shows the toast even if show is never called.
        ClipData clipData = ClipData.newPlainText("label", coupon);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(mContext, "券码已复制到剪贴板", Toast.LENGTH_SHORT).show();

    }


    private void initView() {
        _close_icon = (ImageView) findViewById(R.id._close_icon);
        _coupon_main_image = (ImageView) findViewById(R.id._coupon_main_image);
        _copy_image = (ImageView) findViewById(R.id._copy_image);
        _jump_to = (TextView) findViewById(R.id._jump_to);


        imageLoader.displayImage(coupon_main_image, _coupon_main_image, options);
        imageLoader.displayImage(copy_image, _copy_image, options);


        _close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogJiankangkeActivityCoupon.this.dismiss();
            }
        });

        _copy_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogJiankangkeActivityCoupon.this.dismiss();
                // A new API object is created on each tap; sendReq returns whether the request was
                // handed over, and that result is only printed.
                IWXAPI mWXApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID"; // 填小程序原始id
                // The code is concatenated without URL encoding, so a coupon "AB12" gives
                // "pages/index/index?exchangeCode=AB12&sourceName=" followed by the quoted source
                // name.
                req.path = "pages/index/index?exchangeCode=" + coupon + "&sourceName=\"云溪生活\"";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                // The release type opens the published version of the mini program rather than a
                // development or trial build.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                Boolean b = mWXApi.sendReq(req);
                System.out.println("跳转荐康客小程序" + b);
            }

        });

        _jump_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogJiankangkeActivityCoupon.this.dismiss();
                // The tracking key is saved before HealthActivity is started;
                // ContextCompat.startActivity is given a null options bundle.
                AppInfoUtil.saveAccessTracking(mContext, "HEALTH_DATA");
                Intent intent = new Intent(mContext, HealthActivity.class);
                ContextCompat.startActivity(mContext, intent, null);
            }
        });


    }


}
