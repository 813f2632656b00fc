/*
 * Lets the user pick a date and a time slot for a booking and submits it. Incoming intent extras
 * supply the item, user and pavilion. Picking a date loads that day's slots, and picking a slot
 * records the time. Each network call runs on its own worker thread, which writes a field and then
 * messages myHandler, so the list fields are read on the UI thread only after they are filled.
 * Submitting checks the required fields, may redirect to a questionnaire, and then books.
 */
package com.torvinia.health.ui.booking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.entity.common.PavilionVo;
import com.torvinia.health.entity.common.UserVo;
import com.torvinia.health.net.BookingNET;
import com.torvinia.health.net.DataTizhiNET;
import com.torvinia.health.net.TempUserNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.booking.component.BookingDateItem;
import com.torvinia.health.ui.booking.component.BookingTimeItem;
import com.torvinia.health.ui.dialog.DialogBooking;
import com.torvinia.health.ui.tizhi.TizhiTest28Activity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 预约 - 选择时间
 */
public class BookingAddActivity extends BaseFragmentNoTopActivity {
	
	// 项目id
	private String itemID;
	// 用户id
	private String bookingUserID;
	// 馆舍id
	private String pavilionID;
	// 预约日期
	private String bookDate;
	// 预约时间
	private String bookTime;
	// 项目
	private String item;
	// 描述
	private String itemcontent;
	// 项目图
	private String itemPicture;
	// 用户名称
	private String bookingUserName;
	// 馆舍名称
	private String pavilionName;
	// 馆舍地址
	private String pavilionAdress;
	// 日历
	private Date month = new Date();
	// 馆舍list
	private List<PavilionVo> pList = new ArrayList<PavilionVo>();
	// 预设日期list
	private List<KeyValueVo> dateList = new ArrayList<KeyValueVo>();
	// 预设时间list
	private List<KeyValueVo> timeList = new ArrayList<KeyValueVo>();
	
	/**
	 * Buffer for the time row being built in _showBookingTime; it is reset to a new empty list
	 * after each row is added, so every call starts empty.
	 */
	private List<KeyValueVo> thList = new ArrayList<KeyValueVo>();
	
	/**
	 * Rows of time slots currently on screen; check() walks them to pass on the chosen slot.
	 */
	private List<BookingTimeItem> bList = new ArrayList<BookingTimeItem>();
	
	/**
	 * Users offered by the switch-user dialog; replaced on the UI thread once TempUserNET returns.
	 */
	private List<UserVo> uList = new ArrayList<UserVo>();
	
	private ScrollView scrollView;
	// 上月
	private LinearLayout l_last;
	// 下月
	private LinearLayout l_next;
	// 月
	private RelativeLayout r_month;
	// 月
	private TextView t_month;
	// 日期时间
	private TextView tv_date;
	// 预约
	private TextView tv_add;
	// 日期
	private LinearLayout l_content;
	// 时间
	private LinearLayout l_content_time;
	// 时间
	private LinearLayout l_time;
	// 选择馆舍
	private TextView tv_addpavilion;
	// 已选馆舍
	private RelativeLayout r_pavilion;
	// 已选馆舍名称
	private TextView tv_name;
	
	/**
	 * Back button; closes the screen.
	 */
	private RelativeLayout r_left;
	
	private TextView text_head_title;
	
	/**
	 * Opens the user picker; enabled only while a user list has been delivered.
	 */
	private RelativeLayout r_right;
	
	private TextView booking_name;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.booking_add);
		setTitle(R.string.booking_title);
		init();
    }

	private void init() {
    	 
    	// Without extras every id and name stays null, and sendData will stop at its first
    	// required-field check.
    	if(getIntent().getExtras() != null){
     		itemID = (String) getIntent().getExtras().get("itemID");
     		bookingUserID = (String) getIntent().getExtras().get("bookingUserID");
     		item = (String) getIntent().getExtras().get("item");
     		itemcontent = (String) getIntent().getExtras().get("itemcontent");
     		bookingUserName = (String) getIntent().getExtras().get("bookingUserName");
     		itemPicture = (String) getIntent().getExtras().get("itemPicture");
     		pavilionID = (String) getIntent().getExtras().get("pavilionID");
     		pavilionName = (String) getIntent().getExtras().get("pavilionName");
     		pavilionAdress = (String) getIntent().getExtras().get("pavilionAdress");
    	}
		// 项目
		setTitle(item);
		
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		// 上月
		l_last = (LinearLayout) findViewById(R.id.l_last);
		// 下月
		l_next = (LinearLayout) findViewById(R.id.l_next);
		// 月
		r_month = (RelativeLayout) findViewById(R.id.r_month);
		// 月
		t_month= (TextView) findViewById(R.id.t_month);
		// 日期时间
		tv_date= (TextView) findViewById(R.id.tv_date);
		// 预约
		tv_add = (TextView) findViewById(R.id.tv_add);
		// 日期
		l_content = (LinearLayout) findViewById(R.id.l_content);
		//时间
		l_content_time = (LinearLayout) findViewById(R.id.l_content_time);
		l_time = (LinearLayout) findViewById(R.id.l_time);
		// 选择馆舍
		tv_addpavilion = (TextView) findViewById(R.id.tv_addpavilion);
		// 已选馆舍
		r_pavilion = (RelativeLayout) findViewById(R.id.r_pavilion);
		// 已选馆舍名称
		tv_name = (TextView) findViewById(R.id.tv_name);
		// 左侧按钮
		r_left = (RelativeLayout) findViewById(R.id.r_left);
		// 标题
		text_head_title = (TextView) findViewById(R.id.text_head_title);
		r_right = (RelativeLayout) findViewById(R.id.r_right);
		booking_name = (TextView) findViewById(R.id.booking_name);
		
		text_head_title.setText("选择时间");
		booking_name.setText(bookingUserName);
		// 已选馆舍名称
		tv_name.setText("已选：" + pavilionName);
		
		r_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		
		r_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// The chosen user replaces bookingUserID and bookingUserName, which sendData
					// and the pavilion intent read later.
					DialogBooking dialog = new  DialogBooking(mContext, uList, new DialogBooking.BookingClick(){
							
						@Override
						public void dialogSubmit(String uID, String uName, String uIDCard) {
							// 预约用户
							bookingUserID = uID;
							// 预约用户
							bookingUserName = uName;
							
							booking_name.setText(uName);
						}
						
					});
					Window window =dialog.getWindow();
					window.setGravity(Gravity.BOTTOM);
					dialog.show();
			}
		});
		
		tv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendData();
			}
		});

		// The arrows do nothing until _showBookingDate has made r_month visible, so they cannot
		// trigger a second fetch before the first month is shown.
		l_last.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 上月
				if(r_month.getVisibility() == View.VISIBLE){
					month = DateUtil.dateAdd(Calendar.MONTH,-1,month);
					_getBookingDate();
				}
			}
		});

		l_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(r_month.getVisibility() == View.VISIBLE){
					// 下月
					month = DateUtil.dateAdd(Calendar.MONTH, 1,month);
					_getBookingDate();
				}
			}
		});

		// Opens the pavilion picker with the current item and user; this screen stays open
		// underneath.
		tv_addpavilion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, BookingPavilionActivity.class);
				intent.putExtra("itemID", itemID);
				intent.putExtra("item", item);
				intent.putExtra("bookingUserID", bookingUserID);
				intent.putExtra("bookingUserName",bookingUserName);
				intent.putExtra("itemPicture", itemPicture);
				intent.putExtra("itemcontent", itemcontent);
				mContext.startActivity(intent);
			}
		});
		
		// First load uses month as initialised, i.e. the current date.
		_getBookingDate();
	}
	
	/**
	 *显示可预约的日期
	 */
	public void _showBookingDate() {
		// 清空子对象
		l_content.removeAllViews();
		// A new date list clears the old slots, since they belong to a date that may no longer be
		// shown.
		l_content_time.removeAllViews();
		// 预约时间
		l_time.setVisibility(View.GONE);
		r_month.setVisibility(View.VISIBLE);
		t_month.setText(DateUtil.getFormatDate("yyyy年MM月", month));
		BookingDateItem dateItem = new BookingDateItem(mContext, dateList,
				new BookingDateItem.OptionClick() {
					@Override
					public void optionSubmit(String optionId) {
						_setBookingDate(optionId);
					}
				});

		l_content.addView(dateItem);
		// Posted so the scroll runs after the new views are laid out; scrolling right away would
		// measure the old content.
		myHandler.post(new Runnable() {
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	/**
	 *设置预约日期，并获取可预约的时间
	 *@param optionId
	 */
	public void _setBookingDate(String optionId) {
		// The option id is stored as bookDate and sent unchanged to getBookingTime and booking.
		bookDate = optionId;
		_getBookingTime();
	}
	
	/**
	 *发送请求，获取可预约的日期及用户列表
	 */
	public void _getBookingDate() {
		showWaitDialog("刷新中...", false, null);
		// 获取列表信息
		new Thread(new Runnable() {
			@Override
			public void run() {
				// month is sent as a full yyyy-MM-dd date, so after paging it keeps the day of
				// month it started with.
				dateList = new BookingNET(mContext).getBookingDate(sysConfig,  itemID, pavilionID, DateUtil.getFormatDate("yyyy-MM-dd",  month));
				myHandler.sendEmptyMessage(1000002);
			}
		}).start();
		
		// 获取用户列表
		// The switch-user button stays disabled until the list is handed to the UI thread.
		r_right.setEnabled(false);
		// Runs in parallel with the date fetch; only the date fetch's message 1000002 dismisses
		// the wait dialog.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<UserVo> list = new TempUserNET(mContext).getTempUserList(sysConfig);
				// uList and the button are updated on the UI thread, so the dialog never sees a
				// half-assigned list.
				myHandler.post(new Runnable() {
					public void run() {
						uList = list;
						r_right.setEnabled(true);
					}
				});
			}
		}).start();
		
	}
	
	/**
	 *显示可预约的时间
	 */
	public void _showBookingTime(){
		l_content_time.removeAllViews();
		// Rows are rebuilt from scratch; stale rows would still receive check() calls otherwise.
		bList = new ArrayList<BookingTimeItem>();
		// 每行显示三个时间
		for(KeyValueVo vo : timeList){
			thList.add(vo);
			// Every third slot closes a row, e.g. 7 slots give rows of 3, 3 and 1, so bList ends
			// with 3 items.
			if(thList.size() == 3){
				BookingTimeItem timeItem = new BookingTimeItem(mContext, thList, new BookingTimeItem.OptionClick() {
					@Override
					public void optionSubmit(String optionId) {
						check(optionId);
					}
				});
				l_content_time.addView(timeItem);
				bList.add(timeItem);
				thList = new ArrayList<KeyValueVo>();
			}
		}
		// Adds the final partial row; with 6 slots thList is empty here and no extra row is made.
		if(!BaseUtil.isSpace(thList)){
			BookingTimeItem timeItem = new BookingTimeItem(mContext, thList, new BookingTimeItem.OptionClick() {
				@Override
				public void optionSubmit(String optionId) {
					check(optionId);
				}
			});
			
			l_content_time.addView(timeItem);
			bList.add(timeItem);
			thList = new ArrayList<KeyValueVo>();
		}
		// An empty bList means the date has no slots, so the time section stays hidden.
		if(BaseUtil.isSpace(bList)){
			// 预约时间
			l_time.setVisibility(View.GONE);
		}else{
			// 预约时间
			l_time.setVisibility(View.VISIBLE);
			tv_date.setText("已选：" + bookDate);
		}
		
		myHandler.post(new Runnable() {
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	
	}
	
	/**
	 *选中预约时间
	 *@param optionId
	 */
	public void check(String optionId){
		// 预约时间
		bookTime = optionId;
		
		// Each row gets the id, so the rows can update their own selection from it.
		for(BookingTimeItem item : bList){
			item.check(optionId);
		}
	}
	
	/**
	 *发送请求，获取可预约的时间
	 */
	public void _getBookingTime(){
		// Cleared so a slot picked for the previous date cannot be submitted with the new date.
		bookTime = "";
		showWaitDialog("刷新中...", false, null);
		// 获取列表信息
		new Thread(new Runnable() {
			@Override
			public void run() {
				timeList = new BookingNET(mContext).getBookingTime(sysConfig,  itemID, pavilionID, bookDate);
				myHandler.sendEmptyMessage(1000003);
			}
		}).start();
	}
	
	/**
	 *发送请求，进行预约
	 */
	public void sendData() {
		
		LogUtil.e("booking===bookingUserID" + bookingUserID);
		LogUtil.e("booking===pavilionID" + pavilionID);
		LogUtil.e("booking===bookDate" + bookDate);
		LogUtil.e("booking===bookTime" + bookTime);
		LogUtil.e("booking===itemID" + itemID);
		
		// Fields are checked in order user, pavilion, date, time; the first empty one shows its
		// toast and stops the submit.
		if (BaseUtil.isSpace(bookingUserID)) {
			BaseUtil.showToast(this, R.string.i_booking_user);
			return;
		}
		
		if (BaseUtil.isSpace(pavilionID)) {
			BaseUtil.showToast(this, R.string.i_booking_pavilion);
			return;
		}
		
		if (BaseUtil.isSpace(bookDate)) {
			BaseUtil.showToast(this, R.string.i_booking_bookdate);
			return;
		}
		
		if (BaseUtil.isSpace(bookTime)) {
			BaseUtil.showToast(this, R.string.i_booking_booktime);
			return;
		}

		showWaitDialog("提交中...", false, null);
		
		new Thread() {

			public void run() {

				// For item "1", a non-empty result from getQuestion28 sends the user to the questionnaire
				// and stops the booking. This check runs on the submit thread after the required-field checks.
				if(itemID.equals("1") && !BaseUtil.isSpace(new DataTizhiNET(mContext).getQuestion28(sysConfig,  bookingUserID))){
					myHandler.post(new Runnable() {
						public void run() {
							dismissDialog();
							BaseUtil.showToast(BookingAddActivity.this,"为节省您的检测时间，请您先完成一份测评问卷！");
							Intent intent = new Intent(mContext, TizhiTest28Activity.class);
							intent.putExtra("friendUserID", bookingUserID);
							startActivity(intent);
						}
					});
					return;
				}
				// Thread.run() runs the wrapped Runnable directly, so the booking call stays on
				// this submit thread and no new thread is started.
				add.run();

			}

		}.start();

	}

	/**
	 * Run on the submit thread by sendData. A successful booking sends 1000000, which opens the
	 * success screen and closes this one; a failure sends 9000000, which only closes the wait
	 * dialog.
	 */
	Runnable add = new Thread(new Runnable() {
		public void run() {
			// bookingUserID may have been changed through the user dialog since the screen opened;
			// the current value is sent.
			if(new BookingNET(mContext).booking(sysConfig,  bookingUserID,itemID,pavilionID,  bookDate,bookTime)){
				myHandler.sendEmptyMessage(1000000);
			}else{
				myHandler.sendEmptyMessage(9000000);
			}
		}
	});
	
	public void _showNext(){
		// Success screen is started before this one closes, so the user is not left on the
		// previous screen.
		startActivity(new Intent(mContext, BookingSuccessActivity.class));
		close();
	}
	
	/**
	 * Built with no Looper argument while the activity is created, so messages and posts run on
	 * the main thread.
	 */
	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// _showNext closes the activity first; dismissDialog still runs afterward in the same
			// call.
			case 1000000:
				_showNext();
				dismissDialog();
				break;
			case 1000002:
				_showBookingDate();
				dismissDialog();
				break;
			case 1000003:
				_showBookingTime();
				dismissDialog();
				break;
			// Booking failed; only the wait dialog goes, and the selections stay so the user can
			// retry.
			case 9000000:
				dismissDialog();
				break;
			}
		}
	};
	/**
	 * Adds nothing beyond the base class; data is loaded in init, not on resume.
	 */
	@Override
	public void onResume(){
    	super.onResume();
    }
}
