/*
 * Builds a clickable tile for one IntestineCheck entry and opens a matching screen when it is
 * tapped. The constructor inflates the layout, sets status icons from the check result and diary
 * date, and sets the category icon from the check type. It also scales the picture, plus the three
 * small icons for position "2", and loads the picture from vo's image URL through the shared image
 * loader. The tap handler reads vo when it fires, so after change() updates vo's check result, the
 * next tap sends the new value.
 */
package com.torvinia.health.ui.intestine.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.IntestineCheck;
import com.torvinia.health.ui.intestine.IntestineContentActivity;
import com.torvinia.health.ui.intestine.IntestinePhotographActivity;
import com.torvinia.health.ui.intestine.IntestineShareActivity;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class I001_CheckItem extends LinearLayout{
	
	private Context mContext;
	private Activity mActivity;
	private SysConfig sysConfig;
	private IntestineCheck vo;
	
	private LinearLayout l_food;
	private ImageView im_food,im_check,im_complete,im_classify;
	private TextView tv_food;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	
	private String diaryDate;
	public DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.page_moren)
				.showImageForEmptyUri(R.drawable.page_moren)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnFail(R.drawable.page_moren)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
	
	public I001_CheckItem(Context context,Activity activity,
			IntestineCheck vo,String position){
		super(context);
		this.mContext = context;
		this.mActivity = activity;
		sysConfig = SysConfig.getConfig(context);
		this.vo = vo;
		LayoutInflater.from(context).inflate(R.layout.i001_check_item, this, true);
		
		l_food = (LinearLayout) findViewById(R.id.l_food);
		im_food = (ImageView) findViewById(R.id.im_food);
		im_check = (ImageView) findViewById(R.id.im_check);
		im_complete = (ImageView) findViewById(R.id.im_complete);
		im_classify = (ImageView) findViewById(R.id.im_classify);
		tv_food = (TextView) findViewById(R.id.tv_food);
		
		// Only "1" means done. An unfinished entry from another day gets the same check icon as a
		// finished one, so only the completion mark tells them apart. The today test is a plain
		// string comparison with DateUtil.getToday(), so both must use the same format.
		if(this.vo.getCheckResult().equals("1")){//完成
			im_check.setImageResource(R.drawable.torvinia_btn_pure31d);
			im_complete.setVisibility(View.VISIBLE);
		}else{
			if(vo.getDiaryDate().equals(DateUtil.getToday())){
				im_check.setImageResource(R.drawable.torvinia_btn_pure31c);
			}else{
				im_check.setImageResource(R.drawable.torvinia_btn_pure31d);
			}
			im_complete.setVisibility(View.GONE);
		}
		
		// Types "1" and "2" share one icon and "3" has its own. Every other value, including
		// unknown ones, gets the share icon.
		if(this.vo.getCheckType().equals("1")//线索
				||this.vo.getCheckType().equals("2")){//知识
			im_classify.setImageResource(R.drawable.torvinia_cd_icon01);
		}else if(this.vo.getCheckType().equals("3")){//改变迹象
			im_classify.setImageResource(R.drawable.torvinia_cd_icon02);
		}else{//分享
			im_classify.setImageResource(R.drawable.torvinia_cd_icon04);
		}
		
		int width = sysConfig.getScreenWidth();
		
		
		LogUtil.e("im_food.getLayoutParams()="+im_food.getLayoutParams());
		RelativeLayout.LayoutParams lpb12 = (RelativeLayout.LayoutParams)im_food.getLayoutParams();
		LogUtil.e("lpb12="+lpb12.toString());
		LogUtil.e("lpb.width="+lpb12.width);
		float foodWidth;
		// On a 1080 px wide screen, position "2" gives 626.4, so 626 wide and 626.4*170/240 = 443
		// high; otherwise 432 by 306. The height keeps a 240:170 ratio and is computed from the
		// unrounded float.
		if(position.equals("2")){
			foodWidth = width*0.58f;
		}else{
			foodWidth = width*0.40f;
		}
		lpb12.width = (int)foodWidth;
		lpb12.height = (int)(foodWidth*170/240f);
		im_food.setLayoutParams(lpb12);
		LogUtil.e("lpb.width="+lpb12.width);
		LogUtil.e("lpb.height="+lpb12.height);
		
		LinearLayout.LayoutParams lpbbb = (LinearLayout.LayoutParams)l_food.getLayoutParams();
		LogUtil.e("lpbbb.width="+lpbbb.width);
		lpbbb.width = lpb12.width;
		l_food.setLayoutParams(lpbbb);
		LogUtil.e("lpbbb.width="+lpbbb.width);
		
		if(position.equals("2")){
			// For position "2", the three blocks below each scale an icon's layout width and
			// height by 1.3, so 40 px becomes 52. Each cast needs the icon's parent to be a
			// RelativeLayout.
			RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)im_classify.getLayoutParams();
			LogUtil.e("lp.width="+lp.width);
			lp.width = (int) (lp.width*1.3f);
			lp.height = (int) (lp.height*1.3f);
			im_classify.setLayoutParams(lp);
			LogUtil.e("lp.width="+lp.width);
		}
		if(position.equals("2")){
			RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)im_check.getLayoutParams();
			LogUtil.e("lp.width="+lp.width);
			lp.width = (int) (lp.width*1.3f);
			lp.height = (int) (lp.height*1.3f);
			im_check.setLayoutParams(lp);
			LogUtil.e("lp.width="+lp.width);
		}
		if(position.equals("2")){
			RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)im_complete.getLayoutParams();
			LogUtil.e("lp.width="+lp.width);
			lp.width = (int) (lp.width*1.3f);
			lp.height = (int) (lp.height*1.3f);
			im_complete.setLayoutParams(lp);
			LogUtil.e("lp.width="+lp.width);
		}
		
		// page_moren shows while the picture loads and also when the URL is null or empty or the
		// load fails. Loaded images are cached in memory and on disk.
		imageLoader.displayImage(this.vo.getImage(), im_food, options);
		tv_food.setText(this.vo.getTitle());
		
		l_food.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The type checks are separate ifs but match disjoint values, so at most one
				// screen opens per tap, and a type outside "1" to "4" opens nothing. Every intent
				// carries diaryDate, checkType and checkResult.
				if(vo.getCheckType().equals("1")
				   ||vo.getCheckType().equals("2")){//链接
					Intent i0=new Intent(mContext, IntestineContentActivity.class);
					i0.putExtra("linkID",vo.getLinkID());
					i0.putExtra("diaryDate",vo.getDiaryDate());
					i0.putExtra("checkType",vo.getCheckType());
					i0.putExtra("checkResult",vo.getCheckResult());
					mContext.startActivity(i0);
				}
				
				if(vo.getCheckType().equals("3")){//拍照识别
					// The photo screen gets linkID plus the content text. The share screen below
					// gets the image URL and no linkID.
					Intent intent=new Intent(mContext, IntestinePhotographActivity.class);
					intent.putExtra("linkID",vo.getLinkID());
					intent.putExtra("content",vo.getContent());
					intent.putExtra("diaryDate",vo.getDiaryDate());
					intent.putExtra("checkType",vo.getCheckType());
					intent.putExtra("checkResult",vo.getCheckResult());
					mContext.startActivity(intent);
				}
				if(vo.getCheckType().equals("4")){//分享
					Intent i0=new Intent(mContext, IntestineShareActivity.class);
					i0.putExtra("image",vo.getImage());
					i0.putExtra("diaryDate",vo.getDiaryDate());
					i0.putExtra("checkType",vo.getCheckType());
					i0.putExtra("checkResult",vo.getCheckResult());
					mContext.startActivity(i0);
				}
			}
		});
	}
	
	/**
	 * Repeats the constructor's status rules, so keep both in step. It changes the icons and vo's
	 * checkResult, so a later click sends the new value.
	 */
	public void change(String checkResult){
		vo.setCheckResult(checkResult);
		// A null checkResult throws here, after vo has already been updated.
		if(checkResult.equals("1")){//完成
			im_check.setImageResource(R.drawable.torvinia_btn_pure31d);
			im_complete.setVisibility(View.VISIBLE);
		}else{
			if(vo.getDiaryDate().equals(DateUtil.getToday())){
				im_check.setImageResource(R.drawable.torvinia_btn_pure31c);
			}else{
				im_check.setImageResource(R.drawable.torvinia_btn_pure31d);
			}
			im_complete.setVisibility(View.GONE);
		}
	}
}
