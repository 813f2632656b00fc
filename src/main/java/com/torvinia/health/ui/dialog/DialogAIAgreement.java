/*
 * Asks the user to accept an AI service agreement. The caller supplies the detail text, both
 * button labels and a DoubleDialogClick callback: the right button calls dialogSubmit, the left
 * one calls dialogCancel, and each then dismisses the dialog. Two underlined labels and a
 * clickable span inside a fixed sentence each open CommonWebViewActivity, passing a link under
 * "weblink" and a title under "webtitle".
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torvinia.health.R;
import com.torvinia.health.ui.butler.CommonWebViewActivity;

public class DialogAIAgreement extends Dialog {
	private TextView tv_leftbtn,tv_rightbtn,t_yhxy,t_ysxy;
	private TextView tv_detail,agreement_info;
	/**
	 * The callback is called without a null check, so it must be non-null before either button is
	 * tapped.
	 */
	private DoubleDialogClick dialogClick = null;
	Context mContext ;
	
	public DialogAIAgreement(final Context context, DoubleDialogClick dialogClick, String tvDetail, String leftBtnText, String rightBtnText){
		super(context, R.style.dialog);
		// The layout is set before initView because initView looks up views from it; the caller's
		// texts are applied only after the views are found.
		setContentView(R.layout.dialog_ai_agreement);
		this.dialogClick = dialogClick;
		this.mContext=context;
		initView();
		tv_detail.setText(tvDetail);
		tv_leftbtn.setText(leftBtnText);
		tv_rightbtn.setText(rightBtnText);
	}


	private void initView() {
		tv_leftbtn=(TextView)findViewById(R.id.tv_leftbtn);
		tv_rightbtn=(TextView)findViewById(R.id.tv_rightbtn);
		tv_detail=(TextView)findViewById(R.id.tv_detail);
		t_yhxy=(TextView)findViewById(R.id.t_yhxy);
		t_ysxy=(TextView)findViewById(R.id.t_ysxy);
		agreement_info=(TextView)findViewById(R.id.agreement_info);
		// setFlags replaces the whole paint flag set with just the underline flag.
		t_yhxy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		t_ysxy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		tv_rightbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback runs while the dialog is still showing; dismiss follows.
				dialogClick.dialogSubmit();
				dismiss();
			}
		});
		tv_leftbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogClick.dialogCancel();
				dismiss();
			}
		});

		t_yhxy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,CommonWebViewActivity.class);
				intent.putExtra("weblink", "http://www.health-app.example/xsd/agreement/useragreementnew.jspx");
				intent.putExtra("webtitle", "用户协议");
				mContext.startActivity(intent);
			}
		});
		t_ysxy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,CommonWebViewActivity.class);
				intent.putExtra("weblink", "http://www.health-app.example/xsd/agreement/privacynew.jspx");
				intent.putExtra("webtitle", "隐私协议");
				mContext.startActivity(intent);
			}
		});

		String agreement = "松宝提供以AI对话为核心功能的技术服务，请您阅读并同意《松宝AI用户服务协议》。";
		SpannableString spanlch = new SpannableString(agreement);

		ClickableSpan cs = new ClickableSpan() {
			@Override
			public void onClick(View widget) {//处理点击事件
				Intent intent = new Intent(mContext,CommonWebViewActivity.class);
				intent.putExtra("weblink", "http://www.health-app.example/xsd/api/AI/aiAgreement.jspx");
				intent.putExtra("webtitle", "松宝AI使用协议");
				mContext.startActivity(intent);
			}
		};
		// The span's range comes from finding the bracketed title inside agreement, so the
		// searched text must appear in the sentence exactly. If it does not, indexOf returns -1
		// and setSpan throws.
		spanlch.setSpan(cs, agreement.indexOf("《松宝AI用户服务协议》"), agreement.indexOf("《松宝AI用户服务协议》")+"《松宝AI用户服务协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Colors the same range as the clickable span, so the link text stands out.
		spanlch.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.button_blue)), agreement.indexOf("《松宝AI用户服务协议》"), agreement.indexOf("《松宝AI用户服务协议》")+"《松宝AI用户服务协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字颜色；

		agreement_info.setText(spanlch);
		// Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
		agreement_info.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件

	}

	public interface DoubleDialogClick{
		void dialogSubmit();
		void dialogCancel();
	}
}
