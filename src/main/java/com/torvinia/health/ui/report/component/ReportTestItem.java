/*
 * Builds one expandable report row for a questionnaire. The header shows the questionnaire's title
 * and picture, plus the completion time of the first stored result. The constructor fetches the
 * stored results for the current user and the friend ID and adds one ReportTestResultSubItem per
 * result into the l_result container. Tapping the l_chakan area shows or hides that container and
 * swaps the two arrow icons.
 */
package com.torvinia.health.ui.report.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.QuestionnaireResultAVo;
import com.torvinia.health.entity.common.QuestionnaireVo;
import com.torvinia.health.net.DataQuestionnaireNET;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.SysConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ReportTestItem extends LinearLayout {

	private RoundedImageView image_test;
	private TextView tv_test, tv_content;
	private RelativeLayout l_test;
	private LinearLayout l_chakan, l_result;
	private Context mContext;
	private ImageView img_go, img_go_down;

	/**
	 * 0 means collapsed and 1 means expanded; only the click listener in init changes it, and it
	 * starts at 0, so the first tap takes the expand branch.
	 */
	private int show = 0;
	private String itemID;
	private QuestionnaireVo questionnaire;
	private String friendUserID;

	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Uses one placeholder while loading and a fallback picture for an empty or failed URI;
	 * decodes as RGB_565 and caches in both memory and disk.
	 */
	public DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
			.showImageForEmptyUri(R.mipmap.quesheng2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.showImageOnFail(R.mipmap.quesheng2).cacheInMemory(true)
			.cacheOnDisc(true).build();// 构建完成

	public ReportTestItem(Context context, QuestionnaireVo questionnaire,
			String friendUserID) {
		super(context);

		// questionnaire must be assigned before init runs, because init reads its title and
		// picture.
		this.questionnaire = questionnaire;
		this.friendUserID = friendUserID;
		this.init(context);

		DataQuestionnaireNET dataNet = new DataQuestionnaireNET(mContext);
		SysConfig userID = SysConfig.getConfig(mContext);

		// The results are fetched in the constructor itself, using the current user's config, the
		// friend ID and this questionnaire's ID.
		List<QuestionnaireResultAVo> list = dataNet.initResult(
				userID,
				friendUserID,
				questionnaire.getQuestionnaireID());

		// With an empty result list the row keeps only its header and gets no sub-items.
		if (!BaseUtil.isSpace(list)) {
			tv_content.setText("测评完成时间："
					+ list.get(0).getQuestionnaireDateTime());
			int length = list.size();
			for (int i = 0; i < length; i++) {
				QuestionnaireResultAVo result = list.get(i);
				// Each sub-item gets its index and the list size so it can number itself counting
				// down; for example, three results are labelled 3, 2 and 1 in list order.
				l_result.addView(new ReportTestResultSubItem(mContext, i, list
						.size(), result.getQuestionnaireTitle(), result
						.getQuestionnaireResult(), result
						.getQuestionnaireDateTime(), questionnaire
						.getQuestionnaireID(), friendUserID));
			}
		}

	}

	private void init(Context context) {
		this.mContext = context;
		LayoutInflater.from(context).inflate(R.layout.report_list_item, this,
				true);

		l_test = (RelativeLayout) this.findViewById(R.id.l_test);
		image_test = (RoundedImageView) this.findViewById(R.id.img_test);
		tv_test = (TextView) this.findViewById(R.id.tv_test);
		tv_content = (TextView) this.findViewById(R.id.tv_content);
		img_go = (ImageView) this.findViewById(R.id.img_go);
		img_go_down = (ImageView) this.findViewById(R.id.img_go_down);
		l_chakan = (LinearLayout) this.findViewById(R.id.l_chakan);
		l_result = (LinearLayout) this.findViewById(R.id.l_result);

		tv_test.setText(questionnaire.getQuestionnaireTitle());
		imageLoader.displayImage(questionnaire.getQuestionnairePicture(),
				image_test, options);

		// Expanding hides img_go and shows img_go_down and l_result; collapsing reverses all
		// three.
		l_chakan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (show == 0) {
					show = 1;
					img_go.setVisibility(View.GONE);
					img_go_down.setVisibility(View.VISIBLE);
					l_result.setVisibility(View.VISIBLE);
				} else {
					show = 0;
					img_go_down.setVisibility(View.GONE);
					img_go.setVisibility(View.VISIBLE);
					l_result.setVisibility(View.GONE);
				}
			}
		});

	}

}
