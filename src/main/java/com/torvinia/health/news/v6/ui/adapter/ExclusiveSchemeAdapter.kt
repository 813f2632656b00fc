/*
 * Lists SCHEME_VO entries with one delegate that binds title, content and a rounded,
 * center-cropped image, then sizes both texts from CommonUtil.isBigApp(). Tapping itemLayout
 * starts WebViewDetailActivity with the whole item as the TRAN_MODEL extra, the same key the
 * manual adapters use.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import android.content.Intent
import com.torvinia.health.DimenIds
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.news.v6.ui.activ.WebViewDetailActivity
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.SCHEME_VO

class ExclusiveSchemeAdapter(context: Context, datas: List<Any>) :
    MultiItemTypeAdapter<Any>(context, datas) {

    init {
        addItemViewDelegate(SchemeContentAdapter(context))
    }

    class SchemeContentAdapter(var context: Context) : ItemViewDelegate<Any> {

        override fun getItemViewLayoutId(): Int {
            return LayoutIds.itemExclusiveScheme
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            // Unlike the grid adapters, this delegate checks the type and claims only SCHEME_VO
            // items; it is the only delegate registered, so nothing in this adapter renders other
            // types.
            return item is SCHEME_VO
        }

        override fun convert(holder: ViewHolder?, item: Any?, position: Int) {
            val model = item as SCHEME_VO

            holder?.setText(HealthResourceIds.tvTitle,model.title)?.
                setText(HealthResourceIds.tvContent,model.content)?.
                setImagePictureRoundedAllCenterCro(HealthResourceIds.ivContent,model.contentUrl)?.
                    setOnClickListener(HealthResourceIds.itemLayout, { v ->
                        val intent = Intent(context, WebViewDetailActivity::class.java)
                        // SCHEME_VO must be Serializable or Parcelable for this putExtra overload
                        // to compile.
                        intent.putExtra("TRAN_MODEL", model)
                        context.startActivity(intent)
                    })?.
                setTextSizeRes(HealthResourceIds.tvTitle,if(CommonUtil.isBigApp()) DimenIds.bigTitleTextSize else DimenIds.titleTextSize)?.
                setTextSizeRes(HealthResourceIds.tvContent,if(CommonUtil.isBigApp()) DimenIds.bigContentTextSize else DimenIds.contentTextSize)
        }
    }
}
