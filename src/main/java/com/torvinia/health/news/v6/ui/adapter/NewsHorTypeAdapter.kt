/*
 * Shows news items as cards whose background, tag background, read-count icon and text color cycle
 * through three styles by position, and opens the article detail screen when a card is tapped. One
 * delegate accepts every item, so the list must hold only NEWS_VO objects for the cast in convert
 * to succeed. Text sizes for title, count and tag switch between two sets according to
 * CommonUtil.isBigApp.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import com.torvinia.health.ColorIds
import com.torvinia.health.DimenIds
import com.torvinia.health.DrawableIds
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.news.v6.ui.activ.NewsWebDetailActivity
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.NEWS_VO

class NewsHorTypeAdapter(context:Context,datas:List<Any>) :  MultiItemTypeAdapter<Any>(context,datas){

    init {
        addItemViewDelegate(ContentAdapter(context))
    }
    class ContentAdapter(context:Context) : ItemViewDelegate<Any> {
        /**
         * Kept so the click listener built in convert can start the detail activity from it.
         */
        var context:Context = context
        override fun getItemViewLayoutId(): Int {
            return LayoutIds.newsHorTypeItem
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return true
        }

        override fun convert(holder: ViewHolder?, titemModel: Any?, position: Int) {
            val itemModel:NEWS_VO = titemModel as NEWS_VO
            // the three color styles repeat along the list
            val type = position%3
            // The defaults equal the first style; for a non-negative position, position%3 is 0, 1
            // or 2, so the when below overwrites them with one of its three sets.
            var backRes = DrawableIds.itemBgFirst
            var backRes1 = DrawableIds.readIconFirst
            var drawableRes = DrawableIds.tagBgFirst
            var colorRes = ColorIds.horTypeFirst
            // For example, position 4 gives 4%3 = 1 and selects the Second set, while positions 0,
            // 3 and 6 share the First set.
            when(type){
                0->{
                    backRes = DrawableIds.itemBgFirst
                    backRes1 = DrawableIds.readIconFirst
                    drawableRes = DrawableIds.tagBgFirst
                    colorRes = ColorIds.horTypeFirst
                }
                1->{
                    backRes = DrawableIds.itemBgSecond
                    backRes1 = DrawableIds.readIconSecond
                    drawableRes = DrawableIds.tagBgSecond
                    colorRes = ColorIds.horTypeSecond
                }
                2->{
                    backRes = DrawableIds.itemBgThird
                    backRes1 = DrawableIds.readIconThird
                    drawableRes = DrawableIds.tagBgThird
                    colorRes = ColorIds.horTypeThird
                }
            }
            holder?.setText(HealthResourceIds.tv_title,itemModel.contentTitle)
                ?.setText(HealthResourceIds.tv_count,itemModel.contentCount)
                ?.setTextColorRes(HealthResourceIds.tv_count, colorRes)
                ?.setTextColorRes(HealthResourceIds.tv_title, colorRes)
                ?.setTextDrawableLeft(HealthResourceIds.tv_count,backRes1)
                ?.setBackgroundRes(HealthResourceIds.tv_tag,drawableRes)
                ?.setBackgroundRes(HealthResourceIds.rl_card,backRes)
                ?.setOnClickListener(HealthResourceIds.rl_content, object : View.OnClickListener{
                    // The listener is replaced on every convert call and captures that call's
                    // itemModel, so a recycled row opens the item it currently shows.
                    override fun onClick(v: View?) {
                        val intent = Intent(context, NewsWebDetailActivity::class.java)
                        // The whole NEWS_VO travels as the TRAN_MODEL extra; the other adapters in
                        // this package use the same key for the same activity.
                        intent.putExtra("TRAN_MODEL",itemModel)
                        context.startActivity(intent)
                    }
                })
                ?.setTextSizeRes(HealthResourceIds.tv_title,if(CommonUtil.isBigApp()) DimenIds.bigTitleSize else DimenIds.normalSize)
                ?.setTextSizeRes(HealthResourceIds.tv_count,if(CommonUtil.isBigApp()) DimenIds.bigSmallSize else DimenIds.smallSize)
                ?.setTextSizeRes(HealthResourceIds.tv_tag,if(CommonUtil.isBigApp()) DimenIds.bigSmallSize else DimenIds.smallSize)

        }
    }
}
