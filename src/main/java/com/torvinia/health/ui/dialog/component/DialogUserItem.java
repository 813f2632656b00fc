/*
 * List row for a user in a dialog: inflates its layout, shows the name, loads the avatar URL
 * through the Universal Image Loader, and on tap passes the user ID, name and photo URL to the
 * UserItemClick callback. The right-hand icon is always shown and the right-hand text always
 * hidden.
 */
package com.torvinia.health.ui.dialog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 弹框中的用户列表项
 */
public class DialogUserItem extends LinearLayout {

	private CircleImageView img_left;
	private TextView tv_name;
	private RelativeLayout r_friend;
	private ImageView img_right;
	private TextView tv_right;
	private final String userID;
	private final String username;
	private final String userphoto;
	private final UserItemClick userItemClick;
	private Context mContext;

	public DialogUserItem( final Context context, final String username,final String userphoto ,final String userID, UserItemClick userItemClick) { 
		super(context);                
		this.userID =userID;
		this.username =username;
		this.userphoto =userphoto;

		this.userItemClick=userItemClick;

		init(context);
		tv_name.setText(username);
		// A blank URL skips loading, so the avatar keeps whatever the layout sets.
		if (!BaseUtil.isSpace(userphoto)) {
			imageLoader.displayImage(userphoto, img_left, options);
		}
		img_right.setVisibility(View.VISIBLE);
		tv_right.setVisibility(View.GONE);

		r_friend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the values captured at construction, not anything read back from the
				// views.
				DialogUserItem.this.userItemClick.dialogSubmit( userID, username,userphoto);
			}
		});

	} 

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.dialog_user_item, this, true);
		tv_name = (TextView) findViewById(R.id.tv_name);
		img_left = (CircleImageView) findViewById(R.id.img_left);
		r_friend = (RelativeLayout) findViewById(R.id.r_friend);
		img_right = (ImageView) findViewById(R.id.img_right);
		tv_right = (TextView) findViewById(R.id.tv_right);
	}
	// 头像图片的显示参数
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Like all field initializers, imageLoader and options run after super() and before the
	 * constructor body, so both are set when the constructor calls displayImage even though they
	 * are declared below it. The same placeholder shows while loading, for an empty URI and on
	 * failure; RGB_565 uses half the per-pixel memory of ARGB_8888, and images are cached in
	 * memory and on disk.
	 */
	public DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.mipmap.touxiang_weishangchuan)
			.showImageForEmptyUri(R.mipmap.touxiang_weishangchuan)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)

			.showImageOnFail(R.mipmap.touxiang_weishangchuan).cacheInMemory(true)
			.cacheOnDisc(true).build();


	public interface UserItemClick {
		public abstract void dialogSubmit(String userID, String username,String userphoto);

	}

}
