/*
 * Shows one question page of the skin questionnaire and keeps its answer in a shared list of
 * key/value entries. The first page asks for age with a ruler and stores the picked number; later
 * pages build one option view per choice and record a single choice as the option ID and multiple
 * choices as a chain of @ID@ tokens. Each answer change is pushed to QuestionClick.questionSubmit,
 * and the next and back buttons call questionnext and questionlast, leaving page switching to the
 * receiver.
 */
package com.torvinia.health.ui.skin.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.entity.common.QuestionnaireItemVo;
import com.torvinia.health.entity.common.QuestionnaireOptionVo;
import com.torvinia.health.ui.questionnaire.component.QuestionnaireOption;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.widget.RulerRedView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *问题类
 */
public class SkinQuestionQuestion extends LinearLayout {
	private final QuestionClick optionClick;
	private final QuestionnaireItemVo itemVo;
	/**
	 * Shared answer list: isChecked reads the entry at this page's index, while setValue and
	 * setCheckValue find the entry by item ID.
	 */
	private final List<KeyValueVo> result;
	private final int index;
	private List<QuestionnaireOption> viewlist = new ArrayList<QuestionnaireOption>();
	private Context mContext;
	private LinearLayout l_top_left;
	private RelativeLayout l_questionnaire;
	private TextView tv_title;
	private LinearLayout l_option;
	private TextView tv_next;
	private TextView tv_duoxuan;
	private TextView text_num_now;
	private TextView text_num_all;
	private RelativeLayout r_rule;

	/**
	 * ID of the option marked exclusive; it stays null when none is, and then multi-select toggles
	 * freely.
	 */
	private String exclusiveOptionID;

	RulerRedView rv_view;
	TextView tv_values;
	TextView tv_unit;

	public SkinQuestionQuestion(Context context, String rootPath, int index, int recordCount, QuestionnaireItemVo itemVo,
                                List<KeyValueVo> result, QuestionClick optionClick) {
		super(context);
		this.optionClick = optionClick;
		this.itemVo = itemVo;
		this.result = result;
		this.index = index;
		this.init(context);
		tv_title.setText(itemVo.getItemTitle());
		text_num_now.setText((index + 1) + "");
		text_num_all.setText(index + "/" + recordCount);

		// Page 0 shows the ruler and hides the back button and the option list; every other page
		// does the opposite.
		if (index == 0) {
			l_top_left.setVisibility(View.GONE);
			r_rule.setVisibility(View.VISIBLE);
			r_option.setVisibility(View.GONE);

		} else {
			l_top_left.setVisibility(View.VISIBLE);
			r_rule.setVisibility(View.GONE);
			r_option.setVisibility(View.VISIBLE);

		}
		if ((index + 1) == recordCount) {
			tv_next.setText("完成");

		} else {
			tv_next.setText("下一题");

		}

		if (itemVo.getItemType().equals("1")) {
			tv_duoxuan.setVisibility(View.GONE);
		} else {
			tv_duoxuan.setVisibility(View.VISIBLE);
		}
	}

	public interface QuestionClick {
		public void questionlast();

		public void questionnext(String type);

		public void questionSubmit(List<KeyValueVo> result, int index, String itemType);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.skin_question_question, this, true);
		l_option = (LinearLayout) findViewById(R.id.l_option);
		l_questionnaire = (RelativeLayout) findViewById(R.id.l_questionnaire);
		r_rule = (RelativeLayout) findViewById(R.id.r_rule);
		r_option = (RelativeLayout) findViewById(R.id.r_option);
		text_num_all = (TextView) findViewById(R.id.text_num_all);
		text_num_now = (TextView) findViewById(R.id.text_num_now);
		l_top_left = (LinearLayout) findViewById(R.id.l_top_left);
		tv_next = (TextView) findViewById(R.id.tv_next);
		tv_duoxuan = (TextView) findViewById(R.id.tv_duoxuan);
		rv_view = (RulerRedView) findViewById(R.id.rv_view);
		tv_values = (TextView) findViewById(R.id.tv_values);
		tv_unit = (TextView) findViewById(R.id.tv_unit);
		tv_title = (TextView) findViewById(R.id.tv_title);

	
		

		viewlist = new ArrayList<QuestionnaireOption>();
		
			// Every option is created and added here, even on page 0 where r_option is hidden; if
			// several options are marked exclusive, the last one wins.
			for (QuestionnaireOptionVo childItem : itemVo.getOptionList()) {
				QuestionnaireOption v = new QuestionnaireOption(mContext, childItem, itemVo.getItemType(),
						new QuestionnaireOption.OptionClick() {
							@Override
							public void optionSubmit(String oID, String type, String itemID) {
								check(oID, type, itemID);
							}
						});
				if (childItem.getExclusive().equals("1")) {
					exclusiveOptionID = childItem.getOptionID();
				}
				l_option.addView(v);
				viewlist.add(v);
			}
		

		l_top_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				optionClick.questionlast();
			}
		});
		tv_next.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// On page 0 the ruler value is saved under item key "1" and submitted before the
				// checked test, so when the entry at index 0 has that key the page then advances.
				if (index == 0) {
					setValue(tv_values.getText().toString(), "1");
					optionClick.questionSubmit(result, index, "1");
				}
				if (isChecked()) {
					optionClick.questionnext(itemVo.getItemType());				
				} else {
					// No answer: single-choice pages show a toast and stay; multi-choice pages
					// stay only when mandatory is "1" and otherwise advance with an empty answer;
					// any other type does nothing.
					if (itemVo.getItemType().equals("1")) {
						BaseUtil.showToast(mContext, "请选择一个答案");
					}
					if (itemVo.getItemType().equals("2")) {
						if (itemVo.getMandatory().equals("1")) {
							BaseUtil.showToast(mContext, "请选择一个答案");
						} else {						
							optionClick.questionnext(itemVo.getItemType());
						}
					}	
				}				
			}
		});
		rv_view.initViewParam(18, 100, 10, 1);
		int age=DoNumberUtil.intNullDowith(DateUtil.getAge(DateUtil.getDate("yyyy-MM-dd",SysConfig.getConfig(context).getCustomConfig("user_birth", "1988年08月08日"))));	
	    // An age below 18 is raised to 18 before it seeds both the ruler and the label.
	    if (age<18){age=18;}
		rv_view.setValue(age);
		tv_values.setText(age+"");
		rv_view.setValueChangeListener(new RulerRedView.OnValueChangeListener() {
			@Override
			public void onValueChange(float value) {
				// The change is only signalled here; the handler refreshes the label from the
				// ruler's current value on the thread that created this view.
				handler.sendMessage(new Message());
			}
		});
	}
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			tv_values.setText((int) rv_view.getValue() + "");
		};
	};

	/**
	 * Updates the stored answer first and then the option views, and always ends with
	 * questionSubmit, even when nothing matched.
	 */
	public void check(String oID, String itemType, String itemID) {
		if (itemType.equals("1")) {
			setValue(oID, itemID);
			for (QuestionnaireOption op : viewlist) {
				op.unchecked(oID);
			}
		}
		if (itemType.equals("2")) {
			boolean checked=setCheckValue(oID, itemID);
			if (BaseUtil.isSpace(exclusiveOptionID)){
				for (QuestionnaireOption op : viewlist) {
					op.checked(oID,checked);
				}
			}else {
				// Picking the exclusive option: setCheckValue has already reset the answer to just
				// that ID, and each option gets unchecked(oID).
				if(exclusiveOptionID.equals(oID)){
					for (QuestionnaireOption op : viewlist) {
						op.unchecked(oID);
					}
				}else {
					for (QuestionnaireOption op : viewlist) {
						op.checked(oID,checked);
						op.uncheckedSingle(exclusiveOptionID);	
					}
				}
			}
		
		}
		optionClick.questionSubmit(result, index, itemType);
	}

	/**
	 * Overwrites the value of the first entry whose key is itemID; with no such entry the list
	 * stays unchanged.
	 */
	public void setValue(String value, String itemID) {
		for (int i = 0; i < result.size(); i++) {
			KeyValueVo keyValue = result.get(i);
			if (keyValue.getKey().equals(itemID)) {
				keyValue.setValue(value);
				result.set(i, keyValue);
				break;
			}
		}
	}

	public boolean setCheckValue(String value, String itemID) {
		for (int i = 0; i < result.size(); i++) {
			KeyValueVo keyValue = result.get(i);
			if (keyValue.getKey().equals(itemID)) {
				if (BaseUtil.isSpace(exclusiveOptionID)){
					if (keyValue.getValue().contains("@" + value + "@")) {
						keyValue.setValue(keyValue.getValue().replace("@" + value + "@", ""));
						result.set(i, keyValue);	
						return false;
					} else {
						keyValue.setValue(keyValue.getValue() + "@" + value + "@");
						result.set(i, keyValue);			

					}
					return true;
				}else if(value.equals(exclusiveOptionID)){
					keyValue.setValue("@"+exclusiveOptionID + "@");
					result.set(i, keyValue);
				}else {
					if (keyValue.getValue().contains("@" + value + "@")) {
						keyValue.setValue(keyValue.getValue().replace("@" + value + "@", ""));
						result.set(i, keyValue);			
						return false;
					} else {
						keyValue.setValue(keyValue.getValue().replace("@" + exclusiveOptionID + "@", ""));
						keyValue.setValue(keyValue.getValue() + "@" + value + "@");
						result.set(i, keyValue);			

					}
					return true;
				}
			}
		}
		return false;
	}
	public void show() {
		l_questionnaire.setVisibility(View.VISIBLE);
	}

	public void hide() {
		l_questionnaire.setVisibility(View.GONE);
	}

	/**
	 * The page counts as answered when the entry at its index holds a non-blank value; result
	 * needs at least index+1 entries or get throws.
	 */
	private boolean isChecked() {
		KeyValueVo keyValue = result.get(index);
		if (BaseUtil.isSpace(keyValue.getValue())) {
			return false;
		}
		return true;
	}
	RelativeLayout r_option;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.torvinia_sypic_nowifi04) // 加载图片时的图片
			.showImageForEmptyUri(R.mipmap.quesheng2)// 没有图片资源时的默认图片
			.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型//
			.imageScaleType(ImageScaleType.EXACTLY) // 设置图片缩放方式
			.showImageOnFail(R.mipmap.quesheng2) // 加载失败图片
			.cacheInMemory(true) // 设置下载的图片是否缓存在内存中//
			.cacheOnDisc(true)//
			.build();

}
