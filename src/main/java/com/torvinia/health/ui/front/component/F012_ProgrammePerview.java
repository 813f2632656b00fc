/*
 * Builds a home card with three image buttons, each sized to 35% of the screen width, and each
 * launching its own activity. Tapping rimg_tizhong runs a fixed series of checks against
 * SysConfig. A blank token opens LoginActivity, a blank phone opens LoginSetPhoneActivity, and a
 * blank first estimate opens H2_NutritionActivity. Only when all three are present does it choose
 * between WeightTestActivity and WeightHomeActivity. The PerviewClick passed to the constructor is
 * notified only on those three redirects.
 */
package com.torvinia.health.ui.front.component;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvinia.health.R;
import com.torvinia.health.ui.login.LoginActivity;
import com.torvinia.health.ui.login.LoginSetPhoneActivity;
import com.torvinia.health.ui.personal.health.H2_NutritionActivity;
import com.torvinia.health.ui.programme.ChangdaoActivity;
import com.torvinia.health.ui.programme.WeightHomeActivity;
import com.torvinia.health.ui.programme.WeightTestActivity;
import com.torvinia.health.ui.programme.XueguanActivity;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;

public class F012_ProgrammePerview extends LinearLayout {
	/**
	 * Called as perviewSubmit() after a redirect to the login, phone or nutrition screen. It is
	 * used without a null check, so it must not be null.
	 */
	private PerviewClick perviewClick;
	private ImageView rimg_tizhong,rimg_changdao,rimg_xueguan,img_go;
	private Context mContext;
	private RelativeLayout r_title;
	public F012_ProgrammePerview(Context context,PerviewClick perviewClick) {
		super(context);
		this.mContext = context;
		this.perviewClick=perviewClick;
		LayoutInflater.from(context).inflate(R.layout.f012_programme,this, true);
		rimg_tizhong = (ImageView) findViewById(R.id.rimg_tizhong);
		rimg_changdao = (ImageView) findViewById(R.id.rimg_changdao);
		rimg_xueguan = (ImageView) findViewById(R.id.rimg_xueguan);
		img_go = (ImageView) findViewById(R.id.img_go);
		img_go.setVisibility(View.GONE);
		
		int screenWidth = SysConfig.getConfig(mContext).getScreenWidth();
		// Inside a LinearLayout subclass, LayoutParams means LinearLayout.LayoutParams, so this
		// cast throws ClassCastException unless the image's params are of that type.
		LayoutParams lpxueguan = (LayoutParams) rimg_xueguan.getLayoutParams();
		LogUtil.e("lpxueguan.width=" + lpxueguan.width);
		// Each of the three images gets the same width, 35% of the configured screen width
		// truncated to int; on a 1080-pixel-wide screen that is (int)(0.35f*1080) = 378.
		lpxueguan.width =(int)(0.35f*screenWidth);
		rimg_xueguan.setLayoutParams(lpxueguan);
		LogUtil.e("lpxueguan.width=" + lpxueguan.width);
		
		LayoutParams lpchangdao = (LayoutParams) rimg_changdao.getLayoutParams();
		LogUtil.e("lpchangdao.width=" + lpchangdao.width);
		lpchangdao.width =(int)(0.35f*screenWidth);
		rimg_changdao.setLayoutParams(lpchangdao);
		LogUtil.e("lpchangdao.width=" + lpchangdao.width);
		
		LayoutParams lptizhong = (LayoutParams) rimg_tizhong.getLayoutParams();
		LogUtil.e("lptizhong.width=" + lptizhong.width);
		lptizhong.width =(int)(0.35f*screenWidth);
		rimg_tizhong.setLayoutParams(lptizhong);
		LogUtil.e("lptizhong.width=" + lptizhong.width);
		rimg_tizhong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SysConfig sysConfig=SysConfig.getConfig(mContext);
				// The checks run in this order and each returns early, so a user with no token
				// goes to login even if phone and estimate are also blank; perviewSubmit() is
				// called after startActivity in each redirect.
				if (BaseUtil.isSpace(sysConfig.getToken())){
					Intent intent = new Intent(mContext, LoginActivity.class);
					mContext.startActivity(intent);
					perviewClick.perviewSubmit();	
					return;
				}
				if (BaseUtil.isSpace(sysConfig.getPhone())){
					Intent intent = new Intent(mContext, LoginSetPhoneActivity.class);
					mContext.startActivity(intent);
					perviewClick.perviewSubmit();
					return;
				}
				if(BaseUtil.isSpace(sysConfig.getFirstEstimate())){
					Intent intent = new Intent(mContext, H2_NutritionActivity.class);
					mContext.startActivity(intent);
					perviewClick.perviewSubmit();
					return;
				}
				// Token, phone and first estimate are all non-blank here. A blank
				// config_weight_weight leads to WeightTestActivity and any other value to
				// WeightHomeActivity; both log the same tracking key and neither calls
				// perviewSubmit().
				String ddday = SysConfig.getConfig(mContext).getCustomConfig("config_weight_weight", "");
				if (BaseUtil.isSpace(ddday)) {
					AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_TZGL");
					Intent intent = new Intent(mContext,WeightTestActivity.class);
					mContext.startActivity(intent);

				} else {	
					AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_TZGL");
					Intent intent = new Intent(mContext,WeightHomeActivity.class);
					mContext.startActivity(intent);
				}
				
			}
		});
		
		// Unlike rimg_tizhong, this image and rimg_xueguan open their activities without any login
		// or profile check and never notify perviewClick.
		rimg_changdao.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				//跳转肠道健康
				AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_CDGL");//统计点击事件
				Intent intent=new Intent(mContext, ChangdaoActivity.class);
				mContext.startActivity(intent);		
			}
		});
		
		rimg_xueguan.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA");//统计点击事件
				//跳转血管健康
				Intent intent=new Intent(mContext,  XueguanActivity.class);
				mContext.startActivity(intent);		
			}
		});
	}
	/**
	 * Implemented by the card's owner to react when a tap on rimg_tizhong redirects to a
	 * prerequisite screen instead of a weight screen.
	 */
	public interface PerviewClick {
		void perviewSubmit();
	}
	public void reInit(String text){
		
	}
}
