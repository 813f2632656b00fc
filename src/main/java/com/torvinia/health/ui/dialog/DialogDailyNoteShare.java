/*
 * Offers a share sheet for a daily note image: a preview of the passed bitmap, two WeChat share
 * buttons, a QQ share, a save of the file at filePath to the gallery, and cancel. The constructor
 * stores every argument in final fields before calling initView, because the preview and the
 * listeners read those fields. The QQ share is posted to the main looper, and its outcome comes
 * back as toasts through qqShareListener.
 */
package com.torvinia.health.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.ToastUtil;
import com.torvinia.health.util.WXShareUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DialogDailyNoteShare extends Dialog{
	
	LinearLayout l_share, l_share1, l_share2, l_share3, l_share4, l_cancel;
	ImageView iv_daily_note;
	
	Context mContext;
	
	private final Activity activity;
	
	private void initView() {
		iv_daily_note = (ImageView)findViewById(R.id.iv_daily_note);
		l_share = (LinearLayout)findViewById(R.id.l_share);
		l_share1 = (LinearLayout)findViewById(R.id.l_share1);
		l_share2 = (LinearLayout)findViewById(R.id.l_share2);
		l_share3 = (LinearLayout)findViewById(R.id.l_share3);
		l_share4 = (LinearLayout)findViewById(R.id.l_share4);
		l_cancel = (LinearLayout)findViewById(R.id.l_cancel);
		
		// img must already be assigned at this point, which is why the constructor calls initView
		// last.
		iv_daily_note.setImageBitmap(img);
		
		l_share1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// A blank url selects the overload without a link. The final "1" argument is
				// passed through to WXShareUtil unchanged, and no toast reports the result.
				if(BaseUtil.isSpace(url)){
					WXShareUtil.wxShare(mContext, text, description, img, "1");
				}else{
					WXShareUtil.wxShare(mContext, text, description, url, img, "1");
				}
				
				dismiss();
				
			}
		});
		
		l_share2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Routes the same way as the first button but passes "0". Here the boolean result
				// of wxShare picks the success or failure toast.
				if(BaseUtil.isSpace(url)){
					boolean isTrue = WXShareUtil.wxShare(mContext, text, description, img, "0");
					if(isTrue){
						BaseUtil.showToast(mContext, R.string.e_share_tip1);
					}else{
						BaseUtil.showToast(mContext, R.string.e_share_tip2);
					}
				}else{
					boolean isTrue = WXShareUtil.wxShare(mContext, text, description, url, img, "0");
					if(isTrue){
						BaseUtil.showToast(mContext, R.string.e_share_tip1);
					}else{
						BaseUtil.showToast(mContext, R.string.e_share_tip2);
					}
				}
				dismiss();
				
			}
		});
		
		l_share3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Posting to the main looper runs doShareToQQ's run() on the main thread. The
				// Thread object that wraps it is not started here; it is used only as a Runnable.
				new Handler(Looper.getMainLooper()).post(doShareToQQ);
				
			}
		});
		
		l_share4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Decodes the whole file into memory, then re-encodes it as JPEG at quality 100
				// into a new MediaStore image entry. An IOException at any step shows the failure
				// toast, and the dialog stays open either way.
				File mOutputFile = new File(filePath);

				try {
					// Read the image file into a Bitmap
					FileInputStream in = new FileInputStream(mOutputFile);
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();

					// Save the Bitmap to the phone's external storage
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.TITLE, "My Image");
					values.put(MediaStore.Images.Media.DESCRIPTION, "Description of my image");
					values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
					ContentResolver resolver = mContext.getContentResolver();
					Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					OutputStream outputStream = resolver.openOutputStream(uri);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
					outputStream.close();

					// Show a message to the user
					ToastUtil.show(mContext, "保存成功");
				} catch (IOException e) {
					e.printStackTrace();
					ToastUtil.show(mContext, "保存失败");
				}
		        
				
			}
		});
		
		l_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dismiss();
				
			}
		});
	}

	/**
	 * Fixed values passed to QQ as req_type and cflag in doShareToQQ.
	 */
	private final int shareType = 1;
	private final String text ;
	private final String description ;
	private final String url ;
	private final Bitmap img ;
	private final String imgurl ;
	private final String filePath;
	private final int mExtarFlag = 0x00;
	private final Handler myHandler;
	/**
	 * Maps QQ's callbacks to toasts: completion shows the success tip, while cancel and error both
	 * show the failure tip.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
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
	
	Runnable doShareToQQ = new Thread(new Runnable() {
		@Override
		public void run() {
			BaseUtil.showToast(mContext, "开始分享");
			// Builds the share bundle from the constructor's text, url, description and imgurl,
			// then dismisses at once. The result arrives later through qqShareListener.
			Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
			
			Bundle params = new Bundle();
			params.putString("title", text);
			params.putString("targetUrl", url);
			params.putString("summary", description);
			params.putString("imageUrl", imgurl);
			params.putString("appName", "示例应用");
			params.putInt("req_type", shareType);
			params.putInt("cflag", mExtarFlag);
			mTencent.shareToQQ(activity, params, qqShareListener);
			dismiss();
		}
	});
	

	public DialogDailyNoteShare(Context context,final Activity activity,String text,String description , String url, 
			Bitmap img,String imgurl,String filePath,Handler myHandler) {
		super(context, R.style.dialogDailyNoteShare);
		this.setContentView(R.layout.dialog_daily_note_share);
		mContext = context;
		this.activity = activity;
		this.text = text;
		this.description = description;
		this.url = url;
		this.img = img;
		this.imgurl = imgurl;
		this.filePath = filePath;
		this.myHandler = myHandler;
		initView();
	}

}
