/*
 * Variant of ExclusiveManualAdapter for MANUAL_VO lists. Its own delegate renders position 0, and
 * ExclusiveManualAdapter.ManualContentAdapter is reused for every later position. The first-row
 * delegate binds title, content and a rounded image, opens WebViewDetailActivity with the item as
 * TRAN_MODEL on tap, and sizes text by CommonUtil.isBigApp().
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
import com.torvinia.health.news.v6.vo.MANUAL_VO

class ExclusiveManualManagerAdapter(context: Context, datas: List<Any>) :
    MultiItemTypeAdapter<Any>(context, datas) {

    init {
        addItemViewDelegate(ManualContentMangerOneAdapter(context))
        // Reused as is, so any change to that delegate's layout choice or binding also changes
        // these rows.
        addItemViewDelegate(ExclusiveManualAdapter.ManualContentAdapter(context))
    }

    class ManualContentMangerOneAdapter(var context: Context) : ItemViewDelegate<Any> {

        override fun getItemViewLayoutId(): Int {
            return LayoutIds.itemExclusiveManualFirst
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return position == 0
        }

        override fun convert(holder: ViewHolder?, item: Any?, position: Int) {

            // Position alone selects this delegate, so every item in the list must be MANUAL_VO or
            // this cast throws.
            val model = item as MANUAL_VO

            // Differs from ExclusiveManualAdapter's first-row binding only in the large-mode
            // content size, which here is bigContentTextSize rather than bigTextSize.
            holder?.setText(HealthResourceIds.tvTitle,model.title)?.
                setText(HealthResourceIds.tvContent,model.content)?.
                setImagePictureRoundedAllCenterCro(HealthResourceIds.ivContent,model.contentUrl)?.
                    setOnClickListener(HealthResourceIds.itemLayout, { v ->
                        val intent = Intent(context, WebViewDetailActivity::class.java)
                        intent.putExtra("TRAN_MODEL", model)
                        context.startActivity(intent)
                    })?.
                setTextSizeRes(HealthResourceIds.tvTitle,if(CommonUtil.isBigApp()) DimenIds.bigTitleTextSize else DimenIds.titleTextSize)?.
                setTextSizeRes(HealthResourceIds.tvContent,if(CommonUtil.isBigApp()) DimenIds.bigContentTextSize else DimenIds.contentTextSize)
        }
    }
}
