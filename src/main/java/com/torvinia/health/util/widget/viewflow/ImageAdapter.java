/*
 * Supplies the pages of an endlessly scrolling banner: each advertisement in etaList, followed by
 * one digest page when ssdPo is given. getView maps any position onto one of imgSize slots, loads
 * the picture through the supplied ImageLoader, and attaches a click handler that records an
 * access-tracking event and opens either the digest screen or a web view for the advertisement.
 * Recycled views carry a ViewHolder in their tag, so the child lookups happen once per view.
 */
package com.torvinia.health.util.widget.viewflow;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.EprTopAdvertising;
import com.torvinia.health.entity.SysSendDigest;
import com.torvinia.health.ui.butler.CommonWebViewShareActivity;
import com.torvinia.health.ui.front.Q011_DigestActivity;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

public class ImageAdapter extends BaseAdapter {
	private final Context mContext;

	private final List<EprTopAdvertising> etaList;
	private final SysSendDigest ssdPo;

	private final LayoutInflater mInflater;
	/**
	 * Number of slots: advertisements plus one when a digest is present. The field is static, so
	 * it is shared by every ImageAdapter and holds the value set by the last one constructed.
	 */
	private static int imgSize = 1;

	ImageLoader imageLoader;
	DisplayImageOptions options;

	public ImageAdapter(Context context,SysSendDigest ssdPo,List<EprTopAdvertising> etaList,
						ImageLoader imageLoader,DisplayImageOptions options) {

		this.mContext = context;
		this.ssdPo = ssdPo;
		this.etaList = etaList;

		this.imageLoader = imageLoader;
		this.options = options;

		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Example: three adverts and a digest give imgSize 4, with slots 0 to 2 for adverts and
		// slot 3 for the digest; without a digest imgSize is 3 and slot 3 never occurs.
		if(ssdPo!=null){
			imgSize = etaList.size()+1;
		}else{
			imgSize = etaList.size();
		}
	}

	@Override
	public int getCount() {
		// The count is effectively endless so the banner can keep scrolling; getView wraps the
		// position with position % imgSize. With nothing to show the count is zero.
		return imgSize == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		/**
		 * 获得控件
		 */
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(
					R.layout.viewflow_img_item, null);

			holder.l_img = (ImageView) convertView.findViewById(R.id.l_img);
			holder.a1_title = (TextView) convertView.findViewById(R.id.a1_title);
			holder.tv_now_time = (TextView) convertView.findViewById(R.id.tv_now_time);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		/**
		 * 给控件附上值
		 */
		final int picInt = position%imgSize;
		if(picInt==etaList.size()){
			imageLoader.displayImage(ssdPo.getHeadPic(), holder.l_img, options);

			holder.tv_now_time.setVisibility(View.VISIBLE);
			// The reserve text replaces the weekday only when the digest's show date, formatted as
			// yyyy-MM-dd, matches DateUtil.getToday() and reserve is not blank; both cases start
			// with today's month and day.
			if(DateUtil.getFormatDate("yyyy-MM-dd",ssdPo.getDigestShow()).equals(DateUtil.getToday())
					&& !BaseUtil.isSpace(ssdPo.getReserve())){
				holder.tv_now_time.setText(DateUtil.getFormatDate("M月d日",new Date()) +"  "+ ssdPo.getReserve());
			}else{
				holder.tv_now_time.setText(DateUtil.getFormatDate("M月d日",new Date()) +"  "+ DateUtil.getWeekday2(new Date()));
			}

			// Titles of six characters or fewer stay on one line. Longer ones break after the
			// first full-width comma, or else at the midpoint, so a nine-character title splits
			// into four and five characters.
			if(ssdPo.getTitle().length()<7){
				holder.a1_title.setText(ssdPo.getTitle());
			}else{
				if(ssdPo.getTitle().contains("，")){
					String[] ss = ssdPo.getTitle().split("，", 2);
					holder.a1_title.setText(ss[0]+"\n"+ss[1]);
				}else{
					String a1 = ssdPo.getTitle().substring(0, ssdPo.getTitle().length()/2);
					holder.a1_title.setText(a1+"\n"+ssdPo.getTitle().substring(a1.length()));
				}
			}

			// Listeners are set on every bind because a recycled view may have shown a different
			// slot.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppInfoUtil.saveAccessTracking(mContext,"HOME_BANNER_YS");
					Intent mIntent = new Intent(mContext,Q011_DigestActivity.class);
					mIntent.putExtra("title", ssdPo.getTitle());
					mContext.startActivity(mIntent);
				}
			});
		}else{
			final EprTopAdvertising etaPo = etaList.get(picInt);
			// Clearing the title and hiding the time removes text that a recycled view may keep
			// from the digest page.
			holder.a1_title.setText("");

			holder.tv_now_time.setVisibility(View.GONE);

			imageLoader.displayImage(etaPo.getHeadPic(), holder.l_img, options);

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppInfoUtil.saveAccessTracking(mContext,"HOME_BANNER_GG");
					/**
					 * 进资讯详情页
					 */
					Intent mIntent = new Intent(mContext, CommonWebViewShareActivity.class);
					mIntent.putExtra("newstitle", "资讯详情");
					mIntent.putExtra("weblink", "http://www.health.example/xsd/content/showcontent.jspx?contentID="+etaPo.getId());
					mIntent.putExtra("webtitle", etaPo.getTitle());
					mIntent.putExtra("websubtitle", etaPo.getSubTitle());
					mIntent.putExtra("imgurl", etaPo.getHeadPic());
					mContext.startActivity(mIntent);
				}
			});
		}

		return convertView;
	}

	public final class ViewHolder {
		public ImageView l_img;
		public TextView a1_title,tv_now_time;
	}
}
