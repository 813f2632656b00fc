/*
 * Shows a two-tab screen where a vertical list of material categories drives a three-column grid
 * of products, both loaded through ProductApi callbacks. Choosing a tab, or opening the screen,
 * resets the category selection and requests categories for parent id -1 or -2. A non-empty
 * category response refreshes the list and then requests the products of its first entry. Tapping
 * a category moves the highlight and loads that category's products, and tapping a product opens
 * its detail screen. Both adapters read this activity's list fields through weak references, so
 * the views refresh only when a list is cleared or replaced and its adapter is then notified.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ProductApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import app.util.ToastUtil
import network.ApiCallbacks
import com.torvinia.health.R
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.vo.MATERIAL_CATEGORY_VO
import com.torvinia.health.vo.MATERIAL_PRODUCT_VO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class MaterialActiv : BaseActivity(), OnMaterialCategoryClickListener {
    private lateinit var _categories: RecyclerView
    /**
     * Read by CategoryAdapter on every bind and count, so each change must be followed by a notify
     * on that adapter.
     */
    private var categoryVOs: MutableList<MATERIAL_CATEGORY_VO> = mutableListOf()

    private lateinit var _products: RecyclerView
    /**
     * Read by ProductAdapter the same way as the category list.
     */
    private var productVOs: MutableList<MATERIAL_PRODUCT_VO> = mutableListOf()

    /**
     * Shared by every instance and reset each time the screen is created. -1 means nothing is chosen
     * yet, and the first bind turns it into 0.
     */
    companion object {
        //记录被选中的category position
        private var selectedPosition = -1
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView2Base(R.layout.activ_material)

        showToolBar("臻品好物")
        showBackBtn()
        //关闭本页面
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { this.finish() }

        //切换两个tab
        val quanyou = findViewById<TextView>(R.id.tv_quanyou)
        val quanyouline = findViewById<View>(R.id.line_quanyou)
        val texgong = findViewById<TextView>(R.id.tv_tegong)
        val texgongline = findViewById<View>(R.id.line_tegong)

        // Resetting selectedPosition before the reload makes the first bind of the new list
        // highlight row 0 again.
        quanyou.setOnClickListener {
            selectedPosition = -1
            lifecycleScope.launch { fetchCategories(-1) }

            //设置样式
            quanyou.setTypeface(null, android.graphics.Typeface.BOLD)
            quanyouline.visibility = View.VISIBLE
            texgong.setTypeface(null, android.graphics.Typeface.NORMAL)
            texgongline.visibility = View.INVISIBLE
        }
        // Same as the first tab, but categories are requested under parent id -2.
        texgong.setOnClickListener {
            selectedPosition = -1
            lifecycleScope.launch { fetchCategories(-2) }

            //设置样式
            quanyou.setTypeface(null, android.graphics.Typeface.NORMAL)
            quanyouline.visibility = View.INVISIBLE
            texgong.setTypeface(null, android.graphics.Typeface.BOLD)
            texgongline.visibility = View.VISIBLE
        }

        //分类列表
        _categories = findViewById<RecyclerView>(R.id.rv_categories)
        // The adapter keeps only a weak reference to this activity and reads categoryVOs from it.
        _categories.adapter = CategoryAdapter(this)
        _categories.setLayoutManager(LinearLayoutManager(mContext))
        //关闭RecyclerView的嵌套滑动
        _categories.isNestedScrollingEnabled = false

        //产品列表
        _products = findViewById<RecyclerView>(R.id.rv_products)
        _products.adapter = ProductAdapter(this)
        // Products appear three per row.
        _products.setLayoutManager(GridLayoutManager(this, 3))
        //关闭RecyclerView的嵌套滑动
        _products.isNestedScrollingEnabled = false

        //加载分类信息，以全部的id为根,并且在fetchCategories()中自动加载第一个分类的产品
        selectedPosition = -1
        lifecycleScope.launch { fetchCategories(-1) }
    }


    //加载parentId下的分类，并自动加载第一个分类的产品
    private suspend fun fetchCategories(parentId: Int) {
        // Clearing and notifying touch the RecyclerView, so they run on the main thread; the old
        // rows vanish before the request is sent, so after an error the list stays empty.
        withContext(Dispatchers.Main) {
            categoryVOs.clear()
            _categories.adapter?.notifyDataSetChanged()

            withContext(Dispatchers.Main) {
                ProductApi.getCategoryList(parentId, object : ApiCallbacks.ResponseCallback {
                    override fun onSuccess(result: String) {
                        // The field gets a new list object; the adapter sees it because it reads
                        // activ.categoryVOs on every call.
                        categoryVOs = JsonParseUtil.parseMaterialCategories(result).toMutableList()

                        // On an empty result no products are requested, so the product grid keeps
                        // what it showed before.
                        if (!CommonUtil2.isEmpty2(categoryVOs)) {//不为空才继续
                            lifecycleScope.launch(Dispatchers.IO) {
                                // This coroutine runs on the IO dispatcher, so the notify is
                                // posted back to the view's UI thread.
                                _categories.post { _categories.adapter?.notifyDataSetChanged() }

                                // Index 0 exists because of the emptiness check above;
                                // fetchProducts switches to the main thread itself.
                                fetchProducts(categoryVOs[0].id)//加载第一个分类的产品
                            }
                        }
                    }

                    // Errors are shown to the user and the list keeps whatever state it had.
                    override fun onError(t: Throwable) {
                        ToastUtil.show("加载失败，请稍后再试")
                    }
                })
            }
        }

    }

    //加载产品列表
    private suspend fun fetchProducts(categoryId: Int) {
        // Same clear-then-request order as fetchCategories, so the grid is empty while a request
        // is pending or after it fails.
        withContext(Dispatchers.Main) {
            productVOs.clear()
            _products.adapter?.notifyDataSetChanged()

            withContext(Dispatchers.Main) {
                ProductApi.getProductsByCategory(categoryId, object : ApiCallbacks.ResponseCallback {
                    override fun onSuccess(result: String) {
                        productVOs = JsonParseUtil.parseMaterialProducts(result).toMutableList()

                        // When the result is empty no notify is needed, since the grid was already
                        // cleared and notified above.
                        if (!CommonUtil2.isEmpty2(productVOs)) {
                            lifecycleScope.launch(Dispatchers.IO) {
                                _products.post { _products.adapter?.notifyDataSetChanged() }
                            }
                        }
                    }

                    override fun onError(t: Throwable) {
                        ToastUtil.show("加载失败，请稍后再试")
                    }
                })
            }
        }
    }

    //点击分类
    override fun OnCategoryClick(categoryId: Int) {
        // Only loads products; the adapter has already moved the highlight before calling this.
        lifecycleScope.launch { fetchProducts(categoryId) }
    }


    class CategoryAdapter(activity: MaterialActiv) : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {
        //弱引用，方式activ无法被回收导致内存泄漏
        private val targetRef = WeakReference<MaterialActiv>(activity)

        /**
         * Holds the name view of one category row.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val _name: TextView = itemView.findViewById<TextView>(R.id.tv_name)


        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_material_category, parent, false)
            return ViewHolder(view)
        }

        /**
         * If the activity has been collected, the row is left as it was.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val activ = targetRef.get() ?: return

            // position is below categoryVOs.size because getItemCount returns that size.
            val vo = activ.categoryVOs[position]
            holder._name.text = vo.categoryName

            // For example, after a tab switch selectedPosition is -1, so the first bind sets it to
            // 0 and only row 0 is highlighted.
            if (selectedPosition == -1) {
                //默认选中第一个
                selectedPosition = 0
            }
            //根据item的位置是否被选中，来设置背景图片
            if (position == selectedPosition) {
                //选中
                holder.itemView.setBackgroundResource(R.drawable.bg_light_green4bar)
            } else {
                // Rows are recycled, so a row that was highlighted at another position must lose
                // its background here.
                holder.itemView.setBackgroundResource(0) // Remove background
            }

            //处理点击事件
            holder.itemView.setOnClickListener { v: View? ->
                // Update the previous and current selected items
                notifyItemChanged(selectedPosition)
                // For example, with row 0 selected and row 2 tapped, row 0 is rebound without the
                // highlight and row 2 is rebound with it; position is the one captured when this
                // row was bound.
                selectedPosition = position
                notifyItemChanged(selectedPosition)

                // vo is the category captured at bind time, so its id is the one sent for the
                // product load.
                activ.OnCategoryClick(vo.id)
            }
        }

        override fun getItemCount(): Int {
            // With the activity gone, the list reports no rows.
            val activ = targetRef.get() ?: return 0
            return activ.categoryVOs.size
        }
    }

    class ProductAdapter(activity: MaterialActiv) : RecyclerView.Adapter<ProductAdapter.ViewHolder>() {
        /**
         * Weak reference so the adapter does not keep the activity alive.
         */
        private val targetRef: WeakReference<MaterialActiv>

        init {
            //弱引用，方式activ无法被回收导致内存泄漏
            targetRef = WeakReference<MaterialActiv>(activity)
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val _img: ImageView = itemView.findViewById<ImageView>(R.id.iv_img)
            private val _name: TextView = itemView.findViewById<TextView>(R.id.tv_name)

            /**
             * A null item shows an empty name and passes a null image to GlideUtil.
             */
            fun bind(vo: MATERIAL_PRODUCT_VO?) {
                GlideUtil.loadRoundedImage(vo?.smallImg, _img)
                _name.setText(vo?.productName ?: "")
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_material_product, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Binding is skipped when the activity has been collected.
            val activ = targetRef.get() ?: return

            // position is valid because getItemCount returns productVOs.size.
            val vo = activ.productVOs[position]
            holder.bind(vo)

            //处理点击事件
            holder.itemView.setOnClickListener { v: View? ->
                val activ = Intent(holder.itemView.context, MaterialProductDetailActivity::class.java)
                // The detail screen receives the product under the key "productID".
                activ.putExtra("productID", vo.id)
                holder.itemView.context.startActivity(activ)
            }
        }

        override fun getItemCount(): Int {
            // With the activity gone, the grid reports no items.
            val activ = targetRef.get() ?: return 0
            return activ.productVOs.size
        }
    }
}
