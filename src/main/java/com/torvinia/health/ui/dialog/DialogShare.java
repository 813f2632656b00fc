/*
 * Shows a bottom sheet of share targets for one piece of content, held in final fields: the title
 * text, description, link, bitmap and image URL. Two rows call WXShareUtil.wxShare with a "1" or
 * "0" flag, and they use the overload without a link when url is blank. The third row posts
 * doShareToQQ to the main looper; it fills a Bundle for Tencent.shareToQQ, and qqShareListener
 * reports the outcome as toasts. Every share path, and cancel too, dismisses the dialog.
 */
package com.torvinia.health.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WXShareUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class DialogShare extends Dialog {

	Context mContext;
    private final String text;
    private final String description;
    private final String url;
    private final Bitmap img;
    private final Activity activity;
    private final String imgurl;
	/**
	 * Passed as req_type in the QQ share Bundle.
	 */
	private final int shareType = 0x01;

    /**
     * Passed as cflag in the same Bundle.
     */
    private final int mExtarFlag =0x00;
    LinearLayout l_share ,l_share1 , l_share2, l_share3,l_cancel;

    public DialogShare(Context context, Activity activity,String text, String description, String url,Bitmap img,String imgurl) {
        super(context, R.style.dialogbottom);
        setContentView(R.layout.dialog_share);
        mContext = context;
        this.activity = activity;
        this.text = text;
        this.description = description;
        this.url = url;
        this.img = img;
        this.imgurl =imgurl;
        initView();
    }
    private void initView() {
        l_share = (LinearLayout) findViewById(R.id.l_share);
        l_share1 = (LinearLayout) findViewById(R.id.l_share1);
        l_share2 = (LinearLayout) findViewById(R.id.l_share2);
        l_share3 = (LinearLayout) findViewById(R.id.l_share3);
        l_cancel = (LinearLayout) findViewById(R.id.l_cancel);

        // Widens the root layout to the full screen width that SysConfig reports.
        LinearLayout.LayoutParams lp  = (LinearLayout.LayoutParams) l_share.getLayoutParams();
        lp.width = SysConfig.getConfig(mContext).getScreenWidth();
        l_share.setLayoutParams(lp);

        l_share1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank url, as judged by BaseUtil.isSpace, selects the overload without a link;
                // otherwise the link is sent as well. This row shows no toast for the result.
                if (BaseUtil.isSpace(url)){
					WXShareUtil.wxShare(mContext,text,description,img, "1");
                    dismiss();
                }else{
					WXShareUtil.wxShare(mContext,text,description,url,img, "1");
                    dismiss();
                }
            }
        });


        l_share2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseUtil.isSpace(url)){
					// Unlike the first row, this row uses the boolean result to choose the toast:
					// true shows e_share_tip1 and false shows e_share_tip2, in both branches.
					boolean code =  WXShareUtil.wxShare(mContext,text,description,img, "0");
                    if (code){
                        BaseUtil.showToast(mContext, R.string.e_share_tip1);
                    }else{
                        BaseUtil.showToast(mContext, R.string.e_share_tip2);
                    }
                    dismiss();
                }else{
					boolean code = WXShareUtil.wxShare(mContext,text,description,url,img, "0");
                    if (code){
                        BaseUtil.showToast(mContext, R.string.e_share_tip1);
                    }else{
                        BaseUtil.showToast(mContext, R.string.e_share_tip2);
                    }
                    dismiss();
                }
            }
        });


        l_share3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the share to the main thread's message queue, so it runs after this click
                // handler has returned.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(doShareToQQ);
            }
        });


        l_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }
    //分享监听
	IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            // Cancel and error both show e_share_tip2; only onComplete shows e_share_tip1.
            BaseUtil.showToast(mContext, R.string.e_share_tip2);
        }
        @Override
        public void onComplete(Object response) {
            BaseUtil.showToast(mContext, R.string.e_share_tip1);
        }
        @Override
        public void onError(UiError e) {
            BaseUtil.showToast(mContext, R.string.e_share_tip2);
        }
    };
    /**
     * Although it is built as a Thread, it is only ever used as a Runnable by Handler.post, so run
     * executes on the main looper and no new thread is started.
     */
    Runnable doShareToQQ = new Thread(new Runnable() {
        @Override
        public void run() {
            BaseUtil.showToast(mContext, "开始分享");
            // A new Tencent instance is created on every share.
            Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
            // Each content field of the dialog goes under its own key; url and imgurl are put in
            // without any blank check, unlike in the other share rows.
            final Bundle params = new Bundle();
            params.putString("title", text);
            params.putString("targetUrl", url);
            params.putString("summary", description);
            params.putString("imageUrl", imgurl);
            params.putString("appName", "示例应用");
            params.putInt("req_type", shareType);
            params.putInt("cflag", mExtarFlag);
            mTencent.shareToQQ(activity, params, qqShareListener);
            // Dismisses right after the share call; the outcome toasts come from qqShareListener,
            // not from here.
            dismiss();
        }
    });
}
