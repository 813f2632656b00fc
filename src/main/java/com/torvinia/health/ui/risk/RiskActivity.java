/*
 * Shows the saved risk assessment: a summary text and one RiskResultItem per entry parsed from a
 * JSON string, both read from stored config. If either value is blank, it opens RiskTestActivity
 * instead. The repeat button also opens RiskTestActivity, so the test can be taken again.
 */
package com.torvinia.health.ui.risk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.DraRiskVo;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.risk.component.RiskResultItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.JSONToListUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RiskActivity extends BaseActivity {

	private TextView tv_title, tv_repeat;
	private LinearLayout l_content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView2Base(R.layout.risk_result);
		setTitle(R.string.risk_title);
		this.init();
		this.setToolBarLeftButton();
	}

	public void init() {
		String riskInfo = sysConfig.getCustomConfig("config_risk_info", "");
		String riskJSon = sysConfig.getCustomConfig("config_risk_list_info", "");
		// init carries on past this branch, so the views below are still looked up and filled even
		// after RiskTestActivity is started.
		if(BaseUtil.isSpace(riskInfo) || BaseUtil.isSpace(riskJSon)){
			Intent intent = new Intent(mContext, RiskTestActivity.class);
			this.startActivity(intent);
			this.close();
		}
		
		tv_repeat = (TextView) this.findViewById(R.id.tv_repeat);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		l_content = (LinearLayout) this.findViewById(R.id.l_content);
		tv_title.setText(riskInfo);
		List<DraRiskVo> draRisks = new ArrayList<DraRiskVo>();
		
		// A parse failure, including on an empty string, is only printed; draRisks then stays an
		// empty list and no rows are added.
		try {
			draRisks = JSONToListUtil.getJSONDraRiskVo(new JSONObject(riskJSon));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Existing rows are removed only when there are new ones, so an empty list leaves
		// l_content as the layout defined it.
		if(!BaseUtil.isSpace(draRisks)){
			this.l_content.removeAllViews();
			for(DraRiskVo dra : draRisks){
				// Each row receives only the entry's risk flag and name.
				this.l_content.addView(new RiskResultItem(mContext, dra.getRiskFlag(), dra.getDraName()));
			}
		}
		
		tv_repeat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, RiskTestActivity.class);
				startActivity(intent);
				close();
			}
		});
	}

}
