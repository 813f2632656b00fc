/*
 * Binds promotion entries into rows with a title and a rounded, center-cropped image, using one
 * delegate that accepts every item, so the list must hold only PROMOTION_VO objects.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.DimenIds
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.PROMOTION_VO

class PromotionImgAdapter(context:Context,datas: List<Any>) : MultiItemTypeAdapter<Any>(context,datas) {

    init {
        addItemViewDelegate(ContentAdapter(context))
    }
    class ContentAdapter(context:Context) : ItemViewDelegate<Any> {
        var context:Context = context
        override fun getItemViewLayoutId(): Int {
            return LayoutIds.promotionImgItem
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return true
        }

        override fun convert(holder: ViewHolder?, titemModel: Any?, position: Int) {
            val itemModel:PROMOTION_VO = titemModel as PROMOTION_VO
            // Only the title size switches with CommonUtil.isBigApp, between bigTitleSize and
            // titleSize; the row gets no tap handler here.
            holder?.setText(HealthResourceIds.tv_title,itemModel.title)
                 ?.setImagePictureRoundedAllCenterCro(HealthResourceIds.iv_news,itemModel.imageUrl)
                 ?.setTextSizeRes(HealthResourceIds.tv_title,if(CommonUtil.isBigApp()) DimenIds.bigTitleSize else DimenIds.titleSize)

        }
    }
}
