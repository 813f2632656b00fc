/*
 * Shows news items in two layouts, articles and videos, by registering two delegates that split
 * NEWS_VO items on videoFlag. Each delegate binds its own layout and click handler: articles open
 * the detail screen with the whole item, videos open the player with separate fields. Because the
 * two isForViewType checks are exact complements for a NEWS_VO, each such item matches one
 * delegate; any other item type matches neither.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.news.v6.ui.activ.NewsWebDetailActivity
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.vo.NEWS_VO
import com.torvinia.health.ui.activ.VideoPlayActivity

class NewsListAdapter(context:Context,datas: List<Any>) : MultiItemTypeAdapter<Any>(context,datas){

    init {
        addItemViewDelegate(ContentAdapter(context))
        addItemViewDelegate(VideoAdapter(context))
    }
    class ContentAdapter(context:Context) : ItemViewDelegate<Any> {
        var context:Context = context

        override fun getItemViewLayoutId(): Int {
            return LayoutIds.newsListItem
        }

        /**
         * Returns true only for a NEWS_VO whose videoFlag is exactly 0; a null flag fails this
         * check and so falls to VideoAdapter.
         */
        override fun isForViewType(item: Any?, position: Int): Boolean {
            if(item is NEWS_VO){
                return item.videoFlag == 0
            }
            return false
        }

        override fun convert(holder: ViewHolder?, titemModel: Any?, position: Int) {
            val itemModel:NEWS_VO = titemModel as NEWS_VO
         // Unlike NewsImgListAdapter, this row sets no text sizes and the tap always opens the
         // article screen, since video items never reach this delegate.
         holder?.setText(HealthResourceIds.tv_title,itemModel.contentTitle)
             ?.setText(HealthResourceIds.tv_date,itemModel.contentDate)
             ?.setText(HealthResourceIds.tv_author,itemModel.contentExplain)
             ?.setText(HealthResourceIds.tv_read,itemModel.contentCount)
             ?.setImagePictureRoundedAllCenterCro(HealthResourceIds.iv_news,itemModel.contentImg)
             ?.setOnClickListener(HealthResourceIds.rl_content, object : View.OnClickListener{
                 override fun onClick(v: View?) {
                     val intent = Intent(context, NewsWebDetailActivity::class.java)
                     intent.putExtra("TRAN_MODEL",itemModel)
                     context.startActivity(intent)
                 }
             })

        }
    }
    class VideoAdapter(context: Context): ItemViewDelegate<Any> {

        var context:Context = context

        override fun getItemViewLayoutId(): Int {
            return LayoutIds.newsVideoItem
        }

        /**
         * Takes every NEWS_VO whose videoFlag is not 0, including null, mirroring ContentAdapter's
         * check.
         */
        override fun isForViewType(item: Any?, position: Int): Boolean {
            if(item is NEWS_VO){
                return item.videoFlag != 0
            }
            return false
        }

        override fun convert(holder: ViewHolder?, itemModel: Any?, position: Int) {
            var model = itemModel as NEWS_VO
            // The read count follows a fixed literal prefix, so a count "12" shows as the prefix
            // then "12"; if contentCount is null, Kotlin string concatenation inserts the text
            // null.
            holder?.setText(HealthResourceIds.tv_video_title,model.contentTitle)
                ?.setText(HealthResourceIds.tv_video_date,model.contentDate)
                ?.setText(HealthResourceIds.tv_desc,model.contentExplain)
                ?.setText(HealthResourceIds.tv_video_read, "阅读量 "+model.contentCount)
                ?.setImagePictureRoundedAll(HealthResourceIds.iv_img,model.contentImg)
                ?.setOnClickListener(HealthResourceIds.rl_video, object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // The player receives five separate extras rather than the object, and
                        // unlike NewsImgListAdapter no click event is recorded here.
                        val intent = Intent(context, VideoPlayActivity::class.java)
                        intent.putExtra("TITLE",model.contentTitle)
                        intent.putExtra("URL",model.videoUrl)
                        intent.putExtra("IMAGE",model.contentImg)
                        intent.putExtra("AUTHOR",model.contentExplain)
                        intent.putExtra("COUNTS",model.contentCount)
                        context.startActivity(intent)
                    }
                })
        }
    }

}
