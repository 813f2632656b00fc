/*
 * Lets the user choose who a booking is for and continue to BookingAddActivity. onResume calls
 * _getData every time the screen becomes visible; it fetches booking items off the main thread and
 * posts 1000001, which clears the content area. Tapping add-user or the switch button runs
 * _getUserData, which loads temporary users and posts 1000002. That either falls back to the
 * signed-in account or opens DialogBooking to choose one. showNext continues only once both a
 * booking user and an itemID, set through check, are present.
 */
package com.torvinia.health.ui.booking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.BookingItemVo;
import com.torvinia.health.entity.common.UserVo;
import com.torvinia.health.net.BookingNET;
import com.torvinia.health.net.TempUserNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.booking.component.BookingItem;
import com.torvinia.health.ui.dialog.DialogBooking;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BookingUserActivity extends BaseActivity {

	private TextView tv_right,tv_add,tv_name,tv_adduser;

	private LinearLayout l_content;
	private RelativeLayout r_user;
	
	private CircleImageView img_left;
	
	private List<BookingItemVo> pList = new ArrayList<BookingItemVo>();
	private List<BookingItemVo> thList = new ArrayList<BookingItemVo>();
	private List<BookingItem> bList = new ArrayList<BookingItem>();
	private List<UserVo> uList = new ArrayList<UserVo>();

	private String itemID = null;
	private String item = null;
	private String itemPicture = null;
	private String bookingUserID = null;
	private String bookingUserName = null;

	/**
	 * Both worker threads report back through this handler, so every view change happens on the
	 * main thread. Each code also dismisses the wait dialog its loader opened.
	 */
	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000001:
				_showData();
				dismissDialog();
				break;
			case 1000002:
				_userData();
				dismissDialog();
				break;
			default:
				break;
			}
		}
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.booking_user);
        setTitle(R.string.booking_title);
        setToolBarLeftButton();
        init();
    }

	private void init() {
		tv_add = (TextView)findViewById(R.id.tv_add);
		l_content = (LinearLayout) findViewById(R.id.l_content);
		tv_adduser = (TextView) findViewById(R.id.tv_adduser);
		
		r_user = (RelativeLayout) findViewById(R.id.r_user);
		img_left = (CircleImageView) findViewById(R.id.img_left);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_right = (TextView) findViewById(R.id.tv_right);
		// The user card stays hidden until showuser picks someone; showuser also hides the
		// add-user prompt.
		r_user.setVisibility(View.GONE);

		tv_add.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				showNext();
			}
		});
		tv_adduser.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				_getUserData();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				_getUserData();
			}
		});
	}
	
	public void _showData() {
		l_content.removeAllViews();
		bList = new ArrayList<BookingItem>();
	}

    /**
     * Records the item that showNext forwards; itemID must be non-blank for showNext to proceed.
     */
    public void check(String itemID, String item, String itemPicture) {
    	this.itemID = itemID;
    	this.item = item;
    	this.itemPicture = itemPicture;
		for (BookingItem bb : bList) {
		}
	}
    public void _getData() {
		showWaitDialog("刷新中...", false, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BookingNET net = new BookingNET(mContext);
                pList = net.getBookingItem(sysConfig); 
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }
    
    public void _getUserData() {
		showWaitDialog("刷新中...", false, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                TempUserNET net = new TempUserNET(mContext);
                // The message is sent after this assignment, so _userData on the main thread reads
                // the freshly loaded list.
                uList = net.getTempUserList(sysConfig); 
                myHandler.sendEmptyMessage(1000002);
            }
        }).start();
    }
    public void _userData() {
    	// When there are no temporary users, the switch button is hidden and the card falls back
    	// to the signed-in account. Its name and photo come from the user_name and user_photo
    	// config keys, defaulting to empty.
    	if (BaseUtil.isSpace(uList)) {
			tv_right.setVisibility(View.GONE);  //如果为空则隐藏切换按钮
			String bookingUserName = sysConfig.getCustomConfig("user_name","");
			String bookingUserPicture = sysConfig.getCustomConfig("user_photo","");
			showuser(sysConfig.getUserID(),bookingUserName,bookingUserPicture);
		}else{
			tv_right.setVisibility(View.VISIBLE);  //否则显示切换按钮 并显示切换列表
			DialogBooking d = new DialogBooking(mContext, uList, new DialogBooking.BookingClick() {
				@Override
				public void dialogSubmit(String id, String name, String picture) {
					// A choice in the dialog fills the same card as the fallback path.
					showuser(id,name,picture);
				}
			});
			d.show();
		}
    }
    public void showuser(String id,String name,String picture){
    	r_user.setVisibility(View.VISIBLE);
    	tv_adduser.setVisibility(View.GONE);
		bookingUserID = id;
		bookingUserName = name;
		tv_name.setText(name);
		// A blank picture uses the bundled icon; otherwise imageLoader fetches it into the round
		// image using the shared options.
		if (BaseUtil.isSpace(picture)) {
    		img_left.setImageResource(R.drawable.torvinia_icon44);
		}else{
			imageLoader.displayImage(picture,img_left,options);
		}
    }
    public void showNext() {
    	// The user is checked before the item. Each failure shows its own toast and leaves the
    	// screen open.
    	if (BaseUtil.isSpace(bookingUserID)) {
    		BaseUtil.showToast(this, R.string.i_booking_user);
			return;
		}
    	if (BaseUtil.isSpace(itemID)) {
    		BaseUtil.showToast(this, R.string.i_booking_item);
			return;
		}
    	Intent d = new Intent(mContext,BookingAddActivity.class);
    	d.putExtra("itemID", this.itemID);
    	d.putExtra("item", this.item);
    	d.putExtra("bookingUserID",this.bookingUserID);
		d.putExtra("bookingUserName", this.bookingUserName);
		d.putExtra("itemPicture", this.itemPicture);
    	mContext.startActivity(d);
		// Closing after the start means going back from BookingAddActivity does not return to this
		// screen.
		this.close();
	}
    
	@Override
	public void onResume() {
		super.onResume();
		// Runs on first display after onCreate and again on every return to this screen, so the
		// booking items are reloaded each time.
		_getData();
	}
}
