/*
 * Two-pane product catalogue: a tab picks a parent id, a vertical list shows that parent's
 * categories, and a three-column grid shows the selected category's products. Every fetch runs on
 * a worker thread and returns its result to myHandler with a request number in arg1. Each reply
 * number is compared with the latest counter, so only the newest request of each kind updates the
 * screen. When a category list arrives, the first row is selected and its products are requested.
 * A row tap sends message 1000001 to load that category's products. A product tap opens
 * MaterialDetailActivity with the product id.
 */
package com.torvinia.health.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.CategoryVO;
import com.torvinia.health.entity.common.ProductByCategoryVO;
import com.torvinia.health.net.ProductNET;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.topbar.StatusBarUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MaterialListActivity extends AppCompatActivity {
	//基础数据
	private SysConfig sysConfig;
	private Context mContext;
	private String userSysId;

	//页面元素
	private ImageView iv_back;
	private TextView _jiankang_tab;
	private TextView _rihua_tab;
	private ImageView _jiankang_tab_sign;
	private ImageView _rihua_tab_sign;
	private RecyclerView categoryRecyclerView;
	private RecyclerView productRecyclerView;

	//表视图/适配器
	private CategoryAdapter categoryAdapter;
	private ProductAdapter productAdapter;

	//定义变量
	private List<CategoryVO> categories=new ArrayList<>();
	private List<ProductByCategoryVO> products=new ArrayList<>();
	/**
	 * Increased on every loadCategories call. A category reply is applied only if its arg1 equals
	 * the current value, so an older reply arriving late is dropped.
	 */
	private int categoryRequest;
	/**
	 * Same stale-reply guard as categoryRequest, used for product fetches.
	 */
	private int productRequest;
	private RecyclerView rv_courses;

	//对象
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shows a placeholder while loading and one fallback drawable for an empty URI or a failed
	 * load. Results are cached in memory and on disk.
	 */
	public DisplayImageOptions options = new DisplayImageOptions.Builder()

						.showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
						.showImageForEmptyUri(R.mipmap.quesheng2)
						.considerExifParams(true)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.showImageOnFail(R.mipmap.quesheng2)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.build();
	/*************************
	 *	生命周期
	 **************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activ_materials_list);
		//基础数据
		sysConfig = SysConfig.getConfig(this);
		mContext = this;
		userSysId= sysConfig.getUserID();

		//加载表单视图
		_initView();

		//获取数据
		loadCategories(-1);
	}

	/*************************
	 *	初始化页面和链接
	 **************************/
	private void _initView() {
		//沉浸式状态栏
		StatusBarUtil.setRootViewFitsSystemWindows(this, false);
		StatusBarUtil.setTranslucentStatus(this);
		StatusBarUtil.setStatusBarDarkTheme(this, true);
		int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
		View _head_bar = this.findViewById(R.id._head_bar);
		ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) _head_bar.getLayoutParams();
		p.topMargin = statusBarHeight;
		// Pushes the head bar below the translucent status bar by that bar's height.
		_head_bar.setLayoutParams(p);

		iv_back = (ImageView) findViewById(R.id._back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//顶部双Tab
		_jiankang_tab_sign = findViewById(R.id._jiankang_tab_sign);
		_rihua_tab_sign = findViewById(R.id._rihua_tab_sign);

		_jiankang_tab = (TextView) this.findViewById(R.id._jiankang_tab);
		_jiankang_tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//切换tab
				loadCategories(-1);
				_jiankang_tab.setTypeface(null, Typeface.BOLD);
				_rihua_tab.setTypeface(null, Typeface.NORMAL);
				_jiankang_tab_sign.setVisibility(View.VISIBLE);
				_rihua_tab_sign.setVisibility(View.INVISIBLE);
			}
		});
		_rihua_tab = (TextView) this.findViewById(R.id._rihua_tab);
		_rihua_tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//切换tab
				loadCategories(-2);
				_jiankang_tab.setTypeface(null, Typeface.NORMAL);
				_rihua_tab.setTypeface(null, Typeface.BOLD);
				_jiankang_tab_sign.setVisibility(View.INVISIBLE);
				_rihua_tab_sign.setVisibility(View.VISIBLE);
			}
		});

		//初始化表视图
		categoryRecyclerView = (RecyclerView) findViewById(R.id._materialsListCategory);
		productRecyclerView = (RecyclerView) findViewById(R.id._materialsListProduct);
		//配置表视图
		categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		categoryAdapter = new CategoryAdapter(this);
		categoryRecyclerView.setAdapter(categoryAdapter);

		// Products are shown three per row, so for example 7 products fill rows of 3, 3 and 1.
		productRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
		productAdapter = new ProductAdapter(this);
		productRecyclerView.setAdapter(productAdapter);
	}

	/*************************
	 *	获取分类
	 **************************/
	private void loadCategories(int parentId){
		// Example: two quick tab taps make requests 1 and 2. If reply 1 arrives after reply 2, its
		// arg1 of 1 no longer equals categoryRequest of 2, and it is ignored.
		final int request = ++categoryRequest;
		new Thread(
							new Runnable() {
								public void run() {
									ProductNET productNET = new ProductNET(mContext);
									List<CategoryVO> result = productNET.getCategories(sysConfig,parentId);
									// arg1 carries the request number and obj the result list.
									// sendToTarget queues the message on myHandler, so the
									// handling runs on the main thread.
									myHandler.obtainMessage(10011, request, 0, result).sendToTarget();
								}
							}
		).start();

	}

	/*************************
	 *	获取分类商品
	 **************************/
	private void loadProductsByCategory(int categoryId){
		// Empties the current grid at once while the new fetch runs. The list object is cleared
		// here and later replaced by the reply in handleMessage.
		products.clear();
		productAdapter.notifyDataSetChanged();
		final int request = ++productRequest;
		new Thread(
							new Runnable() {
								public void run() {
									ProductNET productNET = new ProductNET(mContext);
									List<ProductByCategoryVO> result = productNET.getProducts(sysConfig,categoryId);
									myHandler.obtainMessage(10012, request, 0, result).sendToTarget();
								}
							}
		).start();
	}

	/***************************
	 *	处理主线程信息
	 *************************/
	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 10011: //分类列表
					if (msg.arg1 != categoryRequest) break;
					categories = (List<CategoryVO>) msg.obj;
					// A new category list always starts with row 0 highlighted, and the products
					// requested next belong to that same row.
					categoryAdapter.selectedPosition = 0;
					categoryAdapter.notifyDataSetChanged();
					// With an empty category list, no product request is made.
					if (!categories.isEmpty()) {
						int categoryID = categories.get(0).getId();
						loadProductsByCategory(categoryID);
					}
					break;
				case 10012: //商品列表
					if (msg.arg1 != productRequest) break;
					// The reply list replaces the field itself. The adapters read the outer fields
					// directly, so they see the new list after the notify call.
					products = (List<ProductByCategoryVO>) msg.obj;
					productAdapter.notifyDataSetChanged();
					break;
				case 1000001: //点击分类更新商品列表
					// arg1 holds the category id put there by the row's click handler.
					loadProductsByCategory(msg.arg1);
					break;

			}
		}
	};

	/***************************
	 *	材料表视图的表项布局和事件
	 *************************/
	//材料表视图表项布局
	class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductVH> {
		private Context context;
		ViewGroup viewGroup;

		public ProductAdapter(Context context) {
			this.context = context;
		}

		@NonNull
		@Override
		public ProductVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
			this.viewGroup = viewGroup;
			return new ProductVH(LayoutInflater.from(context).inflate(R.layout.item_materials_list_product, viewGroup, false));
		}

		@Override
		public void onBindViewHolder(@NonNull ProductVH productVH, int i) {
			if (!products.isEmpty()) {
				// The bound item is stored as the view's tag, and the click listener reads the
				// product from that tag when tapped.
				productVH._product.setTag(products.get(i));
				//加载图片
				imageLoader.displayImage(products.get(i).getSmallImg(), productVH._productImage, options);
				//产品名称
				productVH._productName.setText(products.get(i).getProductName());

				//点击进入详情
				productVH._product.setOnClickListener(view -> {
					ProductByCategoryVO productByCategoryVO = (ProductByCategoryVO) view.getTag();
					Intent activity = new Intent(mContext, MaterialDetailActivity.class);
					activity.putExtra("materialId", productByCategoryVO.getId());
					mContext.startActivity(activity);
				});
			}
		}

		@Override
		public int getItemCount() {
			// The grid's size follows the outer products field, so replacing or clearing that list
			// changes the count after the next notify call.
			return products.size();
		}

		class ProductVH extends RecyclerView.ViewHolder {
			LinearLayout _product;
			ImageView _productImage;
			TextView _productName;

			public ProductVH(@NonNull View itemView) {
				super(itemView);
				_product = itemView.findViewById(R.id._product);
				_productImage = itemView.findViewById(R.id._productImage);
				_productName = itemView.findViewById(R.id._productName);
			}
		}
	}
	/*****************************
	 *	分类表视图的表项布局和事件
	 *************************/
	//分类表视图表项布局
	class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryVH> {
		private Context context;
		ViewGroup viewGroup;
		/**
		 * -1 means no selection. isFirstTime forces position 0 until the first tap; each newly
		 * loaded category list also resets the selection to position 0.
		 */
		private int selectedPosition = -1; // 当前选中的项的位置
		private boolean isFirstTime = true; // 标记是否是第一次进入，默认为true
		public CategoryAdapter(Context context) {
			this.context = context;
		}

		@NonNull
		@Override
		public CategoryVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
			this.viewGroup = viewGroup;
			return new CategoryVH(LayoutInflater.from(context).inflate(R.layout.item_materials_list_category, viewGroup, false));
		}

		@Override
		public void onBindViewHolder(@NonNull CategoryVH categoryVH, int i) {
			if (!categories.isEmpty()) {
				//分类名称
				categoryVH._categoryName.setText(categories.get(i).getCategoryName());

				// 第一次进入时，将第一个位置设置为选中
				if (isFirstTime) {
					selectedPosition = 0;
				}

				// 更新选中状态
				if (i == selectedPosition) {
					categoryVH.itemView.setBackgroundDrawable(getDrawable(R.drawable.bg_item_material_category));
				} else {
					categoryVH.itemView.setBackgroundDrawable(null);
				}

				//点击切换分类
				categoryVH._category.setOnClickListener(view -> {
					// 更新选中位置
					isFirstTime = false; // 标记为不是第一次进入
					// Both the old and the new row are rebound, so the old row loses its highlight
					// and the new one gains it without redrawing the whole list.
					int previousPosition = selectedPosition;
					selectedPosition = i;
					notifyItemChanged(previousPosition);
					notifyItemChanged(selectedPosition);

					//更新商品列表
					Message msg = new Message();
					msg.what = 1000001;
					// Uses the position i captured when the row was bound to look up the category
					// whose id is sent.
					msg.arg1 = categories.get(i).getId();  //传分类的id
					myHandler.sendMessage(msg);
				});
			}
		}

		@Override
		public int getItemCount() {
			return categories.size();
		}

		class CategoryVH extends RecyclerView.ViewHolder {
			LinearLayout _category;
			TextView _categoryName;

			public CategoryVH(@NonNull View itemView) {
				super(itemView);
				_category = itemView.findViewById(R.id._category);
				_categoryName = itemView.findViewById(R.id._categoryName);
			}
		}
	}
}
