/*
 * Shows a list of members that can be searched: when the screen opens, and when the query is
 * empty, it loads pending friend invitations, and otherwise it searches users by the query text.
 * Both loads run as coroutines in lifecycleScope and hand the response to the main thread. There
 * they replace memberVOs and tell the RecyclerView adapter to refresh. The adapter reads memberVOs
 * from the activity through a weak reference, so this field is the state shared by the loaders and
 * the list. _initView looks up views by id, so it must run after the content view is set.
 */
package com.torvinia.health.ui.activ

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.FriendApi
import app.net.ApiClient.ResultCallback
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import app.util.ToastUtil
import com.torvinia.health.ResourceIdsGroup3
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.vo.MEMBER_VO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AddFamilyMemberActiv : BaseActivity() {
    private lateinit var _search_bar: LinearLayout
    private lateinit var _search_edittext: SearchView
    private lateinit var _search: TextView
    private lateinit var _text: TextView
    lateinit var _member_list: RecyclerView

    /**
     * Each load assigns a new list to this field instead of filling the old one. The adapter reads
     * the field on every call, so it always sees the latest list.
     */
    var memberVOs: MutableList<MEMBER_VO> = mutableListOf()

    private fun _initView() {
        _text = findViewById(ViewIds.text)
        _search_bar = findViewById(ViewIds.search_bar)
        _search_edittext = findViewById(ViewIds.search_edittext)
        _search_edittext.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // A null or empty query falls back to the invitation list. Returning true marks
                // the submit as handled.
                if (CommonUtil2.isEmpty2(query)) {
                    lifecycleScope.launch {
                        fetchPendingMembers()
                    }
                } else {
                    lifecycleScope.launch {
                        searchFamilyMember(query.toString())
                    }
                }
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Typing alone sends no request; only a submit or a tap on the search text starts
                // a load.
                return true
            }
        })
        // Make the cursor visible in the search field
        val edittextPlate: AutoCompleteTextView? =
            _search_edittext.findViewById(androidx.appcompat.R.id.search_src_text)
        if (edittextPlate != null) {
            edittextPlate.isCursorVisible = true
            edittextPlate.textCursorDrawable =
                ResourcesCompat.getDrawable(edittextPlate.resources, ResourceIdsGroup3.search_cursor, null)
        }
        _search = findViewById(ViewIds.search)
        _search.setOnClickListener {
            // Reads the field's current query so a tap on this view acts the same as submitting
            // from the keyboard.
            val query = _search_edittext.query.toString()
            if (CommonUtil2.isEmpty2(query)) {
                lifecycleScope.launch {
                    fetchPendingMembers()
                }
            } else {
                lifecycleScope.launch {
                    searchFamilyMember(query)
                }
            }
        }

        _member_list = findViewById(ViewIds.member_list)
        _member_list.adapter = Adapter(this)
        _member_list.layoutManager = (LinearLayoutManager(mContext))
        _member_list.isNestedScrollingEnabled = false
        _member_list.addItemDecoration(DividerVerticalItemDecoration(mContext))
        // Initial load, so the screen opens with the pending invitations.
        lifecycleScope.launch {
            fetchPendingMembers()
        }
    }

    suspend fun fetchPendingMembers() {
        withContext(Dispatchers.IO) {
            // Suspends until FriendApi calls back. onError resumes with null, so a failure reaches
            // the empty check below. If neither callback ever fires, this coroutine stays
            // suspended.
            val result = suspendCoroutine<String?> { continuation ->
                FriendApi.getFriendInviteList(
                    object : ResultCallback {
                        override fun onError(t: Throwable) {
                            continuation.resume(null)
                        }

                        override fun onSuccess(result: String) {
                            continuation.resume(result)
                        }
                    })
            }

            // A failed or empty response returns early and keeps the previous rows and header
            // text.
            if (CommonUtil2.isEmpty2(result)) {
                return@withContext
            }
            withContext(Dispatchers.Main) {
                // The old rows are cleared and the adapter notified before the field points to a
                // new list. This keeps the count the RecyclerView holds in step with the data.
                memberVOs.clear()
                _member_list.adapter?.notifyDataSetChanged()

                memberVOs = JsonParseUtil.parseMemberList(result!!).toMutableList()
                // An empty parsed list leaves no rows but keeps the old header text. For example,
                // 3 parsed members set the header to a count of 3.
                if (!CommonUtil2.isEmpty2(memberVOs)) {
                    _member_list.adapter?.notifyDataSetChanged()
                    _text.setText("您有${memberVOs.size}条待验证的好友申请")
                }
            }
        }
    }

    suspend fun searchFamilyMember(query: String) {
        withContext(Dispatchers.IO) {
            // Unlike fetchPendingMembers, this does not wait for the response; it returns once
            // searchUser has been called. Errors are ignored and leave the current list as it is.
            FriendApi.searchUser(query, object : ResultCallback {
                override fun onError(t: Throwable) {
                }

                override fun onSuccess(result: String) {
                    // The callback may arrive off the main thread, so the update is launched on
                    // Main in lifecycleScope, which ties it to the activity's lifecycle.
                    lifecycleScope.launch(Dispatchers.Main) {
                        memberVOs.clear()
                        _member_list.adapter?.notifyDataSetChanged()

                        memberVOs = JsonParseUtil.parseMemberList(result).toMutableList()
                        if (!CommonUtil2.isEmpty2(memberVOs)) {
                            _member_list.adapter?.notifyDataSetChanged()
                            _text.setText("共有${memberVOs.size}条搜索结果")
                        }
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before _initView, whose findViewById calls depend on it.
        setContentView2Base(ResourceIdsPrimary.activity_add_family_member)
        showToolBar("成员搜索")
        showBackBtn()
        _initView()
    }

    class Adapter(target: AddFamilyMemberActiv) : RecyclerView.Adapter<Adapter.ViewHolder>() {
        /**
         * Held weakly so the adapter does not keep the activity alive. Once the activity is
         * collected, getItemCount returns 0 and binding does nothing.
         */
        private val targetRef = WeakReference(target)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(
                ResourceIdsPrimary.item_family_member,
                parent,
                false
            )
            return ViewHolder(v)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val target = targetRef.get() ?: return
            // position indexes the current memberVOs. It stays in range only while every list
            // change is followed by notifyDataSetChanged.
            holder.bind(target.memberVOs[position])
            holder.itemView.setOnClickListener {
                // Tapping a row only shows a toast.
                ToastUtil.show("该功能正在优化中，敬请期待")

            }
        }

        override fun getItemCount(): Int {
            return targetRef.get()?.memberVOs?.size ?: 0
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val _avatar: ImageView = itemView.findViewById(ViewIds.avatar)
            private val _name: TextView = itemView.findViewById(ViewIds.name)
            private val _phone: TextView = itemView.findViewById(ViewIds.phone)

            /**
             * A null vo shows an empty name and phone and passes a null photo to the avatar
             * loader.
             */
            fun bind(vo: MEMBER_VO?) {
                GlideUtil.loadAvatar(vo?.userPhoto, _avatar)
                _name.setText(vo?.userName ?: "")
                _phone.setText(vo?.userPhone ?: "")
            }
        }
    }
}
