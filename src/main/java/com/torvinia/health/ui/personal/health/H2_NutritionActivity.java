/*
 * Shows a nutrition questionnaire in three groups, each filled from bllsSysHaQuestionaire queried
 * with 5 and then 1, 2 or 3. Group 1 uses PerHealthItem views. Groups 2 and 3 use
 * PerHealthSingleItem views whose click callback calls check on every item of the same group.
 * goNext lets the user on to H3_SportActivity only when groups 2 and 3 each have a stored answer
 * equal to "是"; group 1 is not checked. The last button opens A1_HomeActivity.
 */
package com.torvinia.health.ui.personal.health;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLSysHaQuestionaire;
import com.torvinia.health.bll.BLLUsrHaResult;
import com.torvinia.health.entity.SysHaQuestionaire;
import com.torvinia.health.ui.A1_HomeActivity;
import com.torvinia.health.ui.personal.component.PerHealthItem;
import com.torvinia.health.ui.personal.component.PerHealthSingleItem;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class H2_NutritionActivity extends HBasePage {

	private LinearLayout l_content, l_content2, l_content3;
	Context mContext;

	private BLLSysHaQuestionaire bllsSysHaQuestionaire;
	private BLLUsrHaResult bllUsrHaResult;
	
	/**
	 * Kept so check2 and check3 can reach every item of their group. Only initView fills these
	 * lists and nothing clears them, so initView must run once per activity.
	 */
	private final List<PerHealthSingleItem> itemList2 = new ArrayList<>();
	private final List<PerHealthSingleItem> itemList3 = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView2Base(R.layout.h2_nutrition);

		mContext = this;
		bllsSysHaQuestionaire  = new BLLSysHaQuestionaire(this);
		bllUsrHaResult  = new BLLUsrHaResult(this);

		initView();

		tv_last.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, A1_HomeActivity.class);
				startActivity(intent);
				close();
			}
		});

		tv_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goNext();

			}
		});
		tv_repeat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				repeat();
			}
		});
	}

	/**
	 * Reads the stored answers rather than the views. A question with no stored result counts as
	 * not chosen. An empty group always blocks with its toast.
	 */
	private void goNext() {

		boolean flag_check = false;
	
	
		List<SysHaQuestionaire> listSysHaQuestionaire2 = bllsSysHaQuestionaire
				.getSysHaQuestionaire(5, 2);
			for (SysHaQuestionaire sysQuestionaire : listSysHaQuestionaire2) {
				int sysQuestionaireId = sysQuestionaire.getQuestionNo();
				// A group passes once any one of its questions reads "是". The loop keeps going
				// after a match, which only costs extra reads.
				if (bllUsrHaResult.getUsrHaResultValue(userSysID, sysQuestionaireId).equals("是"))
					flag_check = true;
				
			}
		
		if(flag_check==false)
		{
			BaseUtil.showToast(getApplicationContext(), R.string.e_info_nutrition2);	
			return ;
		}
		
		// Reset here so group 3 is judged on its own answers and not on group 2's.
		flag_check = false;
		List<SysHaQuestionaire> listSysHaQuestionaire3 = bllsSysHaQuestionaire
				.getSysHaQuestionaire(5, 3);
			for (SysHaQuestionaire sysQuestionaire : listSysHaQuestionaire3) {
				int sysQuestionaireId = sysQuestionaire.getQuestionNo();
				if (bllUsrHaResult.getUsrHaResultValue(userSysID, sysQuestionaireId).equals("是"))
					flag_check = true;
			}
		
		
			if(flag_check==false)
			{
				BaseUtil.showToast(getApplicationContext(), R.string.e_info_nutrition3);	
				return ;
			}
			
		Intent intent = new Intent(mContext, H3_SportActivity.class);
		startActivity(intent);
		close();
	
	}

	private void initView() {
		
		// changeTop, tv_last, tv_ok and tv_repeat are inherited from HBasePage.
		changeTop();
		l_content = (LinearLayout) findViewById(R.id.l_content);
		l_content2 = (LinearLayout) findViewById(R.id.l_content2);
		l_content3 = (LinearLayout) findViewById(R.id.l_content3);

		
		// The containers are emptied before items are added, so only the questions returned by
		// this query are shown.
		l_content.removeAllViews();
		l_content2.removeAllViews();
		l_content3.removeAllViews();

		
		List<SysHaQuestionaire> listSysHaQuestionaire = bllsSysHaQuestionaire
				.getSysHaQuestionaire(5, 1);
			for (SysHaQuestionaire sysQuestionaire : listSysHaQuestionaire) {
				// Group 1 items take no click callback and are not kept in a list, so no check
				// call reaches them.
				PerHealthItem vQV = new PerHealthItem(mContext, userSysID, sysQuestionaire,
						bllUsrHaResult);
				l_content.addView(vQV);
			}
		
		List<SysHaQuestionaire> listSysHaQuestionaire2 = bllsSysHaQuestionaire
				.getSysHaQuestionaire(5, 2);
			for (SysHaQuestionaire sysQuestionaire : listSysHaQuestionaire2) {

				PerHealthSingleItem vQV = new PerHealthSingleItem(mContext, userSysID,sysQuestionaire,
						bllUsrHaResult,new PerHealthSingleItem.QuestionClick(){

							@Override
							public void questionSubmit(int sExerciseTime) {
								// Passes the clicked value through check2 to every item in group
								// 2, the clicked one included.
								check2(sExerciseTime);
							}
						
					});
				l_content2.addView(vQV);
				itemList2.add(vQV);
			}
		
			List<SysHaQuestionaire> listSysHaQuestionaire3 = bllsSysHaQuestionaire
					.getSysHaQuestionaire(5, 3);
				for (SysHaQuestionaire sysQuestionaire : listSysHaQuestionaire3) {

					PerHealthSingleItem vQV = new PerHealthSingleItem(mContext, userSysID,sysQuestionaire,
							bllUsrHaResult,new PerHealthSingleItem.QuestionClick(){

								@Override
								public void questionSubmit(int sExerciseTime) {
									check3(sExerciseTime);
								}
							
						});
					l_content3.addView(vQV);
					itemList3.add(vQV);
				}
		
			
	}
	private void check2(int sExerciseTime) {
		for (PerHealthSingleItem item:itemList2){
			item.check(sExerciseTime);}
	}
	
	private void check3(int sExerciseTime) {
		for (PerHealthSingleItem item:itemList3){
			item.check(sExerciseTime);}
	}

	

}
