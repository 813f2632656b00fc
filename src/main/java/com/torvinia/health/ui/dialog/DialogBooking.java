/*
 * Presents a bottom dialog that lists users from a caller-supplied list, with a search box that
 * filters them by name or phone substring. Choosing a row passes that user's id, name and photo to
 * BookingClick and closes the dialog. The "my" entry does the same with the signed-in user's own
 * data, read from SysConfig. The list is built once at the end of initView and rebuilt from
 * scratch on each search, whether the search button or the keyboard's done action starts it.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.UserVo;
import com.torvinia.health.ui.dialog.component.DialogUserItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.SysConfig;

import java.util.List;

/**   
 * 支持搜索 模糊搜索
 * */

public class DialogBooking extends Dialog{

	/**
	 * Receives the chosen user's id, name and photo; it is called once per selection, just before
	 * dismissal.
	 */
	public interface BookingClick{
		void dialogSubmit(String userId, String userName, String userPhoto);
	}
	
	private Context mContext;
	private LinearLayout l_content, l_top;
	private TextView tv_my, tv_cancel;
	private ImageButton b_right;
	private EditText et_search;
	private ImageView img_cancel;
	/**
	 * Holds the last trimmed query; each search overwrites it and nothing else here reads it.
	 */
	private String search;
	
	/**
	 * The list is kept by reference and not modified here. Every rebuild walks it in order, so row
	 * order follows the caller's list.
	 */
	private final List<UserVo> uList;
	private final BookingClick bookingClick;
	
	public DialogBooking(Context context, List<UserVo> uList, BookingClick bookingClick) {
		super(context, R.style.dialogbottom);
		setContentView(R.layout.dialog_booking);
		mContext = context;
		this.uList = uList;
		this.bookingClick = bookingClick;
		
		initView();
	}

	private void initView() {
		l_content = (LinearLayout)findViewById(R.id.l_content);
		tv_my = (TextView)findViewById(R.id.tv_my);
		tv_cancel = (TextView)findViewById(R.id.tv_cancel);
		b_right = (ImageButton)findViewById(R.id.b_right);
		et_search = (EditText)findViewById(R.id.et_search);
		img_cancel = (ImageView)findViewById(R.id.img_cancel);
		
		l_top = (LinearLayout)findViewById(R.id.l_top);
		// Stretches the top bar to the full screen width from SysConfig; the cast requires its
		// parent to be a LinearLayout.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)l_top.getLayoutParams();
		param.width = SysConfig.getConfig(mContext).getScreenWidth();
		l_top.setLayoutParams(param);
		
		
		img_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				
			}
		});
		
		tv_my.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// gomy fires the callback with the current user's data first, and only then does
				// the dialog close.
				gomy();
				dismiss();
			}
		});
		
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				
			}
		});
		
		b_right.setOnClickListener(new View.OnClickListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Filtering is a case-sensitive substring match on name or phone; e.g. query "138"
				// keeps any user whose phone contains 138. A blank or whitespace-only query
				// restores the full list.
				search = et_search.getText().toString().trim();
				if(!BaseUtil.isSpace(search)){
					// Clearing first keeps rows from piling up across repeated searches.
					l_content.removeAllViews();
					for(UserVo u : uList){
						if(u.getUserName().contains(search) || u.getUserPhone().contains(search)){
							l_content.addView(new DialogUserItem(mContext, u.getUserName(), u.getUserPhoto(), u.getUserID(), new DialogUserItem.UserItemClick() {
								
								@Override
								public void dialogSubmit(String userID, String userName, String userPhoto) {
									bookingClick.dialogSubmit(userID, userName, userPhoto);
									dismiss();
								}
							}));
						}
					}
				}else{
					l_content.removeAllViews();
					for(UserVo u : uList){
						l_content.addView(new DialogUserItem(mContext, u.getUserName(), u.getUserPhoto(), u.getUserID(), new DialogUserItem.UserItemClick() {
							
							@Override
							public void dialogSubmit(String userID, String userName, String userPhoto) {
								bookingClick.dialogSubmit(userID, userName, userPhoto);
								dismiss();
							}
						}));
					}
				}
				
			}
		});
		
		et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The hint is cleared while the field has focus and restored on blur, so the
				// placeholder never overlaps typed text.
				if (hasFocus) {
					et_search.setHint("");
				}else{
					et_search.setHint("搜索其他成员名、手机号");
				}
				
			}
		});
		
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				// Only the done action is handled. It hides the keyboard, applies the same filter
				// as the search button and returns true to consume the event; other actions return
				// false for default handling.
				if(actionId == EditorInfo.IME_ACTION_DONE){
					InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					
					search = et_search.getText().toString().trim();
					if(!BaseUtil.isSpace(search)){
						l_content.removeAllViews();
						for(UserVo u : uList){
							if(u.getUserName().contains(search) || u.getUserPhone().contains(search)){
								l_content.addView(new DialogUserItem(mContext, u.getUserName(), u.getUserPhoto(), u.getUserID(), new DialogUserItem.UserItemClick() {
									
									@Override
									public void dialogSubmit(String userID, String userName, String userPhoto) {
										bookingClick.dialogSubmit(userID, userName, userPhoto);
										dismiss();
									}
								}));
							}
						}
					}else{
						l_content.removeAllViews();
						for(UserVo u : uList){
							l_content.addView(new DialogUserItem(mContext, u.getUserName(), u.getUserPhoto(), u.getUserID(), new DialogUserItem.UserItemClick() {
								
								@Override
								public void dialogSubmit(String userID, String userName, String userPhoto) {
									bookingClick.dialogSubmit(userID, userName, userPhoto);
									dismiss();
								}
							}));
						}
					}
					return true;
				}
				
				return false;
			}
		});
		
		// Fills the list with every user after the listeners are attached; an empty list leaves
		// the content area blank.
		l_content.removeAllViews();
		for(UserVo u : uList){
			l_content.addView(new DialogUserItem(mContext, u.getUserName(), u.getUserPhoto(), u.getUserID(), new DialogUserItem.UserItemClick() {
				
				@Override
				public void dialogSubmit(String userID, String userName, String userPhoto) {
					bookingClick.dialogSubmit(userID, userName, userPhoto);
					dismiss();
				}
			}));
		}
		
		
	}
	
	
	/**
	 * Reads the cached name and photo with empty defaults, so missing values reach the callback as
	 * empty strings alongside the stored user id.
	 */
	private void gomy(){
		SysConfig sysConfig = SysConfig.getConfig(mContext);
		String userName = sysConfig.getCustomConfig("user_name", "");
		String userPhoto = sysConfig.getCustomConfig("user_photo", "");
		bookingClick.dialogSubmit(sysConfig.getUserID(), userName, userPhoto);
	}
	
	
	

}
