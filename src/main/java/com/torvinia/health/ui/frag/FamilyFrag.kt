/*
 * Shows two switchable lists of member records loaded from a server, one per tab, plus an add
 * button that opens a different creation screen for each tab. Which tab is selected is kept only
 * as the visibility of the family tab's sign image: the click handlers, the add button and the
 * refresh on start all read it. fetchMembers clears the shared memberVOs list, requests the tab's
 * endpoint and, on success, swaps in the parsed list unless a newer fetch has begun. The Adapter
 * then draws rows from memberVOs through a weak reference to the fragment.
 */
package com.torvinia.health.ui.frag

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.FriendApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import app.util.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.torvinia.health.ResourceIdsGroup3
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.App
import com.torvinia.health.App.VariableStore
import com.torvinia.health.ui.BaseFrag
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.ui.activ.AddFamilyMemberActiv
import com.torvinia.health.ui.activ.MemberFamilyActiv
import com.torvinia.health.ui.activ.ProfileActiv
import com.torvinia.health.vo.MEMBER_VO
import java.lang.ref.WeakReference

class FamilyFrag : BaseFrag() {
    /**
     * Shared by fetchMembers and Adapter; a successful fetch replaces the whole list object, so
     * the adapter must always read it through the fragment rather than keep its own reference.
     */
    var memberVOs = mutableListOf<MEMBER_VO>()
    /**
     * Bumped by each fetch; a reply is applied only if its captured number still matches, so if
     * fetch 1 is followed quickly by fetch 2, fetch 1's reply sees 1 != 2 and is dropped.
     */
    private var fetchGeneration = 0
    internal lateinit var _member_list: RecyclerView
    private lateinit var _others_tab_sign: ImageView
    internal lateinit var _family_tab_sign: ImageView
    private lateinit var _add_member: LinearLayout
    /**
     * Filled by setColorMode with two resource ids: index 0 is the tab sign image and index 1 is
     * the add button background.
     */
    private val colorMode = VariableStore()

    private fun _initView() {
        val mStatusBar = requireView().findViewById<LinearLayout>(ViewIds.statusBarLayout)
        marginStatusBar(mStatusBar)

        val mFamilyTab = requireView().findViewById<TextView>(ViewIds.familyTab)
        val mOtherTab = requireView().findViewById<TextView>(ViewIds.othersTab)
        _family_tab_sign = requireView().findViewById<ImageView>(ViewIds.familyTabSign)
        _others_tab_sign = requireView().findViewById<ImageView>(ViewIds.othersTabSign)

        _add_member = requireView().findViewById<LinearLayout>(ViewIds.addMember)

        val mScrollView = requireView().findViewById<NestedScrollView>(ViewIds.scrollView)
        paddingNavigation(mScrollView)

        _member_list = requireView().findViewById<RecyclerView>(ViewIds.memberList)
        // The adapter gets the fragment itself so that it reads memberVOs at bind time instead of
        // holding a copy.
        _member_list.adapter = Adapter(this)
        _member_list.layoutManager = LinearLayoutManager(mContext)
        // The list sits inside the NestedScrollView, so it scrolls with that outer view instead of
        // by itself.
        _member_list.isNestedScrollingEnabled = false
        _member_list.addItemDecoration(DividerVerticalItemDecoration(mContext))

        mFamilyTab.setOnClickListener {
            // Tapping the tab that is already selected returns early, so it does not refetch the
            // same list.
            if (_family_tab_sign.visibility == View.VISIBLE) return@setOnClickListener

            mFamilyTab.setTypeface(null, Typeface.BOLD)
            mOtherTab.setTypeface(null, Typeface.NORMAL)

            _family_tab_sign.visibility = View.VISIBLE
            _others_tab_sign.visibility = View.INVISIBLE

            lifecycleScope.launch {
                fetchMembers("https://api.health-app.example/xsd/api/friend/mobgetfriendlist.jspx")
            }
        }

        mOtherTab.setOnClickListener {
            // The others tab counts as selected when the family sign is INVISIBLE, the reverse of
            // the check above.
            if (_family_tab_sign.visibility == View.INVISIBLE) return@setOnClickListener

            mFamilyTab.setTypeface(null, Typeface.NORMAL)
            mOtherTab.setTypeface(null, Typeface.BOLD)

            _family_tab_sign.visibility = View.INVISIBLE
            _others_tab_sign.visibility = View.VISIBLE

            lifecycleScope.launch {
                fetchMembers("https://api.health-app.example/xsd/api/tempuser/mobgettempuserlist.jspx")
            }

        }

        _add_member.setOnClickListener {
            // The family tab opens the add-member screen; the others tab opens the profile screen
            // in create mode.
            if (_family_tab_sign.visibility == View.VISIBLE) {
                startActivity(Intent(mContext, AddFamilyMemberActiv::class.java))
            } else {
                val intent = Intent(mContext, ProfileActiv::class.java)
                intent.putExtra("GOAL", "CREATE_PROFILE_MEMBER_OTHER")
                startActivity(intent)
            }
        }
    }

    internal suspend fun fetchMembers(url: String) {
        // The generation is taken before the first suspension, so any fetch started later makes
        // this one stale.
        val generation = ++fetchGeneration
        withContext(Dispatchers.IO) {
            // Empty the list and refresh the view before loading the new one
            withContext(Dispatchers.Main) {
                // Clearing and notifying run on the main thread because the adapter reads this
                // list from the UI thread.
                memberVOs.clear()
                _member_list.adapter?.notifyDataSetChanged()
            }

            // The callback's thread is not fixed here, so the parsed list is handed to the main
            // thread through lifecycleScope.
            FriendApi.requestUrl(url, object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    val list = JsonParseUtil.parseMemberList(result).toMutableList()
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Drops the reply if the user switched tabs or a restart began another
                        // fetch in the meantime.
                        if (generation != fetchGeneration) return@launch
                        memberVOs = list
                        if (!CommonUtil2.isEmpty2(memberVOs)) {
                            _member_list.adapter?.notifyDataSetChanged()
                        }
                    }
                }

                override fun onError(t: Throwable) {
                    // Errors are ignored
                }
            })
        }
    }

    class Adapter(familyFrag: FamilyFrag) :
            RecyclerView.Adapter<Adapter.ViewHolder>() {
        private val targetRef = WeakReference(familyFrag)

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val _avatar = itemView.findViewById<ImageView>(ViewIds.avatar)
            private val _name = itemView.findViewById<TextView>(ViewIds.name)
            private val _phone = itemView.findViewById<TextView>(ViewIds.phone)

            // A null record gives empty name and phone text, and a null photo is passed to
            // GlideUtil.
            fun bind(vo: MEMBER_VO?) {
                GlideUtil.loadImage(vo?.userPhoto, _avatar)

                _name.text = vo?.userName ?: ""
                _phone.text = vo?.userPhone ?: ""
            }

        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val target = targetRef.get() ?: return
            // The holder is bound to the record at the position given by the RecyclerView.
            holder.bind(target.memberVOs[position])
            holder.itemView.setOnClickListener {
                // The position is read again at click time because the list may have been replaced
                // since binding; getOrNull ignores an out-of-range value such as NO_POSITION (-1).
                val vo = target.memberVOs.getOrNull(holder.adapterPosition) ?: return@setOnClickListener
                // A record with isFriend "1" opens the friend detail screen by user id; any other
                // value opens the profile screen in edit mode with the whole record.
                if (vo.isFriend == "1") {
                    holder.itemView.context.startActivity(
                            Intent(
                                    holder.itemView.context,
                                    MemberFamilyActiv::class.java
                            ).also {
                                it.putExtra("FRIEND_USER_ID", vo.userID)
                            })
                } else {
                    holder.itemView.context.startActivity(
                            Intent(
                                    holder.itemView.context,
                                    ProfileActiv::class.java
                            ).also {
                                it.putExtra("GOAL", "EDIT_PROFILE_MEMBER_OTHER")
                                it.putExtra("VO", vo as Parcelable)
                            }
                    )
                }

            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
                ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(ResourceIdsPrimary.itemFamilyMember, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            // Reports zero rows once the fragment has been collected, so nothing is bound against
            // a missing list.
            return targetRef.get()?.memberVOs?.size ?: 0
        }
    }

    private fun setColorMode() {
        val orangeColors = intArrayOf(
                ResourceIdsGroup3.orangeTabSign,
                ResourceIdsGroup3.orangeBackground
        )
        val greenColors = intArrayOf(
                ResourceIdsGroup3.greenTabSign,
                ResourceIdsGroup3.greenBackground
        )
        val colorModePrefs = App.getInstance()
        // Falls back to ORANGE when no mode is stored.
        val mode = colorModePrefs.getString("COLOR_MODE", "ORANGE")
        when (mode) {
            "ORANGE" -> colorMode.variables = orangeColors
            "GREEN" -> colorMode.variables = greenColors
            else -> {
                LogUtil.warn("NewsFrag setColorMode: 颜色模式配置错误，没有找到${mode}的颜色配置")
                // Returning here leaves the images and background from the layout unchanged.
                return
            }
        }
        // Both signs get the same image; only their visibility shows which tab is active.
        _family_tab_sign.setImageResource(colorMode.variables[0])
        _others_tab_sign.setImageResource(colorMode.variables[0])
        _add_member.setBackgroundResource(colorMode.variables[1])
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout must be set first, because _initView looks up every view by id and
        // setColorMode uses those views.
        setContentView2Base(ResourceIdsPrimary.fragFamily)
        _initView()
        setColorMode()

        viewLifecycleOwner.lifecycleScope.launch {
            // Runs each time the view reaches STARTED, for example on return from an add or edit
            // screen, and refetches the list of the tab currently selected.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                if (_family_tab_sign.visibility == View.VISIBLE) {
                    fetchMembers("https://api.health-app.example/xsd/api/friend/mobgetfriendlist.jspx")
                } else {
                    fetchMembers("https://api.health-app.example/xsd/api/tempuser/mobgettempuserlist.jspx")
                }
            }
        }
    }
}
