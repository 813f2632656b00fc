/*
 * Shows one product's detail from the intent extras "name", "coverImg", "salePrice" and
 * "productText". The right toolbar button reveals a share panel and its cancel area hides it
 * again.
 */
package com.torvinia.health.ui.product;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseActivity;

public class ProductActivity extends BaseActivity {

	private LinearLayout l_share, l_cancel;
	private ImageView img_product;
	private TextView tv_name, tv_price,tv_text;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.product);
		setTitle(R.string.product_detail_title);
		setToolBarLeftButton();
		setToolBarRightButton();
		init();
	}

	private void init() {
		l_share = (LinearLayout) findViewById(R.id.l_share);
		l_cancel = (LinearLayout) findViewById(R.id.l_cancel);
		
		img_product=(ImageView) findViewById(R.id.img_product);
		tv_name=(TextView) findViewById(R.id.tv_name);
		tv_price=(TextView) findViewById(R.id.tv_price);
		tv_text=(TextView) findViewById(R.id.tv_text);
		
		l_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				l_share.setVisibility(View.GONE);
			}
		});
		
		// getExtras() returns null when no extras were passed, so this screen must be started with
		// them.
		String name=getIntent().getExtras().getString("name");
		String coverImg=getIntent().getExtras().getString("coverImg");
		String salePrice=getIntent().getExtras().getString("salePrice");
		String productText=getIntent().getExtras().getString("productText");
		// imageLoader and options are inherited from BaseActivity.
		imageLoader.displayImage(coverImg, img_product,options);
		tv_name.setText(name);
		// For example, salePrice "25" is shown as "¥ 25元".
		tv_price.setText("¥ "+salePrice+"元");
		// The description is rendered as HTML markup, not plain text.
		tv_text.setText(Html.fromHtml(productText));
	}

	@Override
	public void rightButtonClick() {
		l_share.setVisibility(View.VISIBLE);
	}

}
