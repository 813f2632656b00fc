/*
 * Builds one row of a friend list from a user's name, phone, photo and ID, and decides where
 * tapping the row leads. The constructor stores the user fields and calls init to inflate the
 * layout and look up its views. It then fills the texts and loads the photo through the shared
 * image loader. Last, it attaches a click listener to the row container according to the type and
 * state codes. Each listener starts another screen with the user's ID as an extra.
 */
package com.torvinia.health.ui.friend.component;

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
import com.torvinia.health.ui.friend.FriendActivity;
import com.torvinia.health.ui.friend.FriendAddActivity;
import com.torvinia.health.ui.friend.FriendAgreeActivity;
import com.torvinia.health.ui.friend.FriendtestEditActivity;
import com.torvinia.health.util.BaseUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class FriendUserItem extends LinearLayout {
	private TextView tv_name;
	private ImageView img_right;
	private TextView tv_right;
	private Context mContext;
	private TextView tv_phone;
	private RoundedImageView img_left;
	/**
	 * These four values are set once in the constructor and read again when the row is clicked,
	 * where they go into the Intent extras.
	 */
	private final String userID;
	private final String username;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	private RelativeLayout r_friend;
	private final String userphoto;
	private final String userphone;
	private View tv_line;
	/**
	 * One placeholder image serves while loading, for an empty URI and on decode failure.
	 * Downloads are cached in memory and on disk, and RGB_565 halves the bytes per pixel compared
	 * with ARGB_8888.
	 */
	public DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.mipmap.touxiang_weishangchuan)
			// 设置图片Uri为空或是错误的时候显示的图片
			.showImageForEmptyUri(R.mipmap.touxiang_weishangchuan)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			// 设置图片加载/解码过程中错误时候显示的图片
			.showImageOnFail(R.mipmap.touxiang_weishangchuan)
			// 设置下载的图片是否缓存在内存中
			.cacheInMemory(true)
			// 设置下载的图片是否缓存在SD卡中
			.cacheOnDisc(true).build();

	/**
	 * num is the row's position, and 0 hides the divider above the first row. type picks the click
	 * destination and must not be null. state is read only when type is "2", so it may be null for
	 * the other types.
	 */
	public FriendUserItem(Context context, int num, String username,
						  String userphoto, String userphone, String userID, String state, String type) {
		super(context);
		this.userID = userID;
		this.username = username;
		this.userphoto = userphoto;
		this.userphone = userphone;
		// init has to run first, because the setText and visibility calls below use the views it
		// assigns.
		init(context);
		tv_name.setText(username);
		tv_phone.setText(userphone);
		// A blank photo URL skips loading, so the layout's default image stays.
		if (!BaseUtil.isSpace(userphoto)) {
			imageLoader.displayImage(userphoto, img_left, options);
		}
		// The default look shows the trailing image and hides the text label. Only type "2" with
		// state "1" swaps them.
		img_right.setVisibility(View.VISIBLE);
		tv_right.setVisibility(View.GONE);
		if (num == 0) {
			tv_line.setVisibility(View.GONE);
		} else {
			tv_line.setVisibility(View.VISIBLE);
		}
		// The type checks are independent ifs. A type outside "1" to "4" leaves the row with no
		// click listener.
		if (type.equals("1")) {// 正常好友
			r_friend.setOnClickListener(new   OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, FriendActivity.class);
					intent.putExtra("friendUserID", userID);
					mContext.startActivity(intent);
				}
			});
		}
		if (type.equals("2")) {// 申请好友
			// State "1" opens the same screen as a normal friend and shows the text label. Any
			// other state opens the agree screen.
			if (state.equals("1")) {
				img_right.setVisibility(View.GONE);
				tv_right.setVisibility(View.VISIBLE);
				r_friend.setOnClickListener(new   OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								FriendActivity.class);
						intent.putExtra("friendUserID", userID);
						mContext.startActivity(intent);
					}
				});
			} else {
				r_friend.setOnClickListener(new   OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								FriendAgreeActivity.class);
						intent.putExtra("friendUserID", userID);
						mContext.startActivity(intent);
					}
				});
			}
		}
		if (type.equals("3")) {// 好友添加
			r_friend.setOnClickListener(new   OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the add screen gets the name, photo and phone as extras. The other
					// destinations receive just the ID.
					Intent intent = new Intent(mContext, FriendAddActivity.class);
					intent.putExtra("friendUserID", userID);
					intent.putExtra("friendName", username);
					intent.putExtra("friendPhoto", userphoto);
					intent.putExtra("friendPhone", userphone);
					mContext.startActivity(intent);
				}
			});
		}
		// 测量中
		if (type.equals("4")) {
			r_friend.setOnClickListener(new   OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							FriendtestEditActivity.class);
					// This destination reads the ID under a different extra key from the other
					// types.
					intent.putExtra("tempUserID", userID);

					mContext.startActivity(intent);
				}
			});
		}

	}

	/**
	 * attachToRoot is true, so the inflated layout becomes this row's child and findViewById can
	 * search it directly.
	 */
	private void init(Context context) {
		this.mContext = context;
		LayoutInflater.from(context).inflate(R.layout.friend_user_item, this,
				true);
		tv_name = (TextView) findViewById(R.id.tv_name);
		img_left = (RoundedImageView) findViewById(R.id.img_left);
		r_friend = (RelativeLayout) findViewById(R.id.r_friend);
		img_right = (ImageView) findViewById(R.id.img_right);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_line = findViewById(R.id.tv_line);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
	}

}
