/*
 * Shows a tip card. The text goes into tv_tip_content, a background image and a save-button image
 * are loaded from URLs through the shared ImageLoader, and every child's margins are scaled to the
 * current screen. Tapping the save image starts a worker thread that renders rv_tip to a bitmap
 * and writes it to a file through BYFileUtil, then posts message 1000001 to myHandler. That
 * handler runs saveToAlbum on the thread that built the dialog, which reads the file back and
 * inserts it into MediaStore. The bitmap and filePath fields carry the result from the worker
 * thread to the handler. The audio image only forwards a message to the caller's handler.
 */
package com.torvinia.health.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.util.BYFileUtil;
import com.torvinia.health.util.ShareUtil;
import com.torvinia.health.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 分享界面 弹框
 *
 */
public class DialogTipShare extends Dialog {


    ImageView iv_tip_bg;
    ImageView iv_audio;
    ImageView iv_save;
    ImageView iv_close;
    TextView tv_tip_content;
    RelativeLayout rv_tip;
    LinearLayout ll_tip_content;
    Context mContext;
    Handler homeFragHandler;
    Window window;
    /**
     * Shown unchanged in tv_tip_content; bgImgUrl is loaded into iv_tip_bg and saveImgUrl into the
     * iv_save button image.
     */
    private final String text;
    private final String bgImgUrl;
    private final String saveImgUrl;
    /**
     * Written by the save thread. filePath is assigned before the message is sent, so saveToAlbum
     * reads the path of the latest render.
     */
    private Bitmap bitmap;
    private String filePath;
    private final Activity activity;

    public DialogTipShare(Context context, Activity activity, String text, String bgImgUrl, String saveImgUrl, Handler homeFragHandler) {
        super(context, R.style.dialogDailyNoteShare);

        // The layout must be set before initView, because initView looks up its views by id. Field
        // initializers such as myHandler, imageLoader and options have already run by this point,
        // so initView can use them.
        setContentView(R.layout.dialog_tip_share2);
        this.mContext = context;
        this.activity = activity;
        this.text = text;
        this.bgImgUrl = bgImgUrl;
        this.saveImgUrl = saveImgUrl;
        this.homeFragHandler = homeFragHandler;
        initView();
        window = getWindow();
    }

    private void initView() {
        rv_tip = (RelativeLayout) findViewById(R.id.rv_tip);
        iv_tip_bg = (ImageView) findViewById(R.id.iv_tip_bg);
        ll_tip_content = (LinearLayout) findViewById(R.id.ll_tip_content);
        iv_audio = (ImageView) findViewById(R.id.iv_audio);
        tv_tip_content = (TextView) findViewById(R.id.tv_tip_content);
        iv_save = (ImageView) findViewById(R.id.iv_save);
        iv_close = (ImageView) findViewById(R.id.iv_close);

        tv_tip_content.setText(text);

        // Both loads use options, which applies EXIF orientation and decodes as RGB_565, two bytes
        // per pixel with no alpha.
        imageLoader.displayImage(bgImgUrl, iv_tip_bg, options);
        imageLoader.displayImage(saveImgUrl, iv_save, options);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's handler decides what message 10000021 means; with no handler the
                // tap does nothing.
                if (homeFragHandler != null)
                    homeFragHandler.sendEmptyMessage(10000021);
            }
        });
        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rendering and file writing run off the calling thread, and the card is captured
                // as it looks when the thread runs.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        bitmap = ShareUtil.getViewBitmap(rv_tip);
                        filePath = BYFileUtil.saveFileFromBitmapShare(mContext, bitmap);
                        myHandler.sendEmptyMessage(1000001);
                    }
                }).start();
            }
        });
        //动态设置
        Resources resources = mContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;


        // Margins are proportional to a 375 by 812 reference: screen width scales horizontal
        // margins and screen height scales vertical ones, and integer division truncates. On a
        // 1080 by 2340 screen, daphneSize1 = 1080*37/375 = 106, daphneSize2 = 2340*88/812 = 253
        // and daphneSize3 = 2340*237/812 = 682.
        int daphneSize1 = screenWidth * 37 / 375;
        int daphneSize2 = screenHeight * 88 / 812;
        int daphneSize3 = screenHeight * 237 / 812;
        ViewGroup.LayoutParams height1 = iv_tip_bg.getLayoutParams();
        // The cast needs iv_tip_bg's parent to be a RelativeLayout, or it throws
        // ClassCastException. The same holds for iv_save, ll_tip_content and iv_close below.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) height1; //取控件当前的布局参数
        params.setMargins(daphneSize1, daphneSize2, daphneSize1, daphneSize3);
        iv_tip_bg.setLayoutParams(params);


        int daphneSize4 = screenWidth * 57 / 375;
        int daphneSize5 = screenHeight * 599 / 812;
        int daphneSize6 = screenHeight * 171 / 812;
        ViewGroup.LayoutParams height2 = iv_save.getLayoutParams();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) height2; //取控件当前的布局参数
        params2.setMargins(daphneSize4, daphneSize5, daphneSize4, daphneSize6);
        iv_save.setLayoutParams(params2);

        int daphneSize8 = screenHeight * 305 / 812;
        ViewGroup.LayoutParams height3 = ll_tip_content.getLayoutParams();
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) height3; //取控件当前的布局参数
        // The text block keeps the background's side and bottom margins but starts lower, at
        // 305/812 of the screen height.
        params3.setMargins(daphneSize1, daphneSize8, daphneSize1, daphneSize3);
        ll_tip_content.setLayoutParams(params3);

        int daphneSize9 = screenWidth * 20 / 375;
        int daphneSize10 = screenHeight * 40 / 812;
        int daphneSize11 = screenHeight * 37 / 812;
        ViewGroup.LayoutParams height4 = iv_audio.getLayoutParams();
        // iv_audio and tv_tip_content carry LinearLayout params, so their parent must be a
        // LinearLayout. Only their left and top margins are set, plus the right margin for the
        // text.
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) height4; //取控件当前的布局参数
        params4.setMargins(daphneSize9, daphneSize10, 0, 0);
        iv_audio.setLayoutParams(params4);

        int duphneSize13 = screenHeight * 9 / 812;
        ViewGroup.LayoutParams height5 = tv_tip_content.getLayoutParams();
        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) height5; //取控件当前的布局参数
        params5.setMargins(daphneSize9, duphneSize13, daphneSize9, 0);
        tv_tip_content.setLayoutParams(params5);

        int duphneSize14 = screenWidth * 306 / 375;
        int duphneSize15 = screenHeight * 692 / 812;
        ViewGroup.LayoutParams height6 = iv_close.getLayoutParams();
        RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) height6; //取控件当前的布局参数
        // The close button's top margin matches the background's top margin, and its left margin
        // of 306/375 of the width places it near the right edge.
        params6.setMargins(duphneSize14, daphneSize2, daphneSize1, duphneSize15);
        iv_close.setLayoutParams(params6);

    }

    //保存下载的图片到相册
    private void saveToAlbum() {
        // Decodes the saved file and re-encodes it as a JPEG at quality 100 into a new row of the
        // external images collection. An IOException from reading, opening the stream or closing
        // it ends in the failure toast.
        File file = new File(filePath);
        try {
            // 将File对象转换为Bitmap
            FileInputStream fis = new FileInputStream(file);
            // This local bitmap shadows the field; the field's rendered bitmap is not read here.
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
            // 创建ContentValues对象存储图片信息
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "My Image");
            values.put(MediaStore.Images.Media.DESCRIPTION, "Description of my image");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // 将图片插入到MediaStore中
            ContentResolver resolver = mContext.getContentResolver();
            // The row is created first with only a title, description and MIME type, and the
            // returned Uri is then opened so the pixels can be written.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream outStream = resolver.openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.close();
            ToastUtil.show(mContext, "保存成功");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show(mContext, "保存失败");
        }
    }

    /**
     * Built without a Looper argument, so it binds to the thread that constructs the dialog. The
     * album insert and the toast run there, not on the save thread.
     */
    private final Handler myHandler = new Handler() {//保存
        public void handleMessage(Message msg) {
            if (msg.what == 1000001) {
                saveToAlbum();
            }
        }
    };

    public ImageLoader imageLoader = ImageLoader.getInstance();

    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
}
