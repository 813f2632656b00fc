/*
 * Lists MANUAL_VO articles with a distinct first entry. Two delegates split positions into exactly
 * two cases: position 0 gets the itemExclusiveManualFirst layout and every later position gets the
 * regular manual layout. Both bind title, content and a rounded, center-cropped image, and a tap
 * opens WebViewDetailActivity with the item under the TRAN_MODEL extra. Large-text mode from
 * CommonUtil.isBigApp() is handled differently per delegate: the first one resizes its text, while
 * the rest swap layouts.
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

class ExclusiveManualAdapter(context: Context, datas: List<Any>) :
    MultiItemTypeAdapter<Any>(context, datas) {

    init {
        addItemViewDelegate(ManualContentOneAdapter(context))
        addItemViewDelegate(ManualContentAdapter(context))
    }

    class ManualContentOneAdapter(var context: Context) : ItemViewDelegate<Any> {

        override fun getItemViewLayoutId(): Int {
            return LayoutIds.itemExclusiveManualFirst
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            // Example: with three items, position 0 comes here and positions 1 and 2 go to
            // ManualContentAdapter; an empty list uses neither delegate.
            return position == 0
        }

        override fun convert(holder: ViewHolder?, item: Any?, position: Int) {

            val model = item as MANUAL_VO

            holder?.setText(HealthResourceIds.tvTitle,model.title)?.
                setText(HealthResourceIds.tvContent,model.content)?.
                setImagePictureRoundedAllCenterCro(HealthResourceIds.ivContent,model.contentUrl)?.
                    setOnClickListener(HealthResourceIds.itemLayout, { v ->
                        val intent = Intent(context, WebViewDetailActivity::class.java)
                        // Passing the object itself means MANUAL_VO must be Serializable or
                        // Parcelable for this putExtra overload to resolve.
                        intent.putExtra("TRAN_MODEL", model)
                        context.startActivity(intent)
                    })?.
                setTextSizeRes(HealthResourceIds.tvTitle,if(CommonUtil.isBigApp()) DimenIds.bigTitleTextSize else DimenIds.titleTextSize)?.
                setTextSizeRes(HealthResourceIds.tvContent,if(CommonUtil.isBigApp()) DimenIds.bigTextSize else DimenIds.contentTextSize)
        }
    }

    /**
     * Nested rather than inner, so ExclusiveManualManagerAdapter can create it directly to render
     * its own non-first rows.
     */
    class ManualContentAdapter(var context: Context) : ItemViewDelegate<Any> {

        override fun getItemViewLayoutId(): Int {

            // Large-text mode is handled by picking a separate layout here instead of calling
            // setTextSizeRes in convert.
            return if(CommonUtil.isBigApp()) LayoutIds.itemExclusiveManualBig else
                LayoutIds.itemExclusiveManual
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return position != 0
        }

        override fun convert(holder: ViewHolder?, item: Any?, position: Int) {
            val model = item as MANUAL_VO

            holder?.setText(HealthResourceIds.tvTitle,model.title)?.
                setText(HealthResourceIds.tvContent,model.content)?.
                setImagePictureRoundedAllCenterCro(HealthResourceIds.ivContent,model.contentUrl)?.
                setOnClickListener(HealthResourceIds.itemLayout, { v ->
                    val intent = Intent(context, WebViewDetailActivity::class.java)
                    intent.putExtra("TRAN_MODEL", model)
                    context.startActivity(intent)
                })
        }
    }
}
