/*
 * Shows DEVICE_VO entries as banner cards with a title, content text and rounded cover image.
 * Tapping the check view opens a web view detail screen with the model under the "TRAN_MODEL"
 * extra. The single delegate accepts every item, so the list passed in must hold only DEVICE_VO
 * values.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.activ.WebViewDetailActivity
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.DEVICE_VO

class ExclusiveDeviceAdapter(context: Context, datas: List<Any?>) : MultiItemTypeAdapter<Any?>(context, datas) {

    init {
        addItemViewDelegate(SchemeContentAdapter(context))
    }

    class SchemeContentAdapter(var context: Context) : ItemViewDelegate<Any?> {

        override fun getItemViewLayoutId(): Int {
            return if (CommonUtil.isBigApp()) R.layout.rv_banner_one_layout_2 else R.layout.rv_banner_one_layout
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            // Accepts every item without checking its type. Because of this, the cast in convert
            // throws for a null or for any item that is not a DEVICE_VO.
            return true
        }

        override fun convert(
            holder: ViewHolder?,
            item: Any?,
            position: Int
        ) {
            // Both layouts picked by isBigApp must contain tv_topic, tv_content, iv_photo and
            // iv_check.
            val model = item as DEVICE_VO
            holder?.apply {
                setText(R.id.tv_topic, model?.title)
                    ?.setText(R.id.tv_content, model?.content)
                    ?.setImagePictureRoundedAllCenterCro(R.id.iv_photo, model?.contentUrl)
                    ?.setOnClickListener(R.id.iv_check, View.OnClickListener {
                        // Set on each bind, so a recycled card always opens the device it
                        // currently displays.
                        val intent = Intent(context, WebViewDetailActivity::class.java)
                        intent.putExtra("TRAN_MODEL", model)
                        context.startActivity(intent)
                    })
            }
        }
    }
}
