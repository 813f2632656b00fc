/*
 * Shows a full-width bottom sheet that offers to share one image to WeChat in two ways or to QQ.
 * The constructor sets the content view before initView looks up the rows, and that order is
 * required. The two WeChat rows hand the bitmap to WXShareUtil with different mode strings, then
 * close the sheet. The QQ row posts doShareToQQ to the main thread, which sends the file path
 * through the Tencent SDK and reports the result through qqShareListener.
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
import com.tencent.tauth.UiError;

public class DialogShareImg extends Dialog {
    LinearLayout l_share;
    LinearLayout l_share1;
    LinearLayout l_share2;
    LinearLayout l_share3;
    LinearLayout l_cancel;

    Context mContext;
    /**
     * WeChat receives the Bitmap and QQ receives this path, so callers pass both forms of the same
     * image.
     */
    private final String filePath;
    private final Bitmap bmp;
    /**
     * The QQ SDK launches its share screen from this activity.
     */
    private final Activity activity;

    public DialogShareImg(Context context, Activity activity, String filePath, Bitmap bmp) {
        super(context, R.style.dialogbottom);
        this.setContentView(R.layout.dialog_share);
        this.mContext = context;
        this.activity = activity;
        this.filePath = filePath;
        this.bmp = bmp;
        initView();
    }

    private void initView() {
        l_share = (LinearLayout) this.findViewById(R.id.l_share);
        l_share1 = (LinearLayout) this.findViewById(R.id.l_share1);
        l_share2 = (LinearLayout) this.findViewById(R.id.l_share2);
        l_share3 = (LinearLayout) this.findViewById(R.id.l_share3);
        l_cancel = (LinearLayout) this.findViewById(R.id.l_cancel);

        LinearLayout.LayoutParams lp_share = (LinearLayout.LayoutParams) l_share.getLayoutParams();
        // Stretching l_share to the screen width makes the sheet fill the bottom edge.
        lp_share.width = SysConfig.getConfig(mContext).getScreenWidth();
        l_share.setLayoutParams(lp_share);
        l_share1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                WXShareUtil.wxShare(mContext, bmp, "1");
                DialogShareImg.this.dismiss();
            }
        });
        l_share2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WXShareUtil.wxShare(mContext, bmp, "0");
                DialogShareImg.this.dismiss();
            }
        });
        l_share3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting to the main looper runs doShareToQQ on the UI thread, and the toast and
                // dialog dismissal need that thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(doShareToQQ);
            }
        });
        l_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogShareImg.this.dismiss();
            }
        });
    }

    /**
     * Only run is used here: the object is passed to Handler.post as a Runnable, so its body
     * executes on whichever thread owns that handler.
     */
    Runnable doShareToQQ = new Thread(new Runnable() {
        @Override
        public void run() {
            BaseUtil.showToast(mContext,"开始分享");
            // Creates a new Tencent instance on each tap. The bundle carries the local image path,
            // not the bitmap.
            com.tencent.tauth.Tencent mTencent = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
            final Bundle params = new Bundle();
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", filePath);
            params.putString("appName", "LPS CRM");
            params.putInt("cflag", 2);
            mTencent.shareToQQ(activity, params, qqShareListener);
            // The sheet closes as soon as the request reaches the SDK, not when sharing finishes;
            // the outcome arrives later in qqShareListener.
            DialogShareImg.this.dismiss();
        }
    });

    /**
     * Success shows the first tip. An error and a user cancel both show the second tip, so the
     * toast does not tell them apart.
     */
    IUiListener qqShareListener = new IUiListener() {

        @Override
        public void onComplete(Object o) {
            BaseUtil.showToast(mContext, R.string.e_share_tip1);
        }

        @Override
        public void onError(UiError errorMsg) {
            BaseUtil.showToast(mContext, R.string.e_share_tip2);
        }

        @Override
        public void onCancel() {
            BaseUtil.showToast(mContext, R.string.e_share_tip2);
        }
    };
}
