/*
 * Shows one row of up to four knowledge categories, each as an image loaded through Universal
 * Image Loader with its name below. The first category is required and always shown; the second to
 * fourth are made invisible when null. Clicking a slot opens IntestineKnowledgelistActivity with
 * that slot's category ID as the categoryID extra. I002_KnowledgePreview builds these rows from
 * its parsed category list.
 */
package com.torvinia.health.ui.intestine.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.KnowledgeCategory;
import com.torvinia.health.ui.intestine.IntestineKnowledgelistActivity;
import com.torvinia.health.util.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class I002_KnowledgeItem extends LinearLayout{
	private Context mContext;
	/**
	 * Categories for the four slots; content2 to content4 may be null.
	 */
	private KnowledgeCategory content1,content2,content3,content4;
	private ImageView img_content1,img_content2,img_content3,img_content4;
	private TextView tv_content1,tv_content2,tv_content3,tv_content4;
	private LinearLayout l_content1,l_content2,l_content3,l_content4;
    public ImageLoader imageLoader=ImageLoader.getInstance();  
    /**
     * Placeholder while loading, a fallback image for an empty URI or a failed load, RGB_565
     * bitmaps, exact scaling, and memory and disk caching.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder() 
			.showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
			.showImageForEmptyUri(R.mipmap.quesheng2)  
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)  
		    .showImageOnFail(R.mipmap.quesheng2)  
		    .cacheInMemory(true)    
		    .cacheOnDisc(true)    
		    .build();
	/**
	 * init must run first because it finds the views the code below fills. content1 is
	 * dereferenced without a check, so it must be non-null.
	 */
	public I002_KnowledgeItem(Context context,final KnowledgeCategory content1,KnowledgeCategory content2,KnowledgeCategory content3,KnowledgeCategory content4) {
		super(context);
		this.content1 = content1;
		this.content2 = content2;
		this.content3 = content3;
		this.content4 = content4;
    	this.init(context);
    	LogUtil.e("cList.size"+"11", "");
		imageLoader.displayImage(this.content1.getCategoryImg(), img_content1,options);
		tv_content1.setText(this.content1.getCategory());
		if(content2 != null)
		{
			imageLoader.displayImage(this.content2.getCategoryImg(), img_content2,options);
			tv_content2.setText(this.content2.getCategory());
			l_content2.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE rather than GONE keeps the empty slot's space in the row, so the filled
			// slots keep their positions in a short last row.
			l_content2.setVisibility(View.INVISIBLE);
		}
		if(content3 != null)
		{
			imageLoader.displayImage(this.content3.getCategoryImg(), img_content3,options);
			tv_content3.setText(this.content3.getCategory());
			l_content3.setVisibility(View.VISIBLE);
		}
		else
		{
			l_content3.setVisibility(View.INVISIBLE);
		}
		if(content4 != null)
		{
			imageLoader.displayImage(this.content4.getCategoryImg(), img_content4,options);
			tv_content4.setText(this.content4.getCategory());
			l_content4.setVisibility(View.VISIBLE);
		}
		else
		{
			l_content4.setVisibility(View.INVISIBLE);
		}
		
	}
	/**
	 * Finds the views for all four slots and attaches one click listener per slot, including slots
	 * that the constructor later hides.
	 */
	private void init(Context mContext)
	{
		this.mContext=mContext;
		LayoutInflater.from(mContext).inflate(R.layout.i002_knowledge_item, this, true);
		img_content1 = (ImageView) findViewById(R.id.img_content1);
		tv_content1 = (TextView) findViewById(R.id.tv_content1);
		l_content1 = (LinearLayout) findViewById(R.id.l_content1);
		img_content2 = (ImageView) findViewById(R.id.img_content2);
		tv_content2 = (TextView) findViewById(R.id.tv_content2);
		l_content2 = (LinearLayout) findViewById(R.id.l_content2);
		img_content3 = (ImageView) findViewById(R.id.img_content3);
		tv_content3 = (TextView) findViewById(R.id.tv_content3);
		l_content3 = (LinearLayout) findViewById(R.id.l_content3);
		img_content4 = (ImageView) findViewById(R.id.img_content4);
		tv_content4 = (TextView) findViewById(R.id.tv_content4);
		l_content4 = (LinearLayout) findViewById(R.id.l_content4);
     	LogUtil.e("cList.size"+"0", "");
		// The listeners read the content fields when clicked, not when attached, so they use the
		// categories set by the constructor.
		l_content1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(I002_KnowledgeItem.this.mContext, IntestineKnowledgelistActivity.class);
		      	intent.putExtra("categoryID", content1.getCategoryID());
		      	mContext.startActivity(intent);
			} 
		});
     	LogUtil.e("cList.size"+"1", "");
		l_content2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(I002_KnowledgeItem.this.mContext, IntestineKnowledgelistActivity.class);
		      	intent.putExtra("categoryID", content2.getCategoryID());
		      	mContext.startActivity(intent);
			} 
		});
     	LogUtil.e("cList.size"+"2", "");
		l_content3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(I002_KnowledgeItem.this.mContext, IntestineKnowledgelistActivity.class);
		      	intent.putExtra("categoryID", content3.getCategoryID());
		      	mContext.startActivity(intent);
			} 
		});
     	LogUtil.e("cList.size"+"3", "");
		l_content4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(I002_KnowledgeItem.this.mContext, IntestineKnowledgelistActivity.class);
		      	intent.putExtra("categoryID", content4.getCategoryID());
		      	mContext.startActivity(intent);
			} 
		});
     	LogUtil.e("cList.size"+"4", "");
	}
}
