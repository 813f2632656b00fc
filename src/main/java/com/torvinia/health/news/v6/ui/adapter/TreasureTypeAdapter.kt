/*
 * Renders a list of TYPE_VO categories in which each row's look follows its isSelect flag. A
 * selected row shows its indicator and switches text size, style, colour and background. The
 * single delegate accepts every item, and the background also depends on the row position.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.ColorIds
import com.torvinia.health.DimenIds
import com.torvinia.health.DrawableIds
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.TYPE_VO

class TreasureTypeAdapter(context: Context, list: MutableList<TYPE_VO>?) : MultiItemTypeAdapter<TYPE_VO>(context, list) {
    init {
        addItemViewDelegate(SchemeContentAdapter(context))
    }

    inner class SchemeContentAdapter(var context: Context) : ItemViewDelegate<TYPE_VO> {

        override fun getItemViewLayoutId(): Int = LayoutIds.itemTreasureType

        override fun isForViewType(vo: TYPE_VO?, position: Int): Boolean {
            return true
        }

        override fun convert(holder: ViewHolder?, item: TYPE_VO?, position: Int) {
            val vo = item as TYPE_VO

            // Read once so that every property set below reflects the same flag.
            val  isSelect = vo.isSelect
            val  fontColor = if(isSelect)ColorIds.typeTextSelected else ColorIds.typeText
            // The final setTextSizeRes runs after the earlier one on the same view, and it puts
            // big-app mode ahead of selection when choosing the size.
            holder?.setText(HealthResourceIds.typeName, vo.name)
                ?.setVisible(HealthResourceIds.typeIndicator,isSelect)
                ?.setTextSizeRes(HealthResourceIds.typeName,if( isSelect)DimenIds.textSizeTypeSelected else DimenIds.textSizeType)
                ?.setTextStyle(HealthResourceIds.typeName,isSelect)
                ?.setTextColorRes(HealthResourceIds.typeName,fontColor)
                ?.setBackgroundRes(HealthResourceIds.typeBackground,if (isSelect){
                    //点击了
                    if(position == 0){
                        // A selected row at position 0 gets its own first-row background; a
                        // selected row anywhere else, for example at position 3, uses
                        // typeBgSelected.
                        DrawableIds.typeBgSelectedFirst

                    }else{
                        DrawableIds.typeBgSelected

                    }
                }else{
                    //未点击
                    if(position == 0){
                        // Unselected rows get typeBgFirst at position 0, typeBgSecond at position
                        // 1 and typeBg from position 2 on. So position 1 shows typeBgSecond when
                        // unselected but typeBgSelected when selected.
                        DrawableIds.typeBgFirst

                    }else if (position == 1){
                        DrawableIds.typeBgSecond

                    }else{
                        DrawableIds.typeBg


                    }



                })
                ?.setTextSizeRes(HealthResourceIds.typeName,if(CommonUtil.isBigApp())DimenIds.textSizeBigApp else if(isSelect)DimenIds.textSizeTypeSelected else DimenIds.textSizeType)


        }
    }
}
