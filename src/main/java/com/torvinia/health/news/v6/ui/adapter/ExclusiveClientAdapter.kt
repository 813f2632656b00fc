/*
 * Builds the client list rows. It handles two row kinds: a client card for CLIENT_VO items and a
 * fixed placeholder row for CLIENT_EMPTY_VO items. The card delegate does the work: it shortens
 * the update time to its first word, splits the health tags into at most two tag views, picks an
 * avatar and contact styling, and wires four buttons. Each button starts a different activity and
 * passes the same model under the "TRAN_MODEL" extra.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.activ.AddClientActiv
import com.torvinia.health.news.v6.ui.activ.ClientCustomizeAiHealthActivity
import com.torvinia.health.news.v6.ui.activ.ClientDetailActiv
import com.torvinia.health.news.v6.ui.activ.CommunicateListActiv
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.CLIENT_EMPTY_VO
import com.torvinia.health.news.v6.vo.CLIENT_VO

/**
 * 我的客户
 *
 */
class ExclusiveClientAdapter(context: Context, datas: List<Any?>) : MultiItemTypeAdapter<Any?>(context, datas) {

    /**
     * Each row goes to the delegate whose VO type it is. The two types checked are distinct, so no
     * item matches both, and an item of any other type matches neither.
     */
    init {
        addItemViewDelegate(ContentAdapter(context))
        addItemViewDelegate(ContentEmptyAdapter(context))
    }

    /**
     * Binds one CLIENT_VO into a client card. Click listeners are set again on every bind, so a
     * recycled row always opens the model it currently shows.
     */
    inner class ContentAdapter(var context: Context) : ItemViewDelegate<Any?> {

        override fun getItemViewLayoutId(): Int {
            // Both layouts are filled by the same convert, so each must contain every view id set
            // below.
            return  if (CommonUtil.isBigApp()) R.layout.rv_client_layout_2 else  R.layout.rv_client_layout
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item is CLIENT_VO
        }

        override fun convert(
            holder: ViewHolder?,
            item: Any?,
            position: Int
        ) {
            // A plain cast: it throws for null or for any other type, which isForViewType rules
            // out for rows routed here.
            val model = item as CLIENT_VO

            // Everything from the first space onward is dropped. For example, "A B" shows "A". A
            // value with no space is kept whole, and a leading space (empty first piece) leaves
            // the value unchanged.
            var date = model?.custInfoUpdatedAt

            // keep only the date part when it is not empty
            if(date!=null && date.contains(" ")){
                val day = date.split(" ").getOrNull(0)
                if (day != null && day.isNotEmpty()) {
                    date = day
                }
            }

            // The lambda holds the tag-view updates for the null, empty and no-comma cases and
            // runs after the branching. The comma case updates the views directly and leaves it
            // null.
            var isInvoke:(()->Unit)?=null
            if(model?.healthTags!=null){
                if(model.healthTags.isEmpty()){
                    isInvoke = {
                        holder?.setVisible(R.id.tv_tagOne, false)
                        holder?.setVisible(R.id.tv_tagTwo, false)
                    }
                }else{
                    // Only the first two pieces are shown. For example, "a,b,c" shows "a" and "b"
                    // and drops "c". Because the string contains a comma, the split always yields
                    // at least two pieces.
                    if (model.healthTags.contains(",")) {
                        val tag = model.healthTags.split(",")
                        tag.getOrNull(0).let {
                            var tagOne = it
                            // An empty piece, such as the first one in ",b", is passed to
                            // setInVisible with false rather than shown as text.
                            if (tagOne!=null && tagOne.isEmpty()) {
                                holder?.setInVisible(R.id.tv_tagOne, false)
                            } else {
                                holder?.setText(R.id.tv_tagOne, tagOne)
                                holder?.setVisible(R.id.tv_tagOne, true)
                            }
                        }
                        tag.getOrNull(1).let {
                            var tagTwo = it
                            if (tagTwo!=null && tagTwo.isEmpty()) {
                                holder?.setInVisible(R.id.tv_tagTwo, false)
                            } else {
                                holder?.setText(R.id.tv_tagTwo, tagTwo)
                                holder?.setVisible(R.id.tv_tagTwo, true)
                            }
                        }
                    }else{
                        // With no comma, the whole tag string goes into the first tag view and the
                        // second is hidden.
                        isInvoke = {
                            holder?.setText(R.id.tv_tagOne, model.healthTags)
                            holder?.setVisible(R.id.tv_tagOne, true)
                            holder?.setVisible(R.id.tv_tagTwo, false)
                        }
                    }
                }
            } else {
                // Null tags get the same handling as empty tags: both tag views are hidden.
                isInvoke = {
                    holder?.setVisible(R.id.tv_tagOne, false)
                    holder?.setVisible(R.id.tv_tagTwo, false)
                }
            }

            if(isInvoke!=null){
                isInvoke.invoke()
            }

            // The female avatar is the default. Only an exact "M" switches to the male one, so a
            // lowercase "m" or any other value keeps female.
            var color = R.drawable.ic_avatar_female
            if(model.custInfoGender.equals("M")){
                color = R.drawable.ic_avatar_male
            }
            // The top marker shows for any custInfoIsTop other than 0. When isKeepContact is 0,
            // the contact background is shown and the button uses the normal drawable; any other
            // value uses the kept drawable.
            holder?.apply {
                setText(R.id.tv_name, model?.custInfoName)
                    ?.setText(R.id.tv_phone, model?.custInfoPhoneNumber)
                    ?.setText(R.id.tv_date, date ?: "")
                    ?.setVisible(R.id.iv_topTag, model?.custInfoIsTop != 0)
                    ?.setVisible(R.id.iv_topContactBg, model?.isKeepContact == 0)
                    ?.setBackgroundRes(R.id.bt_topContact,if(model?.isKeepContact == 0)R.drawable.bg_contact_normal else R.drawable.bg_contact_kept)
                    ?.setImageResource(R.id.iv_head, color)
                    ?.setOnClickListener(R.id.bt_updateData, View.OnClickListener {
                        val intent = Intent(context, AddClientActiv::class.java)
                        intent.putExtra("TRAN_MODEL", model)
                        context.startActivity(intent)
                    })
                    ?.setOnClickListener(R.id.ll_tagContent, View.OnClickListener {
                        val intent = Intent(context, ClientDetailActiv::class.java)
                        intent.putExtra("TRAN_MODEL", model)
                        context.startActivity(intent)
                    })
            }

            holder?.setOnClickListener(R.id.bt_communicate, View.OnClickListener {
                val intent = Intent(context, CommunicateListActiv::class.java)
                intent.putExtra("TRAN_MODEL", model)
                context.startActivity(intent)
            })

            holder?.setOnClickListener(R.id.bt_customizeHealth, View.OnClickListener {
                val intent = Intent(context, ClientCustomizeAiHealthActivity::class.java)
                intent.putExtra("TRAN_MODEL", model)
                context.startActivity(intent)
            })
        }
    }

    /**
     * Binds the placeholder row. It only supplies a layout and shows no model data.
     */
    inner class ContentEmptyAdapter(var context: Context) : ItemViewDelegate<Any?> {

        override fun getItemViewLayoutId(): Int {
            return  R.layout.rv_client_empty_layout
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item is CLIENT_EMPTY_VO
        }

        /**
         * Empty on purpose: the placeholder layout shows no per-item data.
         */
        override fun convert(
            holder: ViewHolder?,
            item: Any?,
            position: Int
        ) {
        }
    }
}
