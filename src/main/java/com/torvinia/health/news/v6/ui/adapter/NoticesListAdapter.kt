/*
 * Binds notice messages into rows showing a formatted creation time, a title, content, a marker
 * whose background depends on the message category, and an element whose visibility follows
 * readTime. One delegate accepts every item, so the list must hold only NOTICE_VO objects. The
 * date text is rewritten on every bind, and for one category and type pair the question replaces
 * the title.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.DimenIds
import com.torvinia.health.DrawableIds
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.NOTICE_VO

class NoticesListAdapter (context:Context,datas:List<Any>) : MultiItemTypeAdapter<Any> (context,datas){

    init {
       addItemViewDelegate(ContentContentAdapter(context))
    }

    class ContentContentAdapter(context: Context) : ItemViewDelegate<Any> {
        var context:Context = context
        override fun getItemViewLayoutId(): Int {
            return LayoutIds.noticeItem
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return true
        }

        override fun convert(holder: ViewHolder?, itemModel: Any?, position: Int) {
            var model:NOTICE_VO = itemModel as NOTICE_VO
            var time = model.createDateTime
            // With no createDateTime, tv_date is cleared, so a reused row does not keep the date of
            // the item it showed before.
            if(time != null){
                // Every T is replaced with a space, so "aTb" becomes "a b"; a time without T is
                // shown unchanged.
                if(time.contains("T")){
                    var date = time.replace("T"," ").toString()
                    holder?.setText(HealthResourceIds.tv_date,date)
                }else{
                    holder?.setText(HealthResourceIds.tv_date,time)
                }
            }else{
                holder?.setText(HealthResourceIds.tv_date,"")
            }

           // rl_title is made visible only when CommonUtil.isStringEmpty returns false for
           // readTime.
           var  noReaded = CommonUtil.isStringEmpty(model.readTime)
            var hIndecate = model.msgCategory
            var type = model.msgType
            var titles = model.title
            var contents = model.content
            // Messages with category 2 and type 23 show question in place of title; comparing the
            // nullable Ints with == is null-safe, so missing values just keep title.
            if(hIndecate == 2&&type == 23){
                titles = model.question
            }

            // Category 1 gets its own marker background; null or any other category gets the
            // default one.
            holder?.setText(HealthResourceIds.tv_title,titles)
                ?.setText(HealthResourceIds.tv_content,contents)
                ?.setVisible(HealthResourceIds.rl_title,!noReaded)
                ?.setBackgroundRes(HealthResourceIds.iv_title, if(hIndecate!=null&& 1 == hIndecate ) DrawableIds.noticeCategoryOneBg else DrawableIds.noticeDefaultBg)
                ?.setTextSizeRes(HealthResourceIds.tv_title,if(CommonUtil.isBigApp()) DimenIds.bigTitleSize else DimenIds.titleSize)
                ?.setTextSizeRes(HealthResourceIds.tv_date,if(CommonUtil.isBigApp()) DimenIds.bigDateSize else DimenIds.minorSize)
                ?.setTextSizeRes(HealthResourceIds.tv_content,if(CommonUtil.isBigApp()) DimenIds.bigContentSize else DimenIds.normalSize)
        }
    }
}
