/*
 * Shows a promotional image dialog whose picture and tap target come from stored custom config,
 * with its width scaled to the screen. The constructor inflates the layout, caches the context and
 * SysConfig, then wires the views in initView. Tapping the image routes by the stored push item to
 * one of three places: a login or phone-binding screen, a nutrition screen, or a destination
 * screen. It then reports the push id through PushNET, unless a redirect returned early. The close
 * icon only dismisses the dialog.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.torvinia.health.R;
import com.torvinia.health.net.PushNET;
import com.torvinia.health.ui.intestine.IntestineHomeActivity;
import com.torvinia.health.ui.login.LoginActivity;
import com.torvinia.health.ui.login.LoginSetPhoneActivity;
import com.torvinia.health.ui.personal.health.H2_NutritionActivity;
import com.torvinia.health.ui.programme.WeightHomeActivity;
import com.torvinia.health.ui.programme.WeightTestActivity;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class DialogBanner extends Dialog{

	private LinearLayout l_dialog;
	private ScrollView scrollView;
	private ImageView img_tishi,img_cancel;
	
	/**
	 * Called only when a tap sends the user to the login, phone setup or nutrition screen, so the
	 * host can react before the dialog closes.
	 */
	private DialogClick dialogClick;
	public interface DialogClick{
		void dialogSubmit();
	}
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The same placeholder drawable shows while loading, for an empty URI and on failure. RGB_565
	 * halves per-pixel memory compared with ARGB_8888, and results are cached in memory and on
	 * disc.
	 */
	public DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.torvinia_shiyitu01)
				.showImageForEmptyUri(R.drawable.torvinia_shiyitu01).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.drawable.torvinia_shiyitu01)
				.cacheInMemory(true).cacheOnDisc(true).build();

	/**
	 * The stored push target key is read once in initView. The click handler compares it against
	 * two known values, so any other value opens no screen.
	 */
	private String pushItem ;

	Context mContext;
	SysConfig sysConfig;
	public DialogBanner(Context context,DialogClick dialogClick) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_tishi);
		
		// This runs before initView, so l_dialog is still null here; the second log in initView
		// shows it after lookup.
		LogUtil.e("l_dialog",""+l_dialog);
		mContext = context;
		sysConfig = SysConfig.getConfig(context);
		this.dialogClick = dialogClick;
		initView();
	}
	
	
	private void initView() {
		img_tishi = (ImageView) findViewById(R.id.img_tishi);
		img_cancel = (ImageView) findViewById(R.id.img_cancel);
		l_dialog = (LinearLayout)findViewById(R.id.l_dialog);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		LogUtil.e("l_dialog",""+l_dialog);
		
		// The ScrollView width is screen width times 290/430; e.g. 1080 px gives
		// (int)(1080/430f*290) = 728 px. The cast requires the scroll view's parent to be a
		// FrameLayout.
		int screenWidth = sysConfig.getScreenWidth();
		FrameLayout.LayoutParams headerParam = (FrameLayout.LayoutParams)scrollView.getLayoutParams();
		headerParam.width = (int)(screenWidth/430f * 290);
		scrollView.setLayoutParams(headerParam);
		
		
		// With the empty default, ImageLoader shows the empty-URI placeholder drawable.
		String pushPic = sysConfig.getCustomConfig("config_home_push_picture", "");
		pushItem = sysConfig.getCustomConfig("config_home_push_item", "");
		imageLoader.displayImage(pushPic, img_tishi, options);
		
		img_tishi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The gates run in order: no token leads to login, then no phone leads to phone
				// setup, then no first estimate leads to the nutrition screen. Each redirect calls
				// dialogSubmit, dismisses and returns, which skips the PushNET report below.
				if(pushItem.equals("HOME_JKFA_TZGL")){
					if(BaseUtil.isSpace(sysConfig.getToken())){
						Intent intent = new Intent(mContext, LoginActivity.class);
						mContext.startActivity(intent);
						dialogClick.dialogSubmit();
						dismiss();
						return;
					}
					if(BaseUtil.isSpace(sysConfig.getPhone())){
						Intent intent = new Intent(mContext, LoginSetPhoneActivity.class);
						mContext.startActivity(intent);
						dialogClick.dialogSubmit();
						dismiss();
						return;
					}
					if(BaseUtil.isSpace(sysConfig.getFirstEstimate())){
						Intent intent = new Intent(mContext, H2_NutritionActivity.class);
						mContext.startActivity(intent);
						dialogClick.dialogSubmit();
						dismiss();
						return;
					}
					// Once all gates pass, a blank stored weight leads to WeightTestActivity and
					// any other value to WeightHomeActivity. This path records access tracking but
					// does not call dialogSubmit.
					String weightValue = SysConfig.getConfig(mContext).getCustomConfig("config_weight_weight", "");
					Intent intent ;
					if (BaseUtil.isSpace(weightValue)) {
						AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_TZGL");// 保存体重页面的浏览数
						 intent = new Intent(mContext, WeightTestActivity.class);
						mContext.startActivity(intent);
					} else {
						AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_TZGL");// 保存体重页面的浏览数
						intent = new Intent(mContext, WeightHomeActivity.class);
						mContext.startActivity(intent);
					}
					dismiss();
				}
				// Same login and phone gates as above but with no nutrition check. Passing both
				// records tracking and opens IntestineHomeActivity.
				if(pushItem.equals("HOME_JKFA_CDGL")){
					if(BaseUtil.isSpace(sysConfig.getToken())){
						Intent intent = new Intent(mContext, LoginActivity.class);
						mContext.startActivity(intent);
						dialogClick.dialogSubmit();
						dismiss();
						return;
					}
					if(BaseUtil.isSpace(sysConfig.getPhone())){
						Intent intent = new Intent(mContext, LoginSetPhoneActivity.class);
						mContext.startActivity(intent);
						dialogClick.dialogSubmit();
						dismiss();
						return;
					}
					AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_CDGL");// 保存肠道管理页面浏览数
					Intent intent = new Intent(mContext, IntestineHomeActivity.class);
					mContext.startActivity(intent);
					dismiss();
				}
				// Reached for either matching item once its gates pass. It is also reached when
				// the item matches neither, and then the dialog stays open. The stored push id is
				// sent along with the config.
				PushNET net  = new PushNET(mContext);
				String id = sysConfig.getCustomConfig("config_home_push_id", "");
				net.setHomePush(sysConfig, id);
				
			}
		});
		img_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				
			}
		});
	}
	
}
