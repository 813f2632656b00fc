/*
 * Shows one material product's name and eight images, fetched by an id taken from the launching
 * intent, and opens a video player from three of those images. onCreate binds every view and click
 * handler first, then starts the fetch in the lifecycle scope. The response is parsed into vo, and
 * the views are filled on the main thread unless CommonUtil2.isEmpty2 reports it empty. The click
 * handlers read vo when tapped, so a tap before the response arrives passes null extras.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import app.api.ProductApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import network.ApiCallbacks

import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.vo.MATERIAL_PRODUCT_DETAIL_VO

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MaterialProductDetailActivity : BaseActivity() {
    /**
     * Assigned whatever the parser returns, before the emptiness check, and read later by the
     * click handlers.
     */
    @JvmField
    var vo: MATERIAL_PRODUCT_DETAIL_VO? = null

    // Requests the product detail and fills the views on the main thread once it arrives
    private suspend fun fetchProductDetail(productID: Int) {
        // Only the request call is moved to the IO dispatcher. The callback's thread is left to
        // ProductApi, which is why the view updates are launched again on Main.
        withContext(Dispatchers.IO) {
            ProductApi.getProductDetail(productID, object : ApiCallbacks.ResponseCallback {
                override fun onSuccess(result: String) {
                    vo = JsonParseUtil.parseMaterialProductDetail(result)

                    if (!CommonUtil2.isEmpty2(vo)) {
                        // Views may only be touched on the main thread, and lifecycleScope drops
                        // this work once the activity is destroyed.
                        lifecycleScope.launch(Dispatchers.Main) {
                            _name.text = vo?.productName
                            GlideUtil.loadImage(vo?.detailImg, _img0, 0)
                            GlideUtil.loadImage(vo?.yuanLiaoImg, _img1, 0)
                            GlideUtil.loadImage(vo?.yanFaImg, _img2, 0)
                            GlideUtil.loadImage(vo?.shiYanImg, _img3, 0)
                            GlideUtil.loadImage(vo?.ziZhiImg, _img4, 0)
                            GlideUtil.loadImage(vo?.omIntroductionImg, _img5, 0)
                            GlideUtil.loadImage(vo?.tmIntroductionImg, _img6, 0)
                            GlideUtil.loadImage(vo?.shareImg, _img7, 0)
                        }
                    }
                }

                override fun onError(t: Throwable) {
                }
            })
        }

    }

    /**
     * These are assigned in onCreate before the fetch starts, so the Main block can use them.
     * Reading one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var _name: TextView
    lateinit var _img0: ImageView
    lateinit var _img1: ImageView
    lateinit var _img2: ImageView
    lateinit var _img3: ImageView
    lateinit var _img4: ImageView
    lateinit var _img5: ImageView
    lateinit var _img6: ImageView
    lateinit var _img7: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(ResourceIdsPrimary.materialProductDetail)

        // A missing extra yields 0, which is still sent as the product id.
        val productID = intent.getIntExtra("productID", 0)

        val sv: ConstraintLayout = findViewById<ConstraintLayout>(
            ViewIds.titleLayout
        )
        marginStatusBar(sv)

        findViewById<ImageView>(ViewIds.backButton).setOnClickListener {
            finish()
        }
        _name = findViewById<TextView>(ViewIds.nameText)
        _img0 = findViewById<ImageView>(ViewIds.image0)
        _img1 = findViewById<ImageView>(ViewIds.image1)
        _img2 = findViewById<ImageView>(ViewIds.image2)
        _img3 = findViewById<ImageView>(ViewIds.image3)
        _img4 = findViewById<ImageView>(ViewIds.image4)
        _img5 = findViewById<ImageView>(ViewIds.image5)
        // The TITLE, URL and IMAGE extras pair each image's video with that same image, and the
        // two handlers below follow the same pattern.
        _img5.setOnClickListener {
            val intent =
                Intent(this@MaterialProductDetailActivity, VideoPlayActivity::class.java)
            intent.putExtra("TITLE", vo?.productName)
            intent.putExtra("URL", vo?.omIntroductionVideo)
            intent.putExtra("IMAGE", vo?.omIntroductionImg)
            startActivity(intent)
        }
        _img6 = findViewById<ImageView>(ViewIds.image6)
        _img6.setOnClickListener {
            val intent =
                Intent(this@MaterialProductDetailActivity, VideoPlayActivity::class.java)
            intent.putExtra("TITLE", vo?.productName)
            intent.putExtra("URL", vo?.tmIntroductionVideo)
            intent.putExtra("IMAGE", vo?.tmIntroductionImg)
            startActivity(intent)
        }
        _img7 = findViewById<ImageView>(ViewIds.image7)
        _img7.setOnClickListener {
            val intent =
                Intent(this@MaterialProductDetailActivity, VideoPlayActivity::class.java)
            intent.putExtra("TITLE", vo?.productName)
            intent.putExtra("URL", vo?.shareVideo)
            intent.putExtra("IMAGE", vo?.shareImg)
            startActivity(intent)
        }

        // This is launched last so that every view is bound before a response can arrive.
        lifecycleScope.launch {
            fetchProductDetail(productID)
        }
    }
}
