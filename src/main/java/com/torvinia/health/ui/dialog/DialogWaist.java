/*
 * Bottom-sheet picker for a waist value on a RulerView that spans start to end. Each ruler change
 * posts an empty message to handler, which re-reads the ruler and shows the whole number, its
 * conversion into 尺 and the unit. Confirming passes the shown text to NumberClick and closes the
 * dialog; cancelling closes it without a callback.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.WeightContentVo;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.widget.RulerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 腰围
 * 
 *
 */
public class DialogWaist extends Dialog {

	private final NumberClick numberClick;
	private final String unit;
	private final int start;
	private LinearLayout l_dialog;
	private TextView tv_cancel;
	private TextView tv_sure;
	RulerView rv_view;
	TextView tv_values;
	TextView tv_memo;
	TextView tv_unit;
	WeightContentVo bean;
	int showFlag;
	Context mContext;

	public DialogWaist(Context context, int start, int end, int value, String unit, NumberClick numberClick) {
		super(context, R.style.dialogbottom);

		setContentView(R.layout.dialog_waist);
		this.mContext = context;
		this.numberClick = numberClick;
		this.unit=unit;
		this.start=start;
		// initView must run first so that rv_view is found before the ruler is configured.
		initView();
		 // 设置rule特性
		rv_view.initViewParam(start, end, 10, 1.0f);
		 // 设置当前值
		rv_view.setValue(value);
	}

	private void initView() {
		l_dialog=(LinearLayout)findViewById(R.id.l_dialog);
		rv_view=(RulerView)findViewById(R.id.rv_view);
		tv_values=(TextView)findViewById(R.id.tv_values);
		tv_cancel=(TextView)findViewById(R.id.tv_cancel);
		tv_sure=(TextView)findViewById(R.id.tv_sure);
		tv_unit=(TextView)findViewById(R.id.tv_unit);
		tv_memo=(TextView)findViewById(R.id.tv_memo);

		// Widens the dialog to the full screen width; the cast needs l_dialog's parent to be a
		// LinearLayout.
		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)l_dialog.getLayoutParams();
		params.width= SysConfig.getConfig(mContext).getScreenWidth();
		l_dialog.setLayoutParams(params);

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogWaist.this.dismiss();
			}
		});
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Text equal to "0" blocks submission and leaves the dialog open.
				if(tv_values.getText().equals("0"))return;
				numberClick.numberSubmit(tv_values.getText().toString());
				DialogWaist.this.dismiss();
			}
		});
		rv_view.setValueChangeListener(new RulerView.OnValueChangeListener() {
			@Override
			public void onValueChange(float value) {
				// The value argument is dropped; handler reads rv_view.getValue() itself.
				handler.sendMessage(new Message());
			}
		});
	}

	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// A value below start is shown as start. For a ruler at 80.7, tv_values shows 80
			// because the cast truncates, and the memo is 80.7/33.3333 ≈ 2.42, shown as 约2.42尺.
			if(rv_view.getValue() < start) {
				tv_values.setText(start + "");
				tv_memo.setText("约" + String.format("%1.2f", start / 33.3333f) + "尺");
			}
			else {
				tv_values.setText(((int) rv_view.getValue()) + "");
				tv_memo.setText("约" + String.format("%1.2f", rv_view.getValue() / 33.3333f) + "尺");
			}
			tv_unit.setText(unit);
		}
	};

	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
			.showImageForEmptyUri(R.mipmap.quesheng2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.showImageOnFail(R.mipmap.quesheng2)
			.cacheInMemory(true).cacheOnDisc(true).build();

	/**
	 * Receives the integer text exactly as it appears in tv_values, for example "80".
	 */
	public interface NumberClick {
		void numberSubmit(String str);
	}
}
