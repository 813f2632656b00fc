/*
 * Lists brand entries, giving the first row the item_rv_brand_one layout and other BRAND_VO rows
 * the item_rv_brand layout. Both delegates bind the same fields: title, release time and a rounded
 * picture from the content URL. A click on the root view opens WebViewDetailActivity with the
 * tapped BRAND_VO. The init block registers the first-row delegate before the general one.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.news.v6.ui.activ.WebViewDetailActivity
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.vo.BRAND_VO

class ExclusiveBrandAdapter(context: Context, datas: List<Any>) : MultiItemTypeAdapter<Any>(context, datas) {

    class BrandOneAdapter(var context: Context) : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId(): Int {
            return ResourceIdsPrimary.item_rv_brand_one
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            // Chooses by position only, not by type, so the item at index 0 must still be a
            // BRAND_VO for the cast in convert.
            return (position == 0)
        }

        override fun convert(holder: ViewHolder?, item: Any?, position: Int) {
            val model = item as BRAND_VO
            holder?.setText(ViewIds.tv_title, model.getTitle())
                ?.setText(ViewIds.tv_sub_title, model.getReleaseDatetime())
                ?.setImagePictureRoundedAllCenterCro(ViewIds.iv_picture, model.getContentUrl())
                ?.setOnClickListener(ViewIds.cl_brand_root, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Each click builds a fresh Intent from the model captured in this bind,
                        // so a recycled row opens the item it was last bound to.
                        var tempIntent = Intent(context, WebViewDetailActivity::class.java)
                        tempIntent.putExtra("TRAN_MODEL", model)
                        context.startActivity(tempIntent)
                    }
                })
        }
    }

    class BrandAdapter(var context: Context) : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId(): Int {
            return ResourceIdsPrimary.item_rv_brand
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            // Matches any BRAND_VO at any position, index 0 included, so both delegates match the
            // first row and the choice rests on how the base adapter resolves overlaps.
            return (item is BRAND_VO)
        }

        override fun convert(holder: ViewHolder?, item: Any?, position: Int) {
            val model = item as BRAND_VO
            holder?.setText(ViewIds.tv_title, model.getTitle())
                ?.setText(ViewIds.tv_sub_title, model.getReleaseDatetime())
                ?.setImagePictureRoundedAllCenterCro(ViewIds.iv_picture, model.getContentUrl())
                ?.setOnClickListener(ViewIds.cl_brand_root, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        var tempIntent = Intent(context, WebViewDetailActivity::class.java)
                        tempIntent.putExtra("TRAN_MODEL", model)
                        context.startActivity(tempIntent)
                    }
                })
        }
    }

    init {
        addItemViewDelegate(BrandOneAdapter(context))
        addItemViewDelegate(BrandAdapter(context))
    }
}
