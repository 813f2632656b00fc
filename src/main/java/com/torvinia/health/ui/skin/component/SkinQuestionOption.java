/*
 * Draws one answer choice of a skin question as a tappable button with a text label and a marker
 * icon whose pair of images depends on the question type. Touches change the look only while the
 * finger is down, and a click reports the option ID, type and owning item ID through OptionClick.
 * Lasting states come from unchecked, uncheckedSingle or checked, and each compares the ID it is
 * given with its own option's ID.
 */
package com.torvinia.health.ui.skin.component;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.QuestionnaireOptionVo;

public class SkinQuestionOption extends LinearLayout {
	/**
	 * Supplies the label text, the option ID compared in every state method, and the item ID sent
	 * on click.
	 */
	private final QuestionnaireOptionVo qVo;
	/**
	 * Type "1" uses the opt01 and opt02pifu icons; any other value uses the opt03 and opt04pifu
	 * pair.
	 */
	private final String itemType;
	private final OptionClick optionClick;

	public interface OptionClick {
		public void optionSubmit(String oID, String type, String itemID);
	}

	private Context mContext;

	private TextView tv_question;
	private RelativeLayout l_question;
	private RelativeLayout r_option;
	private ImageButton imageButton;
	private ImageView tv_img;

	/**
	 * Fields are assigned before init because init reads qVo for the label and itemType for the
	 * starting icon.
	 */
	public SkinQuestionOption(Context context, QuestionnaireOptionVo qVo, String itemType, OptionClick optionClick) {
		super(context);
		this.qVo = qVo;
		this.itemType = itemType;
		this.optionClick = optionClick;
		this.init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.skin_question_option, this, true);
		r_option = (RelativeLayout) findViewById(R.id.r_option);
		l_question = (RelativeLayout) findViewById(R.id.l_question);
		tv_question = (TextView) findViewById(R.id.tv_question);
		tv_question.setText(qVo.getOptionTitle());
		imageButton = (ImageButton) findViewById(R.id.imageButton);
		tv_img = (ImageView) findViewById(R.id.tv_img);

		// Only the exact string "1" selects the single-choice icon; a null itemType would throw
		// here.
		if (itemType.equals("1")) {
			tv_img.setImageResource(R.drawable.torvinia_icon_opt01);
		} else {
			tv_img.setImageResource(R.drawable.torvinia_icon_opt03);
		}
		tv_question.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				tv_question.getViewTreeObserver().removeOnPreDrawListener(this);
				return false;
			}
		});

		// Gives pressed feedback only. ACTION_UP or ACTION_CANCEL restores the unselected look. Returning false
		// lets the click listener still fire afterwards.
		imageButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					tv_question.setTextColor(mContext.getResources().getColor(R.color.red_text_little));
					imageButton.setBackgroundResource(R.drawable.border_rounded22);

					if (itemType.equals("1")) {
						tv_img.setImageResource(R.drawable.torvinia_icon_opt02pifu);
					} else {
						tv_img.setImageResource(R.drawable.torvinia_icon_opt04pifu);
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					tv_question.setTextColor(mContext.getResources().getColor(R.color.black_little));
					imageButton.setBackgroundResource(R.drawable.by_rounded_button24);
					if (itemType.equals("1")) {
						tv_img.setImageResource(R.drawable.torvinia_icon_opt01);
					} else {
						tv_img.setImageResource(R.drawable.torvinia_icon_opt03);
					}
				}
				return false;
			}
		});

		// Reports the choice with this option's own IDs; which options end up selected is decided
		// by whoever receives optionSubmit, not here.
		imageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_question.setTextColor(mContext.getResources().getColor(R.color.red_text_little));
				tv_img.setImageResource(R.drawable.torvinia_icon_opt02pifu);
				optionClick.optionSubmit(qVo.getOptionID(), itemType, qVo.getItemID());
			}
		});
	}

	/**
	 * Gives radio-button behaviour: the option whose ID equals optionID turns selected and every
	 * other option reverts, so calling it on all options of a question leaves only that one
	 * selected. For example, with options A, B and C and optionID B, only B shows red text and the
	 * rounded22 border.
	 */
	public void unchecked(String optionID) {
		// equals is called on this option's own ID, so qVo must carry a non-null option ID; a null
		// optionID argument just counts as no match.
		if (qVo.getOptionID().equals(optionID)) {
			tv_question.setTextColor(mContext.getResources().getColor(R.color.red_text_little));
			imageButton.setBackgroundResource(R.drawable.border_rounded22);
			if (itemType.equals("1")) {
				tv_img.setImageResource(R.drawable.torvinia_icon_opt02pifu);
			} else {
				tv_img.setImageResource(R.drawable.torvinia_icon_opt04pifu);
			}
		} else {
			tv_question.setTextColor(mContext.getResources().getColor(R.color.black_little));
			imageButton.setBackgroundResource(R.drawable.by_rounded_button24);
			if (itemType.equals("1")) {
				tv_img.setImageResource(R.drawable.torvinia_icon_opt01);
			} else {
				tv_img.setImageResource(R.drawable.torvinia_icon_opt03);
			}
		}
	}

	/**
	 * Resets only the option whose ID matches to the unselected look and leaves all others as they
	 * are, so one choice, such as an exclusive one, can be cleared without touching the rest.
	 */
	public void uncheckedSingle(String optionID) {
		if (qVo.getOptionID().equals(optionID)) {
			tv_question.setTextColor(mContext.getResources().getColor(R.color.black_little));
			imageButton.setBackgroundResource(R.drawable.by_rounded_button24);
			if (itemType.equals("1")) {
				tv_img.setImageResource(R.drawable.torvinia_icon_opt01);
			} else {
				tv_img.setImageResource(R.drawable.torvinia_icon_opt03);
			}
		}
	}

	/**
	 * Sets the matching option to selected or unselected according to checked; non-matching
	 * options ignore the call, so a multi-select toggle changes one option at a time.
	 */
	public void checked(String optionID, boolean checked) {
		if (qVo.getOptionID().equals(optionID)) {
			if (checked) {
				tv_question.setTextColor(mContext.getResources().getColor(R.color.red_text_little));
				imageButton.setBackgroundResource(R.drawable.border_rounded22);
				if (itemType.equals("1")) {
					tv_img.setImageResource(R.drawable.torvinia_icon_opt02pifu);
				} else {
					tv_img.setImageResource(R.drawable.torvinia_icon_opt04pifu);
				}
			} else {
				tv_question.setTextColor(mContext.getResources().getColor(R.color.black_little));
				imageButton.setBackgroundResource(R.drawable.by_rounded_button24);
				if (itemType.equals("1")) {
					tv_img.setImageResource(R.drawable.torvinia_icon_opt01);
				} else {
					tv_img.setImageResource(R.drawable.torvinia_icon_opt03);
				}
			}
		}
	}

	// 文字自适应
	private class OnTvGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

		@Override
		public void onGlobalLayout() {

			tv_question.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			String newText = autoSplitText(tv_question);
			if (!TextUtils.isEmpty(newText)) {
				tv_question.setText(newText);
			}
		}

	}

	private String autoSplitText(final TextView tv) {
		final String rawText = tv.getText().toString(); // 原始文本
		final Paint tvPaint = tv.getPaint(); // paint，包含字体等信息
		final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); // TextView可用宽度
		// 将原始文本按行拆分
		String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
		StringBuilder sbNewText = new StringBuilder();
		for (String rawTextLine : rawTextLines) {
			if (tvPaint.measureText(rawTextLine) <= tvWidth) {
				// 如果整行宽度在控件可用宽度之内，就不处理了
				sbNewText.append(rawTextLine);
			} else {
				// 如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
				float lineWidth = 0;
				for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
					char ch = rawTextLine.charAt(cnt);
					lineWidth += tvPaint.measureText(String.valueOf(ch));
					if (lineWidth <= tvWidth) {
						sbNewText.append(ch);
					} else {
						sbNewText.append("\n");
						lineWidth = 0;
						--cnt;
					}
				}
			}
			sbNewText.append("\n");
		}
		// 去除拆分后尾部多余的换行
		if (!rawText.endsWith("\n")) {
			sbNewText.deleteCharAt(sbNewText.length() - 1);
		}
		return sbNewText.toString();
	}

}
