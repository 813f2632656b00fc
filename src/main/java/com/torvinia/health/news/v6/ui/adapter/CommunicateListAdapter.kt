/*
 * Draws a list of communication records, each a COMMUNICATE_VO row with its content, its time and
 * a hidden edit/delete menu. Tapping edit_tv opens or closes that menu. The edit entry hands the
 * record to mOnClickState, and the delete entry opens a dialog from DialogManager; both entries
 * close the menu afterwards.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.Group
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.COMMUNICATE_VO
import com.torvinia.health.ui.dialog.DialogManager
import androidx.appcompat.app.AppCompatActivity

class CommunicateListAdapter(context:Context, datas: List<Any>) : MultiItemTypeAdapter<Any?>(context,datas) {

    init {
        // This is the only delegate registered, so every position in the list is bound by
        // ContentAdapter.
        addItemViewDelegate(ContentAdapter(context))
    }

    /**
     * This stays null until setOnClickState is called, and while it is null, tapping edit only
     * closes the menu.
     */
    var mOnClickState: OnClickState?=null

    fun setOnClickState(onClick: OnClickState){
        mOnClickState=onClick
    }

    inner class ContentAdapter(var context: Context) : ItemViewDelegate<Any?> {

        override fun getItemViewLayoutId() = R.layout.item_communicate_list

        /**
         * This matches any item, including null, so the cast in convert decides what the list may
         * hold.
         */
        override fun isForViewType(item:Any?, position:Int) = true

        override fun convert(holder: ViewHolder?, item:Any?, position:Int) {

            // If the item is of any other type, or is null, this cast throws.
            val model = item as COMMUNICATE_VO
            holder?.setText(R.id.txt_item_quiz, model.commRecordContent)
                ?.setText(R.id.txt_time, model.commRecordTime)
                ?.setOnClickListener(R.id.edit_tv, View.OnClickListener {
                    // toggles the edit/delete group
                    var isEdit=holder.getView<Group>(R.id.edit_group)?.visibility
                    // If the group view is missing, the visibility read is null and the group is
                    // shown. Otherwise a visible group is hidden, and any other state shows it.
                    holder.setVisible(R.id.edit_group,isEdit==null ||isEdit!=View.VISIBLE)
                })?.setOnClickListener(R.id.edit, View.OnClickListener {
                    holder.setVisible(R.id.edit_group,false)
                    // This adapter always passes true, and the listener decides what editing does
                    // with the record.
                    mOnClickState?.OnClickEditState(true,model)
                })?.setOnClickListener(R.id.delete, View.OnClickListener {
                    // The adapter's context must be a AppCompatActivity instance, or this cast throws when
                    // delete is tapped.
                    DialogManager.getInstance().showDeleteCommDialog(context as AppCompatActivity, model)
                    // The menu closes as soon as the dialog is requested, whatever the user then
                    // picks in the dialog.
                    holder.setVisible(R.id.edit_group,false)
                })?.setTextSizeRes(R.id.txt_time,
                    (if (CommonUtil.isBigApp()) R.dimen.txt_32 else R.dimen.txt_23))
                ?.setTextSizeRes(R.id.txt_item_quiz,
                    (if (CommonUtil.isBigApp()) R.dimen.txt_content_big else R.dimen.txt_26))
                ?.setTextSizeRes(R.id.edit,
                    (if (CommonUtil.isBigApp()) R.dimen.txt_32 else R.dimen.txt_28))
                ?.setTextSizeRes(R.id.delete,
                    (if (CommonUtil.isBigApp()) R.dimen.txt_32 else R.dimen.txt_28))

        }
    }

    /**
     * Only the edit entry calls this.
     */
    interface OnClickState {
        fun OnClickEditState(isEdit: Boolean, model: COMMUNICATE_VO)
    }
}
