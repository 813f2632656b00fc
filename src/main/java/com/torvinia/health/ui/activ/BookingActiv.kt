/*
 * Shows a list of bookable items loaded from BookingApi and opens a detail screen for the tapped
 * one. onCreate sets up the RecyclerView with an Adapter, then starts fetch in the activity's
 * lifecycleScope. The Adapter holds the activity only through a weak reference and reads
 * bookingVOs on every count and bind. On success, fetch replaces that list with the parsed result
 * and then asks the adapter to redraw on the main thread. On failure it shows a toast.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.BookingApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import com.torvinia.health.R
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.vo.BOOKING_VO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class BookingActiv : BaseActivity() {
    /**
     * Starts empty, so getItemCount returns 0 until the first successful fetch. It is replaced as
     * a whole by fetch rather than edited in place.
     */
    var bookingVOs: MutableList<BOOKING_VO> = mutableListOf()
    lateinit var _items: RecyclerView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(R.layout.activ_booking)
        showBackBtn()
        showToolBar("监测预约")
        showRightText("预约记录")
        _items = findViewById(ViewIds.items)
        paddingNavigation(_items)
        _items.adapter = Adapter(this)
        _items.layoutManager = LinearLayoutManager(mContext)
        _items.isNestedScrollingEnabled = false
        // Keeps up to 30 scrolled-off item views ready, so scrolling back to them needs no new
        // bind.
        _items.setItemViewCacheSize(30)

        // The toolbar's right text opens the booking history screen.
        _base_right_text.setOnClickListener { startActivity(Intent(this, BookingHistoryActiv::class.java)) }
        // Coroutines in lifecycleScope are cancelled when the activity is destroyed.
        lifecycleScope.launch { fetch() }
    }

    //查询项目
    private suspend fun fetch() {
        // withContext(IO) covers only the call that starts the request. Both callbacks switch to
        // Dispatchers.Main themselves before touching any view.
        withContext(Dispatchers.IO) {
            BookingApi.getBookingItem(object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    // The new list is assigned before the refresh is posted, so the adapter's
                    // count and binds see the new data.
                    bookingVOs = JsonParseUtil.parseBookingItems(result).toMutableList()
                    // A refresh is requested only when the parsed list has entries.
                    if (!CommonUtil2.isEmpty2(bookingVOs)) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            // post queues the notify on the RecyclerView's message queue instead
                            // of calling it in the middle of the current frame.
                            _items.post { _items.adapter?.notifyDataSetChanged() }
                        }
                    }
                }

                override fun onError(t: Throwable) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        Toast.makeText(this@BookingActiv, "项目加载失败，请稍后重试", Toast.LENGTH_SHORT).show()
                    }
                }

            })
        }
    }

    class Adapter(target: BookingActiv) : RecyclerView.Adapter<Adapter.ViewHolder>() {
        /**
         * A weak reference keeps the adapter from holding the activity in memory. Once the
         * reference is cleared, the count drops to 0 and binds return early.
         */
        private val targetRef: WeakReference<BookingActiv>

        init {
            this.targetRef = WeakReference(target)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_booking, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: Adapter.ViewHolder, position: Int) {
            val target: BookingActiv? = targetRef.get()
            if (target == null) {
                return
            }
            // position indexes straight into bookingVOs. This works because getItemCount reports
            // the size of that same list.
            val vo: BOOKING_VO = target.bookingVOs[position]
            holder.bind(vo)
            holder.itemView.setOnClickListener {
                val intent: Intent = Intent(holder.itemView.context, BookingIntroActiv::class.java)
                // The cast needs BOOKING_VO to implement Parcelable. The detail screen receives
                // the item under the key "BOOKING_VO".
                intent.putExtra("BOOKING_VO", target.bookingVOs[position] as Parcelable)
                holder.itemView.context.startActivity(intent)
            }
        }

        override fun getItemCount(): Int {
            val target: BookingActiv? = targetRef.get()
            return target?.bookingVOs?.size ?: 0
        }

        class ViewHolder : RecyclerView.ViewHolder {
            private val _title: TextView
            private val _detail: TextView
            private val _image: ImageView

            constructor(itemView: View) : super(itemView) {
                this._title = itemView.findViewById<View>(ViewIds.title) as TextView
                this._detail = itemView.findViewById<View>(ViewIds.detail) as TextView
                this._image = itemView.findViewById<View>(ViewIds.image) as ImageView
            }

            fun bind(vo: BOOKING_VO) {
                _title.text = vo.item
                _detail.text = vo.description
                // Loads the item's picture into the row image through GlideUtil.
                GlideUtil.loadImageWithTransform(vo.picture, _image)
            }
        }
    }
}
