/*
 * Shows scheme items as tappable cards with a title, content text and a rounded picture, and opens
 * a detail page on tap. A single delegate, registered at construction, claims only SCHEME_VO items
 * and binds each row. Text sizes switch to the larger dimensions when CommonUtil.isBigApp() is
 * true. The isSignQuickReferemce flag picks which of two activities a tap starts. In both cases
 * the item itself travels in the intent under the key "TRAN_MODEL".
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import com.torvinia.health.DimenIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.activ.ExclusiveSchemeSignQuickReferemceWebActiv
import com.torvinia.health.news.v6.ui.activ.WebViewDetailActivity
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.SCHEME_VO

class ExclusiveSchemeListAdapter(
    context: Context,
    datas: List<Any>
) : MultiItemTypeAdapter<Any>(context, datas) {

    /**
     * Read inside the click listener when the row is tapped, not when it is bound, so changing it
     * redirects taps on rows already on screen without rebinding. The default false opens
     * WebViewDetailActivity.
     */
    var isSignQuickReferemce:Boolean = false

    fun setIsSignQuickReferemce(isSignQuickReferemce: Boolean) {
        this.isSignQuickReferemce = isSignQuickReferemce
    }

    init {
        addItemViewDelegate(SchemeContentAdapter(context))
    }

    inner class SchemeContentAdapter(var context: Context) : ItemViewDelegate<Any> {
        override fun isForViewType(vo: Any, position: Int): Boolean {
            return (vo is SCHEME_VO)
        }

        override fun getItemViewLayoutId(): Int {
            return LayoutIds.itemExclusiveScheme
        }

        override fun convert(holder: ViewHolder?, vo: Any, position: Int) {
            // isForViewType claims only SCHEME_VO, so rows routed to this delegate pass the cast.
            val boxVO = vo as SCHEME_VO
            // With a null holder the whole safe-call chain is skipped and nothing is bound.
            holder?.setText(R.id.title, boxVO?.getTitle())
                ?.setText(R.id.content, boxVO?.getContent())
                ?.setImagePictureRoundedAllCenterCro(R.id.picture, boxVO.getContentUrl())
                ?.setOnClickListener(R.id.layout_root, View.OnClickListener {
                    if (isSignQuickReferemce) {
                        val intent =
                            Intent(context, ExclusiveSchemeSignQuickReferemceWebActiv::class.java)
                        intent.putExtra("TRAN_MODEL", vo)
                        context.startActivity(intent)
                    } else {
                        val intent =
                            Intent(context, WebViewDetailActivity::class.java)
                        intent.putExtra("TRAN_MODEL", vo)
                        context.startActivity(intent)
                    }
                })?.setTextSizeRes(R.id.title,if(CommonUtil.isBigApp()) DimenIds.titleTextBig else DimenIds.titleText)
                ?.setTextSizeRes(R.id.content,if(CommonUtil.isBigApp()) DimenIds.contentTextBig else DimenIds.contentText)
        }
    }

}
