/*
 * Binds medal entries into a list through one delegate that accepts every item, so the data list
 * must hold only MEDAL_VO objects or the cast in convert fails. Each row shows the medal name,
 * photo and a status line whose text and color depend on whether the medal counts as obtained,
 * with text sizes switched by CommonUtil.isBigApp.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.ColorIds
import com.torvinia.health.DimenIds
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.MEDAL_VO

class MedalAdapter(context:Context,datas:List<Any>) : MultiItemTypeAdapter<Any>(context,datas){

    init {
        addItemViewDelegate(ContentAdapter())
    }

    class ContentAdapter : ItemViewDelegate<Any> {

        override fun getItemViewLayoutId(): Int {
            return LayoutIds.medalItem
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return true
        }

        override fun convert(holder: ViewHolder?, any: Any?, position: Int) {
            val model:MEDAL_VO = any as MEDAL_VO
            // a missing flag counts as obtained
            val obtain: Int? = model.isObtain
            // Only an explicit 0 selects the not-obtained text and color; every other number
            // selects the obtained ones.
            var isObtain:Boolean  = obtain != 0
            // Stays empty when the medal is obtained but the time check below fails, which leaves
            // the status line blank.
            var date:String = ""
            if(isObtain){
                var dateTime = model.time
                if(CommonUtil.isStringEmpty(dateTime)&&dateTime != null&&dateTime.contains(" ")){
                  // Keeps only the text before the first space, so a time "A B" yields "A", and
                  // the fixed suffix is appended to it.
                  var str =   dateTime.split(" ")[0]
                    date = str+"获得"
                }
            }else date = "未获得"
            val color = if(isObtain) ColorIds.medalObtained else ColorIds.medalNotObtained
             holder?.setText(HealthResourceIds.tv_title,model.name)
                 ?.setText(HealthResourceIds.tv_medal_date,date)?.setTextColorRes(HealthResourceIds.tv_medal_date, color)
                 ?.setImage(HealthResourceIds.iv_news,model.photo)
                 ?.setTextSizeRes(HealthResourceIds.tv_title,if(CommonUtil.isBigApp()) DimenIds.bigMedalNameSize else DimenIds.medalNameSize)
                 ?.setTextSizeRes(HealthResourceIds.tv_medal_date,if(CommonUtil.isBigApp()) DimenIds.bigSmallSize else DimenIds.medalDateSize)
        }

    }
}
