/*
 * Shows a scrolling list of exercise entries for one of four tabs, where each tab stands for a
 * channel string passed to VideoRepository. A tab tap or the first screen load calls
 * fetchExercise, which starts the request on the IO dispatcher. The success callback parses the
 * response and hands the list back to the main dispatcher. That step swaps in the new list and
 * refreshes the RecyclerView. The nested Adapter reads exerciseVOs through a weak reference to the
 * activity, and each row opens WebViewActivity with the item's title and URL.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.VideoRepository
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import com.torvinia.health.R
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.vo.EXERCISE_VO
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExerciseActiv : BaseActivity() {
    lateinit var _exercises: RecyclerView
    /**
     * The list is cleared in place when a tab is tapped and replaced by a new list when a response
     * is accepted; the adapter reads it afresh at each bind and count.
     */
    var exerciseVOs: MutableList<EXERCISE_VO> = mutableListOf()
    /**
     * Holds the channel of the most recent request and is read on the main thread to drop stale
     * responses. For example, tapping channel "3" and then "4" sets this to "4", so a late reply
     * for "3" fails the comparison and is ignored.
     */
    @Volatile
    private var requestedChannel: String? = null

    /**
     * The channel is recorded before the request starts, so any response for an earlier call
     * compares against the newer value. The result comes only through the callback, so this
     * function can return before the list is updated.
     */
    suspend fun fetchExercise(channel: String) {
        requestedChannel = channel
        withContext(Dispatchers.IO) {
            VideoRepository.loadVideoList(channel, object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    val parsed = JsonParseUtil.parseExerciseList(result).toMutableList()
                    // The callback can arrive on a background thread, so the list is replaced and
                    // the adapter is notified from the main dispatcher. A response for a channel
                    // that is no longer the latest request is ignored. Posting to the view runs
                    // the refresh after any layout pass in progress.
                    lifecycleScope.launch(Dispatchers.Main) {
                        if (channel != requestedChannel) return@launch
                        exerciseVOs = parsed
                        // An empty parse still replaces the list but does not trigger a refresh.
                        if (CommonUtil2.isEmpty2(exerciseVOs)) return@launch
                        _exercises.post { _exercises.adapter?.notifyDataSetChanged() }
                    }
                }

                override fun onError(t: Throwable) {
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(R.layout.aty_exercise)
        showToolBar("中医功法")
        showBackBtn()

        val caozuo = findViewById<TextView>(R.id.tv_caozuo)
        val yangsheng = findViewById<TextView>(R.id.tv_yangsheng)
        val liaofa = findViewById<TextView>(R.id.tv_liaofa)
        val lianxi = findViewById<TextView>(R.id.tv_lianxi)
        // Each of the four tab listeners follows the same pattern: highlight its own tab, reset
        // the other three to the unselected look, empty the list, refresh, and then load its
        // channel. The channels are "1", "3", "4" and "5" in listener order.
        caozuo.setOnClickListener {
            // 切换标签的背景颜色和文字颜色
            caozuo.setBackgroundResource(R.drawable.selector_health_tab_select)
            caozuo.setTextColor(resources.getColor(R.color.white, null))
            yangsheng.setBackgroundResource(R.drawable.selector_health_tab_unselect)
            yangsheng.setTextColor(resources.getColor(R.color.green, null))
            liaofa.setBackgroundResource(R.drawable.selector_health_tab_unselect)
            liaofa.setTextColor(resources.getColor(R.color.green, null))
            lianxi.setBackgroundResource(R.drawable.selector_health_tab_unselect)
            lianxi.setTextColor(resources.getColor(R.color.green, null))
            // Clearing and refreshing before the fetch makes the previous tab's rows disappear
            // while the new request is pending.
            exerciseVOs.clear()
            _exercises.post { _exercises.adapter?.notifyDataSetChanged() }
            lifecycleScope.launch {
                fetchExercise("1")
            }
        }

        yangsheng.setOnClickListener {
            caozuo.setBackgroundResource(R.drawable.selector_health_tab_unselect)
            caozuo.setTextColor(resources.getColor(R.color.green, null))
            yangsheng.setBackgroundResource(R.drawable.selector_health_tab_select)
            yangsheng.setTextColor(resources.getColor(R.color.white, null))
            liaofa.setBackgroundResource(R.drawable.selector_health_tab_unselect)
            liaofa.setTextColor(resources.getColor(R.color.green, null))
            lianxi.setBackgroundResource(R.drawable.selector_health_tab_unselect)
            lianxi.setTextColor(resources.getColor(R.color.green, null))
            exerciseVOs.clear()
            _exercises.post { _exercises.adapter?.notifyDataSetChanged() }
            lifecycleScope.launch {
                fetchExercise("3")
            }
        }

        liaofa.setOnClickListener {
            caozuo.setBackgroundResource(R.drawable.selector_health_tab_unselect)
            caozuo.setTextColor(resources.getColor(R.color.green, null))
            yangsheng.setBackgroundResource(R.drawable.selector_health_tab_unselect)
            yangsheng.setTextColor(resources.getColor(R.color.green, null))
            liaofa.setBackgroundResource(R.drawable.selector_health_tab_select)
            liaofa.setTextColor(resources.getColor(R.color.white, null))
            lianxi.setBackgroundResource(R.drawable.selector_health_tab_unselect)
            lianxi.setTextColor(resources.getColor(R.color.green, null))
            exerciseVOs.clear()
            _exercises.post { _exercises.adapter?.notifyDataSetChanged() }
            lifecycleScope.launch {
                fetchExercise("4")
            }
        }

        lianxi.setOnClickListener {
            caozuo.setBackgroundResource(R.drawable.selector_health_tab_unselect)
            caozuo.setTextColor(resources.getColor(R.color.green, null))
            yangsheng.setBackgroundResource(R.drawable.selector_health_tab_unselect)
            yangsheng.setTextColor(resources.getColor(R.color.green, null))
            liaofa.setBackgroundResource(R.drawable.selector_health_tab_unselect)
            liaofa.setTextColor(resources.getColor(R.color.green, null))
            lianxi.setBackgroundResource(R.drawable.selector_health_tab_select)
            lianxi.setTextColor(resources.getColor(R.color.white, null))

            exerciseVOs.clear()
            _exercises.post { _exercises.adapter?.notifyDataSetChanged() }
            lifecycleScope.launch {
                fetchExercise("5")
            }
        }

        // The lateinit list view is assigned here, before the initial fetch below, because the
        // success callback posts to it. Reading it before this assignment would throw.
        _exercises = findViewById<RecyclerView>(R.id.rv_exercises)
        _exercises.adapter = Adapter(this)
        _exercises.layoutManager = LinearLayoutManager(this)
        _exercises.isNestedScrollingEnabled = false

        // The first load uses channel "1", the same channel as the caozuo tab.
        lifecycleScope.launch {
            fetchExercise("1")
        }
    }

    /**
     * A weak reference is kept to the activity, so the adapter does not hold it. Once the
     * reference is cleared, the item count is zero and binding does nothing.
     */
    class Adapter(target: ExerciseActiv) : RecyclerView.Adapter<Adapter.ViewHolder>() {
        private val targetRef = WeakReference(target)

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val _image = itemView.findViewById<ImageView>(R.id.iv_image)
            private val _title = itemView.findViewById<TextView>(R.id.tv_title)

            // The click listener captures this item's title and URL and passes them as the "TITLE"
            // and "URL" extras, so a recycled holder opens whatever item it was last bound to.
            fun bind(vo: EXERCISE_VO) {
                GlideUtil.loadRoundedImage(vo.contentImg, _image)
                _title.text = vo.contentTitle

                itemView.setOnClickListener {
                    val intent = Intent(itemView.context, WebViewActivity::class.java)
                    intent.putExtra("TITLE", vo.contentTitle)
                    intent.putExtra("URL", vo.contentUrl)
                    itemView.context.startActivity(intent)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_exercise, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // A null reference returns early, leaving the holder showing whatever it last
            // displayed.
            val target = targetRef.get() ?: return
            holder.bind(target.exerciseVOs[position])
        }

        override fun getItemCount(): Int {
            val target = targetRef.get()
            // This count must match the list that onBindViewHolder indexes into, and both read the
            // same exerciseVOs field on the main thread.
            return target?.exerciseVOs?.size ?: 0
        }
    }
}
