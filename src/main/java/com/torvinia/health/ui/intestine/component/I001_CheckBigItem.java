/*
 * Builds one tile for an IntestineCheckVo, all inside the constructor: it inflates the layout into
 * itself and sets the check and completion icons from the result code. It then picks the category
 * icon from the flag, sizes the picture from the screen width and the position argument, and shows
 * a bundled picture chosen by content ID. Nothing after construction changes the tile, so a
 * different vo needs a new instance.
 */
package com.torvinia.health.ui.intestine.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.IntestineCheckVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class I001_CheckBigItem extends LinearLayout{
	
	private Context mContext;
	private SysConfig sysConfig;
	private IntestineCheckVo vo;
	
	private LinearLayout l_food;
	private ImageView im_food,im_check,im_complete,im_classify;
	private TextView tv_food;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.torvinia_sypic_nowifi01)
				.showImageForEmptyUri(R.drawable.torvinia_sypic_nowifi01)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnFail(R.drawable.torvinia_sypic_nowifi01)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
	
	public I001_CheckBigItem(Context context,IntestineCheckVo vo,String position){
		super(context);
		mContext = context;
		sysConfig = SysConfig.getConfig(context);
		this.vo = vo;
		LayoutInflater.from(context).inflate(R.layout.i001_check_big_item, this, true);
		
		l_food = (LinearLayout) findViewById(R.id.l_food);
		im_food = (ImageView) findViewById(R.id.im_food);
		im_check = (ImageView) findViewById(R.id.im_check);
		im_complete = (ImageView) findViewById(R.id.im_complete);
		im_classify = (ImageView) findViewById(R.id.im_classify);
		tv_food = (TextView) findViewById(R.id.tv_food);
		
		// Only the exact string "0" counts as not done; any other value, including an empty
		// string, shows the done icon and the completion mark. A null result throws here, as does
		// a null flag, content ID or position below.
		if(this.vo.getContentResult().equals("0")){//未完成
			im_check.setImageResource(R.drawable.torvinia_btn_pure31a);
			im_complete.setVisibility(View.GONE);
		}else{
			im_check.setImageResource(R.drawable.torvinia_btn_pure31b);
			im_complete.setVisibility(View.VISIBLE);
		}
		
		// Flag "1" gets the first category icon and every other value falls to the second.
		if(this.vo.getContentFlag().equals("1")){
			im_classify.setImageResource(R.drawable.torvinia_cd_icon01);
		}else{
			im_classify.setImageResource(R.drawable.torvinia_cd_icon02);
		}
		
		int width = sysConfig.getScreenWidth();
		
		LogUtil.e("im_food.getLayoutParams()="+im_food.getLayoutParams());
		// The cast needs im_food's parent in the inflated layout to be a RelativeLayout; any other
		// parent throws ClassCastException.
		RelativeLayout.LayoutParams lpb12 = (RelativeLayout.LayoutParams)im_food.getLayoutParams();
		LogUtil.e("lpb12="+lpb12.toString());
		LogUtil.e("lpb.width="+lpb12.width);
		float foodWidth;
		// On a 1080 px wide screen, position "2" gives 626.4, so 626 wide and 626.4*0.71 = 444
		// high; any other position gives 410.4, so 410 by 291. The height comes from the unrounded
		// float, not from the truncated width.
		if(position.equals("2")){
			foodWidth = width*0.58f;
		}else{
			foodWidth = width*0.38f;
		}
		lpb12.width = (int)foodWidth;
		lpb12.height = (int)(foodWidth*0.71f);
		im_food.setLayoutParams(lpb12);
		LogUtil.e("lpb.width="+lpb12.width);
		LogUtil.e("lpb.height="+lpb12.height);
		
		LinearLayout.LayoutParams lpbbb = (LinearLayout.LayoutParams)l_food.getLayoutParams();
		LogUtil.e("lpbbb.width="+lpbbb.width);
		// The clickable container is set to the image's computed width, so it is no wider than the
		// picture.
		lpbbb.width = lpb12.width;
		l_food.setLayoutParams(lpbbb);
		LogUtil.e("lpbbb.width="+lpbbb.width);
		
		
		// Content IDs other than "1" to "4" leave whatever image the layout itself defines.
		if(this.vo.getContentID().equals("1")){
			im_food.setImageResource(R.drawable.torvinia_cd_pic01);
		}
		if(this.vo.getContentID().equals("2")){
			im_food.setImageResource(R.drawable.torvinia_cd_pic02);
		}
		if(this.vo.getContentID().equals("3")){
			im_food.setImageResource(R.drawable.torvinia_cd_pic03);
		}
		if(this.vo.getContentID().equals("4")){
			im_food.setImageResource(R.drawable.torvinia_cd_pic04);
		}
		tv_food.setText(this.vo.getContentTitle());
		
		l_food.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String config_weight_weight= SysConfig.getConfig(mContext).getCustomConfig("config_weight_weight", "");
				if(!BaseUtil.isSpace(config_weight_weight)){//有体重检测料
				}else{//没有体重检测料
				}
			}
		});
	}
}
