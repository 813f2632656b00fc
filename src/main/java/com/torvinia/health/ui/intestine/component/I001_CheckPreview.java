/*
 * Shows a strip of 28 date items derived from createDate, plus the check rows for the selected
 * diary date. Tapping a date item runs changeItem and then show. changeItem marks that date on
 * every item, stores it in diaryDate, requests that day's list through DataIntestineNET and
 * rebuilds the rows from the JSON that SysConfig holds under a key ending in that date. show then
 * scrolls the strip to the tapped item. refresh reads the same stored JSON to update the existing
 * rows in place and re-centres the strip on diaryDate.
 */
package com.torvinia.health.ui.intestine.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.IntestineCheck;
import com.torvinia.health.net.DataIntestineNET;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class I001_CheckPreview extends LinearLayout{
	private Context mContext;
	private RelativeLayout r_title;
	private TextView tv_day;
	private LinearLayout l_content,l_top;
	private SysConfig sysConfig;
	/**
	 * Only "1" makes reInit build rows; any other value leaves the content area empty.
	 */
	private String checkFlag;
	private Activity mActivity;
	private HorizontalScrollView h_top;
	private String createDate;
	/**
	 * Selected date as yyyy-MM-dd; changeItem overwrites it, and it is the suffix of the SysConfig
	 * content key.
	 */
	private String diaryDate;
	private String checklist;
	private int showchannel=1;
	/**
	 * Position of diaryDate among the 28 items; the constructor leaves it 0 when no item matches.
	 */
	int index = 0;
    
    public ImageLoader imageLoader=ImageLoader.getInstance();  
    public DisplayImageOptions options = new DisplayImageOptions.Builder() 
			.showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
			.showImageForEmptyUri(R.mipmap.quesheng2)  
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)  
		    .showImageOnFail(R.mipmap.quesheng2)  
		    .cacheInMemory(true)    
		    .cacheOnDisc(true)    
		    .build();
	public I001_CheckPreview(Context context, Activity activity, String flag,String createDate,String diaryDate) {
        super(context);
        this.mContext=context;
        this.checkFlag= flag;
        this.mActivity = activity;
        this.createDate = createDate;
        this.diaryDate = diaryDate;
        sysConfig = SysConfig.getConfig(mContext);
        LayoutInflater.from(context).inflate(R.layout.i001_check_preview,this,true);
        // When BaseUtil.isSpace reports the intestine type config, construction stops after
        // inflation with no views looked up and no items built; refresh checks the same config
        // before it touches them.
        if(BaseUtil.isSpace(sysConfig.getCustomConfig("config_intestine_intestinetype", "")))
        {
        	return;
        }
        
        l_content=(LinearLayout) findViewById(R.id.l_content); 
        
	    l_top=(LinearLayout) findViewById(R.id.l_top);
	    h_top=(HorizontalScrollView) findViewById(R.id.h_top); 
    	r_title=(RelativeLayout) findViewById(R.id.r_title);
		tv_day=(TextView) findViewById(R.id.tv_day);
		
		index = 0;
		for (int i = 0; i < 28; i++) {
			// Each item's date is DateUtil.dateAdd with unit code 3 and offset i applied to
			// createDate; the item whose formatted date equals diaryDate sets index.
			Date item_dt = DateUtil.dateAdd(3, i, DateUtil.getDate("yyyy-MM-dd", createDate));
			// changeItem runs before show so the rows and item states reflect the new date before
			// the strip scrolls to position ii.
			ICheckDateItem item = new ICheckDateItem(mContext, i, item_dt, new ICheckDateItem.OptionClick() {
				
				@Override
				public void optionSubmit(Date date, int ii) {
					changeItem(date);
					show(ii);
				}
			});
			l_top.addView(item);
			itemList.add(item);
			if(DateUtil.getFormatDate("yyyy-MM-dd", item_dt).equals(diaryDate))
			{
				index = i;
			}
		}
		
		LogUtil.e("indexdiaryDate="+diaryDate);
		
		LogUtil.e("indexdiaryDate="+index);
		// The initial date goes through the same path as a tap, which loads its rows.
		changeItem(DateUtil.getDate("yyyy-MM-dd", diaryDate));
		// Day counter: DateUtil.dateDiff with unit code 3 from createDate to diaryDate, plus one,
		// over 28; a difference of 4 shows 5/28.
		tv_day.setText((DateUtil.dateDiff(3, DateUtil.getDate("yyyy-MM-dd", createDate), DateUtil.getDate("yyyy-MM-dd", diaryDate)) + 1)+"/28");
		show(index);
	}
	public void show()
	{
		LogUtil.e("indexnew="+index);
		show(index);
	}
	/**
	 * Centres item ii: its midpoint minus half the screen width. For x 600, width 100 and a
	 * 720-pixel screen, offset is 650 and the scroll is 290. getX and getWidth come from layout
	 * and are 0 before the first layout pass. An ii past the list does nothing.
	 */
	public void show(int ii)
	{
		LogUtil.e("index="+ii);
		LogUtil.e("itemlist.size()index"+itemList.size());
		LogUtil.e("itemlistindex"+ii);
		if(ii < itemList.size())
		{
			ICheckDateItem item_today = itemList.get(ii);
			LogUtil.e("itemlistindexitemtoday"+item_today);
			LogUtil.e("itemlistindexitemtoday"+item_today);
			LogUtil.e("itemlistindexitemtoday.getWidth()"+item_today.getWidth());
			LogUtil.e("itemlistindexitemtoday.getX()"+item_today.getX());
			int sceen_w = sysConfig.getScreenWidth();
			int offset = (int) item_today.getX() + item_today.getWidth()/2;
			LogUtil.e("itemlistindexrb_px"+offset);
			int rb_px = offset-sceen_w/2;
			LogUtil.e("itemlistindexrb_px"+rb_px);
			
	        h_top.scrollTo(rb_px, 0);
		}
	}
	/**
	 * Date items in the order they were added to l_top, so a list position equals the index passed
	 * to show.
	 */
	List<ICheckDateItem> itemList = new ArrayList<ICheckDateItem>();
	private void changeItem(Date date)
	{
		for(ICheckDateItem item : itemList)
		{			
			item.change(date);
		}
		diaryDate = DateUtil.getFormatDate("yyyy-MM-dd", date);
		// The content is read right after the request is made, so the rows show whatever SysConfig
		// holds for that key at that moment.
		new DataIntestineNET(mContext).getIntestineCheckList(sysConfig, diaryDate);
		checklist=sysConfig.getCustomConfig("Intestine_check_Content" + diaryDate, "");
		LogUtil.e("checklistjson", checklist);
		reInit(checklist);
	}
	/**
	 * Updates rows without rebuilding them: the i-th parsed check sets the result of the i-th row
	 * from reInit. A parse error, or more checks than rows, ends the update and the exception is
	 * ignored. index is not reset, so it keeps its old value if no date matches.
	 */
	public void refresh()
	{
		if(BaseUtil.isSpace(sysConfig.getCustomConfig("config_intestine_intestinetype", "")))
        {
        	return;
        }
		LogUtil.e("indexdiaryrefreshDate="+diaryDate);
		checklist=sysConfig.getCustomConfig("Intestine_check_Content" + diaryDate, "");
		try {
            JSONObject json_result=new JSONObject(checklist);

            List<IntestineCheck> list_check=JSONToListUtil.getJSONIntestineCheck(json_result);
			for (int i = 0; i < list_check.size(); i++) {
				checkList.get(i).change(list_check.get(i).getCheckResult());
			}
		}catch (Exception e)
        {

        }
		for (int i = 0; i < 28; i++) {
			Date item_dt = DateUtil.dateAdd(3, i, DateUtil.getDate("yyyy-MM-dd", createDate));
			String date_str = DateUtil.getFormatDate("yyyy-MM-dd", item_dt);
			if(date_str.equals(diaryDate))
			{
				index = i;
			}
		}
		show(index);
	}


	List<IntestineCheckItem> checkList = new ArrayList<IntestineCheckItem>();
	/**
	 * Clears the rows before parsing; any error is ignored and leaves the area empty. t numbers
	 * the added rows from 0.
	 */
	public void reInit(String json_result)
	{

		l_content.removeAllViews();
		try {
			JSONObject json_result1=new JSONObject(json_result);
			List<IntestineCheck> list_INTESTINECHECK=JSONToListUtil.getJSONIntestineCheck(json_result1);
			checkList = new ArrayList<IntestineCheckItem>();
			int t =0;
			for(IntestineCheck checkinfo : list_INTESTINECHECK)
			{
				if(checkFlag.equals("1"))
				{
					IntestineCheckItem item = new IntestineCheckItem(mContext, t, mActivity, checkinfo);
					checkList.add(item);
					l_content.addView(item);
					t++;
				}
			}
		}
		catch (Exception e)
        {

        }
	}
	
}
