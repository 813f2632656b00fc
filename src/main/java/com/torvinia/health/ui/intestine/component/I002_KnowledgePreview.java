/*
 * Home section that lists knowledge categories in rows of four. On construction it reads the
 * category JSON stored in SysConfig under Intestine_Knowledge_Home_Category_Content and passes it
 * to reInit. reInit parses the JSON with JSONToListUtil and adds one I002_KnowledgeItem for each
 * group of four. Tapping the title opens IntestineKnowledgelistActivity with an empty categoryID.
 */
package com.torvinia.health.ui.intestine.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvinia.health.R;
import com.torvinia.health.entity.KnowledgeCategory;
import com.torvinia.health.ui.intestine.IntestineKnowledgelistActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import org.json.JSONObject;

public class I002_KnowledgePreview extends LinearLayout{
	private final Context mContext;
	private final RelativeLayout r_title;
	private LinearLayout l_content;
	private String categorys;
	private SysConfig sysConfig;
	private int showchannel=1;
  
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
	public I002_KnowledgePreview(Context context) {
        super(context);
        this.mContext=context;
        sysConfig = SysConfig.getConfig(mContext);
        LayoutInflater.from(context).inflate(R.layout.i002_knowledge_preview,this,true);
      
        r_title=(RelativeLayout) findViewById(R.id.r_title);
        l_content=(LinearLayout) findViewById(R.id.l_content); 
        r_title.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(I002_KnowledgePreview.this.mContext, IntestineKnowledgelistActivity.class);
		      	// An empty categoryID is passed here, while the row slots pass a real category ID.
		      	intent.putExtra("categoryID", "");
		      	mContext.startActivity(intent);
			} 
		});
        categorys=SysConfig.getConfig(mContext).getCustomConfig("Intestine_Knowledge_Home_Category_Content", "");
        LogUtil.e("foodjson",categorys);
        reInit(categorys);
	}
	public void reInit(String json_result)
	{
		// Blank input, as judged by BaseUtil.isSpace, returns before anything changes, so the
		// existing rows and the visibility stay as they are.
		if(BaseUtil.isSpace(json_result))
		{
			return;
		}
		// The rows are cleared before parsing, so a parse failure leaves the section empty and the
		// exception is logged.
		l_content.removeAllViews();
		try { 
        	LogUtil.e("foodjson",json_result);
        	JSONObject jobject=new JSONObject(json_result);
			LogUtil.e("foodjson",jobject.toString());
        	List<KnowledgeCategory> cList = JSONToListUtil.getJSONKnowledgeCategory(jobject);
        	LogUtil.e("cList.size" , cList.size());
        	// The section becomes visible once parsing succeeds, even when the list is empty and
        	// no rows follow.
        	setVisibility(VISIBLE);
        	KnowledgeCategory viewdata1,viewdata2,viewdata3,viewdata4;
        	// four categories per row; missing slots are passed as null
        	for (int t = 0; t < cList.size();) {
				viewdata1 = cList.get(t++);
				if(t < cList.size())
				{
					viewdata2 = cList.get(t++);
				}
				else
				{
					viewdata2 = null;
				}
				if(t < cList.size())
				{
					viewdata3 = cList.get(t++);
				}
				else
				{
					viewdata3 = null;
				}
				if(t < cList.size())
				{
					viewdata4 = cList.get(t++);
				}
				else
				{
					viewdata4 = null;
				}
				
				I002_KnowledgeItem item = new I002_KnowledgeItem(mContext, viewdata1, viewdata2, viewdata3, viewdata4);
				l_content.addView(item);
			}
			
		} catch (Exception e) 
        { 
			LogUtil.e("foodjson", e.toString());
      
		}
	}
}
