/*
 * Builds one health task row from an inflated layout: a left icon, a title repeated in two text
 * views, a count and a right status image. The flag passed in picks the status image, with 0
 * meaning not yet done. Tapping the status image of an undone task opens a confirm dialog.
 * Confirming sets the flag to 1, swaps the image and reports the task id and the new flag through
 * ActionClick, and later taps do nothing.
 */
package com.torvinia.health.ui.health.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.ui.dialog.DialogDouble;

/**
 * 健康任务条目
 */
public class HealthActionItem extends LinearLayout {
	private Context mContext;

	private RelativeLayout r_action;
	private ImageView img_left;
	private TextView tv_title;
	private ImageView img_right;
	private TextView tv_num;
	private TextView tv_content;
	private final long id;
	private final ActionClick actionClick;
	private final int score;
	private int showflag = 0;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            Context
	 */
	public HealthActionItem(final Context context,int imgleft,String title,String num,int flag,long questionID,int question_score,ActionClick actionClick) {
		super(context);
		// init must run before the setters below, because it is what finds the child views.
		init(context);
		this.id=questionID;
		this.score=question_score;
		this.showflag=flag;
		this.actionClick=actionClick;
		img_left.setImageResource(imgleft);
		tv_title.setText(title);
		tv_content.setText(title);
		tv_num.setText(num);
		if (showflag==0){
			img_right.setImageResource(R.drawable.torvinia_pic_m02);
		}else {
			img_right.setImageResource(R.drawable.torvinia_pic_m01);
		}
	}

	

	private void init(Context context) {
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.health_action_item, this, true);
		img_right=findViewById(R.id.img_right);
		tv_num=findViewById(R.id.tv_num);
		r_action=findViewById(R.id.r_action);
		img_left=findViewById(R.id.img_left);
		tv_title=findViewById(R.id.tv_title);
		tv_content=findViewById(R.id.tv_content);
		img_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only an undone task reacts; once showflag is 1 the click is ignored.
				if (showflag==0){
					DialogDouble dd = new DialogDouble(mContext, new DialogDouble.DoubleDialogClick() {
						@Override
						public void dialogSubmit() {
							// The flag, the image and the callback change only when the dialog's
							// submit button is used.
							showflag=1;
							img_right.setImageResource(R.drawable.torvinia_pic_m01);
							actionClick.actionSubmit(id,showflag);
						}
					}, "确认完成健康任务！", "确认完成", "稍后完成");
					dd.show();
				}
			}
		});
	}

public static interface ActionClick{
	void actionSubmit(long id,int showflag);
}

}
