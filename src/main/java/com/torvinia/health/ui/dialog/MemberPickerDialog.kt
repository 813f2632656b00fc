/*
 * Shows a list of members fetched from a URL and passes the tapped one to a caller's callback.
 * newInstance stores the URL in the arguments and the callback in a field. onCreateView builds the
 * list and starts the fetch in the fragment's lifecycle scope. fetchMembers parses the response
 * into memberVOs and asks the adapter to redraw on the main thread. The adapter reads memberVOs
 * through a weak reference for both its row count and each row's data. A tap on the root view
 * closes the dialog through DialogManager, while a tap on a row goes to the callback.
 */
package com.torvinia.health.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.FriendApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import com.torvinia.health.App
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.vo.MEMBER_VO
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemberPickerDialog : BaseDialog() {
    lateinit var _members: RecyclerView
    /**
     * Starts empty, so the list shows no rows until a fetch succeeds. fetchMembers replaces it
     * with a new list and never edits it in place.
     */
    var memberVOs: List<MEMBER_VO> = ArrayList()
    private val url: String get() = requireArguments().getString("url").orEmpty()
    /**
     * Set only by newInstance, so it is null in a dialog the system re-created, which changes what
     * a row tap does.
     */
    private var callback: Callback? = null

    companion object {
        /**
         * url is kept in the arguments, so a dialog the system re-creates after a rotation or
         * process restore loads the members again. The callback cannot be kept there: a
         * re-created dialog has none, and a tap on a row only closes it, the step each caller's
         * callback takes first.
         */
        fun newInstance(url: String, callback: Callback): MemberPickerDialog {
            val dialog = MemberPickerDialog()
            dialog.arguments = Bundle().apply { putString("url", url) }
            dialog.callback = callback
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(ResourceIdsPrimary.n1, container, false)
        _members = root.findViewById(ViewIds.W7)
        _members.adapter = Adapter(this)
        _members.layoutManager = LinearLayoutManager(App.appContext)
        _members.isNestedScrollingEnabled = false
        val itemDecoration = DividerVerticalItemDecoration(App.appContext)
        _members.addItemDecoration(itemDecoration)
        // Taps that reach the root view itself, not a row, close the dialog through DialogManager
        // instead of calling dismiss() directly.
        root.setOnClickListener {
            DialogManager.instance.dismissMemberPickerDialog()
        }
        // The coroutine belongs to the fragment's lifecycleScope, so it is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch {
            fetchMembers(url)
        }
        return root
    }

    /**
     * Runs requestUrl on the IO dispatcher. Results arrive only through the callback, and onError
     * does nothing, so a failed request leaves the list as it was.
     */
    private suspend fun fetchMembers(url: String) = withContext(Dispatchers.IO) {
        FriendApi.requestUrl(url, object : ApiClient.ResultCallback {
            override fun onSuccess(result: String) {
                memberVOs = JsonParseUtil.parseMemberList(result)
                // An empty result still replaces memberVOs but skips the redraw.
                if(CommonUtil2.isEmpty2(memberVOs)) {
                    return
                }
                // The callback may run off the main thread, so the redraw is moved to Main and
                // posted to the RecyclerView's queue before the adapter is touched.
                lifecycleScope.launch(Dispatchers.Main) {
                    _members.post {
                        _members.adapter?.notifyDataSetChanged()
                    }
                }
            }

            override fun onError(t: Throwable) {
            }
        })
    }

    class Adapter(target: MemberPickerDialog) : RecyclerView.Adapter<Adapter.ViewHolder>() {
        /**
         * Held weakly so the adapter does not keep a closed dialog alive. Once the dialog is gone,
         * getItemCount reports 0 and binding returns early.
         */
        private val dialogRef = WeakReference(target)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(
                ResourceIdsPrimary.t3, parent, false
            )
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val dialog = dialogRef.get() ?: return
            holder.bind(dialog.memberVOs[position])

            holder.itemView.setOnClickListener {
                // onNext returns Unit, so the elvis branch runs only when callback is null. With a
                // callback, the dialog stays open unless the callback closes it; without one, the
                // tap just dismisses the dialog.
                dialog.callback?.onNext(dialog.memberVOs[position]) ?: dialog.dismissAllowingStateLoss()
            }
        }

        override fun getItemCount(): Int = dialogRef.get()?.memberVOs?.size ?: 0

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val _avatar: ImageView = itemView.findViewById(ViewIds.L)
            private val _name: TextView = itemView.findViewById(ViewIds.m7)
            private val _phone: TextView = itemView.findViewById(ViewIds.n8)

            /**
             * A null vo or null fields show as empty text, and the photo value is passed to
             * GlideUtil as it is.
             */
            fun bind(vo: MEMBER_VO?) {
                GlideUtil.loadImage(vo?.userPhoto, _avatar)
                _name.text = vo?.userName ?: ""
                _phone.text = vo?.userPhone ?: ""
            }
        }
    }

    interface Callback {
        fun onNext(vo: MEMBER_VO)
    }
}
