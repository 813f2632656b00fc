/*
 * Shows news items as rows with a rounded, center-cropped image, title, date, author text and read
 * count, and routes a tap either to the article detail screen or to the video player. One delegate
 * accepts every item, so the list must contain only NEWS_VO objects. The choice between the two
 * screens is made at tap time from videoFlag rather than by separate view types, so articles and
 * videos share one layout here.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import com.torvinia.health.DimenIds
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.ui.activ.NewsWebDetailActivity
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.util.RcordConfig
import com.torvinia.health.news.v6.util.RcordUtils
import com.torvinia.health.news.v6.vo.NEWS_VO
import com.torvinia.health.ui.activ.VideoPlayActivity

class NewsImgListAdapter (context: Context, datas: List<Any>) : MultiItemTypeAdapter<Any>(context, datas) {

    init {
        addItemViewDelegate(ContentAdapter(context))
    }

    class ContentAdapter(context:Context) : ItemViewDelegate<Any> {
        /**
         * Held for the click listener, which builds both intents from it.
         */
        var context:Context = context

        override fun getItemViewLayoutId(): Int {
            return LayoutIds.newsListItem
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return true
        }

        override fun convert(holder: ViewHolder?, titemModel: Any?, position: Int) {
            val itemModel:NEWS_VO = titemModel as NEWS_VO
            holder?.setText(HealthResourceIds.tv_title,itemModel.contentTitle)
                ?.setText(HealthResourceIds.tv_date,itemModel.contentDate)
                ?.setText(HealthResourceIds.tv_author,itemModel.contentExplain)
                ?.setText(HealthResourceIds.tv_read,itemModel.contentCount)
                ?.setImagePictureRoundedAllCenterCro(HealthResourceIds.iv_news,itemModel.contentImg)
               ?.setOnClickListener(HealthResourceIds.rl_content, object : View.OnClickListener{
                   override fun onClick(v: View?) {
                       // a missing flag is treated as a video
                       var isVideo = itemModel.videoFlag
                       // Only an exact 0 opens the detail screen; every other value, such as 1 or
                       // 2, goes to the video player.
                       if(isVideo == 0){
                           var intent = Intent(context, NewsWebDetailActivity::class.java)
                           intent.putExtra("TRAN_MODEL",itemModel)
                           context.startActivity(intent)
                       }else{
                           // The player gets separate extras (TITLE, URL, IMAGE, AUTHOR, COUNTS)
                           // taken from the item instead of the whole object, the same keys
                           // NewsListAdapter.VideoAdapter sends.
                           var intent = Intent(context, VideoPlayActivity::class.java)
                           intent.putExtra("TITLE",itemModel.contentTitle)
                           intent.putExtra("URL",itemModel.videoUrl)
                           intent.putExtra("IMAGE",itemModel.contentImg)
                           intent.putExtra("AUTHOR",itemModel.contentExplain)
                           intent.putExtra("COUNTS",itemModel.contentCount)
                           context.startActivity(intent)

                           // The click event is recorded only on the video path and only after
                           // startActivity returns; article taps record nothing here.
                           RcordUtils.recodeClickDeaflut(RcordConfig.DP_Share_Click)
                       }
                   }
               })
                ?.setTextSizeRes(HealthResourceIds.tv_title,if(CommonUtil.isBigApp()) DimenIds.bigTitleSize else DimenIds.normalSize)
                ?.setTextSizeRes(HealthResourceIds.tv_date,if(CommonUtil.isBigApp()) DimenIds.bigSmallSize else DimenIds.smallSize)
                ?.setTextSizeRes(HealthResourceIds.tv_read,if(CommonUtil.isBigApp()) DimenIds.bigSmallSize else DimenIds.smallSize)
                ?.setTextSizeRes(HealthResourceIds.tv_author,if(CommonUtil.isBigApp()) DimenIds.bigSmallSize else DimenIds.minorSize)

        }
    }
}
