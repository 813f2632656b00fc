/*
 * Builds one message-list row from a UsrMessage, showing its title, text and formatted date,
 * hiding the separator for position 0, and showing an unread dot for categories 1 and 2. Tapping
 * the row opens the screen for the message's category and then marks the message read through
 * bllUsrMessage.change.
 */
package com.torvinia.health.ui.message.component;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrMessage;
import com.torvinia.health.entity.UsrMessage;
import com.torvinia.health.ui.butler.CommonWebViewShareActivity;
import com.torvinia.health.ui.friend.FriendNewActivity;
import com.torvinia.health.util.DateUtil;

public class MessageItem extends LinearLayout{

	private Context mContext;
	private RelativeLayout l_message;
	private TextView tv_title,tv_message,tv_date;
	private ImageView img_dian;
	private View tv_line;
	private final UsrMessage po;
	private final BLLUsrMessage bllUsrMessage;
	
	public MessageItem(Context context, int position, UsrMessage po,
			BLLUsrMessage bllUsrMessage) {
		super(context);
		// po and bllUsrMessage must be assigned before init, because init reads both.
		this.po = po;
		this.bllUsrMessage = bllUsrMessage;
		init(context);
		if(position ==0){
			tv_line.setVisibility(View.GONE);
		}else{
			tv_line.setVisibility(View.VISIBLE);
		}
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.message_item, this,true);
		l_message = (RelativeLayout) findViewById(R.id.l_message);
		tv_title = (TextView) findViewById(R.id.tv_title);
		img_dian = (ImageView) findViewById(R.id.img_dian);
		tv_message = (TextView) findViewById(R.id.tv_message);
		tv_line = (View) findViewById(R.id.tv_line);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_title.setText(po.getMessageTitle());
		tv_message.setText(po.getMessage());
		tv_date.setText(DateUtil.getDateFormat(po.getCreateDateTime()));
		// The dot shows only when showFalg is exactly "0". For categories other than 1 and 2 the
		// dot keeps whatever visibility the layout gives it.
		if(po.getCategory()==2||po.getCategory()==1){
			if(po.getShowFalg().equals("0")){
				img_dian.setVisibility(View.VISIBLE);
			}else{
				img_dian.setVisibility(View.GONE);
			}
			
		}
		// A category 3 message is marked read as soon as its row is built, with no tap needed.
		if(po.getCategory()==3){
			bllUsrMessage.change(po.getId());
		}
		l_message.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only categories 1 and 2 open a screen. Category 1 passes a link built from the
				// message's linkID, together with its title and text. Any other category opens
				// nothing.
				if(po.getCategory()==2){
					Intent intent = new Intent(mContext,FriendNewActivity.class);
					mContext.startActivity(intent);
				}

				if(po.getCategory()==1){
					Intent intent = new Intent(mContext,CommonWebViewShareActivity.class);
					intent.putExtra("newstitle","通知");
					intent.putExtra("weblink","http://www.health-portal.example/xsd/content/showcontentnew.jspx?contentID="+po.getLinkID());
					intent.putExtra("webtitle",po.getMessageTitle());
					intent.putExtra("websubtitle",po.getMessage());
					intent.putExtra("imgurl", "http://www.health-portal.example/upload/u/cms/www/pinggu/logo114m.png");
					mContext.startActivity(intent);
				}
				
				// Every tap marks the message read, whatever its category. The dot is not touched
				// here, so it changes only when the row is built again.
				bllUsrMessage.change(po.getId());
			}
		});
	}
}
