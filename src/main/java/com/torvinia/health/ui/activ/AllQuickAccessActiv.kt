/*
 * Shows a two-level menu: a vertical list of named groups, each holding a four-column grid of
 * icon-and-label entries. onCreate sets the layout and toolbar, wires the outer RecyclerView in
 * _initView, then starts fetchQuickAccessAll in the lifecycle scope. On success the parsed groups
 * replace quickAccessContainerVOs and the outer adapter is told to redraw. That adapter reads the
 * activity's field on every call, so replacing the field is enough to refresh the list. Each outer
 * row builds its own inner adapter over that group's children.
 */
package com.torvinia.health.ui.activ

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.api.HomeApi
import app.net.ApiClient
import app.util.GlideUtil
import app.util.JsonParseUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.torvinia.health.R
import com.torvinia.health.news.v6.util.QuickAccessClickUtils
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.vo.QUICK_ACCESS_CONTAINER_VO
import com.torvinia.health.vo.QUICK_ACCESS_VO

import java.lang.ref.WeakReference

class AllQuickAccessActiv : BaseActivity() {

    lateinit var _quick_access_container: RecyclerView

    /**
     * Starts empty, so the screen first shows no groups; it is replaced as a whole, never edited
     * in place.
     */
    var quickAccessContainerVOs: MutableList<QUICK_ACCESS_CONTAINER_VO> = ArrayList()

    /**
     * Holds the list it is given, so it only changes when a row is bound again with a new adapter.
     */
    class QuickAccessAdapter(private val quickAccessVOs: List<QUICK_ACCESS_VO>):
        RecyclerView.Adapter<QuickAccessAdapter.ViewHolder>(){

        override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int
        ) {
            holder.bind(quickAccessVOs[position])
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_quick_access, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return quickAccessVOs.size
        }

        class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){

            private val _image = itemView.findViewById<ImageView>(R.id.quick_access_image)
            private val _text =  itemView.findViewById<TextView>(R.id.quick_access_text)

            fun bind(vo: QUICK_ACCESS_VO){
                GlideUtil.loadImage(vo.img,_image)
                _text.text = vo.name
                // The click handler gets only the view, so the entry's id travels on its tag.
                itemView.tag = vo.id
                itemView.setOnClickListener {
                    QuickAccessClickUtils.itemOnClick(it)
                }
            }

        }

    }

    class QuickAccessContainerAdapter( activity: AllQuickAccessActiv):
        RecyclerView.Adapter<QuickAccessContainerAdapter.ViewHolder>() {

        /**
         * Held weakly so the adapter does not keep the activity alive.
         */
        private val targetRef = WeakReference(activity)
        override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int
        ) {
            // Once the activity is gone the holder is left unbound; getItemCount then returns 0 as
            // well.
            val target = targetRef.get()?:return
            holder.bind(target.quickAccessContainerVOs[position])
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_quick_access_container, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            val target = targetRef.get()?:return 0
            return target.quickAccessContainerVOs.size
        }

        class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){

            private val _container_name = itemView.findViewById<TextView>(R.id.container_name)
            private val _container_items =  itemView.findViewById<RecyclerView>(R.id.container_items)

            fun bind(vo:QUICK_ACCESS_CONTAINER_VO ){
                _container_name.text = vo.name
                // Every bind makes a new adapter and grid, so a recycled row never shows another
                // group's entries; ten children give rows of 4, 4 and 2.
                _container_items.adapter =
                    QuickAccessAdapter(vo.children)
                _container_items.layoutManager =
                    GridLayoutManager(itemView.context,4)
                // The outer list does the scrolling, so the inner grid does not.
                _container_items.isNestedScrollingEnabled = false
            }

        }

    }


    /**
     * Must run before fetchQuickAccessAll, because onSuccess uses the lateinit field set here.
     */
    private fun _initView(){
        this._quick_access_container = findViewById<RecyclerView>(R.id.quick_access_container)
        this._quick_access_container.adapter =
            QuickAccessContainerAdapter(this)
        this._quick_access_container.layoutManager =
            LinearLayoutManager(mContext)
        this._quick_access_container.isNestedScrollingEnabled = false
    }

    private suspend fun fetchQuickAccessAll(){

        withContext(Dispatchers.IO) {
            HomeApi.getJingangTree(
                object : ApiClient.ResultCallback {
                    override fun onError(t: Throwable) {
                        // Errors are ignored; the list stays as it is.
                    }

                    override fun onSuccess(result: String) {
                        // Swapping the reference works because the outer adapter reads this field
                        // through the activity on each call.
                        quickAccessContainerVOs = JsonParseUtil.parseObjectList(
                            result,
                            QUICK_ACCESS_CONTAINER_VO::class.java
                        )
                        // Adapter updates touch views, so they are posted to the main thread.
                        lifecycleScope.launch(Dispatchers.Main) {
                            _quick_access_container.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            )
        }

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(R.layout.activity_all_quick_access)

        showToolBar("全部功能")
        showBackBtn()

        _initView()

        // Runs after _initView, so the RecyclerView exists before any result comes back.
        lifecycleScope.launch {
            fetchQuickAccessAll()

        }
    }
}
