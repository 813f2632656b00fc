/*
 * Shows the result of a skin questionnaire as a five-axis polygon chart, a summary text and three
 * switchable tabs of detail rows, plus up to two recommended plan images. The result JSON is read
 * from SysConfig under "Skin_Question_Result" plus createDateTime. If it is empty, a background
 * thread calls DataSkinNET.getResult and then posts message 1000000, so init runs on the main
 * thread and reads the same key again. init binds the views and then calls showData, which parses
 * the JSON and fills every container; showChannel switches between the tabs afterwards.
 */
package com.torvinia.health.ui.skin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvinia.health.R;
import com.torvinia.health.entity.NewsVo;
import com.torvinia.health.entity.SkinQuestionResult;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.net.DataSkinNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.butler.CommonWebViewShareActivity;
import com.torvinia.health.ui.dialog.DialogSkinPlan;
import com.torvinia.health.ui.skin.component.SkinResultItem1;
import com.torvinia.health.ui.skin.component.SkinResultItem2;
import com.torvinia.health.ui.skin.component.SkinResultItem3;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.widget.Polygon5RedView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *皮肤管理 -问卷答案
 */
public class SkinQuestionResultActivity extends BaseActivity {
	/**
	 * Filled from the launching intent's extras in onCreate and passed to DataSkinNET.getResult
	 * when no cached result exists.
	 */
	private String questionnaireID ;
	private String questionnaireTitle ; 
	/**
	 * Suffix of the cache key and the switch for back navigation. If extras exist but lack this
	 * key, the cast yields null and the key ends in "null".
	 */
	private String createDateTime = "" ;
	private String friendUserID ; 
	private String showFlag ; 
	
	private LinearLayout l_content1 ;
	private LinearLayout l_content2 ;
	private LinearLayout l_content3 ;

	private LinearLayout l_content31 ;
	private LinearLayout l_content32 ;
	private LinearLayout l_content33 ;
	private Polygon5RedView polygonView ;
	private TextView tv_result ;
	private TextView tv_channel1 ;
	private TextView tv_channel2 ;
	private TextView tv_channel3 ;
	private TextView tv_plan ;
	private LinearLayout r_content1 ;
	private LinearLayout r_content2 ;
	private ImageView img_plan1 ;
	private ImageView img_plan2 ;
	private TextView tv_line1 ;
	private TextView tv_line2 ;
	private TextView tv_line3 ;
	/**
	 * Plans whose content ID matches fangan1 and fangan2, set in showData and read later by the
	 * click listeners on r_content1 and r_content2.
	 */
	private NewsVo vo1 ,vo2 ; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ; 
		setContentView2Base(R.layout.skin_question_result) ;
		setToolBarLeftButton() ;
		// Extras are only read when present, so without them every field except createDateTime
		// stays null.
		if(getIntent().getExtras()!=null){    
			questionnaireID=(String)getIntent().getExtras().get("questionnaireID");   
			questionnaireTitle=(String)getIntent().getExtras().get("questionnaireTitle");   
			createDateTime=(String)getIntent().getExtras().get("createDateTime");   
			friendUserID=(String)getIntent().getExtras().get("friendUserID");
			showFlag=(String)getIntent().getExtras().get("showFlag"); 
		}  
		setTitle("皮肤管理");
		// An empty string here means no cached result, which triggers the network fetch instead of
		// drawing straight away.
		String result = SysConfig.getConfig(mContext).getCustomConfig("Skin_Question_Result"+createDateTime, "") ;
		LogUtil.e("result="+result); 
		if(BaseUtil.isSpace(result)){
			showWaitDialog("刷新中,请稍后...", false, null) ; 
			// The fetch runs off the main thread; views are only touched after the handler
			// receives the message on the main thread.
			new Thread(new Runnable() { 
				@Override
				public void run() { 
					new DataSkinNET(mContext).getResult(questionnaireID, friendUserID, createDateTime,sysConfig) ;
					myHandler.sendEmptyMessage(1000000) ;
				}
			}).start() ;
		}else{
			// A cached result is drawn immediately, with no wait dialog.
			init() ;
		}
	}
	
	/**
	 * 设置控件状态
	 */
	public void init(){ 
		// Every view is looked up here rather than in onCreate, so showChannel and showData must
		// not run before init.
		l_content1 = (LinearLayout)findViewById(R.id.l_content1) ;
		l_content2 = (LinearLayout)findViewById(R.id.l_content2) ;
		l_content3 = (LinearLayout)findViewById(R.id.l_content3) ;
		l_content31 = (LinearLayout)findViewById(R.id.l_content31) ;
		l_content32 = (LinearLayout)findViewById(R.id.l_content32) ;
		l_content33 = (LinearLayout)findViewById(R.id.l_content33) ;
		polygonView = (Polygon5RedView)findViewById(R.id.polygon_view) ;
		tv_result = (TextView)findViewById(R.id.tv_result) ;
		tv_channel1 = (TextView)findViewById(R.id.tv_channel1) ;
		tv_channel2 = (TextView)findViewById(R.id.tv_channel2) ;
		tv_channel3 = (TextView)findViewById(R.id.tv_channel3) ;
		tv_plan = (TextView)findViewById(R.id.tv_plan) ;
		r_content1 = (LinearLayout)findViewById(R.id.r_content1) ;
		r_content2 = (LinearLayout)findViewById(R.id.r_content2) ;
		img_plan1 = (ImageView)findViewById(R.id.img_plan1) ;
		img_plan2 = (ImageView)findViewById(R.id.img_plan2) ;
		tv_line1 = (TextView)findViewById(R.id.tv_line1) ;
		tv_line2 = (TextView)findViewById(R.id.tv_line2) ;
		tv_line3 = (TextView)findViewById(R.id.tv_line3) ;
		// Both the tab label and its underline select the same channel, so a tap on either
		// switches the tab.
		tv_channel1.setOnClickListener(listener);
		tv_channel2.setOnClickListener(listener);
		tv_channel3.setOnClickListener(listener);
		tv_line1.setOnClickListener(listener);
		tv_line2.setOnClickListener(listener);
		tv_line3.setOnClickListener(listener);
		// Only the first tab's content stays visible at start; the labels keep whatever colours
		// and underlines the layout gives them.
		l_content2.setVisibility(View.GONE);
		l_content3.setVisibility(View.GONE);
		// showData runs after the views are bound and after tabs 2 and 3 are hidden, so the data
		// fills hidden containers without showing them.
		showData() ;
		tv_plan.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				DialogSkinPlan dialog = new DialogSkinPlan(mContext) ;
				dialog.show() ;
			}
		}); 
	}
	
	/**
	 * 频道切换
	 */
	View.OnClickListener listener = new View.OnClickListener() { 
		@Override
		public void onClick(View v) {
			// Labels and underlines map in pairs to channels 1, 2 and 3; other ids are ignored.
			switch(v.getId()){
				case R.id.tv_channel1:
					showChannel(1); 
					break ;
				case R.id.tv_channel2:
					showChannel(2); 
					break ;
				case R.id.tv_channel3:
					showChannel(3); 
					break ;
				case R.id.tv_line1:
					showChannel(1); 
					break ;
				case R.id.tv_line2:
					showChannel(2); 
					break ;
				case R.id.tv_line3:
					showChannel(3); 
					break ;
			}
		}
	} ; 
	
	/**
	 * 切换频道展示数据
	 * @param i 频道序号
	 */
	public void showChannel(int i){
		// All three tabs are reset to the plain colour, hidden underline and hidden content first.
		// Then one is highlighted, so a value other than 1 to 3 leaves every tab hidden.
		tv_channel1.setTextColor(getResources().getColor(R.color.black_little)); 
		tv_channel2.setTextColor(getResources().getColor(R.color.black_little)); 
		tv_channel3.setTextColor(getResources().getColor(R.color.black_little)); 
		tv_line1.setVisibility(View.INVISIBLE);
		tv_line2.setVisibility(View.INVISIBLE);
		tv_line3.setVisibility(View.INVISIBLE);
		l_content1.setVisibility(View.GONE);
		l_content2.setVisibility(View.GONE);
		l_content3.setVisibility(View.GONE);
		switch(i){
			case 1:
				tv_channel1.setTextColor(getResources().getColor(R.color.red_text_little)); 
				tv_line1.setVisibility(View.VISIBLE);
				l_content1.setVisibility(View.VISIBLE);
				break ;
			case 2:
				tv_channel2.setTextColor(getResources().getColor(R.color.red_text_little)); 
				tv_line2.setVisibility(View.VISIBLE);
				l_content2.setVisibility(View.VISIBLE);
				break ;
			case 3:
				tv_channel3.setTextColor(getResources().getColor(R.color.red_text_little)); 
				tv_line3.setVisibility(View.VISIBLE);
				l_content3.setVisibility(View.VISIBLE);
				break ;
		}
	}
	
	/**
	 * 问卷结果展示
	 */
	public void showData(){
		// Containers are cleared so a second call does not append duplicate rows. l_content3
		// itself is not cleared, only its three sub-containers.
		l_content1.removeAllViews() ;
		l_content2.removeAllViews() ;
		l_content31.removeAllViews() ; 
		l_content32.removeAllViews() ; 
		l_content33.removeAllViews() ;
		String result = SysConfig.getConfig(mContext).getCustomConfig("Skin_Question_Result"+createDateTime, "") ;
		LogUtil.e("result",result);
		// With no stored result, the containers stay empty and the chart keeps its layout state.
		if(BaseUtil.isSpace(result))return ;
		try {
			// Malformed JSON throws here and goes to the outer catch, which only prints the stack
			// trace, leaving the screen empty.
			JSONObject obj = new JSONObject(result) ;
			Gson gson = new Gson();
			SkinQuestionResult bean = gson.fromJson(obj.toString(), SkinQuestionResult.class);
			LogUtil.e("bean",bean); 
			//问卷得分
			polygonView.setVisibility(View.GONE);
			LogUtil.e("score1="+bean.getScore1());
			LogUtil.e("score2="+bean.getScore2());
			LogUtil.e("score3="+bean.getScore3());
			LogUtil.e("score4="+bean.getScore4());
			LogUtil.e("score5="+bean.getScore5());
			// Each score is converted through DoNumberUtil before use, both for the chart and for
			// the integer shown in each row.
			double score1 = DoNumberUtil.dblNullDowith(bean.getScore1()) ; 
			double score2 = DoNumberUtil.dblNullDowith(bean.getScore2()) ; 
			double score3 = DoNumberUtil.dblNullDowith(bean.getScore3()) ; 
			double score4 = DoNumberUtil.dblNullDowith(bean.getScore4()) ; 
			double score5 = DoNumberUtil.dblNullDowith(bean.getScore5()) ; 
			LogUtil.e("score1="+score1);
			LogUtil.e("score2="+score2);
			LogUtil.e("score3="+score3);
			LogUtil.e("score4="+score4);
			LogUtil.e("score5="+score5);
			List<String> listTitle = new ArrayList<String>() ;
			List<Double> listValue = new ArrayList<Double>() ;  
			// j == 0 adds nothing, so both lists end with five entries in the order dry, dull,
			// wrinkle, sensitive, acne. Each value is shifted down by 25; a score of 70 is plotted
			// as 45.
			for(int j=0;j<6;j++){
			    if (j==1) {
			    	listTitle.add("干") ;
					listValue.add(score1-25) ; 
			    } 
			    if (j==2) {
			    	listTitle.add("暗") ;
					listValue.add(score2-25) ; 
			    } 
			    if (j==3) {
			    	listTitle.add("皱") ;
					listValue.add(score3-25) ; 
			    }
			    if (j==4) {
			    	listTitle.add("敏") ;
					listValue.add(score4-25) ; 
			    }
			    if (j==5) {
			    	listTitle.add("痘") ;
					listValue.add(score5-25) ; 
			    }
			} 
			// Values are set before titles; both lists have the same length and order.
			polygonView.setValueData(listValue);
		    polygonView.setData(listTitle);
			polygonView.setScore(bean.getScore());
			polygonView.setVisibility(View.VISIBLE);
			tv_result.setText(BaseUtil.ToDBC(bean.getResult()));
			//皮肤问题
			l_content1.addView(new SkinResultItem1(mContext,"干燥",(int) score1,BaseUtil.ToDBC(bean.getResult1())));
			l_content1.addView(new SkinResultItem1(mContext,"暗沉",(int) score2,BaseUtil.ToDBC(bean.getResult2())));
			l_content1.addView(new SkinResultItem1(mContext,"皱纹",(int) score3,BaseUtil.ToDBC(bean.getResult3())));
			l_content1.addView(new SkinResultItem1(mContext,"敏感",(int) score4,BaseUtil.ToDBC(bean.getResult4())));
			l_content1.addView(new SkinResultItem1(mContext,"油痘",(int) score5,BaseUtil.ToDBC(bean.getResult5()))); 
			//习惯检查
			for(int i=0;i<bean.getXiguanList().size();i++){
				KeyValueVo vo = (KeyValueVo) bean.getXiguanList().get(i) ;
				l_content2.addView(new SkinResultItem2(mContext,vo.getKey(),BaseUtil.ToDBC(vo.getValue()))); 
			}
			//问题严重程度
			for(String str:bean.getYangyan1List()){
				l_content31.addView(new SkinResultItem3(mContext,R.drawable.torvinia_pifu_icon_dian01,str)); 
			}
			//问题严重程度
			for(String str:bean.getYangyan2List()){
				l_content32.addView(new SkinResultItem3(mContext,R.drawable.torvinia_pifu_icon_dian02,str)); 
			}
			//问题严重程度
			for(String str:bean.getYangyan3List()){
				l_content33.addView(new SkinResultItem3(mContext,R.drawable.torvinia_pifu_icon_dian03,str)); 
			}
			//皮肤方案
			List<NewsVo> list = null ;
			try {
				list = new DataSkinNET(mContext).getSkinPlanList(SysConfig.getConfig(mContext)) ;
			} catch (Exception e) {
				e.printStackTrace();
			}
			for(int i=0;list!=null&&i<list.size();i++){
				NewsVo vo = list.get(i) ;
				// If several plans share the same content ID, the last match wins. A plan equal to
				// both fangan1 and fangan2 fills both fields.
				if(vo.getContentID().equals(bean.getFangan1())){
					vo1 = vo ;
				}
				if(vo.getContentID().equals(bean.getFangan2())){
					vo2 = vo ;
				}
			}
			// Images keep a 250:69 ratio scaled from a 640-wide design. A 1080-pixel screen gives
			// 1080*250/640 = 421.875, so 421 wide, and 1080*69/640 = 116.4375, so 116 high.
			int width = sysConfig.getScreenWidth() ;
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) img_plan1.getLayoutParams();
			lp1.width = (int) (width*250/640f) ;
			lp1.height = (int) (width*69/640f) ;
			img_plan1.setLayoutParams(lp1);
			LogUtil.e("lp1.width",lp1.width);
			LogUtil.e("lp1.height",lp1.height);
			RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) img_plan2.getLayoutParams();
			lp2.width = (int) (width*250/640f) ;
			lp2.height = (int) (width*69/640f) ;
			img_plan2.setLayoutParams(lp2);
			// Values "1" to "6" pick a local icon, and any other value leaves the layout's image.
			// A matching vo1 then loads its remote image over it. A null fangan1 picks no icon.
			if("1".equals(bean.getFangan1())){
				img_plan1.setImageResource(R.drawable.torvinia_pifu_icon01a);
			}
			if("2".equals(bean.getFangan1())){
				img_plan1.setImageResource(R.drawable.torvinia_pifu_icon02a);
			}
			if("3".equals(bean.getFangan1())){
				img_plan1.setImageResource(R.drawable.torvinia_pifu_icon03a);
			}
			if("4".equals(bean.getFangan1())){
				img_plan1.setImageResource(R.drawable.torvinia_pifu_icon04a);
			}
			if("5".equals(bean.getFangan1())){
				img_plan1.setImageResource(R.drawable.torvinia_pifu_icon05a);
			}
			if("6".equals(bean.getFangan1())){
				img_plan1.setImageResource(R.drawable.torvinia_pifu_icon06a);
			}
			// Without a matching plan, the local icon stays and r_content1 gets no click handler.
			if(vo1!=null){
				imageLoader.displayImage(vo1.getContentImg(), img_plan1, options);  
				r_content1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) { 
						// The web page receives the plan title twice, an empty subtitle and the
						// small image for sharing, with the plan's content ID appended to the
						// link.
						Intent i = new Intent(mContext, CommonWebViewShareActivity.class);
						i.putExtra("newstitle", vo1.getContentTitle());
						i.putExtra("webtitle", vo1.getContentTitle());
						i.putExtra("topFlag", "3");
						i.putExtra("websubtitle", "");
						i.putExtra("weblink", "http://www.skinplan.example/xsd/skin/showskinplan.jspx?contentID="+vo1.getContentID());
						i.putExtra("imgurl", vo1.getContentImgSmall());
						mContext.startActivity(i);
					}
				});
			}
			// A blank fangan2 hides the whole second plan row, unlike the first row, which always
			// stays visible.
			if(!BaseUtil.isSpace(bean.getFangan2())){
				if(bean.getFangan2().equals("1")){
					img_plan2.setImageResource(R.drawable.torvinia_pifu_icon01a);
				}
				if(bean.getFangan2().equals("2")){
					img_plan2.setImageResource(R.drawable.torvinia_pifu_icon02a);
				}
				if(bean.getFangan2().equals("3")){
					img_plan2.setImageResource(R.drawable.torvinia_pifu_icon03a);
				}
				if(bean.getFangan2().equals("4")){
					img_plan2.setImageResource(R.drawable.torvinia_pifu_icon04a);
				}
				if(bean.getFangan2().equals("5")){
					img_plan2.setImageResource(R.drawable.torvinia_pifu_icon05a);
				}
				if(bean.getFangan2().equals("6")){
					img_plan2.setImageResource(R.drawable.torvinia_pifu_icon06a);
				}
				// The second plan becomes clickable only when a matching plan was found in the
				// fetched list.
				if(vo2!=null){
					imageLoader.displayImage(vo2.getContentImg(), img_plan2, options);  
					r_content2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {  
							Intent i = new Intent(mContext, CommonWebViewShareActivity.class);
							i.putExtra("newstitle", vo2.getContentTitle());
							i.putExtra("webtitle", vo2.getContentTitle());
							i.putExtra("topFlag", "3");
							i.putExtra("websubtitle", "");
							i.putExtra("weblink", "http://www.skinplan.example/xsd/skin/showskinplan.jspx?contentID="+vo2.getContentID());
							i.putExtra("imgurl", vo2.getContentImgSmall());
							mContext.startActivity(i);
						}
					});
				}
			}else{
				r_content2.setVisibility(View.GONE); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 返回监听
	 */
	@Override
	public void leftButtonClick() {
		// With no createDateTime, back opens SkinHomeActivity before closing; otherwise it just
		// closes this screen.
		if(BaseUtil.isSpace(createDateTime)){
			Intent i2 = new Intent(mContext, SkinHomeActivity.class);
			mContext.startActivity(i2);  
			close(); 
		}else{
			close();
		} 
	}
	 
	/**
	 * 进度条关闭
	 */
	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) { 
			case 1000000:  
				init() ;
				dismissDialog() ; 
				break;
			case 1000001:   
				leftButtonClick();
				dismissDialog() ; 
				break; 
			}
		}
	};

}
