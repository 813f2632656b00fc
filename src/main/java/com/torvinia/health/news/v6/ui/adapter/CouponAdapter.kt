/*
 * Shows coupons in two layouts, chosen by each COUPON_VO's isExpire flag. Live coupons use
 * item_coupon with a go-buy area, and expired ones use item_coupon_expire without it. Both rows
 * draw only the first gift in activityGiftList and let the user expand its usage note. The
 * expanded state is kept on the gift object, and the whole adapter is refreshed on each toggle, so
 * the state survives row recycling.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.vo.COUPON_VO
import android.view.View

class CouponAdapter(context: Context, datas: List<Any>) : MultiItemTypeAdapter<Any?>(context, datas) {

    init {
        addItemViewDelegate(ContentAdapter(context))
        // isExpire is either true or false, so each coupon matches exactly one of the two
        // delegates.
        addItemViewDelegate(ContentExpireAdapter(context))
    }

    /**
     * This is null until setOnCouponClick is called, and while it is null, go-buy taps do nothing.
     */
    var mOnClick:OnCouponClick?=null

    fun setOnCouponClick(onClick:OnCouponClick){
        mOnClick=onClick
    }

    inner class ContentAdapter(var context: Context) : ItemViewDelegate<Any?> {

        override fun getItemViewLayoutId() = R.layout.item_coupon

        /**
         * The cast throws for any item that is not a COUPON_VO, before any row is bound.
         */
        override fun isForViewType(item:Any?, position:Int) = (item as COUPON_VO).isExpire ==false

        override fun convert(holder: ViewHolder?, dataitem:Any?, position:Int) {

            val data=dataitem as COUPON_VO
            // getOrNull keeps a null or empty gift list from throwing. For such a coupon, convert
            // sets no view at all.
            val item= data.activityGiftList?.getOrNull(0)

            if (item!=null){

                var showMore=item!!.isShowMore
                // With mjBase 100 and mjDeduction 20, txt_sale shows "20" and txt_sale_less shows
                // "满100元可用".
                holder?.setText(R.id.txt_title,item!!.name)
                    ?.setText(R.id.txt_quiz,item!!.rule)
                    ?.setText(R.id.txt_sale,item.mjDeduction.toString())
                    ?.setText(R.id.txt_sale_less,"满"+item.mjBase+"元可用")
                    ?.setText(R.id.txt_content_show,"使用说明:"+item!!.rule)
                    ?.setText(R.id.txt_desc_show,if (showMore) "使用说明:"+item!!.rule else "")
                    ?.setBackgroundRes(R.id.layout_title_content_desc,if (showMore) R.drawable.layout_bg_init_page else R.drawable.layout_bg_init_page_select)
                    ?.setOnClickListener(R.id.txt_desc_show, View.OnClickListener {
                        // expands or collapses the description
                        showMore = !showMore
                        item.isShowMore = showMore
                        // Rebinding every row makes convert read the new isShowMore, which redraws
                        // this row's note text and background.
                        this@CouponAdapter.notifyDataSetChanged()
                    })
                    ?.setOnClickListener(R.id.layout_go_buy, View.OnClickListener {
                        // This passes the whole coupon, not just the gift, to the listener.
                        mOnClick?.onOnClick(data)
                    })

            }
        }
    }

    inner class ContentExpireAdapter(var context: Context) : ItemViewDelegate<Any?> {

        override fun getItemViewLayoutId() = R.layout.item_coupon_expire

        /**
         * Expired coupons repeat the live row's binding but register no go-buy click.
         */
        override fun isForViewType(item:Any?, position:Int) = (item as COUPON_VO).isExpire

        override fun convert(holder: ViewHolder?, dataitem:Any?, position:Int) {

            val data=dataitem as COUPON_VO
            val item= data.activityGiftList?.getOrNull(0)

            if (item!=null){

                var showMore=item.isShowMore
                holder?.setText(R.id.txt_title,item.name)
                    ?.setText(R.id.txt_quiz,item.rule)
                    ?.setText(R.id.txt_sale,item.mjDeduction.toString())
                    ?.setText(R.id.txt_sale_less,"满"+item.mjBase+"元可用")
                    ?.setText(R.id.txt_content_show,"使用说明:"+item.rule)
                    ?.setText(R.id.txt_desc_show,if (showMore) "使用说明:"+item.rule else "")
                    ?.setBackgroundRes(R.id.layout_title_content_desc,if (showMore) R.drawable.layout_bg_init_page else R.drawable.layout_bg_init_page_select)
                    ?.setOnClickListener(R.id.txt_desc_show, View.OnClickListener {
                        // expands or collapses the description
                        showMore = !showMore
                        item.isShowMore = showMore
                        this@CouponAdapter.notifyDataSetChanged()
                    })

            }
        }
    }


    interface OnCouponClick {
        fun onOnClick(model: COUPON_VO)
    }
}
