/*
 * Shows one academy course card with its title, a learner-count line and a cover image loaded
 * through Universal Image Loader. Tapping the banner opens AcademyInfoActivity. The intent carries
 * the shown fields plus the detail, explanation, rule, count and due-date fields of the
 * SysAcademyItemVo as extras.
 */
package com.torvinia.health.ui.academy.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.SysAcademyItemVo;
import com.torvinia.health.ui.academy.AcademyInfoActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class AcademyItem extends LinearLayout {
	private Context mContext;
	private LinearLayout layout_banner;
	private RoundedImageView img_top;
	private TextView tv_title;
	private TextView tv_explain;
	private SysAcademyItemVo itemVo;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public AcademyItem(Context context,
			SysAcademyItemVo itemVo) {
		super(context);
		this.itemVo = itemVo;
		init(context);
	}
	private void init(Context mContext) {
		this.mContext = mContext;
		LayoutInflater.from(mContext).inflate(R.layout.academy_item,this,
				true);

		layout_banner = (LinearLayout) this.findViewById(R.id.layout_banner);
		img_top = (RoundedImageView) this.findViewById(R.id.img_top);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_explain = (TextView) this.findViewById(R.id.tv_explain);
		
		tv_title.setText(itemVo.getItemTitle());
		// The count is concatenated before a fixed suffix: a userCount of 12 gives "12 人正在学习".
		tv_explain.setText(itemVo.getUserCount()+" 人正在学习");
		// options is declared at the end of the class, but instance initializers run before the
		// constructor body, so it is ready for this call.
		imageLoader.displayImage(itemVo.getItemPicture(), img_top, options);

		layout_banner.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AcademyInfoActivity.class);
				// Numeric fields become strings through +"" (itemID 3 becomes "3"). The receiving
				// screen must read itemID, contentCount and completeCount as String extras, not as
				// ints.
				intent.putExtra("itemID", itemVo.getItemID()+"");
				intent.putExtra("itemTitle", itemVo.getItemTitle());
				intent.putExtra("itemPicture", itemVo.getItemPicture());
				intent.putExtra("itemSubTitle", itemVo.getItemSubTitle());
				intent.putExtra("contentDetail", itemVo.getContentDetail());
				intent.putExtra("contentExplain", itemVo.getContentExplain());
				intent.putExtra("contentRule", itemVo.getContentRule());
				intent.putExtra("contentCount", itemVo.getContentCount()+"");
				intent.putExtra("completeCount", itemVo.getCompleteCount()+"");
				intent.putExtra("dueDate", itemVo.getDueDate());
				// The context must be able to start an activity without FLAG_ACTIVITY_NEW_TASK,
				// since that flag is not set on this intent.
				mContext.startActivity(intent);
			}
		});
	}

	public static interface OptionClick {
		public void optionSubmit(String id, String cardID,
				String cardName);
	}

	public DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.torvinia_sypic_nowifi04) // 设置下载过程中显示的图片
			.showImageForEmptyUri(R.mipmap.quesheng2).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.showImageOnFail(R.mipmap.quesheng2)// 设置连接或加载失败的图片
			.cacheInMemory(true)// 设置下载的图片是否被缓存在内存中
			.cacheOnDisc(true)// 设置下载的图片是否被缓存在SD卡中
			.build();

}
